/*
 * Selectable category model; FeedbackActivity builds three of these and changes choice so only the
 * tapped one is true.
 */
package com.lorleno.jnjktkdq.entity;

/** 分类：cate_name 分类名称，id 分类ID */
public class TypeEntity {

    private String cate_name;
    /**
     * FeedbackActivity never fills this; it sends the list index plus one as the feedback type.
     */
    private String id;
    private boolean choice;

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
