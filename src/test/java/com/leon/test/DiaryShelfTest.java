/*
 * Covers the app from its first launch to the book shelf: the splash agreement with its privacy
 * link, and refusal. Once past the agreement it goes on to the shelf, where a book is added with a
 * cover, renamed and deleted. Each UI test starts the app through Host.launch and moves on only
 * after Host reports the expected current activity, with Backend recording the server calls that
 * some assertions read. Test data comes in through DBUtils, with book and diary times rewritten
 * through a raw xUtils DbManager on the same diary.db, so list order can be set exactly.
 * bookListRules checks ordering, counts, rename and remove directly on DBUtils, with no activity.
 */
package com.leon.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leon.core.utils.SPUtils;
import com.leon.test.activity.AddBookActivity;
import com.leon.test.activity.BookInfoActivity;
import com.leon.test.activity.HomeActivity;
import com.leon.test.activity.WebActivity;
import com.leon.test.model.Book;
import com.leon.test.model.Diary;
import com.leon.test.utils.DBUtils;
import com.lorleno.jnjktkdq.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DiaryShelfTest {
    /**
     * The backend starts once per class and is reset before each test; every activity a test left
     * open is finished after it.
     */
    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartAgreesThenShowsTheShelf() {
        Host.launch("diary");
        Host.run(200);
        Host.tap(Host.find("tv_agree"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 10000));
        assertTrue(SPUtils.getInstance(app).getUserAgree());
        assertEquals("未登录", text(Host.find("name_tv")));
        assertEquals("暂无个性签名", text(Host.find("signature_tv")));
        assertEquals("0", text(Host.find("book_count_tv")));
        // With no books the shelf holds a single item, which is the add card; tapping it opens the
        // name dialog.
        assertEquals(1, shelf().getAdapter().getItemCount());
        Host.tap(shelf().getChildAt(0).findViewById(com.lorleno.jnjktkdq.R.id.item_layout));
        assertNotNull(Host.find("name_et"));

        // a later start goes straight on
        Host.current().finish();
        Host.run(100);
        Host.launch("diary");
        Host.run(100);
        // Agreement is stored in preferences, so a second launch shows no agree button and reaches
        // the home screen directly.
        assertNull(Host.find("tv_agree"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof HomeActivity, 10000));
    }

    @Test
    public void refusingFinishesAndALinkOpensTheAgreement() {
        Activity splash = Host.launch("diary");
        Host.run(200);
        TextView content = (TextView) Host.find("tv_content");
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf("《隐私政策》");
        // The link is a ClickableSpan over the six characters of 《隐私政策》, found from the index of
        // that text in the agreement content; clicking it is how a user opens the page.
        text.getSpans(at, at + 6, ClickableSpan.class)[0].onClick(content);
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof WebActivity, 5000));
        // The agreement page is fetched with type 2; the loaded URL is the server base from the
        // app.server property plus the page path.
        assertEquals(2, ((Number) Backend.calls("getAppProductBase").get(0).get("type")).intValue());
        String url = shadowOf((WebView) Host.find("web_view")).getLastLoadedUrl();
        assertEquals(System.getProperty("app.server") + "files/page/privacy_policy.html", url);
        Host.current().finish();
        Host.run(100);

        Host.tap(Host.find("tv_cancel"));
        Host.run(200);
        // Cancelling finishes the splash and leaves no activity current, and agreement stays
        // unset.
        assertTrue(splash.isFinishing() || splash.isDestroyed());
        assertNull(Host.current());
        assertFalse(SPUtils.getInstance(app).getUserAgree());
    }

    @Test
    public void addRenameAndDeleteABook() {
        SPUtils.getInstance(app).setUserAgree(true);
        Host.launch("diary");
        assertTrue(Host.waitFor(() -> Host.current() instanceof HomeActivity, 10000));

        // an empty name is refused
        Host.tap(Host.find("add_iv"));
        ((EditText) Host.find("name_et")).setText("  ");
        Host.tap(Host.find("confirm_btn_tv"));
        assertEquals("请编辑手账本名称", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.current() instanceof HomeActivity);
        ((EditText) Host.find("name_et")).setText(" 旅行 ");
        Host.run(100);
        Host.tap(Host.find("confirm_btn_tv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof AddBookActivity, 5000));
        RecyclerView covers = (RecyclerView) Host.find("recycler_view");
        assertTrue(Host.waitFor(() -> covers.getAdapter().getItemCount() == 6, 5000));
        // The cover list has six entries, and it was requested with modelName 1.
        assertEquals(1, ((Number) Backend.calls("getHnadAccount/material").get(0).get("modelName")).intValue());

        // no cover picked: refused
        Host.tap(Host.find("right_btn_tv"));
        assertEquals("请选择手账本封面图片", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.current() instanceof AddBookActivity);
        Host.run(100);
        // The second cover is picked, and the stored cover URL is the server base plus that
        // cover's image path.
        Host.tap(covers.getChildAt(1).findViewById(com.lorleno.jnjktkdq.R.id.item_layout));
        Host.run(100);
        Host.tap(Host.find("right_btn_tv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof BookInfoActivity, 5000));
        assertEquals("手账本创建完成!", ShadowToast.getTextOfLatestToast());
        assertEquals("旅行", text(Host.find("title_tv")));
        assertEquals("0", text(Host.find("diary_count_tv")));
        assertNotNull(Host.find("no_data_layout"));
        List<Book> books = DBUtils.getInstance().bookList();
        assertEquals(1, books.size());
        assertEquals(System.getProperty("app.server") + "files/img/cover_pink.png", books.get(0).getCover_url());

        // back on the shelf: the book with 0 diaries before the add card
        Host.current().finish();
        assertTrue(Host.waitFor(() -> Host.current() instanceof HomeActivity, 5000));
        shown();
        assertEquals("1", text(Host.find("book_count_tv")));
        // Two items: the new book's card, then the add card after it.
        assertEquals(2, shelf().getAdapter().getItemCount());
        View card = shelf().getChildAt(0);
        assertEquals("旅行", text(card.findViewById(com.lorleno.jnjktkdq.R.id.name_tv)));
        assertEquals("共0篇", text(card.findViewById(com.lorleno.jnjktkdq.R.id.count_tv)));

        // rename: empty refused, then a new name
        Host.tap(card.findViewById(com.lorleno.jnjktkdq.R.id.edit_iv));
        Host.tap(Host.find("rename_tv"));
        EditText name = (EditText) Host.find("name_et");
        assertEquals("旅行", name.getText().toString());
        name.setText("");
        Host.tap(Host.find("confirm_btn_tv"));
        // Confirming an empty name leaves the stored name unchanged.
        assertEquals("旅行", DBUtils.getInstance().bookList().get(0).getName());
        name.setText("游记");
        Host.run(100);
        Host.tap(Host.find("confirm_btn_tv"));
        Host.run(100);
        assertEquals("游记", DBUtils.getInstance().bookList().get(0).getName());
        assertEquals("游记", text(shelf().getChildAt(0).findViewById(com.lorleno.jnjktkdq.R.id.name_tv)));

        // delete
        Host.tap(shelf().getChildAt(0).findViewById(com.lorleno.jnjktkdq.R.id.edit_iv));
        Host.tap(Host.find("remove_tv"));
        Host.run(100);
        // remove_tv is tapped twice, after which the book is gone and the shelf is back to the add
        // card alone.
        Host.tap(Host.find("remove_tv"));
        Host.run(100);
        assertEquals(0, size(DBUtils.getInstance().bookList()));
        assertEquals("0", text(Host.find("book_count_tv")));
        assertEquals(1, shelf().getAdapter().getItemCount());
    }

    @Test
    public void bookInfoListsTheDiariesOfItsBook() throws DbException {
        SPUtils.getInstance(app).setUserAgree(true);
        Book book = book("日常", 100);
        diary(book.getId(), "周一", 2, "星期一");
        diary(book.getId(), "周日", 1, "星期日");
        Host.launch("diary");
        assertTrue(Host.waitFor(() -> Host.current() instanceof HomeActivity, 10000));
        Host.run(100);
        Host.tap(shelf().getChildAt(0).findViewById(com.lorleno.jnjktkdq.R.id.item_layout));
        assertTrue(Host.waitFor(() -> Host.current() instanceof BookInfoActivity, 5000));
        Host.run(100);
        assertEquals("日常", text(Host.find("title_tv")));
        assertEquals("2", text(Host.find("diary_count_tv")));
        assertNull(Host.find("no_data_layout"));
        RecyclerView tiles = (RecyclerView) Host.find("recycler_view");
        // The diary with create_time 1 heads the tiles even though it was saved second, showing
        // its name and its week text.
        assertEquals("周日", text(tiles.getChildAt(0).findViewById(com.lorleno.jnjktkdq.R.id.name_tv)));
        assertEquals("星期日", text(tiles.getChildAt(0).findViewById(com.lorleno.jnjktkdq.R.id.date_tv)));
        assertEquals("周一", text(tiles.getChildAt(1).findViewById(com.lorleno.jnjktkdq.R.id.name_tv)));
    }

    @Test
    public void bookListRules() throws DbException {
        DBUtils db = DBUtils.getInstance();
        assertEquals(0, size(db.bookList()));
        // Books are made with create_time 300, 100 and 200; the list comes back ascending by time:
        // 先, 空, 后.
        Book later = book("后", 300);
        Book first = book("先", 100);
        Book empty = book("空", 200);
        diary(later.getId(), "a", 1, "");
        diary(later.getId(), "b", 2, "");
        diary(first.getId(), "c", 3, "");
        List<Book> books = db.bookList();
        assertEquals("先", books.get(0).getName());
        assertEquals("空", books.get(1).getName());
        assertEquals("后", books.get(2).getName());
        // Diary counts follow each book's diaries: one for 先, none for 空, two for 后.
        assertEquals(1, books.get(0).getDiary_count());
        assertEquals(0, books.get(1).getDiary_count());
        assertEquals(2, books.get(2).getDiary_count());
        db.renameBook(empty.getId(), "新");
        // Removing 先 leaves two books with 新 first; the diaries of 后 are untouched.
        db.removeBook(first.getId());
        books = db.bookList();
        assertEquals(2, books.size());
        assertEquals("新", books.get(0).getName());
        assertEquals(2, db.queryDiaryListByBookId(later.getId()).size());
    }

    /**
     * Saves through DBUtils to get an id, then overwrites create_time through the raw DbManager so
     * each test controls list order.
     */
    private static Book book(String name, long time) throws DbException {
        Book book = new Book();
        book.setName(name);
        DBUtils.getInstance().saveBook(book);
        book.setCreate_time(time);
        raw().update(book, "create_time");
        return book;
    }

    /**
     * Same pattern for a diary: save first, then rewrite create_time and date_week in one raw
     * update.
     */
    private static void diary(long bookId, String name, long time, String week) throws DbException {
        Diary diary = new Diary();
        diary.setBook_id(bookId);
        diary.setName(name);
        DBUtils.getInstance().saveDiary(diary);
        diary.setCreate_time(time);
        diary.setDate_week(week);
        raw().update(diary, "create_time", "date_week");
    }

    /**
     * DBUtils.getInstance is called before the xUtils DbManager for diary.db is opened, so the raw
     * manager works on the same database the app uses.
     */
    private static DbManager raw() throws DbException {
        DBUtils.getInstance();
        return x.getDb(new DbManager.DaoConfig().setDbName("diary.db"));
    }

    /**
     * Gives the shelf 150 ms after returning to the home screen before its cards are read.
     */
    private static void shown() {
        Host.run(150);
    }

    /**
     * bookList may return null when there are no books, so null counts as zero.
     */
    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private static RecyclerView shelf() {
        return (RecyclerView) Host.find("recycler_view");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
