package com.leon.test.listener;

public interface OnTextBackgroundColorListener {

    void onTextBackgroundColor(int color,int alpha);
}
