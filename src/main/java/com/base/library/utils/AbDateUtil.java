package com.base.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text with Latin digits (AbNumberUtil converts them for display where wanted).
 */
public class AbDateUtil {
    public static String dateFormatYMD = "yyyy-MM-dd";

    public static String getCurrentDate(String format) {
        return getStringByFormat(System.currentTimeMillis(), format);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        // Locale.ENGLISH keeps digits Latin on every device; a new formatter each call, since
        // SimpleDateFormat isn't thread-safe.
        return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(milliseconds));
    }
}
