/*
 * Sticker category with a dictLabel and dictValue pair and its sticker list. stickerList is null
 * until it is set, so check it before adding to it.
 */
package com.leon.test.model;

import java.util.List;

public class StickerType {

    private String dictLabel;
    private String dictValue;
    // 该标签下已加载的贴纸
    private List<Sticker> stickerList;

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

    public List<Sticker> getStickerList() {
        return stickerList;
    }

    public void setStickerList(List<Sticker> stickerList) {
        this.stickerList = stickerList;
    }
}
