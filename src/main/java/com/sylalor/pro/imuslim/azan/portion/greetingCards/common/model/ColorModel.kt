/*
 * Supplies the fixed palette of color resource ids for greeting cards, wrapped as Colors beans
 * with 1-based ids. getAllColor refills a shared id list and passes it to getColors, which refills
 * the shared bean list. Because both lists belong to the singleton, a list returned by an earlier
 * call is rebuilt in place by the next call.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model

import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Colors

object ColorModel {
    /**
     * Scratch list of color resource ids, emptied and refilled by each getAllColor call.
     */
    private val colors = ArrayList<Int>()
    private val colorBeans = ArrayList<Colors>()
    /**
     * The order of the adds sets each color's id: the first entry gets id 1 and the thirtieth gets
     * id 30.
     */
    fun getAllColor(): ArrayList<Colors> {
        colors.clear()
        colors.add(R.color.c_000000)
        colors.add(R.color.c_ffffff)
        colors.add(R.color.colorPrimary)
        colors.add(R.color.colorPrimaryDark)
        colors.add(R.color.c_000080)
        colors.add(R.color.c_008000)
        colors.add(R.color.c_abcdf0)
        colors.add(R.color.c_FF3030)
        colors.add(R.color.c_ff8800)
        colors.add(R.color.c_00ff33)
        colors.add(R.color.c_A52A2A)
        colors.add(R.color.c_808080)
        colors.add(R.color.c_FFFF00)
        colors.add(R.color.c_800080)
        colors.add(R.color.c_0000FF)
        colors.add(R.color.c_edaf00)
        colors.add(R.color.c_b0d844)
        colors.add(R.color.c_cf438a)
        colors.add(R.color.c_8B6914)
        colors.add(R.color.c_00FFFF)
        colors.add(R.color.c_FF7878)
        colors.add(R.color.c_9D9D9D)
        colors.add(R.color.checkColor)
        colors.add(R.color.c_334139)
        colors.add(R.color.c_FF5234)
        colors.add(R.color.c_9900732F)
        colors.add(R.color.c_967828)
        colors.add(R.color.c_0571FA)
        colors.add(R.color.c_AEEEEE)
        colors.add(R.color.c_00CDCD)
        return getColors(colors)
    }

    /**
     * Flags only index 1 (the second color, white) as a divider, drawn with a border; none starts chosen.
     * The list is cleared and refilled on each call and is the same instance every time.
     */
    private fun getColors(colors: ArrayList<Int>): ArrayList<Colors> {
        // Clearing first keeps exactly one bean per color, however often the method is called.
        colorBeans.clear()
        for (i in 0 until colors.size) {
            if (i == 1) {
                colorBeans.add(Colors(i + 1, colors[i], false, true))
            } else {
                colorBeans.add(Colors(i + 1, colors[i], false, false))
            }
        }
        return colorBeans
    }
}
