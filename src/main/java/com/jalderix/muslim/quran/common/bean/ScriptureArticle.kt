package com.jalderix.muslim.quran.common.bean

import com.jalderix.muslim.common.downloadScripture.bean.Scripture

/**
 * 经文文章
 */
data class ScriptureArticle(
    var currentP: Int,
    val spData: List<Scripture>
)
