/*
 * Geocodes an address through the Google Maps geocode endpoint, passing the language and API key
 * given at construction.
 */
package com.jalderix.muslim.today.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

/**
 * 经纬度
 */
class AddressDetailApi(val key: String, val lg: String) : BaseApi() {
    /**
     * Callers set this before the request is made, or an empty address is sent.
     */
    var address: String = ""

    init {
        // Combined with the "json" path in TodayService, this gives the geocode JSON endpoint.
        setBaseUrl("https://maps.google.com/maps/api/geocode/")
        setIgnorJudge(true)
    }

    override fun getObservable(): Observable<*> {
        return getRetrofit().create(TodayService::class.java).loadAdressBy(address,lg,key)
    }

}
