/*
 * Puts widgets, adapters and helpers to work outside the screens that would normally hold them.
 * Most tests start SplashAdActivity through screen() as a host and add views into its fl_content
 * frame with add(). They feed those views data built by the small factories type, exam and
 * question, then read back layout, colours, text or callbacks. Other tests call helpers directly:
 * the banner transformer and position maths, CoilHelper against the test server, the package
 * broadcast receiver and HomeActivity's option parser. The backend is reset before each test, and
 * all activities are finished after it.
 */
package com.lorleno.jnjktkdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import coil.drawable.CrossfadeDrawable;

import com.leon.test.widget.DiaryBackgroundView;
import com.leon.test.widget.FlowLayout;
import com.lorleno.jnjktkdq.entity.ExamsEntity;
import com.lorleno.jnjktkdq.entity.OptionEntity;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.entity.TypeEntity;
import com.lorleno.jnjktkdq.helper.CoilHelper;
import com.lorleno.jnjktkdq.ui.activity.HomeActivity;
import com.lorleno.jnjktkdq.ui.activity.SplashAdActivity;
import com.lorleno.jnjktkdq.ui.activity.TestActivity;
import com.lorleno.jnjktkdq.ui.adapter.AnswerAdapter;
import com.lorleno.jnjktkdq.ui.adapter.DriveExamsAdapter;
import com.lorleno.jnjktkdq.ui.adapter.TypeItemAdapter;
import com.lorleno.jnjktkdq.ui.service.PackageInstallReceiver;
import com.lorleno.jnjktkdq.widget.CarouselViewPager;
import com.lorleno.jnjktkdq.widget.MaterialHeader;
import com.lorleno.jnjktkdq.widget.PhotoViewPager;
import com.lorleno.jnjktkdq.widget.RatioCollapsingToolbarLayout;
import com.lorleno.jnjktkdq.widget.RiseNumberBase;
import com.lorleno.jnjktkdq.widget.RiseNumberTextView;
import com.lorleno.jnjktkdq.widget.bannerview.transform.ScaleInTransformer;
import com.lorleno.jnjktkdq.widget.bannerview.utils.BannerUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.Backend;

