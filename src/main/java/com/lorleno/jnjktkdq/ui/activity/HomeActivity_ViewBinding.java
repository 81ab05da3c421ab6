/*
 * Looks up six views of the home screen by id and assigns them to the activity's fields, then sets
 * the same fields back to null on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. Every view is required and type-checked,
 * so layout changes must keep these ids and types.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.widget.tablayout.DslTabLayout;
import com.widget.layout.NoScrollViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.ll_gywm = Utils.findRequiredViewAsType(source, R.id.ll_gywm, "field 'll_gywm'", LinearLayout.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.tab_layout_inside = Utils.findRequiredViewAsType(source, R.id.tab_layout_inside, "field 'tab_layout_inside'", DslTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
    // The field name differs from the view id banner_container, and the description string names
    // the field, so a failed lookup reports mBannerContainer.
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of silently nulling the fields
    // twice.
    this.target = null;

    target.ll_gywm = null;
    target.rl_item = null;
    target.tab_layout_inside = null;
    target.view_pager = null;
    target.mBannerContainer = null;
    target.ad_layout = null;
  }
}
