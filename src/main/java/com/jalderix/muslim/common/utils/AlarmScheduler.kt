package com.jalderix.muslim.common.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.jalderix.muslim.main.alarm.AlarmBroadcastReceiver

/**
 * Arms the prayer alarms: one exact wake-up alarm per clock id, which AlarmBroadcastReceiver gets
 * with the id as "actionId". Setting a clock again replaces its earlier alarm.
 */
object AlarmScheduler {

    /**
     * triggerAtMillis is wall-clock milliseconds since the epoch, as RTC_WAKEUP reads it, and the
     * alarm wakes the device.
     */
    fun setAlarm(context: Context, requestCode: Int, triggerAtMillis: Long) {
        val intent = Intent(context, AlarmBroadcastReceiver::class.java)
            .setAction("android.intent.action.muslim_action")
            .putExtra("actionId", requestCode)
        // The same requestCode yields a matching PendingIntent. FLAG_UPDATE_CURRENT then refreshes
        // its extras, and the new alarm replaces the old one.
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This call fires even in Doze, but it exists only from API 23.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        }
    }
}
