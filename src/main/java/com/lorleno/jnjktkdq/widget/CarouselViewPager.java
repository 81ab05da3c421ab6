/*
 * Paints pages in an order built from their left edges, so the page at the scroll position is
 * drawn last and overlaps its neighbours.
 */
package com.lorleno.jnjktkdq.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

public class CarouselViewPager extends ViewPager {

    public CarouselViewPager(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 子 View 不按页序排列：按左边位置排好，当前页及右边的页倒序画，当前页在最上面
        Integer[] pages = new Integer[childCount];
        for (int k = 0; k < childCount; k++) pages[k] = k;
        Arrays.sort(pages, (a, b) -> getChildAt(a).getLeft() - getChildAt(b).getLeft());
        // Stops at the first page, by left edge, that is not left of getScrollX(), or at the last
        // page.
        int currentItem = 0;
        while (currentItem < childCount - 1 && getChildAt(pages[currentItem]).getLeft() < getScrollX()) currentItem++;
        if (i >= currentItem) {
            // With 3 pages and currentItem 1: slot 0 gets pages[0], slot 1 gets pages[2], slot 2
            // gets pages[1].
            int index = childCount - 1 - i + currentItem;
            return pages[index];
        } else {
            return pages[i];
        }
    }
}
