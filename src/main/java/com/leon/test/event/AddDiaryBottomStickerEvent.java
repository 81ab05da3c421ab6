/*
 * Carries one Sticker. The field stays null until setSticker is called, because no constructor
 * takes it.
 */
package com.leon.test.event;

import com.leon.test.model.Sticker;

public class AddDiaryBottomStickerEvent {
    private Sticker sticker;

    public Sticker getSticker() {
        return sticker;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }
}
