/*
 * Binds a HeaderView to views in its own tree. It fills four fields: the title text, the right
 * button text, the status bar image and the diary layout. Four views forward debounced clicks to
 * HeaderView methods. Each clickable view is kept in its own field so unbind can remove its
 * listener. unbind may run only once.
 */
package com.leon.test.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

public class HeaderView_ViewBinding implements Unbinder {
  private HeaderView target;

  private View rightBtnTvView;

  private View backLayoutView;

  private View cheXiaoTvView;

  private View huiFuTvView;

  /**
   * Searches the HeaderView's own tree, so a required id that is missing makes construction fail.
   */
  public HeaderView_ViewBinding(HeaderView view) {
    this(view, view);
  }

  public HeaderView_ViewBinding(final HeaderView target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.right_btn_tv, "field 'right_btn_tv' and method 'rightClick'");
    target.right_btn_tv = Utils.castView(view, R.id.right_btn_tv, "field 'right_btn_tv'", TextView.class);
    rightBtnTvView = view;
    // Debounced, so rapid repeated taps do not each reach rightClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.status_bar_iv = Utils.findRequiredViewAsType(source, R.id.status_bar_iv, "field 'status_bar_iv'", ImageView.class);
    target.add_diary_layout = Utils.findRequiredViewAsType(source, R.id.add_diary_layout, "field 'add_diary_layout'", LinearLayout.class);
    // back_layout, che_xiao_tv and hui_fu_tv are only click sources, not target fields, so each
    // view is held here solely for unbind.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'backClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.che_xiao_tv, "method 'cheXiaoClick'");
    cheXiaoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cheXiaoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hui_fu_tv, "method 'huiFuClick'");
    huiFuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.huiFuClick();
      }
    });
  }

  @Override
  public void unbind() {
    HeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the exception above instead of running
    // again.
    this.target = null;

    target.title_tv = null;
    target.right_btn_tv = null;
    target.status_bar_iv = null;
    target.add_diary_layout = null;

    // Removing the listeners stops these views from calling into the released HeaderView.
    rightBtnTvView.setOnClickListener(null);
    rightBtnTvView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    cheXiaoTvView.setOnClickListener(null);
    cheXiaoTvView = null;
    huiFuTvView.setOnClickListener(null);
    huiFuTvView = null;
  }
}
