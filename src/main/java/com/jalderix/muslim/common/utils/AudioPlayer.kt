/*
 * Wraps one MediaPlayer to play an asset or a path, optionally repeating and reporting progress to
 * a PlayerCallback. play loads and starts a source, pause and togglePlayback flip the playing and
 * paused flags, and release ends playback and progress. A 300 ms interval, filtered on playing,
 * feeds progressObserver on the main thread. On IllegalStateException, recreatePlayer swaps in a
 * fresh MediaPlayer with the same completion listener.
 */
package com.jalderix.muslim.common.utils

import android.media.MediaPlayer

import com.base.library.retrofit_rx.RxRetrofitApp
import com.base.library.retrofit_rx.observer.AbsObserver
import com.base.library.utils.AbStrUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

class AudioPlayer {
    private var repeatCount = 1
    private var player: MediaPlayer? = null
    private var playing = false
    /**
     * togglePlayback resumes only when this is true, so a player that was never paused is not
     * started by it.
     */
    private var paused = false
    /**
     * Number of plays of the current source: play sets it to 1 and each repeat increments it.
     */
    private var index = 0

    interface PlayerCallback {
        fun onStart()
        fun onProgress(progress: Double)
        fun onPause()
        fun onStop()
    }

    private var callback: PlayerCallback? = null
    // Set by the constructors, and again on each player that replaces a failed one.
    private var completionListener: MediaPlayer.OnCompletionListener? = null

    private val progressObserver =object : AbsObserver<Long>(){
        override fun onNext(t: Long) {
            reportProgress(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback?.onStop()
        }

        fun reportProgress(tick: Long) {
            if (callback != null) {
                // progress as an angle of a full circle (0..360)
                val progress = 360.0 * player!!.currentPosition
                // Dividing by duration maps position to degrees, e.g. 360 * 15000 / 60000 = 90 at
                // 15 s of a 60 s track.
                callback?.onProgress(progress / player!!.duration)
            }
        }
    }


    private var currentPath: String? = null

    constructor() {
        player = MediaPlayer()
    }

    constructor(listener: PlayerCallback, watcherNeeded: Boolean) : this() {
        callback = listener
        completionListener = MediaPlayer.OnCompletionListener {
            callback?.onStop()
            playing = false
        }
        player!!.setOnCompletionListener(completionListener)
        if (watcherNeeded) {
            // Ticks keep arriving but are dropped while playing is false, so paused or finished
            // audio reports no progress.
            Observable.interval(300, TimeUnit.MILLISECONDS)
                    .filter { playing }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressObserver)
        }
    }

    constructor(listener: PlayerCallback, count: Int, watcherNeeded: Boolean) : this() {
        callback = listener
        repeatCount = count
        completionListener = MediaPlayer.OnCompletionListener {
            // With count 3, play sets index to 1. The first completion restarts and makes it 2,
            // and the second makes it 3. The third reports stop, so the source plays three times.
            if (index < repeatCount) {
                restart()
                ++index
            } else {
                callback?.onStop()
                playing = false
            }
        }
        player!!.setOnCompletionListener(completionListener)
        if (watcherNeeded) {
            Observable.interval(300, TimeUnit.MILLISECONDS)
                    .filter { playing }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressObserver)
        }
    }

    fun play(path: String) {
        if (AbStrUtil.isEmpty(path) || currentPath.equals(path)) return
        try {
            player!!.reset()
            try {
                // Tries the path as an app asset first. If that fails, the catch passes it to
                // setDataSource as a file path or URL.
                val afd = RxRetrofitApp.getApplication().assets.openFd(path)
                player!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            } catch (e: IOException){
                player!!.setDataSource(path)
            }
            player!!.prepare()
            player!!.start()
            playing = true
            // Resets the repeat counter so each new source counts from one.
            index = 1
            callback?.onStart()
        } catch (e: IOException) {
            e.printStackTrace()
            callback?.onStop()
            playing = false
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            // Replaces the player; the new instance gets the completion listener too.
            recreatePlayer()
            callback?.onStop()
        }
    }

    fun restart() {
        try {
            // Seeking back avoids preparing again, since a completed MediaPlayer can be started
            // without a new prepare.
            player!!.seekTo(0)
            player!!.start()
            playing = true
            callback?.onStart()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            recreatePlayer()
            callback?.onStop()
        }
    }

    fun pause() {
        try {
            if (player!!.isPlaying) {
                player!!.pause()
                playing = false
                callback?.onPause()
                paused = true
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            recreatePlayer()
            callback?.onPause()
        }
    }

    /**
     * Returns true when the player is left paused. A player that is neither playing nor paused is
     * left alone and false is returned.
     */
    fun togglePlayback(): Boolean {
        try {
            if (player!!.isPlaying) {
                player!!.pause()
                playing = false
                callback?.onPause()
                paused = true
            } else if (paused) {
                player!!.start()
                paused = false
                playing = true
                callback?.onStart()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            recreatePlayer()
            callback?.onPause()
        }
        return paused
    }

    fun release() {
        player?.let {
            try {
                player?.pause()
                player?.stop()
            } catch (e: IllegalStateException) {
                recreatePlayer()
                player?.stop()
            } finally {
                player?.release()
            }
        }
        playing = false
        progressObserver.unsubscribe()
    }

    private fun recreatePlayer() {
        // The old instance is released before it is dropped.
        player?.release()
        player = MediaPlayer()
        player!!.setOnCompletionListener(completionListener)
        // Clears playing so progress ticks stop until a start sets it again.
        paused = true
        playing = false
    }

    /**
     * Applies at the next completion, because the listener compares index with repeatCount each
     * time.
     */
    fun updateRepeatCount(count: Int) {
        repeatCount = count
    }
}
