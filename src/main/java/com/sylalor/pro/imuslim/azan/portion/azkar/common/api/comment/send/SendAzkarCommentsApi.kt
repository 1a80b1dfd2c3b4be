/*
 * Posts a new second-level comment. sendComments stores the blog id, the comment bean and the
 * type, and getObservable sends the bean as the body of the user or official POST. All three
 * fields are lateinit, so sendComments must run before getObservable.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.send

import com.base.library.retrofit_rx.Api.BaseApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.SendCommentBean

import io.reactivex.Observable

/**
 * 发送第二层评论接口
 */
class SendAzkarCommentsApi : BaseApi() {
    /**
     * wishId
     */
    private lateinit var blodId: String
    /**
     * sendComment
     */
    private lateinit var sendComment: SendCommentBean
    /**
     * user_azkar or offical azkar
     */
    private  lateinit var azkarType: String

    /**
     * 请求接口数据
     *
     * @param blodId
     * @param sendComment
     * @param azkarType
     */
    fun sendComments(blodId: String, sendComment: SendCommentBean, azkarType: String) {
        this.blodId = blodId
        this.sendComment = sendComment
        this.azkarType = azkarType
    }

    override fun getObservable(): Observable<*> {
        val mService = getRetrofit().create(SendCommentService::class.java)
        // The type test is an exact match on "user_azkar"; every other value posts to the official
        // blog path.
        return if (azkarType == "user_azkar") mService.sendAzkarComments(blodId, sendComment) else mService.commentOfficalAzkar(blodId, sendComment)
    }
}
