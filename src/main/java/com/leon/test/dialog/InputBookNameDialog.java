/*
 * Dialog built on BaseCenterDialog that asks for a book name and hands it to AddBookActivity.
 * Touching outside closes it, and each show empties the field. Cancel dismisses, while confirm
 * checks the trimmed text before starting the activity.
 */
package com.leon.test.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseCenterDialog;
import com.leon.test.activity.AddBookActivity;
import com.leon.test.widget.MyToast;

public class InputBookNameDialog extends BaseCenterDialog {
    @BindView(R.id.name_et)
    EditText name_et;

    public InputBookNameDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        // Skipped while the view binding has not yet assigned the field.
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
        // Input such as "  " trims to empty, so this shows a toast and keeps the dialog open.
        if (TextUtils.isEmpty(name_et.getText().toString().trim())) {
            MyToast.show(getContext(), "请编辑手账本名称");
            return;
        }
        Intent intent = new Intent(getContext(), AddBookActivity.class);
        intent.putExtra("book_name", name_et.getText().toString().trim());
        // Needed to start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        dismiss();
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_input_book_name;
    }
}
