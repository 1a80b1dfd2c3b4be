package com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.color

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Colors

class ColorAdapter(context: Context) : RecyclerArrayAdapter<Colors>(context) {

    private var selectedPosition = 0

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ColorViewHolder(parent)
    }

    fun selectColor(position: Int) {
        var i = 0
        allData.forEach {
            it.isChoice = i == position
            i++
        }
        // 刷新之前选中的项
        notifyItemChanged(selectedPosition)
        // 刷新当前选中项
        notifyItemChanged(position)
        selectedPosition = position
    }


    inner class ColorViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.greeting_cards_item_color_layout) {

        private val colorView: ImageView = `$`<ImageView>(R.id.color_item)
        private val selectIcon: ImageView = `$`<ImageView>(R.id.select_icon)

        override fun setData(data: Any) {
            bindColor(data as Colors)
        }

        fun bindColor(color: Colors) {
            // it.color 是一个颜色的引用id
            selectIcon.visibility = if (color.isChoice) View.VISIBLE else View.GONE
            //给item添加一个灰色的边框
            val gradientDrawable = colorView.background as GradientDrawable
            gradientDrawable.setColor(context.resources.getColor(color.color))
            val stokeWidth = if (color.isDivider) 2 else 0
            val stokeColor = if (color.isDivider) context.resources.getColor(R.color.c_808080) else 0
            gradientDrawable.setStroke(stokeWidth, stokeColor)
        }

    }
}
