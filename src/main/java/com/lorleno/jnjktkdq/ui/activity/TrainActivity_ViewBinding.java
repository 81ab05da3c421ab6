/*
 * Binds the view fields of TrainActivity to views found by id, and clears them again under
 * butterknife's Unbinder contract. The one-argument constructor searches the activity window's
 * decor view and delegates to the two-argument constructor, which assigns every field. Afterwards,
 * unbind nulls those fields and may be called only once per binding.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.widget.CircularProgressBar;

public class TrainActivity_ViewBinding implements Unbinder {
  private TrainActivity target;

  /**
   * The activity's content view must already be set, because every lookup searches the window
   * decor view.
   */
  public TrainActivity_ViewBinding(TrainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainActivity_ViewBinding(TrainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class. The quoted
    // string names the field in that error.
    target.cp_bar = Utils.findRequiredViewAsType(source, R.id.cp_bar, "field 'cp_bar'", CircularProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_completed = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tv_completed'", TextView.class);
    target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
    target.tv_correct = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tv_correct'", TextView.class);
    target.tv_go_start = Utils.findRequiredViewAsType(source, R.id.tv_go_start, "field 'tv_go_start'", TextView.class);
    target.tv_go_wrong = Utils.findRequiredViewAsType(source, R.id.tv_go_wrong, "field 'tv_go_wrong'", TextView.class);
    // The field name differs from the id here, so the error message reports mBannerContainer
    // rather than banner_container.
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TrainActivity target = this.target;
    // Because the first call nulls target, a second unbind fails loudly here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cp_bar = null;
    target.tv_progress = null;
    target.tv_completed = null;
    target.tv_wrong = null;
    target.tv_correct = null;
    target.tv_go_start = null;
    target.tv_go_wrong = null;
    target.mBannerContainer = null;
  }
}
