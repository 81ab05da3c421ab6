/*
 * List item for a font, holding a url, a local file path and a selected flag. path stays null
 * until it is set.
 */
package com.leon.test.model;

public class Font {

    private String url;
    // 本地字体文件路径
    private String path;
    private boolean selected;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
