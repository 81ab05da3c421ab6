/*
 * Fills AddBookActivity's header_view and recycler_view fields with views looked up by id, either
 * under a given source view or under the window's decor view, and nulls both on unbind.
 */
package com.leon.test.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.leon.test.widget.HeaderView;

public class AddBookActivity_ViewBinding implements Unbinder {
  private AddBookActivity target;

  public AddBookActivity_ViewBinding(AddBookActivity target) {
    // The decor view is the window's root, so lookups cover everything in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AddBookActivity_ViewBinding(AddBookActivity target, View source) {
    this.target = target;

    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", HeaderView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the null check and throws
    // IllegalStateException.
    this.target = null;

    target.header_view = null;
    target.recycler_view = null;
  }
}
