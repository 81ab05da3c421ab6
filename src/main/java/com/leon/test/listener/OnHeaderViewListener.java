/*
 * Callback pair for back and right actions, both taking no arguments.
 */
package com.leon.test.listener;

public interface OnHeaderViewListener {

    void onBack();

    void onRight();
}
