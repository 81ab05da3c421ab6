/*
 * Static helpers for a looping banner: a shared debug flag decides whether log calls reach Logcat
 * at error level, dp values become pixels through the system display density, and pager positions
 * are mapped onto a list of realCount items.
 */
package com.lorleno.jnjktkdq.widget.bannerview.utils;

import android.content.res.Resources;
import android.util.Log;

public class BannerUtils {

    private static final String TAG = "BVP";

    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * dp 转 px
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds positive results to the nearest pixel, so 10 dp
        // at density 2.75 gives 28 rather than 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void log(String tag, String msg) {
        if (isDebugMode()) {
            Log.e(tag, msg);
        }
    }

    public static void log(String msg) {
        if (isDebugMode()) {
            log(TAG, msg);
        }
    }

    public static int getRealPosition(int position, int realCount) {
        if (realCount == 0) {
            return 0;
        }
        // Adding realCount first keeps a position of -1 in range: with 3 items, -1 gives 2 and 7
        // gives 1.
        return (position + realCount) % realCount;
    }

    /**
     * 起始位置：不大于 500 且为 realCount 整数倍的位置
     */
    public static int getOriginalPosition(int realCount) {
        // With realCount 3 this gives 500 - 2 = 498, which getRealPosition maps to item 0;
        // realCount 0 throws ArithmeticException on the modulo.
        return 500 - (500 % realCount);
    }

}
