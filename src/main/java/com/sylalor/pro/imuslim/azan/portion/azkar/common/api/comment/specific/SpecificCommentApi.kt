/*
 * Fetches one comment by id, paged by offset with a fixed limit of 20. loadCommentData must run
 * before getObservable to fill the lateinit id and type. getObservable then calls the user or
 * official GET.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.specific

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

/**
 * 获取指定评论接口
 */
class SpecificCommentApi : BaseApi() {
    /**
     * comment _id
     */
    private lateinit var commentId: String
    /**
     * offset
     */
    private var offset: Int = 0
    /**
     * limit
     */
    private val limit = 20
    /**
     * user_azkar or offical azkar
     */
    private lateinit var azkarType: String

    /**
     * Unlike the blog comment list, this request sets no caching; only the progress display is
     * turned off.
     */
    init {
        setShowProgress(false)
    }

    /**
     * 请求接口数据
     *
     * @param commentId
     * @param offset
     * @param azkarType
     */
    fun loadCommentData(commentId: String, offset: Int, azkarType: String) {
        this.offset = offset
        this.commentId = commentId
        this.azkarType = azkarType
    }

    override fun getObservable(): Observable<*> {
        val mService = getRetrofit().create(SpecificService::class.java)
        // An exact match on "user_azkar" picks the user path; other values use the official one.
        return if (azkarType == "user_azkar") {
            mService.getOneCommentOfUser(commentId, offset, limit)
        } else {
            mService.getOneCommentOfOfficial(commentId, offset, limit)
        }
    }
}
