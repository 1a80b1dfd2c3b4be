/*
 * Hosts a two-tab pager for picking greeting card pictures, with an Images page and a Gifs page.
 * Each page is a SelectImageFragment told its kind by a Bundle flag. initView fills the fragment
 * list, then the title list, hands both to a TitledFragmentAdapter and links the tab strip to the
 * pager. initData wires the back button and registers the activity as page listener, so each
 * selected page is reported. Views are looked up once through findViewCached and kept in a map
 * keyed by resource id.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView

import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.common.ui.TabStripHelper
import com.sylalor.pro.imuslim.azan.portion.common.ui.TitledFragmentAdapter
import com.sylalor.pro.imuslim.azan.portion.greetingCards.image.SelectImageFragment

import java.util.ArrayList
import java.util.HashMap

class SelectImageActivity : InitActivity(), ViewPager.OnPageChangeListener {

    private lateinit var selectPageAdapter: TitledFragmentAdapter


    override fun prepare() {
        // The lookups below assume this layout holds notice_viewPager, notice_TabLayout and
        // notice_back_btn; the !! calls throw if any is absent.
        setContentView(R.layout.common_activity_layout)
        super.prepare()
    }

    override fun initView() {
        setupFragments()
        setupViewPager()
    }

    private fun setupFragments() {
        // The order of the fragments must match the order of the titles added in setupViewPager,
        // so that index 0 is Images and index 1 is Gifs.
        imagesFragment.arguments = createArguments("Images")
        gifsFragment.arguments = createArguments("Gifs")
        fragments.add(imagesFragment)
        fragments.add(gifsFragment)
    }

    private fun setupViewPager() {
        titles.add(getString(R.string.greeting_cards_Images))
        titles.add(getString(R.string.greeting_cards_Gifs))
        selectPageAdapter = TitledFragmentAdapter(fragmentManager, titles, fragments)
        findViewCached<ViewPager>(R.id.notice_viewPager)!!.adapter = selectPageAdapter
        // Passing true makes the tabs rebuild whenever the pager's adapter changes.
        findViewCached<TabLayout>(R.id.notice_TabLayout)!!.setupWithViewPager(
            findViewCached(R.id.notice_viewPager),
            true
        )
        TabStripHelper.setTabMargins(findViewCached<TabLayout>(R.id.notice_TabLayout)!!, 55, 55)
    }

    override fun initData() {
        findViewCached<ImageView>(R.id.notice_back_btn)!!.setOnClickListener {
            finish()
        }
        findViewCached<ViewPager>(R.id.notice_viewPager)!!.addOnPageChangeListener(this)
    }

    /**
     * Each fragment is created on first access, which happens in setupFragments.
     */
    private val imagesFragment by lazy { SelectImageFragment() }
    private val gifsFragment by lazy { SelectImageFragment() }
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Position 0 reports the images string; any other position, here only 1, reports the Gifs
        // string.
        report(
            getString(
                if (position == 0) {
                    R.string.gc_click_images
                } else {
                    R.string.gc_click_Gifs
                }
            )
        )
    }

    /*** Utils ***/

    private fun createArguments(
        flag: String
    ) = Bundle().apply {
        putString(SelectImageFragment.ARGUMENTS_KEY, flag)
    }

    private var cachedViews: HashMap<Int, View?>? = null

    fun <T : View> findViewCached(resId: Int): T? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        // A null entry is looked up again, so ids missing from the layout are never served from
        // the cache.
        var view: View? = cachedViews!![resId]
        if (view == null) {
            view = findViewById(resId)
            cachedViews!![resId] = view
        }
        // The cast is unchecked under erasure, so a wrong T fails only where the caller uses the
        // result.
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }
}
