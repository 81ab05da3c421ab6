/*
 * Binds SplashAdActivity's fl_content field to the view with id fl_content and clears it in
 * unbind. The lookup is required and throws if the layout lacks that id, so creating the binding
 * must follow inflation.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

public class SplashAdActivity_ViewBinding implements Unbinder {
    private SplashAdActivity target;

    public SplashAdActivity_ViewBinding(SplashAdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashAdActivity_ViewBinding(SplashAdActivity target, View source) {
        this.target = target;

        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashAdActivity target = this.target;
        // A second unbind throws, because the first already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_content = null;
    }
}
