/*
 * xUtils table mapping for a sticker placed on a diary, tied to it by diaryId. Each row stores the
 * image path, a layer index, a copy marker and the transform as text, so the sticker can be
 * rebuilt with the same placement.
 */
package com.leon.test.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 手账贴纸
 */
@Table(name = "diary_sticker")
public class DiarySticker {

    /**
     * isId with autoGen marks this as the primary key that the database assigns on insert.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    // 所属手账id
    @Column(name = "diaryId")
    private long diaryId;
    // 0 手账中的贴纸, 1 复制出的贴纸
    @Column(name = "copy")
    private int copy;
    // 图层序号
    @Column(name = "index")
    private int index;
    // 贴纸图片路径
    @Column(name = "path")
    private String path;
    // 贴纸矩阵的9个数值, 逗号分隔
    @Column(name = "matrix")
    private String matrix;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(long diaryId) {
        this.diaryId = diaryId;
    }

    public int getCopy() {
        return copy;
    }

    public void setCopy(int copy) {
        this.copy = copy;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMatrix() {
        return matrix;
    }

    /**
     * Expects nine comma-separated numbers; identity is "1,0,0,0,1,0,0,0,1". The text is stored as
     * given, with no format check.
     */
    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }
}
