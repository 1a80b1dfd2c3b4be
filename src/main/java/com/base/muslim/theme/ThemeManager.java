package com.base.muslim.theme;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Day/night mode for the reading screens. In night mode a resource id stands for the resource of
 * the same type named "<name>_night" when there is one (e.g. mipmap back_ic -> back_ic_night).
 */
public class ThemeManager {
    public enum ThemeMode {DAY, NIGHT}

    public interface ThemeListener {
        void applyTheme();
    }

    public interface OnThemeChangedListener {
        void onThemeChanged();
    }

    private static ThemeMode mode = ThemeMode.DAY;
    /**
     * Static, strong references: a listener stays referenced until removed.
     */
    private static final List<Object> listeners = new ArrayList<>();

    public static ThemeMode getMode() {
        return mode;
    }

    public static void setMode(ThemeMode newMode) {
        // Setting the current mode notifies nobody.
        if (mode == newMode) return;
        mode = newMode;
        // Iterates over a copy so listeners can add or remove themselves while being notified.
        for (Object listener : new ArrayList<>(listeners)) {
            // An object that implements both interfaces gets both calls.
            if (listener instanceof ThemeListener) ((ThemeListener) listener).applyTheme();
            if (listener instanceof OnThemeChangedListener) ((OnThemeChangedListener) listener).onThemeChanged();
        }
    }

    /** The id of resId's night variant in night mode when it exists, else resId. */
    public static int getThemeResId(Context context, int resId) {
        if (mode == ThemeMode.DAY) return resId;
        Resources res = context.getResources();
        int night = res.getIdentifier(res.getResourceEntryName(resId) + "_night",
                res.getResourceTypeName(resId), res.getResourcePackageName(resId));
        // getIdentifier gives 0 when no night variant exists.
        return night == 0 ? resId : night;
    }

    public static void addListener(ThemeListener listener) {
        // Adding twice notifies twice; each remove drops one entry.
        listeners.add(listener);
    }

    public static void addListener(OnThemeChangedListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ThemeListener listener) {
        listeners.remove(listener);
    }

    public static void removeListener(OnThemeChangedListener listener) {
        listeners.remove(listener);
    }
}
