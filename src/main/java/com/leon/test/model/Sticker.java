/*
 * Sticker entry holding only a url string.
 */
package com.leon.test.model;

public class Sticker {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
