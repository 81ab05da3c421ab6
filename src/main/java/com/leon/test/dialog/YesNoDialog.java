/*
 * A centered confirm/cancel dialog. The layout comes from getViewId and the title is set through
 * setTitle. Either button dismisses it, and the confirm button first tells the listener.
 */
package com.leon.test.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseCenterDialog;
import com.leon.test.listener.OnYesNoDialogListener;

public class YesNoDialog extends BaseCenterDialog {


    @BindView(R.id.title_tv)
    TextView title_tv;

    private OnYesNoDialogListener onYesNoDialogListener;

    public YesNoDialog(Context context, OnYesNoDialogListener onYesNoDialogListener) {
        super(context);
        this.onYesNoDialogListener = onYesNoDialogListener;
        // Tapping outside the dialog closes it without calling the listener, the same as the
        // cancel button.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_yes_no;
    }

    public void setTitle(String str) {
        title_tv.setText(str);
    }

    @OnClick(R.id.cancel_tv)
    public void cancelClick() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirmClick() {
        // The listener may be null; confirming then just closes the dialog.
        if (onYesNoDialogListener != null){
            onYesNoDialogListener.onConfirm();
        }
        dismiss();
    }
}
