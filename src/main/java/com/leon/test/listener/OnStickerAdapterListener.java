/*
 * Single-method callback that receives a selected Sticker model from an adapter.
 */
package com.leon.test.listener;

import com.leon.test.model.Sticker;

public interface OnStickerAdapterListener {

    void onStickerSelected(Sticker sticker);
}
