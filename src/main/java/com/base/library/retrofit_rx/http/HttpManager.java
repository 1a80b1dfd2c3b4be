package com.base.library.retrofit_rx.http;

import android.app.ProgressDialog;

import com.base.library.R;
import com.base.library.retrofit_rx.Api.BaseApi;
import com.base.library.retrofit_rx.exception.ApiException;
import com.base.library.retrofit_rx.listener.HttpOnNextListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Runs an api's request in the background and delivers its reply on the main thread: to the listener, or to
 * whoever subscribes to what doHttpDeal returns.
 */
public class HttpManager {
    /**
     * The setting (a system property) that points every request at a server on this machine, e.g.
     * {@code -Dmuslim.server=http://127.0.0.1:8080/}: scheme, host and port are replaced, path and query kept.
     * Unset, the hosts are called as written.
     */
    public static final String SERVER = "muslim.server";

    private final HttpOnNextListener listener;
    private final RxAppCompatActivity activity;

    public HttpManager(HttpOnNextListener listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public HttpManager() {
        this(null, null);
    }

    /** The HTTP client of every request: the given interceptor sees the URL as written, then the setting applies. */
    public static OkHttpClient client(int seconds, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS);
        if (interceptor != null) builder.addInterceptor(interceptor);
        String server = System.getProperty(SERVER);
        if (server != null) {
            // Read each time a client is built, so a change affects only clients built later. A
            // malformed value throws IllegalArgumentException here.
            HttpUrl local = HttpUrl.get(server);
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(local.scheme()).host(local.host()).port(local.port()).build()).build()));
        }
        return builder.build();
    }

    /**
     * Retries api.retryCount times; with an activity the request ends with it and shows a progress dialog when
     * the api asks; with a listener the reply goes to onNext(body, method), a failure to onError.
     */
    public Observable<String> doHttpDeal(BaseApi api) {
        // retry resubscribes to the api's observable, so a failed or empty reply sends the request
        // again. A retryCount of 1 allows two attempts in all.
        Observable<String[]> replies = api.getObservable()
                .map(body -> {
                    // An empty reply counts as a failure unless the api sets ignorJudge.
                    if (!api.isIgnorJudge() && body.toString().isEmpty()) throw new ApiException(null, "empty reply");
                    // Read on the thread the request ran on, so sentMethod finds that request's
                    // path.
                    return new String[]{body.toString(), api.sentMethod()};
                })
                .retry(api.getRetryCount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Ends the stream when the activity is destroyed. onComplete then dismisses the dialog,
        // and the listener hears nothing.
        if (activity != null) replies = replies.compose(activity.<String[]>bindUntilEvent(ActivityEvent.DESTROY));
        // Subscribing here starts the request. Each further subscription to the returned
        // Observable subscribes to the api's observable anew.
        if (listener != null) replies.subscribe(new Observer<String[]>() {
            private ProgressDialog progress;

            @Override
            public void onSubscribe(Disposable d) {
                // A dialog needs an activity; without one, or when the api hides progress, none
                // shows.
                if (activity == null || !api.isShowProgress()) return;
                progress = new ProgressDialog(activity);
                progress.setMessage(activity.getString(R.string.Loading));
                progress.setCancelable(api.isCancel());
                // Cancelling the dialog disposes the request, and the listener then hears nothing.
                progress.setOnCancelListener(dialog -> d.dispose());
                progress.show();
            }

            @Override
            public void onNext(String[] reply) {
                listener.onNext(reply[0], reply[1]);
            }

            @Override
            public void onError(Throwable e) {
                // Dismisses the dialog before the error is reported.
                onComplete();
                // onError runs on the main thread, where the per-thread method is not set, so
                // getMethod is passed.
                listener.onError(e instanceof ApiException ? (ApiException) e : new ApiException(e), api.getMethod());
            }

            @Override
            public void onComplete() {
                if (progress != null) progress.dismiss();
            }
        });
        // Only the body; the method goes to the listener alone.
        return replies.map(reply -> reply[0]);
    }
}
