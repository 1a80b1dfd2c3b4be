/*
 * Declares the Retrofit GET calls used by the api classes. Each returns the raw response body as
 * Observable<String>, and parameters are appended as query strings.
 */
package com.jalderix.muslim.today.common.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TodayService {

    @GET("index_wallpapers")
    fun loadHomeWall(): Observable<String>

    @GET("clock_mp3s")
    fun loadClockMp3(@Query("lang_code") lang_code: String): Observable<String>

    @GET("homepage_recommend/recommend_show")
    fun homeRecommend(@Query("limit") limit: Int, @Query("offset") offset: Int): Observable<String>

    /**
     * Relative path, resolved against the geocode base URL that AddressDetailApi sets.
     */
    @GET("json")
    fun loadAdressBy(@Query("address") address: String,@Query("language") language: String,@Query("key") key: String): Observable<String>
}
