/*
 * Binds BookInfoActivity's header, empty-state layout, count text and grid to views found by id,
 * and routes clicks on the drag_menu_iv view to addDiaryClick. The clicked view is kept in
 * view7f09010b so unbind can detach its listener. unbind nulls every bound field and works only
 * once, throwing if called again.
 */
package com.leon.test.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.leon.test.widget.HeaderView;

public class BookInfoActivity_ViewBinding implements Unbinder {
  private BookInfoActivity target;

  private View view7f09010b;

  @UiThread
  public BookInfoActivity_ViewBinding(BookInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
    this.target = target;

    View view;
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", HeaderView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", LinearLayout.class);
    target.diary_count_tv = Utils.findRequiredViewAsType(source, R.id.diary_count_tv, "field 'diary_count_tv'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // Looked up untyped, since only a click listener is attached to it.
    view = Utils.findRequiredView(source, R.id.drag_menu_iv, "method 'addDiaryClick'");
    view7f09010b = view;
    // The debouncing listener drops clicks that follow in quick succession, so a double tap does
    // not open two AddDiaryActivity screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addDiaryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_view = null;
    target.no_data_layout = null;
    target.diary_count_tv = null;
    target.recycler_view = null;

    // Removing the listener drops its captured reference to target, so the view no longer holds
    // the activity.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
