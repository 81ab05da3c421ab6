/*
 * Tracks whether any activity of the app is on screen through activity lifecycle callbacks on the
 * main thread, and tells listeners on each change. A pause posts a delayed check and a resume
 * cancels it. So moving between activities, where the old one pauses just before the new one
 * resumes, never reports background. The state starts as foreground, and only the resume and pause
 * callbacks are used.
 */
package com.leon.core.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用前后台切换监听：最后一个页面暂停 500ms 内没有页面恢复即为进入后台
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final long CHECK_DELAY = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    // 在前台页面中初始化
    private boolean foreground = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener added while a notification loop runs does not disturb that
     * loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            foreground = false;
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    };

    public static ForegroundCallbacks init(Application application) {
        ForegroundCallbacks callbacks = new ForegroundCallbacks();
        application.registerActivityLifecycleCallbacks(callbacks);
        return callbacks;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        handler.removeCallbacks(check);
        // Listeners hear of foreground only after a background report; a resume within the delay
        // just cancels the pending check.
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        handler.removeCallbacks(check);
        // While already in background, a pause posts nothing, so background is reported once per
        // stay.
        if (foreground) {
            handler.postDelayed(check, CHECK_DELAY);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
