/*
 * Response whose data is a single WxPayInfo object, next to the inherited code and msg.
 */
package com.leon.core.result;

import com.leon.core.model.WxPayInfo;

public class WxPayInfoResult extends BaseResult {
    private WxPayInfo data;

    public WxPayInfo getData() {
        return data;
    }
}
