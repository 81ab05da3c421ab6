/*
 * Single-method callback that passes a diary name string to its implementer.
 */
package com.leon.test.listener;

public interface OnInputDiaryNameListener {

    void onInputDiaryName(String diaryName);
}
