/*
 * Streams one url's body straight to a file on an io thread, and relays progress, errors and
 * completion to the DownInfo's listener on the main thread. Each startDown call builds its own
 * Observable, and the shared instance keeps no state between calls.
 */
package com.base.library.retrofit_rx.downlaod;

import com.base.library.retrofit_rx.http.HttpManager;
import com.base.library.retrofit_rx.listener.HttpDownOnNextListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url to a file in the background, telling the download's listener on the main thread.
 */
public class HttpDownManager {
    private static final HttpDownManager INSTANCE = new HttpDownManager();

    public static HttpDownManager getInstance() {
        return INSTANCE;
    }

    public void startDown(DownInfo info) {
        HttpDownOnNextListener<DownInfo> listener = info.getListener();
        // Runs on the calling thread, before any network work.
        listener.onStart();
        Observable.<long[]>create(emitter -> {
            try (Response response = HttpManager.client(60, null).newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
                // A non-2xx reply becomes an IOException, which create routes to the listener's
                // onError; the file is not opened in that case.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + info.getUrl());
                // OkHttp gives -1 when the reply has no known length, so the second progress value
                // can be -1.
                long count = response.body().contentLength();
                File file = new File(info.getSavePath());
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        // Each update carries the bytes written so far and the total length, in
                        // that order.
                        if (info.isUpdateProgress()) emitter.onNext(new long[]{read, count});
                    }
                }
            }
            // Reached only after both streams and the response are closed, so the file is complete
            // by the time the listener hears of it.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> listener.updateProgress(progress[0], progress[1]), listener::onError, () -> {
                    listener.onNext(info);
                    listener.onComplete();
                });
    }
}
