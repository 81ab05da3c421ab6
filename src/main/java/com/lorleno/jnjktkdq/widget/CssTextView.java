/*
 * Makes every occurrence of a keyword in the view's current text clickable and recolored, and
 * reports the keyword through OnCssUrlClick when it is tapped. setTextClick rebuilds the text as a
 * SpannableString copied from the current text, which keeps spans already on it, so calls for
 * different keywords stack. The text must be set before calling.
 */
package com.lorleno.jnjktkdq.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字中的关键字可点击（如 《服务协议》《隐私政策》）
 */
public class CssTextView extends AppCompatTextView {

    /**
     * The callback receives the matched keyword itself, not any URL.
     */
    public interface OnCssUrlClick {
        void onClick(String url);
    }

    public CssTextView(Context context) {
        super(context);
    }

    public CssTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CssTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 给当前文字中的 keyword 加上点击事件和颜色，可多次调用，之前加的保留
     */
    public void setTextClick(String keyword, OnCssUrlClick listener, boolean underline, @ColorInt int color) {
        CharSequence text = getText();
        // Null or empty text or keyword leaves the view unchanged. An empty keyword would match at
        // the same index forever without advancing.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String content = text.toString();
        int index = content.indexOf(keyword);
        while (index >= 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onClick(keyword);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so matches never overlap. Example:
            // "aa" in "aaaa" gets spans at 0 and 2.
            index = content.indexOf(keyword, index + keyword.length());
        }
        setText(spannable);
        // The link movement method is what routes taps to ClickableSpan. The transparent highlight
        // hides the pressed background it would otherwise draw.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }
}
