/*
 * Result event with a URL as an extra field; the URL comes first in the constructor.
 */
package com.leon.core.event;

/**
 * 协议页面地址
 */
public class ProxyEvent extends ResultEvent {
    private final String url;

    public ProxyEvent(String url, boolean success, String message) {
        super(success, message);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
