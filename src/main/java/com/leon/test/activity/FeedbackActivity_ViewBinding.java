/*
 * Looks up four views of a FeedbackActivity by resource id, stores them in the activity's fields,
 * and clears those fields again on unbind. Build it once the activity's layout is set; unbind may
 * be called only once per instance.
 */
package com.leon.test.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.leon.test.widget.HeaderView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * inflated.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", HeaderView.class);
    target.content_et = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content_et'", EditText.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_view = null;
    target.content_et = null;
    target.email_et = null;
    target.recycler_view = null;
  }
}
