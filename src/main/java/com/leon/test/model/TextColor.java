/*
 * Mutable model pairing a drawable_id int with a color_id int, plus a color flag and a selection
 * flag, all exposed through plain getters and setters.
 */
package com.leon.test.model;

public class TextColor {

    private int drawable_id;
    private int color_id;
    private boolean color;
    /**
     * The constructor never sets this, so every new instance starts unselected until setSelected
     * is called.
     */
    private boolean selected;

    /**
     * The arguments run drawable_id first and then color_id, so swapping the two ints still
     * compiles without warning.
     */
    public TextColor(int drawable_id, int color_id, boolean color) {
        this.color = color;
        this.color_id = color_id;
        this.drawable_id = drawable_id;
    }

    public boolean isColor() {
        return color;
    }

    public void setColor(boolean color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getColor_id() {
        return color_id;
    }

    public void setColor_id(int color_id) {
        this.color_id = color_id;
    }

    public int getDrawable_id() {
        return drawable_id;
    }

    public void setDrawable_id(int drawable_id) {
        this.drawable_id = drawable_id;
    }
}
