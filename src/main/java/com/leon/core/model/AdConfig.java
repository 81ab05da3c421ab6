/*
 * Per-slot ad settings read by Gson; the show flag accepts either adShow or isAdShow in JSON.
 * Missing numbers stay 0 and a missing flag stays false.
 */
package com.leon.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * 广告位配置
 */
public class AdConfig {
    private int position;
    private String adSpaceId;
    @SerializedName(value = "adShow", alternate = "isAdShow")
    private boolean adShow;
    // 间隔时间（秒）
    private int showTime;
    // 后台停留时间（秒）
    private int adOpenTimeSeconds;

    public int getPosition() {
        return position;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public boolean isAdShow() {
        return adShow;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getAdOpenTimeSeconds() {
        return adOpenTimeSeconds;
    }
}
