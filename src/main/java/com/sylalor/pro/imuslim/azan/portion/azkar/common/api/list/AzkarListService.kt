/*
 * Two GET calls on the same list path; the top list adds a top query parameter, which AzkarListApi
 * always passes as 1.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.list

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface AzkarListService {
    @GET("bless/bless_blog")
    fun azkarNewList(@Query("offset") offset: Int, @Query("limit") limit: Int): Observable<String>

    @GET("bless/bless_blog")
    fun azkarTopList(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("top") top: Int): Observable<String>
}
