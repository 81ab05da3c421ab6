package com.leon.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.leon.core.activity.AppLooperAdActivity;
import com.leon.core.activity.MediationForegroundActivity;
import com.leon.core.ad.AdAppLooperUtils;
import com.leon.core.utils.SPUtils;
import com.lorleno.jnjktkdq.AppApplication;
import com.lorleno.jnjktkdq.Host;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.ui.activity.AboutUsActivity;
import com.lorleno.jnjktkdq.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import backend.Backend;

// SDK start (AppApplication.initGromore) with its foreground watch: background splash, the interstitial after it, the periodic interstitial
@RunWith(RobolectricTestRunner.class)
public class ForegroundAdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }

    @After
    public void close() throws Exception {
        Host.finishAll();
        // the periodic ad's timer lives in a singleton: stop it so it does not reach later tests
        Field utils = AdAppLooperUtils.class.getDeclaredField("utils");
        utils.setAccessible(true);
        // The singleton exists only if the test got far enough to create it.
        if (utils.get(null) != null) {
            Field timer = AdAppLooperUtils.class.getDeclaredField("timer");
            timer.setAccessible(true);
            if (timer.get(utils.get(null)) != null) {
                ((Timer) timer.get(utils.get(null))).cancel();
            }
        }
        // Clears every static of AdAppLooperUtils, the singleton included, so the next test builds
        // a new one with its own config. The timer is cancelled before this, while it can still be
        // reached.
        for (Field field : AdAppLooperUtils.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    // home, then the ad SDK started as AppApplication does
    private HomeActivity homeWithSdk() {
        SPUtils.getInstance(app).setUserAgree(true);
        // a normal permission the manifest asks for: the device grants it at install
        shadowOf(app).grantPermissions("android.permission.GET_TASKS");
        Host.launch("exam");
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 15000));
        // The SDK starts after home is in front, so the foreground watch begins with home as the
        // current screen.
        AppApplication.getInstance().initGromore();
        Host.run(300);
        return (HomeActivity) Host.current();
    }

    // the user leaves the app (home key) for ms and comes back to the same screen
    static void away(Activity activity, long ms) {
        // Same lifecycle order as a real home-key trip: pause and stop, then restart, start and
        // resume. Host.run(ms) is the time spent away, measured while stopped.
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(activity);
        device.callActivityOnStop(activity);
        Host.run(ms);
        device.callActivityOnRestart(activity);
        device.callActivityOnStart(activity);
        device.callActivityOnResume(activity);
        // Lets whatever reacts to the resume run before the caller checks anything.
        Host.run(200);
    }

    // a full-screen ad dialog is up over a home screen
    private static boolean homeAdShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs over HomeActivity count, so ads over the splash or the periodic screen
            // are left out.
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() instanceof HomeActivity) {
                return true;
            }
        }
        return false;
    }

    // back splash after the configured 2 s away only; its close shows the interstitial on home
    @Test
    public void backgroundSplash() {
        // Slot 3 is the back splash with 2 s away, slot 10 the interstitial that follows it.
        Backend.setAd(3, true, "900003", 2);
        Backend.setAd(10, true, "900010", 0);
        HomeActivity home = homeWithSdk();

        // 700 ms is under the 2 s threshold, so nothing may show.
        away(home, 700);
        assertTrue(Host.screen(), Host.current() instanceof HomeActivity);
        assertFalse(homeAdShown());

        // 3000 ms is over the 2 s threshold, so the back splash must open.
        away(Host.current(), 3000);
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof MediationForegroundActivity, 2000));
        Activity splash = Host.current();
        FrameLayout content = splash.findViewById(R.id.fl_content);
        assertTrue(Host.waitFor(() -> content.getChildCount() == 1 && content.getChildAt(0).isShown(), 3000));
        Host.tap(content.getChildAt(0));
        assertTrue(Host.waitFor(() -> splash.isDestroyed() && Host.current() instanceof HomeActivity, 3000));
        assertTrue(Host.waitFor(ForegroundAdTest::homeAdShown, 3000));
    }

    // periodic interstitial every 1 s while in the foreground: its own screen, finished when the ad closes
    @Test
    public void periodicInterstitial() {
        // Slot 17 at 1 s. After coming back, the next tick opens the periodic screen.
        Backend.setAd(17, true, "900017", 1);
        HomeActivity home = homeWithSdk();
        away(home, 700);
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof AppLooperAdActivity, 3000));
        Activity looper = Host.current();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog ad = ShadowDialog.getLatestDialog();
        // The ad dialog belongs to the periodic screen, not to home.
        assertSame(looper, ((ContextWrapper) ad.getContext()).getBaseContext());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(Host.waitFor(() -> looper.isDestroyed() && Host.current() instanceof HomeActivity, 3000));
    }

    // a periodic slot the ad network cannot fill: each time its screen closes by itself
    @Test
    public void periodicInterstitialNotFilled() {
        Backend.setAd(17, true, "", 1);
        HomeActivity home = homeWithSdk();
        List<Activity> closed = new ArrayList<>();
        // Records each periodic screen that is destroyed, so a screen that opens and closes
        // between polls is still seen.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityDestroyed(Activity activity) {
                if (activity instanceof AppLooperAdActivity) {
                    closed.add(activity);
                }
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
        away(home, 700);
        // Back on the very same home instance proves the periodic screen closed itself.
        assertTrue(Host.screen(), Host.waitFor(() -> !closed.isEmpty() && Host.current() == home, 3000));
    }

    // slots off: coming back after a long time opens no back splash, and no periodic ad comes; the user stays where he was
    @Test
    public void slotsOff() {
        // Both slots are off but have intervals, so only the switch keeps the ads away.
        Backend.setAd(3, false, "900003", 1);
        Backend.setAd(17, false, "900017", 1);
        HomeActivity home = homeWithSdk();
        away(home, 2000);
        Host.run(1500);
        assertTrue(Host.screen(), Host.current() instanceof HomeActivity);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Also checked from a non-home screen, since the return there must stay put too.
        Host.tap(home.findViewById(R.id.ll_gywm));
        Activity about = Host.current();
        assertTrue(about instanceof AboutUsActivity);
        away(about, 2000);
        Host.run(500);
        // The message comes first in this assertSame overload.
        assertSame(Host.screen(), about, Host.current());
    }
}
