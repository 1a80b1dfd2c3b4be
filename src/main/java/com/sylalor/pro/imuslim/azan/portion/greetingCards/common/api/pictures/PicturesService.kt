/*
 * Retrofit GET on the wallpaper endpoint, emitting the response as a String.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.api.pictures

import io.reactivex.Observable
import retrofit2.http.GET

interface PicturesService {

    @GET("greetingcard_wallpaper")
    fun getAllPictures() : Observable<String>
}
