/*
 * Framework dialog with a dedicated style that sets the loading layout when first created.
 * hideDialog dismisses only while the dialog is showing, so calling it twice does nothing extra.
 */
package com.leon.test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorleno.jnjktkdq.R;

/**
 * 加载等待dialog
 *
 */

public class LoadingDialog extends Dialog {

    private TextView title;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }

    public void hideDialog() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
