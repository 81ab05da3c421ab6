/*
 * Drives the mock exam end to end under Robolectric against the local backend, which is reset
 * before each test; each test closes its activities afterwards. Most tests enter through home()
 * and startExam() and answer by tapping options picked against the stubbed question bank. They
 * then hand in or leave, and check both the dialogs' figures and the ExamsEntity rows stored in
 * the database. scoringRules instead builds the hand-in and exit dialogs directly over synthetic
 * questions, which pins the scoring for each examination type and the pass mark.
 */
package com.lorleno.jnjktkdq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.db.DbHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leon.core.utils.SPUtils;
import com.lorleno.jnjktkdq.entity.ExamsEntity;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.ui.activity.DriveExamsActivity;
import com.lorleno.jnjktkdq.ui.activity.ExamsActivity;
import com.lorleno.jnjktkdq.ui.activity.ExamsResultActivity;
import com.lorleno.jnjktkdq.ui.activity.HomeActivity;
import com.lorleno.jnjktkdq.widget.dialog.ExitExamsDialog;
import com.lorleno.jnjktkdq.widget.dialog.HandExamsDialog;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** The mock exam (subject page 模拟考试, driveType 3) from the launcher to its result, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    @Test
    public void partlyAnsweredExamHandedInIsStoredAndShown() {
        home();
        startExam();
        // Starting the exam issues exactly one question request, which asks for 100 k1 questions
        // of questType 2 although the exam shows 30.
        List<Map<String, Object>> asked = Backend.calls("getQList");
        assertEquals(1, asked.size());
        assertEquals("k1", asked.get(0).get("examinationType"));
        assertEquals("2", asked.get(0).get("questType"));
        assertEquals("100", asked.get(0).get("limit"));
        // Three right and two wrong answers: at one point each for k1, the hand-in dialog shows a
        // score of 3 after 5 of 30 questions.
        answer(true);
        answer(false);
        answer(true);
        answer(true);
        answer(false);

        Host.tap(Host.find("rl_jj_sc"));
        assertEquals("当前做题进度5/30道", text("tv_content"));
        assertEquals("3", text("tv_score"));
        // The exam clock starts near 45:00, and by this point it reads 44 minutes and some
        // seconds.
        assertTrue(text("tv_time"), text("tv_time").matches("倒计时44:\\d\\d"));
        Host.tap(Host.find("tv_sure"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof ExamsResultActivity, 5000));

        List<ExamsEntity> exams = DbHelper.getInstance().getExamsDbManager().loadAll();
        assertEquals(1, exams.size());
        ExamsEntity exam = exams.get(0);
        assertEquals(3, exam.getScore());
        // A score of 3 is below the 90-point pass mark, so the record is stored as not eligible.
        assertFalse(exam.getIsEligible());
        assertEquals("k1", exam.getExaminationType());
        // The test runs in well under a minute, so the stored duration reads 00 minutes.
        assertTrue(exam.getDuration(), exam.getDuration().matches("00:\\d\\d"));
        assertTrue(exam.getDate(), exam.getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        assertEquals("3分", text("tv_score"));
        assertEquals("不合格", text("tv_result"));
        assertEquals("答对3题", text("tv_correct"));
        assertEquals("答错2题", text("tv_wrong"));

        Host.tap(Host.find("tv_finish"));
        // Finishing returns to the exam start page, whose last-exam fields must echo the record
        // just stored.
        assertTrue(Host.waitFor(() -> Host.current() instanceof ExamsActivity, 5000));
        Host.run(300);
        assertEquals("3", text("tv_fs"));
        assertEquals("不合格", text("tv_cj"));
        assertEquals(exam.getDuration(), text("tv_sc"));
        assertEquals(exam.getDate(), text("tv_rq"));
    }

    @Test
    public void countdownRunsAndLeavingThroughExitDialogStoresNothing() {
        home();
        startExam();
        String before = text("tv_countdown");
        // Right after loading, the countdown reads 45:xx or 44:xx; the wait below needs it to
        // change within 10 seconds, and seconds() then confirms that it went down.
        assertTrue(before, before.matches("倒计时4[45]:\\d\\d"));
        assertTrue(Host.waitFor(() -> !text("tv_countdown").equals(before), 10000));
        assertTrue(seconds(text("tv_countdown")) < seconds(before));
        answer(false);
        answer(true);

        // Back opens the exit dialog. After one wrong and one right answer, it shows 28 of 30
        // questions open, 1 wrong and a score of 1.
        Host.current().onBackPressed();
        Host.run(100);
        assertEquals("您还有28道题未作答", text("tv_content"));
        assertEquals("28", text("tv_not_answer"));
        assertEquals("1", text("tv_wrong"));
        assertEquals("1", text("tv_score"));
        Host.tap(Host.find("tv_cancel"));
        Host.run(300);
        assertTrue(Host.current() instanceof DriveExamsActivity);
        String running = text("tv_countdown");
        assertTrue(Host.waitFor(() -> !text("tv_countdown").equals(running), 10000));

        // Leaving through the back button and confirming stores no record, so the start page shows
        // its empty text and the table stays empty.
        Host.tap(Host.find("rl_back"));
        Host.run(100);
        Host.tap(Host.find("tv_sure"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof ExamsActivity, 5000));
        assertEquals("暂无考试记录", text("tv_empty"));
        assertTrue(DbHelper.getInstance().getExamsDbManager().loadAll().isEmpty());
    }

    @Test
    public void timeRunningOutOpensHandInThatStoresTheExam() {
        home();
        startExam();
        answer(true);

        // Advancing the main looper clock by the full 45 minutes runs the countdown out, and the
        // hand-in dialog then shows 00:00 without being opened by a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
        Host.run(100);
        assertEquals("倒计时00:00", text("tv_time"));
        assertEquals("1", text("tv_score"));
        Host.tap(Host.find("tv_sure"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof ExamsResultActivity, 5000));
        List<ExamsEntity> exams = DbHelper.getInstance().getExamsDbManager().loadAll();
        assertEquals(1, exams.size());
        // A timed-out exam records the whole 45:00 as its duration.
        assertEquals("45:00", exams.get(0).getDuration());
        assertEquals("1分", text("tv_score"));
    }

    @Test
    public void passRateFollowsStoredExams() {
        // The expected rates count only the k1 rows: 1 passing out of 2 gives 50.0%, whereas
        // counting the k4 row as well would give 33.33%.
        store("k1", 95);
        store("k1", 60);
        store("k4", 40);
        home();
        assertEquals("通过率50.0%", text("tv_mlks"));
        startExam();

        // From the answer sheet, tv_jj opens the hand-in dialog with nothing answered, so the
        // score is 0.
        Host.tap(Host.find("ll_end"));
        Host.run(100);
        Host.tap(Host.find("tv_jj"));
        Host.run(100);
        assertEquals("0", text("tv_score"));
        Host.tap(Host.find("tv_sure"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof ExamsResultActivity, 5000));
        assertEquals("0分", text("tv_score"));
        assertEquals("答对0题", text("tv_correct"));
        Host.tap(Host.find("tv_finish"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof ExamsActivity, 5000));
        Host.current().onBackPressed();
        assertTrue(Host.waitFor(() -> Host.current() instanceof HomeActivity, 5000));
        Host.run(300);
        // The 0-point exam adds a third k1 record with one pass out of three, so the home page
        // shows 33.33% once it is back in front.
        assertEquals(Host.screen(), "通过率33.33%", text("tv_mlks"));
    }

    @Test
    public void scoringRules() {
        // ExamsActivity only serves as the host context for the dialogs and result screens started
        // below.
        Activity activity = Host.start(ExamsActivity.class, new Intent().putExtra("examinationType", "k4").putExtra("questType", "2"));
        int[] handed = new int[3];
        // The listener copies the dialog's score, unanswered count and wrong count into handed, in
        // that order, and closes the dialog.
        HandExamsDialog.OnListener hand = (dialog, score, notAnswerNum, wrongNum) -> {
            handed[0] = score;
            handed[1] = notAnswerNum;
            handed[2] = wrongNum;
            dialog.dismiss();
        };

        // k1: one point a right answer
        new HandExamsDialog.Builder(activity, questions(90, 4, 6), 600000, "k1").setListener(hand).show();
        Host.run(100);
        assertEquals("当前做题进度94/100道", text("tv_content"));
        assertEquals("90", text("tv_score"));
        assertTrue(text("tv_time"), text("tv_time").matches("倒计时(10:00|09:5\\d)"));
        Host.tap(Host.find("tv_sure"));
        assertArrayEquals(new int[]{90, 6, 4}, handed);

        // k4: two points a right answer; "A，B" answered "A、B" is right
        new HandExamsDialog.Builder(activity, questions(45, 3, 2), 600000, "k4").setListener(hand).show();
        Host.run(100);
        assertEquals("90", text("tv_score"));
        Host.tap(Host.find("tv_sure"));
        // For this set, handed holds 90 points, 2 open questions and 3 wrong answers.
        assertArrayEquals(new int[]{90, 2, 3}, handed);
        // One fewer right answer and one more wrong answer lowers the k4 score by two points, to
        // 88.
        new HandExamsDialog.Builder(activity, questions(44, 4, 2), 600000, "k4").setListener(hand).show();
        Host.run(100);
        assertEquals("88", text("tv_score"));
        Host.tap(Host.find("tv_cancel"));
        Host.run(100);

        // The exit dialog counts the same set: 2 open, 4 wrong and the same 88 points.
        new ExitExamsDialog.Builder(activity, questions(44, 4, 2), "k4").show();
        Host.run(100);
        assertEquals("您还有2道题未作答", text("tv_content"));
        assertEquals("2", text("tv_not_answer"));
        assertEquals("4", text("tv_wrong"));
        assertEquals("88", text("tv_score"));
        Host.tap(Host.find("tv_cancel"));

        // pass mark 90
        ExamsResultActivity.start(activity, 90, 45, 3, "k4", "2");
        assertTrue(Host.waitFor(() -> Host.current() instanceof ExamsResultActivity, 5000));
        assertEquals("合格", text("tv_result"));
        Host.tap(Host.find("tv_finish"));
        ExamsResultActivity.start(activity, 89, 89, 5, "k1", "2");
        assertTrue(Host.waitFor(() -> Host.current() instanceof ExamsResultActivity, 5000));
        assertEquals("不合格", text("tv_result"));
    }

    /** Right answers (every other one a multiple choice), wrong answers and unanswered questions. */
    private static List<SubjectEntity> questions(int right, int wrong, int open) {
        // Builds right + wrong + open questions in index order, with odd indices as multiple
        // choice (type 3). For questions(2, 1, 1): index 0 replies A (right), index 1 replies A、B
        // to A，B (right), index 2 replies B (wrong) and index 3 has no reply.
        List<SubjectEntity> list = new ArrayList<>();
        for (int i = 0; i < right + wrong + open; i++) {
            SubjectEntity question = new SubjectEntity();
            boolean multiple = i % 2 == 1;
            question.setType(multiple ? "3" : "2");
            question.setAnswer(multiple ? "A，B" : "A");
            question.setReply(i < right ? (multiple ? "A、B" : "A") : i < right + wrong ? "B" : null);
            list.add(question);
        }
        return list;
    }

    /** From the subject page through 模拟考试 and 开始考试 to the loaded exam. */
    private static void startExam() {
        // Enters the mock exam from the subject page, then waits up to 10 seconds for the exam to
        // show its 30-question total and a laid-out question page.
        Host.tap(Host.find("rl_mlks"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof ExamsActivity, 5000));
        Host.tap(Host.find("tv_start"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof DriveExamsActivity
                && "/30".equals(text("tv_total_num")) && page() != null, 10000));
    }

    /** Past the consent to the subject page of 科目一. */
    private static void home() {
        // Marking the user agreement as accepted in preferences lets the launch skip the consent
        // step and reach the home page.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setUserAgree(true);
        Host.launch("exam");
        // The home page counts as ready only once the mock exam entry can be found.
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity && Host.find("rl_mlks") != null, 15000));
        Host.run(300);
    }

    private static void store(String type, int score) {
        ExamsEntity exam = new ExamsEntity();
        exam.setDate("2024-05-01 10:00");
        exam.setScore(score);
        // Eligibility uses the same 90-point pass mark that the result screen applies.
        exam.setIsEligible(score >= 90);
        exam.setExaminationType(type);
        exam.setDuration("30:00");
        DbHelper.getInstance().getExamsDbManager().insert(exam);
    }

    /**
     * Holds the question bank from the backend stub's k1 data; it is loaded on the first answer()
     * call and kept for the rest of the run.
     */
    private static List<Map<String, Object>> bank;

    /** Taps a right or a wrong option of the shown question (its answer from the question data) and waits for the next. */
    private static void answer(boolean right) {
        if (bank == null) {
            try {
                // The path is relative, so it resolves against the working directory the tests run
                // in.
                bank = new Gson().fromJson(Files.readString(Paths.get("stubs/backend/data/questions_k1.json")),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        View page = page();
        String title = ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
        ViewGroup options = page.findViewById(R.id.rv_item);
        View first = options.getChildAt(0);
        String firstOption = ((TextView) first.findViewById(R.id.tv_options)).getText() + "、"
                + ((TextView) first.findViewById(R.id.tv_answer)).getText();
        // The shown question is matched by a title ending in the bank's subjectMatter and by a
        // first option, written as letter、text, that begins the bank's optionContent. If nothing
        // matches, orElseThrow throws.
        String answer = bank.stream().filter(q -> title.endsWith((String) q.get("subjectMatter"))
                && ((String) q.get("optionContent")).startsWith(firstOption)).findFirst().orElseThrow().get("answer").toString();
        String number = text("tv_current_num");
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            // With right true, the first option whose letter equals the answer is tapped; with
            // right false, the first option that differs is tapped.
            if (((TextView) option.findViewById(R.id.tv_options)).getText().toString().equals(answer) == right) {
                Host.tap(option.findViewById(R.id.ll_item));
                break;
            }
        }
        // Answering moves to the next question, so the wait is for the shown number to change and
        // the new page to be laid out.
        assertTrue(Host.waitFor(() -> !number.equals(text("tv_current_num")) && page() != null, 5000));
    }

    /** The question page the exam shows. */
    private static View page() {
        // The banner holds a ViewPager2 whose first child is its RecyclerView; the holder for the
        // current item stays null until that page is laid out.
        ViewPager2 pager = ((Banner) Host.find("banner_view")).getViewPager2();
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
        return holder == null ? null : holder.itemView;
    }

    private static String text(String id) {
        View view = Host.find(id);
        // A view that is not shown gives null, which lets the waits poll before the screen exists.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static int seconds(String countdown) {
        // Turns a countdown label into seconds; for example, 倒计时44:59 gives 44 × 60 + 59 = 2699.
        String[] parts = countdown.replace("倒计时", "").split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
