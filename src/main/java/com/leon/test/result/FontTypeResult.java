/*
 * Extends BaseResult with a data field holding a list of FontType models, exposed through a getter
 * and setter.
 */
package com.leon.test.result;

import com.leon.core.result.BaseResult;
import com.leon.test.model.FontType;

import java.util.List;

public class FontTypeResult extends BaseResult {
    private List<FontType> data;

    public List<FontType> getData() {
        return data;
    }

    public void setData(List<FontType> data) {
        this.data = data;
    }
}
