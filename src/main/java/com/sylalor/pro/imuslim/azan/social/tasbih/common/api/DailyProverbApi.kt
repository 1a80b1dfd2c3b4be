/*
 * Builds a cached request that shows no progress and fetches daily proverbs in the language set on
 * lang, always asking for 20 items.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.common.api

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

/**
 * 名句
 */
class DailyProverbApi : BaseApi() {
  init {
    setCache(true)
    setShowProgress(false)
  }

  var lang = ""

  private val count = 20

  override fun getObservable(): Observable<*> {

    return getRetrofit().create(TasbihService::class.java).getDailyProverb(lang, count)
  }
}
