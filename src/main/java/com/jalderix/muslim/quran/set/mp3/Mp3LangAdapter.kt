package com.jalderix.muslim.quran.set.mp3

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

class Mp3LangAdapter(context: Context, private val user: User) :
    RecyclerArrayAdapter<MuslimLg.Mp3LangBean>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return Mp3LangViewHolder(parent, user)
    }

    class Mp3LangViewHolder(parent: ViewGroup, private val user: User) : LayoutHolder(parent, R.layout.recycler_item_hold_set_lg) {
        private val icon: ImageView = `$`(R.id.iv)
        private val choice: ImageView = `$`(R.id.iv_choice)
        private val name: TextView = `$`(R.id.tv_name)
        private val author: TextView = `$`(R.id.tv_author)

        override fun setData(o: Any) {
            bindLang(o as MuslimLg.Mp3LangBean)
        }

        fun bindLang(data: MuslimLg.Mp3LangBean) {
            Glide.with(context).asBitmap().load(data.icon).into(icon)
            name.text = data.display_name
            author.text = data.author
            choice.visibility = if (user.mp3.equals(data.lang_code)) View.VISIBLE else View.INVISIBLE
        }


    }
}
