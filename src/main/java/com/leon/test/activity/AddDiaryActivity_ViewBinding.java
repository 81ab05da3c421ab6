/*
 * Binds the header, menu and diary widget fields of AddDiaryActivity to views found by id under a
 * root view, and clears them again in unbind. Each lookup throws if its view is absent, so the
 * activity's layout must already be set when the constructor runs.
 */
package com.leon.test.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.leon.test.widget.DiaryMenuView;
import com.leon.test.widget.DiaryView;
import com.leon.test.widget.HeaderView;

public class AddDiaryActivity_ViewBinding implements Unbinder {
  private AddDiaryActivity target;

  @UiThread
  public AddDiaryActivity_ViewBinding(AddDiaryActivity target) {
    // With no root given, the lookup searches the whole window, i.e. the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDiaryActivity_ViewBinding(AddDiaryActivity target, View source) {
    this.target = target;

    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", HeaderView.class);
    target.diary_menu_view = Utils.findRequiredViewAsType(source, R.id.diary_menu_view, "field 'diary_menu_view'", DiaryMenuView.class);
    target.diary_view = Utils.findRequiredViewAsType(source, R.id.diary_view, "field 'diary_view'", DiaryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDiaryActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_view = null;
    target.diary_menu_view = null;
    target.diary_view = null;
  }
}
