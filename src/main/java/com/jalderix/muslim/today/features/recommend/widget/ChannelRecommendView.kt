/*
 * Card that lists video channels. Each entry's JSON instance is parsed into a channel object,
 * drawn into an inflated row and appended to the card's container. Row clicks are delegated to a
 * per-row listener that holds that channel. As with the other cards, the layout is inflated in the
 * constructor before data is applied, since the container lookup depends on it.
 */
package com.jalderix.muslim.today.features.recommend.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.base.library.utils.AbStrUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.today.common.bean.HomeRecommend

/**
 * @Desc: 视频频道列表
 **/
class ChannelRecommendView : RelativeLayout {

    constructor(context: Context, data: List<HomeRecommend.DataBean>):super(context){
        inflateLayout()
        setData(data)
    }

    private fun inflateLayout() {
        inflate(context, R.layout.view_recommend_channel, this)
    }

    /**
     * Rows are appended and never cleared, so repeated calls grow the card.
     */
    fun setData(data: List<HomeRecommend.DataBean>) {
        data.forEachIndexed { i, bean ->

            val channel = JSONObject.parseObject(bean.instance, HomeRecommend.Channel::class.java)

            //视频列表子项
            val view = inflate(context, R.layout.view_recommend_channel_item, null)

            val ivChannel = view.findViewById<ImageView>(R.id.iv)
            val tvChannelMode = view.findViewById<TextView>(R.id.tv_hd)
            val tvChannelLive = view.findViewById<TextView>(R.id.tv_live)
            val tvChannelAuth = view.findViewById<TextView>(R.id.tv_author)

            tvChannelAuth.text = channel.video_name
            // The quality and play type labels become visible only when their text is non-empty;
            // an empty value leaves the label as the row layout defines it.
            if (!AbStrUtil.isEmpty(channel.sharpness)) {
                tvChannelMode.visibility = View.VISIBLE
                tvChannelMode.text = channel.sharpness
            }
            if (!AbStrUtil.isEmpty(channel.play_type)) {
                tvChannelLive.visibility = View.VISIBLE
                tvChannelLive.text = channel.play_type

            }
            Glide.with(context).asBitmap().load(channel.video_thumbnail).apply(RequestOptions().placeholder(com.base.library.R.drawable.shape_bg_place_img)).into(ivChannel)

            findViewById<LinearLayout>(R.id.ll_channel).addView(view)

            view.setOnClickListener(ChannelItemClickListener(channel, this))

        }
    }


}
