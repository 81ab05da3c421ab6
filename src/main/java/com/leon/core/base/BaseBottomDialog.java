/*
 * Bottom-anchored, full-width dialog; init runs after the base onCreate has set and bound any
 * layout.
 */
package com.leon.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

public abstract class BaseBottomDialog extends GravityDialog {

    public BaseBottomDialog(Context context) {
        super(context, Gravity.BOTTOM);
    }

    // 没有布局时为 0
    @Override
    protected int getViewId() {
        // A subclass that keeps this zero value gets no layout and no binding.
        return 0;
    }

    // 布局绑定之后调用
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
