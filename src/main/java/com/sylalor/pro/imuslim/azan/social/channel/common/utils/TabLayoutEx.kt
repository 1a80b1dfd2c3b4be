/*
 * Changes the spacing of a TabLayout's tabs, and so the span of the indicator under each tab. It
 * reads the private mTabStrip field by reflection and gives each tab view zero padding and new
 * dp-based side margins.
 */
package com.sylalor.pro.imuslim.azan.social.channel.common.utils

import android.content.res.Resources
import android.support.design.widget.TabLayout
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout

fun TabLayout.setIndicatorWidth(marginLeft: Int, marginRight: Int) {
    // getDeclaredField searches only the runtime class itself, so it throws NoSuchFieldException
    // when called on a TabLayout subclass.
    val tabStrip = javaClass.getDeclaredField("mTabStrip")
    tabStrip.isAccessible = true
    val layout = tabStrip.get(this) as LinearLayout
    // The margins are given in dp and converted with the system display metrics. For example, 10
    // dp at density 2.0 gives 20 px, which toInt below truncates.
    val left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeft.toFloat(), Resources.getSystem().displayMetrics)
    val right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginRight.toFloat(), Resources.getSystem().displayMetrics)
    for (i in 0 until layout.childCount) {
        val child = layout.getChildAt(i)
        if (child != null) {
            child.setPadding(0, 0, 0, 0)
            val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.marginStart = left.toInt()
            params.marginEnd = right.toInt()
            child.layoutParams = params
            child.invalidate()
        }
    }
}
