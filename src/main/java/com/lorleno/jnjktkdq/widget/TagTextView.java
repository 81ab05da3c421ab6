/*
 * Prefixes text with rounded-rectangle tag badges. setContentAndTag appends each non-empty tag as
 * plain characters covered by its own TagSpan, then appends the content and sets the result.
 * TagSpan replaces its characters with a badge: the colors, text size and corner radius come from
 * XML, while the horizontal padding and trailing margin are fixed from density. getSize reserves
 * the badge width plus the margin on the line, and draw paints the background and the tag text,
 * both centered on the line's text.
 */
package com.lorleno.jnjktkdq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorleno.jnjktkdq.R;

import java.util.List;

/**
 * 文字前面带标签（如 判断/单选/多选）的 TextView
 */
public class TagTextView extends AppCompatTextView {

    private int tagBackgroundColor;
    private int tagTextColor;
    private float tagTextSize;
    private float tagRadius;
    private float tagPaddingH;
    private float tagMargin;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs) {
        // The platform textViewStyle is used as the default style, so normal TextView styling
        // still applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TagTextView);
        tagBackgroundColor = array.getColor(R.styleable.TagTextView_tag_background_color, Color.parseColor("#3080F0"));
        tagTextColor = array.getColor(R.styleable.TagTextView_tag_text_color, Color.WHITE);
        // The default tag text size is 80% of the view's text size at construction time. Example:
        // 20px gives 16px.
        tagTextSize = array.getDimension(R.styleable.TagTextView_tag_text_size, getTextSize() * 0.8f);
        tagRadius = array.getDimension(R.styleable.TagTextView_tag_radius, 4 * density);
        array.recycle();
        // Padding and margin are fixed per density and are not read from XML.
        tagPaddingH = 5 * density;
        tagMargin = 4 * density;
    }

    /**
     * 设置内容和标签，标签依次显示在内容前面
     */
    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                // Null or empty tags add no characters and no span.
                if (tag == null || tag.length() == 0) {
                    continue;
                }
                int start = builder.length();
                builder.append(tag);
                // Each tag gets its own span over only its own characters, so adjacent tags draw
                // as separate badges.
                builder.setSpan(new TagSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }

    private final class TagSpan extends ReplacementSpan {

        /**
         * Each call copies the paint of the surrounding text and then overrides only the size, so
         * typeface and similar settings follow the text.
         */
        private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rectF = new RectF();

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            tagPaint.set(paint);
            tagPaint.setTextSize(tagTextSize);
            // Example: with tag text 30px wide at density 2, the padding adds 10 on each side and
            // the margin adds 8, reserving 58 px. fm is left untouched, so line height comes from
            // the surrounding text.
            return (int) (tagPaint.measureText(text, start, end) + tagPaddingH * 2 + tagMargin);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            tagPaint.set(paint);
            tagPaint.setTextSize(tagTextSize);
            Paint.FontMetrics textMetrics = paint.getFontMetrics();
            Paint.FontMetrics tagMetrics = tagPaint.getFontMetrics();
            float width = tagPaint.measureText(text, start, end) + tagPaddingH * 2;
            // 标签与正文垂直居中对齐
            float centerY = y + (textMetrics.ascent + textMetrics.descent) / 2f;
            // The badge height is the tag font height plus half the horizontal padding.
            float tagHeight = tagMetrics.descent - tagMetrics.ascent + tagPaddingH / 2f;
            // The rect width excludes tagMargin, so the margin stays as a blank gap after the
            // badge.
            rectF.set(x, centerY - tagHeight / 2f, x + width, centerY + tagHeight / 2f);
            tagPaint.setColor(tagBackgroundColor);
            canvas.drawRoundRect(rectF, tagRadius, tagRadius, tagPaint);
            tagPaint.setColor(tagTextColor);
            // Chooses the tag baseline so the tag glyphs' ascent-to-descent band is centered on
            // centerY.
            float baseline = centerY - (tagMetrics.ascent + tagMetrics.descent) / 2f;
            canvas.drawText(text, start, end, x + tagPaddingH, baseline, tagPaint);
        }
    }
}
