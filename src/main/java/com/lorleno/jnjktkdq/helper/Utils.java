/*
 * Formats the current time as "yyyy-MM-dd HH:mm" and formats durations as minutes and seconds.
 */
package com.lorleno.jnjktkdq.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * 当前日期时间
     */
    public static String getCurDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 毫秒转 分:秒
     */
    public static String formatTimeMinuteSecond(long millis) {
        // Negative input is clamped to 0. For example, 125500 ms gives 125 s, which prints
        // "02:05"; minutes are not capped at 59, so one hour prints "60:00".
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
