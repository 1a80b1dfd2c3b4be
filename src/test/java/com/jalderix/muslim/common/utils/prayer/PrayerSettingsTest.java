/*
 * times() builds a PrayerSettings with the default time format and the given calculation method,
 * Asr juristic method and high-latitude rule. It returns the day's six strings in the order Fajr,
 * Sunrise, Dhuhr, Asr, Maghrib, Isha. assertNear compares them against a space-separated line of
 * expected times. Clock times may differ by up to two minutes, and any other entry must match
 * exactly.
 */
package com.jalderix.muslim.common.utils.prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The prayer-time calculation against times published for a place and date (within two minutes), by method,
 * Asr juristic method and high-latitude rule.
 */
public class PrayerSettingsTest {

    private static List<String> times(double lat, double lng, double zone, int year, int month, int day,
                                      int method, int asr, int highLats) {
        PrayerSettings settings = new PrayerSettings();
        settings.setTimeFormat(settings.getDefaultTimeFormat());
        settings.setCalcMethod(method);
        settings.setAsrJuristic(asr);
        settings.setAdjustHighLats(highLats);
        Calendar date = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 (March) is stored as 2. The time of day stays
        // at the current moment.
        date.set(year, month - 1, day);
        return settings.getPrayerTimes(date, lat, lng, zone);
    }

    private static void assertNear(String expected, List<String> actual) {
        List<String> want = Arrays.asList(expected.split(" "));
        assertEquals(want.size(), actual.size());
        for (int i = 0; i < want.size(); i++) {
            // Entries without a colon, such as "-----" for a time that does not occur, must be
            // equal exactly.
            if (!want.get(i).contains(":")) {
                assertEquals(want.get(i), actual.get(i));
                continue;
            }
            String[] w = want.get(i).split(":"), a = actual.get(i).split(":");
            // The difference in minutes. For example, expected "05:13" against actual "05:15"
            // gives 313 − 315 = −2, which passes. A difference of −3 would fail.
            int minutes = Integer.parseInt(w[0]) * 60 + Integer.parseInt(w[1]) - Integer.parseInt(a[0]) * 60 - Integer.parseInt(a[1]);
            assertTrue(expected + " vs " + actual, Math.abs(minutes) <= 2);
        }
    }

    @Test
    public void sixTimesByMethodAndAsrJuristic() {
        // Makkah, Umm al-Qura: Isha 90 minutes after Maghrib
        assertNear("05:13 06:29 12:29 15:54 18:30 20:00",
                times(21.4225, 39.8262, 3, 2024, 3, 15, PrayerSettings.MAKKAH, PrayerSettings.SHAFII, PrayerSettings.NONE));
        // Cairo, at offset +2, with the Egyptian method.
        assertNear("05:20 06:52 12:03 14:54 17:13 18:35",
                times(30.0444, 31.2357, 2, 2024, 1, 10, PrayerSettings.EGYPT, PrayerSettings.SHAFII, PrayerSettings.NONE));
        // Karachi: Asr at twice the shadow length for Hanafi, once for Shafii
        assertNear("04:39 06:02 12:39 17:17 19:14 20:37",
                times(24.8607, 67.0011, 5, 2024, 8, 5, PrayerSettings.KARACHI, PrayerSettings.HANAFI, PrayerSettings.NONE));
        // subList(3, 4) keeps only Asr. With the Shafii shadow rule it comes at 16:05, against
        // 17:17 for Hanafi above.
        assertNear("16:05", times(24.8607, 67.0011, 5, 2024, 8, 5, PrayerSettings.KARACHI, PrayerSettings.SHAFII,
                PrayerSettings.NONE).subList(3, 4));
    }

    @Test
    public void highLatitudeRules() {
        // London at midsummer: the sun never gets 18 degrees below the horizon
        assertNear("----- 04:43 13:03 17:25 21:21 -----",
                times(51.5074, -0.1278, 1, 2024, 6, 20, PrayerSettings.MWL, PrayerSettings.SHAFII, PrayerSettings.NONE));
        // MID_NIGHT puts both Fajr and Isha at the middle of the night. The night from 21:21 to
        // 04:43 lasts 7 h 22 min; half of that is 3 h 41 min, and 21:21 + 3:41 = 01:02.
        assertNear("01:02 04:43 13:03 17:25 21:21 01:02",
                times(51.5074, -0.1278, 1, 2024, 6, 20, PrayerSettings.MWL, PrayerSettings.SHAFII, PrayerSettings.MID_NIGHT));
        // ONE_SEVENTH takes a seventh of the 442-minute night, about 63 minutes. Isha is 21:21 +
        // 63 min ≈ 22:24, inside the tolerance of 22:25. Fajr is 04:43 − 63 min = 03:40.
        assertNear("03:40 04:43 13:03 17:25 21:21 22:25",
                times(51.5074, -0.1278, 1, 2024, 6, 20, PrayerSettings.MWL, PrayerSettings.SHAFII, PrayerSettings.ONE_SEVENTH));
    }
}
