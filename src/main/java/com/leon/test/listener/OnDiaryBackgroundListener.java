/*
 * Single-method callback that hands a background string to its implementer.
 */
package com.leon.test.listener;

public interface OnDiaryBackgroundListener {

    void onDiaryBackground(String background);
}
