/*
 * Sets up the gif greeting card request without a progress indicator and with caching on, building
 * its Observable from GifService.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.api.gif

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class GifApi : BaseApi() {
    init {
        setShowProgress(false)
        cache = true
    }

    override fun getObservable(): Observable<*> {
        return getRetrofit().create(GifService::class.java).getGifData()
    }
}
