/*
 * Runs as a foreground service that posts a prayer-time notification and, for type 2, also plays
 * the given sound. onCreate enters the foreground at once on channel_id_1. onStartCommand reads
 * the extras that AlarmBroadcastReceiver set and posts the notification. It then either stops the
 * service right away or, through the ringing flag, leaves the stop to the player's onStop
 * callback. onDestroy releases the player.
 */
package com.jalderix.muslim.main.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import android.text.format.DateUtils
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.utils.AudioPlayer
import com.jalderix.muslim.main.MainActivity

class AlarmService : Service() {

    // True while a type 2 alarm's sound plays.
    private var ringing = false
    /**
     * Built on first use; onDestroy also touches it, so it is built then even if no sound was
     * played.
     */
    private val playerUtil: AudioPlayer by lazy {
        AudioPlayer(object : AudioPlayer.PlayerCallback {
            // onStartCommand reads ringing right after play() returns, so the service stays up
            // only if this has run by then.
            override fun onStart() {
                ringing = true
            }

            override fun onProgress(progress: Double) {
            }

            override fun onPause() {
            }

            override fun onStop() {
                // The sound has ended or could not play, so the alarm's work is done.
                ringing = false
                stopSelf()
            }
        }, false)
    }

    override fun onCreate() {
        super.onCreate()
        // This keeps the startForegroundService promise made by the receiver. It uses id 1, and
        // from 8.0 on the notification needs a channel and an icon, so it takes the alarms' channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel("channel_id_1", "channel_name_1", NotificationManager.IMPORTANCE_HIGH))
        }
        startForeground(1, NotificationCompat.Builder(this, "channel_id_1").setSmallIcon(R.mipmap.ic_small_logo).build())
    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives a null type, and any type other than 1 or 2 matches no branch, so
        // nothing is shown and the service just stops.
        val type = intent?.getIntExtra("type", -1)
        val title = intent?.getStringExtra("title")
        val mp3 = intent?.getStringExtra("mp3")
        val content = intent?.getStringExtra("content")
        when {
            // For types 1 and 2 the title and content must be present, and type 2 also needs mp3;
            // the !! throws on a missing extra.
            type == 1 -> showNotification(title!!, content!!)
            type == 2 -> {
                showNotification(title!!, content!!)
                playerUtil.play(mp3!!)
            }
        }
        // Unless a sound plays, the alarm's work is done; a sound stops the service when it ends.
        if (!ringing) stopSelf(startId)

        // The base class result decides how the system treats the service if its process is
        // killed.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        playerUtil.release()
    }

    private fun showNotification(title: String, content: String) {
        // The task stack gives MainActivity its declared parents, so Back from the opened screen
        // goes to them rather than leaving the app.
        val resultIntent = Intent(application, MainActivity::class.java)
        val appContext = applicationContext
        val stackBuilder = TaskStackBuilder.create(appContext)
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.addNextIntent(resultIntent)
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, updated in place each time.
        val resultPendingIntent =
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //适配8.0通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel_id = "channel_id_1"
            val channel_name = "channel_name_1"
            val channel = NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_HIGH)
            manager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(application, "channel_id_1")
            .setSmallIcon(R.mipmap.ic_small_logo)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round))
            .setColor(resources.getColor(R.color.colorAccent))
            .setContentTitle(title)
            .setContentText(content)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setContentIntent(resultPendingIntent)
            .build()
        // The id is the time in whole seconds (1,700,000,000,123 ms gives 1,700,000,000), so
        // alarms in different seconds stay side by side while two in the same second replace each
        // other.
        manager.notify((System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS).toInt(), builder)
    }
}
