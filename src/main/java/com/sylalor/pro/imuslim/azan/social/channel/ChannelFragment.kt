/*
 * Shows two tabs of video lists, recommended and popular, each a ChannelVideoFragment that
 * receives its channel type through its arguments. initView fills the title and fragment lists in
 * matching order, and initData then passes them to a ChannelPagerAdapter and binds the tab layout
 * to the pager, so initView must run first. Selecting a tab reports a click event chosen by the
 * tab's text. A successful video-detail result passes the returned watch count to every page.
 */
package com.sylalor.pro.imuslim.azan.social.channel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.base.muslim.base.fragment.BaseFragment
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.channel.adapter.ChannelPagerAdapter
import com.sylalor.pro.imuslim.azan.social.channel.common.consts.ChannelConstants
import com.sylalor.pro.imuslim.azan.social.channel.common.utils.setIndicatorWidth
import com.sylalor.pro.imuslim.azan.social.channel.video.ChannelVideoFragment

import kotlinx.android.synthetic.main.social_fragment_channel.*

class ChannelFragment : BaseFragment() {

    // Titles and fragments are parallel lists: index 0 is recommend and index 1 is popular, and
    // the adapter reads both by the same position.
    private val titles: MutableList<String> = ArrayList()
    private val fragments: MutableList<ChannelVideoFragment> = ArrayList()
    private lateinit var pagerAdapter: ChannelPagerAdapter

    // Created on first access in initFragments; the same instance sits in fragments and later
    // receives the watch-count updates.
    private val recommendFragment: ChannelVideoFragment by lazy { ChannelVideoFragment() }
    private val popularFragment: ChannelVideoFragment by lazy { ChannelVideoFragment() }

    override fun initView() {

        initTitles()

        initFragments()

    }

    override fun initData() {

        setupViewPager()

        setupTabLayout()

    }

    private fun initTitles() {
        titles.add(resources.getString(R.string.social_recommend))
        titles.add(resources.getString(R.string.social_popular))
    }

    private fun initFragments() {

        recommendFragment.arguments = createArguments(ChannelConstants.CHANNEL_TYPE_RECOMMEND)
        popularFragment.arguments = createArguments(ChannelConstants.CHANNEL_TYPE_POPULAR)

        fragments.add(recommendFragment)
        fragments.add(popularFragment)

    }

    private fun setupViewPager() {

        pagerAdapter = ChannelPagerAdapter(fragmentManager, titles, fragments)

        view_pager_channel.adapter = pagerAdapter

    }

    private fun setupTabLayout() {

        tab_layout_channel_title.setupWithViewPager(view_pager_channel)

        // Deferred with post, so it runs after the tabs added by setupWithViewPager rather than
        // during this call.
        tab_layout_channel_title.post {
            tab_layout_channel_title.setIndicatorWidth(20, 20)
        }

        tab_layout_channel_title.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

                // The tab is identified by comparing its text with the recommend string, so any
                // other tab, including a null one, is reported as popular.
                val isRecommend = tab?.text == resources.getString(R.string.social_recommend)

                reportResource(if (isRecommend) R.string.cha_click_recommend else R.string.cha_click_popular)

            }
        })

    }

    // The type travels under CHANNEL_TYPE_KEY with the value recommend or popular.
    private fun createArguments(type: String): Bundle {

        val args = Bundle()

        args.putString(ChannelConstants.CHANNEL_TYPE_KEY, type)

        return args

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // A null result Intent ends here, so a return without data changes nothing.
        data ?: return

        if (Activity.RESULT_OK == resultCode && ChannelConstants.VIDEO_DETAIL_REQUEST_CODE == requestCode) {

            // Missing extras default to 0, so an update can go out with videoId 0 and a count of
            // 0.
            val videoId = data.getIntExtra(ChannelConstants.VIDEO_ID_KEY, 0)
            val videoWatchNum = data.getIntExtra(ChannelConstants.VIDEO_WATCH_NUM_KEY, 0)

            // Every page is told, whichever page opened the detail screen.
            fragments.forEach {
                it.updateWatchCount(videoId, videoWatchNum)
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated without attaching to the container, and the synthetic view references used in
        // initData resolve against this view.
        return inflater!!.inflate(R.layout.social_fragment_channel, container, false)
    }

}
