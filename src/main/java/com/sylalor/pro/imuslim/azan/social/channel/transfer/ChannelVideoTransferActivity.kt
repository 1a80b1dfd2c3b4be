/*
 * A relay screen that, on start, forwards its own extras to the detail activity and waits for it
 * to return. It then closes itself 200 ms after any result arrives.
 */
package com.sylalor.pro.imuslim.azan.social.channel.transfer

import android.content.Intent

import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.social.channel.common.consts.ChannelConstants
import com.sylalor.pro.imuslim.azan.social.channel.detail.ChannelVideoDetailActivity

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class ChannelVideoTransferActivity : InitActivity() {
    override fun initData() {

    }

    override fun initView() {
        val intent = Intent(this, ChannelVideoDetailActivity::class.java)
        // All extras are passed along, including the videoId that the detail screen reads.
        intent.putExtras(this.extras)
        startActivityForResult(intent, ChannelConstants.VIDEO_DETAIL_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 结果返回之后就关闭自己
        Observable.timer(200L, TimeUnit.MILLISECONDS).subscribe{
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
