/*
 * Loads a rewarded video for a slot ID, plays it as soon as it is cached, and reports to one
 * OnIncentiveAdListener whether the reward was earned. incentiveAd stores the activity and slot
 * ID, resets isValid and starts the load. onRewardArrived records the reward's validity, and
 * onAdClose passes that value to the listener, while a load error reports false. The listener is
 * read when each callback fires, so it must be set before the ad closes or fails. All of this
 * state lives on the singleton, so a second request replaces the first one's activity, slot and
 * listeners.
 */
package com.leon.core.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.leon.core.listener.OnIncentiveAdListener;

public class IncentiveAdUtils {
    private static IncentiveAdUtils utils;
    private final String TAG = "incentive_ad";
    /**
     * Set both on load and on cache; only the cache callback goes on to show the ad.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Used both to create the loader and to show the video, and held until the next request.
     */
    private Activity activity;
    private String mMediaId;
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private OnIncentiveAdListener onIncentiveAdListener;
    /**
     * Reward validity of the current ad, reset at the start of each request.
     */
    private boolean isValid = false;

    public static IncentiveAdUtils getInstance() {
        if (null == utils) {
            synchronized (IncentiveAdUtils.class) {
                utils = new IncentiveAdUtils();
            }
        }
        return utils;
    }


    /**
     * Returns at once; the outcome arrives later through onIncentiveAdClose.
     */
    public void incentiveAd(Activity context, String mediaId) {
        isValid = false;
        this.activity = context;
        this.mMediaId = mediaId;
        Log.e(TAG, "广告位id " + mMediaId);
        loadRewardVideoAd();
    }

    public void setOnIncentiveAdListener(OnIncentiveAdListener listener) {
        this.onIncentiveAdListener = listener;
    }

    /**
     * The reward name and amount passed to mediation are fixed here and do not come from the
     * caller.
     */
    private void loadRewardVideoAd() {
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("rewardName")
                        .setRewardAmount(100)
                        .build())
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Listeners are rebuilt on every load, before the load call that uses them.
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * The interaction listener is attached before showing so that close and reward events are
     * caught.
     */
    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(activity);
    }

    private void initListeners() {
        // 广告加载事件相关的监听器
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "reward load fail: errCode: " + code + ", errMsg: " + message);
                // A failed load is reported as a close with false, so the caller handles both
                // outcomes through the same callback.
                if (onIncentiveAdListener != null) {
                    onIncentiveAdListener.onIncentiveAdClose(false);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Log.i(TAG, "reward load success");
                // Stored only; showing waits for the cache callback below.
                mTTRewardVideoAd = rewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                Log.i(TAG, "reward cached success 2");
                mTTRewardVideoAd = rewardVideoAd;
                // Caching is the only trigger for display.
                showRewardVideoAd();
            }
        };

        // 广告播放事件监听器
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "reward click");
            }

            @Override
            public void onAdClose() {
                // Passes the isValid value last set by onRewardArrived, which stays false if no
                // reward arrived before the close.
                if (onIncentiveAdListener != null) {
                    onIncentiveAdListener.onIncentiveAdClose(isValid);
                }
                Log.i(TAG, "reward close");
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // The verify result is only logged; the value passed to the caller comes from
                // onRewardArrived.
                Log.i(TAG, "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // Overwrites any earlier value, so the last report before close decides the
                // result.
                isValid = isRewardValid;
                Log.e(TAG, "reward onRewardArrived 奖励是否有效 " + isRewardValid);
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "reward onSkippedVideo");
            }
        };
    }
}
