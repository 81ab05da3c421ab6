/*
 * Stores app settings, account fields and advertising switches in one private SharedPreferences
 * file, with a typed getter and setter for each key. getInstance must run first. Its init step
 * opens the file named after the last package-name segment and caches the preferences and a single
 * editor in static fields, which every accessor then uses. Each setter puts one value and commits
 * synchronously. Each getter reads the same literal key and falls back to null, false or 0 when
 * nothing was stored. The key strings, not the method names, tie written data to later reads
 * across app launches.
 */
package com.leon.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SPUtils {

    /**
     * Returned by getInstance; it holds no state of its own, because the preferences and editor
     * live in the static fields below.
     */
    private static SPUtils utils;

    /**
     * Opened once in init and shared by every getter; it stays null until getInstance has run, so
     * any accessor used earlier would throw a NullPointerException.
     */
    private static SharedPreferences sp;

    /**
     * One editor reused by all setters; because it is shared, each commit writes every pending put
     * on it, including ones another thread queued but had not yet committed.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Creates the singleton on first use, then always runs init; only the first context passed
     * ever reaches getSharedPreferences, because init skips that work once sp is set.
     */
    public static SPUtils getInstance(Context context) {
        if (utils == null) {
            synchronized (SPUtils.class) {
                utils = new SPUtils();
            }
        }
        init(context);
        return utils;
    }

    private static void init(Context context) {
        if (sp == null) {
            String packageName = context.getPackageName();
            // Takes the text from the last dot onward, dot included: for a package named
            // com.example.notes the file is ".notes". A package name without a dot makes
            // lastIndexOf return -1 and substring throw.
            String spName = packageName.substring(packageName.lastIndexOf("."));
            Log.d("leon_log", "spName " + spName);
            // MODE_PRIVATE limits the file to this app; every later read and write in this class
            // goes through this one preferences object.
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        // Checked separately from sp so that the editor is created from whichever preferences
        // object init just obtained or already held.
        if (editor == null) {
            editor = sp.edit();
        }
    }

    // 微信appid
    public void setWechatAppId(String appId){
        // Every setter follows this pattern: put one value on the shared editor, then call
        // commit(), which writes to disk before returning and so blocks the calling thread. The
        // boolean that commit() returns is not checked, so a failed write is not reported.
        editor.putString("wechat_appid", appId);
        editor.commit();
    }

    public String getWechatAppId(){
        // Returns null until setWechatAppId stores a value; passing null to putString removes the
        // key, which also reads back as null.
        return sp.getString("wechat_appid", null);
    }

    // 微信secret
    public void setWechatSecret(String secret){
        editor.putString("wechat_secret", secret);
        editor.commit();
    }

    public String getWechatSecret(){
        return sp.getString("wechat_secret", null);
    }

    // productId
    public void setProductId(String productId){
        // The key "product_id" must match the getter's key letter for letter; a mismatch on either
        // side would make reads return the default null.
        editor.putString("product_id", productId);
        editor.commit();
    }

    public String getProductId(){
        return sp.getString("product_id", null);
    }

    // 用户是否同意协议
    public void setUserAgree(boolean agree){
        // Stored as a boolean and read with getBoolean, so this key must never be written with
        // another type, or the read throws ClassCastException.
        editor.putBoolean("user_agree", agree);
        editor.commit();
    }

    public boolean getUserAgree(){
        // A fresh install reads false, the same as an explicit false, so callers cannot tell
        // "declined" from "never asked".
        return sp.getBoolean("user_agree", false);
    }

    // 登录是否成功
    public void setLoginSuccess(boolean success){
        editor.putBoolean("login_success", success);
        editor.commit();
    }

    public boolean getLoginSuccess(){
        // Defaults to false, so an empty file means not logged in.
        return sp.getBoolean("login_success", false);
    }

    // 用户 id
    public void setUserId(String userId){
        // The user id, name, avatar, remark and tokens below are stored exactly as given; nothing
        // in this class validates, trims or encodes them.
        editor.putString("user_id", userId);
        editor.commit();
    }

    public String getUserId(){
        return sp.getString("user_id", null);
    }

    // 用户 name
    public void setUserName(String userName){
        editor.putString("user_name", userName);
        editor.commit();
    }

    public String getUserName(){
        return sp.getString("user_name", null);
    }

    // 用户 avatar
    public void setUserAvatar(String userAvatar){
        editor.putString("user_avatar", userAvatar);
        editor.commit();
    }

    public String getUserAvatar() {
        return sp.getString("user_avatar", null);
    }

    // 用户 remark
    public void setUserRemark(String userRemark){
        editor.putString("user_remark", userRemark);
        editor.commit();
    }

    public String getUserRemark(){
        return sp.getString("user_remark", null);
    }

    // 用户 token
    public void setUserToken(String userToken){
        // Token and refresh token use separate keys and separate commits, so saving both takes two
        // disk writes; a read between the calls sees the new token with the old refresh token.
        editor.putString("user_token", userToken);
        editor.commit();
    }

    public String getUserToken(){
        return sp.getString("user_token", null);
    }

    // 用户 refreshToken
    public void setUserRefreshToken(String userRefreshToken){
        editor.putString("user_refresh_token", userRefreshToken);
        editor.commit();
    }

    public String getUserRefreshToken(){
        return sp.getString("user_refresh_token", null);
    }

    // 引导页是否已显示
    public void setGuideIsShow(boolean isShow){
        editor.putBoolean("guide_is_show", isShow);
        editor.commit();
    }

    public boolean getGuideIsShow(){
        // False until set, so the guide counts as not yet shown on a new install.
        return sp.getBoolean("guide_is_show", false);
    }

    // calendar 是否显示阴历
    public void setCalendarShowLunar(boolean isShow){
        editor.putBoolean("calendar_show_lunar", isShow);
        editor.commit();
    }

    public boolean getCalendarShowLunar(){
        // Lunar display is off by default.
        return sp.getBoolean("calendar_show_lunar", false);
    }

    // oaid
    public void setOaid(String oaid){
        // Stored as a plain string under "oaid"; the getter returns null when it is absent.
        editor.putString("oaid", oaid);
        editor.commit();
    }

    public String getOaid(){
        return sp.getString("oaid", null);
    }

    // 开机广告id
    public void setHomeSplashAd(String adId){
        // Ad ids are kept as opaque strings; this class never checks their format, and their
        // getters return null when no id was saved.
        editor.putString("home_splash_ad_id", adId);
        editor.commit();
    }

    public String getHomeSplashAd(){
        return sp.getString("home_splash_ad_id", null);
    }

    // 背景广告
    public void setBackgroundAd(String bgAd){
        // "background_ad" is a different key from "background_ad_show" and
        // "background_flash_ad_id"; each is read and written on its own.
        editor.putString("background_ad", bgAd);
        editor.commit();
    }

    public String getBackgroundAd(){
        return sp.getString("background_ad", null);
    }

    // flash广告
    public void setFlashAd(String flashAd){
        editor.putString("flash_ad", flashAd);
        editor.commit();
    }

    public String getFlashAd(){
        return sp.getString("flash_ad", null);
    }

    // 开屏广告 是否显示
    public void setSplashAdShow(boolean show){
        // Display switches default to false, so every ad reads as hidden until a setter stores
        // true.
        editor.putBoolean("splash_ad_show", show);
        editor.commit();
    }

    public boolean getSplashAdShow() {
        return sp.getBoolean("splash_ad_show", false);
    }

    // 背景广告 是否显示
    public void setBackgroundAdShow(boolean show){
        editor.putBoolean("background_ad_show", show);
        editor.commit();
    }

    public boolean getBackgroundAdShow() {
        return sp.getBoolean("background_ad_show", false);
    }

    // 首页flash广告 是否显示
    public void setHomeFlashAdShow(boolean show){
        editor.putBoolean("home_flash_ad_show", show);
        editor.commit();
    }

    public boolean getHomeFlashAdShow() {
        return sp.getBoolean("home_flash_ad_show", false);
    }

    // 背景广告 次数
    public void setBackgroundAdTime(int value){
        // Counters have no increment helper. A caller reads, adds and writes back in two separate
        // calls, and another writer between them can store a value that the set then overwrites.
        // Example: read 2, then set 3.
        editor.putInt("background_ad_time", value);
        editor.commit();
    }

    public int getBackgroundAdTime() {
        // Returns 0 when absent; a string stored under this key would make getInt throw
        // ClassCastException.
        return sp.getInt("background_ad_time", 0);
    }


    // 是否支持支付功能
    public void setPayBackground(boolean value){
        // Payment support reads as off until true is stored.
        editor.putBoolean("pay_background", value);
        editor.commit();
    }

    public boolean getPayBackground() {
        return sp.getBoolean("pay_background", false);
    }

    // 欢迎页是否显示完成
    public void setWelcomePageFinish(boolean value){
        // Defaults to false, so the welcome page counts as unfinished on first launch.
        editor.putBoolean("welcome_page_finish", value);
        editor.commit();
    }

    public boolean getWelcomePageFinish() {
        return sp.getBoolean("welcome_page_finish", false);
    }

    // 获取权限后，去开关页面，返回时直接消失
    public void setPermissionToBack(boolean value){
        editor.putBoolean("permission_to_back", value);
        editor.commit();
    }

    public boolean getPermissionToBack() {
        return sp.getBoolean("permission_to_back", false);
    }

    // 添加日记弹窗广告 id
    public void setAddNote5AdId(String value){
        // The note-popup ad has an id key and a separate show key; neither setter touches the
        // other, so both must be set for a caller to get an id and a true switch.
        editor.putString("add_note_5_adid", value);
        editor.commit();
    }

    public String getAddNote5AdId() {
        return sp.getString("add_note_5_adid", null);
    }

    // 添加日记弹窗广告 是否显示
    public void setAddNote5AdShow(boolean value){
        editor.putBoolean("add_note_5_ad_show", value);
        editor.commit();
    }

    public boolean getAddNote5AdShow() {
        return sp.getBoolean("add_note_5_ad_show", false);
    }

    // 第一次添加日记弹窗广告 id
    public void setAddNoteFirstAdId(String value){
        editor.putString("add_note_first_adid", value);
        editor.commit();
    }

    public String getAddNoteFirstAdId() {
        return sp.getString("add_note_first_adid", null);
    }

    // 第一次添加日记弹窗广告 是否显示
    public void setAddNoteFirstAdShow(boolean value){
        editor.putBoolean("add_note_first_ad_show", value);
        editor.commit();
    }

    public boolean getAddNoteFirstAdShow() {
        return sp.getBoolean("add_note_first_ad_show", false);
    }

    // 日历弹窗广告 id
    public void setAllNoteCalendarAdId(String value){
        editor.putString("all_note_calendar_adid", value);
        editor.commit();
    }

    public String getAllNoteCalendarAdId() {
        return sp.getString("all_note_calendar_adid", null);
    }

    // 日历弹窗广告 是否显示
    public void setAllNoteCalendarAdShow(boolean value){
        editor.putBoolean("all_note_calendar_ad_show", value);
        editor.commit();
    }

    public boolean getAllNoteCalendarAdShow() {
        return sp.getBoolean("all_note_calendar_ad_show", false);
    }

    // 用户是否是vip
    public void setVip(boolean value){
        // The key is "user_is_vip"; changing it would make existing installs read false.
        editor.putBoolean("user_is_vip", value);
        editor.commit();
    }

    public boolean getVip() {
        return sp.getBoolean("user_is_vip", false);
    }

    // 用户vip结束时间
    public void setVipEndTime(String value){
        // The end time is kept as a string in whatever format the caller passes; nothing here
        // parses or compares it.
        editor.putString("vip_end_time", value);
        editor.commit();
    }

    public String getVipEndTime() {
        return sp.getString("vip_end_time", null);
    }

    // 背景Flash广告 id
    public void setBackgroundFlashAdId(String value){
        editor.putString("background_flash_ad_id", value);
        editor.commit();
    }

    public String getBackgroundFlashAdId() {
        return sp.getString("background_flash_ad_id", null);
    }

    // 背景Flash广告 是否显示
    public void setBackgroundFlashAdShow(boolean value){
        editor.putBoolean("background_flash_ad_show", value);
        editor.commit();
    }

    public boolean getBackgroundFlashAdShow() {
        return sp.getBoolean("background_flash_ad_show", false);
    }

    // exam广告 是否显示
    public void setExamAdShow(boolean value){
        editor.putBoolean("exam_ad_show", value);
        editor.commit();
    }

    public boolean getExamAdShow() {
        return sp.getBoolean("exam_ad_show", false);
    }

    // exam广告 id
    public void setExamAdId(String value){
        editor.putString("exam_ad_id", value);
        editor.commit();
    }

    public String getExamAdId() {
        return sp.getString("exam_ad_id", null);
    }

    // 进入pdf广告 是否显示
    public void setEnterPdfAdShow(boolean value){
        editor.putBoolean("enter_pdf_ad_show", value);
        editor.commit();
    }

    public boolean getEnterPdfAdShow() {
        return sp.getBoolean("enter_pdf_ad_show", false);
    }

    // 进入pdf广告 id
    public void setEnterPdfAdId(String value){
        editor.putString("enter_pdf_ad_id", value);
        editor.commit();
    }

    public String getEnterPdfAdId() {
        return sp.getString("enter_pdf_ad_id", null);
    }


    // exam穿插广告 是否显示
    public void setExamIntervalAdShow(boolean value){
        editor.putBoolean("exam_interval_ad_show", value);
        editor.commit();
    }

    public boolean getExamIntervalAdShow() {
        return sp.getBoolean("exam_interval_ad_show", false);
    }

    // exam穿插广告 id
    public void setExamIntervalAdId(String value){
        editor.putString("exam_interval_ad_id", value);
        editor.commit();
    }

    public String getExamIntervalAdId() {
        return sp.getString("exam_interval_ad_id", null);
    }

    // 穿插成功次数
    public void setExamIntervalAdTime(int value){
        // Counts successful exam interval ads; the pdf counter below uses its own key, so the two
        // never share a tally.
        editor.putInt("exam_interval_ad_time", value);
        editor.commit();
    }

    public int getExamIntervalAdTime(){
        return sp.getInt("exam_interval_ad_time", 0);
    }


    // pdf穿插广告 是否显示
    public void setPdfIntervalAdShow(boolean value){
        editor.putBoolean("pdf_interval_ad_show", value);
        editor.commit();
    }

    public boolean getPdfIntervalAdShow() {
        return sp.getBoolean("pdf_interval_ad_show", false);
    }

    // pdf穿插广告 id
    public void setPdfIntervalAdId(String value){
        editor.putString("pdf_interval_ad_id", value);
        editor.commit();
    }

    public String getPdfIntervalAdId() {
        return sp.getString("pdf_interval_ad_id", null);
    }

    // 穿插成功次数
    public void setPdfIntervalAdTime(int value){
        // Kept separate from "exam_interval_ad_time"; defaults to 0.
        editor.putInt("pdf_interval_ad_time", value);
        editor.commit();
    }

    public int getPdfIntervalAdTime(){
        return sp.getInt("pdf_interval_ad_time", 0);
    }


    // banner 是否可见
    public void setBannerAdShow(boolean show){
        editor.putBoolean("banner_ad_show", show);
        editor.commit();
    }

    public boolean getBannerAdShow(){
        return sp.getBoolean("banner_ad_show",  false);
    }

    // banner id
    public void setBannerAdId(String value){
        editor.putString("banner_ad_id", value);
        editor.commit();
    }

    public String getBannerAdId() {
        return sp.getString("banner_ad_id", null);
    }


    // 书籍首页Flash广告 id
    public void setBookFlashAdId(String value){
        editor.putString("book_flash_ad_id", value);
        editor.commit();
    }

    public String getBookFlashAdId() {
        return sp.getString("book_flash_ad_id", null);
    }

    // 书籍首页Flash广告 是否显示
    public void setBookFlashAdShow(boolean value){
        editor.putBoolean("book_flash_ad_show", value);
        editor.commit();
    }

    public boolean getBookFlashAdShow() {
        return sp.getBoolean("book_flash_ad_show", false);
    }


    // task Flash广告 id
    public void setDiaryTaskAdId(String value){
        editor.putString("diary_task_ad_id", value);
        editor.commit();
    }

    public String getDiaryTaskAdId() {
        return sp.getString("diary_task_ad_id", null);
    }

    // task Flash广告 是否显示
    public void setDiaryTaskAdShow(boolean value){
        editor.putBoolean("diary_task_ad_show", value);
        editor.commit();
    }

    public boolean getDiaryTaskAdShow() {
        return sp.getBoolean("diary_task_ad_show", false);
    }

    // task 显示时间
    public  void setDiaryTaskAdSecond(int second){
        // Stores the task ad's display time in seconds as an int; it is 0 when unset, so a caller
        // using it as a duration gets zero until it is configured.
        editor.putInt("diary_task_ad_second", second);
        editor.commit();
    }

    public int getDiaryTaskAdSecond() {
        return sp.getInt("diary_task_ad_second", 0) ;
    }


    // 写日记 Flash广告 id
    public void setDiaryAdId(String value){
        editor.putString("diary_ad_id", value);
        editor.commit();
    }

    public String getDiaryAdId() {
        return sp.getString("diary_ad_id", null);
    }

    // 写日记 Flash广告 是否显示
    public void setDiaryAdShow(boolean value){
        editor.putBoolean("diary_ad_show", value);
        editor.commit();
    }

    public boolean getDiaryAdShow() {
        return sp.getBoolean("diary_ad_show", false);
    }

    // 写日记 底部banner id
    public void setDiaryBottomBannerAdId(String value){
        editor.putString("diary_bottom_banner_ad_id", value);
        editor.commit();
    }

    public String getDiaryBottomBannerAdId() {
        return sp.getString("diary_bottom_banner_ad_id", null);
    }

    // 写日记 底部banner 是否显示
    public void setDiaryBottomBannerAdShow(boolean value){
        editor.putBoolean("diary_bottom_banner_ad_show", value);
        editor.commit();
    }

    public boolean getDiaryBottomBannerAdShow() {
        return sp.getBoolean("diary_bottom_banner_ad_show", false);
    }


    //  双点开关
    public void setShuangDianHttp(boolean value){
        // Key names are kept as written; each of these four switches has its own key, and the two
        // upload switches are independent of the two base switches.
        editor.putBoolean("shuang_dian_http", value);
        editor.commit();
    }

    public boolean getShuangDianHttp(){
        return sp.getBoolean("shuang_dian_http", false);
    }

    // vpn开关
    public void setVpnHttp(boolean value){
        editor.putBoolean("vpn_http", value);
        editor.commit();
    }

    public boolean getVpnHttp(){
        return sp.getBoolean("vpn_http", false);
    }

    // 上传数据开关
    public void setShuangDianHttpUp(boolean value){
        editor.putBoolean("shuang_dian_http_up", value);
        editor.commit();
    }

    public boolean getShuangDianHttpUp(){
        return sp.getBoolean("shuang_dian_http_up", false);
    }

    // 上传数据开关
    public void setVpnHttpUp(boolean value){
        editor.putBoolean("vpn_http_up", value);
        editor.commit();
    }

    public boolean getVpnHttpUp(){
        return sp.getBoolean("vpn_http_up", false);
    }


    // 退出应用广告 开关
    public void setExitAppAdShow(boolean value){
        editor.putBoolean("exit_app_ad_show", value);
        editor.commit();
    }

    public boolean getExitAppAdShow(){
        return sp.getBoolean("exit_app_ad_show", false);
    }

    // 退出应用广告 id
    public void setExitAppAdId(String value){
        editor.putString("exit_app_ad_id", value);
        editor.commit();
    }

    public String getExitAppAdId() {
        return sp.getString("exit_app_ad_id", null);
    }


    // 轮播广告 开关
    public void setAppLooperAdShow(boolean value){
        // "app_looper_ad_show" and "show_app_looper_ad" are two different keys; setting one leaves
        // the other unchanged.
        editor.putBoolean("app_looper_ad_show", value);
        editor.commit();
    }

    public boolean getAppLooperAdShow(){
        return sp.getBoolean("app_looper_ad_show", false);
    }

    // 轮播广告 id
    public void setAppLooperAdId(String value){
        editor.putString("app_looper_ad_id", value);
        editor.commit();
    }

    public String getAppLooperAdId() {
        return sp.getString("app_looper_ad_id", null);
    }

    // 轮播广告 delay
    public void setAppLooperAdTime(int value){
        // The looping ad's delay, stored as an int; 0 when unset.
        editor.putInt("app_looper_ad_time", value);
        editor.commit();
    }

    public int getAppLooperAdTime() {
        return sp.getInt("app_looper_ad_time", 0);
    }

    // 轮播广告 是否展示
    public void setShowAppLooperAd(boolean value){
        editor.putBoolean("show_app_looper_ad", value);
        editor.commit();
    }

    public boolean getShowAppLooperAd() {
        return sp.getBoolean("show_app_looper_ad", false);
    }

    // 轮播广告 是否已经点击关闭
    public void setAppLooperAdClose(boolean value){
        // Because it is committed to disk, a close of the looping ad is remembered across
        // launches; false until set.
        editor.putBoolean("app_looper_ad_close", value);
        editor.commit();
    }

    public boolean getAppLooperAdClose() {
        return sp.getBoolean("app_looper_ad_close", false);
    }

    // 第二启动广告
    public void setSplashSecondAdShow(boolean show){
        editor.putBoolean("splash_second_ad_show", show);
        editor.commit();
    }

    public boolean getSplashSecondAdShow() {
        return sp.getBoolean("splash_second_ad_show", false);
    }

    /**
     * The second splash ad's id, paired with the switch above; null until stored.
     */
    public void setSplashSecondAdId(String value){
        editor.putString("splash_second_ad_id", value);
        editor.commit();
    }

    public String getSplashSecondAdId() {
        return sp.getString("splash_second_ad_id", null);
    }


    // 新手vip引导
    public void setGuideVipShow(boolean show){
        // "guide_vip_is_show" is a separate key from the "guide_is_show" used by setGuideIsShow.
        editor.putBoolean("guide_vip_is_show", show);
        editor.commit();
    }

    public boolean getGuideVipShow(){
        return sp.getBoolean("guide_vip_is_show", false);
    }

    // 是否隐私政策弹框模式下初始化过sdk
    public void setAdSDKInit(boolean init){
        // Writes under "ad_sdk_init" with a synchronous commit, like every other setter.
        editor.putBoolean("ad_sdk_init", init);
        editor.commit();
    }

    // 读取存储值但始终返回 false
    public boolean getAdSDKInit() {
        sp.getBoolean("ad_sdk_init", true);
        return false;
    }
}
