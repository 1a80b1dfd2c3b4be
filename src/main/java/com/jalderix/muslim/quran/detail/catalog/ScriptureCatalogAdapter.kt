package com.jalderix.muslim.quran.detail.catalog

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.base.holder.LayoutHolder
import com.base.muslim.theme.ThemeManager
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog
import java.util.Locale

class ScriptureCatalogAdapter(context: Context) : RecyclerArrayAdapter<ScriptureCatalog>(context) {
    private val arLg by lazy { Locale.getDefault().language.contains("ar") }

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ArticleItemHolder(parent, arLg)
    }

    class ArticleItemHolder(parent: ViewGroup, private val arabicMode: Boolean) : LayoutHolder(parent, R.layout.recycler_item_holder_scripture_detail_catalog) {
        private var nameView: TextView
        private var historyLayout: RelativeLayout

        init {
            nameView = `$`(R.id.tv_name)
            historyLayout = `$`(R.id.rl_history)
        }

        override fun setData(data: Any?) {
            bind(data as ScriptureCatalog)
        }

        fun bind(data: ScriptureCatalog) {
            nameView.text = "${data.number}." + (if (arabicMode) data.arabic_title else data.title)
            historyLayout.setBackgroundResource(ThemeManager.getThemeResId(context, R.drawable.c_clock_set_line))
            nameView.setTextColor(context.resources.getColorStateList(ThemeManager.getThemeResId(context, R.color.tv_sp_detail_cal)))
            nameView.isHovered = data.isChoice
            nameView.paint.isFakeBoldText = data.isChoice
        }
    }
}
