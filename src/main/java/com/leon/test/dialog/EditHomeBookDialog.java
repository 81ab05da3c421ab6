/*
 * Dialog built on BaseCenterDialog that offers rename and remove actions for one book. The caller
 * stores the book's id and name through setBookData before the user taps. Each tap handler
 * forwards those stored values to the listener given at construction, then dismisses the dialog
 * even when no listener was supplied.
 */
package com.leon.test.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseCenterDialog;
import com.leon.test.listener.OnEditHomeBookListener;

/**
 * 首页的删除重命名dialog
 */
public class EditHomeBookDialog extends BaseCenterDialog {
    /**
     * Stays 0, and book_name stays null, until setBookData runs; the handlers send whatever is
     * stored at tap time.
     */
    private long book_id;
    private String book_name;
    private OnEditHomeBookListener onEditHomeBookListener;

    public EditHomeBookDialog(Context context, OnEditHomeBookListener onEditHomeBookListener) {
        super(context);
        this.onEditHomeBookListener = onEditHomeBookListener;
    }

    public void setBookData(long book_id, String book_name){
        this.book_id = book_id;
        this.book_name = book_name;
    }

    @OnClick(R.id.rename_tv)
    public void rename(){
        if(onEditHomeBookListener != null){
            onEditHomeBookListener.onRename(book_id, book_name);
        }
        dismiss();
    }

    @OnClick(R.id.remove_tv)
    public void remove(){
        if(onEditHomeBookListener != null){
            onEditHomeBookListener.onRemove(book_id);
        }
        dismiss();
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_edit_home_book;
    }
}
