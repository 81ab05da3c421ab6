/*
 * Base activity that binds views with ButterKnife after the layout is set, manages one reusable
 * loading dialog, and registers with EventBus only when a subclass declares subscriber methods.
 * Registration in onCreate and unregistration in onDestroy bracket the activity's life, and
 * onDestroy also dismisses and drops the dialog.
 */
package com.lorleno.jnjktkdq.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;

import com.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.action.ToastAction;
import com.lorleno.jnjktkdq.helper.EventBusUtils;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;

/**
 *    desc   : 业务 Activity 基类
 */
public abstract class MActivity extends BaseActivity implements ToastAction {

    /** 加载对话框 */
    private AppCompatDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when asked to register an object with no Subscribe methods, so
        // hasSubscribe gates the call; isRegistered prevents a second registration.
        if (hasSubscribe() && !EventBusUtils.isRegistered(this)) {
            EventBusUtils.register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
    }

    /**
     * 状态栏沉浸
     */
    public ImmersionBar getStatusBarConfig() {
        return ImmersionBar.with(this);
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String message) {
        if (isFinishing() || isDestroyed()) return;
        // Created once and reused; later calls only update the message and show the dialog if it
        // is hidden.
        if (mDialog == null) {
            mDialog = new AppCompatDialog(this);
            mDialog.setContentView(R.layout.dialog_loading);
            mDialog.setCancelable(false);
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        TextView messageView = mDialog.findViewById(R.id.tv_loading_message);
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the text view.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        if (!mDialog.isShowing()) mDialog.show();
    }

    public void hideDialog() {
        if (isShowDialog()) mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        mDialog = null;
        if (EventBusUtils.isRegistered(this)) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }

    private boolean hasSubscribe() {
        // Walks from the runtime class up to, but not including, MActivity; getDeclaredMethods
        // counts private methods too.
        for (Class<?> clazz = getClass(); clazz != null && clazz != MActivity.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }
}
