package com.base.library.retrofit_rx.listener;

/**
 * Follows one download of HttpDownManager on the main thread: onStart, updateProgress (when asked for), then
 * onNext with the finished download and onComplete, or onError.
 */
public abstract class HttpDownOnNextListener<T> {
    public abstract void onNext(T t);

    public abstract void onStart();

    public abstract void onComplete();

    /**
     * Does nothing unless overridden, so an error is dropped by default.
     */
    public void onError(Throwable e) {
    }

    /**
     * Does nothing unless overridden; called only when progress was asked for.
     */
    public void updateProgress(long readLength, long countLength) {
    }
}
