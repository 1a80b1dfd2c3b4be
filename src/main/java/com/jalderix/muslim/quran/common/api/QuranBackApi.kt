/*
 * Fetches the quran_background resource through QuranService as a cached request without a
 * progress indicator, and sets no baseUrl of its own.
 */
package com.jalderix.muslim.quran.common.api

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class QuranBackApi: BaseApi() {

    init {
        showProgress = false
        cache = true
        method = "quran_background"
    }

    override fun getObservable(): Observable<*> =
        retrofit.create(QuranService::class.java).quranBack()

}
