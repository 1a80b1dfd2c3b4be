package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like

import io.reactivex.m

import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Like and dislike share one path per kind and differ only by method: POST adds the like, DELETE
 * removes it.
 */
interface LikeCommentService {
    /**
     * user azkar :喜欢评论
     */
    @POST(a = "bless/comment/{comment_id}/comment")
    fun toLikeUserAzkarComments(@Path(a = "comment_id") commentId: String): m<String>

    /**
     * user azkar :不喜欢评论
     */
    @DELETE(a = "bless/comment/{comment_id}/comment")
    fun toDislikeUserAzkarComments(@Path(a = "comment_id") commentId: String): m<String>

    /**
     * 官方azkar -- 喜欢评论
     */
    @POST(a = "bless/public_bless_comment/{public_bless_comment_id}/comment")
    fun toLikeOfficialAzkarComments(@Path(a = "public_bless_comment_id") commentId: String): m<String>

    /**
     * 官方azkar -- 不喜欢评论
     */
    @DELETE(a = "bless/public_bless_comment/{public_bless_comment_id}/comment")
    fun toDisikeOfficialAzkarComments(@Path(a = "public_bless_comment_id") commentId: String): m<String>
}
