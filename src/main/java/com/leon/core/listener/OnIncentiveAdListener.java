package com.leon.core.listener;

/**
 * Close callback whose argument tells whether the reward condition was met.
 */
public interface OnIncentiveAdListener {
    void onIncentiveAdClose(boolean isRewardValid);
}
