/*
 * Event carrying a pattern bitmap, which the constructor stores as given and getBitmap hands back.
 */
package com.leon.test.event;

import android.graphics.Bitmap;

public class PaintPatternBitmapEvent {
    // 图案位图
    private Bitmap bitmap;

    public PaintPatternBitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
