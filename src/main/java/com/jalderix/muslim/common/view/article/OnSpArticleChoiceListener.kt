/*
 * Callback receiving the scripture and the action type chosen in OperateWindow.
 */
package com.jalderix.muslim.common.view.article

import com.jalderix.muslim.common.downloadScripture.bean.Scripture

interface OnSpArticleChoiceListener {
    fun onChoice(scripture: Scripture, type: Int)
}
