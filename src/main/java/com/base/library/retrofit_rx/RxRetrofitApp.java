package com.base.library.retrofit_rx;

import android.app.Application;

/**
 * Holds the application for the code that needs a Context outside any screen (databases, players, schedulers).
 */
public class RxRetrofitApp {
    private static Application application;

    /**
     * Must run before any cached request; until then getApplication returns null.
     */
    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
