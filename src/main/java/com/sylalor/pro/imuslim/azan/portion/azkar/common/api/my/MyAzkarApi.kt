/*
 * Loads one page of a given user's entries with caching on. loadMyAzkar must run before
 * getObservable, since uname is lateinit.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.my

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class MyAzkarApi : BaseApi() {
    private var offset: Int =0
    private lateinit var uname: String
    private var limit = 20
    init {
        setShowProgress(false)
        isCache = true
        setCookieNetWorkTime(0)
    }
    fun loadMyAzkar(uname: String, offset: Int){
        this.uname = uname
        this.offset = offset
        setMethod("bless/bless_blog/personal_bless_blog_list")
        // The cache key holds uname and offset but not limit, which stays fixed at 20 for every
        // request.
        setCacheUrl(getUrl() +"?uname="+ uname +"&offset="+ offset)
    }

    override fun getObservable(): Observable<*> {
        return retrofit.create(MyAzkarService::class.java).myAzkarList(uname, offset, limit)
    }
}
