/*
 * Handles the custom muslim_action broadcast by looking up the clock whose id arrives as
 * "actionId" and handing its type, sound path and title to AlarmService. It then arms the next
 * alarm from the first stored clock found past a point twenty minutes ahead. When no such clock is
 * stored, the user's day is set to today, the prayer alarms are rebuilt, and the lookup is
 * repeated once.
 */
package com.jalderix.muslim.main.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.base.library.utils.AbDateUtil
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.utils.AlarmScheduler
import com.jalderix.muslim.common.utils.prayer.PrayerScheduler
import com.jalderix.muslim.today.common.bean.Clock
import com.jalderix.muslim.today.common.db.ClockDb
import java.util.concurrent.TimeUnit

class AlarmBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        if ("android.intent.action.muslim_action" == intent.action) {
            // A missing actionId reads as -1, and when no clock comes back nothing is shown or
            // rescheduled.
            val clock = ClockDb.getInstance().queryBy(intent.getIntExtra("actionId", -1))
            if (clock != null) {
                val intentService = Intent(context, AlarmService::class.java)
                intentService.putExtra("type", clock.clockType)
                intentService.putExtra("content", context.getString(R.string.prape_time))
                intentService.putExtra("mp3", clock.clockVoicePath)
                intentService.putExtra("title", clock.prytimeName + "  " + clock.showTime)
                // From 8.0 on, the service must be started as a foreground service, and
                // AlarmService.onCreate keeps that promise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intentService)
                } else {
                    context.startService(intentService)
                }
                // The lookup point skips past the clock that just fired; at 05:00 it is 05:20.
                val newTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(20)
                var nextClock = ClockDb.getInstance().queryByMore(newTime)
                // With no later clock stored, today's date goes into the user before the prayer
                // alarms are rebuilt, so the rebuild can supply clocks for the second lookup.
                if (nextClock == null) {
                    val user = ShareSparse.getValueBy(ShareSparse.USER) as User
                    user.tody = AbDateUtil.getCurrentDate("yyyy-MM-dd")
                    ShareDataDb.getInstance().saveOrUpdate(user)
                    PrayerScheduler().schedulePrayerAlarms(user)
                    nextClock = ClockDb.getInstance().queryByMore(newTime)
                }
                if (nextClock != null) {
                    // The clock's id doubles as the alarm's request code.
                    AlarmScheduler.setAlarm(context, nextClock.id.toInt(), nextClock.clockTime)
                }
            }
        }
    }
}
