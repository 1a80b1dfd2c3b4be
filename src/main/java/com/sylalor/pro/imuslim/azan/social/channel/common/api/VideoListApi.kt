/*
 * Request for one page of 20 videos. Call getRecommendVideos or getPopularVideos to set offset and
 * ordering before getObservable builds the call.
 */
package com.sylalor.pro.imuslim.azan.social.channel.common.api

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class VideoListApi : BaseApi() {

    private var limit = 20
    private var offset: Int = 0
    /**
     * Stays empty if neither setter runs before getObservable.
     */
    private var ordering = ""

    init {
        showProgress = false
    }

    fun getRecommendVideos(offset: Int) {
        this.offset = offset
        this.ordering = "recommend"
    }

    fun getPopularVideos(offset: Int) {
        this.offset = offset
        this.ordering = "popular"
    }

    override fun getObservable(): Observable<String> {
        return retrofit.create(ChannelService::class.java).getVideos(limit, offset, ordering)
    }
}
