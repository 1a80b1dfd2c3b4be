/*
 * Two POST read calls, one for user blog entries and one for public entries, each taking the entry
 * id in the path.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.read

import io.reactivex.Observable

import retrofit2.http.POST
import retrofit2.http.Path

interface ReadNumberService {
    @POST("bless/bless_blog/{bless_blog_id}/read")
    fun userAzkarReadNumber(@Path("bless_blog_id") readId: String): Observable<String>

    @POST("bless/public_bless/{public_bless_id}/read")
    fun officialAzkarReadNumber(@Path("public_bless_id") readId: String): Observable<String>
}
