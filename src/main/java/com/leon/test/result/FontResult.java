/*
 * Response body whose data holds a list of Font entries; unlike the core results, data also has a
 * setter.
 */
package com.leon.test.result;

import com.leon.core.result.BaseResult;
import com.leon.test.model.Font;

import java.util.List;

public class FontResult extends BaseResult {
    private List<Font> data;

    public List<Font> getData() {
        return data;
    }

    public void setData(List<Font> data) {
        this.data = data;
    }
}
