/*
 * Scales ViewPager2 pages from full size at position 0 down to mMinScale one page away, shifting
 * the horizontal pivot toward the centre page so shrunk neighbours stay close to it.
 */
package com.lorleno.jnjktkdq.widget.bannerview.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2的放缩比例类
 */
public class ScaleInTransformer implements ViewPager2.PageTransformer {

    private static final float DEFAULT_CENTER = 0.5f;
    public static final float DEFAULT_MIN_SCALE = 0.85f;
    private final float mMinScale;

    /**
     * minScale is the scale used at and beyond positions -1 and 1.
     */
    public ScaleInTransformer(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float pageWidth = page.getWidth();
        // Vertical pivot stays centred for every position.
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(pageWidth / 2f);

        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]

            if (position < 0) { // [0,-1]
                // Linear from mMinScale at -1 to 1 at 0: with 0.85 and position -0.5 this gives
                // 0.925, pivot at 0.75 width.
                float scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (DEFAULT_CENTER + (-position * 0.5f)));
            } else { // [1,0]
                float scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // Mirror case: at position 0.5 the pivot is 0.25 width, at 1 the left edge.
                page.setPivotX(pageWidth * ((1 - position) * 0.5f));
            }

        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0f);
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
        }
    }

}
