/*
 * Event holding the long id of a diary sticker to copy. The id is set at construction and can be
 * replaced later through the setter.
 */
package com.leon.test.event;

public class CopyDiaryStickerEvent {
    // 复制贴纸view_id
    private long diary_sticker_id;


    public CopyDiaryStickerEvent(long diary_sticker_id) {
        this.diary_sticker_id = diary_sticker_id;
    }

    public long getDiary_sticker_id() {
        return diary_sticker_id;
    }

    public void setDiary_sticker_id(long diary_sticker_id) {
        this.diary_sticker_id = diary_sticker_id;
    }
}
