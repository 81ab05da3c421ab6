/*
 * Drives the startup splash screen. After privacy consent it starts initialization and a progress
 * timer, then moves through a chain of subscribed main-thread events: OAID, VPN check, ad config,
 * ad SDK init and splash ad. The chain ends in pageJump, which opens HomeActivity and finishes.
 * The first three handlers are guarded by flags, so repeated events don't restart later steps. A
 * timer posts SplashProgressEvent every 20 ms from its own thread, and progressChange draws it on
 * the main thread and stops the timer once progress passes 95. onDestroy stops the timer and marks
 * the welcome page as having run.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.base.BaseDialog;
import com.lorleno.jnjktkdq.AppApplication;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.widget.dialog.PrivacyProtocolDialog;
import com.leon.core.ad.AdKaiPingSecondUtils;
import com.leon.core.ad.AdKaiPingUtils;
import com.leon.core.event.AdConfigEvent;
import com.leon.core.event.GromoreInitEvent;
import com.leon.core.event.SplashAdEvent;
import com.leon.core.event.SplashOaidEvent;
import com.leon.core.event.SplashProgressEvent;
import com.leon.core.event.SplashVpnEvent;
import com.leon.core.listener.OnAdKaiPingSecondListener;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 欢迎页
 */
public class SplashActivity extends MActivity {
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @Override
    protected void initData() {
        AppApplication.getInstance().registerNetworkReceiver();
        // Cleared here and set back to true in onDestroy, so the stored flag is false only while
        // this splash is alive.
        SPUtils.getInstance(this).setWelcomePageFinish(false);//初始化欢迎页未显示
        isAgreePrivacyProtocol();
    }

    /**
     * With consent already stored, initialization and the timer start at once. Otherwise nothing
     * starts until the dialog is answered.
     */
    private void isAgreePrivacyProtocol() {
        boolean userAgree = SPUtils.getInstance(this).getUserAgree();
        if (userAgree) {
            AppUtils.getInstance().splashInit(AppApplication.getInstance());
            startTimerTask();
        } else {
            new PrivacyProtocolDialog.Builder(getContext())
                    .setListener(new PrivacyProtocolDialog.OnListener() {

                        @Override
                        public void click(BaseDialog dialog, boolean agree) {
                            if (agree) {
                                SPUtils.getInstance(SplashActivity.this).setUserAgree(true);
                                AppUtils.getInstance().splashInit(AppApplication.getInstance());
                                dialog.dismiss();
                                startTimerTask();
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Declining closes the app's splash without running any
                                // initialization or timer.
                                finish();
                            }
                        }
                    }).show();
        }
    }

    private boolean isOaid;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashOaidEvent(SplashOaidEvent event) {
        // Only the first SplashOaidEvent triggers the VPN check, so a duplicate event cannot start
        // the chain twice.
        if (!isOaid) {
            isOaid = true;
            Log.d("splash_aty", "SplashOaidEvent");
            AppUtils.getInstance().shuangDianVpn(this);
        }
    }

    private boolean isVpn;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashVpnEvent(SplashVpnEvent event) {
        // Same one-shot guard: only the first VPN result requests the ad config.
        if (!isVpn) {
            isVpn = true;
            Log.d("splash_aty", "SplashVpnEvent");
            HttpUtils.getInstance().adConfig(this);
        }
    }

    private boolean isAdConfig;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adConfigEvent(AdConfigEvent event) {
        if (!isAdConfig) {
            isAdConfig = true;
            Log.d("ad_sdk_init", "SplashActivity AdSDKInit " + SPUtils.getInstance(this).getAdSDKInit());
            // When the stored ad-SDK switch is off, ads are skipped entirely and the user goes
            // straight to the home page.
            if (SPUtils.getInstance(this).getAdSDKInit()) {
                AppApplication.getInstance().initGromore();
            } else {
                pageJump();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gromoreInitEvent(GromoreInitEvent event) {
        Log.d("splash_aty", "GromoreInitEvent");
        // Chooses the first enabled option in order: the primary splash ad, then the second splash
        // ad (which jumps home on close), then a direct jump.
        if (SPUtils.getInstance(this).getSplashAdShow()) {//APP启动,开屏广告开启状态
            AdKaiPingUtils.getInstance().showAd(this, SPUtils.getInstance(this).getHomeSplashAd(), fl_content);
        } else {
            if (SPUtils.getInstance(this).getSplashSecondAdShow()) {//APP启动,第二套开屏广告开启状态
                AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                    @Override
                    public void onAdClose() {
                        pageJump();
                    }
                }).showAd(this, SPUtils.getInstance(this).getSplashSecondAdId(), fl_content);
            } else {
                pageJump();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAdEvent(SplashAdEvent event) {
        // Same fallback as the else branch of gromoreInitEvent: the second splash ad if enabled,
        // else go home.
        if (SPUtils.getInstance(this).getSplashSecondAdShow()) {//APP启动,第二套开屏广告开启状态
            AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                @Override
                public void onAdClose() {
                    pageJump();
                }
            }).showAd(this, SPUtils.getInstance(this).getSplashSecondAdId(), fl_content);
        } else {
            pageJump();
        }
    }

    private void pageJump() {
        startActivity(HomeActivity.class);
        // Finishing removes the splash, so back from HomeActivity does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so it stops posting progress events after the activity is gone.
        stopTimerTask();
        SPUtils.getInstance(this).setWelcomePageFinish(true);//欢迎页执行过一次
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Counts timer ticks, one per 20 ms; it is never reset, so a restarted timer continues from
     * the old count.
     */
    private int taskCount;
    private Timer timer;
    private TimerTask task;

    private void startTimerTask() {
        //定时器根据计数器刷新
        stopTimerTask();
        if (event == null) {
            event = new SplashProgressEvent();
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    taskCount++;
                    // Progress never shows below 17. Ticks 1 to 17 all post 17, and tick 96 posts
                    // 96, about 1.9 s after start, which makes progressChange stop the timer.
                    event.setProgress(Math.max(taskCount, 17));
                    EventBus.getDefault().post(event);
                    Log.e("splash_task", "taskCount " + taskCount);
                }
            };
        }
        // No initial delay and a 20 ms period between runs.
        timer.schedule(task, 0, 20);
    }

    /**
     * The one event object is reused and mutated for every post, not created per tick.
     */
    private SplashProgressEvent event;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void progressChange(SplashProgressEvent event) {
        // The bar is held at 95 at most, so it never shows complete; reaching home is decided by
        // the event chain, not by the bar.
        progress_bar.setProgress(Math.min(95, event.getProgress()));
        if (event.getProgress() > 95) {
            stopTimerTask();
        }
    }

    private void stopTimerTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
