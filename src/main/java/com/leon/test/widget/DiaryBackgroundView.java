/*
 * Draws one background bitmap scaled to fit inside the view less a margin on every side, keeping
 * its aspect ratio and placing it at the top-left margin corner. The view size comes either from
 * the first measurement or from the three-argument setter. Measured sizes are also written into a
 * DiaryBackgroundViewParam, which the one-argument setter returns. A bitmap set before measurement
 * is rescaled once the size is known.
 */
package com.leon.test.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.base.R;
import com.leon.test.model.DiaryBackgroundViewParam;

public class DiaryBackgroundView extends View {
    private Bitmap backgroundBitmap;
    private Matrix backgroundBitmapMatrix;
    /**
     * Zero means not yet known. onMeasure fills each size only while it is zero, so later
     * measurements never change it.
     */
    private int diaryViewWidth;
    private int diaryViewHeight;
    /**
     * Gap in pixels kept on each side, read from a dimension resource.
     */
    private int margin;
    private DiaryBackgroundViewParam viewParam;

    public DiaryBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewParam = new DiaryBackgroundViewParam();
        margin = (int) getContext().getResources().getDimension(R.dimen.dp_0);
    }

    /**
     * Requires a non-null bitmap. Before the size is known the view ratio divides by zero and the
     * scale is meaningless; onMeasure corrects this by calling again.
     */
    public DiaryBackgroundViewParam setDiaryBackground(Bitmap bm) {
        backgroundBitmap = bm;
        backgroundBitmapMatrix = new Matrix();
        float backgroundBitmapWidth = backgroundBitmap.getWidth();
        float backgroundBitmapHeight = backgroundBitmap.getHeight();
        float scale;
        // Fits the limiting side: a bitmap that is relatively taller than the view scales by
        // height, otherwise by width. For a 1000 by 2000 view (ratio 2), a 500 by 500 bitmap
        // (ratio 1) and a margin of 10, the width branch gives (1000 - 20) / 500 = 1.96.
        if (backgroundBitmapHeight / backgroundBitmapWidth >= (float) diaryViewHeight / diaryViewWidth) {
            scale = (diaryViewHeight - margin * 2) / backgroundBitmapHeight;
        } else {
            scale = (diaryViewWidth - margin * 2) / backgroundBitmapWidth;
        }
        backgroundBitmapMatrix.setScale(scale, scale);
        // Translating after scaling puts the scaled top-left corner at (margin, margin).
        backgroundBitmapMatrix.postTranslate(margin, margin);
        invalidate();
        return viewParam;
    }

    /**
     * Setting the size here keeps onMeasure from replacing it, but viewParam is not updated.
     */
    public void setDiaryBackground(Bitmap bm, int viewWidth, int viewHeight) {
        backgroundBitmap = bm;
        diaryViewWidth = viewWidth;
        diaryViewHeight = viewHeight;
        backgroundBitmapMatrix = new Matrix();
        float backgroundBitmapWidth = backgroundBitmap.getWidth();
        float backgroundBitmapHeight = backgroundBitmap.getHeight();
        float scale;
        if (backgroundBitmapHeight / backgroundBitmapWidth >= (float) diaryViewHeight / diaryViewWidth) {
            scale = (diaryViewHeight - margin * 2) / backgroundBitmapHeight;
        } else {
            scale = (diaryViewWidth - margin * 2) / backgroundBitmapWidth;
        }
        backgroundBitmapMatrix.setScale(scale, scale);
        backgroundBitmapMatrix.postTranslate(margin, margin);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, backgroundBitmapMatrix, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read before the sizes are filled, so an earlier bitmap is rescaled only on the measure
        // that first supplies the size.
        boolean unmeasured = diaryViewWidth == 0 || diaryViewHeight == 0;
        if (diaryViewWidth == 0) {
            diaryViewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewParam.setWidth(diaryViewWidth);
        }
        if (diaryViewHeight == 0) {
            diaryViewHeight = MeasureSpec.getSize(heightMeasureSpec);
            viewParam.setHeight(diaryViewHeight);
        }
        // 测量前设置的背景图,按测得的大小重新缩放
        if (unmeasured && backgroundBitmap != null) {
            setDiaryBackground(backgroundBitmap);
        }
    }
}
