package com.jalderix.muslim.common.utils.prayer

/**
 * One day's prayer times, with the day's index from today and its formatted date.
 */
data class PrayerCalTime(val dayNumber: Int, val day: String, val time:ArrayList<String>)
