package com.lorleno.jnjktkdq.base;

/**
 *    desc   : app 配置信息
 */
public final class AppConfig {

    public static String getHostUrl() {
        // The server address comes from the JVM system property "app.server" and falls back to the
        // built-in address only when that property is unset.
        return System.getProperty("app.server", "http://203.0.113.10:8081/");
    }

    public static String getBuildType() {
        return "release";
    }

    public static String getPackageName() {
        return "com.lorleno.jnjktkdq";
    }

    public static String getVersionName() {
        return "1.1.2";
    }

    public static int getVersionCode() {
        // Tracks the version name digits, so 1.1.2 maps to 112.
        return 112;
    }

    public static String getAgentId() {
        return "xiaomi";
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isLogEnable() {
        return true;
    }
}
