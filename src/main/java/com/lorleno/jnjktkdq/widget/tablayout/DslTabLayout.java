/*
 * A horizontal LinearLayout whose children act as tabs. Clicking one selects it, marks it
 * selected, recolors TextView children when colors are set, and can ask a ViewPagerDelegate to
 * switch pages. It owns one DslTabIndicator configured from XML and draws it after its children. A
 * delegate feeds page changes back through setCurrentItem with notify false and through
 * onPageScrolled, so the selection follows the pager without echoing back to it.
 */
package com.lorleno.jnjktkdq.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorleno.jnjktkdq.R;

/**
 * 横向 tab 栏：子 View 即 tab，点击选中，指示器跟随 ViewPager
 */
public class DslTabLayout extends LinearLayout {

    /**
     * Implemented by pager bridges. setCurrentIndex receives both indices so the implementation
     * can decide how to scroll.
     */
    public interface ViewPagerDelegate {

        int getCurrentIndex();

        void setCurrentIndex(int fromIndex, int toIndex);
    }

    private final DslTabIndicator tabIndicator;
    private final boolean itemEquWidth;
    private final int selectColor;
    private final int deselectColor;
    /**
     * Text colors are applied only when tab_select_color is set in XML. The deselect color
     * defaults to the select color.
     */
    private final boolean hasTextColor;

    /**
     * -1 means no tab is selected yet.
     */
    private int currentIndex = -1;
    private ViewPagerDelegate viewPagerDelegate;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Created before the attributes are read, because its setters invalidate this layout.
        tabIndicator = new DslTabIndicator(this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DslTabLayout);
        tabIndicator.setIndicatorColor(array.getColor(R.styleable.DslTabLayout_tab_indicator_color, Color.parseColor("#3080F0")));
        tabIndicator.setIndicatorWidth(array.getDimensionPixelSize(R.styleable.DslTabLayout_tab_indicator_width, 0));
        tabIndicator.setIndicatorHeight(array.getDimensionPixelSize(R.styleable.DslTabLayout_tab_indicator_height, (int) (3 * density)));
        itemEquWidth = array.getBoolean(R.styleable.DslTabLayout_tab_item_is_equ_width, false);
        hasTextColor = array.hasValue(R.styleable.DslTabLayout_tab_select_color);
        selectColor = array.getColor(R.styleable.DslTabLayout_tab_select_color, Color.BLACK);
        deselectColor = array.getColor(R.styleable.DslTabLayout_tab_deselect_color, selectColor);
        array.recycle();
    }

    public DslTabIndicator getTabIndicator() {
        return tabIndicator;
    }

    public void setupViewPager(ViewPagerDelegate delegate) {
        viewPagerDelegate = delegate;
        if (delegate != null) {
            // Syncs to the pager's current page without notifying the pager back.
            setCurrentItem(delegate.getCurrentIndex(), false);
        }
    }

    /**
     * 选中 tab；notify 为 true 时通知 ViewPager 翻页
     */
    public void setCurrentItem(int index, boolean notify) {
        setCurrentItem(index, notify, true);
    }

    void setCurrentItem(int index, boolean notify, boolean moveIndicator) {
        // An out-of-range index is stored but not applied to any child. Once children are added,
        // onViewAdded's updateSelected marks the matching child.
        if (index < 0 || index >= getChildCount()) {
            currentIndex = index;
            return;
        }
        int from = currentIndex;
        currentIndex = index;
        updateSelected();
        if (moveIndicator) {
            tabIndicator.set_targetIndex(index);
        }
        // The pager is told only about a real change, and it gets the old index so it can choose
        // smooth scrolling.
        if (notify && viewPagerDelegate != null && from != index) {
            viewPagerDelegate.setCurrentIndex(from, index);
        }
    }

    void onPageScrolled(int position, float positionOffset) {
        tabIndicator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Zero width plus weight 1 gives every tab an equal share. The cast assumes LinearLayout
        // params.
        if (itemEquWidth) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.width = 0;
            params.weight = 1;
        }
        // indexOfChild is looked up at click time, so the index stays correct even after children
        // are reordered.
        child.setOnClickListener(v -> setCurrentItem(indexOfChild(v), true));
        // Without a pager, the first tab added becomes selected. With a pager, the selection comes
        // from the delegate.
        if (currentIndex < 0 && viewPagerDelegate == null) {
            currentIndex = 0;
        }
        updateSelected();
    }

    private void updateSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = i == currentIndex;
            child.setSelected(selected);
            if (hasTextColor && child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? selectColor : deselectColor);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the indicator sits on top of the tabs.
        tabIndicator.draw(canvas);
    }
}
