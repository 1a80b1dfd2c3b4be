/*
 * Fetches tajweed_rules.json through QuranService from its own base URL, caching the result and
 * showing progress while loading.
 */
package com.jalderix.muslim.quran.common.api

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class ScriptureColorRulesApi: BaseApi() {

    init {
        showProgress = true
        cache = true
        // The endpoint path tajweed_rules.json is relative, so it resolves under this host.
        baseUrl = "https://rules-host.example/"
        ignorJudge = true
    }

    override fun getObservable(): Observable<*> =
        retrofit.create(QuranService::class.java).getScriptureColorRules()

}
