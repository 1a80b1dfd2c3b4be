/*
 * Receives text style changes from the editing panels; AaFragment calls only setTextSize and
 * setFontType.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.listener

interface EditCardListener {
    fun setTextSize(size : Float)

    fun setOpacity(opacity : Float)

    fun setShadow(shadow : Float)

    fun setFontType(fontType : String)

    fun setColor(color : Int)

    fun setArrangement(arrangement : Int)
}
