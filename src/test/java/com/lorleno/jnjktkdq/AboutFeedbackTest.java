/*
 * Checks the exam app's About screen and its feedback form end to end under Robolectric against
 * the test backend. aboutUs() is the shared entry: it launches the app to HomeActivity and opens
 * AboutUsActivity, where both tests start. One test follows each agreement link into the in-app
 * browser and back. The other checks that a blank question is refused on the device, and that a
 * filled form reaches appUser/feedback/save with the chosen type.
 */
package com.lorleno.jnjktkdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.leon.core.utils.SPUtils;
import com.lorleno.jnjktkdq.base.Constant;
import com.lorleno.jnjktkdq.ui.activity.AboutUsActivity;
import com.lorleno.jnjktkdq.ui.activity.CommonBrowserActivity;
import com.lorleno.jnjktkdq.ui.activity.FeedbackActivity;
import com.lorleno.jnjktkdq.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {

    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    /**
     * Stores the user-agreement flag before launching, then expects HomeActivity within 20 seconds
     * and AboutUsActivity after tapping ll_gywm; Host.screen() serves as the failure message.
     */
    private static void aboutUs() {
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setUserAgree(true);
        Host.launch("exam");
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 20000));
        Host.tap(Host.find("ll_gywm"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof AboutUsActivity, 3000));
    }

    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreements() {
        aboutUs();
        assertEquals("驾考宝典", text("tv_app_name"));
        assertEquals("版本号：V1.1.2", text("tv_version"));

        // Each pair is a link's text and the URL constant the browser must load; going back at the
        // end of each round leaves the next round starting on the About screen again.
        String[][] links = {{"服务协议", Constant.Protocol}, {"隐私政策", Constant.Privacy}};
        for (String[] link : links) {
            Host.tap(Host.findText(link[0]));
            assertTrue(Host.waitFor(() -> Host.current() instanceof CommonBrowserActivity, 3000));
            assertEquals(link[0], text("title_bar_title"));
            assertEquals(link[1], shadowOf((WebView) Host.find("web_view")).getLastLoadedUrl());
            Host.tap(Host.find("title_bar_back"));
            assertTrue(Host.waitFor(() -> Host.current() instanceof AboutUsActivity, 3000));
        }
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyQuestionIsRefused() {
        aboutUs();
        Host.tap(Host.findText("意见反馈"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof FeedbackActivity, 3000));

        ((EditText) Host.find("et_question")).setText("   ");
        Host.tap(Host.find("tv_submit"));
        Host.run(300);
        assertEquals("请填写您的问题或建议", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.current() instanceof FeedbackActivity);
        assertTrue(Backend.calls("appUser/feedback/save").isEmpty());

        // The type label is tapped through its parent view; the chosen label turns white while the
        // others keep another colour, and this choice is sent as type 2.
        Host.tap((View) Host.findText("题目纠错").getParent());
        Host.run(100);
        assertEquals(Color.WHITE, Host.findText("题目纠错").getCurrentTextColor());
        assertNotEquals(Color.WHITE, Host.findText("功能建议").getCurrentTextColor());
        ((EditText) Host.find("et_question")).setText("第3题答案有误");
        ((EditText) Host.find("et_contact")).setText("13800000000");
        Host.run(100);
        Host.tap(Host.find("tv_submit"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof AboutUsActivity, 5000));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // A single save call carries the question, the contact, the chosen type and the app's
        // package name, and on success the app returns to AboutUsActivity.
        List<Map<String, Object>> calls = Backend.calls("appUser/feedback/save");
        assertEquals(1, calls.size());
        assertEquals("第3题答案有误", calls.get(0).get("feedbackContennt"));
        assertEquals("13800000000", calls.get(0).get("contactInformation"));
        assertEquals("2", calls.get(0).get("type"));
        assertEquals("com.lorleno.jnjktkdq", calls.get(0).get("packageName"));
    }
}
