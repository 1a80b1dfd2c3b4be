/*
 * Runs the alarm path end to end on the application's shadow alarm manager. `fire` arms one clock
 * through `AlarmScheduler`, fires that alarm, drains the main looper and hands back the service
 * intent the receiver started. The first test seeds two clocks and fires the earlier one, then
 * builds `AlarmService` from that intent by hand to check its notifications and when it stops
 * itself. The second test builds the user's prayer clocks and moves every one into the past before
 * firing, so the receiver has nothing ahead to arm until it rebuilds. Both tests share `ClockDb`
 * and the alarm manager, so each empties the table first.
 */
package com.jalderix.muslim.main.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;
import com.jalderix.muslim.common.utils.AlarmScheduler;
import com.jalderix.muslim.common.utils.prayer.PrayerScheduler;
import com.jalderix.muslim.today.common.bean.Clock;
import com.jalderix.muslim.today.common.db.ClockDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * A prayer's alarm going off: the receiver loads its clock, the service notifies (and rings), and the next
 * clock is armed, rebuilding the clocks when none is left.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * `assertArmed` reads the next scheduled alarm from this shadow.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Arms the clock as the Today tab does and lets its alarm go off; gives the service it starts. */
    public static Intent fire(Clock clock) {
        // `fire` is static so other test classes can call it, so it looks up the application and
        // the alarm shadow itself instead of using the instance fields.
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The clock id passed here is what `assertArmed` later expects back as the `actionId`
        // extra of the alarm's intent.
        AlarmScheduler.INSTANCE.setAlarm(app, clock.getId().intValue(), clock.getClockTime());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Stops at once if some other alarm is next, since `fireAlarm` would then deliver the
        // wrong one.
        assertEquals(clock.getClockTime(), alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        // Runs what the broadcast queued on the main looper before the started service is read.
        ShadowLooper.idleMainLooper();
        // This is null when the receiver started no service, so the caller's `getComponent` call
        // fails in that case.
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Checks both the trigger time and the `actionId` saved in the alarm's pending intent, so an
     * alarm for another clock at the same time still fails; -1 is only the default when the extra
     * is absent.
     */
    private void assertArmed(Clock clock) {
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(clock.getClockTime(), next.getTriggerAtMs());
        assertEquals(clock.getId().intValue(), shadowOf(next.operation).getSavedIntent().getIntExtra("actionId", -1));
    }

    @Test
    public void alarmNotifiesRingsAndArmsTheNextClock() {
        // Collects every data source the media player prepares. The provider gives each a 1000 ms
        // length, which is why one second of looper time later ends the ring.
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ClockDb db = ClockDb.getInstance();
        db.delete();
        long now = System.currentTimeMillis();
        // Asr is due now with type 2, and Maghrib is three hours later with type 1. The asserts
        // below treat the first as ringing and the second as notify-only.
        db.save(new Clock(now, 0, now, 2, "clock_mp3/adhan.mp3", "Asr", "asr", "2024-05-01"));
        long maghrib = now + TimeUnit.HOURS.toMillis(3);
        db.save(new Clock(maghrib, 0, maghrib, 1, "clock_mp3/adhan.mp3", "Maghrib", "maghrib", "2024-05-01"));
        // Reading by index relies on `queryAll` giving Asr at 0 and Maghrib at 1.
        Clock asr = db.queryAll().get(0);

        Intent service = fire(asr);
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        // Firing Asr must leave Maghrib's alarm as the next one armed.
        assertArmed(db.queryAll().get(1));

        // The receiver's `startService` is only recorded, not run, so the service is built and
        // started here with start id 1.
        AlarmService ringing = Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // it runs in the foreground with a notification on a channel of the app
        Notification foreground = shadowOf(ringing).getLastForegroundNotification();
        assertNotNull(manager.getNotificationChannel(foreground.getChannelId()));
        assertNotNull(foreground.getSmallIcon());
        // Notifications without a title are dropped from the count, so exactly one titled
        // notification must have been posted.
        List<Notification> posted = shadowOf(manager)
                .getAllNotifications().stream().filter(n -> n.extras.get(Notification.EXTRA_TITLE) != null).collect(Collectors.toList());
        assertEquals(1, posted.size());
        // The title is the prayer name, two spaces, then the clock's show time.
        assertEquals("Asr  " + asr.getShowTime(), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It is time for prayer", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("com.jalderix.muslim.main.MainActivity",
                shadowOf(posted.get(0).contentIntent).getSavedIntents()[0].getComponent().getClassName());
        // a sound clock also plays its ring, and the service stops itself when the ring ends
        assertEquals(1, played.size());
        // While the 1000 ms ring plays the service must still be alive; a second of looper time
        // lets the end of playback stop it.
        assertFalse(shadowOf(ringing).isStoppedBySelf());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(ringing).isStoppedBySelf());
        // a notification-only clock's service stops itself once it has notified
        AlarmService quiet = Robolectric.buildService(AlarmService.class, fire(db.queryAll().get(1))).create().startCommand(0, 2).get();
        assertTrue(shadowOf(quiet).isStoppedBySelf());
    }

    @Test
    public void noClockLeftRebuildsTodayAndTomorrowBeforeArming() {
        // This is the same user object the app reads, so these coordinates feed the schedule built
        // next.
        User user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        user.setLat(21.4225);
        user.setLng(39.8262);
        ClockDb db = ClockDb.getInstance();
        db.delete();
        // Fills `ClockDb` with the user's prayer clocks. The loop then moves each one three days
        // back so none lies ahead of now.
        new PrayerScheduler().schedulePrayerAlarms(user);
        for (Clock clock : db.queryAll()) {
            clock.setTimeMill(clock.getTimeMill() - TimeUnit.DAYS.toMillis(3));
            // `clockTime` is kept equal to `timeMill`, because `fire` asserts the alarm triggers
            // at `clockTime`.
            clock.setClockTime(clock.getTimeMill());
            db.update(clock);
        }

        // Index 11 needs at least twelve stored clocks. With all of them past, firing one makes
        // the receiver rebuild before it arms.
        fire(db.queryAll().get(11));
        long soon = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(20);
        // The clock stored at or after twenty minutes from now must exist after the rebuild and
        // must be the one armed.
        Clock next = db.queryByMore(soon);
        assertTrue(next.getTimeMill() >= soon);
        assertArmed(next);
    }
}
