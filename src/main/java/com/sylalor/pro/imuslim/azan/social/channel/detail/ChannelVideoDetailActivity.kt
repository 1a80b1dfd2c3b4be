/*
 * A web player screen that reads a video id from its extras. After the base class loads, it asks
 * the presenter for that video's watch data. It then sets the watch count and the video id as the
 * result for its caller.
 */
package com.sylalor.pro.imuslim.azan.social.channel.detail

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo

import com.base.muslim.webview.WebPlayActivity

class ChannelVideoDetailActivity : WebPlayActivity(), VideoDetailView {

    private var videoId: Int = 0
    private val presenter: VideoDetailPresenter by lazy { VideoDetailPresenter(this, this) }

    override fun initView() {
        super.initView()
       // Defaults to 0 when the extra is absent, and that 0 is passed to loadVideo unchanged.
       videoId =  this.extras.getInt("videoId", 0)
    }

    override fun loadData() {
        super.loadData()
        presenter.loadVideo(videoId)
    }

    /**
     * 返回观看次数
     */
    override fun returnWatchCount(count: Int) {
        val intent = Intent()
        intent.putExtra("videoWatchNum", count)
        intent.putExtra("videoId", videoId)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun showError(error: String) {

    }

    override fun onStop() {
        super.onStop()
        // Portrait is forced only when the activity is really closing, so a stop caused by going
        // to the background keeps the current orientation.
        if (isFinishing) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
