/*
 * Row model for the exams table, storing one mock-exam attempt; it is written and read back
 * through the xUtils database manager.
 */
package com.lorleno.jnjktkdq.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** 模拟考试成绩 */
@Table(name = "exams")
public class ExamsEntity {

    /**
     * The database assigns this key on insert because autoGen is true.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    @Column(name = "date")
    private String date;
    @Column(name = "score")
    private int score;
    @Column(name = "isEligible")
    private boolean isEligible;
    /**
     * ExamsActivity keeps only the rows whose value equals its own examination type, so this field
     * splits the history by subject.
     */
    @Column(name = "examinationType")
    private String examinationType;
    @Column(name = "duration")
    private String duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean getIsEligible() {
        return isEligible;
    }

    public void setIsEligible(boolean isEligible) {
        this.isEligible = isEligible;
    }

    public String getExaminationType() {
        return examinationType;
    }

    public void setExaminationType(String examinationType) {
        this.examinationType = examinationType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
