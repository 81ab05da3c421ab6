/*
 * Callback that receives a chosen text color as separate alpha and color ints.
 */
package com.leon.test.listener;

public interface OnTextColorListener {

    void onTextColor(int alpha,int color);
}
