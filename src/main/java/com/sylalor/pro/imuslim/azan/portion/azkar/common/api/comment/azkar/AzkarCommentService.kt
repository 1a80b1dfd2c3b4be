/*
 * Declares Retrofit GET calls that page through the comments under a user blog or an official one.
 * The blog id fills the path, offset and limit go as query parameters, and each call emits the
 * body as a String.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.azkar

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AzkarCommentService {
    /**
     * 第二层评论
     */
    @GET("bless/bless_blog/{blogId}/comments")
    fun azkarComments(@Path("blogId") blogId: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<String>

    /**
     * aya 官方祝愿的第二层评论
     */
    @GET("bless/public_bless/{bless_blog_id}/comments")
    fun officalAzkarComments(@Path("bless_blog_id") blogId: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<String>
}
