/*
 * Sends a report on one entry. Callers set the public fields, and the whole object is then passed
 * as the request body.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.report

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class ReportAzkarApi : BaseApi() {
    var bless_blog_id: String? = null
    var report_types: List<Int>? = null
    var azkatType: String? = null


    override fun getObservable(): Observable<*>? {
        val service = retrofit.create(ReportService::class.java)
        // Only "user_azkar" selects the blog endpoint; a null or any other type selects the public
        // one.
        return if (azkatType == "user_azkar"){
            service.reportUserAzkar(bless_blog_id, this)
        }else{
            service.reportOfficialAzkar(bless_blog_id, this)
        }
    }
}
