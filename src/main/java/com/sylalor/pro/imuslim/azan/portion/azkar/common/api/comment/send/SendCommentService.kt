package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.send

import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.SendCommentBean

import io.reactivex.m

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * These POST to the same paths that the comment list reads with GET, so the paths must stay in
 * step.
 */
interface SendCommentService {
    /**
     * user azkar send comment
     */
    @POST(a = "bless/bless_blog/{blogId}/comments")
    fun sendAzkarComments(@Path(a = "blogId") wishId: String, @Body sendComment: SendCommentBean): m<String>

    /**
     * 官方azkar send comment
     */
    @POST(a = "bless/public_bless/{bless_blog_id}/comments")
    fun commentOfficalAzkar(@Path(a = "bless_blog_id") blogId: String, @Body sendComment: SendCommentBean): m<String>
}
