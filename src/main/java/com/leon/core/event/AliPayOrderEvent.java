/*
 * Result event that also carries the order string from the payment request.
 */
package com.leon.core.event;

public class AliPayOrderEvent extends ResultEvent {
    // 支付宝订单信息
    private final String data;

    public AliPayOrderEvent(boolean success, String message, String data) {
        super(success, message);
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
