/*
 * Sends a watch request for one video through HttpManager and routes the callback. A successful
 * JSON body is parsed into VideoWatch, and its watch count goes to the view. On failure, the
 * error's display message goes to showError.
 */
package com.sylalor.pro.imuslim.azan.social.channel.detail

import com.alibaba.fastjson.JSON
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.sylalor.pro.imuslim.azan.social.channel.common.api.VideoWatchApi
import com.sylalor.pro.imuslim.azan.social.channel.common.bean.VideoWatch

class VideoDetailPresenter(private val activity: RxAppCompatActivity, private val view: VideoDetailView) : HttpOnNextListener {

    private val httpManager = HttpManager(this, activity)
    /**
     * A single api instance is reused, so each loadVideo call overwrites its videoId before
     * sending.
     */
    private val api by lazy { VideoWatchApi() }

    fun loadVideo(videoId: Int) {
        api.videoId = videoId
        httpManager.doHttpDeal(api)
    }

    /**
     * The method argument is not checked, because this presenter sends only VideoWatchApi
     * requests.
     */
    override fun onNext(resulte: String, method: String) {
        val videoWatch = JSON.parseObject(resulte, VideoWatch::class.java)
        view.returnWatchCount(videoWatch.watch)
    }

    override fun onError(e: ApiException, method: String) {
        view.showError(e.displayMessage)
    }

}
