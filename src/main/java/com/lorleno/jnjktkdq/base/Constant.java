/*
 * Shared app-wide constants: storage key names, the server host, load-mode codes, policy page
 * addresses and a shared slot for the ad configuration list.
 */
package com.lorleno.jnjktkdq.base;

import com.lorleno.jnjktkdq.entity.AdvertConfEntity;

import java.util.List;

public class Constant {

    public final static String INDEX = "picIndex";
    public static String UserToken = "userToken";
    public static String UserPhone = "UserPhone";
    public final static String deviceId = "DeviceId";
    public static String AccessCode = "AccessCode";

    /**
     * Read once when the class initializes, so a later change to "app.server" is not seen here.
     */
    public static String host = AppConfig.getHostUrl();
    /**
     * Load-mode codes 1, 2 and 3 must stay distinct so callers can tell initial, refresh and
     * paging loads apart.
     */
    public static final int LoadData = 1;
    public static final int RefreshData = 2;
    public static final int LoadMoreData = 3;

    public static String Privacy = "https://privacy.app.example/";
    public static String Protocol = "https://terms.app.example/";

    /**
     * Starts null, so readers must handle null before a list is assigned.
     */
    public static List<AdvertConfEntity> advertConfEntityList = null;

}
