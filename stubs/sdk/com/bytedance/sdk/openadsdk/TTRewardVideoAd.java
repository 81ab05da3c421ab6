// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no network; every load with a code id is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

// Shown once, full screen: watched to the end it verifies the reward, skipped it does not; then close.
public class TTRewardVideoAd extends AdPlaceholder.FullScreen {
    private final MediationAdSlot reward;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(MediationAdSlot reward) {
        this.reward = reward != null ? reward : new MediationAdSlot.Builder().build();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        show(activity);
    }

    @Override
    void onShow() {
        listener.onAdShow();
    }

    @Override
    void onEnd(boolean complete) {
        if (complete) {
            listener.onVideoComplete();
            listener.onRewardVerify(true, reward.getRewardAmount(), reward.getRewardName(), 0, null);
            listener.onRewardArrived(true, 0, new Bundle());
        } else {
            listener.onSkippedVideo();
        }
        listener.onAdClose();
    }
}
