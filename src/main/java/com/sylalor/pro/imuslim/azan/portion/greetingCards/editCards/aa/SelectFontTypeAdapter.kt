package com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.aa

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Fonts

class SelectFontTypeAdapter(context: Context) : RecyclerArrayAdapter<Fonts>(context) {


    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
        return FontTypeViewHolder(parent)
    }

    private var selectedPosition = 0

    fun selectItem(position: Int){
        var index = 0
        allData.forEach { it.isChoice = index++ == position }
        notifyItemChanged(selectedPosition)
        notifyItemChanged(position)
        selectedPosition = position
    }

    inner class FontTypeViewHolder(parent: ViewGroup?) : BaseViewHolder<Fonts>(parent, R.layout.greeting_cards_item_font_type){

        private var fontTypeText: TextView = `$`(R.id.tv_font_type_item)
        private var itemContainer: LinearLayout = `$`(R.id.font_item_container)

        override fun setData(data: Fonts) {
            bindFont(data)
        }

        fun bindFont(fonts: Fonts){
            itemContainer.setBackgroundResource(if (fonts.isChoice) R.drawable.bg_font_type_selected else R.drawable.bg_font_type_unselected)
            fontTypeText.setTextColor(if (fonts.isChoice) Color.WHITE else context!!.resources.getColor(R.color.c_000000))
            fontTypeText.typeface = loadTypeface(fonts.fongType)
            fontTypeText.text = fonts.fontName

        }

        private fun loadTypeface(path : String) : Typeface{
            return Typeface.createFromAsset(context.assets, "fonts/"+path)
        }
    }
}
