package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean

/**
 * One swatch of the card editor's palette: color is a colour resource id; isDivider draws a grey border round it
 * (the white swatch).
 */
class Colors(val id: Int, val color: Int, var isChoice: Boolean, val isDivider: Boolean)
