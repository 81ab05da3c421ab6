package com.leon.core.listener;

/**
 * Close callback for this ad, with no arguments.
 */
public interface OnAdKaiPingSecondListener {
    void onAdClose();
}
