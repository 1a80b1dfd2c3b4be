/*
 * Retrofit endpoint that POSTs a SendAzkarBean body to bless/bless_blog and emits the response as
 * a String.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.send

import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.SendAzkarBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface SendAzkarService {
    @POST("bless/bless_blog")
    fun sendAzkarContent(@Body req: SendAzkarBean): Observable<String>
}
