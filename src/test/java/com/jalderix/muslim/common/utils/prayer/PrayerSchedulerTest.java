/*
 * Runs PrayerScheduler.schedulePrayerAlarms for a user at Delhi's coordinates with the Karachi
 * method. It then checks the stored Clock rows against PrayerSettings.getPrayerTimes for the same
 * place and offset. Rows 0 to 5 are today's six times and rows 6 to 11 are tomorrow's. A second
 * run must replace the rows rather than add to them, and it must apply the advance saved on a row.
 */
package com.jalderix.muslim.common.utils.prayer;

import static org.junit.Assert.assertEquals;

import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;
import com.base.library.utils.AbDateUtil;
import com.jalderix.muslim.today.common.bean.Clock;
import com.jalderix.muslim.today.common.db.ClockDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Today's and tomorrow's clocks for the user's place and settings, in a half-hour time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerSchedulerTest {
    /**
     * Captured at construction and restored after the test, because TimeZone.setDefault changes
     * the default for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void storesTwoDaysThenUpdatesThemWithTheAlarmAdvance() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        User user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        user.setLat(28.6139);
        user.setLng(77.209);
        user.setCalcMethod(PrayerSettings.KARACHI);
        ClockDb db = ClockDb.getInstance();
        db.delete();

        new PrayerScheduler().schedulePrayerAlarms(user);

        List<Clock> clocks = db.queryAll();
        assertEquals(12, clocks.size());
        PrayerSettings settings = new PrayerSettings();
        settings.setCalcMethod(PrayerSettings.KARACHI);
        Calendar day = Calendar.getInstance();
        // 5.5 hours matches Asia/Kolkata's offset of +5:30, the zone set as the default above.
        List<String> today = settings.getPrayerTimes(day, 28.6139, 77.209, 5.5);
        // From here on, day is tomorrow; it is reused below to check the date of row 8.
        day.add(Calendar.DATE, 1);
        List<String> tomorrow = settings.getPrayerTimes(day, 28.6139, 77.209, 5.5);
        for (int i = 0; i < 6; i++) {
            assertEquals(today.get(i), clocks.get(i).getShowTime());
            assertEquals(tomorrow.get(i), clocks.get(i + 6).getShowTime());
        }
        // Dhuhr is the third of each day's six times: index 2 today and 2 + 6 = 8 tomorrow.
        Clock dhuhr = clocks.get(2);
        assertEquals("Dhuhr", dhuhr.getPrytimeName());
        assertEquals("dhuhr", dhuhr.getIconId());
        assertEquals("clock_mp3/adhan.mp3", dhuhr.getClockVoicePath());
        assertEquals(AbDateUtil.getCurrentDate("yyyy-MM-dd"), dhuhr.getTimeYMD());
        assertEquals(AbDateUtil.getStringByFormat(day.getTimeInMillis(), "yyyy-MM-dd"), clocks.get(8).getTimeYMD());

        // Saving a 10-minute advance and scheduling again should move the alarm earlier: clockTime
        // = timeMill − 600000 ms. The row count must stay 12.
        dhuhr.setPreMunite(10);
        db.update(dhuhr);
        new PrayerScheduler().schedulePrayerAlarms(user);
        dhuhr = db.queryAll().get(2);
        assertEquals(12, db.queryAll().size());
        assertEquals(dhuhr.getTimeMill() - TimeUnit.MINUTES.toMillis(10), dhuhr.getClockTime());
    }
}
