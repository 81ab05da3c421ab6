/*
 * Animates the number shown in a text view from a start value up to a target over a set time, then
 * calls an optional end listener. The withNumber overloads set the target and pick whole-number or
 * decimal display, and each one resets the start to 0. start() runs a ValueAnimator whose update
 * listener formats every frame through format(). Calls chain: setDuration and withNumber first,
 * then start; a start while a run is still going is ignored.
 */
package com.lorleno.jnjktkdq.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/**
 * 数字从起始值滚动增长到目标值的 TextView
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberBase {

    /**
     * Display modes read by format(): TYPE_INT rounds to a whole number and TYPE_FLOAT keeps
     * decimals.
     */
    private static final int TYPE_INT = 1;
    private static final int TYPE_FLOAT = 2;

    /**
     * Keeps at least one integer digit and exactly two decimals, e.g. 3.14159 gives "3.14" and 0.5
     * gives "0.50".
     */
    private final DecimalFormat twoDecimalFormat = new DecimalFormat("##0.00");

    private float number;
    private float fromNumber;
    /**
     * Animation length in milliseconds, passed to the animator when start() runs.
     */
    private long duration = 1500;
    private int numberType = TYPE_INT;
    /**
     * Only read in TYPE_FLOAT mode.
     */
    private boolean twoDecimals = true;
    /**
     * Set by start() and cleared on the last frame, so a second start cannot stack another
     * animator on the same text.
     */
    private boolean running;
    private EndListener mEndListener;

    public interface EndListener {
        void onEndFinish();
    }

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        // Stored as a float because the animator interpolates floats; format() rounds it back when
        // displaying.
        this.number = number;
        numberType = TYPE_INT;
        fromNumber = 0;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        // Floats default to two-decimal display.
        return withNumber(number, true);
    }

    /**
     * @param twoDecimals true 时保留两位小数
     */
    @Override
    public RiseNumberTextView withNumber(float number, boolean twoDecimals) {
        this.number = number;
        this.twoDecimals = twoDecimals;
        numberType = TYPE_FLOAT;
        fromNumber = 0;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public void start() {
        // A start() while a run is active is dropped and does not restart it.
        if (running) {
            return;
        }
        running = true;
        // Each run goes from fromNumber (0 after any withNumber) to the target.
        ValueAnimator animator = ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setText(format(value));
            // On the final frame the exact target is written, so rounding in the last interpolated
            // value cannot leave it slightly off, and then the listener is told.
            if (animation.getAnimatedFraction() >= 1) {
                setText(format(number));
                running = false;
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private String format(float value) {
        if (numberType == TYPE_INT) {
            // Math.round rounds halves upward, e.g. 2.5 shows "3" and -2.5 shows "-2".
            return String.valueOf(Math.round(value));
        }
        // Without two decimals, Float.toString is used, so 3f shows "3.0".
        return twoDecimals ? twoDecimalFormat.format(value) : String.valueOf(value);
    }
}
