/*
 * Builds a notice-list request: loadNoticeData must store the type before getObservable runs,
 * which calls the news endpoint for exactly "News" and the system endpoint for any other value.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class NoticeGetApi : BaseApi() {

    private lateinit var noticeType: String

    init {
        setShowProgress(false)
        setCookieNetWorkTime(0)
        setCache(true)
    }

    fun loadNoticeData(noticeType: String) {
        this.noticeType = noticeType
    }

    override fun getObservable(): Observable<*> {
        val service = getRetrofit().create(NoticeService::class.java)
        return when (noticeType) {
            "News" -> service.getNotice()
            else -> service.getSystemNotice()
        }
    }
}
