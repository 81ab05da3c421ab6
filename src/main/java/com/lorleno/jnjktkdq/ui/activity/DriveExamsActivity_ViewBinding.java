/*
 * Looks up thirteen views by id under a source view, assigns them to the matching fields of
 * DriveExamsActivity, and clears them again in unbind. The one-argument constructor searches the
 * activity window's decor view. Each lookup is required and checked by type, so a missing view or
 * one of the wrong class fails with an exception whose message names the field.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.youth.banner.Banner;

public class DriveExamsActivity_ViewBinding implements Unbinder {
  private DriveExamsActivity target;

  public DriveExamsActivity_ViewBinding(DriveExamsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriveExamsActivity_ViewBinding(DriveExamsActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", Banner.class);
    target.tv_current_num = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tv_current_num'", TextView.class);
    target.tv_right_num = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tv_right_num'", TextView.class);
    target.tv_wrong_num = Utils.findRequiredViewAsType(source, R.id.tv_wrong_num, "field 'tv_wrong_num'", TextView.class);
    target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    target.iv_sc = Utils.findRequiredViewAsType(source, R.id.iv_sc, "field 'iv_sc'", ImageView.class);
    target.rl_jj_sc = Utils.findRequiredViewAsType(source, R.id.rl_jj_sc, "field 'rl_jj_sc'", RelativeLayout.class);
    target.tv_jj = Utils.findRequiredViewAsType(source, R.id.tv_jj, "field 'tv_jj'", TextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    // The one field whose name differs from its id, banner_container.
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DriveExamsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rl_back = null;
    target.banner_view = null;
    target.tv_current_num = null;
    target.tv_right_num = null;
    target.tv_wrong_num = null;
    target.ll_end = null;
    target.ll_bottom = null;
    target.tv_total_num = null;
    target.iv_sc = null;
    target.rl_jj_sc = null;
    target.tv_jj = null;
    target.tv_countdown = null;
    target.mBannerContainer = null;
  }
}
