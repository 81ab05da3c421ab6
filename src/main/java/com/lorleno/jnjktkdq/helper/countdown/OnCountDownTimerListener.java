/*
 * Receives CountDownTimerSupport events; on the normal end, onTick(0) arrives just before
 * onFinish.
 */
package com.lorleno.jnjktkdq.helper.countdown;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
