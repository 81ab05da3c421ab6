/*
 * No-argument callback that implementers receive for a feedback image event.
 */
package com.leon.test.listener;

public interface OnFeedbackImageClickListener {

    void onFeedbackImage();
}
