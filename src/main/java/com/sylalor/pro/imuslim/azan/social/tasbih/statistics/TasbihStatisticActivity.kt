/*
 * Shows tasbih statistics as a tabbed pager with one page per date the database returns for the
 * current mode. The pager adapter receives this activity's dates list itself, so a reload clears
 * and refills that list in place and then notifies the adapter. The calendar button cycles the
 * mode, reloads the dates and refreshes the current page. Selecting a page passes that page's date
 * to its fragment through refresh. An empty result hides the content and shows an empty layout;
 * tapping that layout reloads the dates.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.statistics

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.channel.common.utils.setIndicatorWidth
import com.sylalor.pro.imuslim.azan.social.tasbih.common.db.TasbihDbUtil
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticDate
import java.util.Calendar

class TasbihStatisticActivity : InitActivity() {
    private var statisticMode = 0//0 日统计，1 月统计，2 年统计
    /**
     * Shared by reference with pagerAdapter, so it must be changed in place and never reassigned,
     * or the pager would keep showing the old dates.
     */
    private val dates: MutableList<StatisticDate> = mutableListOf()
    private var pagerAdapter: StatisticPagerAdapter? = null
    private val dbUtil: TasbihDbUtil by lazy { TasbihDbUtil.getInstance() }
    override fun prepare() {
        super.prepare()
        setContentView(R.layout.social_activity_tasbih_statistic)
    }

    override fun initView() {
        loadStatisticDates()
    }

    override fun initData() {
        bindListeners()
        setupPager()
        setupTabLayout()
        bindEmptyClick()
    }

    private fun loadStatisticDates() {
        dates.clear()
        val queryDates = dbUtil.queryStatisticDates(statisticMode)
        dates.addAll(queryDates)
        // Skipped when pagerAdapter is still null, which is the case if setupPager has not run
        // yet.
        pagerAdapter?.notifyDataSetChanged()
        showEmptyState(queryDates.isEmpty())
    }

    private fun bindListeners() {
        findViewById<TextView>(R.id.tv_statistic_title)
            .setOnClickListener { finish() }

        findViewById<ImageView>(R.id.iv_time_now)
            .setOnClickListener { scrollToToday() }

        findViewById<ImageView>(R.id.iv_time_calender)
            .setOnClickListener {
                // Order matters: the mode has to change before the reload queries with it, and the
                // reload has to finish before goToCurrentPage compares the current index with the
                // new list size.
                switchMode()
                loadStatisticDates()
                goToCurrentPage()
            }
    }


    private fun setupPager() {
        pagerAdapter = StatisticPagerAdapter(supportFragmentManager, dates)
        findViewById<ViewPager>(R.id.view_pager_statistic).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.view_pager_statistic)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Refreshes the selected page with its date whenever the user swipes or a tab is
                // tapped.
                override fun onPageSelected(position: Int) {
                    showPageFragment(position)
                }
            })
    }

    private fun setupTabLayout() {
        findViewById<TabLayout>(R.id.tab_layout_statistic_date)
            .setupWithViewPager(findViewById<ViewPager>(R.id.view_pager_statistic), true)

        // Posted so the indicator width is set after the current pass, once setupWithViewPager has
        // created the tabs.
        findViewById<TabLayout>(R.id.tab_layout_statistic_date).post {
            findViewById<TabLayout>(R.id.tab_layout_statistic_date).setIndicatorWidth(10, 10)
        }
    }

    private fun bindEmptyClick() {
        findViewById<View>(R.id.layout_statistic_empty)
            .setOnClickListener {
                // Lets the user retry the query for the current mode from the empty screen.
                loadStatisticDates()
            }
    }

    /**
     * The content and the empty layout are always shown in opposite states: an empty result hides
     * ll_statistic_content and shows the empty layout, and a non-empty result does the reverse.
     */
    private fun showEmptyState(empty: Boolean) {
        findViewById<LinearLayout>(R.id.ll_statistic_content)
            .visibility = if (empty) View.GONE else View.VISIBLE
        findViewById<View>(R.id.layout_statistic_empty)
            .visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * Builds a StatisticDate for the current moment in the current mode and looks it up with
     * indexOf, so matching depends on StatisticDate equality. Mode 0 sets only month and day, mode
     * 1 sets year and month, and mode 2 sets only the year.
     */
    private fun scrollToToday() {
        val now = Calendar.getInstance()
        val target = StatisticDate().apply {
            mode = statisticMode
            when (statisticMode) {
                0 -> {
                    // Calendar.MONTH counts from zero, so adding 1 gives months in the range 1 to
                    // 12.
                    month = now[Calendar.MONTH] + 1
                    day = now[Calendar.DAY_OF_MONTH]
                }

                1 -> {
                    year = now[Calendar.YEAR]
                    month = now[Calendar.MONTH] + 1
                }

                2 -> {
                    year = now[Calendar.YEAR]
                }
            }
        }

        // No page is selected when the list holds no dates.
        if (dates.size > 0) {
            val index = dates.indexOf(target)
            findViewById<ViewPager>(R.id.view_pager_statistic).setCurrentItem(index, true)
        }
    }

    /**
     * Cycles the mode 0 to 1 to 2 and back to 0, and swaps the calendar icon to match the new
     * mode.
     */
    private fun switchMode() {
        when (statisticMode) {
            0 -> {
                statisticMode = 1
                findViewById<ImageView>(R.id.iv_time_calender)
                    .setImageResource(R.mipmap.social_calendar_moth)
            }

            1 -> {
                statisticMode = 2
                findViewById<ImageView>(R.id.iv_time_calender)
                    .setImageResource(R.mipmap.social_calendar_year)
            }

            2 -> {
                statisticMode = 0
                findViewById<ImageView>(R.id.iv_time_calender)
                    .setImageResource(R.mipmap.social_calendar_day)
            }
        }
    }

    /**
     * If the old index is past the end of the new list, for example on index 4 after the list
     * shrinks from 5 dates to 3, the pager jumps to page 0. Otherwise the page at the kept index
     * is refreshed with its new date.
     */
    private fun goToCurrentPage() {
        val position = findViewById<ViewPager>(R.id.view_pager_statistic).currentItem
        if (position >= dates.size) {
            findViewById<ViewPager>(R.id.view_pager_statistic).currentItem = 0
            return
        }
        showPageFragment(position)
    }

    /**
     * Obtains the fragment through pagerAdapter.getItem, which builds one if none exists yet for
     * that position, then hands it the date so it runs its query again.
     */
    private fun showPageFragment(position: Int) {
        val date = dates[position]
        val fragment = pagerAdapter?.getItem(position) as TasbihStatisticFragment
        fragment.refresh(date)
    }
}
