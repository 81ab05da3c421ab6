/*
 * Name-only holder for the home-page categories that CommonDataHelper builds.
 */
package com.lorleno.jnjktkdq.entity;

/** 首页分类（科目一、科目四） */
public class CommonCategoryEntity {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
