/*
 * Single-method callback that passes a selected fontType as an int.
 */
package com.leon.test.listener;

public interface OnFontTypeAdapterListener {

    void onFontTypeSelected(int fontType);
}
