/*
 * Dialog built on BaseBottomDialog that only passes its context to the base class.
 */
package com.leon.test.dialog;

import android.content.Context;

import com.leon.core.base.BaseBottomDialog;

/**
 * 添加日记文本输入框
 */
public class DiaryTextInputDialog extends BaseBottomDialog {

    public DiaryTextInputDialog(Context context) {
        super(context);
    }
}
