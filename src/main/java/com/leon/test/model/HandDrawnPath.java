/*
 * Point with float x and y, set in the constructor and never changed, since there are no setters.
 */
package com.leon.test.model;

/**
 * 手绘线上的点
 */
public class HandDrawnPath {

    private float x;
    private float y;

    public HandDrawnPath(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
