package com.sylalor.pro.imuslim.azan.social.allahnames.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.allahnames.common.bean.AllahName
import com.sylalor.pro.imuslim.azan.social.tasbih.common.utils.to2String

/**
 * 九十九尊名 items Adapter
 * */
class AllahNamesRecyclerAdapter(val mContext: Context) : RecyclerArrayAdapter<AllahName>(mContext) {

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return AllahNameViewHolder(parent)
    }

    inner class AllahNameViewHolder(parent: ViewGroup) : BaseViewHolder<AllahName>(parent, R.layout.social_recycle_item_allah_name) {

        private val indexView: TextView = `$`(R.id.tv_index)
        private val nameView: TextView = `$`(R.id.tv_name)
        private val contentView: TextView = `$`(R.id.tv_content)
        private val imageView: ImageView = `$`(R.id.iv_name)

        override fun setData(data: AllahName) {

            indexView.text = (dataPosition + 1).to2String()
            nameView.text = data.transition
            nameView.visibility = (!TextUtils.isEmpty(data.transition)).toVisibility()

            contentView.text = data.content
            contentView.visibility = (!TextUtils.isEmpty(data.content)).toVisibility()

            Glide.with(mContext)
                .load(data.imgUrl)
                .apply(RequestOptions().placeholder(R.drawable.shape_bg_place_img).error(R.drawable.shape_bg_place_img))
                .into(imageView)
        }
    }

    private fun Boolean.toVisibility() = if (this) View.VISIBLE else View.GONE
}
