package com.leon.test.listener;

/**
 * Receives the path where a font was saved.
 */
public interface OnFontAdapterListener {
    /**
     * @param path 字体保存的路径
     */
    void onFontPath(String path);
}
