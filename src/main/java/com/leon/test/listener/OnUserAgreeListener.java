/*
 * Callback with two outcomes: the user agrees or the user refuses.
 */
package com.leon.test.listener;

public interface OnUserAgreeListener {

    void onAgree();

    void onRefuse();
}
