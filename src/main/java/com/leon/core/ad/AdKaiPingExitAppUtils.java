/*
 * Loads a full-screen splash ad through the ad SDK, shows it in a caller-supplied FrameLayout, and
 * reports the end of the ad to a listener kept in a static field. getInstance stores that listener
 * and returns the shared instance. showAd builds the ad slot, calls initListeners to create both
 * SDK callbacks, then starts the load. When the ad renders, its view goes into the container and
 * the interaction callback is attached. A load failure, a render failure or a close each call
 * onAdClose, and a close also destroys the ad.
 */
package com.leon.core.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.leon.core.listener.OnAdKaiPingExitAppListener;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;

/**
 * 启动页广告
 */

public class AdKaiPingExitAppUtils {

    private final String TAG = "ad_kai_ping_utils";
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static AdKaiPingExitAppUtils utils;

    /**
     * The static listener is replaced on every call, even when the instance already exists, so the
     * most recent caller receives onAdClose for whichever ad is in progress.
     */
    public static AdKaiPingExitAppUtils getInstance(OnAdKaiPingExitAppListener onAdKaiPingExitAppListener) {
        AdKaiPingExitAppUtils.onAdKaiPingExitAppListener = onAdKaiPingExitAppListener;
        if (utils == null) {
            synchronized (AdKaiPingExitAppUtils.class) {
                utils = new AdKaiPingExitAppUtils();
            }
        }
        return utils;
    }

    /**
     * Requests a splash ad for ad_id sized to the screen width and real screen height; the result
     * arrives asynchronously through mCSJSplashAdListener.
     */
    public void showAd(Context context, String ad_id, final FrameLayout layout) {
        MediationAdSlot mediationAdSlot =
                new MediationAdSlot.Builder()
                        .setSplashPreLoad(true)//开屏广告打开预加载功能
                        .build();
        Log.d(TAG, "ad_id " + ad_id);
        Log.d("ad_gromore", "启动页广告位id " + ad_id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad_id) //广告代码位（广告位id)
                .setMediationAdSlot(mediationAdSlot)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(context), ScreenUtils.getScreenRealHeight(context))
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // Must run before loadSplashAd because that call takes the listener field; each showAd
        // rebuilds both listeners bound to this layout.
        initListeners(layout);

        // 3500 bounds how long the SDK may take to return the splash ad.
        ttAdNative.loadSplashAd(
                adSlot,
                mCSJSplashAdListener, 3500);
    }

    /**
     * Ad from the last successful render, kept so the close handler can destroy it.
     */
    private CSJSplashAd mCsjSplashAd;

    private void initListeners(final FrameLayout splashContainer) {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d(TAG, "onSplashRenderSuccess");
                mCsjSplashAd = ad;
                // Attaching the interaction listener here is what routes the later show, click and
                // close events to mCSJSplashInteractionListener.
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = mCsjSplashAd.getSplashView();
                Log.d("ad_kp", "width " + splashContainer.getWidth() + " , height " + splashContainer.getHeight());
                // The view is detached from any earlier parent and the container emptied first,
                // because a View can have only one parent and an older ad would otherwise remain
                // on screen.
                UIUtils.removeFromParent(splashView);
                splashContainer.removeAllViews();
                splashContainer.addView(splashView);
                // These sizes are only logged; read right after addView they can still be 0 until
                // the next layout pass.
                int adWidth = splashView.getWidth();
                int adHeight = splashView.getHeight();
                Log.d("ad_kp", "adWidth " + adWidth + " , adHeight " + adHeight);
            }

            @Override
            public void onSplashLoadSuccess() {
                Log.d(TAG, "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // A failed load ends the splash the same way as a close, so the caller continues
                // without an ad.
                Log.e(TAG, "onSplashLoadFail " + error.getCode() + " , " + error.getMsg());
                if (onAdKaiPingExitAppListener != null) {
                    onAdKaiPingExitAppListener.onAdClose();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure is handled like a load failure: the listener gets onAdClose and
                // nothing is added to the container.
                Log.e(TAG, "onSplashRenderFail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                if (onAdKaiPingExitAppListener != null) {
                    onAdKaiPingExitAppListener.onAdClose();
                }
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {

            @Override
            public void onSplashAdShow(CSJSplashAd splashAd) {
                Log.d(TAG, "onSplashAdShow");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd splashAd) {
                Log.d(TAG, "onSplashAdClick");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                Log.d(TAG, "onSplashAdClose");
                // Releases the ad's mediation resources before telling the listener the splash is
                // over.
                mCsjSplashAd.getMediationManager().destroy();
                if (onAdKaiPingExitAppListener != null) {
                    onAdKaiPingExitAppListener.onAdClose();
                }
            }
        };
    }

    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;

    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    /**
     * Static, so it is shared across calls; when null, closes and failures go unreported.
     */
    private static OnAdKaiPingExitAppListener onAdKaiPingExitAppListener;
}
