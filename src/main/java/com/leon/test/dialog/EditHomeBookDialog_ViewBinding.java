/*
 * Wires EditHomeBookDialog's two tappable views to its rename and remove methods, and undoes that
 * wiring on unbind. The constructor looks up each view under the given root and keeps it so unbind
 * can clear its listener. It then attaches a debouncing listener that calls the dialog's method.
 * unbind may run only once per instance.
 */
package com.leon.test.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

public class EditHomeBookDialog_ViewBinding implements Unbinder {
  private EditHomeBookDialog target;

  private View renameTv;

  private View removeTv;

  public EditHomeBookDialog_ViewBinding(EditHomeBookDialog target) {
    // Searches from the dialog window's decor view, so the layout must already be attached or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditHomeBookDialog_ViewBinding(final EditHomeBookDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rename_tv, "method 'rename'");
    renameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rename();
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    renameTv.setOnClickListener(null);
    renameTv = null;
    removeTv.setOnClickListener(null);
    removeTv = null;
  }
}
