/*
 * Retrofit endpoint that returns the raw response as a String for the activity to parse.
 */
package com.sylalor.pro.imuslim.azan.social.allahnames.common.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 九十九尊名Service
 * */
interface AllahNamesService {

    /**
     * Sends lang as the lang_type query parameter.
     */
    @GET("celebrities")
    fun getNinetyNames(@Query("lang_type") lang: String): Observable<String>
}
