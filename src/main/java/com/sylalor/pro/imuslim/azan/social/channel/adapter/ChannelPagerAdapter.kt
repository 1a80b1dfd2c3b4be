/*
 * Serves the channel's page fragments and tab titles by position from the lists passed in. The
 * page count comes from fragments, so titles needs at least as many entries.
 */
package com.sylalor.pro.imuslim.azan.social.channel.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class ChannelPagerAdapter(fm: FragmentManager, private var titles: List<String>, private var fragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {
    
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
    
    override fun getCount(): Int {
        return fragments.size
    }
    
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
    
}
