/*
 * Reports a saved diary by its long id. The id is given at construction and can be changed later
 * through the setter.
 */
package com.leon.test.event;

public class SaveDiaryResultEvent {
    private long diary_id;

    public SaveDiaryResultEvent(long diary_id) {
        this.diary_id = diary_id;
    }

    public long getDiary_id() {
        return diary_id;
    }

    public void setDiary_id(long diary_id) {
        this.diary_id = diary_id;
    }
}
