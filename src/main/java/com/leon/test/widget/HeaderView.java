/*
 * Builds a title bar from an inflated layout and sets it up once from XML attributes: the title
 * text, an optional right button, and an add-diary mode that swaps the title for another layout.
 * It also sizes a spacer image to the status bar height. Clicks are forwarded to two optional
 * listeners: back and right go to one, and the two add-diary buttons go to the other.
 */
package com.leon.test.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.utils.ScreenUtils;
import com.leon.test.listener.OnAddDiaryHeaderViewListener;
import com.leon.test.listener.OnHeaderViewListener;

public class HeaderView extends LinearLayout {
    private OnHeaderViewListener onHeaderViewListener;
    private OnAddDiaryHeaderViewListener onAddDiaryHeaderViewListener;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_btn_tv)
    TextView right_btn_tv;
    @BindView(R.id.status_bar_iv)
    ImageView status_bar_iv;
    @BindView(R.id.add_diary_layout)
    LinearLayout add_diary_layout;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化视图
        View view = LayoutInflater.from(context).inflate(R.layout.layout_header_view, this);

        // 接收属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        // Attributes are read and the TypedArray is recycled before binding; a missing title or
        // right text reads as null, which TextUtils.isEmpty treats as empty.
        String title = typedArray.getString(R.styleable.HeaderView_header_bar_title);
        String rightBtnText = typedArray.getString(R.styleable.HeaderView_header_right_text);
        boolean addDiaryMode = typedArray.getBoolean(R.styleable.HeaderView_header_add_diary_mode,false);
        typedArray.recycle();
        ButterKnife.bind(view);

        // 设置标题
        if(!TextUtils.isEmpty(title)){
            title_tv.setText(title);
        }

        if(!TextUtils.isEmpty(rightBtnText)){
            right_btn_tv.setVisibility(VISIBLE);
            right_btn_tv.setText(rightBtnText);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift when it has no text.
            right_btn_tv.setVisibility(INVISIBLE);
        }

        // In add-diary mode the title is hidden with GONE and add_diary_layout is shown instead;
        // otherwise the reverse.
        if(addDiaryMode){
            title_tv.setVisibility(GONE);
            add_diary_layout.setVisibility(VISIBLE);
        } else {
            title_tv.setVisibility(VISIBLE);
            add_diary_layout.setVisibility(GONE);
        }

        // The spacer spans the full width and is exactly as tall as the status bar, pushing the
        // bar's content below it.
        int height = ScreenUtils.getInstance().getStatusBarHeight(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        status_bar_iv.setLayoutParams(layoutParams);
    }

    public void setTitle(String title){
        // Only the text changes, so in add-diary mode the title stays hidden.
        title_tv.setText(title);
    }

    @OnClick(R.id.back_layout)
    public void backClick(){
        // Clicks do nothing until a listener is set, and a setter call replaces any earlier
        // listener.
        if (onHeaderViewListener != null) {
            onHeaderViewListener.onBack();
        }
    }

    @OnClick(R.id.right_btn_tv)
    public void rightClick(){
        if (onHeaderViewListener != null) {
            onHeaderViewListener.onRight();
        }
    }

    @OnClick(R.id.che_xiao_tv)
    public void cheXiaoClick(){
        // These two buttons report only to the add-diary listener, never to onHeaderViewListener.
        if (onAddDiaryHeaderViewListener != null) {
            onAddDiaryHeaderViewListener.onCheXiao();
        }
    }

    @OnClick(R.id.hui_fu_tv)
    public void huiFuClick(){
        if (onAddDiaryHeaderViewListener != null) {
            onAddDiaryHeaderViewListener.onHuiFu();
        }
    }

    public void setOnHeaderViewListener(OnHeaderViewListener onHeaderViewListener) {
        this.onHeaderViewListener = onHeaderViewListener;
    }

    public void setOnAddDiaryHeaderViewListener(OnAddDiaryHeaderViewListener onAddDiaryHeaderViewListener) {
        this.onAddDiaryHeaderViewListener = onAddDiaryHeaderViewListener;
    }
}
