/*
 * Receives the header's confirmed like change: the new count text and whether the comment is
 * liked.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.replyComments

interface LikeStateListener {
    fun onLikeChanged(cnt_like:String,liked:Boolean)
}
