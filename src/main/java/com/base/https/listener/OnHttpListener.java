/*
 * Callback for a request's result; the start and end hooks do nothing by default.
 */
package com.base.https.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
    }
}
