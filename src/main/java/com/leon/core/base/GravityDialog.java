/*
 * Places the dialog window by the gravity given at construction. Top and bottom dialogs are
 * stretched to full width; centred ones keep their natural size.
 */
package com.leon.core.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * 透明背景、无标题的弹窗，首次显示时加载布局并绑定
 */
abstract class GravityDialog extends Dialog {
    private final int gravity;

    GravityDialog(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
    }

    protected abstract int getViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires a window feature request before setContentView, so it comes ahead
        // of the layout step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getViewId() != 0) {
            setContentView(getViewId());
            ButterKnife.bind(this);
        }
        Window window = getWindow();
        // A transparent window background lets the layout's own shape and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        if (gravity != Gravity.CENTER) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
