/*
 * Binds YesNoDialog's title view and wires its cancel and confirm views to cancelClick and
 * confirmClick. The two clickable views are kept in fields so unbind can remove their listeners as
 * well as clear the dialog's field. unbind works once and throws on a repeated call.
 */
package com.leon.test.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

public class YesNoDialog_ViewBinding implements Unbinder {
    private YesNoDialog target;
    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View cancelTvView;
    private View confirmTvView;

    public YesNoDialog_ViewBinding(YesNoDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    public YesNoDialog_ViewBinding(final YesNoDialog target, View source) {
        this.target = target;

        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancelClick'");
        cancelTvView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirmClick'");
        confirmTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        YesNoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;

        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
        confirmTvView.setOnClickListener(null);
        confirmTvView = null;
    }
}
