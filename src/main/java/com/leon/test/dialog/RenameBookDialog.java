/*
 * Dialog built on BaseCenterDialog for renaming a book. setBookData stores the id and writes a
 * name into the bound field, and show clears the field. Confirm posts a RenameBookEvent with the
 * id and trimmed name on the default EventBus, then dismisses.
 */
package com.leon.test.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseCenterDialog;
import com.leon.test.event.RenameBookEvent;
import com.leon.test.widget.MyToast;

import org.greenrobot.eventbus.EventBus;

public class RenameBookDialog extends BaseCenterDialog {
    @BindView(R.id.name_et)
    EditText name_et;
    private long book_id;

    public RenameBookDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    public void setBookData(long book_id, String name) {
        this.book_id = book_id;
        // Needs name_et already bound, otherwise it throws a NullPointerException.
        name_et.setText(name);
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
        String name = name_et.getText().toString().trim();
        // Empty or whitespace-only text leaves the dialog open with a toast and posts nothing.
        if (TextUtils.isEmpty(name)) {
            MyToast.show(getContext(), "请编辑手账本名称");
            return;
        }

        EventBus.getDefault().post(new RenameBookEvent(book_id, name));

        dismiss();
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_rename_book;
    }
}
