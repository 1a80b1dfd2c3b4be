/*
 * Callbacks a presenter uses to deliver a video's watch count or an error text.
 */
package com.sylalor.pro.imuslim.azan.social.channel.detail

interface VideoDetailView {
    fun returnWatchCount(count: Int)
    fun showError(error: String)
}
