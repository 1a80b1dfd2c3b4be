/*
 * Builds a reverse-geocoding request: the coordinates are joined into one "lat,lng" query value
 * and sent with the language code and a sensor flag of true to the geocode JSON endpoint.
 */
package com.jalderix.muslim.qibla.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class AddressApi(val lat: Double, val lng: Double, val lg: String) : BaseApi() {
    init {
        baseUrl = "http://maps.google.com/maps/api/geocode/"
        ignorJudge = true
        showProgress = false
    }

    override fun getObservable(): Observable<*> {
        return retrofit.create(QiblaService::class.java)
                .loadAdress("$lat,$lng", lg, true)

    }

}
