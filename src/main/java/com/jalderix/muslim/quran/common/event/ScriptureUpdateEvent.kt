package com.jalderix.muslim.quran.common.event

import com.jalderix.muslim.common.downloadScripture.bean.ScriptureRecord

/**
 * 经文阅读进度发生改变事件
 */
data class ScriptureUpdateEvent(val position: Int, val scriptureRecord: ScriptureRecord)
