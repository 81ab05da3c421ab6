/*
 * Robolectric tests that drive the app's ad flows against a local backend. Each test seeds ad
 * slots with Backend.setAd, brings the app to the splash or home screen, and then checks where the
 * ad views appear and what closing them does. The backend starts once per class, is reset before
 * each test, and every activity is finished afterwards. home() and splashWithSdk() set up the
 * starting points, and adDialog and tapAd find and close full-screen ad dialogs.
 */
package com.leon.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.applog.AppLog;
import com.leon.core.ad.IncentiveAdUtils;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.lorleno.jnjktkdq.AppApplication;
import com.lorleno.jnjktkdq.Host;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.base.AppConfig;
import com.lorleno.jnjktkdq.ui.activity.HomeActivity;
import com.lorleno.jnjktkdq.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The Robolectric application, used for SPUtils and SharedPreferences reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reset per test so slot settings from one test do not leak into the next.
     */
    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    private HomeActivity home() {
        // Consent is given first so the start chain does not stop at the consent dialog.
        SPUtils.getInstance(app).setUserAgree(true);
        Host.launch("exam");
        // Host.screen() is the failure message, and the start gets up to 15 s to reach home.
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 15000));
        // Lets home finish its start work before the test looks at its views.
        Host.run(300);
        return (HomeActivity) Host.current();
    }

    private static Dialog adDialog() {
        // Only a dialog that is still showing counts, so a closed ad gives null and waitFor keeps
        // polling until the next one appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Clicks the first view under the dialog's content root, which in these tests closes the ad.
     */
    private static void tapAd(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    // no consent yet, so the start chain waits behind the dialog; the SDK starts as AppApplication.initGromore does
    private SplashActivity splashWithSdk() {
        // The ad config is fetched and stored before the splash launches, so the splash already
        // has its slot when it starts.
        HttpUtils.getInstance().adConfig(app);
        assertTrue(Host.waitFor(() -> SPUtils.getInstance(app).getHomeSplashAd() != null, 5000));
        SplashActivity splash = (SplashActivity) Host.launch("exam");
        AppApplication.getInstance().initGromore();
        return splash;
    }

    // splash ad in its container; its close brings the second splash, whose close opens home
    @Test
    public void splashThenSecondSplash() {
        // Both the first splash slot and the slot for the splash shown after it are filled.
        Backend.setAd(1, true, "900001", 0);
        Backend.setAd(15, true, "900015", 0);
        SplashActivity splash = splashWithSdk();
        FrameLayout content = splash.findViewById(R.id.fl_content);
        // Exactly one child that is actually shown means the ad was rendered into the container.
        assertTrue(Host.waitFor(() -> content.getChildCount() == 1 && content.getChildAt(0).isShown(), 3000));
        View first = content.getChildAt(0);
        Host.tap(first);
        // A different single child in the same container means the second splash replaced the
        // first.
        assertTrue(Host.waitFor(() -> content.getChildCount() == 1 && content.getChildAt(0) != first, 3000));
        assertTrue(Host.current() instanceof SplashActivity);
        Host.tap(content.getChildAt(0));
        assertTrue(Host.waitFor(() -> Host.current() instanceof HomeActivity, 3000));
        // The splash must be finished, not just covered by home.
        assertTrue(splash.isDestroyed());
    }

    // a splash slot the ad network cannot fill: the start goes on to home
    @Test
    public void splashLoadFailGoesHome() {
        // An empty ad code makes the network return no fill for this slot.
        Backend.setAd(1, true, "", 0);
        SplashActivity splash = splashWithSdk();
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 3000));
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.fl_content)).getChildCount());
    }

    @Test
    public void splashOffGoesHome() {
        // No setAd call here, so the slot stays as Backend.reset leaves it.
        SplashActivity splash = splashWithSdk();
        assertTrue(Host.waitFor(() -> Host.current() instanceof HomeActivity, 3000));
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.fl_content)).getChildCount());
    }

    // back key on home: exit-app splash over home, its close sends the user to the desktop
    @Test
    public void exitAppSplash() {
        Backend.setAd(16, true, "900016", 0);
        HomeActivity home = home();
        FrameLayout layout = home.findViewById(R.id.ad_layout);
        // Only the key-down event is sent; the exit ad must appear from that alone.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Host.waitFor(() -> layout.getChildCount() == 1 && layout.getChildAt(0).isShown(), 3000));
        layout.getChildAt(0).performClick();
        // Closing the exit ad starts the desktop intent (CATEGORY_HOME) rather than just finishing
        // home.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The exit ad's view is removed from the container when it closes.
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void homeInterstitial() {
        Backend.setAd(12, true, "900012", 0);
        HomeActivity home = home();
        assertTrue(Host.waitFor(() -> adDialog() != null, 3000));
        Dialog ad = adDialog();
        // The dialog's context wraps home itself, so the interstitial belongs to the home screen.
        assertSame(home, ((ContextWrapper) ad.getContext()).getBaseContext());
        Host.run(200);
        // After another 200 ms there is still exactly one dialog, so the ad was not shown twice.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        tapAd(ad);
        assertFalse(ad.isShowing());
    }

    // banner: feed ad rendered into the subject page's container; "×" (dislike) clears it
    @Test
    public void bannerAndDislike() {
        Backend.setAd(4, true, "900004", 0);
        HomeActivity home = home();
        // The banner container sits in the view of home's first fragment.
        FrameLayout banner = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.banner_container);
        assertTrue(Host.waitFor(() -> banner.getChildCount() == 1 && banner.getChildAt(0).isShown(), 3000));
        // Tapping the dislike mark removes the ad view at once.
        Host.tap(Host.findText("×"));
        assertEquals(0, banner.getChildCount());
    }

    // every slot off (seeded config): home asks nothing of the SDK, back goes straight to the desktop
    @Test
    public void slotsOffShowNothing() {
        HomeActivity home = home();
        Host.run(500);
        // No interstitial dialog appeared while home settled.
        assertNull(adDialog());
        FrameLayout banner = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.banner_container);
        assertEquals(0, banner.getChildCount());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no exit ad, back goes straight to the desktop.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        Host.run(300);
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.ad_layout)).getChildCount());
    }

    // rewarded video: skipped → not valid; watched to the end → valid; not filled → not valid
    @Test
    public void rewardedVideo() {
        HomeActivity home = home();
        List<Boolean> closes = new ArrayList<>();
        // Each close adds its reward flag, so the list records the order of the results.
        IncentiveAdUtils.getInstance().setOnIncentiveAdListener(closes::add);
        IncentiveAdUtils.getInstance().incentiveAd(home, "900099");
        assertTrue(Host.waitFor(() -> adDialog() != null, 3000));
        // Closing the ad right away counts as a skip, so no reward is granted.
        tapAd(adDialog());
        assertTrue(Host.waitFor(() -> closes.size() == 1, 1000));
        assertEquals(List.of(false), closes);
        IncentiveAdUtils.getInstance().incentiveAd(home, "900099");
        // The second ad is left to play to its end, which takes longer, hence the 8 s wait.
        assertTrue(Host.waitFor(() -> closes.size() == 2, 8000));
        assertEquals(List.of(false, true), closes);
        // no fill: the caller hears of it at once, with no reward
        IncentiveAdUtils.getInstance().incentiveAd(home, "");
        assertTrue(Host.waitFor(() -> closes.size() == 3, 1000));
        assertEquals(List.of(false, true, false), closes);
    }

    // attribution starts with home: AppLog keeps the device id and the activation header with the app's channel and OAID
    @Test
    public void attribution() {
        home();
        // The statistics preferences are read directly, so the values checked are the ones stored
        // on disk.
        SharedPreferences stats = app.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        assertNotNull(stats.getString("did", null));
        // The stored device id is the one the library reports.
        assertEquals(stats.getString("did", null), AppLog.getDid());
        assertEquals(AppConfig.getAgentId(), stats.getString("channel", null));
        assertNotNull(SPUtils.getInstance(app).getOaid());
        assertEquals(SPUtils.getInstance(app).getOaid(), stats.getString("user_add_oaid", null));
        // The attribution flag is stored as the string "1".
        assertEquals("1", stats.getString("csj_attribution", null));
    }
}
