/*
 * Builds a centered confirmation dialog from a layout with confirm and cancel views, using
 * BaseDialog.Builder for window setup and click routing. Cancel dismisses the dialog. Confirm
 * hands the dialog to the OnListener, which must dismiss it, or dismisses it directly when no
 * listener is set.
 */
package com.lorleno.jnjktkdq.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.base.BaseDialog;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;

/**
 * 描述：移出错题本确认dialog
 */
public final class DelSubjectDialog {

    public interface OnListener {

        //确认移出，由调用方关闭dialog
        void onConfirm(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView tv_sure;
        private final TextView tv_cancel;
        //回调对象
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_del_subject);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            tv_sure = findViewById(R.id.tv_sure);
            tv_cancel = findViewById(R.id.tv_cancel);
            // The builder handles clicks for both views, and onClick tells them apart by identity.
            setOnClickListener(tv_sure, tv_cancel);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == tv_cancel) {
                dismiss();
            } else if (v == tv_sure) {
                if (mListener != null) {
                    // The dialog stays open here; the listener decides when to dismiss it.
                    mListener.onConfirm(getDialog());
                } else {
                    dismiss();
                }
            }
        }
    }
}
