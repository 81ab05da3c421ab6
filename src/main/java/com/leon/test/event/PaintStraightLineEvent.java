/*
 * Describes a straight line with a dotted flag, which is false until set, and a color kept as a
 * String, which is null until set.
 */
package com.leon.test.event;

public class PaintStraightLineEvent {
    // 是否是虚线
    private boolean dotted;
    // 颜色
    private String color;

    public boolean isDotted() {
        return dotted;
    }

    public void setDotted(boolean dotted) {
        this.dotted = dotted;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
