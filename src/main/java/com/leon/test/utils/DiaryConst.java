/*
 * Integer codes and server path strings shared across the diary screens. The codes come in
 * separate groups: drawing modes 1 to 5, canvas layers 1 and 2, image menu actions 1001 to 1008,
 * edit menu actions 1101 to 1105, material kinds 1 to 7, and name-input types 4512 and 4513.
 * Numbers repeat between groups, so the drawing modes and the material kinds both start at 1.
 * Compare a value only against constants from its own group. The path strings are relative and
 * contain no host.
 */
package com.leon.test.utils;

public class DiaryConst {

    // 日记模式
    public static final int DIARY_MODEL_STICKER = 1;
    public static final int DIARY_MODEL_PATTERN = 2;
    public static final int DIARY_MODEL_TAPE = 3;
    public static final int DIARY_MODEL_HAND_DRAWN = 4;
    public static final int DIARY_MODEL_STRAIGHT_LINE = 5;

    // 日记画布
    public static final int DIARY_PAINT_BITMAP = 1;
    public static final int DIARY_TEXT_BITMAP = 2;

    // LOG OUT OFF CODE
    public static final int LOG_OUT_OFF_CODE = 7170;

    // 图片上按钮
    public static final int MENU_ZHI_DING = 1001;
    public static final int MENU_SHANG_YI_CENG = 1002;
    public static final int MENU_XIA_YI_CENG = 1003;
    public static final int MENU_ZHI_DI = 1004;
    public static final int MENU_CHUI_ZHI_FAN_ZHUAN = 1005;
    public static final int MENU_SHUI_PING_FAN_ZHUAN = 1006;
    public static final int MENU_FU_ZHI = 1007;
    public static final int MENU_JING_XIANG = 1008;

    /**
     * This range starts at 1101, so its values never collide with the 1001 to 1008 image menu
     * codes.
     */
    public static final int MENU_EDIT = 1101;
    public static final int MENU_DELETE = 1102;
    public static final int MENU_COPY = 1103;
    public static final int MENU_SAVE_IMG = 1104;
    public static final int MENU_SHARE = 1105;

    // 素材模式
    public static final int MATERIAL_FENG_MIAN = 1;
    public static final int MATERIAL_BEI_JING = 2;
    public static final int MATERIAL_TIE_ZHI = 3;
    public static final int MATERIAL_TU_AN = 4;
    public static final int MATERIAL_JIAO_DAI = 5;
    public static final int MATERIAL_SHOU_HUI = 6;
    public static final int MATERIAL_ZHI_XIAN = 7;

    // 输入日记本名称的类型
    public static final int INPUT_DIARY_NAME_TYPE_ADD = 4512;
    /**
     * Tells the name-input flow that the name is for a copy rather than a new book, since it
     * differs from the ADD code by one.
     */
    public static final int INPUT_DIARY_NAME_TYPE_COPY = 4513;

    // 获取素材列表
    public static final String MATERIAL = "/renren-api/api/getHnadAccount/material";

    // 获取字体列表
    public static final String FONT_LIST = "/renren-api/api/getFont";

    // 获取用户信息
    public static final String GET_USER_INFO = "/renren-api/api/getHandAppUser";

    // 保存用户信息
    public static final String EDIT_USER_INFO = "/renren-api/api/saveHandAppUser";
}
