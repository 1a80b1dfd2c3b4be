package com.jalderix.muslim.common.utils.prayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The prayer-time calculation: the sun's declination and equation of time for the day, and from
 * them the times at which the sun reaches each prayer's angle. The indices of the calculation
 * method, Asr juristic method and high-latitude rule are those of the arrays Calculation_Methods,
 * asrc and cal_h. getPrayerTimes gives Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha, in the order of
 * pray_time_name.
 */
public class PrayerSettings {
    // Calculation_Methods
    public static final int JAFARI = 0, KARACHI = 1, ISNA = 2, MWL = 3, MAKKAH = 4, EGYPT = 5, TEHRAN = 6;
    // asrc: the shadow factor is 1 for Shafii, 2 for Hanafi
    public static final int SHAFII = 0, HANAFI = 1;
    // cal_h
    public static final int NONE = 0, MID_NIGHT = 1, ONE_SEVENTH = 2, ANGLE_BASED = 3;
    public static final int TIME_24 = 0, TIME_12 = 1;
    /** Shown for a time the sun never reaches that day; it holds no ':'. */
    public static final String INVALID_TIME = "-----";

    /**
     * Per method: Fajr angle; Maghrib as minutes after sunset (flag 1) or an angle (flag 0); Isha as
     * minutes after Maghrib (flag 1) or an angle (flag 0).
     */
    private static final double[][] METHOD_PARAMS = {
            {16, 0, 4, 0, 14},      // Shia Ithna Ashari (Jafari)
            {18, 1, 0, 0, 18},      // University of Islamic Sciences, Karachi
            {15, 1, 0, 0, 15},      // Islamic Society of North America
            {18, 1, 0, 0, 17},      // Muslim World League
            {18.5, 1, 0, 1, 90},    // Umm al-Qura, Makkah
            {19.5, 1, 0, 0, 17.5},  // Egyptian General Authority of Survey
            {17.7, 0, 4.5, 0, 14},  // Institute of Geophysics, University of Tehran
    };
    /**
     * Sunrise and sunset fall when the sun's upper edge meets the horizon, 0.833° below it
     * (refraction plus half the disc).
     */
    private static final double SUN_RISE_ANGLE = 0.833;

    private int timeFormat = TIME_24;
    private int calcMethod = JAFARI;
    private int asrJuristic = SHAFII;
    private int adjustHighLats = NONE;

    private double latitude;
    private double julianDate;

