package com.jalderix.muslim.quran.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.base.holder.LayoutHolder
import com.base.muslim.view.SpTextView
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog

class ScriptureCatalogAdapter(
    context: Context
) : RecyclerArrayAdapter<ScriptureCatalog>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<out Any> {
        return ScriptureCatalogViewHolder(parent)
    }

    class ScriptureCatalogViewHolder(
        parent: ViewGroup
    ) : LayoutHolder(parent, R.layout.recycler_item_holder_scripture_catalog) {
        private val numberText: TextView =
                `$`(R.id.tv_cal_number)
        private val titleText: TextView =
                `$`(R.id.tv_cal_title)
        private val contentText: TextView =
                `$`(R.id.tv_cal_content)
        private val arabicTitleText: SpTextView =
                `$`(R.id.tv_og_title)

        override fun setData(bean: Any) {
            bindData(bean as ScriptureCatalog)
        }

        fun bindData(bean: ScriptureCatalog) {
            arabicTitleText.applyStyle()
            numberText.text = bean.number.toString()
            titleText.text = bean.title
            arabicTitleText.text = bean.arabic_title
            contentText.text = "${bean.translate_title}(${bean.count})"
        }

    }
}
