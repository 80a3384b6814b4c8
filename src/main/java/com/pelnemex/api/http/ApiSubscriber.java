/*
 * Base subscriber: each item goes to the abstract onSuccess, and errors split between onApiError
 * for ApiException and onOtherError for anything else, both empty by default.
 */
package com.pelnemex.api.http;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {
    @Override
    public void onError(Throwable e) {

        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            onOtherError(e);
        }
        // Runs after either hook, for both kinds of error.
        e.printStackTrace();
    }

    public void onApiError(ApiException e) {

    }

    public void onOtherError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);
}
