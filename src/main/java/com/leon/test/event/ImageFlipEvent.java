/*
 * Carries a Bitmap, a path string and the long id of the view it belongs to, all set by the
 * constructor. The constructor takes them in the order bitmap, path, view_id, which differs from
 * the field order.
 */
package com.leon.test.event;

import android.graphics.Bitmap;

public class ImageFlipEvent {
    private long view_id;
    private Bitmap bitmap;
    private String path;

    public ImageFlipEvent(Bitmap bitmap, String path, long view_id) {
        this.bitmap = bitmap;
        this.path = path;
        this.view_id = view_id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public long getView_id() {
        return view_id;
    }

    public void setView_id(long view_id) {
        this.view_id = view_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
