/*
 * Declares the Retrofit POST calls that add a comment under a user blog or an official one. The
 * bean goes as the request body, and the paths match the ones the comment-paging GETs read.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.send

import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.SendCommentBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SendCommentService {
    /**
     * user azkar send comment
     */
    @POST("bless/bless_blog/{blogId}/comments")
    fun sendAzkarComments(@Path("blogId") wishId: String, @Body sendComment: SendCommentBean): Observable<String>

    /**
     * 官方azkar send comment
     */
    @POST("bless/public_bless/{bless_blog_id}/comments")
    fun commentOfficalAzkar(@Path("bless_blog_id") blogId: String, @Body sendComment: SendCommentBean): Observable<String>
}
