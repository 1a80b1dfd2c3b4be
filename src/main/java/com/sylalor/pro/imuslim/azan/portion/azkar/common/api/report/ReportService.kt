/*
 * Declares the report endpoints: a GET for the reason list in a given language, and two POSTs that
 * send a ReportAzkarApi object as the body for user or public entries.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.report

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ReportService {
    @GET("bless/bless_blog/{lang_type}/default_report")
    fun reportOptionsList(@Path("lang_type") langType: String): Observable<String>

    /**
     * The id is nullable here because ReportAzkarApi holds it as a nullable field.
     */
    @POST("bless/bless_blog/{bless_blog_id}/report")
    fun reportUserAzkar(@Path("bless_blog_id") azkarId: String?, @Body reportdata: ReportAzkarApi): Observable<String>

    @POST("bless/public_bless/{public_bless_id}/report")
    fun reportOfficialAzkar(@Path("public_bless_id") azkarId: String?, @Body reportdata: ReportAzkarApi): Observable<String>

}
