/*
 * Holds a sticker's text, a font path and two colors, each split into separate red, green, blue
 * and alpha ints. Nothing here checks ranges, so the receiver depends on each channel holding a
 * value it can use when rebuilding the color. Only the text alpha has a default; every other int
 * starts at 0.
 */
package com.leon.test.event;

public class DiaryTextEvent {
    // 贴纸文本
    private String text;
    // 贴纸字体
    private String font_path;


    // 文本颜色
    private int text_color_red;
    private int text_color_green;
    private int text_color_blue;
    /**
     * Because this starts at 255, a sender who sets only red, green and blue still gets opaque
     * text.
     */
    private int text_color_alpha = 255;// 默认不透明度255


    // 文本背景色
    private int text_background_color_red;
    private int text_background_color_green;
    private int text_background_color_blue;
    /**
     * Unlike the text alpha, this starts at 0, so unless it is set, the background stays fully
     * transparent whatever its red, green and blue values are.
     */
    private int text_background_alpha;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFont_path() {
        return font_path;
    }

    public void setFont_path(String font_path) {
        this.font_path = font_path;
    }

    public int getText_color_red() {
        return text_color_red;
    }

    public void setText_color_red(int text_color_red) {
        this.text_color_red = text_color_red;
    }

    public int getText_color_green() {
        return text_color_green;
    }

    public void setText_color_green(int text_color_green) {
        this.text_color_green = text_color_green;
    }

    public int getText_color_blue() {
        return text_color_blue;
    }

    public void setText_color_blue(int text_color_blue) {
        this.text_color_blue = text_color_blue;
    }

    public int getText_color_alpha() {
        return text_color_alpha;
    }

    /**
     * No clamping happens here; a value such as 300 is stored as given.
     */
    public void setText_color_alpha(int text_color_alpha) {
        this.text_color_alpha = text_color_alpha;
    }

    public int getText_background_color_red() {
        return text_background_color_red;
    }

    public void setText_background_color_red(int text_background_color_red) {
        this.text_background_color_red = text_background_color_red;
    }

    public int getText_background_color_green() {
        return text_background_color_green;
    }

    public void setText_background_color_green(int text_background_color_green) {
        this.text_background_color_green = text_background_color_green;
    }

    public int getText_background_color_blue() {
        return text_background_color_blue;
    }

    public void setText_background_color_blue(int text_background_color_blue) {
        this.text_background_color_blue = text_background_color_blue;
    }

    public int getText_background_alpha() {
        return text_background_alpha;
    }

    public void setText_background_alpha(int text_background_alpha) {
        this.text_background_alpha = text_background_alpha;
    }
}
