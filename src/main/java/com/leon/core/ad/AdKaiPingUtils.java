/*
 * Loads a splash ad through the ad SDK, shows it in a given FrameLayout, and announces its end by
 * posting a SplashAdEvent on the default EventBus instead of calling a listener. getInstance
 * returns the shared instance. showAd builds the ad slot, creates both callbacks through
 * initListeners, then requests the ad. After rendering, the view fills the container and the
 * interaction callback is attached. Load failure, render failure and close each post the event,
 * and a close first destroys the ad.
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
import com.leon.core.event.SplashAdEvent;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页广告
 */

public class AdKaiPingUtils {

    private final String TAG = "ad_kai_ping_utils";
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static AdKaiPingUtils utils;

    public static AdKaiPingUtils getInstance() {
        if (utils == null) {
            synchronized (AdKaiPingUtils.class) {
                utils = new AdKaiPingUtils();
            }
        }
        return utils;
    }

    /**
     * Asks the SDK for a splash ad for ad_id at full screen width and real screen height; the
     * reply comes asynchronously through mCSJSplashAdListener.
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

        // Must precede loadSplashAd, which is passed the listener field; every call rebuilds both
        // listeners for the given layout.
        initListeners(layout);

        // 3500 caps how long the SDK may take to return the ad.
        ttAdNative.loadSplashAd(
                adSlot,
                mCSJSplashAdListener, 3500);
    }

    /**
     * Ad kept from the last successful render so the close handler can destroy it.
     */
    private CSJSplashAd mCsjSplashAd;

    private void initListeners(final FrameLayout splashContainer) {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d(TAG, "onSplashRenderSuccess");
                mCsjSplashAd = ad;
                // Registers the interaction listener so that show, click and close events reach
                // mCSJSplashInteractionListener.
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = mCsjSplashAd.getSplashView();
                Log.d("ad_kp", "width " + splashContainer.getWidth() + " , height " + splashContainer.getHeight());
                // The view is taken from any earlier parent, since a View can have only one, and
                // the container is cleared so a previous ad does not remain.
                UIUtils.removeFromParent(splashView);
                splashContainer.removeAllViews();
                splashContainer.addView(splashView);
                // Only logged; just after addView these sizes may still be 0.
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
                Log.e(TAG, "onSplashLoadFail " + error.getCode() + " , " + error.getMsg());
                // Subscribers receive the same SplashAdEvent for failure as for a close, so they
                // cannot tell the two apart and simply continue.
                EventBus.getDefault().post(new SplashAdEvent());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.e(TAG, "onSplashRenderFail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                EventBus.getDefault().post(new SplashAdEvent());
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
                if (mCsjSplashAd != null) {
                    // Checked because the ad is stored only on render success; it is destroyed
                    // before the event is posted.
                    mCsjSplashAd.getMediationManager().destroy();
                }
                EventBus.getDefault().post(new SplashAdEvent());
            }
        };
    }

    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;

    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
}
