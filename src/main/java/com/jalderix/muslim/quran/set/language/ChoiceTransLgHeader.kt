/*
 * Builds a RecyclerView header listing the phonetic languages, with one inflated row per bean
 * inside a LinearLayout, and shows a check mark on the row whose lang_code equals the user's
 * transliteration. onCreateView must run first, because it captures the context that inflation and
 * image loading use. onBindView then rebuilds every row and wires its click to the listener.
 * refreshChoices re-fills the existing rows in place and must come after onBindView, since it
 * reads contentLayout.
 */
package com.jalderix.muslim.quran.set.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.utils.AbLogUtil
import com.base.library.utils.AbStrUtil
import com.base.share_data.user.User
import com.bumptech.glide.Glide
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.MuslimLg

/**
 * 选择音译语言的头部
 */
class ChoiceTransLgHeader(
        private val user: User,
        private val lg: List<MuslimLg.PhoneticLangBean>,
        /** 选择发生改变 */
        private val choiceTransLgListener: LanguageSelectListener
) : RecyclerArrayAdapter.ItemView {
    /**
     * Set in onCreateView and used by onBindView and by fillItem's Glide call.
     */
    private lateinit var context:Context
    private lateinit var contentLayout: LinearLayout

    override fun onCreateView(parent: ViewGroup): View {
        context = parent.context
        return LayoutInflater.from(context)
                .inflate(R.layout.recycler_item_head_set_lg, parent, false)
    }

    override fun onBindView(headerView: View) {
        contentLayout = headerView.findViewById(R.id.ll_transp)
        // Clearing first keeps a rebind from stacking rows: binding 3 beans twice would otherwise
        // leave 6 rows.
        contentLayout.removeAllViews()
        lg.forEach {
            val view = View.inflate(context, R.layout.view_lg_translite, null)
            contentLayout.addView(view.fillItem(it))
            // Each click hands over the bean captured for that row; the check marks change only
            // when refreshChoices runs.
            view.setOnClickListener { _ -> choiceTransLgListener.onPhoneticLangSelected(it) }
        }
    }

    /** 刷新显示 */
    fun refreshChoices() {
        AbLogUtil.d("xc", "updateChoiceTranslate ${contentLayout.childCount}")
        // Pairs child i with lg[i], so it relies on the row order and count that onBindView built
        // from lg.
        for (i in 0 until contentLayout.childCount) {
            contentLayout.getChildAt(i).fillItem(lg[i])
        }
    }

    private fun View.fillItem(bean: MuslimLg.PhoneticLangBean): View {
        val choiceIcon: ImageView = findViewById(R.id.iv_choice)
        val icon: ImageView = findViewById(R.id.iv)
        val nameText: TextView = findViewById(R.id.tv_name)
        val authorText: TextView = findViewById(R.id.tv_author)

        nameText.text = bean.display_name
        authorText.text = bean.author
        Glide.with(this@ChoiceTransLgHeader.context).asBitmap().load(bean.icon).into(icon)
        // INVISIBLE rather than GONE keeps the row's space when the author is empty.
        authorText.visibility =
                if (AbStrUtil.isEmpty(bean.author)) View.INVISIBLE else View.VISIBLE
        choiceIcon.visibility =
                if (user.transliteration == bean.lang_code) View.VISIBLE else View.INVISIBLE
        return this
    }
}