    public int getDefaultTimeFormat() {
        return TIME_24;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setCalcMethod(int calcMethod) {
        this.calcMethod = calcMethod;
    }

    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    public void setAdjustHighLats(int adjustHighLats) {
        this.adjustHighLats = adjustHighLats;
    }

    /**
     * The six times of the calendar's day at that place, in its time zone (hours from UTC).
     */
    public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timeZone) {
        // The helpers read latitude and julianDate from the fields, so one instance must not
        // compute for two places at once.
        this.latitude = latitude;
        // This is the Julian date at 0h UT, moved by longitude/360 of a day. Longitude 45 gives 45
        // / 360 = 0.125 day, 3 hours earlier.
        julianDate = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH))
                - longitude / (15 * 24.0);
        // calcMethod must be 0 to 6, or this lookup throws.
        double[] params = METHOD_PARAMS[calcMethod];
        // Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha in local solar hours: first guesses,
        // refined by computing the sun's position at each previous result
        double[] times = {5, 6, 12, 13, 18, 18, 18};
        for (int i = 0; i < 2; i++) {
            double[] t = new double[7];
            // Each time becomes a fraction of a day, the offset sunPosition adds to julianDate; 6
            // h becomes 0.25.
            for (int j = 0; j < 7; j++) t[j] = times[j] / 24;
            times = new double[]{
                    sunAngleTime(params[0], t[0], true),
                    sunAngleTime(SUN_RISE_ANGLE, t[1], true),
                    midDay(t[2]),
                    asrTime(asrJuristic == HANAFI ? 2 : 1, t[3]),
                    sunAngleTime(SUN_RISE_ANGLE, t[4], false),
                    sunAngleTime(params[2], t[5], false),
                    sunAngleTime(params[4], t[6], false)};
        }
        // This turns local solar hours into the zone's clock. Time zone 3 at longitude 45 adds 3 −
        // 3 = 0; at longitude 30 it adds 1 hour. NaN stays NaN.
        for (int j = 0; j < 7; j++) times[j] += timeZone - longitude / 15;
        // With flag 1, Maghrib is sunset plus params[2] minutes, replacing the angle time above.
        // For Makkah that is 0 minutes, so Maghrib equals sunset.
        if (params[1] == 1) times[5] = times[4] + params[2] / 60;
        // Runs after Maghrib is final, since it counts from it. For Makkah, Isha is Maghrib + 90 /
        // 60 = 1.5 h.
        if (params[3] == 1) times[6] = times[5] + params[4] / 60;
        // Runs on the final clock times, so the night spans the real sunset and sunrise. Any NaN
        // still left afterwards is shown as INVALID_TIME.
        if (adjustHighLats != NONE) adjustHighLatTimes(times, params);

        ArrayList<String> result = new ArrayList<>();
        // Index 4, sunset, is skipped, leaving six times.
        for (int j : new int[]{0, 1, 2, 3, 5, 6}) result.add(format(times[j]));
        return result;
    }

    /**
     * Where the sun stays too close to the horizon, Fajr, Maghrib and Isha are kept within their
     * portion of the night (sunset to sunrise).
     */
    private void adjustHighLatTimes(double[] times, double[] params) {
        // fixHour keeps the night positive across midnight. Sunset 18.5 and sunrise 5.5 give 5.5 −
        // 18.5 = −13, which becomes 11 hours.
        double night = fixHour(times[1] - times[4]);
        double fajrDiff = nightPortion(params[0]) * night;
        if (Double.isNaN(times[0]) || fixHour(times[1] - times[0]) > fajrDiff) times[0] = times[1] - fajrDiff;
        // Isha given in minutes has no angle, so 18° sets its portion; Maghrib below uses 4° the
        // same way.
        double ishaDiff = nightPortion(params[3] == 0 ? params[4] : 18) * night;
        if (Double.isNaN(times[6]) || fixHour(times[6] - times[4]) > ishaDiff) times[6] = times[4] + ishaDiff;
        double maghribDiff = nightPortion(params[1] == 0 ? params[2] : 4) * night;
        if (Double.isNaN(times[5]) || fixHour(times[5] - times[4]) > maghribDiff) times[5] = times[4] + maghribDiff;
    }

    /**
     * ANGLE_BASED at 18° gives 0.3 of the night, and MID_NIGHT gives half. Every other value gives
     * 1/7, so an 11-hour night allows about 1.57 h.
     */
    private double nightPortion(double angle) {
        if (adjustHighLats == ANGLE_BASED) return angle / 60;
        if (adjustHighLats == MID_NIGHT) return 1 / 2.0;
        return 1 / 7.0;
    }

    /** Hours of the time at which the sun is angle degrees below the horizon, before or after noon. */
    private double sunAngleTime(double angle, double dayPortion, boolean beforeNoon) {
        double decl = sunPosition(julianDate + dayPortion)[0];
        double noon = midDay(dayPortion);
        // Degrees / 15 gives hours. Outside −1..1 acos gives NaN, when the sun never reaches that
        // angle that day. A negative angle lies above the horizon.
        double hourAngle = arccos((-sin(angle) - sin(decl) * sin(latitude)) / (cos(decl) * cos(latitude))) / 15;
        return noon + (beforeNoon ? -hourAngle : hourAngle);
    }

    /** Asr: an object's shadow is its noon shadow plus factor times its length. */
    private double asrTime(int factor, double dayPortion) {
        double decl = sunPosition(julianDate + dayPortion)[0];
        // Shadow = noon shadow + factor × length holds at altitude arccot(factor + tan|lat −
        // decl|). With lat = decl and factor 1, that is arccot(1) = 45°. It is negated because
        // sunAngleTime measures below the horizon.
        double altitude = arccot(factor + tan(Math.abs(latitude - decl)));
        return sunAngleTime(-altitude, dayPortion, false);
    }

    private double midDay(double dayPortion) {
        // Solar noon is 12 minus the equation of time, in local solar hours.
        return fixHour(12 - sunPosition(julianDate + dayPortion)[1]);
    }

    /** The sun's declination (degrees) and the equation of time (hours) at that Julian date. */
    private static double[] sunPosition(double jd) {
        // Days since the J2000.0 epoch.
        double d = jd - 2451545.0;
        double meanAnomaly = fixAngle(357.529 + 0.98560028 * d);
        double meanLongitude = fixAngle(280.459 + 0.98564736 * d);
        double eclipticLongitude = fixAngle(meanLongitude + 1.915 * sin(meanAnomaly) + 0.020 * sin(2 * meanAnomaly));
        double obliquity = 23.439 - 0.00000036 * d;
        double declination = arcsin(sin(obliquity) * sin(eclipticLongitude));
        double rightAscension = fixHour(arctan2(cos(obliquity) * sin(eclipticLongitude), cos(eclipticLongitude)) / 15);
        double equationOfTime = meanLongitude / 15 - rightAscension;
        return new double[]{declination, equationOfTime};
    }

    /**
     * Julian date at 0h UT of a Gregorian date. January and February count as months 13 and 14 of
     * the year before, and b is the Gregorian correction, −13 for years 1900 to 2099.
     */
    private static double julianDate(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /** "HH:mm", or "hh:mm am" in the 12-hour format, rounded to the nearest minute. */
    private String format(double time) {
        if (Double.isNaN(time)) return INVALID_TIME;
        // Adding half a minute before truncating rounds to the nearest minute: 5.9917 h (5:59.5)
        // becomes 6:00. fixHour wraps 24:00 to 00:00.
        time = fixHour(time + 0.5 / 60);
        int hours = (int) Math.floor(time);
        int minutes = (int) Math.floor((time - hours) * 60);
        if (timeFormat == TIME_12) {
            // (hours + 11) % 12 + 1 maps 0 to 12, 12 to 12 and 13 to 1.
            return String.format(Locale.US, "%02d:%02d %s", (hours + 11) % 12 + 1, minutes, hours >= 12 ? "pm" : "am");
        }
        return String.format(Locale.US, "%02d:%02d", hours, minutes);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double tan(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }

    private static double arcsin(double x) {
        return Math.toDegrees(Math.asin(x));
    }

    private static double arccos(double x) {
        return Math.toDegrees(Math.acos(x));
    }

    private static double arctan2(double y, double x) {
        return Math.toDegrees(Math.atan2(y, x));
    }

    private static double arccot(double x) {
        // x = 0 gives 1 / 0 = infinity, and so 90°.
        return Math.toDegrees(Math.atan(1 / x));
    }

    private static double fixAngle(double angle) {
        // Java's % keeps the sign, so −30 % 360 is −30, which becomes 330.
        angle = angle % 360;
        return angle < 0 ? angle + 360 : angle;
    }

    private static double fixHour(double hour) {
        // −2 becomes 22 in the same way. NaN stays NaN, and format turns it into INVALID_TIME.
        hour = hour % 24;
        return hour < 0 ? hour + 24 : hour;
    }
}
