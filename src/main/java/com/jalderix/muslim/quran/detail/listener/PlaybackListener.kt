/*
 * Callback through which a list asks its host to play the item at a position.
 */
package com.jalderix.muslim.quran.detail.listener

interface PlaybackListener {
    fun playItem(position: Int, autoPlay: Boolean)
}
