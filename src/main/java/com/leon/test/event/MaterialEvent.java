/*
 * Event carrying the result of a material load: a success flag, a message and a Material list.
 * Unlike the constructor-based events, its fields are filled through setters, and the list stays
 * null until it is set.
 */
package com.leon.test.event;

import com.leon.test.model.Material;

import java.util.List;

public class MaterialEvent {
    private boolean success;
    private String message;
    private List<Material> list;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Material> getList() {
        return list;
    }

    public void setList(List<Material> list) {
        this.list = list;
    }
}
