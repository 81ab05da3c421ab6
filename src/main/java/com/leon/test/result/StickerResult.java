/*
 * Extends BaseResult with a data field holding a list of Sticker models, exposed through a getter
 * and setter.
 */
package com.leon.test.result;

import com.leon.core.result.BaseResult;
import com.leon.test.model.Sticker;

import java.util.List;

public class StickerResult extends BaseResult {
    private List<Sticker> data;

    public List<Sticker> getData() {
        return data;
    }

    public void setData(List<Sticker> data) {
        this.data = data;
    }
}
