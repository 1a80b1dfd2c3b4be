package com.sylalor.pro.imuslim.azan.social.channel.video

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.joooonho.SelectableRoundedImageView
import com.base.muslim.view.ArNumberTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.channel.common.bean.ChannelVideo

class ChannelVideoAdapter(mContext: Context) : RecyclerArrayAdapter<ChannelVideo>(mContext) {

    override fun OnCreateViewHolder(group: ViewGroup?, viewType: Int): BaseViewHolder<*> {
        return VideoViewHolder(group)
    }

    inner class VideoViewHolder(group: ViewGroup?) : BaseViewHolder<ChannelVideo>(group, R.layout.social_recycle_item_video) {

        private val thumbnail: ImageView = `$`(R.id.iv_thumbnail)
        private val hdTag: TextView = `$`(R.id.tv_hd)
        private val liveTag: TextView = `$`(R.id.tv_live)
        private val videoName: TextView = `$`(R.id.tv_video_name)
        private val authorHeader: SelectableRoundedImageView = `$`(R.id.iv_author_header)
        private val authorName: TextView = `$`(R.id.tv_author_name)
        private val watchNum: ArNumberTextView = `$`(R.id.tv_watch_num)

        override fun setData(data: ChannelVideo?) {
            bindVideo(data)
        }

        fun bindVideo(video: ChannelVideo?) {
            Glide.with(context)
                    .load(video?.videoThumbnail)
                    .apply(RequestOptions().placeholder(R.drawable.shape_bg_place_img))
                    .into(thumbnail)
            hdTag.visibility = toVisibility(!TextUtils.isEmpty(video?.sharpness))
            hdTag.text = video?.sharpness
            liveTag.visibility = toVisibility(!TextUtils.isEmpty(video?.playType))
            liveTag.text = video?.playType
            videoName.text = video?.videoName
            val authors = video?.author!!
            if (authors.isNotEmpty()) {
                Glide.with(context)
                        .asBitmap()
                        .load(authors[0].avatar)
                        .apply(RequestOptions().placeholder(R.mipmap.user_default_photo))
                        .into(authorHeader)
                authorName.text = authors[0].name
            }
            watchNum.text = video.watch.toString()
        }

        private fun toVisibility(visible: Boolean): Int {
            return if (visible) View.VISIBLE else View.GONE
        }
    }
}
