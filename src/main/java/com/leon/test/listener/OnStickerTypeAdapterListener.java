/*
 * Single-method callback that passes a sticker type as an int typeId.
 */
package com.leon.test.listener;

public interface OnStickerTypeAdapterListener {

    void onStickerTypeSelected(int typeId);
}
