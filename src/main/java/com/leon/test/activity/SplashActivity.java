/*
 * Launch screen that makes start-up wait on the user agreement and then on EventBus events before
 * moving to HomeActivity. Without a stored agreement the dialog is shown; agreeing saves the flag
 * and runs the same splashInit as the already-agreed path, and refusing just finishes. A
 * GromoreInitEvent either shows a splash ad in the container or jumps at once, and
 * SplashPageJumpEvent or SplashAdEvent also trigger the jump.
 */
package com.leon.test.activity;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorleno.jnjktkdq.AppApplication;
import com.lorleno.jnjktkdq.R;
import com.leon.core.ad.AdKaiPingUtils;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.GromoreInitEvent;
import com.leon.core.event.SplashAdEvent;
import com.leon.core.event.SplashPageJumpEvent;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.SPUtils;
import com.leon.test.dialog.UserAgreeDialog;
import com.leon.test.listener.OnUserAgreeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout mSplashContainer;
    private UserAgreeDialog userAgreeDialog;

    @Override
    protected int getViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // The welcome-page-finish flag stays false while this screen lives and is set back to true
        // in onDestroy.
        SPUtils.getInstance(this).setWelcomePageFinish(false);
        // Registered before either branch below, so subscribed events posted after start-up work
        // begins are not missed.
        EventBus.getDefault().register(this);

        if (!SPUtils.getInstance(this).getUserAgree()) {
            // 未同意用户协议
            userAgreeDialog.show();
        } else {
            // 已同意用户协议
            AppUtils.getInstance().splashInit(AppApplication.getInstance());
        }
    }

    @Override
    protected void initDialogs() {
        userAgreeDialog = new UserAgreeDialog(this, new OnUserAgreeListener() {
            @Override
            public void onRefuse() {//拒绝并退出
                finish();
            }

            @Override
            public void onAgree() {
                // The flag is saved before init, so later launches skip the dialog and go straight
                // to splashInit.
                SPUtils.getInstance(SplashActivity.this).setUserAgree(true);
                AppUtils.getInstance().splashInit(AppApplication.getInstance());
            }
        });
    }

    // GroMore初始化完毕事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gromoreInitEvent(GromoreInitEvent event) {
        // With splash ads enabled, the stored home splash ad value is shown in mSplashContainer;
        // otherwise the screen moves straight to home.
        if (SPUtils.getInstance(this).getSplashAdShow()) {
            AdKaiPingUtils.getInstance().showAd(this, SPUtils.getInstance(this).getHomeSplashAd(), mSplashContainer);
        } else {
            pageJump();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashPageJumpEvent(SplashPageJumpEvent splashPageJumpEvent) {
        pageJump();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAdEvent(SplashAdEvent splashAdEvent) {
        pageJump();
    }

    /**
     * Every subscribed trigger ends here, and finishing the splash keeps back navigation from
     * returning to it.
     */
    private void pageJump() {
        startActivity(HomeActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.getInstance(this).setWelcomePageFinish(true);
        EventBus.getDefault().unregister(this);
    }
}
