/*
 * Computes prayer times with PrayerSettings from the user's stored coordinates and calculation
 * options. getPrayerCalendar returns them for a run of days starting today. schedulePrayerAlarms
 * computes today's and tomorrow's times and writes them to ClockDb, creating clocks when there are
 * none and otherwise rewriting the first twelve stored clocks in two groups of six. saveClockTimes
 * turns each hour:minute string into a timestamp on the calendar's current date and pairs it by
 * position with a name, an icon and, when updating, a stored clock. The time-zone offset is read
 * once per call and used for every day computed.
 */
package com.jalderix.muslim.common.utils.prayer

import android.text.format.DateUtils
import com.base.library.retrofit_rx.RxRetrofitApp
import com.base.library.utils.AbDateUtil
import com.base.library.utils.AbStrUtil
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.today.common.bean.Clock
import com.jalderix.muslim.today.common.db.ClockDb
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class PrayerScheduler {

    /**
     * 获取从今天开始 dayNumber + 1 天的礼拜时间
     */
    fun getPrayerCalendar(user: User, dayNumber: Int): ArrayList<PrayerCalTime> {

        val latitude = user.lat
        val longitude = user.lng
        // Offset in hours, fractions kept (UTC+5:30 gives 5.5); it is taken for now, not for each
        // later day.
        var timeZone = Calendar.getInstance().timeZone.getOffset(Calendar.getInstance().timeInMillis) / DateUtils.HOUR_IN_MILLIS.toDouble()

        // Uses defaultTimeFormat rather than the user's own time format.
        val praysetting = PrayerSettings()
        praysetting.setTimeFormat(praysetting.defaultTimeFormat)
        praysetting.setCalcMethod(user.calcMethod)
        praysetting.setAsrJuristic(user.asrJuristic)

        praysetting.setAdjustHighLats(user.adjustHighLats)

        var calendar = Calendar.getInstance()
        calendar.time = Date()


        val prayList = ArrayList<PrayerCalTime>()
        // A negative dayNumber yields an empty list. The range is inclusive, so dayNumber 2 gives
        // three entries: today, tomorrow and the day after.
        if (dayNumber >= 0) {
            for (i in 0..dayNumber) {
                val cal = ArrayList<String>()
                cal.addAll(praysetting.getPrayerTimes(calendar, latitude, longitude, timeZone))
                val day = AbDateUtil.getStringByFormat(calendar.timeInMillis, AbDateUtil.dateFormatYMD)
                prayList.add(PrayerCalTime(i, day, cal))
                // Moves to the next day; the time-zone offset computed above is kept for it.
                calendar.add(Calendar.DATE, 1)
            }
        }
        return prayList
    }

    fun schedulePrayerAlarms(user: User) {
        val latitude = user.lat//lat
        val longitude = user.lng//lng
        // 时区偏移，单位为小时
        var timeZone = Calendar.getInstance().timeZone.getOffset(Calendar.getInstance().timeInMillis) / DateUtils.HOUR_IN_MILLIS.toDouble()

        val praysetting = PrayerSettings()
        praysetting.setCalcMethod(user.calcMethod)
        praysetting.setTimeFormat(user.timeFormat)
        praysetting.setAsrJuristic(user.asrJuristic)
        praysetting.setAdjustHighLats(user.adjustHighLats)
        praysetting.setCalcMethod(user.calcMethod)
        // The last setTimeFormat call is the one in effect, so the times use defaultTimeFormat, as
        // in getPrayerCalendar.
        praysetting.setTimeFormat(praysetting.defaultTimeFormat)

        var calendar = Calendar.getInstance()
        calendar.time = Date()

        // Both days are computed first, because the calendar is moved and then reset below.
        val todayTime = praysetting.getPrayerTimes(calendar, latitude, longitude, timeZone)
        calendar.add(Calendar.DATE, 1)//调到明天
        var nextdayTime = praysetting.getPrayerTimes(calendar, latitude, longitude, timeZone)

        val db = ClockDb.getInstance()
        val clocks = db.queryAll()

        if (AbStrUtil.isEmpty(clocks)) {//没有闹钟时新建今明两天的闹钟
            // Reset to now, since the calendar was moved to tomorrow above.
            calendar.time = Date()
            saveClockTimes(todayTime, clocks, calendar, false)
            calendar.add(Calendar.DATE, 1)//调到明天
            saveClockTimes(nextdayTime, clocks, calendar, false)
        } else {
            calendar.time = Date()
            // The first six stored clocks are treated as today's. This expects at least six stored
            // clocks, matched to today's times by position.
            val subClocks = clocks.subList(0, 6)
            saveClockTimes(todayTime, subClocks, calendar, true)
            calendar.add(Calendar.DATE, 1)//调到明天
            // Tomorrow's clocks, indices 6 to 11, are rewritten only when at least twelve clocks
            // are stored.
            if (clocks.size > 11) {
                val nextDayClocks = clocks.subList(6, 12)
                saveClockTimes(nextdayTime, nextDayClocks, calendar, true)
            }
        }
    }

    /**
     * Stops at the first entry that has no colon or whose parts are not numbers; entries already
     * handled stay saved.
     */
    private fun saveClockTimes(times: ArrayList<String>, clocks: MutableList<Clock>, calendar: Calendar, update: Boolean) {

        val clock_names = RxRetrofitApp.getApplication().getResources().getStringArray(R.array.pray_time_name)
        val icons = RxRetrofitApp.getApplication().getResources().getStringArray(R.array.pray_time_icon)
        var tmpIndex = 0
        for (item in times) {
            if (!item.contains(":")) {
                return
            }
            var tmpTime = item.split(":")
            try {
                // Keeps the calendar's date and sets the hour and minute, with seconds at zero;
                // "05:12" becomes 05:12:00 on that day.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), tmpTime[0].toInt(), tmpTime[1].toInt(), 0)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return
            }
            val day = AbDateUtil.getStringByFormat(calendar.timeInMillis, AbDateUtil.dateFormatYMD)
            if (update) {
                // The clock at the same position as the time is overwritten, and its name is reset
                // from the array.
                var clock = clocks[tmpIndex]
                clock.timeMill = calendar.timeInMillis
                clock.timeYMD = day
                clock.prytimeName = clock_names[tmpIndex]
                // The alarm fires preMunite minutes early. For example, a prayer at 05:12 with
                // preMunite 10 rings at 05:02.
                clock.clockTime = calendar.timeInMillis - TimeUnit.MINUTES.toMillis(clock.preMunite.toLong())
                ClockDb.getInstance().update(clock)
            } else {
                var clock_mp3_names = RxRetrofitApp.getApplication().getResources().getStringArray(R.array.local_clock_mp3_en)
                // New clocks take the first sound name from local_clock_mp3_en under clock_mp3/,
                // and the name and icon at the same index as the time.
                val clock = Clock(calendar.timeInMillis, 0, calendar.timeInMillis, 2, "clock_mp3/${clock_mp3_names[0]}", clock_names[tmpIndex], icons[tmpIndex], day)
                ClockDb.getInstance().save(clock)
            }
            tmpIndex++
        }
    }
}
