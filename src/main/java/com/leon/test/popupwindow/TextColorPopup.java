/*
 * Shows a text-colour picker popup over most of the screen and reports each choice to the caller
 * as an alpha plus a colour resource id. It has two modes that share one RecyclerView and adapter.
 * List mode is a horizontal strip of swatches. Its first entry is not a colour, and picking it
 * switches to board mode: a 7-column grid of more swatches with an opacity seek bar. The current
 * alpha and colour id live in fields. Every swatch pick and every seek-bar change sends both
 * values to the listener. Back leaves board mode before it closes the popup.
 */
package com.leon.test.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.utils.Const;
import com.leon.core.utils.ScreenUtils;
import com.leon.test.adapter.TextColorAdapter;
import com.leon.test.listener.OnTextColorAdapterListener;
import com.leon.test.listener.OnTextColorListener;
import com.leon.test.model.TextColor;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体颜色
 */
public class TextColorPopup extends PopupWindow implements View.OnClickListener, OnTextColorAdapterListener, SeekBar.OnSeekBarChangeListener {
    private View view;
    /**
     * The id names of the views below follow the layout resource ids that they are looked up by.
     */
    private LinearLayout back_layout;
    private TextView right_btn_tv;
    private RecyclerView color_rv;
    /**
     * Both layout managers are built once and swapped on the same RecyclerView when the mode
     * changes, so the scroll setup is not rebuilt on every switch.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private TextColorAdapter textColorAdapter;
    /**
     * Swatches for list mode; its first entry is the entry that opens the board.
     */
    private List<TextColor> color_list = new ArrayList<>();
    /**
     * Swatches for board mode, shown in the grid after the first list entry is picked.
     */
    private List<TextColor> color_board_list = new ArrayList<>();
    /**
     * Current mode; it decides whether Back returns to list mode or dismisses the popup.
     */
    private int textColorModel = Const.TEXT_COLOR_MODEL_LIST;
    private SeekBar seek_bar;
    private TextView apha_value_tv;
    private LinearLayout apha_layout;
    private LinearLayout color_bg_layout;

    //Text color listener
    private OnTextColorListener onTextColorListener;
    //颜色透明度
    private int alpha = 255;
    //颜色id
    private int color_id = com.base.R.color.black;
    /**
     * Confirm button in the opacity row; it only dismisses, because changes are already reported
     * live.
     */
    private TextView alpha_confirm_tv;
    private Context context;

