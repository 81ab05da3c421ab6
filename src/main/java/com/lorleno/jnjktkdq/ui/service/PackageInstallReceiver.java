/*
 * Takes package broadcasts, pulls the package name out of the intent's data string and hands it,
 * with the action, to one registered callback. Only added, replaced and removed actions reach the
 * callback; other actions are ignored, and events that arrive while no listener is set are
 * dropped.
 */
package com.lorleno.jnjktkdq.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PackageInstallReceiver extends BroadcastReceiver {

    public interface PackageCallbackListener {
        void listener(String action, String packageName);
    }

    private PackageCallbackListener listener;

    public void setListener(PackageCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            try {
                // A data string like "package:a.b" splits to ["package", "a.b"], so index 1 is the
                // name; a null data string or one with no colon throws and is caught below.
                String packageName = intent.getDataString().split(":")[1];
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) { // 监听到应用被安装
                    if (listener != null) {
                        listener.listener(Intent.ACTION_PACKAGE_ADDED, packageName);
                    }
                } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) { // 监听到应用被覆盖安装
                    if (listener != null) {
                        listener.listener(Intent.ACTION_PACKAGE_REPLACED, packageName);
                    }
                } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) { // 监听到应用被卸载
                    if (listener != null) {
                        listener.listener(Intent.ACTION_PACKAGE_REMOVED, packageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
