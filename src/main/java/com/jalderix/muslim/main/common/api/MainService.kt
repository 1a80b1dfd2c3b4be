/*
 * Declares the Retrofit endpoint for the version check: GET version_info with an os_type query,
 * with the body returned as a String.
 */
package com.jalderix.muslim.main.common.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface MainService {

    @GET("version_info")
    fun loadAppUpdate(@Query("os_type") os_type: String): Observable<String>
}
