/*
 * Retrofit interface for a GET to daily_proverb that sends the language as lang_type and the item
 * count, and returns the raw body as a String.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.common.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TasbihService {
  /**
   * 名句
   */
  @GET("daily_proverb")
  fun getDailyProverb(@Query("lang_type") lang_type: String,
                      @Query("count") count: Int): Observable<String>


}
