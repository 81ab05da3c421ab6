/*
 * Dialog plus a fluent builder. The dialog claims its own single platform dismiss slot and fans
 * each dismiss out to any number of added listeners. The Builder collects content, gravity,
 * animation, cancel and dim settings. It creates the dialog on the first show and copies the
 * content root's width and height into the window. Later shows reuse that dialog, so settings
 * changed after the first show do not reach it.
 */
package com.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {

    /** 缩放动画 */
    public static final int ANIM_SCALE = R.style.ScaleAnimStyle;
    /** 底部弹出动画 */
    public static final int ANIM_BOTTOM = R.style.BottomAnimStyle;

    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // A later setOnDismissListener call on this dialog would replace this registration and
        // stop the added listeners from running.
        super.setOnDismissListener(this);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Iterating over a copy lets a listener add another one during dismiss without breaking
        // the loop; the new listener runs from the next dismiss.
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private float mBackgroundDimAmount = 0.5f;
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout turns the root's layout_width and
            // layout_height into real layout params, which create later copies into the window.
            // The FrameLayout itself is never attached.
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B setBackgroundDimAmount(float dimAmount) {
            mBackgroundDimAmount = dimAmount;
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        /**
         * Only works after setContentView, because the content view is null before that.
         */
        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        public void setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        private BaseDialog create() {
            mDialog = new BaseDialog(mContext, R.style.BaseDialogTheme);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // A non-cancelable dialog never cancels on an outside touch: cancelable false with
            // outside true gives false.
            mDialog.setCanceledOnTouchOutside(mCancelable && mCanceledOnTouchOutside);
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // For example, a match_parent width with a wrap_content height gives a full-width
                // window sized to its content.
                attributes.width = params.width;
                attributes.height = params.height;
                attributes.gravity = mGravity;
                attributes.windowAnimations = mAnimStyle;
                attributes.dimAmount = mBackgroundDimAmount;
                // FLAG_DIM_BEHIND makes dimAmount take effect, where 0 means no dim and 1 means
                // fully dark; the default here is 0.5.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(attributes);
            }
            return mDialog;
        }

        public void show() {
            // Over an activity that is finishing or destroyed, nothing is created or shown.
            if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                return;
            }
            if (mDialog == null) {
                create();
            }
            mDialog.show();
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
