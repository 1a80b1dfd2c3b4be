/*
 * Reads and writes int values in one private preferences file. A missing key reads as 0, and apply
 * saves in the background without waiting.
 */
package com.base.library.utils;

import android.content.Context;

/**
 * Small values kept in the app's shared preferences.
 */
public class AbSharedUtil {
    private static final String NAME = "ab_shared";

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
