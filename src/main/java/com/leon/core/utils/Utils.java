/*
 * Singleton of app helpers: version name, channel id, permission check, color-to-RGB split,
 * weekday text and the folders under app-specific external storage that hold diary assets. Every
 * path getter goes through getDir, which creates the folder on demand and returns it with a
 * trailing slash, so callers can append file names directly.
 */
package com.leon.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.lorleno.jnjktkdq.base.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    private static Utils utils;

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static Utils getInstance() {
        if (null == utils) {
            synchronized (Utils.class) {
                utils = new Utils();
            }
        }
        return utils;
    }

    public String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string instead of an exception.
            return "";
        }
    }

    // 渠道与 AppConfig 的 agentId 一致
    public String getChannelName(Context context) {
        return AppConfig.getAgentId();
    }

    public boolean checkPermission(Context context, String permission) {
        // True only when the permission is currently granted; a denied or unknown permission gives
        // false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Resolves the color resource to an ARGB int and drops alpha; for example, 0xFF336699 gives
     * {51, 102, 153}.
     */
    public int[] colorIdToRgb(Context context, int colorId) {
        int color = ContextCompat.getColor(context, colorId);
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    // 星期几，如 "星期一"
    public String getDateWeek(long time) {
        // time is epoch milliseconds. A new formatter is built on each call and uses the device's
        // default time zone.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(time));
    }

    public String getDiaryBackgroundPath(Context context) {
        return getDir(context, "diary_background");
    }

    public String getDiaryImagePath(Context context) {
        return getDir(context, "diary_image");
    }

    public String getDiaryPaintImagePath(Context context) {
        return getDir(context, "diary_paint");
    }

    public String getDiaryTextImagePath(Context context) {
        return getDir(context, "diary_text");
    }

    public String getDiaryViewPath(Context context) {
        return getDir(context, "diary_view");
    }

    public String getFontPath(Context context) {
        return getDir(context, "font");
    }

    public String getPatternPath(Context context) {
        return getDir(context, "pattern");
    }

    public String getStickerPath(Context context) {
        return getDir(context, "sticker");
    }

    public String getTapePath(Context context) {
        return getDir(context, "tape");
    }

    // 应用私有目录下的文件夹，不存在则创建，以 "/" 结尾
    private String getDir(Context context, String name) {
        // For "font" this gives the external files dir followed by "font/". The result of mkdirs
        // is not checked, so the path is returned whether the folder was just made, already
        // existed or could not be made.
        File dir = new File(context.getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
