/*
 * A custom view that hands sticker bitmaps, touch input and drawing to the StickerViewUtils
 * singleton, serving only as its canvas and event source.
 */
package com.leon.test.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.leon.test.utils.StickerViewUtils;

public class CoreView extends View {

    public CoreView(Context context, AttributeSet attr) {
        // The singleton is initialized whenever a view is constructed.
        super(context, attr);
        StickerViewUtils.getInstance().init();
    }

    public void addSticker(Bitmap sticker) {
        StickerViewUtils.getInstance().setBitmap(sticker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        StickerViewUtils.getInstance().onTouchEvent(event);
        // Requests a redraw so onDraw shows the state the touch just changed.
        invalidate();
        // Consuming every event keeps the later move and up events of the gesture coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        StickerViewUtils.getInstance().onDraw(canvas);
    }

}
