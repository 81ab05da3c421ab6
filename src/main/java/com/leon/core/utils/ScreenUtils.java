/*
 * Reports screen measurements in pixels through instance methods reached via getInstance and
 * through static methods. The real-height and full-screen checks query the default display once
 * and cache the result in static fields. The height is cached per orientation and the full-screen
 * answer for the life of the process, so later display changes are not measured again.
 */
package com.leon.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    private static ScreenUtils utils;



    /**
     * Creates the instance on first call; it has no fields, so every instance method depends only
     * on the context passed in.
     */
    public static ScreenUtils getInstance () {
        if (utils == null) {
            synchronized (ScreenUtils.class) {
                utils = new ScreenUtils();
            }
        }
        return utils;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth(Context context) {
        WindowManager wm =(WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight(Context context) {
        WindowManager wm =(WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen "status_bar_height"; getIdentifier returns 0 when it is
        // absent, which leaves the result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("status_height", "result " + result + " , status_bar_height " + px2dp(result, context));
        return result;
    }

    public int px2dp (int px, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest dp: at density 3.0, 75 px gives
        // 25.5 and returns 25, and 77 px gives 26.17 and returns 26.
        return (int) (px / scale + 0.5f);
    }

    private static final int LANDSCAPE = 1;
    private static final int PORTRAIT = 0;

    /**
     * Slot 0 caches the portrait size and slot 1 the landscape size; each slot is filled once and
     * never cleared.
     */
    private static volatile Point[] mRealSizes = new Point[2];

    /**
     * 获取裁切后的全面屏的高度（包括导航栏）
     * @param context
     * @return 返回屏幕的像素高度
     */
    public static int getScreenRealHeight(Context context) {
        // getRealSize exists only from API 17, so older versions use the display metrics height
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getDisplayMetricsHeight(context);
        }

        int orientation = context.getResources().getConfiguration().orientation;

        // 按横竖屏分别缓存屏幕真实尺寸
        int index = orientation == Configuration.ORIENTATION_PORTRAIT ? PORTRAIT : LANDSCAPE;
        // Any orientation other than portrait, including undefined, uses the landscape slot.
        if (mRealSizes[index] == null) {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            // This fallback is not cached, so the next call tries the window manager again.
            if (windowManager == null) {//没有获取windowmanager时返回
                return getDisplayMetricsHeight(context);
            }

            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            //不调用接口了直接缓存,这里有个前提，切换横竖屏x和y不应该变化，至少不会反向变化
            mRealSizes[index] = point;
        }

        // 返回裁切后的高度
        return mRealSizes[index].y;
    }

    /**
     * 直接获取displaymetrics的高度，不一定是真实高度
     * @param context
     * @return 返回屏幕的像素高度
     */
    public static int getDisplayMetricsHeight(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().heightPixels : 0;
    }

    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * 是否是全面屏，这里只适合5.0以上的版本
     */
    public static boolean isAllScreenDevice(Context context) {
        // The answer is computed once; the flag is set before the work, so even the early false
        // below API 21 is kept.
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;

        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // The sides are ordered so the ratio is long side over short side: 1080x2340 gives
            // 2.17 and counts as full screen, while 1080x1920 gives 1.78 and does not.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }
}
