/*
 * Single-method callback that receives the TextColor entry that was selected.
 */
package com.leon.test.listener;

import com.leon.test.model.TextColor;

public interface OnTextColorAdapterListener {

    void onTextColorSelected(TextColor textColor);
}
