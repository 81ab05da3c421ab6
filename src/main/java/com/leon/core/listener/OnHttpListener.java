package com.leon.core.listener;

/**
 * Callback for a raw string result; errors arrive as a Throwable rather than a parsed value.
 */
public interface OnHttpListener {
    void onSuccess(String result);

    void onError(Throwable ex);
}
