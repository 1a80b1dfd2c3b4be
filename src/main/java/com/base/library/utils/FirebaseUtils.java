/*
 * One shared instance logs named events to Firebase Analytics. It uses the application that
 * RxRetrofitApp.getApplication() returns. The one-argument form logs the event without parameters.
 */
package com.base.library.utils;

import android.os.Bundle;

import com.base.library.retrofit_rx.RxRetrofitApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports analytics events to Firebase.
 */
public class FirebaseUtils {
    private static final FirebaseUtils instance = new FirebaseUtils();

    public static FirebaseUtils getInstance() {
        return instance;
    }

    public void report(String event) {
        report(event, null);
    }

    public void report(String event, Bundle params) {
        FirebaseAnalytics.getInstance(RxRetrofitApp.getApplication()).logEvent(event, params);
    }
}
