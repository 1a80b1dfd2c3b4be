package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.send

import com.base.library.retrofit_rx.Api.BaseApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.SendAzkarBean

import io.reactivex.m

class SendAzkarApi(val sendAzkar: SendAzkarBean) : BaseApi() {
    override fun getObservable(): m<*> {
        // Posts the bean as the JSON request body of the send call.
        return retrofit.a(SendAzkarService::class.java).sendAzkarContent(sendAzkar)
    }
}
