/*
 * Shows the user's city and a list of prayer times from ClockDb, each with its alarm icon. The
 * list is rebuilt on every resume, so changes made in ClockSetActivity show up on return. Tapping
 * a row opens ClockSetActivity with that prayer's icon and name. The share button asks
 * PrayerMonthView for an image, and that image file is deleted once the activity is finishing.
 */
package com.jalderix.muslim.today.prayertime

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.today.common.db.ClockDb
import com.jalderix.muslim.today.prayertime.clock.ClockSetActivity
import com.jalderix.muslim.today.prayertime.month.PrayerMonthView

class PrayerTimesActivity : InitActivity() {

    /**
     * The stored value is cast straight to User, so a missing or other-typed value throws on first
     * use in initData.
     */
    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

    override fun prepare() {
        setContentView(R.layout.activity_prayer_times)
        super.prepare()
    }

    override fun initView() {

    }

    override fun initData() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_city).text = user.city

        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            findViewById<PrayerMonthView>(R.id.prayer_month_view).shareImage()
            reportResource(com.base.library.R.string.click_share30days)
        }
    }

    override fun onResume() {
        super.onResume()
        
        refreshPrayerTimes()
    }

    private fun refreshPrayerTimes() {

        val curTime = System.currentTimeMillis()
        val prayerTimeList = ClockDb.getInstance().queryAll()

        // 0: before the next prayer, 1: the next prayer, 2: after it
        var flag = 0
        val colors = listOf(
            com.base.library.R.color.c_80000A05,
            com.base.library.R.color.c_FF00732F,
            com.base.library.R.color.c_FF000A05
        )
        val icons = listOf(R.mipmap.none_ring, R.mipmap.silent_ring, R.mipmap.beep_ring)

        // The rows must be cleared first because this runs on every resume; otherwise each return
        // would append another set of rows.
        findViewById<LinearLayout>(R.id.ll_all_praper_time).removeAllViews()

        // Shows at most six rows, or fewer if the database holds fewer.
        prayerTimeList.take(6).forEach { prayer ->

            val item = View.inflate(this, R.layout.view_home_praper_time, null)

            val iconView = item.findViewById<View>(R.id.iv_item_tag)
            val nameView = item.findViewById<TextView>(R.id.tv_item_tag)
            val timeView = item.findViewById<TextView>(R.id.tv_item_time)

            // clockType is used as an index into icons, so it must be 0, 1 or 2.
            iconView.setBackgroundResource(icons[prayer.clockType])

            nameView.text = prayer.prytimeName
            timeView.text = prayer.showTime

            // Moving from 1 to 2 comes before the check below, so only the row right after the
            // highlighted one makes the switch. With rows past, past, future, future: the first
            // two keep flag 0, the third sets flag 1, and the fourth moves to 2. If no time is
            // still ahead, every row keeps flag 0.
            if (flag == 1) {
                flag = 2
            }

            if (prayer.timeMill >= curTime && flag == 0) {
                // Each row is freshly inflated, so the bold style never carries over between
                // refreshes.
                timeView.paint.setFakeBoldText(true)
                nameView.paint.setFakeBoldText(true)
                flag = 1
            }


            nameView.setTextColor(resources.getColor(colors[flag]))
            timeView.setTextColor(resources.getColor(colors[flag]))

            findViewById<LinearLayout>(R.id.ll_all_praper_time).addView(item)

            item.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("icon", prayer.iconId)
                bundle.putString("name", prayer.prytimeName)
                openActivity(ClockSetActivity::class.java, bundle)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // The shared image is deleted only when leaving for good, not on an ordinary stop.
        if (isFinishing) {
            findViewById<PrayerMonthView>(R.id.prayer_month_view).deleteImageFile()
        }
    }

}