    /**
     * The order here matters. The content view must be set before initParams, which reads
     * getContentView(). initViews must create the adapter before initData hands it the list mode
     * swatches.
     */
    public TextColorPopup(Context context, OnTextColorListener onTextColorListener) {
        super(context);
        this.onTextColorListener = onTextColorListener;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.popupwindow_text_color, null);
        this.setContentView(view);
        initParams();
        initViews();
        initData();
    }

    private void initViews() {
        back_layout = view.findViewById(R.id.back_layout);
        right_btn_tv = view.findViewById(R.id.right_btn_tv);
        back_layout.setOnClickListener(this);
        right_btn_tv.setOnClickListener(this);

        color_rv = view.findViewById(R.id.color_rv);

        color_bg_layout = view.findViewById(R.id.color_bg_layout);
        apha_layout = view.findViewById(R.id.apha_layout);
        seek_bar = view.findViewById(R.id.seek_bar);
        seek_bar.setOnSeekBarChangeListener(this);
        apha_value_tv = view.findViewById(R.id.apha_value_tv);
        alpha_confirm_tv = view.findViewById(R.id.alpha_confirm_tv);
        alpha_confirm_tv.setOnClickListener(this);

        // The horizontal manager serves list mode, and the 7-column grid manager serves board
        // mode.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        gridLayoutManager = new GridLayoutManager(context, 7);

        color_rv.setLayoutManager(linearLayoutManager);
        textColorAdapter = new TextColorAdapter(context);
        textColorAdapter.setOnTextColorAdapterListener(this);
        color_rv.setAdapter(textColorAdapter);
    }

    private void initData() {
        // The third argument marks whether an entry is a real colour. This first entry is false
        // and has 0 as its colour id, so onTextColorSelected treats it as the switch to board mode
        // and never reports it.
        color_list.add(new TextColor(R.mipmap.text_color_multi, 0, false));
        color_list.add(new TextColor(R.drawable.text_color_ff4d45, R.color.text_color_ff4d45, true));
        color_list.add(new TextColor(R.drawable.text_color_4dcc2c, R.color.text_color_4dcc2c, true));
        color_list.add(new TextColor(R.drawable.text_color_ffcf16, R.color.text_color_ffcf16, true));
        color_list.add(new TextColor(R.drawable.text_color_fda310, R.color.text_color_fda310, true));
        color_list.add(new TextColor(R.drawable.text_color_199af4, R.color.text_color_199af4, true));
        color_list.add(new TextColor(R.drawable.text_color_bc5fd1, R.color.text_color_bc5fd1, true));
        color_list.add(new TextColor(R.drawable.text_color_eed6d2, R.color.text_color_eed6d2, true));

        color_board_list.add(new TextColor(R.drawable.text_color_ffffff, R.color.text_color_ffffff, true));
        color_board_list.add(new TextColor(R.drawable.text_color_eaff56, R.color.text_color_eaff56, true));
        color_board_list.add(new TextColor(R.drawable.text_color_00bc12, R.color.text_color_00bc12, true));
        color_board_list.add(new TextColor(R.drawable.text_color_ff461f, R.color.text_color_ff461f, true));
        color_board_list.add(new TextColor(R.drawable.text_color_70f3ff, R.color.text_color_70f3ff, true));
        color_board_list.add(new TextColor(R.drawable.text_color_3d3b4f, R.color.text_color_3d3b4f, true));
        color_board_list.add(new TextColor(R.drawable.text_color_3b2e7e, R.color.text_color_3b2e7e, true));
        color_board_list.add(new TextColor(R.drawable.text_color_e9e7ef, R.color.text_color_e9e7ef, true));
        color_board_list.add(new TextColor(R.drawable.text_color_fff143, R.color.text_color_fff143, true));
        color_board_list.add(new TextColor(R.drawable.text_color_0eb83a, R.color.text_color_0eb83a, true));
        color_board_list.add(new TextColor(R.drawable.text_color_ff2d51, R.color.text_color_ff2d51, true));
        color_board_list.add(new TextColor(R.drawable.text_color_44cef6, R.color.text_color_44cef6, true));
        color_board_list.add(new TextColor(R.drawable.text_color_75664d, R.color.text_color_75664d, true));
        color_board_list.add(new TextColor(R.drawable.text_color_4a4266, R.color.text_color_4a4266, true));
        color_board_list.add(new TextColor(R.drawable.text_color_f0f0f4, R.color.text_color_f0f0f4, true));
        color_board_list.add(new TextColor(R.drawable.text_color_faff72, R.color.text_color_faff72, true));
        color_board_list.add(new TextColor(R.drawable.text_color_057748, R.color.text_color_057748, true));
        color_board_list.add(new TextColor(R.drawable.text_color_ff4777, R.color.text_color_ff4777, true));
        color_board_list.add(new TextColor(R.drawable.text_color_1685a9, R.color.text_color_1685a9, true));
        color_board_list.add(new TextColor(R.drawable.text_color_665757, R.color.text_color_665757, true));
        color_board_list.add(new TextColor(R.drawable.text_color_8d4bbb, R.color.text_color_8d4bbb, true));
        color_board_list.add(new TextColor(R.drawable.text_color_e9f1f6, R.color.text_color_e9f1f6, true));
        color_board_list.add(new TextColor(R.drawable.text_color_c9dd22, R.color.text_color_c9dd22, true));
        color_board_list.add(new TextColor(R.drawable.text_color_00e09e, R.color.text_color_00e09e, true));
        color_board_list.add(new TextColor(R.drawable.text_color_c93756, R.color.text_color_c93756, true));
        color_board_list.add(new TextColor(R.drawable.text_color_177cb0, R.color.text_color_177cb0, true));
        color_board_list.add(new TextColor(R.drawable.text_color_161823, R.color.text_color_161823, true));
        color_board_list.add(new TextColor(R.drawable.text_color_b0a4e3, R.color.text_color_b0a4e3, true));

        // The popup always opens in list mode, matching the linear manager set in initViews.
        textColorModel = Const.TEXT_COLOR_MODEL_LIST;
        textColorAdapter.setList(color_list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alpha_confirm_tv:
                dismiss();
                break;
            case R.id.back_layout:
                // In board mode, Back undoes each step of the switch made in onTextColorSelected:
                // it clears the background, hides the opacity row, restores the horizontal manager
                // and reloads the list swatches. Only in list mode does Back dismiss.
                if (textColorModel == Const.TEXT_COLOR_MODEL_BOARD) {
                    color_bg_layout.setBackground(null);
                    apha_layout.setVisibility(View.GONE);
                    color_rv.setLayoutManager(linearLayoutManager);
                    textColorModel = Const.TEXT_COLOR_MODEL_LIST;
                    textColorAdapter.setList(color_list);
                } else {
                    dismiss();
                }
                break;
            case R.id.right_btn_tv:
                dismiss();
                break;
        }
    }

    @Override
    public void onTextColorSelected(TextColor textColor) {
        // Picking the non-colour entry switches to board mode. Picking any real colour stores its
        // id and reports it together with whatever alpha the seek bar last produced, which is 255
        // if the bar was never moved.
        if (!textColor.isColor()) {//不是颜色 显示调色板
            // The board gets a swatch drawable as its background, and the opacity row is shown
            // only in this mode.
            color_bg_layout.setBackground(context.getResources().getDrawable(R.drawable.text_color_ffffff));
            apha_layout.setVisibility(View.VISIBLE);
            color_rv.setLayoutManager(gridLayoutManager);
            textColorModel = Const.TEXT_COLOR_MODEL_BOARD;
            textColorAdapter.setList(color_board_list);
        } else {//是颜色
            color_id = textColor.getColor_id();
            if (onTextColorListener != null) {
                onTextColorListener.onTextColor(alpha, color_id);
            }
        }
    }

    /**
     * The seek bar value is treated as a transparency percentage and turned into a 0–255 alpha.
     * For example, a progress of 40 gives round(102.0) = 102, so alpha is 255 − 102 = 153. A
     * progress of 0 gives 255, and 100 gives 0. The fromUser flag is ignored, so changes made in
     * code are reported as well. The colour sent is the last one picked, or the default black id.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        apha_value_tv.setText(progress + "%");
        alpha = 255 - Math.round(progress * 2.55f);

        if (onTextColorListener != null) {
            onTextColorListener.onTextColor(alpha, color_id);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Init PopupWindow parms
     */
    private void initParams() {
        // The popup spans the full screen width and the screen height minus twice dp_80. The
        // dimension is cast to int before doubling. For example, a 2000 px screen with dp_80 at
        // 240.5 px gives 2000 − 480 = 1520.
        int screenHeight = ScreenUtils.getInstance().getScreenHeight(context);
        int bottomHeight = (int) context.getResources().getDimension(com.base.R.dimen.dp_80) * 2;
        this.setWidth(ScreenUtils.getInstance().getScreenWidth(context));
        this.setHeight(screenHeight - bottomHeight);
        this.setFocusable(true);
        // A non-null background drawable, even one wrapping a null bitmap, is what lets a
        // PopupWindow dismiss on outside touches and the back key.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        this.setOutsideTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touch is set true just above, so this branch is skipped and the
                // interceptor returns false. Touches then flow through normal PopupWindow
                // handling, which includes dismissing on an outside tap.
                if (!TextColorPopup.this.isOutsideTouchable()) {
                    View contentView = TextColorPopup.this.getContentView();
                    if (contentView != null) {
                        contentView.dispatchTouchEvent(event);
                    }
                }

                return TextColorPopup.this.isFocusable() && !TextColorPopup.this.isOutsideTouchable();
            }
        });
        this.getContentView().setFocusableInTouchMode(true);
        // The key listener consumes nothing, so key events, including back, fall through to the
        // default handling.
        this.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // Needed input mode with adjust-resize lets the window resize around a soft keyboard
        // instead of being covered by it.
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
