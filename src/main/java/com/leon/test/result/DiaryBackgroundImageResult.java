/*
 * Extends BaseResult with a data field holding a list of DiaryBackgroundImage models, read and
 * written through a plain getter and setter.
 */
package com.leon.test.result;

import com.leon.core.result.BaseResult;
import com.leon.test.model.DiaryBackgroundImage;

import java.util.List;

public class DiaryBackgroundImageResult extends BaseResult {
    private List<DiaryBackgroundImage> data;

    public List<DiaryBackgroundImage> getData() {
        return data;
    }

    public void setData(List<DiaryBackgroundImage> data) {
        this.data = data;
    }
}
