/*
 * Shows three dialogs over a splash-ad screen and checks what each one draws, how its links and
 * buttons behave, and what its listener receives. Each test builds a dialog through its Builder
 * and calls show. It then runs the main looper briefly so lists and the wheel are laid out before
 * views are looked up by id name or by text. Answers and picks go into plain lists, so one
 * equality check covers both their content and their order.
 */
package com.lorleno.jnjktkdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseDialog;
import com.lorleno.jnjktkdq.base.Constant;
import com.lorleno.jnjktkdq.entity.CommonItemEntity;
import com.lorleno.jnjktkdq.entity.PermissionEntity;
import com.lorleno.jnjktkdq.ui.activity.CommonBrowserActivity;
import com.lorleno.jnjktkdq.ui.activity.SplashAdActivity;
import com.lorleno.jnjktkdq.widget.dialog.BottomItemDialog;
import com.lorleno.jnjktkdq.widget.dialog.CommonBottomDialog;
import com.lorleno.jnjktkdq.widget.dialog.PermissionTipsDialog;
import com.lorleno.jnjktkdq.widget.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** The dialogs nothing opens yet, shown over a screen as their callers would. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * The backend starts once for the class and is reset before each test. Every activity Host
     * opened is finished after each test, so no test sees another's screens or dialogs.
     */
    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    @After public void close() { Host.finishAll(); }

    /**
     * Every dialog needs a host activity. SplashAdActivity is started with an empty Intent and
     * becomes Host.current(), which later checks compare against by identity.
     */
    private static Activity screen() {
        return Host.start(SplashAdActivity.class, new Intent());
    }

    /**
     * Reads the text of a child TextView by resource id. It throws if the row has no such view or
     * the view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds one list entry. The choice flag marks the entry the dialog should show as selected,
     * which the bottom-item test checks through the text colour of the second row.
     */
    private static CommonItemEntity item(int id, String name, boolean choice) {
        CommonItemEntity item = new CommonItemEntity();
        item.setId(id);
        item.setName(name);
        item.setChoice(choice);
        return item;
    }

    @Test
    public void permissionTipsListsThePermissionsOpensTheAgreementsAndAnswers() {
        Activity activity = screen();
        // The first permission has an icon resource and the second has none, so the icon view is
        // expected to be visible only on row 0.
        PermissionEntity storage = new PermissionEntity();
        storage.setName("存储权限");
        storage.setDes("用于缓存题库和图片");
        storage.setResourceId(R.drawable.ic_right);
        PermissionEntity device = new PermissionEntity();
        device.setName("设备信息");
        device.setDes("用于保障账号安全");
        // Each callback records whether it received the builder's own dialog, adding a '?' suffix
        // otherwise. The final list therefore checks both the callback order and the dialog
        // identity.
        List<String> answers = new ArrayList<>();
        PermissionTipsDialog.Builder builder = new PermissionTipsDialog.Builder(activity, Arrays.asList(storage, device));
        builder.setListener(new PermissionTipsDialog.OnListener() {
            @Override
            public void agree(BaseDialog dialog) {
                answers.add(dialog == builder.getDialog() ? "agree" : "agree?");
            }

            @Override
            public void disAgree(BaseDialog dialog) {
                answers.add(dialog == builder.getDialog() ? "disAgree" : "disAgree?");
            }
        }).show();
        // Runs the looper for about 100 ms so the dialog's RecyclerView is laid out before its
        // rows are read.
        Host.run(100);

        RecyclerView list = (RecyclerView) Host.find("rv_list");
        assertEquals("存储权限", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("用于缓存题库和图片", text(list.getChildAt(0), R.id.tv_desc));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_image).getVisibility());
        assertEquals("设备信息", text(list.getChildAt(1), R.id.tv_name));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_image).getVisibility());

        TextView content = (TextView) Host.find("tv_content");
        Spanned spanned = (Spanned) content.getText();
        // The agreement text carries ClickableSpans. Only the span covering exactly the
        // privacy-policy link text is clicked, and that click should start CommonBrowserActivity.
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if ("《隐私政策》".contentEquals(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)))) {
                link.onClick(content);
            }
        }
        // The browser start is queued on the activity's shadow and brought up by Host while it
        // waits. Its title and the WebView's last loaded URL must match the privacy entry and
        // Constant.Privacy.
        assertTrue(Host.waitFor(() -> Host.current() instanceof CommonBrowserActivity, 3000));
        assertEquals("隐私政策", ((TextView) Host.find("title_bar_title")).getText().toString());
        assertEquals(Constant.Privacy, shadowOf((WebView) Host.find("web_view")).getLastLoadedUrl());
        // Back on the title bar finishes the browser. Host then destroys it and resumes the
        // splash-ad screen, which is checked by identity.
        Host.tap(Host.find("title_bar_back"));
        assertTrue(Host.waitFor(() -> Host.current() == activity, 3000));

        // Cancel is tapped before confirm, so the expected list is disAgree then agree, and
        // neither entry may carry the '?' suffix.
        Host.tap(Host.find("tv_cancel"));
        Host.tap(Host.find("tv_confirm"));
        assertEquals(Arrays.asList("disAgree", "agree"), answers);
    }

    @Test
    public void bottomItemDialogReportsThePickedItem() {
        Activity activity = screen();
        List<String> picked = new ArrayList<>();
        ColorDrawable background = new ColorDrawable(Color.LTGRAY);
        // Three items: the second is marked chosen and the third has id -1. Each pick appends
        // '@dialog' when the listener is handed a non-null dialog.
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder(activity,
                Arrays.asList(item(1, "拍照", false), item(2, "从相册选择", true), item(-1, "请选择图片来源", false)), 0.5f)
                .setListener((dialog, item) -> picked.add(item.getName() + (dialog == null ? "" : "@dialog")))
                .setBackground(background);
        builder.show();
        Host.run(100);

        RecyclerView list = (RecyclerView) Host.find("recycleview");
        assertSame(background, Host.find("ll_bottom").getBackground());
        // The chosen row's name is expected in the CF0B83D colour resource.
        assertEquals(ContextCompat.getColor(activity, R.color.CF0B83D),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getCurrentTextColor());
        // The divider shows under the second row but is gone on the last one.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.view_line).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.view_line).getVisibility());

        // The chosen row is tapped first and then the id -1 row. Only one pick is expected, so the
        // tap on the third row must report nothing.
        Host.tap(list.getChildAt(1));
        Host.tap(list.getChildAt(2));
        assertEquals(Arrays.asList("从相册选择@dialog"), picked);
        // Cancel must close the dialog, which is checked through the builder's dialog rather than
        // by looking up views.
        Host.tap(Host.find("tv_cancel"));
        assertFalse(builder.getDialog().isShowing());
    }

    @Test
    public void commonBottomDialogPicksTheWheelsCurrentItem() {
        Activity activity = screen();
        // Five items for 2021 through 2025, with index 1 (the 2022 entry) passed as the wheel's
        // starting position.
        List<CommonItemEntity> years = new ArrayList<>();
        for (int year = 2021; year <= 2025; year++) {
            years.add(item(year, year + "年", false));
        }
        List<String> picked = new ArrayList<>();
        CommonBottomDialog.Builder builder = new CommonBottomDialog.Builder(activity, years, 1)
                .setListener(new CommonBottomDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, CommonItemEntity item) {
                        picked.add(item.getName());
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        picked.add("取消");
                    }
                })
                .setLineVisibility(View.GONE);
        builder.show();
        Host.run(100);

        WheelView wheel = (WheelView) Host.find("wheelview");
        // setLineVisibility(View.GONE) must hide the divider, read through the builder's own
        // findViewById.
        assertEquals(View.GONE, builder.findViewById(R.id.view_line).getVisibility());
        assertEquals(1, wheel.getCurrentItem());
        // Converts 16sp to pixels with the activity's display metrics, because getTextSize returns
        // pixels. The centred entry must match this within 0.1, and entries off the centre must be
        // smaller.
        float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, activity.getResources().getDisplayMetrics());
        assertEquals(big, Host.findText("2022年").getTextSize(), 0.1f);
        assertTrue(Host.findText("2023年").getTextSize() < big);

        // drag up by one row, slowly, and let go
        int row = ((View) Host.findText("2022年").getParent()).getHeight();
        // The row height comes from the parent of the 2022 label. A zero height would mean the
        // wheel was not laid out, and the drag below would move nothing.
        assertTrue(row > 0);
        // All events share one down time. The moves at 300 ms and 600 ms reach half a row and one
        // full row up. The move at 1000 ms repeats the last position, and ACTION_UP comes at the
        // same time, so the release follows a pause rather than a fling. The wheel is expected to
        // step from index 1 to 2.
        long down = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, 50, y - row / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_MOVE, 50, y - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 50, y - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 50, y - row, 0));
        // Lets the wheel finish settling before its current item and text sizes are read.
        Host.run(100);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(big, Host.findText("2023年").getTextSize(), 0.1f);

        // Confirm reports the wheel's current item (2023), then cancel calls onCancel. After both
        // taps the dialog must be closed.
        Host.tap(Host.find("tv_confirm"));
        Host.tap(Host.find("tv_cancel"));
        assertEquals(Arrays.asList("2023年", "取消"), picked);
        assertFalse(builder.getDialog().isShowing());
    }
}
