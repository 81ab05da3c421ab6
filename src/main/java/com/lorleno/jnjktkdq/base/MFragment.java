/*
 * Base for fragments hosted by an MActivity. Once the view exists it binds views and registers for
 * event bus messages, and it routes loading-dialog calls to the host activity. It also acts as the
 * default HTTP callback: it shows the dialog when a request starts, toasts failures and hides the
 * dialog when the request ends. Event bus registration is undone in onDestroyView, but the view
 * binding is released only later, in onDestroy.
 */
package com.lorleno.jnjktkdq.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.BaseFragment;
import com.base.https.listener.OnHttpListener;
import com.lorleno.jnjktkdq.action.ToastAction;
import com.lorleno.jnjktkdq.entity.EventMessage;
import com.lorleno.jnjktkdq.helper.EventBusUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MFragment<A extends MActivity> extends BaseFragment<A>
        implements ToastAction, OnHttpListener<Object> {

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, getView());
        // The check limits registration to one active subscription per fragment instance.
        if (!EventBusUtils.isRegistered(this)) {
            EventBusUtils.register(this);
        }
    }

    public boolean isShowDialog() {
        // Returns false while no activity is attached, so callers need no null check.
        MActivity activity = getAttachActivity();
        if (activity != null) {
            return activity.isShowDialog();
        }
        return false;
    }

    public void showDialog() {
        MActivity activity = getAttachActivity();
        if (activity != null) {
            activity.showDialog();
        }
    }

    public void hideDialog() {
        MActivity activity = getAttachActivity();
        if (activity != null) {
            activity.hideDialog();
        }
    }

    @Override
    public void onStart(Call call) {
        // Paired with onEnd, which hides the dialog again.
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBusUtils.isRegistered(this)) {
            EventBusUtils.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage event) {

    }
}
