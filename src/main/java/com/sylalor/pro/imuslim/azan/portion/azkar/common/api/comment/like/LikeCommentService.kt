/*
 * Declares the Retrofit calls that set and clear a like on a comment, for user blogs and official
 * ones. Each pair shares one path, and only the verb differs: POST likes and DELETE unlikes. Every
 * call emits the response body as a String.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface LikeCommentService {
    /**
     * user azkar :喜欢评论
     */
    @POST("bless/comment/{comment_id}/comment")
    fun toLikeUserAzkarComments(@Path("comment_id") commentId: String): Observable<String>

    /**
     * user azkar :不喜欢评论
     */
    @DELETE("bless/comment/{comment_id}/comment")
    fun toDislikeUserAzkarComments(@Path("comment_id") commentId: String): Observable<String>

    /**
     * 官方azkar -- 喜欢评论
     */
    @POST("bless/public_bless_comment/{public_bless_comment_id}/comment")
    fun toLikeOfficialAzkarComments(@Path("public_bless_comment_id") commentId: String): Observable<String>

    /**
     * 官方azkar -- 不喜欢评论
     */
    @DELETE("bless/public_bless_comment/{public_bless_comment_id}/comment")
    fun toDisikeOfficialAzkarComments(@Path("public_bless_comment_id") commentId: String): Observable<String>
}
