/*
 * Binds the profile screen's views to a MyInfoActivity. Six views become fields on the activity,
 * and four more send taps to its confirm, log-off, log-out and avatar-add methods. The four
 * tappable views are kept in this object's fields only so that unbind can detach their listeners.
 * Build one binding per activity view tree and call unbind exactly once, because a second call
 * throws IllegalStateException.
 */
package com.leon.test.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.leon.test.widget.HeaderView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  private View confirmLayoutView;

  private View logOffLayoutView;

  private View logOutLayoutView;

  private View avatarAddView;

  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Searches from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the given text, if the id is absent under source or the
    // view is not of the stated class, so construction fails if a layout change drops any of these
    // ids.
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", HeaderView.class);
    target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.name_count_tv = Utils.findRequiredViewAsType(source, R.id.name_count_tv, "field 'name_count_tv'", TextView.class);
    target.remark_et = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remark_et'", EditText.class);
    target.remark_count_tv = Utils.findRequiredViewAsType(source, R.id.remark_count_tv, "field 'remark_count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_layout, "method 'confirmClick'");
    confirmLayoutView = view;
    // The debouncing listener drops taps that arrive right after an earlier one, so a quick double
    // tap runs confirmClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_off_layout, "method 'logOffClick'");
    logOffLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOffClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out_layout, "method 'logOutClick'");
    logOutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_add, "method 'avatarAdd'");
    avatarAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarAdd();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The anonymous listeners capture target, so removing them below, along with nulling these
    // fields, ends the links between the views and the activity in both directions.
    this.target = null;

    target.header_view = null;
    target.avatar_iv = null;
    target.name_et = null;
    target.name_count_tv = null;
    target.remark_et = null;
    target.remark_count_tv = null;

    confirmLayoutView.setOnClickListener(null);
    confirmLayoutView = null;
    logOffLayoutView.setOnClickListener(null);
    logOffLayoutView = null;
    logOutLayoutView.setOnClickListener(null);
    logOutLayoutView = null;
    avatarAddView.setOnClickListener(null);
    avatarAddView = null;
  }
}
