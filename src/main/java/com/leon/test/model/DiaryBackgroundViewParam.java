/*
 * Mutable holder for a width and a height, both 0 until set.
 */
package com.leon.test.model;

public class DiaryBackgroundViewParam {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
