/*
 * Reports a read of one entry to the server, with progress hidden. loadReadNumber stores the id
 * and type, and getObservable then posts to the blog endpoint for "user_azkar" and to the public
 * endpoint for any other type.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.read

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class AzkarReadNumberApi : BaseApi() {
    private lateinit var azkarId: String
    private lateinit var azkarType: String

    init {
        setShowProgress(false)
    }

    fun loadReadNumber(azkarId: String, azkarType: String){
        this.azkarId = azkarId
        this.azkarType = azkarType
    }
    override fun getObservable(): Observable<*> {
        val service = retrofit.create(ReadNumberService::class.java)
        return if (azkarType == "user_azkar") service.userAzkarReadNumber(azkarId) else service.officialAzkarReadNumber(azkarId)
    }
}
