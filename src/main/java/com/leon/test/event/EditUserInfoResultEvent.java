/*
 * Event reporting whether a user-info edit succeeded, with a message; both are set once in the
 * constructor.
 */
package com.leon.test.event;

public class EditUserInfoResultEvent {
    private boolean success;
    private String msg;

    public EditUserInfoResultEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
