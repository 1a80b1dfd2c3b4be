/*
 * Retrofit GET for greeting card text, sending the language as the lang_type query parameter.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.api.text

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TextService {

    @GET("trans_clifford_text")
    fun getAllText(@Query("lang_type") langType: String): Observable<String>
}
