/*
 * Adds the fullscreen flag before the base onCreate, so the window is already fullscreen when the
 * base sets content and status bar flags.
 */
package com.leon.core.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 全屏广告页面
 */
public abstract class BaseAdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
