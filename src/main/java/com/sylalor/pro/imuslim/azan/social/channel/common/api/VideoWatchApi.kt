/*
 * Records a watch of videoId, which must be set before getObservable; the progress display is off.
 */
package com.sylalor.pro.imuslim.azan.social.channel.common.api

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class VideoWatchApi : BaseApi() {

    var videoId: Int = 0

    init {
        showProgress = false
    }

    override fun getObservable(): Observable<*> {
        return retrofit.create(ChannelService::class.java).watchVideo(videoId)
    }
}
