/*
 * No-argument callback invoked on confirmation, with no cancel counterpart declared.
 */
package com.leon.test.listener;

/**
 * 可以复用
 */
public interface OnYesNoDialogListener {

    void onConfirm();
}
