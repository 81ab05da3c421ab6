/*
 * Shows an interstitial ad over the app. onCreate sets the layout, makes the status bar
 * translucent with dark icons, then asks AdChaPingAppLooperUtils to show the ad whose id is read
 * from SPUtils, finishing the activity when the ad closes. onDestroy then stores the closed flag
 * through SPUtils.
 */
package com.leon.core.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorleno.jnjktkdq.R;
import com.leon.core.ad.AdChaPingAppLooperUtils;
import com.leon.core.listener.OnAdChaPingAppLooperListener;
import com.leon.core.utils.AndroidWorkaround;
import com.leon.core.utils.SPUtils;

public class AppLooperAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_looper_ad);

        // 沉浸式
        immerse();

        // 黑字
        setStatusBarFontColor(true);

        // Closing the ad finishes this activity, which leads to onDestroy and so to the closed
        // flag being saved.
        AdChaPingAppLooperUtils.getInstance(new OnAdChaPingAppLooperListener() {
            @Override
            public void onAdClose() {
                finish();
            }
        }).showAD(this, SPUtils.getInstance(this).getAppLooperAdId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set on every destroy, so the flag is stored even if the activity ends before the ad's
        // close callback.
        SPUtils.getInstance(this).setAppLooperAdClose(true);
    }

    /**
     * The translucent-status flag is added again after the branch, so below KitKat the window is
     * both fullscreen and translucent.
     */
    private void immerse() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KITKAT 4.4 的API，全透明
            Log.d("base_aty", "1");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            Log.d("base_aty", "2");
            // 隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // 状态栏悬浮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Only devices reporting a navigation bar get their content view adjusted.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    /**
     * 设置黑字
     *
     * @param dark boolean
     */
    public void setStatusBarFontColor(boolean dark) {
        // Below API 23 nothing changes, since the light status bar flag needs Android M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            if (dark) {
                // This replaces the whole system UI flag set with the light status bar flag alone.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
}
