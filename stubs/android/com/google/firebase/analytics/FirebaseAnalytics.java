package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (not served outside Google's repository): it records the logged events in
 * memory instead of sending them, so a run or a test can read what the app reported.
 */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    /** Every event logged so far, oldest first. */
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Records any name; Firebase rejects invalid event names.
     */
    public synchronized void logEvent(String name, Bundle bundle) {
        events.add(name);
        params.add(bundle);
    }
}
