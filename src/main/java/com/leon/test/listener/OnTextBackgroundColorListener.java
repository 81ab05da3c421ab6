/*
 * Callback that receives a chosen text background as separate alpha and color ints.
 */
package com.leon.test.listener;

public interface OnTextBackgroundColorListener {

    void onTextBackgroundColor(int alpha,int color);
}
