/*
 * Adds a like: toLikeAzkar stores the id and type, and getObservable then uses them to pick one of
 * two POST endpoints.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.like

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class LikeAzkarApi : BaseApi() {
    private lateinit var wishId: String
    private lateinit var azkarType: String
    fun toLikeAzkar(wishId: String, azkarType: String){
        this.wishId = wishId
        this.azkarType = azkarType
    }
    override fun getObservable(): Observable<*> {
        val service = retrofit.create(LikeAzkarService::class.java)
        // Only the exact type "user_azkar" posts to the blog endpoint; every other value posts to
        // the public one.
        return if (azkarType == "user_azkar") service.toLikeAzkar(wishId) else service.likeOfficalAzkar(wishId)
    }
}
