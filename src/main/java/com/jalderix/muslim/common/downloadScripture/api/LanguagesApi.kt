/*
 * Request wrapper for the languages list with response caching enabled. getObservable builds the
 * loadLg call from CommonService.
 */
package com.jalderix.muslim.common.downloadScripture.api

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class LanguagesApi : BaseApi() {

    init {
        method = "languagess"
        cache = true
        setCookieNetWorkTime(60 * 60)  //缓存时间1小时
        baseUrl = "http://languages-server.example/"
    }

    override fun getObservable(): Observable<*> {
        return retrofit.create(CommonService::class.java)
                .loadLg()
    }
}
