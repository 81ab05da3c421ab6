/*
 * Drives the diary app's VIP and feedback screens end to end under Robolectric against the test
 * backend, reading what reached the server through Backend.calls. The VIP test walks plan
 * selection, login, two payment attempts and a later VIP refresh. Payment answers arrive as String
 * events on EventBus and are collected by PayAnswers. The feedback test checks that empty content
 * is refused before any request, and that a chosen picture is uploaded and its URL submitted.
 * Resetting the backend before each test and close() after it keep tests from sharing state.
 */
package com.leon.test;

import static com.leon.test.DiaryAccountTest.app;
import static com.leon.test.DiaryAccountTest.open;
import static com.leon.test.DiaryAccountTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.leon.core.utils.SPUtils;
import com.leon.test.activity.FeedbackActivity;
import com.leon.test.activity.HomeActivity;
import com.leon.test.activity.LoginActivity;
import com.leon.test.activity.SettingActivity;
import com.leon.test.activity.VipActivity;
import com.lorleno.jnjktkdq.Host;
import com.lorleno.jnjktkdq.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DiaryVipFeedbackTest {

    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    /**
     * Undoes what a test may have set up: the EventBus subscriber, the auth code given to
     * WXAPIFactory and any open activities.
     */
    @After public void close() { EventBus.getDefault().unregister(payAnswers); WXAPIFactory.setAuthCode(null); Host.finishAll(); }

    public static class PayAnswers {
        final List<String> answers = new ArrayList<>();

        /**
         * Synchronized with has() because an event may be posted on a different thread from the
         * one polling inside Host.waitFor; duplicates are kept in arrival order.
         */
        @Subscribe
        public synchronized void answer(String answer) {
            answers.add(answer);
        }

        synchronized boolean has(String answer) {
            return answers.contains(answer);
        }
    }

    private final PayAnswers payAnswers = new PayAnswers();

    /**
     * The background of top_layout in that row must be a ColorDrawable, or the cast fails; the
     * index is a child index, which matches the plan position here because all three rows are laid
     * out.
     */
    private static int topColor(RecyclerView plans, int position) {
        return ((ColorDrawable) plans.getChildAt(position).findViewById(R.id.top_layout).getBackground()).getColor();
    }

    @Test
    public void plansShowAnOrderIsCreatedAndThePaymentAnswersUnpaidSoVipStaysOff() {
        DiaryAccountTest.shelf();
        EventBus.getDefault().register(payAnswers);
        open("diamond_iv", VipActivity.class);
        RecyclerView plans = (RecyclerView) Host.find("recycler_view");
        // Waits for all three plan rows; the first starts in the highlight colour, and tapping the
        // second row moves that colour to it and leaves the first in the plain colour.
        assertTrue(Host.screen(), Host.waitFor(() -> plans.getChildCount() == 3, 5000));
        assertNotNull(Host.findText("永久会员"));
        assertNotNull(Host.findText("¥68"));
        assertNotNull(Host.findText("立减12"));
        assertEquals(Color.parseColor("#FFCDC5"), topColor(plans, 0));
        Host.tap(plans.getChildAt(1).findViewById(R.id.item_layout));
        Host.run(100);
        assertEquals(Color.parseColor("#FFCDC5"), topColor(plans, 1));
        assertEquals(Color.parseColor("#EEF2FF"), topColor(plans, 0));

        // Primes WXAPIFactory with an auth code before the login screen opens from the pay button;
        // close() clears it again.
        WXAPIFactory.setAuthCode("wx_code_1002");
        open("wx_pay_layout", LoginActivity.class);
        Activity login = Host.current();
        Host.tap(Host.find("agree_iv"));
        Host.run(100);
        Host.tap(Host.find("login_layout"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof VipActivity, 5000));
        assertEquals(1123, shadowOf(login).getResultCode());
        assertTrue(Host.waitFor(() -> payAnswers.has("-2"), 5000));
        // Exactly one order is created, with id 2 after the second plan row was chosen, and the
        // logged-in user's name is shown.
        List<Map<String, Object>> orders = Backend.calls("wx/pay/createOrderByConfig");
        assertEquals(1, orders.size());
        assertEquals(2L, ((Number) orders.get(0).get("id")).longValue());
        assertEquals("小红", text("user_name_tv"));

        // The second pay button sends the same id 2 and leads to answer 6001.
        Host.tap(Host.find("ali_pay_layout"));
        assertTrue(Host.waitFor(() -> payAnswers.has("6001"), 5000));
        assertEquals(2L, ((Number) Backend.calls("alipay/appAilPay").get(0).get("id")).longValue());

        // Back on the home screen the app asks vipInfo once; the extra 300 ms lets that reply be
        // handled before the stored VIP flag is checked and found still false.
        open("back_layout", HomeActivity.class);
        assertTrue(Host.waitFor(() -> Backend.calls("vipInfo").size() == 1, 5000));
        Host.run(300);
        assertFalse(SPUtils.getInstance(app()).getVip());

        // Makes user 1002 a VIP on the server; going through settings and back to home lets the
        // stored flag turn true, and the VIP screen then shows the end time set here.
        Backend.setVip("1002", true, "2030-01-01 00:00:00");
        open("setting_iv", SettingActivity.class);
        open("back_layout", HomeActivity.class);
        assertTrue(Host.waitFor(() -> SPUtils.getInstance(app()).getVip(), 5000));
        open("diamond_iv", VipActivity.class);
        assertEquals("2030-01-01 00:00:00", text("vip_end_time_tv"));
    }

    @Test
    public void feedbackUploadsItsPictureAndSubmitsTheUrlAndEmptyContentIsRefused() throws IOException {
        DiaryAccountTest.shelf();
        open("setting_iv", SettingActivity.class);
        open("feed_back_layout", FeedbackActivity.class);
        // Submitting with nothing entered shows the refusal toast and sends no save request.
        Host.tap(Host.find("right_btn_tv"));
        Host.run(200);
        assertEquals("请编辑意见与建议", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.calls("appUser/feedback/save").isEmpty());

        byte[] png = DiaryAccountTest.png();
        DiaryAccountTest.pick(png);
        RecyclerView images = (RecyclerView) Host.find("recycler_view");
        Host.tap(images.getChildAt(0).findViewById(R.id.image_iv));
        DiaryAccountTest.choose();
        Host.tap(Host.findText("确定(1/9)"));
        // The picture list grows from one child to two once the choice is confirmed and
        // FeedbackActivity is back in front.
        assertTrue(Host.waitFor(() -> Host.current() instanceof FeedbackActivity && images.getChildCount() == 2, 5000));

        ((EditText) Host.find("content_et")).setText("贴纸再多一些");
        ((EditText) Host.find("email_et")).setText("me@example.com");
        Host.tap(Host.find("right_btn_tv"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof SettingActivity, 10000));
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sent = Backend.calls("appUser/feedback/save").get(0);
        assertEquals("贴纸再多一些", sent.get("feedbackContennt"));
        assertEquals("me@example.com", sent.get("contactInformation"));
        // The submitted picUrl is fetched back and must hold exactly the picked PNG bytes, so the
        // picture was uploaded before the save request carried its URL.
        assertArrayEquals(png, DiaryAccountTest.get((String) sent.get("picUrl")));
    }
}
