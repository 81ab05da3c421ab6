/*
 * Binds the login screen's views to a LoginActivity and sends taps on four views to its click
 * methods. The constructor finds each view by id under a source view and stores the header and
 * agreement image on the activity. It keeps the four tappable views in its own fields so that
 * unbind can later remove their listeners and drop every reference. Call unbind once after
 * construction, because a second call throws.
 */
package com.leon.test.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.leon.test.widget.HeaderView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View agreeView;

  private View yinSiView;

  private View yongHuView;

  private View loginLayoutView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so the layout must already be set on the
    // activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", HeaderView.class);
    // The agree view is both a field and a click target, so it is looked up once as a plain View
    // and then cast; the text names both uses for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.agree_iv, "field 'agree_iv' and method 'agreeClick'");
    target.agree_iv = Utils.castView(view, R.id.agree_iv, "field 'agree_iv'", ImageView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yin_si_tv, "method 'yinSiClick'");
    yinSiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yinSiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yong_hu_tv, "method 'yongHuClick'");
    yongHuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yongHuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_layout, "method 'loginClick'");
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
    this.target = null;

    target.header_view = null;
    target.agree_iv = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    yinSiView.setOnClickListener(null);
    yinSiView = null;
    yongHuView.setOnClickListener(null);
    yongHuView = null;
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
  }
}
