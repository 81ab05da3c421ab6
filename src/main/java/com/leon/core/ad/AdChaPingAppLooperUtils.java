/*
 * Loads a full-screen interstitial video for a given ad unit id, shows it, and reports its end to
 * a listener. showAD stores the id, and loadInterstitialFullAd builds a vertical AdSlot, creates
 * fresh listeners bound to the given activity and sends the request. When the material is cached,
 * the ad is shown in that activity with the interaction listener attached. Both a load error and a
 * user close call the listener's onAdClose, so the caller learns of either ending the same way.
 * The listener is static and replaced on every getInstance call, so only the latest caller gets
 * callbacks.
 */
package com.leon.core.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.leon.core.listener.OnAdChaPingAppLooperListener;

/**
 * 插屏广告
 */
public class AdChaPingAppLooperUtils {

    private static AdChaPingAppLooperUtils utils;
    private final String TAG = "app_looper_ad";
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private String mMediaId;
    /**
     * One shared receiver for all callers: each getInstance call overwrites it.
     */
    private static OnAdChaPingAppLooperListener onAdChaPingAppLooperListener;
    
    public AdChaPingAppLooperUtils() {
    }

    public static AdChaPingAppLooperUtils getInstance(OnAdChaPingAppLooperListener close) {
        onAdChaPingAppLooperListener = close;
        if (utils == null) {
            synchronized (AdChaPingAppLooperUtils.class) {
                utils = new AdChaPingAppLooperUtils();
            }
        }
        return utils;
    }

    public void showAD(Activity activity, String mediaId) {
        // Must be set before loading, since loadInterstitialFullAd reads the id from this field.
        mMediaId = mediaId;
        loadInterstitialFullAd(activity);
    }

    /**
     * 插屏广告
     *
     * @param activity Activity
     */
    private void loadInterstitialFullAd(Activity activity) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId) //广告位id
                .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .build();

        //请求广告
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The listeners are built before the request because loadFullScreenVideoAd receives the
        // field's current value.
        initListeners(activity);
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * 显示插屏广告
     */
    private void showInterstitialFullAd(Activity activity) {
        // Protects against a show call before any ad object has arrived.
        if (null == mTTFullScreenVideoAd) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * 初始化广告不同类型的事件监听器
     */
    private void initListeners(Activity activity) {
        //实现不同类型的监听器
        //请求广告回调的监听器
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            //广告数据请求错误时的回调
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError code = " + code + " msg = " + message);
                if (null != onAdChaPingAppLooperListener) {
                    // A failed load also reports onAdClose, so the caller does not wait for an ad
                    // that will never show.
                    onAdChaPingAppLooperListener.onAdClose();
                }
            }

            //广告加载完成的回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
                // Only stored here; showing waits for the cached callback that has the material
                // ready.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
            }

            //不推荐使用
            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            //广告素材加载到本地的事件（即缓存到本地了），该回调表示广告可播放
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
                // This overload is the one that triggers display; the no-argument variant only
                // logs.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                //通过此方法来显示广告
                showInterstitialFullAd(activity);

            }
        };
        //展示广告事件的回调监听器
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                //广告显示的时候回调
                Log.d("home_ad", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                //广告条被点击时的回调
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                //广告被用户关闭后的回调
                //广告被关闭时要主动销毁广告对象
                if (mTTFullScreenVideoAd != null) {
                    // Releases the closed ad before the caller is told it may finish.
                    mTTFullScreenVideoAd.getMediationManager().destroy();
                }
                //广告关闭后销毁页面
                Log.d(TAG, "全局心跳广告关闭");
                if (null != onAdChaPingAppLooperListener) {
                    // activity finish
                    onAdChaPingAppLooperListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                //播放视频广告完成后的回调
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                //跳过播放广告后的回调
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }
        };
    }

}
