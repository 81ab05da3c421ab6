/*
 * Loads one feed ad for a given slot ID through the ad SDK and places it into a FrameLayout that
 * the caller supplies. showAd starts an asynchronous load, and the load callback stores the first
 * returned ad in the shared field mTTFeedAd and then calls showFeedAd. showFeedAd uses express
 * rendering or a view built here, depending on the ad's mediation manager. Both paths clear the
 * container before adding the ad view, so it holds one ad at a time, and the dislike callback
 * empties it when the user dismisses the ad.
 */
package com.leon.core.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.leon.core.utils.FeedAdUtils;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

public class AdXinXiLiuUtils {
    /**
     * Shared instance returned by getInstance.
     */
    private static AdXinXiLiuUtils utils;
    /**
     * Most recently loaded ad, set in onFeedAdLoad and read by showFeedAd; because it lives on the
     * singleton, a newer load replaces it for every caller.
     */
    private TTFeedAd mTTFeedAd;
    private final String TAG = "ad_xin_xi_liu_utils";

    /**
     * Creates the instance on the first call, and later calls return the same object.
     */
    public static AdXinXiLiuUtils getInstance() {
        if (null == utils) {
            synchronized (AdXinXiLiuUtils.class) {
                utils = new AdXinXiLiuUtils();
            }
        }
        return utils;
    }

    /**
     * Each call builds a new TTAdNative bound to the given activity; the result arrives in the
     * listener rather than as a return value, and on failure nothing is placed in the container.
     */
    public void showAd(Activity activity, String mediaId, FrameLayout frameLayout) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        Log.d(TAG, "mine_ad_id "+mediaId);
        // One ad is requested, and the extra objects are handed to the mediation slot as key/value
        // settings for the networks it aggregates.
        ttAdNative.loadFeedAd(new AdSlot.Builder().setCodeId(mediaId) // 广告代码位ID
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(activity), 0) // 期望模板广告view的size
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option",
                                new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                        .setExtraObject("key_baidu_request_parameters",
                                new RequestParameters.Builder().downloadAppConfirmPolicy(2).build())
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)
                        .setExtraObject("key_gdt_min_video_duration", 1000)
                        .setExtraObject("key_gdt_max_video_duration", 2000)
                        .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                        .build())
                .build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure is only logged and leaves the container as it was.
                Log.d(TAG, "mine_ad feed load fail, errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first ad is used even if more are returned; a null or empty list is
                // logged and nothing is shown.
                if (ads != null && ads.size() > 0) {
                    Log.d(TAG, "mine_ad feed load success");
                    mTTFeedAd = ads.get(0);
                    showFeedAd(activity, frameLayout);
                } else {
                    Log.d(TAG, "mine_ad feed load success, but list is null");
                }
            }
        });
    }

    /**
     * Requires mTTFeedAd to be set; the dislike callback is attached before either render path, so
     * a dismissal clears frameLayout whichever path showed the ad.
     */
    private void showFeedAd(Activity activity, FrameLayout frameLayout) {
        if (mTTFeedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFeedAd.setDislikeCallback(activity, getDislikeCallback(frameLayout));
        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        // If the ad has no mediation manager, nothing is shown.
        if (manager != null) {
            // Express ads render asynchronously and insert their view in onRenderSuccess, while
            // the other path builds its view synchronously through FeedAdUtils and inserts it
            // here.
            if (manager.isExpress()) {
                mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener(mTTFeedAd, frameLayout));
                mTTFeedAd.render();
            } else {
                View feedView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, activity, getAdInteractionListener());
                if (feedView != null) {
                    // The view is detached from any earlier parent first, because addView throws
                    // IllegalStateException for a view that already has a parent.
                    UIUtils.removeFromParent(feedView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(feedView);
                }
            }
        }
    }

    /**
     * The ad is captured as a parameter, so a later load that replaces mTTFeedAd does not change
     * which view this listener inserts.
     */
    private MediationExpressRenderListener getExpressAdInteractionListener(TTFeedAd ad, FrameLayout frameLayout) {
        return new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged and the container is left untouched.
                Log.d(TAG, "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "feed express show");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean mediationRender) {
                Log.d(TAG, "feed express render success");
                // Inserts the view from ad.getAdView() rather than the view argument, detaching it
                // and clearing the container first, as the other path does.
                if (ad != null) {
                    View expressView = ad.getAdView();
                    UIUtils.removeFromParent(expressView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(expressView);
                }
            }
        };
    }

    /**
     * Every callback here only logs and none changes the container.
     */
    private TTNativeAd.AdInteractionListener getAdInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d(TAG, "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d(TAG, "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d(TAG, "feed show");
            }
        };
    }

    /**
     * Any selected option empties the container whatever its position or text, while cancel and
     * show do nothing.
     */
    private TTAdDislike.DislikeInteractionCallback getDislikeCallback(FrameLayout frameLayout) {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String options, boolean enforce) {
                frameLayout.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        };
    }
}
