/*
 * Event reporting the outcome of an upload: a success flag, a message and a url, all set in the
 * constructor.
 */
package com.leon.test.event;

public class UploadResultEvent {
    private boolean success;
    private String msg;
    // 上传后的图片地址
    private String url;

    public UploadResultEvent(boolean success, String msg, String url) {
        this.success = success;
        this.msg = msg;
        this.url = url;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
