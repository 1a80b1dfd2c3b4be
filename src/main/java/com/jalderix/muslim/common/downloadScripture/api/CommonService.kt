/*
 * Retrofit endpoints that return raw bodies as String observables: one fetches scripture for the
 * given language query parameters, the other fetches languages.
 */
package com.jalderix.muslim.common.downloadScripture.api

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface CommonService {

    @GET("quran")
    fun loadScripture(@Query("mp3_lang") mp3_lang: String,
                    @Query("phonetic_lang") phonetic_lang: String,
                    @Query("translation_lang") translation_lang: String,
                    @Query("local_lang") local_lang: String
    ): Observable<String>

    @GET("languages")
    fun loadLg( ): Observable<String>
}
