/*
 * Callback contract with two no-argument events, onCheXiao and onHuiFu.
 */
package com.leon.test.listener;

public interface OnAddDiaryHeaderViewListener {

    void onCheXiao();

    void onHuiFu();
}
