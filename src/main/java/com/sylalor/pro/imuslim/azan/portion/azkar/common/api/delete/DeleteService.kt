/*
 * Retrofit DELETE call with the entry id placed in the path; the reply comes back as a raw String.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.delete

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.Path

interface DeleteService {
    @DELETE("bless/bless_blog/{bless_blog_id}")
    fun deleteAzkar(@Path("bless_blog_id") azkarId: String): Observable<String>
}
