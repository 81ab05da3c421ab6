/*
 * Builds a title bar in code: a square back icon at the start and a single-line bold title in the
 * center, both tinted with one color from XML. The bar is 48dp tall plus padding unless the parent
 * gives an exact height. Tapping the icon finishes the Activity found by unwrapping the view's
 * Context, and setTitle and getTitle read and write the title view.
 */
package com.lorleno.jnjktkdq.widget.titlbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorleno.jnjktkdq.R;

/**
 * 标题栏：左边返回键（关闭所在的 Activity），中间标题
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final ImageView mLeftView;
    private final TextView mTitleView;
    /**
     * 48dp in pixels, used as the icon's square size, the title's side margins and the default bar
     * height.
     */
    private final int mBarHeight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = (int) (48 * density);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        CharSequence title = array.getText(R.styleable.TitleBar_android_title);
        int color = array.getColor(R.styleable.TitleBar_android_textColor, Color.parseColor("#333333"));
        array.recycle();

        mLeftView = new ImageView(context);
        mLeftView.setId(R.id.title_bar_back);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER);
        mLeftView.setImageResource(R.drawable.widget_ic_back);
        // Tints the back icon with the same color as the title text.
        mLeftView.setColorFilter(color);
        mLeftView.setContentDescription("返回");
        mLeftView.setOnClickListener(this);
        addView(mLeftView, new LayoutParams(mBarHeight, mBarHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = new TextView(context);
        mTitleView.setId(R.id.title_bar_title);
        mTitleView.setTextColor(color);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.getPaint().setFakeBoldText(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Side margins equal to the icon size keep the title centered and clear of the icon. Long
        // titles end in an ellipsis.
        titleParams.leftMargin = mBarHeight;
        titleParams.rightMargin = mBarHeight;
        addView(mTitleView, titleParams);
        mTitleView.setText(title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any non-exact height, such as wrap_content, becomes the bar height plus padding.
        // Example: density 2 and no padding gives 96 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mBarHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftView) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Unwraps context wrappers until an Activity is found. If the chain ends without one, null
        // is returned and the tap does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
