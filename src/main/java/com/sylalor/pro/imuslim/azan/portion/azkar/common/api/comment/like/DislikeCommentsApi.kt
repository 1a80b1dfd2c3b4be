/*
 * Removes a like from a comment. toDislikeComment stores the id and type, then getObservable picks
 * the user or official DELETE. Calling getObservable first throws, since both fields are lateinit.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class DislikeCommentsApi : BaseApi() {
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
     */
    fun toDislikeComment(commentId: String, azkarType: String) {
        this.commentId = commentId
        this.azkarType = azkarType
    }

    override fun getObservable(): Observable<*> {
        val mService = getRetrofit().create(LikeCommentService::class.java)
        // Any type other than exactly "user_azkar" takes the official endpoint.
        return if (azkarType == "user_azkar") {
            mService.toDislikeUserAzkarComments(commentId)
        } else {
            mService.toDisikeOfficialAzkarComments(commentId)
        }
    }
}
