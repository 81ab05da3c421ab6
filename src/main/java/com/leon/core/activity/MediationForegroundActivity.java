/*
 * Shows a full-screen splash ad over the app and then sends the user to the home screen. initViews
 * finds the container and starts the load. The load callbacks either put the rendered ad view into
 * the container or jump home on failure. The interaction listener, attached on render success,
 * jumps home on click or close, and on close first posts an event when the stored flag allows it.
 * pageJump both opens the home screen and finishes this page, and the ad object kept on render
 * success is released in onDestroy.
 */
package com.leon.core.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.ui.activity.HomeActivity;
import com.leon.core.base.BaseAdActivity;
import com.leon.core.event.MediationForegroundCloseEvent;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台开屏广告页面
 */
public class MediationForegroundActivity extends BaseAdActivity {

    private final String TAG = "background_ad";
    private FrameLayout mSplashContainer;
    private CSJSplashAd mCsjSplashAd;
    /**
     * Stays null until initListeners runs, and is attached to the ad only inside
     * onSplashRenderSuccess.
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;

    @Override
    protected void initViews() {
        //找到开屏容器
        mSplashContainer = findViewById(R.id.fl_content);

        //加载开屏广告
        loadAndShowSplashAd();
    }

    /**
     * android开屏广告展示
     */
    private void loadAndShowSplashAd() {
        //开屏广告的代码位，
        String codeId = SPUtils.getInstance(MediationForegroundActivity.this).getBackgroundAd();
        // The ad unit id comes from stored settings rather than a constant, so the same page
        // serves whatever id was last saved.
        Log.d(TAG, "后台开屏广告位id " + codeId);
        //设置开屏广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //穿山甲代码位id
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), ScreenUtils.getScreenRealHeight(this))
                .build();

        // initListeners must run before loadSplashAd because the current value of
        // mCSJSplashAdListener is what gets handed over; the 3500 passed along is the SDK's load
        // timeout.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        //初始化不同广告类型的事件监听器
        initListeners();
        //请求开屏广告
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    /**
     * 初始化穿山甲广告不同类型的事件监听器
     */
    private void initListeners() {
        //精简的事件监听
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            //开屏广告渲染成功，把广告视图添加到开屏容器中显示
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d(TAG, "splash render success");
                // Kept so onDestroy can release the ad's mediation manager once this page goes
                // away.
                mCsjSplashAd = ad;
                //设置自己广告的展示事件监听器
                ad.setSplashAdListener(mCSJSplashInteractionListener);

                // The SDK view may already sit in another parent, and Android's addView throws if
                // a view has a parent, so it is detached before being added.
                View view = ad.getSplashView();
                //把开屏布局视图从父容器中剥离，以便添加到当前视图
                UIUtils.removeFromParent(view);
                //先清理下之前的视图
                mSplashContainer.removeAllViews();
                //把广告显示出来
                mSplashContainer.addView(view);
            }

            //开屏广告加载成功
            @Override
            public void onSplashLoadSuccess() {
                Log.d(TAG, "splash load success");
            }


            //开屏广告拉取失败，加载app首页主界面
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.d(TAG, "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                // A failed load goes straight home, so a missing ad never leaves the user on an
                // empty page.
                pageJump();
            }

            //开屏广告渲染失败，加载app首页主界面
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.d(TAG, "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                pageJump();
            }
        };
        //开屏广告展示事件监听
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.d(TAG, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.d(TAG, "splash click");
                // A click leaves the page at once, just like a close.
                pageJump(); //点击广告也跳转哦
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                Log.d("hou_tai_kai_ping", "splash close ，是否显示后台开屏关闭后广告 "
                        + SPUtils.getInstance(MediationForegroundActivity.this).getBackgroundFlashAdShow());
                // The close event is posted only when the stored flag is true, so any receiver
                // reacts to a closed splash only when that setting is on.
                if (SPUtils.getInstance(MediationForegroundActivity.this).getBackgroundFlashAdShow()) {
                    EventBus.getDefault().post(new MediationForegroundCloseEvent());
                }
                pageJump(); //广告关闭时直接跳转页面啦

            }
        };
    }

    /**
     * 加载主页面
     */
    private void pageJump() {
        startActivity(HomeActivity.class);
        // Finishing after starting the home screen keeps Back from returning to the ad page.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放广告对象的资源
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

    @Override
    protected int getViewId() {
        // This layout must contain fl_content, which initViews looks up as the ad container.
        return R.layout.mediation_activity_foreground;
    }

}
