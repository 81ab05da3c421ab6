/*
 * Response body whose data holds a list of Vip entries, next to the inherited code and msg.
 */
package com.leon.core.result;

import com.leon.core.model.Vip;

import java.util.List;

public class VipResult extends BaseResult {
    private List<Vip> data;

    public List<Vip> getData() {
        return data;
    }
}
