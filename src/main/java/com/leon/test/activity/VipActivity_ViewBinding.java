/*
 * Binds the VIP screen's header, list, avatar, name, end-time text and badge into VipActivity
 * fields, and connects four clickable views to the activity's click methods. Plain fields are
 * filled by typed lookups. The clickable views go only into private fields here, so unbind can
 * detach their listeners. unbind clears the activity's fields and all four listeners in one pass,
 * and may run only once.
 */
package com.leon.test.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.leon.test.widget.HeaderView;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  private View wxPayLayoutView;

  private View aliPayLayoutView;

  private View hyxyView;

  private View yszcView;

  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", HeaderView.class);
    // A typed lookup throws if the view at that id is not a RecyclerView, and names the field in
    // its message.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.user_avatar_iv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'user_avatar_iv'", ImageView.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.vip_end_time_tv = Utils.findRequiredViewAsType(source, R.id.vip_end_time_tv, "field 'vip_end_time_tv'", TextView.class);
    target.vip_iv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vip_iv'", ImageView.class);
    // Clickable views are looked up untyped because only setOnClickListener is needed, and no
    // activity field receives them.
    view = Utils.findRequiredView(source, R.id.wx_pay_layout, "method 'wxPayClick'");
    wxPayLayoutView = view;
    // The debouncing listener ignores a second tap that arrives before the first click's reset has
    // run, so one quick double tap triggers wxPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxPayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'aliPayClick'");
    aliPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliPayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hyxy_tv, "method 'hyxyClick'");
    hyxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hyxyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yszc_tv, "method 'yszcClick'");
    yszcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yszcClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binding as spent, so a later unbind throws rather than
    // repeating the teardown.
    this.target = null;

    target.header_view = null;
    target.recycler_view = null;
    target.user_avatar_iv = null;
    target.user_name_tv = null;
    target.vip_end_time_tv = null;
    target.vip_iv = null;

    // Each listener is cleared before its view reference is dropped, so the views no longer reach
    // the activity through the anonymous listeners.
    wxPayLayoutView.setOnClickListener(null);
    wxPayLayoutView = null;
    aliPayLayoutView.setOnClickListener(null);
    aliPayLayoutView = null;
    hyxyView.setOnClickListener(null);
    hyxyView = null;
    yszcView.setOnClickListener(null);
    yszcView = null;
  }
}
