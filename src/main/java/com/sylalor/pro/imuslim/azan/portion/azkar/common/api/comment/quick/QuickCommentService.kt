package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.quick

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The language fills the lang_type path segment.
 */
interface QuickCommentService {

    /*默认生成的评论列表*/
    @GET("bless/bless_blog/{lang_type}/default_replay")
    fun quickComments(@Path("lang_type") langType: String): Observable<String>
}
