/*
 * Callbacks a host implements to receive azkar list results: user and official pages with a
 * first-page flag, list errors, button clicks and counts.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.listener

import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean

interface AzkarListCallback {
    fun showListError()

    fun showAzkars(datas: List<AzkarBean>, firstPage: Boolean)

    fun onButtonClick(position: Int, btnType: String)

    fun showOfficialAzkars(datas: List<AzkarBean>, firstPage: Boolean)

    fun showCount(count: Int, btnType: String)
}
