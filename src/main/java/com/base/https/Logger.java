/*
 * Writes debug lines under one fixed tag, only while the app config enables logging; a null
 * message prints as "null".
 */
package com.base.https;

import android.util.Log;

import com.lorleno.jnjktkdq.base.AppConfig;

public final class Logger {

    private static final String TAG = "EasyHttp";

    public static void d(String msg) {
        if (AppConfig.isLogEnable()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
