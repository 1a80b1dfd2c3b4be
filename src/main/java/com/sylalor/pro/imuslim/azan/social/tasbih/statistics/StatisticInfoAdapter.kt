package com.sylalor.pro.imuslim.azan.social.tasbih.statistics

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import android.view.View
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticInfo
import com.sylalor.pro.imuslim.azan.social.tasbih.common.utils.to2String

class StatisticInfoAdapter(context: Context) :
    RecyclerArrayAdapter<StatisticInfo>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ItemViewHolder(parent)
    }

    inner class ItemViewHolder(parent: ViewGroup) : BaseViewHolder<Any?>(
        parent,
        R.layout.social_recycle_item_tasbih_statistic,
    ) {
        private val typeIndicator: View
        private val timeView: TextView
        private val contentView: TextView
        private val countView: TextView

        init {
            typeIndicator = `$`(R.id.view_type)
            timeView = `$`(R.id.tv_time)
            contentView = `$`(R.id.tv_content)
            countView = `$`(R.id.tv_count)
        }

        override fun setData(data: Any?) {
            bindData(data as StatisticInfo)
        }

        fun bindData(data: StatisticInfo) {
            timeView.text = data.year.to2String() + "/" +
                    data.month.to2String() + "/" +
                    data.day.to2String() + " " +
                    data.time
            contentView.text = data.content

            if (data.type == 1) {
                typeIndicator.setBackgroundColor(context.resources
                    .getColor(R.color.c_4388FF))
                countView.setTextColor(context.resources
                    .getColor(R.color.c_4388FF))
            } else {
                typeIndicator.setBackgroundColor(context.resources
                    .getColor(R.color.c_FF7C34))
                countView.setTextColor(context.resources
                    .getColor(R.color.c_FF7C34))

            }
            countView.text = data.totalCount.toString()

        }
    }
}
