/*
 * Names one sticker view by its long id; the class holds nothing else.
 */
package com.leon.test.event;

public class DiaryStickerEditableEvent {

    private long view_id;


    public DiaryStickerEditableEvent(long view_id) {
        this.view_id = view_id;
    }

    public long getView_id() {
        return view_id;
    }

    public void setView_id(long view_id) {
        this.view_id = view_id;
    }
}
