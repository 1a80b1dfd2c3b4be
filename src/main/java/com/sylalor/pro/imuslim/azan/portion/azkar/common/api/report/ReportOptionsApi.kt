/*
 * Fetches the list of report reasons for a language code, with progress hidden and caching on.
 * loadOptions must run before getObservable because langType is lateinit.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.report

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class ReportOptionsApi : BaseApi() {
    private lateinit var langType: String
    init {
        setShowProgress(false)
        cache = true
    }
    fun loadOptions(langType: String) {
        this.langType = langType
    }

    override fun getObservable(): Observable<*> {
        return retrofit.create(ReportService::class.java).reportOptionsList(langType)
    }
}
