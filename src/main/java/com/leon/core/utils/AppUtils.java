/*
 * Drives splash-screen start-up and forwards account, payment and agreement requests to HttpUtils,
 * using SPUtils flags to decide what runs. splashInit stores the Application, registers this
 * singleton on the default EventBus and fires three requests. When a SplashOaidEvent later arrives
 * on the main thread, the handler unregisters, reports app info with the stored application and,
 * unless the ad SDK flag is set, posts SplashPageJumpEvent. So splashInit must run before that
 * event is posted, or the handler is not registered and the application field is null.
 */
package com.leon.core.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.leon.core.event.SplashOaidEvent;
import com.leon.core.event.SplashPageJumpEvent;
import com.leon.core.event.SplashVpnEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppUtils {
    private static AppUtils utils;
    private Application application;

    /**
     * Creates the single instance on the first call and hands back that same object on later
     * calls.
     */
    public static AppUtils getInstance() {
        if (null == utils) {
            synchronized (AppUtils.class) {
                utils = new AppUtils();
            }
        }
        return utils;
    }

    /**
     * 启动页初始化：微信配置、功能开关、OAID
     */
    public void splashInit(Application application) {
        this.application = application;
        // The guard skips registration when splashInit runs again, because EventBus throws if an
        // already-registered subscriber is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        HttpUtils.getInstance().wechatConfig(application);
        HttpUtils.getInstance().getFeatureList(application);
        HttpUtils.getInstance().oaidConfig(application);
    }

    // OAID 获取结束：上报安装信息；不初始化广告SDK时通知启动页跳转
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashOaidEvent(SplashOaidEvent event) {
        // Unregistering first makes this a one-shot handler: later SplashOaidEvents are ignored
        // until splashInit registers again.
        EventBus.getDefault().unregister(this);
        HttpUtils.getInstance().saveAppInfo(application);
        // When getAdSDKInit is true, this handler posts no jump event.
        if (!SPUtils.getInstance(application).getAdSDKInit()) {
            EventBus.getDefault().post(new SplashPageJumpEvent());
        }
    }

    /**
     * 上报 VPN 和双击协议；没有双击要上报时直接发 SplashVpnEvent
     */
    public void shuangDianVpn(Context context) {
        SPUtils sp = SPUtils.getInstance(context);
        // The VPN report goes out only when getVpnHttp is true and getVpnHttpUp is false.
        if (sp.getVpnHttp() && !sp.getVpnHttpUp()) {
            HttpUtils.getInstance().vpn(context, true, false);
        }
        // The uploaded flag is set before the request, so a later call skips this branch. When
        // this branch runs, no SplashVpnEvent is posted here. Otherwise one is posted at once.
        if (sp.getShuangDianHttp() && !sp.getShuangDianHttpUp()) {
            sp.setShuangDianHttpUp(true);
            HttpUtils.getInstance().vpn(context, false, true);
        } else {
            EventBus.getDefault().post(new SplashVpnEvent());
        }
    }

    /**
     * These pass-throughs each hand their arguments unchanged to the HttpUtils method of the same
     * name.
     */
    public void adConfig(Context context) {
        HttpUtils.getInstance().adConfig(context);
    }

    public void vipInfo(Context context) {
        HttpUtils.getInstance().vipInfo(context);
    }

    public void feedback(Context context, String content, String type, String contact, String imgUrls) {
        HttpUtils.getInstance().feedback(context, content, type, contact, imgUrls);
    }

    public void wechatPayOrder(Context context, long id) {
        HttpUtils.getInstance().wechatPayOrder(context, id);
    }

    public void aliPayOrder(Context context, long id) {
        HttpUtils.getInstance().aliPayOrder(context, id);
    }

    // 用户协议
    public void yongHuXieYi(Context context) {
        // The integer picks which document proxyConfig fetches: 1, 2 and 3 across these three
        // methods.
        HttpUtils.getInstance().proxyConfig(context, 1);
    }

    // 隐私政策
    public void yinSiZhengCe(Context context) {
        HttpUtils.getInstance().proxyConfig(context, 2);
    }

    // 会员服务协议
    public void huiYuanFuWuXieYi(Context context) {
        HttpUtils.getInstance().proxyConfig(context, 3);
    }

    /**
     * 权限弹窗结束，稍后清除标记，回到前台时不显示后台开屏广告
     */
    public void permissionToBack(Context context) {
        // The one-second delay keeps the permissionToBack flag true while the app returns from the
        // permission dialog. The Runnable holds the context until it runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SPUtils.getInstance(context).setPermissionToBack(false);
            }
        }, 1000);
    }
}
