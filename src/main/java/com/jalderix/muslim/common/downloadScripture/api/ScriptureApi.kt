/*
 * Request wrapper for the scripture endpoint with no retries and cancellation turned off. When spC
 * is true only localLg is sent and the other three parameters are empty. Otherwise mp3,
 * transliteration and translate are sent with an empty local language.
 */
package com.jalderix.muslim.common.downloadScripture.api

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class ScriptureApi(var spC: Boolean, val localLg: String) : BaseApi() {
    /**
     * These must be assigned before getObservable runs with spC false, or reading a lateinit
     * throws.
     */
    lateinit var mp3: String
    lateinit var transliteration: String
    lateinit var translate: String
    var any: Any? = null

    init {
        connectionTime = 60
        isCancel = false
        retryCount = 0
        baseUrl = "http://scripture-server.example/"
    }

    override fun getObservable(): Observable<*> {
        return if (spC)
            retrofit.create(CommonService::class.java)
                    .loadScripture("","","",localLg)
        else
            retrofit.create(CommonService::class.java)
                    .loadScripture(mp3, transliteration, translate, "")
    }
}
