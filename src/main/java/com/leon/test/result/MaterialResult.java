/*
 * Response body whose data holds a list of Material entries; unlike the core results, data also
 * has a setter.
 */
package com.leon.test.result;

import com.leon.core.result.BaseResult;
import com.leon.test.model.Material;

import java.util.List;

public class MaterialResult extends BaseResult {
    private List<Material> data;

    public List<Material> getData() {
        return data;
    }

    public void setData(List<Material> data) {
        this.data = data;
    }
}
