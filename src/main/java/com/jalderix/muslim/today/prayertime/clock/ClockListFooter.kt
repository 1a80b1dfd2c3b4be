/*
 * Provides a fixed footer row for a RecyclerArrayAdapter list by inflating the clock mp3 footer
 * layout.
 */
package com.jalderix.muslim.today.prayertime.clock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.sylalor.pro.imuslim.azan.R

class ClockListFooter(private val context: Context) : RecyclerArrayAdapter.ItemView {
    override fun onCreateView(parent: ViewGroup?): View {
        // Inflated with attachToRoot false because the RecyclerView attaches the view itself.
        return LayoutInflater.from(context).inflate(R.layout.recycler_item_footer_clock_mp3,
                parent, false)
    }

    /**
     * Binding is empty, so the footer always appears exactly as inflated.
     */
    override fun onBindView(headerView: View?) {
    }
}
