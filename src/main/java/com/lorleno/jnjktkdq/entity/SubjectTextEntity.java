/*
 * Database row in table subject_text that caches one raw JSON string.
 */
package com.lorleno.jnjktkdq.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** 练习题列表原始 JSON 缓存 */
@Table(name = "subject_text")
public class SubjectTextEntity {

    /**
     * autoGen lets the database assign this primary key on insert.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    @Column(name = "str")
    private String str;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
