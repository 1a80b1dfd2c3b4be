/*
 * Lists reply comments in a RecyclerView with one row per AzkarCommentBean, and every view type
 * gets the same ReplyViewHolder. The holder fills the avatar, name, time, text and like count, and
 * picks the like drawable from the bean's like flag. A click on the count passes the row's adapter
 * position to the ItemClickListener. The adapter never changes like state itself, because the
 * click only reports a position.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.replyComments

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.listener.ItemClickListener
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarCommentBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils

/**
 * All rows share both drawables: selectDrawable appears when like is 1, and unselectDrawable
 * appears otherwise.
 */
class ReplyCommentAdapter(private val mContext: Context, val selectDrawable: Drawable, val unselectDrawable: Drawable, val listener: ItemClickListener) :RecyclerArrayAdapter<AzkarCommentBean>(mContext){


    override fun OnCreateViewHolder(parent: ViewGroup, viewType:Int): BaseViewHolder<out Any> {
        return ReplyViewHolder(parent)
    }

    inner class  ReplyViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent,R.layout.azkar_item_reply_azkar_comments_layout){

        private val createTime: TextView =itemView.findViewById(R.id.reply_comment_azkar_time)
        private val userName: TextView =itemView.findViewById(R.id.reply_comment_userName)
        private val userImage: ImageView =itemView.findViewById(R.id.reply_comment_userImage)
        private val zanNum: TextView =itemView.findViewById(R.id.reply_comment_zan_num)
        private val content: TextView =itemView.findViewById(R.id.reply_comment_content)

        override fun setData(data: Any?) {
            // The cast is checked, so a null value or any non-AzkarCommentBean data throws here.
            bindComment(data as AzkarCommentBean)
        }

        fun bindComment(data: AzkarCommentBean){
            Glide.with(itemView.context).asBitmap()
                    .load(data.avatar)
                    .apply(RequestOptions().placeholder(R.mipmap.user_default_photo))
                    .into(userImage)
            userName.text=data.commenter_name
            createTime.text=AzkarUtils.getCreateTime(data.comment_time.toLong())
            content.text=data.content
            // The drawable keeps its own intrinsic size and sits left of the count. For example,
            // like=1 gives selectDrawable, while like=0 or 2 gives unselectDrawable.
            zanNum.setCompoundDrawablesWithIntrinsicBounds(if(data.like==1) selectDrawable else unselectDrawable,null,null,null)
            zanNum.text=data.cnt_like.toString()
            // The tag stores the position at bind time, and the tag is not updated if rows shift
            // afterward.
            zanNum.tag= adapterPosition
            zanNum.setOnClickListener {
                // The position is read when the click happens, so it reflects moves since binding,
                // but it is -1 (NO_POSITION) while the row is being removed.
                listener.onClick(adapterPosition)
            }

        }
    }
}
