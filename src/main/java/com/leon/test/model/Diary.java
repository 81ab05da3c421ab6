/*
 * xUtils table mapping for one diary, linked to a notebook through book_id. Every field is a
 * stored column: id, book_id, name, an integer type, the background as both a local path and a
 * URL, the creation time and a date_week text.
 */
package com.leon.test.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "diary")
public class Diary {

    /**
     * isId with autoGen marks this as the primary key that the database assigns on insert.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    /**
     * Holds the id of a Book row; nothing here checks that the book exists.
     */
    @Column(name = "book_id")
    private long book_id;
    @Column(name = "name")
    private String name;
    @Column(name = "type")
    private int type;
    @Column(name = "background_path")
    private String background_path;
    @Column(name = "background_url")
    private String background_url;
    @Column(name = "create_time")
    private long create_time;
    @Column(name = "date_week")
    private String date_week;

    /**
     * The empty constructor lets the mapping library create instances when it reads rows.
     */
    public Diary() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBackground_path() {
        return background_path;
    }

    public void setBackground_path(String background_path) {
        this.background_path = background_path;
    }

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getDate_week() {
        return date_week;
    }

    public void setDate_week(String date_week) {
        this.date_week = date_week;
    }
}
