/*
 * List item for a background image: a url plus a selected flag marking which entry is chosen.
 */
package com.leon.test.model;

public class DiaryBackgroundImage {

    private String url;
    private boolean selected;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
