/*
 * Lists the quick replies, binding each to a row whose root view is a TextView. A tapped reply
 * goes to whichever select listener was set last, since each call to the setter installs a new
 * item click handler.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.commonAdapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.QuickCommentBean

/**
 * The ready-made replies, one line each; a tap hands the reply to the select listener.
 */
class QuickCommentsAdapter(context: Context) : RecyclerArrayAdapter<QuickCommentBean>(context) {

    interface QuickCommentSelectListener {
        fun onQuickCommentSelected(data: QuickCommentBean)
    }

    fun setQuickCommentSelectListener(listener: QuickCommentSelectListener) {
        setOnItemClickListener { listener.onQuickCommentSelected(getItem(it)) }
    }

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        object : BaseViewHolder<QuickCommentBean>(parent, R.layout.azkar_item_quick_comment) {
            // The cast requires the row layout's root to be a TextView.
            override fun setData(data: QuickCommentBean) {
                (itemView as TextView).text = data.reply
            }
        }
}
