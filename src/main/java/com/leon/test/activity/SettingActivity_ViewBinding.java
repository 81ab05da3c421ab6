/*
 * Uses Butter Knife to bind the settings screen's header and switch icon into SettingActivity
 * fields and to send clicks on seven views to the activity's matching click methods. The
 * two-argument constructor does every lookup at once. It keeps each clickable view in a private
 * field so unbind can later detach its listener. unbind may run only once, because a second call
 * finds target null and throws.
 */
package com.leon.test.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.leon.test.widget.HeaderView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners after the activity's
   * own references are gone.
   */
  private View tuiSongSwitchView;

  private View myInfoLayoutView;

  private View vipLayoutView;

  private View yinSiLayoutView;

  private View yongHuLayoutView;

  private View feedBackLayoutView;

  private View aboutLayoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Lookups start from the window's decor view, so setContentView must already have run, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", HeaderView.class);
    // This one view is both stored on the activity as an ImageView and given a click handler.
    // castView throws if the view is of another class.
    view = Utils.findRequiredView(source, R.id.tui_song_switch_iv, "field 'tui_song_switch_iv' and method 'tuiSongSwitchClick'");
    target.tui_song_switch_iv = Utils.castView(view, R.id.tui_song_switch_iv, "field 'tui_song_switch_iv'", ImageView.class);
    tuiSongSwitchView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // posted reset runs, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tuiSongSwitchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_layout, "method 'myInfoClick'");
    myInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_layout, "method 'vipClick'");
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yin_si_layout, "method 'yinSiClick'");
    yinSiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yinSiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yong_hu_layout, "method 'yongHuClick'");
    yongHuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yongHuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_layout, "method 'feedbackClick'");
    feedBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'aboutClick'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and cleared before any teardown, so a repeated call hits the
    // exception instead of touching views a second time.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_view = null;
    target.tui_song_switch_iv = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that point back to the activity.
    tuiSongSwitchView.setOnClickListener(null);
    tuiSongSwitchView = null;
    myInfoLayoutView.setOnClickListener(null);
    myInfoLayoutView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
    yinSiLayoutView.setOnClickListener(null);
    yinSiLayoutView = null;
    yongHuLayoutView.setOnClickListener(null);
    yongHuLayoutView = null;
    feedBackLayoutView.setOnClickListener(null);
    feedBackLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
  }
}
