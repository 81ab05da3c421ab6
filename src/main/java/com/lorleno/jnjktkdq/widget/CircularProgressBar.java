/*
 * Draws a ring: the full circle is a background track, and an arc on top of it covers a share of
 * 360 degrees set by a progress value clamped to 0..100, starting at a configurable angle. The
 * three-argument constructor reads the colors, stroke widths, start angle and initial progress
 * from XML into two stroke paints. setProgress clamps the new value and invalidates. onDraw fits
 * the largest square inside the padding and insets it by half the thicker stroke, so neither ring
 * is clipped.
 */
package com.lorleno.jnjktkdq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorleno.jnjktkdq.R;

/**
 * 圆环进度条，进度 0~100
 */
public class CircularProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    private float progress;
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the arc at the top. The
     * XML attribute can override it, and this initializer value is its default.
     */
    private float startAngle = -90f;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
        progress = clamp(array.getFloat(R.styleable.CircularProgressBar_cpb_progress, 0f));
        int progressColor = array.getColor(R.styleable.CircularProgressBar_cpb_progressbar_color, Color.parseColor("#3080F0"));
        int backgroundColor = array.getColor(R.styleable.CircularProgressBar_cpb_background_progressbar_color, Color.parseColor("#E6EEFB"));
        float progressWidth = array.getDimension(R.styleable.CircularProgressBar_cpb_progressbar_width, 8 * density);
        // When no background width is given, it matches the progress width, which itself defaults
        // to 8dp.
        float backgroundWidth = array.getDimension(R.styleable.CircularProgressBar_cpb_background_progressbar_width, progressWidth);
        startAngle = array.getFloat(R.styleable.CircularProgressBar_cpb_start_angle, startAngle);
        array.recycle();

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(backgroundWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Only the progress arc gets round caps; the background is a closed oval and has no ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressWidth);
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    private static float clamp(float value) {
        // NaN fails every comparison and would pass through Math.min, so it is checked explicitly.
        // Examples: -5 gives 0, 150 gives 100, 42.5 stays 42.5.
        if (Float.isNaN(value) || value < 0) {
            return 0;
        }
        return Math.min(value, 100f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One rect serves both rings, so it is inset by the thicker of the two strokes.
        float stroke = Math.max(backgroundPaint.getStrokeWidth(), progressPaint.getStrokeWidth());
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // If the square is no wider than the stroke, the inset rect would be empty or inverted, so
        // nothing is drawn.
        if (size <= stroke) {
            return;
        }
        // Centers the square in the padded area. Example: content 200x120 with stroke 8 gives size
        // 120, dx 40 and dy 0, so the rect runs from (left+44, top+4) to (left+156, top+116).
        float dx = (width - size) / 2f;
        float dy = (height - size) / 2f;
        rectF.set(left + dx + stroke / 2f, top + dy + stroke / 2f,
                left + dx + size - stroke / 2f, top + dy + size - stroke / 2f);
        canvas.drawOval(rectF, backgroundPaint);
        if (progress > 0) {
            // The sweep is 3.6 degrees per progress unit, so 25 sweeps 90 degrees clockwise from
            // startAngle. At 0 only the track is drawn.
            canvas.drawArc(rectF, startAngle, 360f * progress / 100f, false, progressPaint);
        }
    }
}
