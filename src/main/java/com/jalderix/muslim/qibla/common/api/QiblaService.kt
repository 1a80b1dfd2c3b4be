/*
 * Declares the two Retrofit GET calls behind the API classes. Each one hands back the raw response
 * body as an Observable String, and callers parse it themselves.
 */
package com.jalderix.muslim.qibla.common.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface QiblaService {

    @GET("json")
    fun loadAdress(@Query("latlng") latlng: String,
                   @Query("language") language: String,
                   @Query("sensor") sensor: Boolean
    ): Observable<String>

    @GET("kaabas")
    fun loadkaabas(): Observable<String>

}
