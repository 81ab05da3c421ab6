/*
 * A FrameLayout that works out one side from the other using the sizeRatio attribute, written as
 * "width:height".
 */
package com.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.R;

/** 按比例（如 "1:1"）决定高度的 FrameLayout */
public final class RatioFrameLayout extends FrameLayout {

    private float mWidthRatio;
    private float mHeightRatio;

    public RatioFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        String sizeRatio = array.getString(R.styleable.RatioFrameLayout_sizeRatio);
        array.recycle();
        // For "16:9" the fields become 16 and 9, and "2" alone means 2:1. A part that is not a
        // number makes parseFloat throw, so inflating the layout fails.
        if (!TextUtils.isEmpty(sizeRatio)) {
            String[] values = sizeRatio.split(":");
            mWidthRatio = Float.parseFloat(values[0]);
            mHeightRatio = values.length > 1 ? Float.parseFloat(values[1]) : 1f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If either ratio is zero or negative, for example when no attribute is set, measuring is
        // left to FrameLayout unchanged.
        if (mWidthRatio > 0 && mHeightRatio > 0) {
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // Example: a width of 1080 with 16:9 gives 1080 * 9 / 16 = 607.5, which is cut to
                // 607 and forced as an exact height.
                int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * mHeightRatio / mWidthRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = (int) (MeasureSpec.getSize(heightMeasureSpec) * mWidthRatio / mHeightRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
