/*
 * Wraps the request for a language's default reply list. loadQuickComments stores the language,
 * and getObservable passes it as the path segment. Progress display is off and caching is on from
 * construction.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.quick

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class QuickCommentsApi : BaseApi() {

    /**
     * lateinit, so getObservable throws unless loadQuickComments ran first.
     */
    private lateinit var lang_type: String

    init {
        setShowProgress(false)
        cache = true
    }

    /**
     * 请求接口数据
     *
     * @param lang_type
     */
    fun loadQuickComments(lang_type: String) {
        this.lang_type = lang_type
    }

    override fun getObservable(): Observable<*> {
        val mService = getRetrofit().create(QuickCommentService::class.java)
        return mService.quickComments(lang_type)
    }
}
