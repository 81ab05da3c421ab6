/*
 * Binds TrainResultActivity's five view fields by id and clears them later, under butterknife's
 * Unbinder contract. The one-argument constructor roots the search at the window decor view and
 * delegates to the two-argument constructor. unbind nulls every bound field once.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.widget.CircularProgressBar;

public class TrainResultActivity_ViewBinding implements Unbinder {
  private TrainResultActivity target;

  public TrainResultActivity_ViewBinding(TrainResultActivity target) {
    // The activity's layout must already be inflated, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TrainResultActivity_ViewBinding(TrainResultActivity target, View source) {
    this.target = target;

    // Each call throws when the id is missing or has the wrong view class, naming the field in the
    // message.
    target.cp_bar = Utils.findRequiredViewAsType(source, R.id.cp_bar, "field 'cp_bar'", CircularProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
    target.tv_go_start = Utils.findRequiredViewAsType(source, R.id.tv_go_start, "field 'tv_go_start'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainResultActivity target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cp_bar = null;
    target.tv_progress = null;
    target.tv_wrong = null;
    target.tv_go_start = null;
    target.tv_total = null;
  }
}
