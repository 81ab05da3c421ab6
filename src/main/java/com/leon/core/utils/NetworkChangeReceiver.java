/*
 * Listens for the connectivity-change broadcast and, on the first one it handles on Android N or
 * above, registers a default-network callback with the system from the main thread. The callback
 * only logs network events. On capability changes it asks NetworkUtils.netWorkState whether the
 * app's context has an internet-capable network and, if so, logs the transport name from
 * NetworkUtils.networkType. The isRegistered flag keeps later broadcasts from registering the same
 * callback again.
 */
package com.leon.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorleno.jnjktkdq.AppApplication;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * A single callback instance per receiver is handed to registerDefaultNetworkCallback, so this
     * receiver registers at most one callback.
     */
    private ConnectivityManager.NetworkCallback networkCallBack = new ConnectivityManager.NetworkCallback() {
        private static final String TAG = "net_work_receiver";

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // netWorkState must run before networkType, because on Android M and above it stores
            // the capabilities that networkType reads. The type is only looked up when
            // netWorkState returned true.
            boolean net_flag = NetworkUtils.netWorkState(AppApplication.getInstance());
            if (net_flag) {
                String net_type = NetworkUtils.networkType();
                Log.i(TAG, "onCapabilitiesChanged ---> " + "====网络可正常上网===" + "网络类型为： " + net_type);
            }
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Log.i(TAG, "==网络连接成功，通知可以使用的时候调用====onAvailable===");
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Log.i(TAG, "==当网络连接超时或网络请求达不到可用要求时调用====onUnavailable===");
        }

        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
            Log.i(TAG, "==当访问指定的网络被阻止或解除阻塞时调用===onBlockedStatusChanged==");
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            Log.i(TAG, "==当网络正在断开连接时调用===onLosing===");
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Log.i(TAG, "==当网络已断开连接时调用===onLost===");
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            Log.i(TAG, "==当网络连接的属性被修改时调用===onLinkPropertiesChanged===");
        }
    };

    /**
     * Written only inside the posted Runnable, so only on the main thread. Below Android N it
     * stays false, and each later broadcast posts the check again without registering.
     */
    private boolean isRegistered;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity-change action leads to registration; other actions do nothing.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                class MyThread implements Runnable {
                    @Override
                    public void run() {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && !isRegistered) {
                            connectivityManager.registerDefaultNetworkCallback(networkCallBack);
                            isRegistered = true;
                        }
                    }
                }

                // Posting to the main looper runs the check-and-register later on the main thread,
                // which keeps every write of isRegistered on one thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new MyThread());
            }
        }
    }
}
