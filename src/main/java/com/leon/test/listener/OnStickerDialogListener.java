/*
 * Single-method callback receiving a Sticker model, separate from the adapter-level one.
 */
package com.leon.test.listener;

import com.leon.test.model.Sticker;

public interface OnStickerDialogListener {

    void onSticker(Sticker sticker);
}
