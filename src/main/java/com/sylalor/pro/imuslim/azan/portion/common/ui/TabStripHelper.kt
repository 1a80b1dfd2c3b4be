/*
 * Gives every tab of a TabLayout equal width and the given side margins. It reaches, through
 * reflection, the private LinearLayout that holds the tab views, then resets each child's padding
 * and layout params.
 */
package com.sylalor.pro.imuslim.azan.portion.common.ui

import android.content.res.Resources
import android.support.design.widget.TabLayout
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import java.lang.reflect.Field

object TabStripHelper {
    fun setTabMargins(
        tabs: TabLayout,
        startMarginDP: Int,
        endMarginDP: Int
    ) {
        // The tab views live in the private "mTabStrip" LinearLayout of TabLayout
        val c: Class<*> = tabs.javaClass
        var tabStrip: Field? = null
        try {
            tabStrip = c.getDeclaredField("mTabStrip")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

        // A private field must be made accessible before reflection can read it.
        tabStrip?.isAccessible = true
        var linearLayout: LinearLayout? = null
        try {
            if (tabStrip != null) linearLayout = tabStrip[tabs] as LinearLayout
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // Dp values become pixels using the system display metrics. For example, 8 dp at density
        // 2.0 gives 16 px, truncated by toInt.
        val startMarginPx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startMarginDP.toFloat(), Resources.getSystem().displayMetrics)
                .toInt()
        val endMarginPx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, endMarginDP.toFloat(), Resources.getSystem().displayMetrics)
                .toInt()
        val num = linearLayout!!.childCount
        for (i in 0 until num) {
            val tabView: View = linearLayout.getChildAt(i)
            tabView.setPadding(0, 0, 0, 0)
            // Width 0 with weight 1.0 splits the strip evenly: three tabs each get a third of the
            // width left after the margins.
            val layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
            )
            layoutParams.leftMargin = startMarginPx
            layoutParams.rightMargin = endMarginPx
            tabView.layoutParams = layoutParams
            // Only the children present now are changed, so call this after the tabs have been
            // added.
            tabView.invalidate()
        }
    }
}
