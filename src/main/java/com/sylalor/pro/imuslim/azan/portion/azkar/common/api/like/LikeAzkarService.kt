/*
 * Declares the like endpoints used by both LikeAzkarApi and DislikeAzkarApi. User blog entries and
 * public entries each have one path, with POST adding a like and DELETE removing it.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.like

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface LikeAzkarService {
    /**
     * Like and unlike share this path and differ only by HTTP method.
     */
    @POST("bless/bless_blog/{bless_blog_id}/like")
    fun toLikeAzkar(@Path("bless_blog_id") wishId: String): Observable<String>

    @DELETE("bless/bless_blog/{bless_blog_id}/like")
    fun toDislikeAzkar(@Path("bless_blog_id") azkarId: String): Observable<String>

    @POST("bless/public_bless/{public_bless_id}/like")
    fun likeOfficalAzkar(@Path("public_bless_id") wishId: String): Observable<String>

    @DELETE("bless/public_bless/{public_bless_id}/like")
    fun dislikeOfficalAzkar(@Path("public_bless_id") wishId: String): Observable<String>

}
