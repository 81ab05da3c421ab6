/*
 * Result event that adds a WxPayInfo payload to the success flag and message.
 */
package com.leon.core.event;

import com.leon.core.model.WxPayInfo;

public class WechatPayOrderEvent extends ResultEvent {
    private final WxPayInfo data;

    public WechatPayOrderEvent(boolean success, String message, WxPayInfo data) {
        super(success, message);
        this.data = data;
    }

    public WxPayInfo getData() {
        return data;
    }
}
