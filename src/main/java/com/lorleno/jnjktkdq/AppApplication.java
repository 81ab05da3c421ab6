/*
 * Application class that stores itself as a static instance and sets up the xUtils, toast and
 * database helpers when the process starts. Network monitoring and ad setup wait until something
 * calls them on the instance.
 */
package com.lorleno.jnjktkdq;

import android.app.Application;
import android.content.IntentFilter;

import com.base.toast.ToastUtils;
import com.db.DbHelper;
import com.leon.core.ad.GromoreUtils;
import com.leon.core.utils.NetworkChangeReceiver;

import org.xutils.x;

public class AppApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    private static AppApplication instance;

    private NetworkChangeReceiver networkReceiver;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ToastUtils.init(this);
        DbHelper.init(this);
    }

    /**
     * 注册网络变化监听
     */
    public void registerNetworkReceiver() {
        // Guard that keeps repeated calls from registering a second receiver.
        if (networkReceiver != null) return;
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * 初始化 GroMore 广告
     */
    public void initGromore() {
        GromoreUtils.getInstance().initGromore(this);
    }
}
