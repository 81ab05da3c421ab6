/*
 * Finds the container layout and background image inside a DiaryView's view tree, stores them in
 * the DiaryView's fields, and sends debounced taps on the container to containerLayoutClick.
 * unbind clears both fields and the listener, and may run only once.
 */
package com.leon.test.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

public class DiaryView_ViewBinding implements Unbinder {
  private DiaryView target;

  private View containerLayoutView;

  /**
   * Uses the DiaryView itself as the tree to search, so both ids must be found within it.
   */
  public DiaryView_ViewBinding(DiaryView view) {
    this(view, view);
  }

  public DiaryView_ViewBinding(final DiaryView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.container_layout, "field 'container_layout' and method 'containerLayoutClick'");
    target.container_layout = Utils.castView(view, R.id.container_layout, "field 'container_layout'", FrameLayout.class);
    // Kept so unbind can detach the listener after the target's fields are nulled.
    containerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.containerLayoutClick();
      }
    });
    target.background_iv = Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'background_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiaryView target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_layout = null;
    target.background_iv = null;

    containerLayoutView.setOnClickListener(null);
    containerLayoutView = null;
  }
}
