/*
 * Click handler for one channel row that opens the video transfer screen by class name with the
 * video URL and id, then reports an analytics event.
 */
package com.jalderix.muslim.today.features.recommend.widget

import android.os.Bundle
import android.view.View

import com.base.library.R
import com.base.library.utils.FirebaseUtils
import com.base.router.Router
import com.jalderix.muslim.today.common.bean.HomeRecommend

internal class ChannelItemClickListener(   private val channel:HomeRecommend.Channel,
                                           private val recommendView:ChannelRecommendView) : View.OnClickListener {

    override fun onClick(v: View) {
        //跳转TV频道页
        val bundle = Bundle()
        // The id goes in as an int and the URL as a string, so the target must read them with
        // matching keys and types.
        bundle.putString("url", channel.video_url)
        bundle.putInt("videoId", channel.id)
        Router.openWithExtras(recommendView.context, "com.sylalor.pro.imuslim.azan.social.channel.transfer.ChannelVideoTransferActivity", bundle)

        FirebaseUtils.getInstance().report(recommendView.context.getString(R.string.dv_click_live))
    }
}
