/*
 * Response whose data is one plain string, next to the inherited code and msg.
 */
package com.leon.core.result;

public class ProxyConfigResult extends BaseResult {
    private String data;

    public String getData() {
        return data;
    }
}
