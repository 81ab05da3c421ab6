/*
 * Connects a HomeActivity to its layout. Six views are looked up by id and assigned to the
 * activity's fields, and five views get click listeners that call the activity's handler methods.
 * The clickable views are kept in this object's own fields so that unbind can detach their
 * listeners after it nulls the activity's fields. The avatar image is both a field and a click
 * source. unbind is allowed once, and a second call throws.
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

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * These hold the clicked views only so unbind can remove their listeners; home, add, diamond and
   * setting are never stored on the activity.
   */
  private View avatarView;
  private View homeView;
  private View addView;
  private View diamondView;
  private View settingView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    View view;
    // Fetched first as a plain View because it is needed both for the listener and, after the
    // cast, for the avatar_iv field. The description names both for the error raised when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'avatar_iv' and method 'avatarClick'");
    target.avatar_iv = Utils.castView(view, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
    avatarView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to avatarClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarClick();
      }
    });
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.signature_tv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signature_tv'", TextView.class);
    target.vip_iv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vip_iv'", ImageView.class);
    target.book_count_tv = Utils.findRequiredViewAsType(source, R.id.book_count_tv, "field 'book_count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_iv, "method 'homeClick'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'addClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.diamond_iv, "method 'diamondClick'");
    diamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.diamondClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_iv, "method 'settingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.avatar_iv = null;
    target.name_tv = null;
    target.signature_tv = null;
    target.vip_iv = null;
    target.book_count_tv = null;

    // Removing the listeners releases the anonymous classes, which hold the activity through the
    // final target parameter.
    avatarView.setOnClickListener(null);
    avatarView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    addView.setOnClickListener(null);
    addView = null;
    diamondView.setOnClickListener(null);
    diamondView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
