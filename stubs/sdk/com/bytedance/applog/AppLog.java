// Stand-in for ByteDance AppLog (com.bytedance.applog, the AdSpark attribution SDK): no network; it keeps a device id and the activation data locally.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.applog.alink.IALinkListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    private static final List<IDataObserver> observers = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> headers = new HashMap<>();
    private static IActiveCustomParamsCallback activeCustomParams;
    private static InitConfig config;
    private static String did;
    private static SharedPreferences stats;

    public static void setEncryptAndCompress(boolean enable) {
    }

    // deep links never arrive without the SDK's server
    public static void setALinkListener(IALinkListener listener) {
    }

    // the OAID comes from the phone's MSA service, which the stand-in does not reach
    public static void setOaidObserver(IOaidObserver observer) {
    }

    public static void addDataObserver(IDataObserver observer) {
        observers.add(observer);
    }

    public static void setActiveCustomParams(IActiveCustomParamsCallback callback) {
        activeCustomParams = callback;
    }

    public static void setHeaderInfo(String key, Object value) {
        headers.put(key, value);
        save();
    }

    public static String getDid() {
        return did;
    }

    // keeps the device id across starts, adds the app id, channel and activation params to the header, then reports the ids on the main thread
    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        stats = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        did = stats.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
        }
        headers.put("aid", initConfig.getAppId());
        headers.put("channel", initConfig.getChannel());
        if (activeCustomParams != null) {
            headers.putAll(activeCustomParams.getParams());
        }
        save();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IDataObserver observer : observers) {
                observer.onIdLoaded(did, "", "");
            }
        });
    }

    // the activation data (device id and header) kept where the SDK keeps its state; sent once there is a server
    private static void save() {
        if (stats == null) {
            return;
        }
        SharedPreferences.Editor editor = stats.edit().putString("did", did);
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }
}
