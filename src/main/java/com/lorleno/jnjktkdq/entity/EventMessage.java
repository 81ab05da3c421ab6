/*
 * Pairs an integer code with an untyped data object; there are no setters, so the values are fixed
 * at construction.
 */
package com.lorleno.jnjktkdq.entity;

/** EventBus 通用消息 */
public class EventMessage {

    private int code;
    private Object data;

    /**
     * Leaves code at 0 and data at null.
     */
    public EventMessage() {
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
