package com.jalderix.muslim.quran.common.event

/**
 * 经文阅读背景改变事件
 */
class ScriptureBgUpdateEvent()
