/*
 * GET call for one user's entry list, paged by offset and limit, returning the raw reply as a
 * String.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.my

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface MyAzkarService {
    @GET("bless/bless_blog/personal_bless_blog_list")
    fun myAzkarList(@Query("uname") uname: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<String>
}
