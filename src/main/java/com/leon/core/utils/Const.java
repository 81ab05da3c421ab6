/*
 * Holds the server base URL, read from AppConfig when the class loads, plus one API path and two
 * color-mode constants.
 */
package com.leon.core.utils;

import com.lorleno.jnjktkdq.base.AppConfig;

public class Const {

    public static String BASE_URL = AppConfig.getHostUrl();

    public static final String WECHAT_CONFIG = "/renren-api/api/getWeChatConfig";

    // 文字颜色选择方式：列表 / 色板
    public static final int TEXT_COLOR_MODEL_LIST = 0;
    public static final int TEXT_COLOR_MODEL_BOARD = 1;
}
