/*
 * Starts the ad SDK and, when the app holds the task permission, tracks moves between foreground
 * and background so that a full-screen ad can open on return. Each move to the background records
 * the time in appBackTime and sets isBackground. Each return checks both, together with several
 * flags kept in SPUtils, before launching MediationForegroundActivity.
 */
package com.leon.core.ad;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.base.R;
import com.lorleno.jnjktkdq.AppApplication;
import com.leon.core.activity.MediationForegroundActivity;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;

import java.util.Date;

public class GromoreUtils {
    private static GromoreUtils utils;
    /**
     * Time in milliseconds of the last move to the background; 0 until the first one.
     */
    private long appBackTime;
    /**
     * Set on each move to the background and cleared only when the foreground ad is launched.
     */
    private boolean isBackground;

    public static GromoreUtils getInstance() {
        if (null == utils) {
            synchronized (GromoreUtils.class) {
                utils = new GromoreUtils();
            }
        }
        return utils;
    }

    /**
     * 初始化 GroMore 广告
     */
    public void initGromore(Application application) {
        // The permission gates only the lifecycle listener; the SDK is initialised either way.
        if (Utils.getInstance().checkPermission(application, "android.permission.GET_TASKS")) {
            initAppStatusListener(application);
        }
        TTAdManagerHolder.init(application, application.getResources().getString(R.string.app_name));
    }

    /**
     * 初始化 app 生命周期监听
     */
    public void initAppStatusListener(Application app) {
        ForegroundCallbacks.init(app)
                .addListener(new ForegroundCallbacks.Listener() {
                    @Override
                    public void onBecameForeground() {
                        // The looper-ad flag is switched back on at every return, before the
                        // checks and whether or not the ad is then shown.
                        SPUtils.getInstance(app).setShowAppLooperAd(true);
                        // Elapsed milliseconds are compared with a setting kept in seconds: with a
                        // setting of 30, an absence of 45 s gives 45000 > 30000 and so true, while
                        // 20 s gives false.
                        boolean isTime = (new Date().getTime() - appBackTime) > SPUtils.getInstance(app).getBackgroundAdTime() * 1000;
                        Log.d("foreground_ad", "后台开屏广告间隔时间 " + SPUtils.getInstance(app).getBackgroundAdTime());
                        Log.e("foreground_ad", "!SPUtils.getInstance(app).getPayBackground() " + !SPUtils.getInstance(app).getPayBackground());
                        Log.e("foreground_ad", "SPUtils.getInstance(app).getWelcomePageFinish() " + SPUtils.getInstance(app).getWelcomePageFinish());
                        Log.e("foreground_ad", "!SPUtils.getInstance(app).getPermissionToBack() " + !SPUtils.getInstance(app).getPermissionToBack());
                        Log.e("foreground_ad", "SPUtils.getInstance(app).getBackgroundAdShow() " + SPUtils.getInstance(app).getBackgroundAdShow());
                        Log.e("foreground_ad", "isBackground " + isBackground);
                        Log.e("foreground_ad", "isTime " + isTime);
                        // All six conditions must hold; if any one fails, the return is ignored
                        // apart from the flag set above.
                        if (!SPUtils.getInstance(app).getPayBackground()
                                && SPUtils.getInstance(app).getWelcomePageFinish()
                                && !SPUtils.getInstance(app).getPermissionToBack()
                                && SPUtils.getInstance(app).getBackgroundAdShow()
                                && isBackground
                                && isTime) {
                            // Posted to the main looper so that the activity starts on the UI
                            // thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(AppApplication.getInstance(), MediationForegroundActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                    // started from the Application context rather than from an
                                    // Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    app.startActivity(intent);
                                }
                            });
                            // Cleared so that another foreground event cannot launch the ad again
                            // until the app has gone to the background.
                            isBackground = false;
                        }
                    }

                    @Override
                    public void onBecameBackground() {
                        // The looper-ad flag stays off while the app is in the background.
                        SPUtils.getInstance(app).setShowAppLooperAd(false);
                        isBackground = true;
                        appBackTime = new Date().getTime();
                    }
                });
    }
}
