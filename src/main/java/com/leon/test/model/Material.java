/*
 * Material entry with a url, a vip flag, a des string, an isLine string and a selected flag.
 */
package com.leon.test.model;

import com.google.gson.annotations.SerializedName;

public class Material {

    private String url;
    /**
     * Either the "vip" or the "isVip" key fills this same boolean.
     */
    @SerializedName(value = "vip", alternate = {"isVip"})
    private boolean vip;
    // 画笔颜色
    private String des;
    // "0" 虚线
    private String isLine;
    private boolean selected;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * isLine is a String, not a boolean, so compare it as text; a missing value gives null.
     */
    public String getIsLine() {
        return isLine;
    }

    public void setIsLine(String isLine) {
        this.isLine = isLine;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
