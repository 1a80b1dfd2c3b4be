package com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarCommentBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivity

class CommentAdapter(mContext: Context, selectDrawable: Drawable, unselectDrawable: Drawable) :
RecyclerArrayAdapter<AzkarCommentBean>(mContext) {
    val selectDrawable: Drawable
    val unselectDrawable: Drawable
    val hostContext: Context
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return CommentViewHolder(parent)
    }

    inner class CommentViewHolder constructor(parent: ViewGroup) :
        BaseViewHolder<AzkarCommentBean>(parent, R.layout.azkar_item_azkar_comments) {
        private val userAvatar: ImageView
        private val userName: TextView
        private val commentTime: TextView
        private val commentNum: TextView
        private val zanNum: TextView
        private val content: TextView
        override fun setData(data: AzkarCommentBean) {
            Glide
                    .with(context)
                    .asBitmap()
                    .load(data.avatar)
                    .apply(
                        RequestOptions().placeholder(R.mipmap.user_default_photo)
                    ).into(userAvatar)
            userName.text = data.commenter_name
            commentTime.text = AzkarUtils.getCreateTime(data.comment_time.toLong())
            content.text = data.content
            commentNum.text = data.cnt_recommends.toString()
            zanNum.text = data.cnt_like.toString()
            zanNum.setCompoundDrawablesWithIntrinsicBounds(
                if (data.like == 1) selectDrawable else unselectDrawable, null, null, null
            )
            // Like and reply actions are handled by the hosting activity
            zanNum.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    (hostContext as AzkarDetailActivity).onClick(adapterPosition)
                }
            })
            commentNum.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    (context as AzkarDetailActivity).showReplyDialog(
                        data, adapterPosition
                    )
                }
            })
        }

        init {
            userAvatar = `$`(R.id.azkar_comment_userImage)
            userName = `$`(R.id.comment_userName)
            commentTime = `$`(R.id.comment_azkar_time)
            commentNum = `$`(R.id.commentNum)
            zanNum = `$`(R.id.comment_zan_num)
            content = `$`(R.id.comment_content)
        }
    }

    init {
        this.selectDrawable = selectDrawable
        this.unselectDrawable = unselectDrawable
        hostContext = mContext
    }
}
