/*
 * Requests the clock_mp3s list for one language code through TodayService, with response caching
 * switched on.
 */
package com.jalderix.muslim.today.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class ClockMp3Api(val lang_code: String) : BaseApi() {

    init {
        setMethod("clock_mp3s")
        cache = true
    }

    override fun getObservable(): Observable<*> {
        return getRetrofit().create(TodayService::class.java).loadClockMp3(lang_code)
    }
}
