/*
 * Fetches the index wallpapers through TodayService with response caching switched on.
 */
package com.jalderix.muslim.today.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class HomeWallApi : BaseApi() {

    init {
        setMethod("index_wallpapers")
        cache = true
    }

    override fun getObservable(): Observable<*> {
        return getRetrofit().create(TodayService::class.java).loadHomeWall()
    }
}
