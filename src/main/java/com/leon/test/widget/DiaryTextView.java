/*
 * A custom view draws one line of text over a filled rectangle, using colours and an optional font
 * file supplied through setTextParams. The first time onDraw finds non-empty text, it paints the
 * text and then hands the shared paint, the text, the rectangle size, the background colour and
 * the padding to a worker thread that builds a bitmap. When that finishes, a call posted back to
 * the view clears the text and the flag, so the next draw is blank. The creatingImage flag is set
 * in onDraw and cleared in a posted reset, and it limits each text to one bitmap job.
 */
package com.leon.test.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.base.R;
import com.leon.core.utils.ThreadPoolUtils;
import com.leon.test.utils.DiaryTextUtils;

public class DiaryTextView extends View {

    /**
     * These are the fixed x and y of the text baseline in view pixels, and the background
     * rectangle is laid out around TEXT_LEFT.
     */
    private final int TEXT_LEFT = 100;
    private final int TEXT_TOP = 100;

    private Paint textPaint, textRectPaint;
    private Rect textRect;
    private String text;
    private Typeface typeface;
    private int background_color = 0, text_color = 0, padding;
    /**
     * This stays true from when a bitmap job is queued until its posted reset runs, so further
     * redraws do not start more jobs.
     */
    private boolean creatingImage;

    public DiaryTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getContext().getResources().getColor(R.color.black));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(5);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.sp_18));

        textRect = new Rect();
        textRectPaint = new Paint();
        textRectPaint.setAntiAlias(true);
        textRectPaint.setStyle(Paint.Style.FILL);
        // setTextParams replaces this zero alpha, because setColor there applies the background
        // colour's own alpha.
        textRectPaint.setAlpha(0);

        padding = (int) getContext().getResources().getDimension(R.dimen.dp_8);
    }

    /**
     * Each channel goes to Color.argb, so each is expected in 0 to 255.
     */
    public void setTextParams(String text, String fontPath, int text_color_alpha, int text_color_red, int text_color_green, int text_color_blue,
                               int text_background_color_alpha, int text_background_color_red, int text_background_color_green, int text_background_color_blue) {
        Log.d("text_params", "text_color_alpha " + text_color_alpha + " , text_color_red " + text_color_red + " , text_color_green " + text_color_green + " , " + text_color_blue);

        this.text = text;
        this.text_color = Color.argb(text_color_alpha, text_color_red, text_color_green, text_color_blue);
        this.background_color = Color.argb(text_background_color_alpha, text_background_color_red, text_background_color_green, text_background_color_blue);

        Log.d("text_params", "text_background_color_alpha " + text_background_color_alpha + " , text_background_color_red " + text_background_color_red + " , text_background_color_green "
                + text_background_color_green + " , text_background_color_blue " + text_background_color_blue);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        final float top = fm.ascent;
        final float bottom = fm.descent;
        float textWidth = textPaint.measureText(text);

        // The rectangle is the measured width and the ascent-to-descent height plus padding on
        // every side. For example, width 200, ascent -40, descent 10 and padding 16 give left 84,
        // top 16, right 316 and bottom 98.
        textRect.left = TEXT_LEFT - padding;
        textRect.top = padding;
        textRect.right = textRect.left + Math.round(textWidth) + padding * 2;
        textRect.bottom = textRect.top + Math.round(bottom - top) + padding * 2;

        if (!TextUtils.isEmpty(fontPath))
        {
            typeface = Typeface.createFromFile(fontPath);
            textPaint.setTypeface(typeface);
        }

        textPaint.setColor(text_color);
        textRectPaint.setColor(background_color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null or empty text, including after reset, draws nothing and starts no job.
        if (!TextUtils.isEmpty(text)) {
            canvas.drawRect(textRect, textRectPaint);
            canvas.drawText(text, TEXT_LEFT, TEXT_TOP, textPaint);
            canvas.save();

            createTextImage();
        }
    }

    private void reset() {
        // Clearing the text before the redraw makes onDraw skip both drawing and another bitmap
        // job.
        this.text = null;
        this.creatingImage = false;

        postInvalidate();
    }

    // Renders the current text to a bitmap on a worker thread once, then clears the view on the UI thread.
    private void createTextImage() {
        if (creatingImage) {
            return;
        }
        creatingImage = true;
        // The local copy pins the string seen at this draw, so a later reset or setTextParams does
        // not change what the worker renders.
        final String text = this.text;
        ThreadPoolUtils.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DiaryTextUtils.getInstance().createBitmap(getContext(), textPaint, text, textRect.width(), textRect.height(), background_color, padding);

                // post hands reset back to the view's thread only after createBitmap returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
            }
        });
    }
}
