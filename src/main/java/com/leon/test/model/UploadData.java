/*
 * Wraps a single src string with a getter and a setter.
 */
package com.leon.test.model;

public class UploadData {

    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
