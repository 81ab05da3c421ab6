/*
 * Removes the extra spacing the text layout leaves below the last line. After the normal measure,
 * it shrinks the measured height by the gap between the bottom of the last line's bounds and the
 * bottom of its font descent.
 */
package com.lorleno.jnjktkdq.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 去掉最后一行多出的行间距
 */
public class LastLineSpaceTextView extends AppCompatTextView {

    private final Rect mRect = new Rect();

    public LastLineSpaceTextView(Context context) {
        super(context);
    }

    public LastLineSpaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LastLineSpaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int space = getLastLineSpace();
        if (space > 0) {
            // Only the height shrinks; the measured width is kept as measured.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - space);
        }
    }

    private int getLastLineSpace() {
        Layout layout = getLayout();
        if (layout == null || getLineCount() == 0) {
            return 0;
        }
        // 高度被限制（固定高度、maxLines）时不处理
        if (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() != layout.getHeight()) {
            return 0;
        }
        int lastLine = getLineCount() - 1;
        // getLineBounds returns the last line's baseline and fills mRect with that line's bounds.
        // Example: baseline 100, descent 8 and bounds bottom 118 trim 10 px.
        int baseline = getLineBounds(lastLine, mRect);
        int textBottom = baseline + getPaint().getFontMetricsInt().descent;
        // A negative gap is treated as 0, so the view never grows.
        return Math.max(0, mRect.bottom - textBottom);
    }
}
