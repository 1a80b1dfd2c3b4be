package com.jalderix.muslim.quran.set.language

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.base.holder.LayoutHolder
import com.base.share_data.user.User
import com.bumptech.glide.Glide
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.MuslimLg

@Suppress("UNCHECKED_CAST")
class TranslationLangAdapter(context: Context,
        private val user: User) : RecyclerArrayAdapter<MuslimLg.TranslationLangBean>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>
            = TranslationLangHolder(parent, user)

    class TranslationLangHolder(parent: ViewGroup,
            private val user: User) : LayoutHolder(parent, R.layout.recycler_item_hold_set_lg) {

        private val icon: ImageView = `$`(R.id.iv)
        private val choiceIcon: ImageView = `$`(R.id.iv_choice)
        private val nameText: TextView = `$`(R.id.tv_name)
        private val authorText: TextView = `$`(R.id.tv_author)

        override fun setData(o: Any?) = bind(o as MuslimLg.TranslationLangBean)

        fun bind(data: MuslimLg.TranslationLangBean) {
            Glide.with(context).asBitmap().load(data.icon).into(icon)
            nameText.text = data.display_name
            authorText.text = data.author
            choiceIcon.visibility = if (user.translate == data.lang_code) View.VISIBLE else View.INVISIBLE
        }
    }
}