/** The components nothing uses yet, each put to work the way its code expects a caller to. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    /**
     * Starts SplashAdActivity with both ad code extras set; its fl_content frame is the parent for
     * the views under test.
     */
    private static Activity screen() {
        return Host.start(SplashAdActivity.class, new Intent().putExtra("splashAdCode", "s1").putExtra("insertAdCode", "i1"));
    }

    /**
     * Adds the view at full width and the given height, either in pixels or a layout constant such
     * as MATCH_PARENT, and returns it as its own type so the caller keeps working with it.
     */
    private static <V extends View> V add(Activity activity, V view, int height) {
        ((FrameLayout) activity.findViewById(R.id.fl_content)).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private static TypeEntity type(String name, boolean choice) {
        TypeEntity type = new TypeEntity();
        type.setCate_name(name);
        type.setChoice(choice);
        return type;
    }

    /**
     * The date ends in 01 for an eligible exam and 02 otherwise, so the two rows can be told
     * apart; the duration text is the same for both.
     */
    private static ExamsEntity exam(int score, boolean eligible) {
        ExamsEntity exam = new ExamsEntity();
        exam.setScore(score);
        exam.setIsEligible(eligible);
        exam.setDate("2024-05-0" + (eligible ? 1 : 2));
        exam.setDuration("12分30秒");
        return exam;
    }

    /**
     * Each option string must start with one letter and a one-character separator, since the
     * letter is taken from index 0 and the text from index 2 on; a shorter string makes substring
     * throw. The answer is stored on the subject and also passed to every option.
     */
    private static SubjectEntity question(String type, String title, String answer, String... options) {
        SubjectEntity subject = new SubjectEntity();
        subject.setType(type);
        subject.setSubjectMatter(title);
        subject.setAnswer(answer);
        List<OptionEntity> list = new ArrayList<>();
        for (String option : options) {
            list.add(new OptionEntity(option.substring(0, 1), option.substring(2), false, answer, false));
        }
        subject.setOptionEntity(list);
        return subject;
    }

    @Test
    public void listAdaptersShowTheirRowsAndReportTaps() {
        Activity activity = screen();
        LinearLayout column = add(activity, new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT);
        column.setOrientation(LinearLayout.VERTICAL);
        RecyclerView types = new RecyclerView(activity);
        RecyclerView exams = new RecyclerView(activity);
        column.addView(types);
        column.addView(exams);
        List<String> taps = new ArrayList<>();
        TypeItemAdapter typeAdapter = new TypeItemAdapter(activity);
        // Records the entity's name followed by its position, so a tap on the second row adds the
        // second name plus 1.
        typeAdapter.setItemClick((bean, position) -> taps.add(bean.getCate_name() + position));
        types.setAdapter(typeAdapter);
        typeAdapter.setData(Arrays.asList(type("科目一", true), type("科目四", false)));
        AnswerAdapter answerAdapter = new AnswerAdapter(activity);
        ExamsEntity passed = exam(95, true);
        // The callback gets the entity itself, so comparing it by identity with passed tells which
        // row was tapped.
        answerAdapter.setItemClick(info -> taps.add(info == passed ? "passed" : "failed"));
        exams.setAdapter(answerAdapter);
        answerAdapter.setData(Arrays.asList(passed, exam(80, false)));
        // Lets both RecyclerViews lay out their rows before any child is read.
        Host.run(100);

        // The row built with choice true is blue and bold, and the other row has normal weight;
        // assertSame works because Typeface.defaultFromStyle returns shared instances.
        TextView chosen = text(types.getChildAt(0), R.id.tv_name);
        assertEquals("科目一", chosen.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.blue), chosen.getCurrentTextColor());
        assertSame(Typeface.defaultFromStyle(Typeface.BOLD), chosen.getTypeface());
        TextView other = text(types.getChildAt(1), R.id.tv_name);
        assertSame(Typeface.defaultFromStyle(Typeface.NORMAL), other.getTypeface());
        Host.tap(types.getChildAt(1));

        // The passed exam shows its score, date and duration as given, with the passing label in
        // one colour, while the failed row shows the other label in another colour.
        View first = exams.getChildAt(0);
        assertEquals("95", text(first, R.id.tv_fs).getText().toString());
        assertEquals("2024-05-01", text(first, R.id.tv_rq).getText().toString());
        assertEquals("12分30秒", text(first, R.id.tv_sc).getText().toString());
        assertEquals("合格", text(first, R.id.tv_cj).getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.C3080F0), text(first, R.id.tv_cj).getCurrentTextColor());
        assertEquals("不合格", text(exams.getChildAt(1), R.id.tv_cj).getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.CEC4646), text(exams.getChildAt(1), R.id.tv_cj).getCurrentTextColor());
        Host.tap(first.findViewById(R.id.ll_item));
        // The order shows the type tap was reported before the exam tap, each through its own
        // callback.
        assertEquals(Arrays.asList("科目四1", "passed"), taps);
    }

    @Test
    public void driveExamsAdapterShowsQuestionsInABanner() {
        Activity activity = screen();
        Banner banner = add(activity, new Banner(activity), ViewGroup.LayoutParams.MATCH_PARENT);
        SubjectEntity single = question("2", "机动车在道路上发生故障，需要停车排除故障时，驾驶人应当立即开启什么灯？", "B",
                "A、近光灯", "B、危险报警闪光灯", "C、示廓灯", "D、雾灯");
        SubjectEntity multi = question("3", "以下哪些属于安全驾驶的行为？", "A,B", "A、系好安全带", "B、保持车距", "C、接打手机", "D、疲劳驾驶");
        // With looping and auto loop both off, a page position equals a question index and only
        // the test moves the pages.
        banner.setAdapter(new DriveExamsAdapter(Arrays.asList(single, multi), activity, "1", 1), false).isAutoLoop(false);
        Host.run(200);
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so pages are
        // found by adapter position through that view's layout manager.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);

        // Type 2 is shown as single choice with no confirm button, and all four options are
        // listed.
        View page = pages.getLayoutManager().findViewByPosition(0);
        assertTrue(text(page, R.id.tv_title).getText().toString().contains("需要停车排除故障"));
        assertTrue(text(page, R.id.tv_title).getText().toString().contains("单选"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_sure).getVisibility());
        RecyclerView options = page.findViewById(R.id.rv_item);
        assertEquals(4, options.getChildCount());
        // Tapping option A, which is wrong since the answer is B, marks A as replied and turns the
        // text of option B white; the page and the option list are looked up again before they are
        // read.
        Host.tap(options.getChildAt(0));
        Host.run(100);
        page = pages.getLayoutManager().findViewByPosition(0);
        options = page.findViewById(R.id.rv_item);
        assertTrue(single.getOptionEntity().get(0).isReplyed());
        assertEquals(ContextCompat.getColor(activity, R.color.white), text(options.getChildAt(1), R.id.tv_options).getCurrentTextColor());

        // Type 3 shows a confirm button; pressing it with nothing chosen only shows the toast and
        // keeps the answer card hidden.
        banner.setCurrentItem(1, false);
        Host.run(200);
        page = pages.getLayoutManager().findViewByPosition(1);
        assertTrue(text(page, R.id.tv_title).getText().toString().contains("多选"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_sure).getVisibility());
        Host.tap(page.findViewById(R.id.tv_sure));
        assertEquals("您尚未作答哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.cd_answer).getVisibility());
    }

    /**
     * Creates one numbered TextView per slot and stores it in views as each page is instantiated,
     * so tests can compare pager children with the array; a slot stays null until its page exists.
     */
    private static PagerAdapter pages(Activity activity, View[] views) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return views.length;
            }

            // Each page object is the view itself, so identity is enough.
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                views[position] = new TextView(activity);
                ((TextView) views[position]).setText("第" + (position + 1) + "页");
                container.addView(views[position]);
                return views[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Test
    public void pagersDrawSwipeAndTransformPages() {
        Activity activity = screen();
        LinearLayout column = add(activity, new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT);
        column.setOrientation(LinearLayout.VERTICAL);

        // the carousel draws the current page last, on top of its neighbours
        View[] cards = new View[3];
        CarouselViewPager carousel = new CarouselViewPager(activity);
        column.addView(carousel, ViewGroup.LayoutParams.MATCH_PARENT, 200);
        // A limit of 2 keeps all three cards attached around the middle one, so each has a drawing
        // slot.
        carousel.setOffscreenPageLimit(2);
        // Fades each page by half its distance from the centre, capped at one page: the current
        // page stays at alpha 1 and its neighbours at 0.5.
        carousel.setPageTransformer(false, (page, position) -> page.setAlpha(1 - Math.min(1, Math.abs(position)) / 2));
        carousel.setAdapter(pages(activity, cards));
        carousel.setCurrentItem(1, false);
        Host.run(100);
        // The last drawing index must point at the current card, and the three indexes must be
        // distinct, so the order is a reordering and no child is drawn twice.
        assertSame(cards[1], carousel.getChildAt(carousel.getChildDrawingOrder(2)));
        assertEquals(3, new HashSet<>(Arrays.asList(carousel.getChildDrawingOrder(0), carousel.getChildDrawingOrder(1), carousel.getChildDrawingOrder(2))).size());

        // the photo pager still pages on a plain drag
        View[] photos = new View[2];
        PhotoViewPager photoPager = new PhotoViewPager(activity);
        column.addView(photoPager, ViewGroup.LayoutParams.MATCH_PARENT, 200);
        photoPager.setAdapter(pages(activity, photos));
        Host.run(100);
        // A leftward drag goes from a down at x 300 through moves at 280, 240 and so on to 40,
        // then an up at 20, over 300 ms with matching event times; it must turn the pager from
        // page 0 to page 1.
        long down = SystemClock.uptimeMillis();
        photoPager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 280; x >= 20; x -= 40) {
            photoPager.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        photoPager.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 20, 100, 0));
        Host.run(500);
        assertEquals(1, photoPager.getCurrentItem());

        // banner pages shrink towards the sides, as the banner's pager calls its transformer
        ScaleInTransformer transformer = new ScaleInTransformer(ScaleInTransformer.DEFAULT_MIN_SCALE);
        // The photo pager's first page is used only as a view to scale.
        View card = photos[0];
        transformer.transformPage(card, 0f);
        assertEquals(1f, card.getScaleY(), 0.001f);
        transformer.transformPage(card, -0.5f);
        assertEquals(0.925f, card.getScaleY(), 0.001f);
        transformer.transformPage(card, 3f);
        assertEquals(0.85f, card.getScaleX(), 0.001f);
        int count = 3;
        // The original position is a multiple of count, so adding 4 with count 3 maps back to real
        // position 4 mod 3, which is 1.
        assertEquals(1, BannerUtils.getRealPosition(BannerUtils.getOriginalPosition(count) + 4, count));
        assertEquals(0, BannerUtils.getOriginalPosition(count) % count);
    }

    @Test
    public void refreshHeaderToolbarAndRisingNumberAnimate() {
        Activity activity = screen();
        LinearLayout column = add(activity, new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT);
        column.setOrientation(LinearLayout.VERTICAL);

        // the refresh layout's calls on its header while pulling, refreshing and finishing
        MaterialHeader header = add(activity, new MaterialHeader(activity), 200);
        // A dynamic proxy implements RefreshLayout with every method returning null, so the header
        // runs without a real refresh layout.
        RefreshLayout layout = (RefreshLayout) Proxy.newProxyInstance(RefreshLayout.class.getClassLoader(),
                new Class<?>[]{RefreshLayout.class}, (proxy, method, args) -> null);
        ImageView spinner = header.findViewById(R.id.iv_refresh);
        // Pulling and then releasing starts the spinner animation and shows the spinner; finishing
        // returns 0 and clears the animation.
        header.onStateChanged(layout, RefreshState.None, RefreshState.PullDownToRefresh);
        header.onReleased(layout, 200, 400);
        assertNotNull(spinner.getAnimation());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(0, header.onFinish(layout, true));
        assertNull(spinner.getAnimation());

        // The sizeRatio attribute is given as width:height text and read back as the float 16 / 9,
        // about 1.778.
        RatioCollapsingToolbarLayout toolbar = new RatioCollapsingToolbarLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.sizeRatio, "16:9").build());
        column.addView(toolbar, ViewGroup.LayoutParams.MATCH_PARENT, 200);
        assertEquals(16f / 9f, toolbar.getSizeRatio(), 0.001f);
        List<Boolean> scrims = new ArrayList<>();
        toolbar.setOnScrimsListener((bar, shown) -> scrims.add(shown));
        // The listener fires only when the shown state changes: the repeated true is ignored,
        // giving true then false.
        toolbar.setScrimsShown(true, false);
        toolbar.setScrimsShown(true, false);
        toolbar.setScrimsShown(false, false);
        assertEquals(Arrays.asList(true, false), scrims);

        RiseNumberTextView number = new RiseNumberTextView(activity);
        column.addView(number);
        List<String> ends = new ArrayList<>();
        // Driven through its RiseNumberBase type, the number reports each finished run through
        // setOnEnd.
        RiseNumberBase rise = number;
        rise.setOnEnd(() -> ends.add(number.getText().toString()));
        // A float target ends as text with two decimals, 98.50, and an int target ends with none,
        // 90; the second run waits for a second callback.
        rise.withNumber(98.5f).setDuration(300).start();
        assertTrue(Host.waitFor(() -> !ends.isEmpty(), 3000));
        assertEquals(Arrays.asList("98.50"), ends);
        rise.withNumber(90).setDuration(300).start();
        assertTrue(Host.waitFor(() -> ends.size() == 2, 3000));
        assertEquals("90", ends.get(1));
    }

    /**
     * Native graphics mode makes drawing into a Bitmap produce real pixels, which the red pixel
     * check at the end relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void diaryFlowAndBackgroundViewsFitTheirContent() {
        Activity activity = screen();
        LinearLayout column = add(activity, new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT);
        column.setOrientation(LinearLayout.VERTICAL);

        // in a scroll view the flow layout wraps the second child under the first row and is as tall as both rows
        ScrollView scroll = new ScrollView(activity);
        column.addView(scroll, ViewGroup.LayoutParams.MATCH_PARENT, 200);
        FlowLayout flow = new FlowLayout(activity);
        scroll.addView(flow);
        // Each child is two thirds of the screen wide, so two cannot share a row: tall wraps to x
        // 0 at y 40, under the 40 px low child, and the flow is 40 + 100 = 140 px tall.
        int width = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        View low = new View(activity);
        View tall = new View(activity);
        flow.addView(low, new ViewGroup.LayoutParams(width, 40));
        flow.addView(tall, new ViewGroup.LayoutParams(width, 100));

        // a background set before the view is measured is scaled to the measured view
        DiaryBackgroundView background = new DiaryBackgroundView(activity, null);
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The 40 by 20 bitmap is set before the view is added or measured; after layout the whole
        // view is drawn into a bitmap of its own size, and pixel (5, 5) must be red.
        background.setDiaryBackground(picture);
        column.addView(background, ViewGroup.LayoutParams.MATCH_PARENT, 200);
        Host.run(100);

        assertEquals(0, tall.getLeft());
        assertEquals(40, tall.getTop());
        assertEquals(140, flow.getHeight());
        Bitmap shown = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        background.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(5, 5));
    }

    @Test
    public void coilHelperLoadsImagesFromTheServer() {
        Activity activity = screen();
        ImageView image = add(activity, new ImageView(activity), 200);
        ImageView missing = add(activity, new ImageView(activity), 200);
        // app.server holds the test server's base URL and must end with a slash, since paths are
        // appended to it directly.
        String server = System.getProperty("app.server");
        CoilHelper.Companion.get().loadImageCircle(image, server + "files/img/avatar.png");
        CoilHelper.Companion.get().loadImage(missing, server + "files/img/missing.png");
        // Each getDrawable call returns a new Drawable, but drawables from the same resource share
        // their ConstantState, so the error image is recognised by that identity.
        Drawable.ConstantState error = ContextCompat.getDrawable(activity, R.drawable.ic_game_default).getConstantState();
        assertTrue(Host.waitFor(() -> image.getDrawable() instanceof CrossfadeDrawable
                && missing.getDrawable() != null && missing.getDrawable().getConstantState() == error, 10000));
        // The circle load ends as a crossfade whose end drawable is the loaded bitmap, which must
        // have a non-zero width.
        Drawable avatar = ((CrossfadeDrawable) image.getDrawable()).getEnd();
        assertTrue(avatar instanceof BitmapDrawable && ((BitmapDrawable) avatar).getBitmap().getWidth() > 0);
    }

    @Test
    public void packageReceiverReportsPackageActions() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInstallReceiver receiver = new PackageInstallReceiver();
        List<String> seen = new ArrayList<>();
        // Keeps only the part of the action after its last dot, so the added action is recorded as
        // PACKAGE_ADDED followed by the package name.
        receiver.setListener((action, packageName) -> seen.add(action.substring(action.lastIndexOf('.') + 1) + " " + packageName));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter without that scheme would not
        // match them.
        filter.addDataScheme("package");
        app.registerReceiver(receiver, filter);
        for (String action : new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_PACKAGE_REMOVED}) {
            app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.driving")));
        }
        // Runs the looper so that all three broadcasts are delivered, in send order, before the
        // receiver is unregistered.
        Host.run(100);
        app.unregisterReceiver(receiver);
        assertEquals(Arrays.asList("PACKAGE_ADDED com.example.driving", "PACKAGE_REPLACED com.example.driving",
                "PACKAGE_REMOVED com.example.driving"), seen);
    }

    @Test
    public void unlinkedScreensStartAndOptionsAreParsed() {
        Activity splashAd = screen();
        assertNotNull(Host.find("fl_content"));
        // TestActivity comes to the front over the splash screen, and finishing it brings the
        // splash screen back.
        Activity test = Host.start(TestActivity.class, new Intent());
        Host.run(100);
        assertSame(test, Host.current());
        test.finish();
        assertTrue(Host.waitFor(() -> Host.current() == splashAd, 3000));

        // Options made of a letter, a separator and text are split into letter and text pairs, in
        // order; a string with no such option gives an empty list.
        List<String[]> options = HomeActivity.parseStringToDetailedList("A、向左转B、向右转C、直行D、掉头");
        assertEquals(4, options.size());
        assertEquals("A", options.get(0)[0]);
        assertEquals("向左转", options.get(0)[1]);
        assertEquals("D", options.get(3)[0]);
        assertEquals("掉头", options.get(3)[1]);
        assertTrue(HomeActivity.parseStringToDetailedList("正确").isEmpty());
    }
}
