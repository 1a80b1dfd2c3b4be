package com.sylalor.pro.imuslim.azan.portion.azkar.common.commonAdapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils

/**
 * Rows of azkar posts: the feed ("all_azkar") and the user's own ("my_azkar", which adds the more button).
 * Taps reach the listener with the row's adapter position, header rows included.
 */
class AzkarAdapter(context: Context, private val type: String, private var listener: AzkarAdapterListener) :
    RecyclerArrayAdapter<AzkarBean>(context) {

    interface AzkarAdapterListener {
        fun onItemClick(bean: AzkarBean, position: Int)
        fun onButtonClick(position: Int, btnType: String)
    }

    init {
        setOnItemClickListener { listener.onItemClick(getItem(it), it + headerCount) }
    }

    fun setAzkarAdapterListener(listener: AzkarAdapterListener) {
        this.listener = listener
    }

    fun setAdapterListener(listener: AzkarAdapterListener) {
        this.listener = listener
    }

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> = AzkarHolder(parent)

    inner class AzkarHolder(parent: ViewGroup) : BaseViewHolder<AzkarBean>(parent, R.layout.azkar_item_azkar) {
        private val avatar: ImageView = `$`(R.id.azkar_item_avatar)
        private val name: TextView = `$`(R.id.azkar_item_name)
        private val time: TextView = `$`(R.id.azkar_item_time)
        private val content: TextView = `$`(R.id.azkar_item_content)
        private val like: TextView = `$`(R.id.azkar_item_like)
        private val comment: TextView = `$`(R.id.azkar_item_comment)
        private val share: TextView = `$`(R.id.azkar_item_share)
        private val more: View = `$`(R.id.azkar_item_more)

        init {
            like.setOnClickListener { listener.onButtonClick(adapterPosition, "lick_btn") }
            comment.setOnClickListener { listener.onButtonClick(adapterPosition, "comment_btn") }
            share.setOnClickListener { listener.onButtonClick(adapterPosition, "share_btn") }
            more.setOnClickListener { listener.onButtonClick(adapterPosition, "more_btn") }
            more.visibility = if (type == "my_azkar") View.VISIBLE else View.GONE
        }

        override fun setData(data: AzkarBean) {
            Glide.with(context).asBitmap().load(data.avatar)
                .apply(RequestOptions().placeholder(R.mipmap.user_default_photo)).into(avatar)
            name.text = if (data.isIs_anonymous) context.getString(R.string.azkar_Anonymously) else data.uname
            time.text = AzkarUtils.getCreateTime(data.create_date.toLong())
            content.text = data.content
            like.text = data.cnt_like.toString()
            like.setCompoundDrawablesWithIntrinsicBounds(if (data.like == 1) R.mipmap.dua_ic_s else R.mipmap.dua_ic, 0, 0, 0)
            comment.text = data.cnt_comment.toString()
            share.text = data.cnt_shared.toString()
        }
    }
}
