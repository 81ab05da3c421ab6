/*
 * Declares chainable setters for a duration and a target number, each returning the
 * RiseNumberTextView, plus an end callback and start.
 */
package com.lorleno.jnjktkdq.widget;

public interface RiseNumberBase {
    RiseNumberTextView setDuration(long duration);
    RiseNumberTextView withNumber(int number);
    RiseNumberTextView withNumber(float number);
    RiseNumberTextView withNumber(float number, boolean twoDecimals);
    void setOnEnd(RiseNumberTextView.EndListener callback);
    void start();
}
