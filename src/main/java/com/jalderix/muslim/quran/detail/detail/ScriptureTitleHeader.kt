/*
 * A decorative header placed above a chapter's verses. onCreateView inflates it and keeps the
 * parent's context, and onBindView sets its title image and separator line to the current theme's
 * drawables.
 */
package com.jalderix.muslim.quran.detail.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.theme.ThemeManager
import com.sylalor.pro.imuslim.azan.R

class ScriptureTitleHeader : RecyclerArrayAdapter.ItemView {
    /**
     * This is assigned in onCreateView, and onBindView relies on that call having happened first.
     */
    lateinit var context: Context

    override fun onCreateView(parent: ViewGroup): View {
        context = parent.context
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_item_head_sp_detail_title, parent, false)
    }

    override fun onBindView(headerView: View) {
        val im_title = headerView.findViewById<ImageView>(R.id.iv_title)
        val iv_line = headerView.findViewById<ImageView>(R.id.iv_line)
        im_title.setImageResource(ThemeManager.getThemeResId(context, R.drawable.titel_img))
        iv_line.setImageResource(ThemeManager.getThemeResId(context, R.drawable.separation_line))
    }

}
