package com.sylalor.pro.imuslim.azan.portion.notifications.list.list.view

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.notifications.common.bean.Notice
import java.text.SimpleDateFormat

class NoticeAdapter(context: Context, private val noticeType: String) :
    RecyclerArrayAdapter<Notice>(context) {

    private var listener: OnItemClickListener? = null

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return NoticeViewHolder(parent)
    }

    inner class NoticeViewHolder(parent: ViewGroup) :
        BaseViewHolder<Any>(parent, R.layout.notifications_item_notice_layout) {

        private val titleView: TextView = `$`<TextView>(R.id.notice_user_title)
        private val contentView: TextView = `$`<TextView>(R.id.notice_content)
        private val timeView: TextView = `$`<TextView>(R.id.notice_time)
        private val redPointView: ImageView = `$`<ImageView>(R.id.notice_red_tips_point)
        private val avatarView: ImageView = `$`<ImageView>(R.id.notice_user_image)

        override fun setData(o: Any) {
            bind(o as Notice)
        }

        fun bind(notice: Notice) {
            titleView.text = if (noticeType == "News") {
                notice.pusher_name
            } else {
                context.getString(R.string.app_name)
            }
            if (noticeType == "News") {
                Glide.with(context).asBitmap().load(notice.avatar).apply(
                    RequestOptions().placeholder(R.mipmap.user_default_photo)
                ).into(avatarView)
            }
            if (noticeType == "Notice") {
                avatarView.setImageResource(R.mipmap.ic_launcher)
                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleView.setTextColor(context.resources.getColor(R.color.c_00732F))
            }
            redPointView.visibility = if (notice.status == 2) View.VISIBLE else View.INVISIBLE
            var color = if (notice.status == 2) R.color.c_001208 else R.color.c_9D9D9D
            contentView.setTextColor(context.resources.getColor(color))
            contentView.text = notice.body
            timeView.text = formatTime(java.lang.Long.valueOf(notice.create_date))
            itemView.setOnClickListener {
                if (listener != null) {
                    listener?.onItemClick(notice, adapterPosition)
                }
            }
        }

        private fun formatTime(time: Long): String {
            val format = SimpleDateFormat("dd/MM HH:mm")
            return format.format(time)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(notice: Notice, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
