/*
 * Carries one string for a diary background. The string is passed to the constructor and can be
 * replaced later through the setter.
 */
package com.leon.test.event;

public class DiaryBackgroundResultEvent {
    private String diary_background_url;


    public String getDiary_background_url() {
        return diary_background_url;
    }

    public void setDiary_background_url(String diary_background_url) {
        this.diary_background_url = diary_background_url;
    }

    public DiaryBackgroundResultEvent(String diary_background_url) {
        this.diary_background_url = diary_background_url;
    }
}
