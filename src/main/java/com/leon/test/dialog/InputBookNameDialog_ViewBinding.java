/*
 * Binds InputBookNameDialog's text field and its cancel and confirm buttons, routing each button
 * click through a debouncing listener to the dialog's handler. The field is written straight into
 * the dialog. The two button views are kept here so unbind can detach their listeners.
 */
package com.leon.test.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

public class InputBookNameDialog_ViewBinding implements Unbinder {
  private InputBookNameDialog target;

  private View cancelBtnTv;

  private View confirmBtnTv;

  public InputBookNameDialog_ViewBinding(InputBookNameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputBookNameDialog_ViewBinding(final InputBookNameDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not an EditText, naming the field in the message.
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn_tv, "method 'cancelClick'");
    cancelBtnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn_tv, "method 'confirmClick'");
    confirmBtnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the dialog's field can still be nulled after the stored reference is
    // cleared; a second unbind throws.
    InputBookNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_et = null;

    cancelBtnTv.setOnClickListener(null);
    cancelBtnTv = null;
    confirmBtnTv.setOnClickListener(null);
    confirmBtnTv = null;
  }
}
