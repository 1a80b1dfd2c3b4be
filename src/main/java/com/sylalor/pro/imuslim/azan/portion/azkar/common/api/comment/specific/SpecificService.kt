/*
 * Declares Retrofit GET calls that fetch one comment by id for user or official blogs, paged by
 * offset and limit. They use the same paths as the like and unlike calls and differ only in the
 * GET verb.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.specific

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SpecificService {
    /**
     * 获取指定评论
     */
    @GET("bless/comment/{comment_id}/comment")
    fun getOneCommentOfUser(@Path("comment_id") commentId: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<String>

    /**
     * 获取指定评论
     */
    @GET("bless/public_bless_comment/{public_bless_comment_id}/comment")
    fun getOneCommentOfOfficial(@Path("public_bless_comment_id") commentId: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<String>
}
