/*
 * Removes a like: dislikeAzkar stores the id and type, and getObservable then uses them to pick
 * one of two DELETE endpoints.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.like

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class DislikeAzkarApi : BaseApi() {
    private lateinit var wishId: String
    private lateinit var azkarType: String
    fun dislikeAzkar(wishId: String, azkarType: String){
        this.wishId = wishId
        this.azkarType = azkarType
    }

    override fun getObservable(): Observable<*> {
        val service = retrofit.create(LikeAzkarService::class.java)
        // Only the exact type "user_azkar" goes to the blog endpoint; any other value goes to the
        // public one.
        return if (azkarType == "user_azkar") service.toDislikeAzkar(wishId) else service.dislikeOfficalAzkar(wishId)
    }
}
