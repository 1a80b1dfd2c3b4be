/*
 * Receives the presenter's notice list with its refresh flag, or an error signal.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.list.list.view

import com.sylalor.pro.imuslim.azan.portion.notifications.common.bean.Notice

interface NoticeView {

    fun showNotices(notices: List<Notice>, refresh: Boolean)

    fun showError()
}
