/*
 * Scene switch parsed by Gson; the show flag may arrive as show or isShow and defaults to false
 * when absent.
 */
package com.leon.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * 功能开关
 */
public class Feature {
    private int scene;
    @SerializedName(value = "show", alternate = "isShow")
    private boolean show;

    public int getScene() {
        return scene;
    }

    public boolean isShow() {
        return show;
    }
}
