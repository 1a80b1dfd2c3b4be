/*
 * Single callback that reports a click on the item at position pos.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.listener

interface ItemClickListener {
    fun onClick(pos: Int)
}
