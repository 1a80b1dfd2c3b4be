/*
 * Fetches homepage recommendations through TodayService with caching on and no progress indicator
 * shown.
 */
package com.jalderix.muslim.today.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class HomeRecommendApi : BaseApi() {

    init {
        cache = true
        setShowProgress(false)
        setMethod("homepage_recommend/recommend_show")
    }

    override fun getObservable(): Observable<*> {
        // Fixed limit 100 and offset 0, so only the first page is ever requested.
        return getRetrofit()!!.create(TodayService::class.java).homeRecommend(100, 0)
    }
}
