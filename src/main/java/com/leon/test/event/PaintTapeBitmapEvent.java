/*
 * Event carrying a tape bitmap, which the constructor stores as given and getBitmap hands back.
 */
package com.leon.test.event;

import android.graphics.Bitmap;

public class PaintTapeBitmapEvent {
    // 胶带位图
    private Bitmap bitmap;

    public PaintTapeBitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
