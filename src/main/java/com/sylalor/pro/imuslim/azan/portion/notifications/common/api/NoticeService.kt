/*
 * Retrofit endpoints for notices: two GETs fetch the news and system notice lists, and a PUT puts
 * a notice id in the path; each response is typed as String.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.common.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface NoticeService{

    @GET("message/message/notice")
    fun getNotice(): Observable<String>

    @GET("message/message/system_notice")
    fun getSystemNotice(): Observable<String>

    @PUT("message/message/notice/{notice_id}")
    fun putNotice(@Path("notice_id") id: Int): Observable<String>
}
