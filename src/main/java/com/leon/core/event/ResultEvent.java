/*
 * Immutable base for result events. Subclasses add payload fields, but the success flag and
 * message are set once in the constructor.
 */
package com.leon.core.event;

/**
 * 请求结果事件：是否成功和提示信息
 */
public class ResultEvent {
    private final boolean success;
    private final String message;

    public ResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
