package com.base.library.retrofit_rx.listener;

import com.base.library.retrofit_rx.exception.ApiException;

/**
 * Receives the replies of HttpManager's requests on the main thread. {@code method} is the api's method, or the
 * path and query of the request when the api sets none; compare it with {@code api.getMethod()}.
 */
public interface HttpOnNextListener {
    /**
     * method is the same value onError gets for this request.
     */
    void onNext(String resulte, String method);

    void onError(ApiException e, String method);
}
