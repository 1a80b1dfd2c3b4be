/*
 * Feeds a ViewPager from two parallel lists: fragments supplies the pages and the count, and
 * titles supplies each page's label.
 */
package com.sylalor.pro.imuslim.azan.portion.common.ui

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class TitledFragmentAdapter(
    private val fragmentManager: FragmentManager,
    private val titles: List<String>,
    private val fragments: List<Fragment>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount() = fragments.size

    /**
     * titles must be at least as long as fragments, or this throws for the later pages.
     */
    override fun getPageTitle(position: Int) = titles[position]

}
