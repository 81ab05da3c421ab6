/*
 * Drives the 科目四 practice flow under Robolectric against the local backend, which is reset before
 * each test. openTrain() launches the app, switches to the second subject tab and opens its
 * practice page, and openPractice() goes on into the question pager. The tests answer by tapping
 * option rows and then check counters, answer-sheet colours and the wrong-question book. They also
 * check the SubjectEntity rows that stored() reads back by titleCode, plus the JSON question
 * cache. The static helpers find views by id name and are package-visible.
 */
package com.lorleno.jnjktkdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.db.DbHelper;
import com.db.TableManager;
import com.leon.core.utils.SPUtils;
import com.lorleno.jnjktkdq.entity.OptionEntity;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.entity.SubjectTextEntity;
import com.lorleno.jnjktkdq.ui.activity.DriveExamsActivity;
import com.lorleno.jnjktkdq.ui.activity.TrainActivity;
import com.lorleno.jnjktkdq.ui.activity.TrainResultActivity;
import com.lorleno.jnjktkdq.widget.CircularProgressBar;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    /** 科目四 practice: 判断 right, 单选 wrong, then right up to a right 多选; back shows this run's figures. */
    @Test
    public void practiceStoresAnswersCountsAndAdvances() {
        // Opening practice requests page 1 of 30 k4 questions once, and the loading message is
        // gone by the time a page is shown.
        openPractice();
        assertEquals(1, Backend.calls("getQList").size());
        Map<String, Object> asked = Backend.calls("getQList").get(0);
        assertEquals("k4", asked.get("examinationType"));
        assertEquals("1", asked.get("curPage"));
        assertEquals("30", asked.get("limit"));
        assertNull(Host.find("tv_loading_message"));
        assertEquals("/30", text("tv_total_num"));
        assertTrue(title().startsWith("判断"));

        // A is right for the first 判断 question and wrong for the 单选, whose answer is C; each
        // answer moves on by one.
        answer("A");
        assertEquals("2", text("tv_current_num"));
        assertTrue(title().startsWith("单选"));
        assertEquals("1", text("tv_right_num"));
        answer("A");
        assertEquals("3", text("tv_current_num"));
        assertEquals("1", text("tv_wrong_num"));
        // The five answers for questions 3 to 7 are all right, which takes the right count to 6
        // before question 8.
        for (String letter : new String[]{"A", "A", "B", "A", "A"}) {
            answer(letter);
        }
        assertEquals("8", text("tv_current_num"));
        assertTrue(title().startsWith("多选"));
        // Tapping the options of a 多选 only selects them; the number stays at 8 until confirm()
        // submits.
        choose("C");
        choose("A");
        choose("B");
        assertEquals("8", text("tv_current_num"));
        confirm();
        assertEquals("7", text("tv_right_num"));
        assertEquals("1", text("tv_wrong_num"));

        Map<Long, SubjectEntity> stored = stored();
        assertEquals(8, stored.size());
        assertEquals("A", stored.get(4001L).getReply());
        assertFalse(stored.get(4001L).getIsWrongSubject());
        assertEquals("A", stored.get(4002L).getReply());
        assertTrue(stored.get(4002L).getIsWrongSubject());
        // Options chosen in the order C, A, B are stored sorted and joined with 、.
        assertEquals("A、B、C", stored.get(4008L).getReply());
        assertFalse(stored.get(4008L).getIsWrongSubject());

        Host.tap(Host.find("rl_back"));
        Host.run(300);
        assertTrue(Host.current() instanceof TrainResultActivity);
        assertEquals("8", text("tv_total"));
        assertEquals("1", text("tv_wrong"));
        // This run's result is 7 of 8 right, which is 87.5%, and the progress bar holds the same
        // value.
        assertEquals("87.5", text("tv_progress"));
        assertEquals(87.5f, ((CircularProgressBar) Host.find("cp_bar")).getProgress(), 0.001f);
        Host.tap(Host.find("tv_go_start"));
        Host.run(300);
        assertTrue(Host.current() instanceof TrainActivity);
        assertEquals("8", text("tv_completed"));
        assertEquals("1", text("tv_wrong"));
        assertEquals("87.5%", text("tv_correct"));
        // The practice page measures progress against the whole set: 8 of 30 answered is 26.67.
        assertEquals("26.67", text("tv_progress"));
        assertEquals(26.67f, ((CircularProgressBar) Host.find("cp_bar")).getProgress(), 0.001f);
        Host.current().onBackPressed();
        Host.run(100);
        ViewPager pager = (ViewPager) Host.find("view_pager");
        // The subject tab's count reads 8/30 once that page is back in front.
        assertTrue(Host.waitFor(() -> "8/30".equals(((TextView) in(pagerPage(pager), "tv_sxlx")).getText().toString()), 5000));
    }

    @Test
    public void answerSheetColoursAndJumps() {
        openPractice();
        answer("A");
        answer("A");
        Host.tap(Host.find("ll_end"));
        assertEquals("3", text("tv_current_num"));
        assertEquals("/30", text("tv_total_num"));
        assertEquals("1", text("tv_right_num"));
        assertEquals("1", text("tv_wrong_num"));
        // Answer-sheet colours: C3080F0 for a right answer, CEC4646 for a wrong one, and C06162E
        // for question 3, which is current and unanswered.
        assertEquals(color(R.color.C3080F0), cell(0).getCurrentTextColor());
        assertEquals(color(R.color.CEC4646), cell(1).getCurrentTextColor());
        assertEquals(color(R.color.C06162E), cell(2).getCurrentTextColor());
        // The sheet has one cell for each of the 30 loaded questions.
        assertEquals(30, ((RecyclerView) Host.find("recycleview")).getAdapter().getItemCount());

        // A cell's tappable row is the parent of its label; tapping it closes the sheet and jumps
        // to that question.
        Host.tap((View) cell(1).getParent());
        Host.run(100);
        assertNull(Host.find("recycleview"));
        assertEquals("2", text("tv_current_num"));
        assertTrue(title().startsWith("单选"));
        // An answered question opens with its answer card, which shows the right answer and the
        // stored choice.
        assertTrue(in(page(), "cd_answer").isShown());
        assertEquals("答案：C\t\t\t\t\t您选择：A", ((TextView) in(in(page(), "cd_answer"), "tv_answer")).getText().toString());
        // Choosing again on an answered question neither advances nor changes the stored reply.
        choose("C");
        Host.run(500);
        assertEquals("2", text("tv_current_num"));
        assertEquals("A", stored().get(4002L).getReply());

        // a question with a picture shows it
        jump(20);
        ImageView picture = (ImageView) in(page(), "iv_image");
        assertTrue(picture.isShown());
        // The drawable may arrive after the page shows, so the test waits for it.
        assertTrue(Host.waitFor(() -> picture.getDrawable() != null, 5000));
        jump(19);
        assertFalse(in(page(), "iv_image").isShown());

        // the second-to-last question moves on to the last one
        Host.tap(Host.find("ll_end"));
        Host.tap((View) cell(28).getParent());
        assertEquals("29", text("tv_current_num"));
        // Answering question 29 shows question 30 with its own title.
        answer("A");
        assertEquals("30", text("tv_current_num"));
        assertTrue(title().contains("行驶中发动机突然熄火无法启动时"));
    }

    @Test
    public void wrongBookListsAndRemoves() {
        openTrain();
        Host.tap(Host.find("tv_go_wrong"));
        Host.run(200);
        // The wrong book reuses the question screen, with 错题 in place of the countdown. With no
        // wrong answers it lists nothing and has no iv_sc view.
        assertEquals("错题", text("tv_countdown"));
        assertEquals("/0", text("tv_total_num"));
        assertNull(Host.find("iv_sc"));
        Host.tap(Host.find("rl_back"));
        Host.run(200);
        assertTrue(Host.current() instanceof TrainActivity);

        Host.tap(Host.find("tv_go_start"));
        assertTrue(Host.waitFor(() -> page() != null, 8000));
        // B on question 1 and B on question 3 are wrong, and C on question 2 is right, which makes
        // two wrong answers.
        answer("B");
        answer("C");
        answer("B");
        Host.tap(Host.find("rl_back"));
        Host.run(200);
        Host.tap(Host.find("tv_go_start"));
        Host.run(200);
        assertEquals("2", text("tv_wrong"));
        Host.tap(Host.find("tv_go_wrong"));
        Host.run(200);
        // The wrong book lists those two without the bottom bar, starting with question 4001 and
        // its stored choice.
        assertTrue(Host.current() instanceof DriveExamsActivity);
        assertEquals("/2", text("tv_total_num"));
        assertNull(Host.find("ll_bottom"));
        assertTrue(title().contains("能见度小于50米的浓雾"));
        assertEquals("答案：A\t\t\t\t\t您选择：B", ((TextView) in(in(page(), "cd_answer"), "tv_answer")).getText().toString());
        // Choosing the right answer inside the wrong book keeps the stored reply B and stays on
        // the same entry.
        choose("A");
        Host.run(300);
        assertEquals("B", stored().get(4001L).getReply());
        assertEquals("1", text("tv_current_num"));

        // Here rl_jj_sc asks to remove the entry; cancelling closes the dialog and keeps both
        // entries.
        Host.tap(Host.find("rl_jj_sc"));
        Host.tap(Host.find("tv_cancel"));
        assertNull(Host.find("tv_sure"));
        assertEquals("/2", text("tv_total_num"));
        Host.run(100);
        Host.tap(Host.find("rl_jj_sc"));
        Host.tap(Host.find("tv_sure"));
        Host.run(100);
        assertEquals("错题已从错题本中移除", ShadowToast.getTextOfLatestToast());
        assertEquals("/1", text("tv_total_num"));
        assertTrue(title().contains("能见度小于100米"));
        // Removal only clears the wrong flag: the row for 4001 stays, so three answers remain
        // stored.
        assertFalse(stored().get(4001L).getIsWrongSubject());
        assertEquals(3, stored().size());
        Host.run(100);
        Host.tap(Host.find("rl_jj_sc"));
        Host.tap(Host.find("tv_sure"));
        Host.run(100);
        assertEquals("/0", text("tv_total_num"));
        // With the book empty, no question page is laid out.
        assertNull(page());

        Host.tap(Host.find("rl_back"));
        Host.run(200);
        assertTrue(Host.current() instanceof TrainActivity);
        // Back on the practice page, the wrong count follows the book down to 0, while all three
        // answers still count as completed.
        assertEquals("0", text("tv_wrong"));
        assertEquals("3", text("tv_completed"));
    }

    /** Scoring a 多选, the resume position, and a right 多选 counting as right on every screen. */
    @Test
    public void multipleChoiceScoringAndResume() {
        openPractice();
        // jump(7) opens question 8, whose stored row is 4008. Tapping tv_sure with nothing chosen
        // only shows a toast and stores nothing.
        jump(7);
        Host.tap(in(page(), "tv_sure"));
        assertEquals("您尚未作答哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(stored().containsKey(4008L));
        // A and B alone leave out C and are marked wrong; all four options on question 9, chosen
        // in reverse order, are marked wrong too.
        choose("A");
        choose("B");
        confirm();
        choose("D");
        choose("C");
        choose("B");
        choose("A");
        confirm();
        jump(14);
        // C, A, B on question 15 is right, which leaves 1 right and 2 wrong.
        choose("C");
        choose("A");
        choose("B");
        confirm();
        assertEquals("1", text("tv_right_num"));
        assertEquals("2", text("tv_wrong_num"));
        Map<Long, SubjectEntity> stored = stored();
        assertEquals("A、B", stored.get(4008L).getReply());
        assertTrue(stored.get(4008L).getIsWrongSubject());
        assertEquals("A、B、C、D", stored.get(4009L).getReply());
        assertTrue(stored.get(4009L).getIsWrongSubject());
        assertEquals("A、B、C", stored.get(4015L).getReply());
        assertFalse(stored.get(4015L).getIsWrongSubject());

        Host.current().onBackPressed();
        Host.run(200);
        assertEquals("3", text("tv_total"));
        // 1 of 3 right rounds to 33.33.
        assertEquals("33.33", text("tv_progress"));
        Host.tap(Host.find("tv_go_start"));
        Host.run(200);
        assertEquals("33.33%", text("tv_correct"));
        // practice opens again on the position the answered count gives, from the cached questions
        Host.tap(Host.find("tv_go_start"));
        assertTrue(Host.waitFor(() -> page() != null, 8000));
        assertEquals(1, Backend.calls("getQList").size());
        // With three questions answered, practice reopens at number 3 and keeps the counts.
        assertEquals("3", text("tv_current_num"));
        assertEquals("1", text("tv_right_num"));
        assertEquals("2", text("tv_wrong_num"));
        Host.tap(Host.find("ll_end"));
        // The sheet colours survive the reopen: questions 8 and 9 show as wrong and question 15 as
        // right.
        assertEquals(color(R.color.CEC4646), cell(7).getCurrentTextColor());
        assertEquals(color(R.color.CEC4646), cell(8).getCurrentTextColor());
        assertEquals(color(R.color.C3080F0), cell(14).getCurrentTextColor());
        Host.tap((View) cell(14).getParent());
        // The right answer shows as stored, comma-separated, next to the reply joined with 、; the
        // submit button is hidden once the question is answered.
        assertEquals("答案：A,B,C\t\t\t\t\t您选择：A、B、C", ((TextView) in(in(page(), "cd_answer"), "tv_answer")).getText().toString());
        assertFalse(in(page(), "tv_sure").isShown());
    }

    @Test
    public void optionParsingAndQuestionCache() {
        openPractice();
        DriveExamsActivity exams = (DriveExamsActivity) Host.current();
        // parseData splits options on the full-width comma and splits each option at its first 、
        // into a letter and a description. An option whose letter is in the answer list gets that
        // letter as its answer; the others get an empty string.
        List<OptionEntity> judge = exams.parseData("A、正确，B、错误", "A");
        assertEquals(2, judge.size());
        assertEquals("B", judge.get(1).getOption());
        assertEquals("错误", judge.get(1).getDescription());
        assertEquals("A", judge.get(0).getAnswer());
        assertEquals("", judge.get(1).getAnswer());
        List<OptionEntity> years = exams.parseData("A、6年、10年和长期，B、5年、10年和20年", "B");
        assertEquals(2, years.size());
        assertEquals("6年、10年和长期", years.get(0).getDescription());
        List<OptionEntity> multi = exams.parseData("A、甲，B、乙，C、丙，D、丁", "A,B,C");
        assertEquals("C", multi.get(2).getAnswer());
        assertEquals("", multi.get(3).getAnswer());
        // An empty option string gives no options.
        assertTrue(exams.parseData("", "A").isEmpty());
        RecyclerView options = (RecyclerView) in(page(), "rv_item");
        // The first question is a 判断 with two option rows, the second reading 错误.
        assertEquals(2, options.getChildCount());
        assertEquals("错误", ((TextView) in(options.getChildAt(1), "tv_answer")).getText().toString());

        // the cached list is used while it matches the total, else fetched again
        TableManager<SubjectTextEntity> cache = DbHelper.getInstance().getSubjectTextDbManager();
        assertEquals(30, JSON.parseArray(cache.loadAll().get(0).getStr()).size());
        // A cached list of 0 questions no longer matches the total of 30, so reopening practice
        // must fetch the questions again.
        SubjectTextEntity stale = new SubjectTextEntity();
        stale.setStr("[]");
        cache.deleteAll();
        cache.insert(stale);
        // Back goes to the result page, the first tv_go_start goes to the practice page, and the
        // second reopens the questions.
        Host.tap(Host.find("rl_back"));
        Host.run(200);
        Host.tap(Host.find("tv_go_start"));
        Host.run(200);
        Host.tap(Host.find("tv_go_start"));
        assertTrue(Host.waitFor(() -> page() != null, 8000));
        assertEquals(2, Backend.calls("getQList").size());
        assertEquals("/30", text("tv_total_num"));
        // The refetch replaces the stale row with a single row holding all 30 questions.
        assertEquals(1, cache.loadAll().size());
        assertEquals(30, JSON.parseArray(cache.loadAll().get(0).getStr()).size());
    }

    private static void jump(int position) {
        // Opens the answer sheet, taps the cell at a zero-based position and checks the one-based
        // number shown; for example, jump(7) shows 8.
        Host.tap(Host.find("ll_end"));
        Host.tap((View) cell(position).getParent());
        assertEquals(String.valueOf(position + 1), text("tv_current_num"));
    }

    /** Confirms the chosen 多选 options and waits for the move to the next question. */
    private static void confirm() {
        // The next number is read before the tap, so the wait checks for a move of exactly one.
        String next = String.valueOf(Integer.parseInt(text("tv_current_num")) + 1);
        Host.tap(in(page(), "tv_sure"));
        assertTrue(Host.waitFor(() -> next.equals(text("tv_current_num")), 3000));
        Host.run(100);
    }

    private static TextView cell(int position) {
        RecyclerView sheet = (RecyclerView) Host.find("recycleview");
        // A holder exists only for cells the sheet has laid out; a missing one fails with the
        // position in the message.
        RecyclerView.ViewHolder holder = sheet.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return (TextView) in(holder.itemView, "tv_name");
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static void openPractice() {
        openTrain();
        // The wait needs a laid-out question page, not only the activity.
        Host.tap(Host.find("tv_go_start"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof DriveExamsActivity && page() != null, 8000));
    }

    private static void openTrain() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.getInstance(app).setUserAgree(true);
        Host.launch("exam");
        // The subject tabs appear after launch; 科目四 is page index 1 of view_pager.
        assertTrue(Host.waitFor(() -> Host.findText("科目四") != null, 8000));
        Host.tap(Host.findText("科目四"));
        ViewPager pager = (ViewPager) Host.find("view_pager");
        assertEquals(1, pager.getCurrentItem());
        View subject = pagerPage(pager);
        // A fresh run has answered none of the 30 questions.
        assertTrue(Host.waitFor(() -> "0/30".equals(((TextView) in(subject, "tv_sxlx")).getText().toString()), 5000));
        Host.tap(in(subject, "rl_sxlx"));
        Host.run(200);
        assertTrue(Host.current() instanceof TrainActivity);
    }

    private static View pagerPage(ViewPager pager) {
        // A ViewPager also keeps neighbouring pages as children; the shown page is the child whose
        // left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    /** The question page the banner shows. */
    static View page() {
        View banner = Host.find("banner_view");
        if (banner == null) {
            return null;
        }
        ViewPager2 pager = ((Banner<?, ?>) banner).getViewPager2();
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
        return holder == null ? null : holder.itemView;
    }

    static View in(View root, String idName) {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves an id name to its resource id at runtime, so views are found by the names the
        // layouts use.
        return root.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
    }

    static String text(String idName) {
        // Unlike MockExamTest's text(), this casts without a null check, so a missing view ends
        // the test with an exception.
        return ((TextView) Host.find(idName)).getText().toString();
    }

    static String title() {
        return ((TextView) in(page(), "tv_title")).getText().toString();
    }

    /** Taps the option with this letter on the shown question. */
    static void choose(String letter) {
        RecyclerView options = (RecyclerView) in(page(), "rv_item");
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (letter.equals(((TextView) in(row, "tv_options")).getText().toString())) {
                // The whole row is tapped, not the letter label.
                Host.tap(row);
                return;
            }
        }
        // The failure message includes the screen, so the missing option can be seen.
        throw new AssertionError("no option " + letter + "\n" + Host.screen());
    }

    /** Answers the shown 判断/单选 question and waits for the move to the next one. */
    static void answer(String letter) {
        // A single tap advances only a 判断 or 单选 question; a 多选 needs confirm().
        String next = String.valueOf(Integer.parseInt(text("tv_current_num")) + 1);
        choose(letter);
        assertTrue(Host.waitFor(() -> next.equals(text("tv_current_num")), 3000));
        Host.run(100);
    }

    static Map<Long, SubjectEntity> stored() {
        Map<Long, SubjectEntity> out = new HashMap<>();
        for (SubjectEntity entity : DbHelper.getInstance().getSubjectDbManager().loadAll()) {
            // Rows are keyed by titleCode, so a second row with the same code would replace the
            // first in this map.
            out.put(entity.getTitleCode(), entity);
        }
        return out;
    }
}
