/*
 * Display model for one permission-explanation row, holding its title, description text and an
 * icon resource reference.
 */
package com.lorleno.jnjktkdq.entity;

/** 权限说明项，resourceId 为图标资源（0 表示无） */
public class PermissionEntity {

    private String name;
    private String des;
    private int resourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
