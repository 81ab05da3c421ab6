/*
 * Carries a Bitmap, its path and an int type code, all passed to the constructor.
 */
package com.leon.test.event;

import android.graphics.Bitmap;

public class StickerBitmapEvent {
    private Bitmap bitmap;
    private String path;

    /**
     * Assigns bitmap_type even though that field is declared further down; in Java, instance
     * fields are visible in the constructor regardless of where they are declared.
     */
    public StickerBitmapEvent(Bitmap bitmap, String path, int bitmap_type) {
        this.bitmap = bitmap;
        this.path = path;
        this.bitmap_type = bitmap_type;
    }

    // 贴纸类型
    private int bitmap_type;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getBitmap_type() {
        return bitmap_type;
    }

    public void setBitmap_type(int bitmap_type) {
        this.bitmap_type = bitmap_type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
