/*
 * Builds the names request, passing lang to AllahNamesService when getObservable runs.
 */
package com.sylalor.pro.imuslim.azan.social.allahnames.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

/**
 * 九十九尊名Api
 * */
class AllahNamesApi : BaseApi() {

    var lang: String = ""

    /**
     * Marks responses cacheable and asks for a progress indicator.
     */
    init {
        isCache = true
        setShowProgress(true)
    }

    override fun getObservable(): Observable<*> {
        return retrofit.create(AllahNamesService::class.java).getNinetyNames(lang)
    }
}
