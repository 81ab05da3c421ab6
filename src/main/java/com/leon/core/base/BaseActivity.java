/*
 * Screen base whose onCreate sets the content view before binding ButterKnife, because binding
 * looks up views in that content. It then makes the status bar translucent with dark icons, before
 * any subclass setup runs.
 */
package com.leon.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.leon.core.utils.AndroidWorkaround;

import butterknife.ButterKnife;

/**
 * 页面基类：布局、ButterKnife 绑定、沉浸式状态栏，先 initDialogs 再 initViews。
 * EventBus 由子类自己注册
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getViewId();

    protected abstract void initViews();

    protected void initDialogs() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        ButterKnife.bind(this);
        immerse();
        setStatusBarFontColor(true);
        initDialogs();
        initViews();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    // 沉浸式
    private void immerse() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Only devices with a navigation bar get the content-view adjustment from
        // AndroidWorkaround.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    /**
     * 状态栏黑字 / 白字
     */
    public void setStatusBarFontColor(boolean dark) {
        // This replaces all system UI visibility flags on the decor view, so passing false also
        // clears any other flags set earlier.
        getWindow().getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
