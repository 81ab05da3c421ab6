/*
 * Login outcome with only the base success flag and message.
 */
package com.leon.core.event;

public class WechatLoginResultEvent extends ResultEvent {

    public WechatLoginResultEvent(boolean success, String message) {
        super(success, message);
    }
}
