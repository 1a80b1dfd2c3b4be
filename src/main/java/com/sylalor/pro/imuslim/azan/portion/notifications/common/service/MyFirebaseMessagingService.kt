/*
 * Turns incoming Firebase data messages into a system notification that opens
 * NotificationsActivity. onMessageReceived drops messages with no data or an empty title, then
 * passes the title and "msg_type" to showNotification. showNotification builds an intent carrying
 * the type as "notice_type", wraps it in a pending intent, creates the channel on Android O and
 * later, and posts the notification. The activity later uses the type to choose its starting tab.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.common.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.notifications.NotificationsActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val titleKey = "title"
    private val msgTypeKey = "msg_type"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data.takeIf {
            it.isNotEmpty()
        }?.let{
            val title = it[titleKey]
            // This return leaves onMessageReceived itself, because let is inline, so no
            // notification is shown.
            if(TextUtils.isEmpty(title)) return
            val msgType = it[msgTypeKey]
            // A message with a title is expected to carry msg_type too; the !! throws when that
            // key is absent.
            showNotification(title!!, msgType!!)
        }
    }

    private fun showNotification(title: String, msgType: String) {
        val intent = Intent(this, NotificationsActivity::class.java)
        // NotificationsActivity reads this extra; a value containing "system" opens its notice
        // tab.
        intent.putExtra("notice_type", msgType)
        // If NotificationsActivity is already in the task, the activities above it are cleared
        // instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT)

        val channelId = getString(R.string.firebase_default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_small_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                .setColor(resources.getColor(R.color.colorAccent))
                .setContentTitle(title)
                .setContentText(baseContext.resources.getString(R.string.notifications_see_details))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must use the same channelId as the builder, because Android O and later
            // do not show notifications posted to a channel that does not exist.
            val channel = NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // Reusing ID 0 makes each new notification replace the previous one rather than stack.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }
}
