// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no network; every load with a code id is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

// Shown once its view is on screen; closes when the view is tapped (skip) or its time is up.
public class CSJSplashAd {
    private static final int CLOSE_SKIP = 1;
    private static final int CLOSE_COUNT_DOWN_OVER = 2;

    private final View splashView;
    private SplashAdListener listener;
    private boolean closed;
    private final Runnable timeUp = () -> close(CLOSE_COUNT_DOWN_OVER);
    private final MediationBaseManager manager = new MediationBaseManager() {
        @Override
        public void destroy() {
            AdPlaceholder.MAIN.removeCallbacks(timeUp);
        }
    };

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        splashView = AdPlaceholder.view(context);
        // A tap here is a skip, never onSplashAdClick; in the Pangle SDK tapping the ad is a
        // click.
        splashView.setOnClickListener(v -> close(CLOSE_SKIP));
        AdPlaceholder.onFirstAttach(splashView, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            AdPlaceholder.MAIN.postDelayed(timeUp, AdPlaceholder.SHOW_TIME);
        });
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        AdPlaceholder.MAIN.removeCallbacks(timeUp);
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
