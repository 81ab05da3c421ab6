/*
 * A dictLabel and dictValue pair with a selected flag. StickerType holds the same pair but keeps a
 * sticker list instead of a flag.
 */
package com.leon.test.model;

public class FontType {

    private String dictLabel;
    private String dictValue;
    private boolean selected;

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
