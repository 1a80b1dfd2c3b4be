/*
 * Shows two NoticeFragment tabs in a view pager, one built with the "News" argument and one with
 * "Notice", and picks the starting tab from the "notice_type" intent extra. initView reads the
 * type and builds the fragment list before setting up the pager, because the pager needs the list
 * and the starting tab depends on the type. The list order (news, then notice) must match the
 * title order, since the adapter pairs them by index. The back button and system back both open
 * the main activity and close this one.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.base.muslim.base.activity.InitActivity
import com.base.router.Router
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.common.ui.TabStripHelper
import com.sylalor.pro.imuslim.azan.portion.common.ui.TitledFragmentAdapter
import com.sylalor.pro.imuslim.azan.portion.notifications.list.NoticeFragment
import kotlinx.android.synthetic.main.common_activity_layout.*

class NotificationsActivity: InitActivity() {
    private lateinit var tabAdapter: TitledFragmentAdapter
    private val noticeFragment by lazy {
        NoticeFragment()
    }
    private val newsFragment by lazy {
        NoticeFragment()
    }
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private var noticeType = ""

    override fun prepare() {
        setContentView(R.layout.common_activity_layout)
        super.prepare()
    }

    override fun initView() {
        readNoticeType()
        setupFragments()
        setupViewPager()
    }

    private fun readNoticeType() {
        try {
            // When the extra is missing, the null cannot be stored in the non-null String and the
            // assignment throws; the empty catch keeps noticeType as "", which selects the first
            // tab.
            noticeType = intent.getStringExtra("notice_type")
        } catch (ex: Exception) { }
    }

    private fun setupFragments() {
        noticeFragment.arguments = buildArguments("Notice")
        newsFragment.arguments = buildArguments("News")
        // Index 0 is the news tab and index 1 the notice tab; setupViewPager's titles and
        // start-tab choice rely on this order.
        fragments.add(newsFragment)
        fragments.add(noticeFragment)
    }

    private fun setupViewPager() {
        // The first title pairs with newsFragment at index 0 and the second with noticeFragment at
        // index 1.
        titles.add(getString(R.string.notifications_notice_Message))
        titles.add(getString(R.string.notifications_Notice))
        tabAdapter = TitledFragmentAdapter(fragmentManager,titles,fragments)
        notice_viewPager.adapter = tabAdapter
        notice_TabLayout.setupWithViewPager(notice_viewPager,true)
        TabStripHelper.setTabMargins(notice_TabLayout, 45, 45)
        // For example, "system_notice" opens tab 1 (notice), while "", "News" or a missing extra
        // opens tab 0 (news).
        notice_viewPager.currentItem = if (TextUtils.isEmpty(noticeType) || !noticeType.contains("system")) 0 else 1
    }

    override fun initData() {
        notice_back_btn.setOnClickListener {
            openMainActivity()
        }
    }

    private fun buildArguments(type: String): Bundle {
        val arguments = Bundle()
        arguments.putString("arguments_key", type)
        return arguments
    }

    companion object {}

    override fun onBackPressed() {
        openMainActivity()
    }

    private fun openMainActivity() {
        // Opens the main screen by class name, then finishes so this screen is not left on the
        // back stack.
        Router.open(this, "com.jalderix.muslim.main.MainActivity")
        finish()
    }
}
