/*
 * Holds the relative server request paths as static strings, one per endpoint, covering feedback
 * submission, ad placement configuration, totals, question list and content lookup by OAID.
 */
package com.lorleno.jnjktkdq.api;

public class JkApi {

    public static String feedback = "renren-api/api/appUser/feedback/save";
    //获取广告配置信息
    public static String getAdvertConf = "/renren-api/api/getAdLocationConfigurationInformation";

    public static String getTotal = "/renren-api/api/getTotal";

    public static String getQList = "/renren-api/api/getQList";

    public static String getOaIdContent = "/renren-api/api/getOaIdContent";
}
