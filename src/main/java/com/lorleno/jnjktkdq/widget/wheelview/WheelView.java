/*
 * A vertical picker that keeps child views only for a window around the current index.
 * rebuildItems recreates half+1 rows above and below the current item from the adapter, using
 * empty items past either end. onMeasure makes every row as tall as the tallest child, and
 * onLayout stacks the rows around the vertical center, shifted by scrollingOffset. Drags change
 * the offset through doScroll, which moves currentItem whenever the offset passes half a row. On
 * release, the leftover offset and the fling velocity become whole steps applied through
 * setCurrentItem, which clears the offset.
 */
package com.lorleno.jnjktkdq.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorleno.jnjktkdq.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.lorleno.jnjktkdq.widget.wheelview.adapters.WheelViewAdapter;

/**
 * 滚轮选择器：竖直排列条目，当前条目居中，上下拖动切换
 */
public class WheelView extends ViewGroup {

    /**
     * Number of rows the measured height is sized for; setVisibleItems floors it at 1.
     */
    private int visibleItems = 5;
    private int currentItem;
    private WheelViewAdapter viewAdapter;

    private int itemHeight;
    /**
     * Pixel shift of all rows from their rest position. Positive values move rows down, bringing
     * earlier items toward the center.
     */
    private int scrollingOffset;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density / 2f));
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuildItems();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        scrollingOffset = 0;
        // Clamps the kept index to the new adapter's range.
        currentItem = clamp(currentItem);
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Without an adapter the count is unknown, so only negative indices are corrected.
        currentItem = viewAdapter == null ? Math.max(0, index) : clamp(index);
        scrollingOffset = 0;
        rebuildItems();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    /** 当前条目上下各多少行（多一行用于拖动时露出） */
    private int getHalfRows() {
        // Example: 5 visible gives 3 rows each side, so 7 children; 4 visible also gives 3.
        return visibleItems / 2 + 1;
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Tells a text adapter the current index before any row views are created.
        if (viewAdapter instanceof AbstractWheelTextAdapter) {
            ((AbstractWheelTextAdapter) viewAdapter).setCurrentIndex(currentItem);
        }
        int count = getItemsCount();
        int half = getHalfRows();
        // Child i holds item currentItem - half + i; onLayout relies on this order.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // A null convert view means every rebuild creates fresh views.
            View view = i >= 0 && i < count ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            // A null view from the adapter is replaced by a blank View, so the child count and row
            // mapping stay fixed.
            if (view == null) {
                view = new View(getContext());
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // First pass: children get the width limit minus padding and unbounded height, to find the
        // widest and tallest child.
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), widthMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        itemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, unspecified);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        // Falls back to 40dp when there are no children or all have zero height, so rows still get
        // a size.
        if (itemHeight == 0) {
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(maxWidth + horizontalPadding, widthMeasureSpec);
        int childWidth = Math.max(0, width - horizontalPadding);
        // Second pass forces every child to the common width and row height.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        // Desired height is visibleItems rows plus padding. Example: 5 rows of 40 px with no
        // padding gives 200.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // centerTop is the top of the center slot, where child half sits. Example: height 200,
        // rows 40 and half 3 put child 0 at -40, child 3 at 80 and child 6 at 200.
        int centerTop = (getHeight() - itemHeight) / 2;
        int half = getHalfRows();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = centerTop + (i - half) * itemHeight + scrollingOffset;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + itemHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 选中框上下两条线
        float centerTop = (getHeight() - itemHeight) / 2f;
        canvas.drawLine(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop, linePaint);
        canvas.drawLine(getPaddingLeft(), centerTop + itemHeight, getWidth() - getPaddingRight(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled, empty or unmeasured wheel declines touches, so they go elsewhere.
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops parent scroll containers from stealing the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                doScroll((int) (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the leftover offset to whole rows; a negative offset means forward.
                // Example: rows 40 and offset -15 give 0 steps. A fling of -2000 px/s then adds
                // 2000/400 = 5 steps.
                int steps = Math.round(-scrollingOffset / (float) itemHeight);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                // Only ACTION_UP can add fling steps; a cancel uses the offset alone.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocityY) > minFlingVelocity) {
                    steps += (int) (-velocityY / (itemHeight * 10f));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                // setCurrentItem clamps the result to the item range and clears the offset.
                setCurrentItem(currentItem + steps);
                return true;
            default:
                return true;
        }
    }

    private void doScroll(int dy) {
        scrollingOffset += dy;
        int count = getItemsCount();
        boolean changed = false;
        // Passing half a row moves to the neighbouring item and shifts the offset back by one row.
        // Example: rows 40 and offset 25 give the previous item and offset -15.
        while (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            currentItem--;
            scrollingOffset -= itemHeight;
            changed = true;
        }
        while (scrollingOffset < -itemHeight / 2 && currentItem < count - 1) {
            currentItem++;
            scrollingOffset += itemHeight;
            changed = true;
        }
        // 首尾最多多拉半行
        scrollingOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollingOffset));
        // A change of current item needs new children; otherwise only positions move, so a
        // relayout is enough.
        if (changed) {
            rebuildItems();
        } else {
            requestLayout();
        }
    }
}
