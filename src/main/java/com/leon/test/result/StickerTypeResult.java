/*
 * Extends BaseResult with a data field holding a list of StickerType models, exposed through a
 * plain getter and setter.
 */
package com.leon.test.result;

import com.leon.core.result.BaseResult;
import com.leon.test.model.StickerType;

import java.util.List;

public class StickerTypeResult extends BaseResult {
    private List<StickerType> data;

    public List<StickerType> getData() {
        return data;
    }

    public void setData(List<StickerType> data) {
        this.data = data;
    }
}
