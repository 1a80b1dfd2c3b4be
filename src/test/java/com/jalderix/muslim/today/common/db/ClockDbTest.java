/*
 * Saves three clocks to the shared ClockDb, two dated "2024-05-01" and one "2024-05-02", and
 * checks that queryAllBy returns only the clocks whose day string matches, Fajr before Dhuhr.
 */
package com.jalderix.muslim.today.common.db;

import static org.junit.Assert.assertEquals;

import com.jalderix.muslim.today.common.bean.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Today's prayer clocks, read by their "yyyy-MM-dd" day.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockDbTest {

    @Test
    public void clocksOfOneDay() {
        ClockDb db = ClockDb.getInstance();
        // ClockDb comes from getInstance, so clocks left by other tests would change the counts
        // below unless the store is emptied first.
        db.delete();
        db.save(new Clock(1000, 0, 1000, 2, "clock_mp3/a.mp3", "Fajr", "fajr", "2024-05-01"));
        db.save(new Clock(2000, 0, 2000, 2, "clock_mp3/a.mp3", "Dhuhr", "dhuhr", "2024-05-01"));
        // The third clock differs from the first only in its time and day string, so the query
        // must filter on the day and not on the name.
        db.save(new Clock(90000, 0, 90000, 2, "clock_mp3/a.mp3", "Fajr", "fajr", "2024-05-02"));

        List<Clock> today = db.queryAllBy("2024-05-01");
        assertEquals(2, today.size());
        assertEquals("Fajr", today.get(0).getPrytimeName());
        assertEquals("Dhuhr", today.get(1).getPrytimeName());
        assertEquals(1, db.queryAllBy("2024-05-02").size());
    }
}
