/*
 * Event carrying one color string for hand-drawn lines; the string is null until setColor runs.
 */
package com.leon.test.event;

public class PaintHandDrawnEvent {
    // 手绘线颜色 "#ffffff"
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
