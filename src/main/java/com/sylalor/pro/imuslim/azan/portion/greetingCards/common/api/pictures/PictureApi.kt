/*
 * Wraps the Retrofit greeting card wallpaper request for the base library's pipeline, showing
 * progress and caching responses.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.api.pictures

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class PictureApi : BaseApi() {

    init {
        this.setShowProgress(true)
        this.cache = true

    }

    override fun getObservable(): Observable<*> {
        return retrofit.create(PicturesService::class.java).getAllPictures()
    }
}
