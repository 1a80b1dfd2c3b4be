/*
 * Retrofit GET endpoints behind QuranBackApi and ScriptureColorRulesApi, each emitting the raw
 * response as a String.
 */
package com.jalderix.muslim.quran.common.api

import io.reactivex.Observable

import retrofit2.http.GET

interface QuranService {

    @GET("tajweed_rules.json")
    fun getScriptureColorRules(): Observable<String>

    @GET("quran_background")
    fun quranBack(): Observable<String>


}
