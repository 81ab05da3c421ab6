/*
 * Drives the diary editor end to end under Robolectric with native graphics, so bitmap pixels
 * written and read back are real. Each test first builds a book, and optionally a stored diary of
 * three stickers, straight through DBUtils, then opens book info and reaches the editor by tapping
 * views that Host finds by id name. The tests then act on the page with synthetic touches
 * dispatched to the sticker container and with menu taps, and they check two things. One is the
 * container's children, read through the stickers helper. The other is the rows DBUtils returns
 * after a save, copy or delete. The bookId field is shared state: openBook sets it, and storeDiary
 * and the assertions read it.
 */
package com.leon.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;
import com.leon.test.activity.AddDiaryActivity;
import com.leon.test.activity.BookInfoActivity;
import com.leon.test.model.Book;
import com.leon.test.model.Diary;
import com.leon.test.model.DiarySticker;
import com.leon.test.utils.DBUtils;
import com.leon.test.widget.DiaryPaintView;
import com.leon.test.widget.DiaryStickerView;
import com.leon.test.widget.DiaryTextView;
import com.lorleno.jnjktkdq.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend;

/** The diary editor (real bitmap drawing, for the flips) opened from book info: adding stickers, saving, reopening, sticker operations and the edit menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiaryEditorTest {

    /**
     * Host.startBackend runs once for the whole class, while Backend.reset runs before every test,
     * so each test starts from fresh backend data; Host.finishAll closes what a test left open.
     */
    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    /**
     * Set by openBook before storeDiary runs, because storeDiary ties the new diary to this id;
     * the tests also use it to query the book's diaries.
     */
    private long bookId;

    /** Book info of a new book, with a stored diary when asked; gives the diary id. */
    private long openBook(boolean withDiary) throws Exception {
        // The editor and the image picker touch external storage, so both storage permissions are
        // granted on the shadow application before any activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Book book = new Book();
        book.setName("旅行");
        // Saving fills in the book's id, which bookId then copies; the diary must be stored only
        // after that.
        DBUtils.getInstance().saveBook(book);
        bookId = book.getId();
        // The diary is stored before BookInfoActivity starts so the tile list can show it; without
        // a diary the returned id is 0 and is never used.
        long diaryId = withDiary ? storeDiary() : 0;
        Host.start(BookInfoActivity.class, new Intent().putExtra("book_id", bookId).putExtra("book_name", "旅行"));
        Host.run(100);
        return diaryId;
    }

    /** Taps the first diary tile of book info and waits for the editor with its stickers. */
    private static void openDiary(int stickers) {
        Host.tap(Host.find("diary_cv"));
        // The wait needs both conditions: the editor being current is not enough, because the
        // stickers may still be loading; waiting for the exact count means later indexes into
        // stickers() are valid.
        assertTrue(Host.waitFor(() -> Host.current() instanceof AddDiaryActivity && stickers().size() == stickers, 3000));
        Host.run(100);
    }

    // a diary of three 60x60 stickers at (20,20), (50,50) and (200,200); the first is red above blue
    private long storeDiary() throws Exception {
        Diary diary = new Diary();
        diary.setBook_id(bookId);
        diary.setName("第一天");
        diary.setType(1);
        DBUtils.getInstance().saveDiary(diary);
        int[][] spec = {{20, Color.RED, Color.BLUE}, {50, Color.GREEN, Color.GREEN}, {200, Color.YELLOW, Color.YELLOW}};
        for (int i = 0; i < spec.length; i++) {
            DiarySticker sticker = new DiarySticker();
            sticker.setDiaryId(diary.getId());
            sticker.setIndex(i + 1);
            sticker.setPath(png("s" + i, spec[i][1], spec[i][2]).getPath());
            sticker.setMatrix("1,0," + spec[i][0] + ",0,1," + spec[i][0] + ",0,0,1");
            DBUtils.getInstance().saveDiarySticker(sticker);
        }
        return diary.getId();
    }

    /**
     * Writes a 60x60 PNG into the cache dir: eraseColor paints every row with top, then rows 30 to
     * 59 are overwritten with bottom. When both colours are the same, the image is one colour;
     * when they differ, rows 0 to 29 keep top.
     */
    private static File png(String name, int top, int bottom) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(top);
        for (int y = 30; y < 60; y++) {
            for (int x = 0; x < 60; x++) {
                bitmap.setPixel(x, y, bottom);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ViewGroup container() {
        return (ViewGroup) Host.find("container_layout");
    }

    /**
     * Keeps only DiaryStickerView children, in child order, so paint or text views that sit in the
     * container while they are being placed are not counted; a missing container gives an empty
     * list rather than an exception.
     */
    private static List<DiaryStickerView> stickers() {
        List<DiaryStickerView> list = new ArrayList<>();
        ViewGroup container = container();
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof DiaryStickerView) {
                list.add((DiaryStickerView) container.getChildAt(i));
            }
        }
        return list;
    }

    /**
     * Child order is drawing order, so the last path in this list belongs to the sticker shown on
     * top.
     */
    private static List<String> shownPaths() {
        List<String> paths = new ArrayList<>();
        for (DiaryStickerView view : stickers()) {
            paths.add(view.getDiarySticker().getPath());
        }
        return paths;
    }

    /**
     * A null query result is treated as no rows; paths come back in the order the query returns
     * them, which the tests compare with the on-screen order after a save.
     */
    private static List<String> storedPaths(long diaryId) {
        List<String> paths = new ArrayList<>();
        List<DiarySticker> list = DBUtils.getInstance().queryDiaryStickerByDiaryId(diaryId);
        for (int i = 0; list != null && i < list.size(); i++) {
            paths.add(list.get(i).getPath());
        }
        return paths;
    }

    /**
     * Down time and event time are both now and metaState is 0; the event goes to the container
     * rather than to a child, so the container's own hit-testing decides which sticker, if any,
     * gets it. The event is recycled once dispatch returns.
     */
    private static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        container().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A down and an up at the same point with nothing in between, which the tests use to select a
     * sticker, clear the selection, or press a delete handle.
     */
    private static void tapAt(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        Host.run(100);
    }

    /**
     * Returns the first sticker in child order that reports itself editable, or null when none is;
     * the tests use this as "the selected sticker".
     */
    private static DiaryStickerView editable() {
        for (DiaryStickerView view : stickers()) {
            if (view.isEditable()) {
                return view;
            }
        }
        return null;
    }

    /**
     * Taps each id in the given order with a pause after each, so a submenu opened by one id
     * exists before the next id is looked up.
     */
    private static void menu(String... ids) {
        for (String id : ids) {
            Host.tap(Host.find(id));
            Host.run(100);
        }
    }

    /**
     * Fills the shared name dialog and confirms it; the same helper serves both saving a new diary
     * and copying one.
     */
    private static void enterName(String name) {
        ((EditText) Host.find("name_et")).setText(name);
        Host.tap(Host.find("confirm_btn_tv"));
        Host.run(100);
    }

    @Test
    public void addEachKindSaveUnderNameAndReopen() throws Exception {
        openBook(false);
        Host.tap(Host.find("drag_menu_iv"));
        // drag_menu_iv on book info opens a blank editor; the editor instance is kept so later
        // waits can tell that the picker has returned to this same activity.
        assertTrue(Host.waitFor(() -> Host.current() instanceof AddDiaryActivity, 2000));
        Activity editor = Host.current();

        // 贴纸: the dialog lists labels and the first label's stickers; a pick downloads it onto the page
        Host.tap(Host.find("tie_zhi_layout"));
        // The dialog is ready only when the label text and at least one sticker image are both
        // present; tapping before that would find no sticker_iv.
        assertTrue(Host.waitFor(() -> Host.findText("可爱") != null && Host.find("sticker_iv") != null, 3000));
        Host.tap(Host.find("sticker_iv"));
        assertTrue(Host.screen(), Host.waitFor(() -> stickers().size() == 1, 3000));

        // 图片: the picker lists the device's pictures, the picked one is copied onto the page
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The picker lists pictures from DCIM, so the photo is made in the cache and moved there;
        // renameTo must succeed or the grid would stay empty.
        dcim.mkdirs();
        File photo = png("photo", Color.CYAN, Color.CYAN);
        assertTrue(photo.renameTo(new File(dcim, "photo.png")));
        Host.tap(Host.find("tu_pian_layout"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof ImagePickerActivity, 2000));
        // The picker's grid has no id lookup here, so it is found by type through a depth-first
        // search of the decor view.
        GridView grid = find(Host.current().getWindow().getDecorView(), GridView.class);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getCount() == 1, 3000));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(Host.waitFor(() -> Host.current() == editor && stickers().size() == 2, 3000));
        // The second sticker's path must lie under the editor's diary image directory, which shows
        // the picked photo was copied rather than referenced where it was.
        assertTrue(stickers().get(1).getDiarySticker().getPath().startsWith(Utils.getInstance().getDiaryImagePath(editor)));

        // 文字: the text is rendered into a sticker when the page is drawn
        Host.tap(Host.find("wen_ben_layout"));
        ((EditText) Host.find("text_et")).setText("今天天气好");
        Host.tap(Host.find("right_btn_tv"));
        Host.run(100);
        View root = editor.getWindow().getDecorView();
        // Drawing the whole decor view into an offscreen bitmap is what turns the entered text
        // into a sticker; without this draw, the count stays at 2.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(Host.waitFor(() -> stickers().size() == 3, 3000));

        // 画笔 → 手绘: one stroke becomes a sticker when the finger lifts
        Host.tap(Host.find("hua_bi_layout"));
        assertTrue(Host.waitFor(() -> Host.find("item_layout") != null, 3000));
        Host.tap(Host.find("item_layout"));
        // Choosing the first brush adds a DiaryPaintView as the container's last child, above the
        // three stickers.
        assertTrue(container().getChildAt(container().getChildCount() - 1) instanceof DiaryPaintView);
        touch(MotionEvent.ACTION_DOWN, 40, 200);
        touch(MotionEvent.ACTION_MOVE, 80, 230);
        touch(MotionEvent.ACTION_MOVE, 140, 210);
        touch(MotionEvent.ACTION_UP, 160, 260);
        // Four stickers and four children together mean the stroke became a sticker and the paint
        // view is no longer in the container.
        assertTrue(Host.waitFor(() -> stickers().size() == 4 && container().getChildCount() == 4, 3000));

        // 保存: an empty name is refused, then the diary and its four stickers are stored in order
        Host.tap(Host.find("right_btn_tv"));
        enterName("");
        assertEquals("请编辑手账名称", ShadowToast.getTextOfLatestToast());
        // Refusing the empty name must store nothing: the diary list query still gives null rather
        // than an empty list.
        assertNull(DBUtils.getInstance().queryDiaryListByBookId(bookId)); // no diary table yet
        // Paths are taken before the save so that the stored order can be compared with the order
        // shown on screen.
        List<String> paths = shownPaths();
        enterName("春游");
        assertTrue(Host.waitFor(() -> Host.current() instanceof BookInfoActivity, 2000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The count on book info moves from 0 to 1 once the editor closes after the save.
        assertEquals("1", ((TextView) Host.find("diary_count_tv")).getText().toString());
        List<Diary> diaries = DBUtils.getInstance().queryDiaryListByBookId(bookId);
        assertEquals("春游", diaries.get(0).getName());
        assertEquals(paths, storedPaths(diaries.get(0).getId()));
        for (String path : paths) {
            assertTrue(path, new File(path).isFile());
        }

        // reopening shows the name, the edit menu and the stickers in the same order and place
        String matrix = DBUtils.getInstance().queryDiaryStickerByDiaryId(diaries.get(0).getId()).get(0).getMatrix();
        openDiary(4);
        assertTrue(Host.find("bian_ji_layout").isShown());
        assertEquals(paths, shownPaths());
        assertEquals(matrix, stickers().get(0).getDiarySticker().getMatrix());
    }

    /**
     * Pre-order, depth-first search: the view itself is returned if it matches; otherwise its
     * children are searched left to right and the first match wins. A leaf that doesn't match
     * gives null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void operationsReorderAndFlipThenSaveReplacesStickers() throws Exception {
        long diaryId = openBook(true);
        List<String> stored = storedPaths(diaryId);
        openDiary(3);

        // At (40,40) only the first sticker (20..80) is hit, since the second starts at 50; it
        // becomes selected and its operations bar shows.
        tapAt(40, 40);
        assertTrue(Host.find("tie_zhi_comprate_layout").isShown());
        // 置顶 moves the selected sticker to the last child, so [p0,p1,p2] becomes [p1,p2,p0].
        menu("tu_ceng_layout", "zhi_ding_layout");
        assertEquals(List.of(stored.get(1), stored.get(2), stored.get(0)), shownPaths());

        // The vertical flip writes a new bitmap file, so the top sticker's path changes; the wait
        // is on that path change, not on a fixed delay.
        menu("jiao_du_layout", "chui_zhi_fan_zhuan_layout");
        assertTrue(Host.waitFor(() -> !stored.get(0).equals(shownPaths().get(2)), 3000));
        String flippedPath = shownPaths().get(2);
        Bitmap flipped = BitmapFactory.decodeFile(flippedPath);
        // The source had red rows 0 to 29 and blue rows 30 to 59; after the flip, row 5 reads blue
        // and row 55 reads red.
        assertEquals(Color.BLUE, flipped.getPixel(30, 5));
        assertEquals(Color.RED, flipped.getPixel(30, 55));

        Host.tap(Host.find("right_btn_tv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof BookInfoActivity, 2000));
        // Saving an opened diary replaces its sticker rows with the shown order and with the
        // flipped file's path, and it adds no second diary.
        assertEquals(List.of(stored.get(1), stored.get(2), flippedPath), storedPaths(diaryId));
        assertEquals(1, DBUtils.getInstance().queryDiaryListByBookId(bookId).size());
    }

    @Test
    public void editMenuCopiesSavesPictureAndDeletes() throws Exception {
        long diaryId = openBook(true);
        List<String> stored = storedPaths(diaryId);
        openDiary(3);
        Activity editor = Host.current();

        // 复制: asks a name, stores a second diary with the same stickers
        menu("fu_zhi_layout");
        enterName("第一天副本");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        List<Diary> diaries = DBUtils.getInstance().queryDiaryListByBookId(bookId);
        assertEquals(2, diaries.size());
        // The list order of the two diaries isn't relied on: the copy is whichever diary does not
        // have the original's id.
        Diary copy = diaries.get(0).getId() == diaryId ? diaries.get(1) : diaries.get(0);
        assertEquals("第一天副本", copy.getName());
        assertEquals(stored, storedPaths(copy.getId()));
        // Copying leaves the source diary's stickers as they were.
        assertEquals(stored, storedPaths(diaryId));

        // 保存图片: the page is written as a JPEG and added to the gallery
        menu("bao_cun_tu_pian_layout");
        File dir = new File(Utils.getInstance().getDiaryViewPath(editor));
        // Saving the picture runs for up to 5 s, so the success toast is the signal to go on; the
        // directory is then expected to hold exactly one file.
        assertTrue(Host.waitFor(() -> "图片保存成功，请在相册查看".equals(ShadowToast.getTextOfLatestToast()), 5000));
        File[] images = dir.listFiles();
        assertEquals(1, images.length);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(images[0])) {
            assertEquals(2, in.read(head));
        }
        // JPEG files begin with the start-of-image marker FF D8, so the first two bytes show the
        // format.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        // The saved image has the same width as the on-screen diary_view, so the page is rendered
        // at view size.
        assertEquals(editor.getWindow().getDecorView().findViewById(com.lorleno.jnjktkdq.R.id.diary_view).getWidth(),
                BitmapFactory.decodeFile(images[0].getPath()).getWidth());

        // 删除: asks first, then removes the diary and its stickers and closes the editor
        menu("shan_chu_layout");
        assertEquals("确定删除当前手账？", ((TextView) Host.find("title_tv")).getText().toString());
        Host.tap(Host.find("confirm_tv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof BookInfoActivity, 2000));
        assertNull(DBUtils.getInstance().queryDiaryById(diaryId));
        assertTrue(storedPaths(diaryId).isEmpty());
        // The count still shows 1 because the copy made earlier in this test survives the delete.
        assertEquals("1", ((TextView) Host.find("diary_count_tv")).getText().toString());
    }

    @Test
    public void savingAfterACopyUpdatesTheOpenDiary() throws Exception {
        long diaryId = openBook(true);
        List<String> stored = storedPaths(diaryId);
        openDiary(3);
        menu("fu_zhi_layout");
        enterName("第一天副本");
        tapAt(40, 40);
        menu("tu_ceng_layout", "zhi_ding_layout");

        Host.tap(Host.find("right_btn_tv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof BookInfoActivity, 2000));
        assertEquals(2, DBUtils.getInstance().queryDiaryListByBookId(bookId).size());
        assertEquals("第一天", DBUtils.getInstance().queryDiaryById(diaryId).getName());
        assertEquals(List.of(stored.get(1), stored.get(2), stored.get(0)), storedPaths(diaryId));
    }

    /**
     * java.util.Timer names its threads "Timer-" followed by a number, so this collects the live
     * timer threads in the JVM; callers compare sets taken before and after an action.
     */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void thePeriodicAdTimerEndsWithTheEditor() throws Exception {
        openBook(false);
        // The ad display flag and the interval go into preferences before the editor opens; the
        // editor reads them when it starts, so setting them later would start no timer.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setDiaryTaskAdShow(true);
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setDiaryTaskAdSecond(300);
        Set<Thread> before = timers();
        Host.tap(Host.find("drag_menu_iv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof AddDiaryActivity, 2000));
        Set<Thread> started = timers();
        // Removing the threads that existed before leaves only those started while the editor
        // opened, so timers from other code don't count.
        started.removeAll(before);
        assertFalse(started.isEmpty());

        // the editor's timer ends when the editor closes
        Host.tap(Host.find("back_layout"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof BookInfoActivity, 2000));
        // Passes once at least one of those new timer threads is no longer alive, polling for up
        // to 2 s after the editor closes.
        assertTrue(Host.waitFor(() -> !timers().containsAll(started), 2000));
    }

    @Test
    public void missingFontTypesAndNoStickerLabelsLeaveThePickersEmpty() throws Exception {
        // no font dictionary (the server answers an error code) and no sticker labels
        Backend.setDictionary("font", null);
        Backend.setDictionary("sticker_labels", new ArrayList<>());
        openBook(false);
        Host.tap(Host.find("drag_menu_iv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof AddDiaryActivity, 2000));
        Host.tap(Host.find("tie_zhi_layout"));
        // A fixed pause is used instead of a wait, because an empty dialog has no element to wait
        // for; the test then checks that the label list shows, that no sticker image exists, and
        // that the editor is still open.
        Host.run(500);
        assertTrue(Host.find("recycler_view_left").isShown());
        assertNull(Host.find("sticker_iv"));
        assertTrue(Host.current() instanceof AddDiaryActivity);
    }

    @Test
    public void shareSendsTheRenderedPage() throws Exception {
        openBook(true);
        openDiary(3);
        Activity editor = Host.current();

        menu("fen_xiang_layout");
        // The share starts an activity whose intent carries the real send intent in EXTRA_INTENT,
        // which is how Intent.createChooser wraps its target.
        assertTrue(Host.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null, 5000));
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File[] images = new File(Utils.getInstance().getDiaryViewPath(editor)).listFiles();
        assertEquals(1, images.length);
        byte[] jpeg = Files.readAllBytes(images[0].toPath());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpeg[0], jpeg[1]});
        // The stream URI in the send intent must resolve through the content resolver to the same
        // bytes as the single JPEG saved under the diary view path.
        try (InputStream in = editor.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    @Test
    public void tapeAndPatternBrushesPaintTheStrokeWithThePicture() throws Exception {
        openBook(false);
        Host.tap(Host.find("drag_menu_iv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof AddDiaryActivity, 2000));
        // Each row is {tab id, list id, picture file}; the picture file is the backend's image,
        // which the stroke is expected to repeat.
        String[][] brushes = {{"jiao_dai_tv", "jiao_dai_rv", "tape_pink.png"}, {"tu_an_tv", "tu_an_rv", "pattern_dots.png"}};
        for (int n = 0; n < brushes.length; n++) {
            // Copied into an effectively final local so the lambdas below can use the current
            // round's index.
            int count = n;
            Host.tap(Host.find("hua_bi_layout"));
            Host.tap(Host.find(brushes[n][0]));
            ViewGroup list = (ViewGroup) Host.find(brushes[n][1]);
            assertTrue(Host.waitFor(() -> list.getChildCount() == 2, 3000));
            Host.tap(list.getChildAt(0).findViewById(com.lorleno.jnjktkdq.R.id.item_layout));
            // Stickers from earlier rounds come first, so in round n the new paint view is child
            // n; after the stroke, n+1 stickers and n+1 children mean the paint view has gone
            // again.
            assertTrue(Host.waitFor(() -> container().getChildAt(count) instanceof DiaryPaintView, 3000));
            touch(MotionEvent.ACTION_DOWN, 40, 200);
            touch(MotionEvent.ACTION_MOVE, 80, 230);
            touch(MotionEvent.ACTION_MOVE, 140, 210);
            touch(MotionEvent.ACTION_UP, 160, 260);
            assertTrue(Host.waitFor(() -> stickers().size() == count + 1 && container().getChildCount() == count + 1, 3000));

            // the stroke, cut out at the page's (25,185), shows the picture tiled over the page
            Bitmap picture = BitmapFactory.decodeFile("stubs/backend/data/files/img/" + brushes[n][2]);
            Bitmap stroke = BitmapFactory.decodeFile(stickers().get(count).getDiarySticker().getPath());
            int fromPicture = 0;
            for (int y = 0; y < stroke.getHeight(); y++) {
                for (int x = 0; x < stroke.getWidth(); x++) {
                    int pixel = stroke.getPixel(x, y);
                    // Only opaque stroke pixels are compared. The picture is sampled with
                    // wrap-around at the stroke's page offset, so a stroke pixel at (0,0) maps to
                    // picture pixel (25 mod w, 185 mod h). More than 300 exact matches shows the
                    // picture was tiled in the page's frame and not from the stroke's own corner.
                    if (Color.alpha(pixel) > 0 && pixel == picture.getPixel((x + 25) % picture.getWidth(), (y + 185) % picture.getHeight())) {
                        fromPicture++;
                    }
                }
            }
            assertTrue(String.valueOf(fromPicture), fromPicture > 300);
        }
    }

    @Test
    public void unreadablePictureAddsNothingAndLevelLineBecomesASticker() throws Exception {
        openBook(false);
        Host.tap(Host.find("drag_menu_iv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof AddDiaryActivity, 2000));
        Activity editor = Host.current();

        // 图片: a picture that cannot be read, picked twice, leaves no file and no sticker
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // createNewFile makes a zero-byte JPEG that the picker still lists but that can't be
        // decoded.
        assertTrue(new File(dcim, "empty.jpg").createNewFile());
        // The pick is done twice, to check that a failed pick leaves the editor able to take a
        // second one with the same outcome.
        for (int n = 0; n < 2; n++) {
            Host.tap(Host.find("tu_pian_layout"));
            assertTrue(Host.waitFor(() -> Host.current() instanceof ImagePickerActivity, 2000));
            GridView grid = find(Host.current().getWindow().getDecorView(), GridView.class);
            assertTrue(Host.waitFor(() -> grid.getAdapter().getCount() == 1, 3000));
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            assertTrue(Host.waitFor(() -> Host.current() == editor, 3000));
            Host.run(100);
            assertEquals(0, stickers().size());
            String[] copies = new File(Utils.getInstance().getDiaryImagePath(editor)).list();
            // The copy directory may not exist at all (list gives null) or may be empty; either
            // way no partial copy is left.
            assertTrue(copies == null || copies.length == 0);
        }

        // 画笔 → 直线: a level line becomes a one-pixel-high sticker of the line's colour
        Host.tap(Host.find("hua_bi_layout"));
        Host.tap(Host.find("zhi_xian_tv"));
        ViewGroup list = (ViewGroup) Host.find("zhi_xian_rv");
        assertTrue(Host.waitFor(() -> list.getChildCount() == 3, 3000));
        Host.tap(list.getChildAt(0).findViewById(com.lorleno.jnjktkdq.R.id.item_layout));
        assertTrue(Host.waitFor(() -> container().getChildAt(0) instanceof DiaryPaintView, 3000));
        touch(MotionEvent.ACTION_DOWN, 40, 200);
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        // Every point lies at y=200 and x runs from 40 to 160, so the sticker is 120 wide and 1
        // high; x=60 lies inside the line.
        touch(MotionEvent.ACTION_UP, 160, 200);
        assertTrue(Host.waitFor(() -> stickers().size() == 1 && container().getChildCount() == 1, 3000));
        Bitmap line = BitmapFactory.decodeFile(stickers().get(0).getDiarySticker().getPath());
        assertEquals(120, line.getWidth());
        assertEquals(1, line.getHeight());
        assertEquals(Color.parseColor("#212121"), line.getPixel(60, 0));
    }

    @Test
    public void textAndStrokesBeingPlacedStayWhole() throws Exception {
        long diaryId = openBook(true);
        List<String> p = storedPaths(diaryId);
        openDiary(3);

        // text entered while a sticker is selected outlives a reorder, and drawing the page twice makes one sticker of it
        menu("bian_ji_layout");
        tapAt(40, 40);
        Host.tap(Host.find("wen_ben_layout"));
        ((EditText) Host.find("text_et")).setText("今天天气好");
        Host.tap(Host.find("right_btn_tv"));
        Host.run(100);
        // The reorder happens while the text is still a DiaryTextView on top; the stickers shift
        // to [p1,p2,p0] and the text stays the fourth child.
        menu("tu_ceng_layout", "zhi_ding_layout");
        assertEquals(List.of(p.get(1), p.get(2), p.get(0)), shownPaths());
        View text = container().getChildAt(3);
        assertTrue(text instanceof DiaryTextView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888));
        text.draw(canvas);
        // Drawing the text view twice must still give exactly four stickers; the negative wait
        // uses its full second to make sure no fifth one appears late.
        text.draw(canvas);
        assertTrue(Host.waitFor(() -> stickers().size() == 4, 3000));
        assertFalse(Host.waitFor(() -> stickers().size() > 4, 1000));

        // a second stroke drawn before the first one's sticker is placed starts where the finger goes down
        Host.tap(Host.find("hua_bi_layout"));
        assertTrue(Host.waitFor(() -> Host.find("item_layout") != null, 3000));
        Host.tap(Host.find("item_layout"));
        File paints = new File(Utils.getInstance().getDiaryPaintImagePath(Host.current()));
        // Counts the paint directory's files before the first stroke, so the loop below can tell
        // when that stroke's files have been written.
        int files = paints.list().length;
        touch(MotionEvent.ACTION_DOWN, 20, 150);
        touch(MotionEvent.ACTION_MOVE, 40, 60);
        touch(MotionEvent.ACTION_UP, 40, 60);
        // Polls every 20 ms until two more files exist or 3 s pass, and fails nothing if the
        // deadline passes; the short sleep after it then leaves the first stroke's sticker still
        // being placed when the second stroke starts.
        for (long end = System.currentTimeMillis() + 3000; paints.list().length < files + 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_MOVE, 200, 150);
        touch(MotionEvent.ACTION_MOVE, 250, 150);
        touch(MotionEvent.ACTION_UP, 250, 150);
        assertTrue(Host.waitFor(() -> stickers().size() == 6, 3000));
        Bitmap second = BitmapFactory.decodeFile(stickers().get(5).getDiarySticker().getPath());
        // The second stroke runs from x=150 to x=250, a 100-pixel run, and its bitmap is 130 wide.
        // Column 20 at row 15 is painted while column 2 is clear, so the stroke begins at the
        // finger's down point rather than joining the first stroke's end at (40,60).
        assertEquals(130, second.getWidth());
        assertTrue(Color.alpha(second.getPixel(20, 15)) > 0);
        assertEquals(0, Color.alpha(second.getPixel(2, 15)));
    }

    @Test
    public void stickerRules() throws Exception {
        long diaryId = openBook(true);
        List<String> p = storedPaths(diaryId);
        openDiary(3);

        // hit-testing: a sticker takes a tap only on its own bitmap, the top one wins where they overlap,
        // a tap on the empty page selects none
        tapAt(40, 40);
        // At (40,40) only the first sticker covers the point.
        assertEquals(p.get(0), editable().getDiarySticker().getPath());
        tapAt(60, 60);
        // At (60,60) both the first sticker (20..80) and the second (50..110) cover the point; the
        // second is higher in child order and wins.
        assertEquals(p.get(1), editable().getDiarySticker().getPath());
        tapAt(150, 150);
        assertNull(editable());

        // order: moving up the top one or down the bottom one changes nothing; 下移 and 置底 reorder
        tapAt(220, 220);
        menu("tu_ceng_layout", "shang_yi_ceng_layout");
        assertEquals(p, shownPaths());
        menu("xia_yi_ceng_layout");
        assertEquals(List.of(p.get(0), p.get(2), p.get(1)), shownPaths());
        // From [p0,p2,p1], 下移 had swapped p2 below p1; 置底 then sends the selected p2 to the first
        // child, giving [p2,p0,p1]. Selecting p0 and moving it down swaps it with p2.
        menu("zhi_di_layout");
        assertEquals(List.of(p.get(2), p.get(0), p.get(1)), shownPaths());
        tapAt(40, 40);
        menu("xia_yi_ceng_layout");
        assertEquals(List.of(p.get(0), p.get(2), p.get(1)), shownPaths());

        // copy: the copy is a copy=1 row the diary does not list until saved, shown on top
        menu("fu_zhi_tie_zhi_layout");
        assertEquals("复制成功，拖动可查看", ShadowToast.getTextOfLatestToast());
        assertEquals(4, stickers().size());
        DiarySticker copied = stickers().get(3).getDiarySticker();
        assertEquals(p.get(0), copied.getPath());
        // The copy gets its own row with copy=1; the diary's sticker query still returns only the
        // three saved stickers until a save.
        assertEquals(1, DBUtils.getInstance().queryDiaryStickerById(copied.getId()).getCopy());
        assertEquals(3, storedPaths(diaryId).size());
        // The copy's view id must differ from its source's, or selection by id could not tell the
        // two apart.
        assertNotEquals(stickers().get(0).getViewId(), stickers().get(3).getViewId());

        tapAt(40, 40);
        // The copy lies exactly over p0 and is the top child, so a tap at (40,40) now selects the
        // copy, whose view id equals its row id.
        assertEquals(copied.getId(), editable().getViewId());

        // the selected sticker's delete handle (top-left corner) wins over the copy lying above it
        tapAt(100, 100);
        DiaryStickerView selected = editable();
        assertEquals(p.get(1), selected.getDiarySticker().getPath());
        // (50,50) is the top-left corner of the selected p1, where its delete handle sits; the
        // copy (20..80) also covers that point and lies above, yet the handle wins, and p1 is
        // removed.
        tapAt(50, 50);
        assertEquals(3, stickers().size());
        assertFalse(stickers().contains(selected));

        Host.tap(Host.find("right_btn_tv"));
        assertTrue(Host.waitFor(() -> Host.current() instanceof BookInfoActivity, 2000));
        // After the delete the order is [p0,p2,copy of p0]; saving stores all three with copy
        // reset to 0.
        assertEquals(List.of(p.get(0), p.get(2), p.get(0)), storedPaths(diaryId));
        for (DiarySticker sticker : DBUtils.getInstance().queryDiaryStickerByDiaryId(diaryId)) {
            assertEquals(0, sticker.getCopy());
        }
    }
}
