/*
 * Retrofit endpoints for the video channel, each returning an RxJava Observable of String. The
 * video list is paged by limit and offset and sorted by ordering. Like and unlike share one path
 * and differ only by POST versus DELETE.
 */
package com.sylalor.pro.imuslim.azan.social.channel.common.api

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChannelService {
    
    /**
     * 获取Video列表
     */
    @GET("video/videos/")
    fun getVideos(@Query("limit") limit: Int, @Query("offset") offset: Int, @Query("ordering") ordering: String): Observable<String>
    
    /**
     * 点赞
     */
    @POST("video/{videoId}/like/")
    fun likeVideo(@Path("videoId") id: Int): Observable<String>
    
    /**
     * 取消点赞
     */
    @DELETE("video/{videoId}/like/")
    fun unlikeVideo(@Path("videoId") videoId: Int): Observable<String>
    
    /**
     * 观看
     */
    @POST("video/{videoId}/watch/")
    fun watchVideo(@Path("videoId") videoId: Int): Observable<String>
    
}
