package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.specific

import io.reactivex.m

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * These GET paths match the like and dislike paths, differing only by HTTP method.
 */
interface SpecificService {
    /**
     * 获取指定评论
     */
    @GET(a = "bless/comment/{comment_id}/comment")
    fun getOneCommentOfUser(@Path(a = "comment_id") commentId: String, @Query(a = "offset") offset: Int, @Query(a = "limit") limit: Int): m<String>

    /**
     * 获取指定评论
     */
    @GET(a = "bless/public_bless_comment/{public_bless_comment_id}/comment")
    fun getOneCommentOfOfficial(@Path(a = "public_bless_comment_id") commentId: String, @Query(a = "offset") offset: Int, @Query(a = "limit") limit: Int): m<String>
}
