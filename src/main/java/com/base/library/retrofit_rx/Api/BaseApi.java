package com.base.library.retrofit_rx.Api;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.base.library.retrofit_rx.RxRetrofitApp;
import com.base.library.retrofit_rx.http.HttpManager;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One request: its settings, and the Retrofit its subclass builds the request with (getObservable).
 */
public abstract class BaseApi {
    /** The app's server; an api without its own baseUrl reads it when its request is built. */
    public static String BASE_URL = "http://api-server.example/";

    /**
     * A {@code @Body} that is an api object sends only its own class's fields, none of BaseApi's.
     */
    private static final PropertyPreFilter OWN_FIELDS = (serializer, object, name) -> {
        // Objects that are not apis are serialized whole.
        if (!(object instanceof BaseApi)) return true;
        try {
            // getDeclaredField looks only at the runtime class, so fields from every superclass
            // are dropped, not just BaseApi's.
            object.getClass().getDeclaredField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    };

    /** The path and query of the request running on this thread, for the reply that follows it there. */
    private static final ThreadLocal<String> SENT = new ThreadLocal<>();

    private String method;
    /** The path and query of this api's last request, the method of an api that sets none. */
    private volatile String requestMethod;
    private String baseUrl;
    private String cacheUrl;
    protected boolean cache;
    protected boolean showProgress = true;
    protected boolean ignorJudge;
    private boolean cancel = true;
    /**
     * Seconds, used for both connect and read timeouts.
     */
    private int connectionTime = 6;
    /**
     * Extra attempts after a failure, passed to Observable.retry.
     */
    private int retryCount = 1;
    private int cookieNetWorkTime = 60;

    public abstract Observable<?> getObservable();

    /**
     * String replies, fastjson request bodies and RxJava2 observables. Each request's path and query are
     * recorded, and with cache on, the last reply for the request's URL is served when the network fails.
     */
    public Retrofit getRetrofit() {
        // Scalars comes first, so String bodies and replies stay plain text. Other types go
        // through fastjson with OWN_FIELDS.
        FastJsonConfig bodies = new FastJsonConfig();
        bodies.setSerializeFilters(OWN_FIELDS);
        // A new Retrofit and HTTP client are built on every call.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(HttpManager.client(connectionTime, chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    // The encoded path always starts with "/". For example, "/user/list" with
                    // query "page=2" records "user/list?page=2".
                    String path = url.encodedPath().substring(1);
                    requestMethod = url.encodedQuery() == null ? path : path + "?" + url.encodedQuery();
                    // Also kept per thread, since a later request of the same api may overwrite
                    // requestMethod before this reply is read.
                    SENT.set(requestMethod);
                    // Without cache the interceptor only records the method.
                    if (!cache) return chain.proceed(request);
                    SharedPreferences replies = RxRetrofitApp.getApplication().getSharedPreferences("http_cache", Context.MODE_PRIVATE);
                    try {
                        Response response = chain.proceed(request);
                        // Replies with a failed status pass through unstored; only an IOException
                        // falls back to the stored reply.
                        if (!response.isSuccessful()) return response;
                        // Reading the body consumes it, so the caller gets a new body built from
                        // the same string.
                        String body = response.body().string();
                        // Keyed by the full URL including its query; apply() writes in the
                        // background.
                        replies.edit().putString(url.toString(), body).apply();
                        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
                    } catch (IOException e) {
                        String body = replies.getString(url.toString(), null);
                        // With no stored reply the network error propagates.
                        if (body == null) throw e;
                        // A stored reply comes back as a built 200 response with no content type.
                        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK").body(ResponseBody.create(null, body)).build();
                    }
                }))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create(bodies))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The method set by the api, else the path and query of its last request, else "". */
    public String getMethod() {
        if (method != null) return method;
        return requestMethod == null ? "" : requestMethod;
    }

    /** The method of the reply that arrives on this thread: the api's own, else its request's path and query. */
    public String sentMethod() {
        // Null when the api sets no method and no request has run on this thread.
        return method != null ? method : SENT.get();
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBaseUrl() {
        return baseUrl == null ? BASE_URL : baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * With no method and no request yet, this is just the base URL.
     */
    public String getUrl() {
        return getBaseUrl() + getMethod();
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    public void setCacheUrl(String cacheUrl) {
        this.cacheUrl = cacheUrl;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isIgnorJudge() {
        return ignorJudge;
    }

    public void setIgnorJudge(boolean ignorJudge) {
        this.ignorJudge = ignorJudge;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(int connectionTime) {
        this.connectionTime = connectionTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCookieNetWorkTime(int cookieNetWorkTime) {
        this.cookieNetWorkTime = cookieNetWorkTime;
    }
}
