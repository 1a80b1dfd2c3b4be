package com.sylalor.pro.imuslim.azan.portion.azkar.common.listener

import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean

/**
 * Feedback for a paged azkar list; firstPage tells the view whether to replace or append.
 */
interface AzkarListCallback {
    fun hideLoading2()

    fun showLoadMoreData(datas: List<AzkarBean>, firstPage: Boolean)

    fun showLoadMoreError(errorCode: Int, errorMessage: String)

    fun showData(datas: List<AzkarBean>, firstPage: Boolean)

    fun showError(errorCode: Int, errorMessage: String)
}
