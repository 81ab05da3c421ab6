/*
 * Sets up the ad SDK with mediation on and the given app name, then starts it. Success and failure
 * both log and post the same GromoreInitEvent, so a subscriber cannot tell them apart from the
 * event alone.
 */
package com.leon.core.ad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.leon.core.event.GromoreInitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * GroMore 初始化，完成（成功或失败）后发 GromoreInitEvent
 */
public class TTAdManagerHolder {
    private static final String TAG = "tt_ad_manager";

    public static void init(Context context, String appName) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_AD_APP_ID")
                .appName(appName)
                .useMediation(true)
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d(TAG, "GroMore 初始化成功");
                EventBus.getDefault().post(new GromoreInitEvent());
            }

            @Override
            public void fail(int code, String msg) {
                // The failure code and message reach only the log.
                Log.e(TAG, "GroMore 初始化失败 " + code + " , " + msg);
                EventBus.getDefault().post(new GromoreInitEvent());
            }
        });
    }
}
