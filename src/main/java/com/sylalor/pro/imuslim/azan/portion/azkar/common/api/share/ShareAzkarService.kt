/*
 * Declares the two share endpoints, both PUT requests that put the given id into their path and
 * emit the reply as a String.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.share

import io.reactivex.Observable

import retrofit2.http.PUT
import retrofit2.http.Path

interface ShareAzkarService {
    @PUT("bless/bless_blog/{bless_blog_id}")
    fun shareAzkar(@Path("bless_blog_id") blog_id: String): Observable<String>

    @PUT("bless/public_bless/{public_bless_id}")
    fun shareOfficalAzkar(@Path("public_bless_id") blog_id: String): Observable<String>
}
