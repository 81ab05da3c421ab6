/*
 * Static helpers for connectivity checks. netWorkState decides whether the device has a usable
 * network, networkType names the transport of that network, and hasVPN checks the active network
 * for a VPN with internet access. On Android M and above, netWorkState stores the active network's
 * capabilities in a shared static field, and networkType reads that field. networkType therefore
 * depends on an earlier netWorkState call that set it. When networkType finds a VPN transport, it
 * also records this through SPUtils.
 */
package com.leon.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.lorleno.jnjktkdq.AppApplication;

public class NetworkUtils {

    /**
     * Holds the last value getNetworkCapabilities returned inside netWorkState, which may be null,
     * and is shared by all callers.
     */
    static NetworkCapabilities capabilities;

    /*** 检测网络状态*/
    public static boolean netWorkState(Context context) {
        // A null context or any exception yields true, so an unknown state counts as connected.
        // False means no active network or capabilities were found, or the platform check itself
        // said no.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // On M and above the result is whether the active network has the internet
                // capability. Below M it falls back to NetworkInfo.isAvailable and leaves
                // capabilities unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //获取当前网络对象
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        //获取当前网络代表的能力集合
                        capabilities = connectivityManager.getNetworkCapabilities(network);
                        if (capabilities != null) {
                            //判断网络是否具有获取外网的能力
                            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        }
                    }
                } else {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        return networkInfo.isAvailable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return false;
        }
        return true;
    }

    /*** 获取当前网络类型*/
    public static String networkType() {
        // Checks run in a fixed order and the first match wins, so a network with several
        // transports is reported by the earliest one checked, VPN first.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
           // Recording VPN use in the SPUtils store is a side effect of asking for the type.
           SPUtils.getInstance(AppApplication.getInstance()).setVpnHttp(true);
           Log.d("app_vpn", "======================当前使用VPN上网==========================");
            return "当前使用VPN上网";
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "当前在使用Mobile流量上网";
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "当前使用WIFI上网";
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "当前使用蓝牙上网";
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "当前使用以太网上网";
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            SPUtils.getInstance(AppApplication.getInstance()).setVpnHttp(true);
            return "当前使用VPN上网";
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            return "表示此网络使用Wi-Fi感知传输";
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
            return "表示此网络使用LoWPAN传输";
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)) {
            return "表示此网络使用USB传输";
        }

        // Returned when none of the listed transports is present.
        return "未知";
    }

    public static boolean hasVPN(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network activeNetwork = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activeNetwork = cm.getActiveNetwork();
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
        // 无活动网络时没有能力集合
        if (caps == null) {
            return false;
        }
        // Both the VPN transport and the internet capability are required; a null capabilities
        // set, as with no active network, already returned false.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
