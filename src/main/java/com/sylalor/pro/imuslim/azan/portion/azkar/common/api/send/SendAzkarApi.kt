/*
 * Wraps a SendAzkarBean so that its observable posts that bean as the request body through
 * SendAzkarService.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.send

import com.base.library.retrofit_rx.Api.BaseApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.SendAzkarBean

import io.reactivex.Observable

class SendAzkarApi(val sendAzkar: SendAzkarBean) : BaseApi() {
    override fun getObservable(): Observable<*> {
        return retrofit.create(SendAzkarService::class.java).sendAzkarContent(sendAzkar)
    }
}
