/*
 * Robolectric tests for the diary screens: sign-in with a test auth code, profile edit and avatar
 * upload, logout and account removal, the push switch, and token expiry with a failed upload.
 * Results are checked through view text, toasts, SharedPreferences and the calls the local backend
 * records. The static helpers work on Host's current activity and are meant to be called in order:
 * shelf, then login, then open screens. To upload an avatar, call pick before tapping add and
 * choose after it.
 */
package com.leon.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.leon.core.utils.SPUtils;
import com.leon.test.activity.HomeActivity;
import com.leon.test.activity.LoginActivity;
import com.leon.test.activity.MyInfoActivity;
import com.leon.test.activity.SettingActivity;
import com.lorleno.jnjktkdq.Host;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DiaryAccountTest {

    @BeforeClass public static void server() { Host.startBackend(); }
    @Before public void fresh() { Backend.reset(); }
    /**
     * The auth code is cleared so a code set in one test cannot sign in the next.
     */
    @After public void close() { WXAPIFactory.setAuthCode(null); Host.finishAll(); }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Looks the view up by its id name; a view that is not a TextView throws ClassCastException.
     */
    static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /**
     * Taps the view, then waits up to 5 s for the current activity to be the given screen class.
     */
    static void open(String id, Class<?> screen) {
        Host.tap(Host.find(id));
        assertTrue(Host.screen(), Host.waitFor(() -> screen.isInstance(Host.current()), 5000));
    }

    static void shelf() {
        // Consent is given so the launch reaches the shelf, which gets up to 20 s.
        SPUtils.getInstance(app()).setUserAgree(true);
        Host.launch("diary");
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 20000));
    }

    /** Signs in from the shelf avatar with the WeChat account of this code, back on the shelf. */
    static void login(String code) {
        // The login screen gets this code when sign-in runs, and the backend maps it to a user.
        WXAPIFactory.setAuthCode(code);
        open("avatar_iv", LoginActivity.class);
        // The agreement must be ticked first, or the login is refused as the first test shows.
        Host.tap(Host.find("agree_iv"));
        Host.run(100);
        Host.tap(Host.find("login_layout"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 5000));
    }

    /** Puts a picture where the picker finds it and picks it (the only one) in the picker. */
    static File pick(byte[] content) throws IOException {
        // Storage permissions are granted so the picker can read the file.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // A fixed name means each call overwrites the same file, so the picker lists one picture.
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    static void choose() {
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof ImagePickerActivity, 5000));
        // The grid has no id to look up, so it is found by walking the picker's view tree.
        GridView grid = (GridView) find(Host.current().getWindow().getDecorView(), GridView.class);
        assertTrue(Host.waitFor(() -> grid.getCount() > 0, 5000));
        Host.run(100);
        // Clicking position 0 picks the single picture placed by pick.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Host.run(100);
    }

    /**
     * Depth-first, parent before children, returning the first view of the type or null when none
     * matches.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loginNeedsTheTickThenStoresTheUserAndTheShelfShowsIt() {
        shelf();
        // Before sign-in, the shelf shows the not-signed-in label.
        assertEquals("未登录", text("name_tv"));
        WXAPIFactory.setAuthCode("wx_code_1002");
        open("avatar_iv", LoginActivity.class);
        // Tapping login without the tick gives the consent toast, keeps the login screen open and
        // sends no login call.
        Host.tap(Host.find("login_layout"));
        Host.run(300);
        assertEquals("请阅读并同意【隐私政策】、【用户协议】", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.current() instanceof LoginActivity);
        assertTrue(Backend.calls("weChatLogin").isEmpty());

        Host.tap(Host.find("agree_iv"));
        Host.run(100);
        Host.tap(Host.find("login_layout"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 5000));
        SPUtils sp = SPUtils.getInstance(app());
        assertTrue(sp.getLoginSuccess());
        // The code wx_code_1002 maps to user id 1002 on the test backend.
        assertEquals("1002", sp.getUserId());
        assertFalse(sp.getUserToken().isEmpty());
        assertEquals("wx_code_1002", Backend.calls("weChatLogin").get(0).get("code"));
        // The name loads after the shelf returns, so the test waits for it.
        assertTrue(Host.screen(), Host.waitFor(() -> "小红".equals(text("name_tv")), 5000));
    }

    @Test
    public void profileEditAndAvatarUploadReachTheBackendAndTheShelf() throws IOException {
        shelf();
        login("wx_code_1002");
        open("avatar_iv", MyInfoActivity.class);
        assertEquals("小红", text("name_et"));
        byte[] png = png();
        pick(png);
        Host.tap(Host.find("avatar_add"));
        choose();
        // The upload is done when the editor is current again and no loading dialog shows.
        assertTrue(Host.waitFor(() -> Host.current() instanceof MyInfoActivity && !loading(), 10000));

        ((EditText) Host.find("name_et")).setText("一二三四五六七八九十多余");
        // The name field keeps only the first 10 of 12 characters, and the counter reads "10/10".
        assertEquals("一二三四五六七八九十", text("name_et"));
        assertEquals("10/10", text("name_count_tv"));
        ((EditText) Host.find("remark_et")).setText("每天写一页");
        Host.tap(Host.find("confirm_layout"));
        assertTrue(Host.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Map<String, Object> saved = Backend.calls("saveHandAppUser").get(0);
        assertEquals("一二三四五六七八九十", saved.get("name"));
        assertEquals("每天写一页", saved.get("sing"));
        // The avatar URL sent on save is fetched back and must hold the same bytes as the picked
        // file.
        assertArrayEquals(png, get((String) saved.get("avatar")));
        assertEquals(saved.get("avatar"), SPUtils.getInstance(app()).getUserAvatar());

        open("back_layout", HomeActivity.class);
        assertTrue(Host.screen(), Host.waitFor(() -> "一二三四五六七八九十".equals(text("name_tv")), 5000));
        assertEquals("每天写一页", text("signature_tv"));
    }

    @Test
    public void logoutAndLogOffClearTheLoginAndReturnToTheShelf() {
        shelf();
        login("wx_code_1002");
        open("setting_iv", SettingActivity.class);
        open("my_info_layout", MyInfoActivity.class);
        Host.tap(Host.find("log_out_layout"));
        // Logout first asks for confirmation in a dialog.
        assertEquals("确定退出登录？", text("title_tv"));
        Host.tap(Host.find("confirm_tv"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 5000));
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getInstance(app()).getLoginSuccess());
        assertEquals("未登录", text("name_tv"));
        assertEquals(1, Backend.calls("logout").size());

        login("wx_code_1002");
        open("avatar_iv", MyInfoActivity.class);
        Host.tap(Host.find("log_off_layout"));
        assertEquals("确定注销当前账号？", text("title_tv"));
        Host.tap(Host.find("confirm_tv"));
        assertTrue(Host.screen(), Host.waitFor(() -> Host.current() instanceof HomeActivity, 5000));
        assertEquals("注销账号成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getInstance(app()).getLoginSuccess());
        assertEquals("未登录", text("name_tv"));
        login("wx_code_1002");
        // After account removal, the same code signs in as a different user.
        assertNotEquals("1002", SPUtils.getInstance(app()).getUserId());
    }

    @Test
    public void thePushSwitchPersists() {
        shelf();
        open("setting_iv", SettingActivity.class);
        Host.tap(Host.find("tui_song_switch_iv"));
        // The default is false, so reading true proves the tap wrote the setting.
        assertTrue(app().getSharedPreferences("diary_sp", 0).getBoolean("tui_song_switch", false));
        open("back_layout", HomeActivity.class);
        open("setting_iv", SettingActivity.class);
        Host.tap(Host.find("tui_song_switch_iv"));
        // The default is true this time, so reading false proves the second tap wrote it.
        assertFalse(app().getSharedPreferences("diary_sp", 0).getBoolean("tui_song_switch", true));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndAFailedUploadKeepsTheAvatar() throws IOException {
        shelf();
        login("wx_code_1002");
        String avatar = SPUtils.getInstance(app()).getUserAvatar();
        open("avatar_iv", MyInfoActivity.class);
        String token = SPUtils.getInstance(app()).getUserToken();
        // With tokens expired, the save shows the expired toast and the app gets a new token.
        Backend.expireTokens();
        Host.tap(Host.find("confirm_layout"));
        assertTrue(Host.waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(Host.waitFor(() -> !token.equals(SPUtils.getInstance(app()).getUserToken()), 5000));
        // The refresh request carries the signed-in user's id.
        assertEquals("1002", Backend.calls("refreshToken").get(0).get("userId"));

        // An empty file makes the upload fail with the empty-file toast and closes the loading
        // dialog.
        pick(new byte[0]);
        Host.tap(Host.find("avatar_add"));
        choose();
        assertTrue(Host.waitFor(() -> "上传文件不能为空".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(loading());
        Host.run(200);
        Host.tap(Host.find("confirm_layout"));
        assertTrue(Host.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The second save still sends the avatar from before the failed upload.
        assertEquals(avatar, Backend.calls("saveHandAppUser").get(1).get("avatar"));
    }

    /**
     * Any latest dialog that is still showing is taken to be the loading dialog.
     */
    static boolean loading() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * A 4×4 bitmap compressed to PNG; PNG is lossless, so the quality value has no effect.
     */
    static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static byte[] get(String url) throws IOException {
        // Reads the whole body at the URL; readAllBytes needs Java 9 or later.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
