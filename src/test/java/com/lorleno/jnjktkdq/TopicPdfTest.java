/*
 * Robolectric tests for the exam topic screens, checking both what the questions screen shows and
 * which getQList request body the stub backend recorded. A topic card tap must open
 * QuestionsActivity with the topic's title and send the subject's examinationType and the topic's
 * questType. The PDF must then lay out with the expected page count and the loading dialog must
 * close, also when the server address points at a closed port. Backend.reset runs before each test
 * and Host.finishAll after each, so recorded calls and open screens don't carry over between
 * tests.
 */
package com.lorleno.jnjktkdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.leon.core.utils.SPUtils;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.ui.activity.HomeActivity;
import com.lorleno.jnjktkdq.ui.activity.QuestionBankActivity;
import com.lorleno.jnjktkdq.ui.activity.QuestionsActivity;
import com.lorleno.jnjktkdq.widget.pdfview.PDFView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TopicPdfTest {

    @BeforeClass public static void server() { Host.startBackend(); }
    /**
     * Reloads the stub's seeded data and clears its recorded calls, so lastQList only ever sees
     * requests made by the running test.
     */
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    private static HomeActivity home() {
        // Stores the user agreement as accepted before launching, then waits up to 20 s for
        // HomeActivity, with Host.screen() as the failure message.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setUserAgree(true);
        Host.launch("exam");
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 20000));
        return (HomeActivity) Host.current();
    }

    /** Taps a topic card and waits until its PDF is laid out; returns the reader. */
    private static PDFView open(View card, String title) {
        Host.tap(card);
        // A page count above zero shows the PDF was laid out; the dialog check makes sure the
        // loading dialog was dismissed as well, not merely that loading finished.
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof QuestionsActivity
                && ((PDFView) Host.find("pd_view")).getPageCount() > 0 && !((MActivity) Host.current()).isShowDialog(), 10000));
        assertEquals(title, ((TextView) Host.find("title_bar_title")).getText().toString());
        return (PDFView) Host.find("pd_view");
    }

    private static Map<String, Object> lastQList() {
        // Backend.calls returns an empty list when the endpoint was never called, so get(-1) then
        // throws IndexOutOfBoundsException rather than returning null.
        List<Map<String, Object>> calls = Backend.calls("getQList");
        return calls.get(calls.size() - 1);
    }

    @Test
    public void topicLoadsItsPdfAndClosesTheLoadingDialog() {
        home();
        PDFView pdf = open(Host.find("cv_study"), "精简500题");
        // The stub parses numbers with Gson's LONG_OR_DOUBLE policy, so a numeric 7 would arrive
        // as the Long 7 and fail this check; comparing with "7" asserts the app sends questType as
        // a JSON string.
        assertEquals("k1", lastQList().get("examinationType"));
        assertEquals("7", lastQList().get("questType"));
        assertEquals(5, pdf.getPageCount());
        // Expects one child view per page inside the reader's first child: five pages give five
        // children.
        assertEquals(5, ((ViewGroup) pdf.getChildAt(0)).getChildCount());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tv_loading_message)).getText().toString());
        assertFalse(loading.isShowing());

        Host.tap(Host.find("title_bar_back"));
        Host.run(300);
        assertTrue(Host.current() instanceof HomeActivity);
    }

    @Test
    public void eachTopicOfSubjectFourOpensItsOwnPdf() {
        HomeActivity home = home();
        Host.tap(Host.findText("科目四"));
        Host.run(500);
        View page = null;
        // Picks the fragment whose arguments carry examinationType "k4"; if several match the last
        // one wins, and if none does, page stays null and findViewById below throws.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if ("k4".equals(fragment.getArguments().getString("examinationType"))) {
                page = fragment.getView();
            }
        }
        // Columns are view id name, expected questType, expected title and expected page count;
        // for example tapping cv_yctj must send questType "3", show 易错题集 and lay out 2 pages.
        String[][] topics = {{"cv_study", "7", "精简500题", "6"}, {"cv_yctj", "3", "易错题集", "2"},
                {"cv_xgjq", "4", "新规技巧", "3"}, {"cv_sjjq", "5", "速记技巧", "3"}, {"cv_ywsxzx", "6", "英文缩写", "4"}};
        for (String[] topic : topics) {
            // getIdentifier returns 0 for an unknown id name, which makes findViewById return null
            // and the tap fail.
            int id = home.getResources().getIdentifier(topic[0], "id", home.getPackageName());
            PDFView pdf = open(page.findViewById(id), topic[2]);
            assertEquals("k4", lastQList().get("examinationType"));
            assertEquals(topic[1], lastQList().get("questType"));
            assertEquals(Integer.parseInt(topic[3]), pdf.getPageCount());
            // Returns to HomeActivity before the next row, because the next card is looked up in
            // the home page's fragment view.
            Host.tap(Host.find("title_bar_back"));
            assertTrue(Host.waitFor(() -> Host.current() instanceof HomeActivity, 3000));
        }
    }

    @Test
    public void loadingDialogClosesWhenTheServerCannotBeReached() throws Exception {
        home();
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket straight away leaves nothing
        // listening on it, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String server = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:" + closedPort + "/");
        try {
            Host.tap(Host.find("cv_yctj"));
            assertTrue(Host.waitFor(() -> Host.current() instanceof QuestionsActivity && ShadowToast.getLatestToast() != null, 10000));
        } finally {
            // Puts back the address Backend.start set, even if the wait fails, so later tests in
            // the class reach the stub again.
            System.setProperty("app.server", server);
        }
        assertFalse(((MActivity) Host.current()).isShowDialog());
        assertEquals("易错题集", ((TextView) Host.find("title_bar_title")).getText().toString());
        // The screen keeps its title but lays out no pages when the request fails.
        assertEquals(0, ((PDFView) Host.find("pd_view")).getPageCount());
    }

    @Test
    public void questionBankAsksByType() {
        Host.start(QuestionBankActivity.class, new Intent().putExtra("examinationType", "k4").putExtra("questType", "3"));
        // Polls until the started activity has made at least one getQList call, then checks that
        // its body repeats the intent extras.
        assertTrue(Host.waitFor(() -> !Backend.calls("getQList").isEmpty(), 5000));
        assertEquals("k4", lastQList().get("examinationType"));
        assertEquals("3", lastQList().get("questType"));
    }
}
