/*
 * Declares the GET request to gif_greeting_card, whose result arrives as an Observable of String.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.api.gif

import io.reactivex.Observable

import retrofit2.http.GET

interface GifService {
    @GET("gif_greeting_card")
    fun getGifData(): Observable<String>
}
