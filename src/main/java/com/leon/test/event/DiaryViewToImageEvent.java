/*
 * Event reporting the outcome of turning a diary view into an image: the action type, a success
 * flag and the resulting path, all set in the constructor.
 */
package com.leon.test.event;

public class DiaryViewToImageEvent {
    // 1104 保存图片, 1105 分享
    private int type;
    private boolean success;
    private String path;

    public DiaryViewToImageEvent(int type, boolean success, String path) {
        this.type = type;
        this.success = success;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPath() {
        return path;
    }
}
