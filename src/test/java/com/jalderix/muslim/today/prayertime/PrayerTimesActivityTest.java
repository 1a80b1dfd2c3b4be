/*
 * Exercises PrayerTimesActivity under Robolectric with native graphics and a StandInServerRule.
 * The first test fills ClockDb with six clocks for today around the current time. It checks the
 * rows and their colours, waits for the month table to be built and saved as a .jpg, and opens its
 * zoom dialog and the share chooser. It then opens the Asr clock setup and expects the image to be
 * deleted once the screen stops. The second test lets PrayerScheduler make the clocks, switches
 * Asr to another clock type in ClockSetActivity, and then fires Asr's alarm through AlarmService.
 * It expects a notification, no sound played and the silent icon on the Asr row.
 */
package com.jalderix.muslim.today.prayertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.library.utils.AbDateUtil;
import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;
import com.jalderix.muslim.common.utils.prayer.PrayerScheduler;
import com.jalderix.muslim.main.alarm.AlarmBroadcastReceiverTest;
import com.jalderix.muslim.main.alarm.AlarmService;
import com.jalderix.muslim.today.common.bean.Clock;
import com.jalderix.muslim.today.common.db.ClockDb;
import com.jalderix.muslim.today.prayertime.clock.ClockSetActivity;
import com.jalderix.muslim.today.prayertime.month.PrayerImageDialog;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServerRule;

/**
 * The prayer times screen: today's six clocks with the next one marked, the 30-day table saved as an image,
 * shown zoomed and shared, and each clock's alarm setup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrayerTimesActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsTheClocksAndSharesTheMonthTable() throws InterruptedException {
        // The screen shows the city held by the in-memory user, which is why only the ShareSparse
        // user is changed here and not a saved copy.
        User user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        user.setCity("Mecca");
        user.setLat(21.4225);
        user.setLng(39.8262);
        ClockDb db = ClockDb.getInstance();
        db.delete();
        String[] names = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        long now = System.currentTimeMillis();
        for (int i = 0; i < 6; i++) {
            // Clock i falls at now + (i - 2) hours + 5 minutes. So Fajr is 1:55 ago, Sunrise 0:55
            // ago, Dhuhr is due in 1:05 and is the next clock, and Asr follows in 2:05.
            long time = now + TimeUnit.HOURS.toMillis(i - 2) + TimeUnit.MINUTES.toMillis(5);
            // The types run 0, 1, 2, 0, 1, 2, so Asr gets type 0.
            db.save(new Clock(time, 0, time, i % 3, "clock_mp3/adhan.mp3", names[i], names[i].toLowerCase(), AbDateUtil.getCurrentDate("yyyy-MM-dd")));
        }

        ActivityController<PrayerTimesActivity> controller = Robolectric.buildActivity(PrayerTimesActivity.class).setup();
        PrayerTimesActivity activity = controller.get();
        assertEquals("Mecca", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        ViewGroup rows = activity.findViewById(R.id.ll_all_praper_time);
        assertEquals(6, rows.getChildCount());
        // The first two colours are the same for the two clocks already past. The third marks
        // Dhuhr as the next clock and the fourth is used for the clocks after it. Only the first
        // four rows are checked.
        int[] colors = {R.color.c_80000A05, R.color.c_80000A05, R.color.c_FF00732F, R.color.c_FF000A05};
        for (int i = 0; i < 4; i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_item_tag);
            assertEquals(names[i], name.getText().toString());
            assertEquals(activity.getResources().getColor(colors[i]), name.getCurrentTextColor());
        }

        // header and 31 days, then the table as an image
        ViewGroup table = activity.findViewById(R.id.ll_time);
        // The first file found in this folder is taken as the table image below, so nothing else
        // may be written there.
        File dir = activity.getExternalFilesDir(null);
        // The table rows are added after setup, so the count is polled. Row 1 must be today's
        // date, so the table starts today.
        await(() -> table.getChildCount() == 32);
        assertEquals(AbDateUtil.getCurrentDate("yyyy-MM-dd"), ((TextView) table.getChildAt(1).findViewById(R.id.tv_date)).getText().toString());
        // a tap zooms the table once its image is saved
        View all = activity.findViewById(R.id.ll_all_ui);
        // The click sits inside the wait because a tap opens PrayerImageDialog only after the
        // image has been saved. Earlier taps do not open it.
        await(() -> {
            all.performClick();
            return ShadowDialog.getLatestDialog() instanceof PrayerImageDialog;
        });
        File image = dir.listFiles()[0];
        assertTrue(image.getName().endsWith(".jpg") && image.length() > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.iv_share).performClick();
        // The share button starts a chooser, and the ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT. Its stream must point at the saved image.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(image.getName()));

        // Row 3 is Asr. Its click passes the lowercase key as "icon" and the display name as
        // "name" to ClockSetActivity.
        rows.getChildAt(3).performClick();
        Intent ring = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockSetActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("asr", ring.getStringExtra("icon"));
        assertEquals("Asr", ring.getStringExtra("name"));

        activity.finish();
        controller.pause().stop();
        // The image must be gone once the finished screen has been paused and stopped.
        assertFalse(image.exists());
    }

    @Test
    public void notificationOnlyForAsrShowsTheSilentIconAndItsAlarmDoesNotRing() {
        List<Object> played = new ArrayList<>();
        // Every source handed to a MediaPlayer is recorded, so an empty list at the end means the
        // alarm played nothing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        User user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        user.setLat(21.4225);
        user.setLng(39.8262);
        ClockDb db = ClockDb.getInstance();
        db.delete();
        // The rows below come from the clocks that the scheduler writes for the user's
        // coordinates, because ClockDb was just emptied.
        new PrayerScheduler().schedulePrayerAlarms(user);
        ActivityController<PrayerTimesActivity> controller = Robolectric.buildActivity(PrayerTimesActivity.class).setup();
        ViewGroup rows = controller.get().findViewById(R.id.ll_all_praper_time);
        rows.getChildAt(3).performClick();
        // The prayer screen is paused while ClockSetActivity runs from the intent it started, then
        // resumed so that its rows are redrawn from the changed clocks.
        controller.pause();
        ActivityController<ClockSetActivity> clockSet = Robolectric.buildActivity(ClockSetActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup();
        RadioGroup types = clockSet.get().findViewById(R.id.rg_clock_type);
        // The third radio button starts out checked. Clicking the second one switches Asr to clock
        // type 1.
        assertTrue(((RadioButton) types.getChildAt(2)).isChecked());
        types.getChildAt(1).performClick();
        clockSet.pause();
        controller.resume();

        // After the resume, Asr's row shows the silent icon while Dhuhr's keeps the beep icon.
        assertEquals(R.mipmap.silent_ring, shadowOf(rows.getChildAt(3).findViewById(R.id.iv_item_tag).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.beep_ring, shadowOf(rows.getChildAt(2).findViewById(R.id.iv_item_tag).getBackground()).getCreatedFromResId());
        List<Clock> asr = db.queryBy("asr");
        // queryBy("asr") must return at least two clocks, and the second of them must also carry
        // the new type 1.
        assertEquals(1, asr.get(1).getClockType());
        // AlarmBroadcastReceiverTest.fire builds the service intent for the first Asr clock. The
        // service is then created and started once with it.
        Intent service = AlarmBroadcastReceiverTest.fire(asr.get(0));
        Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> ("Asr  " + asr.get(0).getShowTime()).equals(n.extras.getString(Notification.EXTRA_TITLE))));
        assertTrue(played.isEmpty());
    }
}
