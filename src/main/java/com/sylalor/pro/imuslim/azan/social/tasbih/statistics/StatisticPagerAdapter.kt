/*
 * Supplies the statistic pager with one TasbihStatisticFragment and one tab title per
 * StatisticDate in titleList. Fragments are built on demand in getItem and kept in a list indexed
 * by position, so a later getItem call for the same position returns the same instance. getCount
 * reads titleList on every call, so the number of pages follows whatever that list holds at the
 * time.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.statistics

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.base.library.utils.AbNumberUtil
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticDate
import com.sylalor.pro.imuslim.azan.social.tasbih.common.utils.to2String
import java.util.Locale

class StatisticPagerAdapter(fm: FragmentManager, private val titleList: List<StatisticDate>) :
    FragmentStatePagerAdapter(fm) {
    /**
     * Index i holds the fragment built with titleList[i] when it was created; entries are only
     * appended and never replaced.
     */
    private val fragments: MutableList<TasbihStatisticFragment> = mutableListOf()
    override fun getItem(position: Int): Fragment {
        // Missing slots up to position are filled, each with its own date.
        while (fragments.size <= position) {
            val fragment = TasbihStatisticFragment()
            val bundle = Bundle()
            // Key must match the one read in TasbihStatisticFragment.initView.
            bundle.putSerializable("tasbih_content", titleList[fragments.size])
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        return fragments[position]
    }

    override fun getCount(): Int {
        return titleList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList.get(position).formatTitle()
    }

    /**
     * Mode 0 joins day/month, mode 1 joins month/year and mode 2 uses the year alone, each part
     * formatted by to2String; any other mode leaves the title empty.
     */
    private fun StatisticDate.formatTitle(): CharSequence {
        var text = ""
        when (this.mode) {
            0 -> {
                text = day.to2String() + "/" + month.to2String()
            }

            1 -> {
                text = month.to2String() + "/" + year.to2String()
            }

            2 -> {
                text = year.to2String()
            }

        }
        // Language codes containing "ar" get the title passed through
        // AbNumberUtil.convertToNumber; every other locale gets it unchanged.
        val language: String = Locale.getDefault().language
        return if (language.contains("ar")) {
            AbNumberUtil.convertToNumber(text)
        } else{
            text
        }
    }
}
