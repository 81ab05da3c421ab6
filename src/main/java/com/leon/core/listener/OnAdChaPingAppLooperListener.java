package com.leon.core.listener;

/**
 * Single callback for when this ad closes; it passes no result data.
 */
public interface OnAdChaPingAppLooperListener {
    void onAdClose();
}
