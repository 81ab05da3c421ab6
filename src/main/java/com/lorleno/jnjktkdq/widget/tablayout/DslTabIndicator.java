/*
 * Draws the tab bar's bottom indicator as a pill blended between two child tabs. Its state is a
 * from index, a target index and an offset in 0..1. set_targetIndex snaps the indicator to one
 * tab, and onPageScrolled sets the pair during a page swipe. Every setter invalidates the owning
 * layout, whose dispatchDraw calls draw; center and width are linear blends of the two tabs'
 * values.
 */
package com.lorleno.jnjktkdq.widget.tablayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * DslTabLayout 的指示器：画在选中 tab 底部，随 ViewPager 滑动移动
 */
public class DslTabIndicator {

    private final DslTabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    /** 指示器宽度，px；小于等于 0 时与 tab 同宽 */
    private int indicatorWidth;
    /** 指示器高度，px */
    private int indicatorHeight;
    /** 当前所在的 tab */
    private int currentIndex;
    /** 要移动到的 tab */
    private int _targetIndex;
    /** 移动进度 0~1 */
    private float positionOffset;

    /**
     * Package-private, so it is created only by DslTabLayout.
     */
    DslTabIndicator(DslTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        tabLayout.invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        tabLayout.invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        tabLayout.invalidate();
    }

    /**
     * 设置目标位置，指示器直接停在该 tab
     */
    public void set_targetIndex(int targetIndex) {
        _targetIndex = targetIndex;
        currentIndex = targetIndex;
        positionOffset = 0;
        tabLayout.invalidate();
    }

    /**
     * 滑动中：从 position 向 position + 1 移动了 offset
     */
    void onPageScrolled(int position, float offset) {
        currentIndex = position;
        // An offset of 0 means the pager rests on position, so both ends are that tab.
        _targetIndex = offset > 0 ? position + 1 : position;
        positionOffset = offset;
        tabLayout.invalidate();
    }

    void draw(Canvas canvas) {
        int count = tabLayout.getChildCount();
        // A height of 0 or less disables drawing.
        if (count == 0 || indicatorHeight <= 0) {
            return;
        }
        // Indices are clamped into the child range, so a stale or -1 index still draws at an edge
        // tab.
        View from = tabLayout.getChildAt(Math.max(0, Math.min(currentIndex, count - 1)));
        View to = tabLayout.getChildAt(Math.max(0, Math.min(_targetIndex, count - 1)));
        float fromCenter = (from.getLeft() + from.getRight()) / 2f;
        float toCenter = (to.getLeft() + to.getRight()) / 2f;
        // Example: from-center 50, to-center 150 and offset 0.3 give center 80. With widths 100
        // and 60, the width becomes 88.
        float center = fromCenter + (toCenter - fromCenter) * positionOffset;
        float fromWidth = indicatorWidth > 0 ? indicatorWidth : from.getWidth();
        float toWidth = indicatorWidth > 0 ? indicatorWidth : to.getWidth();
        float width = fromWidth + (toWidth - fromWidth) * positionOffset;
        // The indicator sits on the layout's bottom edge, above the bottom padding.
        float bottom = tabLayout.getHeight() - tabLayout.getPaddingBottom();
        rectF.set(center - width / 2f, bottom - indicatorHeight, center + width / 2f, bottom);
        // A radius of half the height gives fully rounded ends.
        float radius = indicatorHeight / 2f;
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }
}
