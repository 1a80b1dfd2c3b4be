/*
 * A themed title row that sits as a header above a RecyclerArrayAdapter list. onCreateView
 * inflates the row and keeps the parent's context, and onBindView later uses that context to look
 * up the current theme's text color and background.
 */
package com.jalderix.muslim.quran.detail.catalog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.theme.ThemeManager
import com.sylalor.pro.imuslim.azan.R

class CatalogTitleHeader : RecyclerArrayAdapter.ItemView {

    /**
     * This is set only in onCreateView, so calling onBindView before the view has been created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun onCreateView(parent: ViewGroup): View {
        context = parent.context
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_item_head_sp_detail_catalog_title, parent, false)
    }

    override fun onBindView(headerView: View) {
        val nameView = headerView.findViewById<TextView>(R.id.tv_name)
        // ThemeManager maps the base color id to the current theme's id, and getColor then reads
        // that color.
        nameView.setTextColor(context.resources.getColor(ThemeManager.getThemeResId(context, com.base.library.R.color.c_FF001208)))
        nameView.setBackgroundResource(ThemeManager.getThemeResId(context, R.drawable.c_clock_set_line))
    }

}
