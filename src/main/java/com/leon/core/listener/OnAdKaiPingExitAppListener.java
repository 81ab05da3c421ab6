package com.leon.core.listener;

/**
 * Called when the ad closes; no data is passed.
 */
public interface OnAdKaiPingExitAppListener {
    void onAdClose();
}
