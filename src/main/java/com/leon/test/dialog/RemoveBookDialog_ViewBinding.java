/*
 * Connects RemoveBookDialog's cancel and remove views to its cancel and remove methods through
 * debouncing click listeners. It keeps both views so unbind can detach them. The one-argument
 * constructor searches the dialog window's decor view.
 */
package com.leon.test.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

public class RemoveBookDialog_ViewBinding implements Unbinder {
  private RemoveBookDialog target;

  private View cancelTv;

  private View removeTv;

  public RemoveBookDialog_ViewBinding(RemoveBookDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemoveBookDialog_ViewBinding(final RemoveBookDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancel'");
    cancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the dialog's overridden cancel, which only dismisses.
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_tv, "method 'remove'");
    removeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; no dialog fields are bound here, so the target is nulled directly
    // without a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelTv.setOnClickListener(null);
    cancelTv = null;
    removeTv.setOnClickListener(null);
    removeTv = null;
  }
}
