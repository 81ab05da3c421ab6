/*
 * Straight-line shape: start and end coordinates plus the Paint to draw it with. Coordinates
 * default to 0 and paint to null, so a fresh instance is a zero-length line at the origin with no
 * paint.
 */
package com.leon.test.model;

import android.graphics.Paint;

/**
 * 直线
 */
public class PaintStraightLine {

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private Paint paint;

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
