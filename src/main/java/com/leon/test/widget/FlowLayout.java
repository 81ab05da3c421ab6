/*
 * Places children left to right and wraps them into rows that must fit within the width minus
 * right padding. onMeasure measures the children, then compute works out every child's rectangle
 * and stores it as that child's tag, and onLayout only reads those tags. onLayout therefore
 * depends on a preceding measure pass. The layout-param overrides make sure each child carries
 * MarginLayoutParams, which compute casts to.
 */
package com.leon.test.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 测量View
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先测量子View
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 自行测量
        int widthSpace_value = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpace_mode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpace_mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpace_value = MeasureSpec.getSize(heightMeasureSpec);
        // The wrap limit is the offered width minus right padding, used under both EXACTLY and
        // AT_MOST.
        Map<String, Integer> map = compute(widthSpace_value - getPaddingRight());
        int w = 0, h = 0;
        // EXACTLY takes the offered size and AT_MOST takes the computed content width; an
        // UNSPECIFIED width matches neither case, so w stays 0.
        switch (widthSpace_mode) {
            case MeasureSpec.EXACTLY: //@layout值为确切值，或为match_parent
                w = widthSpace_value;
                break;
            case MeasureSpec.AT_MOST: //@layout中为wrap_content,或min..的值
                w = map.get("allChildWidth");
                break;
        }
        switch (heightSpace_mode) {
            case MeasureSpec.EXACTLY: //@layout值为确切值，或为match_parent
                h = heightSpace_value;
                break;
            case MeasureSpec.AT_MOST: //@layout中为wrap_content,或min..的值
                h = map.get("allChildHeight");
                break;
            case MeasureSpec.UNSPECIFIED: //未指定
                // 父类未指定大小,按子控件总高度
                h = map.get("allChildHeight");
                break;
        }
        setMeasuredDimension(w, h);
    }

    /**
     * 布局View
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each rectangle was stored in compute during onMeasure, so the l, t, r, b arguments are
        // not used here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = (Rect) getChildAt(i).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Only MarginLayoutParams are accepted; other params go through generateLayoutParams and are
     * wrapped, so the cast in compute holds.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Returns the content width and height under fixed string keys, and as a side effect
     * overwrites every child's tag with its rectangle. With no children the width is the left
     * padding and the height is the top plus bottom padding.
     */
    private Map<String, Integer> compute(int maxWidth) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childMaxHeight = 0; //每一行的最大高度 也就是所有子控件的高度
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            //在viewGroup.LayoutParams基础上加了边距属性
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            //子控件占据的宽度和高度
            int childWidth = measuredWidth + params.leftMargin + params.rightMargin;
            int childHeight = measuredHeight + params.topMargin + params.bottomMargin;
            //放不下当前view时换行
            if (childLeft + childWidth > maxWidth) {
                childLeft = getPaddingLeft();
                //顶点y 也等于上一行的最大高度 + 间距等等
                childTop += childMaxHeight;
                //新行最高值换成当前的值
                childMaxHeight = childHeight;
                //只要有一次换行的,就不是一行
                first = false;
            }
            //每一行最高的view的高度为这一行的每一个view的高度
            childMaxHeight = Math.max(childMaxHeight, childHeight);
            //换行后,顶点x 要计算上当前的宽度
            childLeft += childWidth;
            //存储数据(其实layout时传的四个参数我们要的就是xy值,所以干脆用rect存储了)
            //childLeft - childWidth + params.leftMargin  表示当前这个view左侧的x值
            //childLeft - params.rightMargin 表示当前view的右侧x值
            //当前这一行的y值 + params.topMargin 是当前控件的顶部y值
            //顶部 + 自身高度 - param.bottom, 就是底部y值
            child.setTag(new Rect(childLeft - childWidth + params.leftMargin, childTop + (params.topMargin), (childLeft - (params.rightMargin)), childTop + childHeight - (params.bottomMargin)));
        }
        Map<String, Integer> sizeMap = new HashMap<>();
        // A single row reports the right edge of the last child's margin as its width; once any
        // wrap happens, the full maxWidth is reported.
        if (first) {
            sizeMap.put("allChildWidth", childLeft);
        } else {
            sizeMap.put("allChildWidth", maxWidth);
        }
        sizeMap.put("allChildHeight", childTop + childMaxHeight + getPaddingBottom()); //子控件总高度
        return sizeMap;
    }
}
