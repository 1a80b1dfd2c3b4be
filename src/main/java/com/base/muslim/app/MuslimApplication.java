/*
 * At process start, before any activity runs, sets up RxRetrofitApp with this application, then
 * ShareSparse.
 */
package com.base.muslim.app;

import android.app.Application;

import com.base.library.retrofit_rx.RxRetrofitApp;
import com.base.share_data.ShareSparse;

/**
 * The application named in the manifest.
 */
public class MuslimApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RxRetrofitApp.init(this);
        ShareSparse.init();
    }
}
