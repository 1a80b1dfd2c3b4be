package com.base.library.retrofit_rx.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that keeps its subscription, so that it can be ended with unsubscribe().
 */
public abstract class AbsObserver<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so unsubscribe() can end it; each new subscription replaces the one kept.
        disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    public void unsubscribe() {
        // Does nothing before onSubscribe has run.
        if (disposable != null) disposable.dispose();
    }
}
