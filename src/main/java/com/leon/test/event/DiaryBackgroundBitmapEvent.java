/*
 * Event carrying a background bitmap and its path, both set only in the constructor and read
 * through getters.
 */
package com.leon.test.event;

import android.graphics.Bitmap;

public class DiaryBackgroundBitmapEvent {
    // 手账背景位图
    private Bitmap bitmap;
    private String path;

    public DiaryBackgroundBitmapEvent(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }
}
