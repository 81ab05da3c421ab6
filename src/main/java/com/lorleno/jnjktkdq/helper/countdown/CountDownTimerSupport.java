/*
 * Countdown that can be paused, driven by a main-thread Handler. start fixes an end time on the
 * uptime clock, and each tick recomputes the time left from it. pause saves what remains, so a
 * later start continues from there. Finishing or stopping resets the remainder to the full
 * duration, so the next start begins again from the full length.
 */
package com.lorleno.jnjktkdq.helper.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时，回调均在主线程
 */
public class CountDownTimerSupport {

    /**
     * FINISH means idle or done, START means ticks are scheduled, and PAUSE means a remainder is
     * saved for resume.
     */
    private static final int FINISH = 0, START = 1, PAUSE = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private long mMillisUntilFinished;
    private long mStopTime;
    private int mState = FINISH;
    private OnCountDownTimerListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Time left is taken from the deadline rather than by counting ticks, so late Handler
            // delivery never adds up to drift.
            long left = mStopTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                mState = FINISH;
                mMillisUntilFinished = mMillisInFuture;
                if (mListener != null) {
                    mListener.onTick(0);
                    mListener.onFinish();
                }
                return;
            }
            mMillisUntilFinished = left;
            if (mListener != null) mListener.onTick(left);
            // The next tick lands on an interval boundary: with a 1000 ms interval and 4300 ms
            // left it waits 300 ms, so the following tick reports 4000.
            long delay = left % mCountDownInterval;
            mHandler.postDelayed(this, delay == 0 ? mCountDownInterval : delay);
        }
    };

    /**
     * countDownInterval must be above zero, because the tick takes the time left modulo this
     * value.
     */
    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
        mMillisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mState == START) return;
        mState = START;
        // After a pause this reuses the saved remainder; with 12000 ms saved, the new deadline
        // falls 12 s from now.
        mStopTime = SystemClock.uptimeMillis() + mMillisUntilFinished;
        mHandler.post(mTick);
    }

    public void pause() {
        if (mState != START) return;
        mHandler.removeCallbacks(mTick);
        // Clamped at zero in case the deadline passed before the pending tick could run.
        mMillisUntilFinished = Math.max(0, mStopTime - SystemClock.uptimeMillis());
        mState = PAUSE;
    }

    public void resume() {
        if (mState == PAUSE) start();
    }

    public void stop() {
        // Returns early when idle, so onCancel does not fire after a natural finish has already
        // reset the state.
        if (mState == FINISH) return;
        mHandler.removeCallbacks(mTick);
        mState = FINISH;
        mMillisUntilFinished = mMillisInFuture;
        if (mListener != null) mListener.onCancel();
    }
}
