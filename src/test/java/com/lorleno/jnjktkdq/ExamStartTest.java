/*
 * Drives the exam entry from launch to the home screen and checks what it sends to the backend,
 * what it stores in SPUtils and what the home pages show. The first test covers a fresh start:
 * consent, both agreement pages, the OAID and report calls, the tabs and their practice counts,
 * then a second start with one answered question stored. The second test refuses consent twice and
 * expects the splash to close with nothing stored or requested. startRules checks the pieces the
 * start relies on one at a time: JSON parsing, the subject table, the upDate/vpnAndTwoDot report,
 * and an OAID fetch that fails. Backend.calls gives, per path, a list of maps whose keys are read
 * as request parameters.
 */
package com.lorleno.jnjktkdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.db.DbHelper;
import com.db.TableManager;
import com.leon.core.ad.OaidUtils;
import com.leon.core.event.SplashOaidEvent;
import com.leon.core.event.SplashVpnEvent;
import com.leon.core.result.BaseResult;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.SPUtils;
import com.lorleno.jnjktkdq.entity.OptionEntity;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.ui.activity.CommonBrowserActivity;
import com.lorleno.jnjktkdq.ui.activity.HomeActivity;
import com.lorleno.jnjktkdq.ui.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ExamStartTest {
    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    /**
     * The Robolectric application, used as the context for SPUtils and AppUtils. Host.finishAll
     * nulls SPUtils' static fields after each test, so getInstance(app) does not keep a previous
     * test's instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartAsksConsentThenRunsTheChainToHome() {
        Host.launch("exam");
        Host.run(300);
        // The consent dialog must be up, and no getOaIdContent request may have been made before
        // the user agrees.
        assertEquals("服务协议和隐私政策", text(Host.find("tv_title")));
        assertTrue(Backend.calls("getOaIdContent").isEmpty());
        // reading both agreements marks the double tap that the start reports
        for (String link : new String[]{"《服务协议》", "《隐私政策》"}) {
            tapLink((TextView) Host.find("tv_content"), link);
            assertTrue(Host.current() instanceof CommonBrowserActivity);
            Host.current().onBackPressed();
            Host.run(100);
        }
        // Agreeing starts the chain. The screen dump is the failure message, so a timeout shows
        // what was on screen instead of HomeActivity.
        Host.tap(Host.find("tv_agree"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 10000));
        assertTrue(SPUtils.getInstance(app).getUserAgree());

        // The OAID stored after agreement must be non-empty. It must reappear as fileId in the
        // single report and as personnel in the ad-configuration request, and the OAID request
        // must carry the package name. isTwoDot is "1" because both agreements were read.
        String oaid = SPUtils.getInstance(app).getOaid();
        assertFalse(oaid.isEmpty());
        assertEquals(app.getPackageName(), Backend.calls("getOaIdContent").get(0).get("packageName"));
        List<Map<String, Object>> reports = Backend.calls("upDate/vpnAndTwoDot");
        assertEquals(1, reports.size());
        assertEquals("1", reports.get(0).get("isTwoDot"));
        assertEquals(oaid, reports.get(0).get("fileId"));
        assertEquals(oaid, Backend.calls("getAdLocationConfigurationInformation").get(0).get("personnel"));
        assertEquals("103000007", SPUtils.getInstance(app).getExamAdId());
        // WeChat config kept, but not the login provider's app secret
        assertEquals("wx5c3a1e7d9b2f4a60", SPUtils.getInstance(app).getWechatAppId());
        assertNull(SPUtils.getInstance(app).getWechatSecret());

        // Two tabs are expected. The first page's count must reach 0/30 with a total request
        // carrying k1. After tapping the second tab, the latest total request must carry k4 and
        // that page must also read 0/30.
        ViewGroup tabs = (ViewGroup) Host.find("tab_layout_inside");
        assertEquals(2, tabs.getChildCount());
        assertEquals("科目一", text(tabs.getChildAt(0)));
        assertEquals("科目四", text(tabs.getChildAt(1)));
        ViewPager pager = (ViewPager) Host.find("view_pager");
        assertTrue(Host.waitFor(() -> "0/30".equals(sxlx(pager)), 5000));
        assertEquals("k1", Backend.calls("getTotal").get(0).get("examinationType"));
        Host.tap(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Host.waitFor(() -> "0/30".equals(sxlx(pager)), 5000));
        assertEquals("k4", Backend.calls("getTotal").get(Backend.calls("getTotal").size() - 1).get("examinationType"));

        // second start: no dialog, answered questions counted
        SubjectEntity answered = question(1001, "A");
        // question(1001, …) has a titleCode below 4000, so it is stored as k1. Inserting it before
        // the relaunch should make the first tab read 1/30.
        DbHelper.getInstance().getSubjectDbManager().insert(answered);
        // Finishing Home and running the looper lets Host destroy it before the entry is launched
        // again.
        Host.current().finish();
        Host.run(100);
        Host.launch("exam");
        Host.run(100);
        // With consent already stored, the agree button must never appear on the second start.
        assertNull(Host.find("tv_agree"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof HomeActivity, 10000));
        ViewPager again = (ViewPager) Host.find("view_pager");
        assertTrue(Host.waitFor(() -> "1/30".equals(sxlx(again)), 5000));
        // Each start requests the OAID again, giving two calls, while the report is still sent
        // only once across both starts.
        assertEquals(2, Backend.calls("getOaIdContent").size());
        assertEquals(1, Backend.calls("upDate/vpnAndTwoDot").size());
    }

    @Test
    public void refusingTwiceClosesTheSplash() {
        SplashActivity splash = (SplashActivity) Host.launch("exam");
        Host.run(300);
        // The first refusal swaps in a second prompt whose refuse button now exits the app, and
        // the splash must still be running.
        Host.tap(Host.find("tv_refuse"));
        assertEquals("温馨提示", text(Host.find("tv_title")));
        assertEquals("退出应用", text(Host.find("tv_refuse")));
        assertFalse(splash.isFinishing());
        Host.run(100);
        // The second refusal closes the splash. Nothing may remain on Host's stack, consent stays
        // false and no OAID was requested.
        Host.tap(Host.find("tv_refuse"));
        Host.run(300);
        assertTrue(splash.isFinishing() || splash.isDestroyed());
        assertNull(Host.current());
        assertFalse(SPUtils.getInstance(app).getUserAgree());
        assertTrue(Backend.calls("getOaIdContent").isEmpty());
    }

    @Test
    public void startRules() {
        // GsonUtil: null on bad JSON
        assertNull(GsonUtil.stringToObject("{code:", BaseResult.class));
        assertNull(GsonUtil.stringToObject("<html>", BaseResult.class));
        assertEquals(10020, GsonUtil.stringToObject("{\"code\":10020,\"msg\":\"x\"}", BaseResult.class).getCode());

        // DbHelper: insert replaces the row with the same key, update and deleteAll
        TableManager<SubjectEntity> subjects = DbHelper.getInstance().getSubjectDbManager();
        // 4008 is at least 4000, so this row is k4. Inserting the same key twice, with the reply
        // and wrong flag changed in between, must leave one row holding the second values next to
        // 4001, two rows in all.
        SubjectEntity entity = question(4008, "A、B");
        entity.setIsWrongSubject(true);
        // The option list must survive the round trip through the table, keeping its description
        // and its chosen flag.
        entity.setOptionEntity(new ArrayList<>(Arrays.asList(new OptionEntity("A", "甲", true, "A", true))));
        subjects.insert(entity);
        entity.setReply("A、B、C");
        entity.setIsWrongSubject(false);
        subjects.insert(entity);
        subjects.insert(question(4001, "B"));
        List<SubjectEntity> rows = subjects.loadAll();
        assertEquals(2, rows.size());
        // The order of loadAll is not relied on; the 4008 row is picked out by titleCode.
        SubjectEntity row = rows.get(0).getTitleCode() == 4008 ? rows.get(0) : rows.get(1);
        assertEquals("A、B、C", row.getReply());
        assertFalse(row.getIsWrongSubject());
        assertEquals("甲", row.getOptionEntity().get(0).getDescription());
        assertTrue(row.getOptionEntity().get(0).isChoiced());
        // update on the loaded row sets the wrong flag again, so exactly one of the two rows is
        // flagged.
        row.setIsWrongSubject(true);
        subjects.update(row);
        assertEquals(1, subjects.loadAll().stream().filter(SubjectEntity::getIsWrongSubject).count());
        subjects.deleteAll();
        assertTrue(subjects.loadAll().isEmpty());

        // Catcher counts splash events. Unregistering it in finally keeps it off the default
        // EventBus for later tests, even when an assertion fails.
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            // nothing pending: no report, the splash goes on
            AppUtils.getInstance().shuangDianVpn(app);
            assertEquals(1, catcher.vpn);
            assertTrue(Backend.calls("upDate/vpnAndTwoDot").isEmpty());
            // a VPN is reported once, then the ad config is fetched again
            SPUtils.getInstance(app).setVpnHttp(true);
            AppUtils.getInstance().shuangDianVpn(app);
            assertTrue(Host.waitFor(() -> SPUtils.getInstance(app).getVpnHttpUp(), 5000));
            assertTrue(Host.waitFor(() -> Backend.calls("getAdLocationConfigurationInformation").size() == 1, 5000));
            assertEquals("1", Backend.calls("upDate/vpnAndTwoDot").get(0).get("isVpn"));
            AppUtils.getInstance().shuangDianVpn(app);
            Host.run(300);
            assertEquals(1, Backend.calls("upDate/vpnAndTwoDot").size());
            assertEquals(3, catcher.vpn);

            // OAID: a certificate that cannot be fetched still lets the start go on, without an OAID
            OaidUtils.getInstance().initOaid(app, System.getProperty("app.server") + "files/oaid/none.pem");
            assertTrue(Host.waitFor(() -> catcher.oaid == 1, 5000));
            assertTrue(TextUtils.isEmpty(SPUtils.getInstance(app).getOaid()));
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    public static class Catcher {
        int vpn;
        int oaid;

        @Subscribe
        public void on(SplashVpnEvent event) {
            vpn++;
        }

        @Subscribe
        public void on(SplashOaidEvent event) {
            oaid++;
        }
    }

    /**
     * Builds a type "1" subject whose answer is A. A titleCode below 4000 makes it k1 and any
     * other makes it k4, so 1001 counts toward the first tab and 4008 toward the second.
     */
    private static SubjectEntity question(long titleCode, String reply) {
        SubjectEntity entity = new SubjectEntity();
        entity.setTitleCode(titleCode);
        entity.setType("1");
        entity.setExaminationType(titleCode < 4000 ? "k1" : "k4");
        entity.setAnswer("A");
        entity.setReply(reply);
        return entity;
    }

    /**
     * Clicks the first ClickableSpan overlapping the first occurrence of the link text. It then
     * runs the looper so Host brings up any activity the click started.
     */
    private static void tapLink(TextView view, String link) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(view);
        Host.run(100);
    }

    /**
     * Returns the tv_sxlx text of the page the ViewPager is showing, found inside that page
     * through PracticeTest.in. The page is the child whose left edge equals the pager's scroll
     * offset; the method returns null when no child sits there yet.
     */
    private static String sxlx(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return text(PracticeTest.in(page, "tv_sxlx"));
            }
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
