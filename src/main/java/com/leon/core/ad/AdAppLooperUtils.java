/*
 * Launches AppLooperAdActivity repeatedly while stored settings allow it. appLooperAd marks the ad
 * as closed, then, when the show flag is on and no task runs yet, schedules a TimerTask that
 * repeats every getAppLooperAdTime() seconds. Each tick only posts message 1 to MyHandler, which
 * calls showAd on the handler's thread. showAd starts the activity only when both the close flag
 * and the show flag are true, then clears the close flag, so a new launch waits until something
 * sets that flag true again. The static context is replaced on every getInstance call.
 */
package com.leon.core.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.leon.core.activity.AppLooperAdActivity;
import com.leon.core.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 跳转广告
 */
public class AdAppLooperUtils {

    private Timer timer;
    private TimerTask task;
    private static AdAppLooperUtils utils;
    private static Context context;
    private static MyHandler myHandler;
    /**
     * Once true, later appLooperAd calls skip scheduling and only reset the close flag.
     */
    private boolean isTaskRunning = false;

    public static AdAppLooperUtils getInstance(Context mContext) {
        context = mContext;
        if (utils == null) {
            synchronized (AdAppLooperUtils.class) {
                utils = new AdAppLooperUtils();
            }
        }
        if (myHandler == null) {
            // 防止内存泄漏
            myHandler = new MyHandler(utils);
        }
        return utils;
    }

    /**
     * app 定时广告
     */
    public void appLooperAd() {
        // Set before the show check, so a later tick may launch the ad even when this call returns
        // early.
        SPUtils.getInstance(context).setAppLooperAdClose(true);
        Log.e("app_looper_ad", "appLooperAdShow " + SPUtils.getInstance(context).getAppLooperAdShow()
                + " , 间隔时间 " + SPUtils.getInstance(context).getAppLooperAdTime());
        if (!SPUtils.getInstance(context).getAppLooperAdShow()) return;

        if (!isTaskRunning) {
            if (timer == null) {
                timer = new Timer();
            }
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so it only posts a message and
                        // leaves the activity start to the handler.
                        myHandler.obtainMessage(1).sendToTarget();
                    }
                };
            }

            // The interval is read once here: a stored value of 30 gives a first run after 30000
            // ms and then one every 30000 ms.
            timer.schedule(task, SPUtils.getInstance(context).getAppLooperAdTime() * 1000L, 1000L * SPUtils.getInstance(context).getAppLooperAdTime());
            isTaskRunning = true;
        }
    }

    /**
     * 显示广告
     */
    private void showAd() {
        Log.e("app_looper_ad", "isAdClose " + SPUtils.getInstance(context).getAppLooperAdClose()
                + " , showAppLooperAd " + SPUtils.getInstance(context).getShowAppLooperAd());
        boolean isAdClose = SPUtils.getInstance(context).getAppLooperAdClose();
        boolean showAd = SPUtils.getInstance(context).getShowAppLooperAd();
        if (isAdClose && showAd) {
            Log.e("app_looper_ad", "*** app looper ad ***");
            Intent intent = new Intent(context, AppLooperAdActivity.class);
            // NEW_TASK is needed because the stored context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Cleared right after launching, so ticks that fire while the ad is open do not launch
            // it again.
            SPUtils.getInstance(context).setAppLooperAdClose(false);
        }
    }

    /**
     * handler
     */
    private static class MyHandler extends Handler {

        /**
         * Held weakly so the handler does not keep the utils instance alive.
         */
        WeakReference<AdAppLooperUtils> weakReference;

        public MyHandler(AdAppLooperUtils utils) {
            weakReference = new WeakReference<>(utils);
        }

        @Override
        public void handleMessage(Message msg) {
            AdAppLooperUtils utils = weakReference.get();
            switch (msg.what) {
                case 1: {
                    utils.showAd();
                    break;
                }
            }
        }
    }
}
