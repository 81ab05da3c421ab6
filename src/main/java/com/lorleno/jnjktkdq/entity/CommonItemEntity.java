/*
 * Simple list row model holding a numeric id, a display name and a boolean selection flag.
 */
package com.lorleno.jnjktkdq.entity;

/** 通用列表项，id 为 -1 时不可点击 */
public class CommonItemEntity {

    private int id;
    private String name;
    private boolean choice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
