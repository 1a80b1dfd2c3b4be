/*
 * Reads parallel arrays of greeting card font names and types from resources once, when the
 * singleton is first used, and pairs them by index. Each read of allFonts returns a new list with
 * ids starting at 1 and passes true only for the first font.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model

import com.base.library.retrofit_rx.RxRetrofitApp
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Fonts

object FontModel {
    private val fontNames: Array<String>
    private val fontTypes: Array<String>

    init {
        fontTypes = RxRetrofitApp.getApplication().getResources().getStringArray(R.array.greeting_cards_font_type)
        fontNames = RxRetrofitApp.getApplication().getResources().getStringArray(R.array.greeting_cards_font_name)
    }

    val allFonts: ArrayList<Fonts>
        get() {
            val fonts = ArrayList<Fonts>()
            // The loop runs over fontNames, so fontTypes must hold at least as many entries.
            for (i in fontNames.indices) {
                if (i == 0) {
                    fonts.add(Fonts(i + 1, fontNames[i], fontTypes[i], true))
                } else {
                    fonts.add(Fonts(i + 1, fontNames[i], fontTypes[i], false))
                }
            }
            return fonts
        }
}
