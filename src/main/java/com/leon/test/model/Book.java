/*
 * xUtils table mapping for a notebook. id, name, cover_url and create_time are stored columns.
 * diary_count and add have no @Column, so they exist only in memory and must be set by whoever
 * builds the object.
 */
package com.leon.test.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "book")
public class Book {

    /**
     * isId with autoGen marks this as the primary key that the database assigns on insert.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    @Column(name = "name")
    private String name;
    @Column(name = "cover_url")
    private String cover_url;
    @Column(name = "create_time")
    private long create_time;

    // 日记数量
    private int diary_count;
    // 添加手账本
    private boolean add;

    /**
     * The empty constructor lets the mapping library create instances when it reads rows.
     */
    public Book() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getDiary_count() {
        return diary_count;
    }

    public void setDiary_count(int diary_count) {
        this.diary_count = diary_count;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
