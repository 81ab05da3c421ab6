/*
 * Response body whose data holds a list of AdConfig entries, next to the inherited code and msg.
 */
package com.leon.core.result;

import com.leon.core.model.AdConfig;

import java.util.List;

public class AdConfigResult extends BaseResult {
    private List<AdConfig> data;

    public List<AdConfig> getData() {
        return data;
    }
}
