package com.sylalor.pro.imuslim.azan.portion.greetingCards.text

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.bumptech.glide.Glide
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Text

class SelectTextsAdapter(private val context: Context) : RecyclerArrayAdapter<Text>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
        return TextViewHolder(parent)
    }

    private lateinit var listener:OnTextClickListener
    interface OnTextClickListener{
        fun onTextClick(text: Text,pos:Int)
    }
    fun setListener(listener: OnTextClickListener){
        this.listener = listener
    }

    inner class TextViewHolder(parent: ViewGroup?) : BaseViewHolder<Any>(parent, R.layout.greeting_cards_select_text_item) {
        private val originalText: TextView = `$`(R.id.tv_original)
        private val translationText: TextView = `$`(R.id.tv_translation)
        private val image: ImageView = `$`(R.id.text_Image)

        override fun setData(data: Any?) {
            bind(data as Text)
        }

        fun bind(data: Text) {
            super.setData(data)
            originalText.text = data.clifford_original
            translationText.text = data.clifford_text
            Glide.with(context).load(data.clifford_text_img).into(image)
            itemView.setOnClickListener {
                listener.onTextClick(data, adapterPosition)
            }
        }
    }
}
