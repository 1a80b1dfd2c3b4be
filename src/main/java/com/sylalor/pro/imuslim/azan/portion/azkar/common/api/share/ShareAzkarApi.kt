/*
 * Builds a PUT request that shares an azkar by id, picking the user endpoint or the public
 * endpoint by type.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.share

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class ShareAzkarApi : BaseApi() {
    private lateinit var blog_id: String
    private lateinit var azkarType: String

    /**
     * Must run before getObservable, which reads both lateinit fields and would otherwise throw.
     */
    fun toShareAzkar(blog_id: String, azkarType: String) {
        this.blog_id = blog_id
        this.azkarType = azkarType
    }

    override fun getObservable(): Observable<*> {
        val service = retrofit.create(ShareAzkarService::class.java)
        // Only the exact string "user_azkar" selects the user endpoint; any other type goes to the
        // public one.
        return if (azkarType == "user_azkar")
            service.shareAzkar(blog_id)
        else
            service.shareOfficalAzkar(blog_id)
    }
}
