/*
 * Builds the request that likes a second-level comment. toLikeComment must run first to fill the
 * lateinit id and type. getObservable then creates the service and issues the matching POST.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

/**
 * 第二层评论like 接口
 */
class LikeCommentsApi : BaseApi() {
    /**
     * 祝愿comment _id
     */
    private lateinit var commentId: String

    /**
     * user_azkar or offical azkar
     */
    private lateinit var azkarType: String

    /**
     * 请求接口数据
     *
     * @param commentId
     * @param azkarType
     */
    fun toLikeComment(commentId: String, azkarType: String) {
        this.commentId = commentId
        this.azkarType = azkarType
    }

    override fun getObservable(): Observable<*> {
        val mService = getRetrofit().create(LikeCommentService::class.java)
        // Only the exact string "user_azkar" uses the user endpoint; anything else falls through
        // to the official one.
        return if (azkarType == "user_azkar") {
            mService.toLikeUserAzkarComments(commentId)
        } else {
            mService.toLikeOfficialAzkarComments(commentId)
        }
    }
}
