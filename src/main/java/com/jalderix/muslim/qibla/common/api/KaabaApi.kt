/*
 * Requests the list of Kaaba compass skins from the "kaabas" endpoint as a raw JSON string, with
 * caching turned on.
 */
package com.jalderix.muslim.qibla.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class KaabaApi : BaseApi() {

    init {
        method = "kaabas"
        cache = true
    }

    override fun getObservable(): Observable<*> {
        return retrofit.create(QiblaService::class.java)
                .loadkaabas()

    }
}
