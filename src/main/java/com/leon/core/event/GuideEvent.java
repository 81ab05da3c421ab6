/*
 * Guide result with a success flag and link data; it is not a ResultEvent, so it carries no
 * message.
 */
package com.leon.core.event;

public class GuideEvent {
    private final boolean success;
    // 引导页链接
    private final String data;

    public GuideEvent(boolean success, String data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
