/*
 * Builds a cached Retrofit request for greeting card text in one language, with no progress shown.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.api.text

import com.base.library.retrofit_rx.Api.BaseApi
import io.reactivex.Observable

class TextApi : BaseApi() {
    private lateinit var lang: String

    init {
        this.setShowProgress(false)
        this.cache = true

    }

    fun loadText(lang: String) {
        this.lang = lang
    }

    /**
     * loadText must run first, or reading the uninitialized lang throws.
     */
    override fun getObservable(): Observable<*> {
        return retrofit.create(TextService::class.java).getAllText(lang)
    }
}
