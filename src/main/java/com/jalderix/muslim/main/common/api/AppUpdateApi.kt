/*
 * Builds the request for the version_info check, sent with os_type "android" and with no progress
 * indicator shown.
 */
package com.jalderix.muslim.main.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class AppUpdateApi : BaseApi() {

    init {
        showProgress = false
    }

    override fun getObservable(): Observable<*> {
        return getRetrofit().create(MainService::class.java).loadAppUpdate("android")
    }
}
