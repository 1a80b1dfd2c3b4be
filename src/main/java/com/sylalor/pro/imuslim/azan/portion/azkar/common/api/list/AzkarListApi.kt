/*
 * Loads one page of blog entries, either the newest or the top list, with caching on.
 * loadAzkarData sets the paging values, the method and the cache key. getObservable must run after
 * it because dataType is lateinit.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.list

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class AzkarListApi : BaseApi() {
    private var offset: Int = 0
    private lateinit var dataType: String
    /**
     * Page size is fixed at 20 and goes into both the cache key and the request.
     */
    private var limit = 20
    init {
        setShowProgress(false)
        isCache = true
        setCookieNetWorkTime(0)
    }
    fun loadAzkarData(offset: Int, dataType:String){
        this.dataType = dataType
        this.offset = offset
        setMethod("bless/bless_blog")
        // The cache key repeats the query string so that each page and each list kind is cached
        // apart; offset 40 of the top list adds "?offset=40&limit=20&top=1" to the URL.
        setCacheUrl(if (dataType == "new"){
            getUrl() + "?offset=" + offset + "&limit=" + limit
        }else{
            getUrl() + "?offset=" + offset + "&limit=" + limit + "&top=1"
        })

    }

    override fun setShowProgress(showProgress: Boolean) {
        super.setShowProgress(showProgress)
    }

    override fun getObservable(): Observable<*> {
        val service = retrofit.create(AzkarListService::class.java)
        // Any dataType other than "new" is treated as the top list.
        return if (dataType == "new"){
            service.azkarNewList(offset, limit)
        }else{
            service.azkarTopList(offset, limit, 1)
        }
    }
}
