/*
 * Reads an optional width-to-height ratio string from the XCollapsingToolbarLayout attributes into
 * two floats, which callers can read back or replace. It also records whether the scrims are
 * shown. A registered OnScrimsListener is told only when that state flips, so repeated calls with
 * the same value stay silent.
 */
package com.lorleno.jnjktkdq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorleno.jnjktkdq.R;

public final class RatioCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public interface OnScrimsListener {
        void onScrimsStateChange(RatioCollapsingToolbarLayout layout, boolean shown);
    }

    private float mWidthRatio;
    private float mHeightRatio;

    private boolean mScrimsShown;
    private OnScrimsListener mListener;

    public RatioCollapsingToolbarLayout(@NonNull Context context) {
        this(context, null);
    }

    public RatioCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet set) {
        this(context, set, 0);
    }

    public RatioCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet set, int defStyleAttr) {
        this(context, set, defStyleAttr, 0);
    }

    public RatioCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.XCollapsingToolbarLayout);
        String sizeRatio = typedArray.getString(R.styleable.XCollapsingToolbarLayout_sizeRatio);
        if (!TextUtils.isEmpty(sizeRatio)) {
            // "16:9" gives width 16 and height 9, while "2" gives width 2 and height 1. Three or
            // more parts, such as "1:2:3", throw. A part that is not a number makes parseFloat
            // throw NumberFormatException.
            String[] values = sizeRatio.split(":");
            switch (values.length) {
                case 1:
                    mWidthRatio = Float.parseFloat(values[0]);
                    mHeightRatio = 1.0F;
                    break;
                case 2:
                    mWidthRatio = Float.parseFloat(values[0]);
                    mHeightRatio = Float.parseFloat(values[1]);
                    break;
                default:
                    throw new IllegalArgumentException("are you ok?");
            }
        }
        typedArray.recycle();
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, true);
        // The superclass is updated on every call, but the cached flag and the listener only react
        // to a real change, so the listener never hears the same state twice in a row.
        if (mScrimsShown == shown) return;
        mScrimsShown = shown;
        if (mListener == null) return;
        mListener.onScrimsStateChange(this, shown);
    }

    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    public float getWidthRatio() {
        return mWidthRatio;
    }

    public float getHeightRatio() {
        return mHeightRatio;
    }

    /**
     * Plain float division: 16 and 9 give about 1.78. With no sizeRatio attribute both fields stay
     * 0 and the result is NaN, and a zero height with a nonzero width gives infinity.
     */
    public float getSizeRatio() {
        return mWidthRatio / mHeightRatio;
    }

    public void setSizeRatio(float widthRatio, float heightRatio) {
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
        // Only requests a redraw; no relayout is requested here.
        invalidate();
    }
}
