/*
 * Shows one notice passed in through the starting intent, with its title, formatted creation time
 * and body, under a toolbar whose up button closes the screen.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.detail

import android.os.Parcelable
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import com.base.muslim.base.activity.InitActivity
import com.base.muslim.view.ArNumberTextView
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.notifications.common.bean.Notice
import java.text.SimpleDateFormat

class NoticeDetailActicity : InitActivity() {

    override fun prepare() {
        setContentView(R.layout.notifications_activity_system_notice_detail)
        // The intent must carry a Notice under notice_key, or the cast throws. It is assigned
        // before super.prepare() because initView reads this lateinit field.
        notice = intent.getParcelableExtra<Parcelable>("notice_key") as Notice
        super.prepare()
    }

    private lateinit var notice: Notice

    override fun initView() {
        findViewById<TextView>(R.id.notice_detail_title).text = notice.title
        findViewById<ArNumberTextView>(R.id.notice_time).text = formatTime(notice.create_date.toLong())
        findViewById<TextView>(R.id.notice_content).text = notice.body
    }

    override fun initData() {
        initToolbar()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.nitice_detail_toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the screen, and the item is still passed on to the superclass
            // afterwards.
            android.R.id.home -> finish()

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Treats the value as epoch milliseconds in the default time zone and shows no year. In UTC,
     * 86400000 becomes 02/01 00:00.
     */
    private fun formatTime(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("dd/MM HH:mm")
        return simpleDateFormat.format(time)
    }

    companion object
}
