package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean

/**
 * One font of the card editor: fontName is shown, fongType is its file under assets/fonts/.
 */
class Fonts(val id: Int, val fontName: String, val fongType: String, var isChoice: Boolean)
