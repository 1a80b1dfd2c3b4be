package com.sylalor.pro.imuslim.azan.social.tasbih.prayer

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.AllahWord
import com.sylalor.pro.imuslim.azan.social.tasbih.common.utils.to2String

class PrayerWordsRecyclerAdapter constructor(context: Context) : RecyclerArrayAdapter<AllahWord>(context) {

  override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {

    return WordViewHolder(parent)
  }

  inner class WordViewHolder constructor(parent: ViewGroup) : BaseViewHolder<AllahWord>(parent, R.layout.social_recycle_item_tasbih_prayer) {
    private val indexTextView: TextView = `$`(R.id.tv_index)
    private val titleTextView: TextView = `$`(R.id.tv_title)
    private val contentTextView: TextView = `$`(R.id.tv_content)

    override fun setData(data: AllahWord) {
      bind(data)
    }

    fun bind(item: AllahWord) {
      indexTextView.text = (dataPosition + 1).to2String()

      with(titleTextView) {
        visibility = toVisibility(!TextUtils.isEmpty(item.content))
        text = item.content
      }

      with(contentTextView) {
        visibility = toVisibility(!TextUtils.isEmpty(item.translation))
        text = item.translation
      }
    }
  }

  private fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
}
