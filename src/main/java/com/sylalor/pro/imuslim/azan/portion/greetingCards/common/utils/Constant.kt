/*
 * Defines the string keys for a picture bean and a text bean.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.utils

object Constant {
    const val PICTURE_BEAN_KEY = "picture_bean"
    const val TEXT_BEAN_KEY = "text_bean"
}
