// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no network; every load with a code id is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
