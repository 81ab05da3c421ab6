package com.leon.test.listener;

public interface OnUserAgreeListener {

    void onAgreen();

    void onRefuse();
}
