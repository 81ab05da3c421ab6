// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no network; every load with a code id is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

// Shown once, full screen over the activity: show, then complete or skipped, then close.
public class TTFullScreenVideoAd extends AdPlaceholder.FullScreen {
    private FullScreenVideoAdInteractionListener listener;
    private final MediationBaseManager manager = new MediationBaseManager();

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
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
        } else {
            listener.onSkippedVideo();
        }
        listener.onAdClose();
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
