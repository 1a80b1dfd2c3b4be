package com.jalderix.muslim.quran.set.background

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.base.holder.LayoutHolder
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.quran.common.bean.QuranBackground

class QuranBackgroundAdapter : RecyclerArrayAdapter<QuranBackground> {
    private var selectedPosition: Int = 0
    private val user : User by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    constructor(context: Context) : super(context)

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return BackgroundViewHolder(parent)
    }

    private fun updateSelection(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    inner class BackgroundViewHolder constructor(parent: ViewGroup) : LayoutHolder(parent,
        R.layout.recycler_item_holder_quran_bg) {
        private val backgroundView: FrameLayout = `$`(R.id.rl_quran_bg)
        private val imageView: ImageView = `$`(R.id.iv)
        private val choiceIcon: ImageView = `$`(R.id.iv_quran_bg_choice)

        override fun setData(data: Any?) {
            bindData(data as QuranBackground)
        }

        fun bindData(data: QuranBackground) {
            Glide.with(context)
                .load(data.path)
                .apply(RequestOptions().placeholder(com.base.library.R.color.c_FFD8D8D8))
                .into(imageView)

            choiceIcon.visibility = View.INVISIBLE
            if (user.spReadBg == data.path) {
                choiceIcon.visibility = View.VISIBLE
                selectedPosition = dataPosition
            }

            backgroundView.tag = dataPosition
            backgroundView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val position: Int = v.tag as Int
                    updateSelection(position)
                    if (null != mItemClickListener) {
                        mItemClickListener.onItemClick(position)
                    }
                }
            })
        }
    }
}
