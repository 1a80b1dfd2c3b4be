/*
 * Writes error and debug lines to the Android log; String.valueOf turns a null message into the
 * text "null".
 */
package com.base.library.utils;

import android.util.Log;

public class AbLogUtil {
    private static final String TAG = "AbLogUtil";

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
