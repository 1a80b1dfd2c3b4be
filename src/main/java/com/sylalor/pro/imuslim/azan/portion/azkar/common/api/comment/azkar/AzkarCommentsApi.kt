/*
 * Holds one page request for the comments under a blog and turns it into a Retrofit Observable.
 * loadComments must run before getObservable because wishId and azkarType are lateinit, and
 * reading them unset throws. loadComments also picks the endpoint template and the cache key.
 * getObservable then picks the matching service call using the same type test.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.azkar

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

/**
 * 第二层评论接口
 */
class AzkarCommentsApi : BaseApi() {
    /**
     * wish_id
     */
    private lateinit var wishId: String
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

    init {
        setShowProgress(false)
        isCache = true
        setCookieNetWorkTime(0)
    }

    /**
     * 请求接口数据
     *
     * @param blogId
     * @param offset
     * @param azkarType
     */
    fun loadComments(blogId: String, offset: Int, azkarType: String) {
        this.wishId = blogId
        this.offset = offset
        this.azkarType = azkarType
        // Only the exact string "user_azkar" selects the user endpoint. Any other value, including
        // different casing, goes to the official one.
        if (azkarType == "user_azkar") {
            method = "bless/bless_blog/{blogId}/comments"
            // The key changes with blogId, offset and the fixed limit, so offset 40 ends in
            // "&offset=40&limit=20".
            cacheUrl = url + "$?blogId=" + blogId + "&offset=" + offset + "&limit=" + limit
        } else {
            method = "bless/public_bless/{bless_blog_id}/comments"
            cacheUrl = url + "$?bless_blog_id=" + blogId + "&offset=" + offset + "&limit=" + limit
        }
    }

    override fun getObservable(): Observable<*> {
        val mService = getRetrofit().create(AzkarCommentService::class.java)
        return if (azkarType == "user_azkar") mService.azkarComments(wishId, offset, limit) else mService.officalAzkarComments(wishId, offset, limit)
    }
}
