/*
 * Dialog built on BaseCenterDialog that collects a name and reports it to the listener passed at
 * construction. Each show clears the field. Confirm trims the text and refuses empty input with a
 * toast; otherwise it calls the listener if present and dismisses. Cancel and touching outside
 * just close the dialog.
 */
package com.leon.test.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseCenterDialog;
import com.leon.test.listener.OnInputDiaryNameListener;
import com.leon.test.widget.MyToast;

public class InputDiaryNameDialog extends BaseCenterDialog {
    private OnInputDiaryNameListener onInputDiaryNameListener;
    @BindView(R.id.name_et)
    EditText name_et;

    public InputDiaryNameDialog(Context context, OnInputDiaryNameListener onInputDiaryNameListener) {
        super(context);
        this.onInputDiaryNameListener = onInputDiaryNameListener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        if (name_et != null) {
            name_et.setText(null);
        }
    }

    @OnClick(R.id.cancel_btn_tv)
    public void cancelClick() {
        dismiss();
    }

    @OnClick(R.id.confirm_btn_tv)
    public void confirmClick() {
        // Trimmed once and reused, so typing " Trip " reaches the listener as "Trip".
        String name = name_et.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MyToast.show(getContext(), "请编辑手账名称");
            return;
        }

        // With a null listener, confirm still dismisses but the name is not reported anywhere.
        if (onInputDiaryNameListener != null) {
            onInputDiaryNameListener.onInputDiaryName(name);
        }

        dismiss();
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_input_diary_name;
    }
}
