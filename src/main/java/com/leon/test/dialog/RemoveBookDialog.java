/*
 * Dialog built on BaseCenterDialog that confirms deleting a book. remove posts a RemoveBookEvent
 * on the default EventBus, carrying the id set by setBookId, and then dismisses. Any subscriber to
 * that event receives it instead of a listener.
 */
package com.leon.test.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseCenterDialog;
import com.leon.test.event.RemoveBookEvent;

import org.greenrobot.eventbus.EventBus;

public class RemoveBookDialog extends BaseCenterDialog {
    private long book_id;

    public RemoveBookDialog(Context context) {
        super(context);
    }

    public void setBookId(long book_id) {
        this.book_id = book_id;
    }

    /**
     * Because this overrides Dialog.cancel, any framework path that cancels the dialog only
     * dismisses it.
     */
    @OnClick(R.id.cancel_tv)
    @Override
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.remove_tv)
    public void remove() {
        EventBus.getDefault().post(new RemoveBookEvent(book_id));
        dismiss();
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_remove_book;
    }
}
