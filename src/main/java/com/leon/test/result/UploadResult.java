/*
 * Extends BaseResult with a single UploadData object as its data field, exposed through a getter
 * and setter.
 */
package com.leon.test.result;

import com.leon.core.result.BaseResult;
import com.leon.test.model.UploadData;

public class UploadResult extends BaseResult {
    private UploadData data;

    public UploadData getData() {
        return data;
    }

    public void setData(UploadData data) {
        this.data = data;
    }
}
