package com.leon.test.listener;

public interface OnTextColorListener {

    void onTextColor(int color,int alpha);
}
