/*
 * Single-method callback that passes a font as a path string.
 */
package com.leon.test.listener;

public interface OnTextFontListener {

    void onTextFont(String fontPath);
}
