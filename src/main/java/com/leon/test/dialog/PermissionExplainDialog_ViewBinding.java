/*
 * Assigns PermissionExplainDialog's two text views from the given root and clears them again on
 * unbind. No click listeners are involved, so only the target reference is kept here.
 */
package com.leon.test.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

public class PermissionExplainDialog_ViewBinding implements Unbinder {
  private PermissionExplainDialog target;

  public PermissionExplainDialog_ViewBinding(PermissionExplainDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionExplainDialog_ViewBinding(PermissionExplainDialog target, View source) {
    this.target = target;

    target.permission_tv = Utils.findRequiredViewAsType(source, R.id.permission_tv, "field 'permission_tv'", TextView.class);
    target.explain_tv = Utils.findRequiredViewAsType(source, R.id.explain_tv, "field 'explain_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held locally so the dialog's fields can be cleared after the stored reference is nulled;
    // calling unbind again throws IllegalStateException.
    PermissionExplainDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permission_tv = null;
    target.explain_tv = null;
  }
}
