/*
 * Plain holder for one ad slot's settings, which CommonDataHelper looks up by position number.
 */
package com.lorleno.jnjktkdq.entity;

/** 广告位配置 */
public class AdvertConfEntity {

    /**
     * Slot number matched in CommonDataHelper.getAdvertConfEntity; when two entries share a value,
     * the first one in the list wins.
     */
    private int position;
    private String adSpaceId;
    private boolean adShow;
    private int showTime;
    private long adOpenTimeSeconds;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public boolean isAdShow() {
        return adShow;
    }

    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public long getAdOpenTimeSeconds() {
        return adOpenTimeSeconds;
    }

    public void setAdOpenTimeSeconds(long adOpenTimeSeconds) {
        this.adOpenTimeSeconds = adOpenTimeSeconds;
    }
}
