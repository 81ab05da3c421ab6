/*
 * Single-method callback that passes an int huaBi selection to its implementer.
 */
package com.leon.test.listener;

public interface OnDiaryHuaBiAdapterListener {

    void onDiaryHuaBiSelected(int huaBi);
}
