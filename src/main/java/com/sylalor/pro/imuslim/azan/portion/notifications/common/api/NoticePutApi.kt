/*
 * Builds a request marking one notice: readNotice must store the id before getObservable runs, and
 * the id must parse as an Int or toInt throws.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class NoticePutApi : BaseApi() {

    private lateinit var notice_id: String

    init {
        setShowProgress(false)
    }

    fun readNotice(notice_id: String) {
        this.notice_id = notice_id
    }

    override fun getObservable(): Observable<*> {
        val service = getRetrofit().create(NoticeService::class.java)
        return service.putNotice(notice_id.toInt())
    }

}
