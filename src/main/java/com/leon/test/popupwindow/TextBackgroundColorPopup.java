/*
 * Lets the user pick a background color and opacity for text in a popup, and reports each choice
 * to a listener as it happens. It opens in list mode, a horizontal strip of eight entries. The
 * first entry is not a color: picking it switches to board mode, a seven-column grid of more
 * colors with an opacity slider shown. The last picked color id and the current alpha are state
 * shared by the adapter callback and the slider callback, so each report carries both values. The
 * content view must be set before the window parameters are applied, because that step reads the
 * content view.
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

import com.base.R;
import com.leon.core.utils.Const;
import com.leon.core.utils.ScreenUtils;
import com.leon.test.adapter.TextColorAdapter;
import com.leon.test.listener.OnTextBackgroundColorListener;
import com.leon.test.listener.OnTextColorAdapterListener;
import com.leon.test.model.TextColor;

import java.util.ArrayList;
import java.util.List;

public class TextBackgroundColorPopup extends PopupWindow implements View.OnClickListener, OnTextColorAdapterListener, SeekBar.OnSeekBarChangeListener {

    private LinearLayout back_layout;
    private TextView right_btn_tv;
    private RecyclerView color_rv;
    private LinearLayout color_bg_layout;
    private LinearLayout apha_layout;
    private SeekBar seek_bar;
    private TextView apha_value_tv;
    private TextView alpha_confirm_tv;

    private Context context;
    private View view;

    private List<TextColor> color_list = new ArrayList<>();
    private List<TextColor> color_board_list = new ArrayList<>();
    private TextColorAdapter textColorAdapter;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * Opacity from 0 to 255, starting fully opaque. It is recomputed only in onProgressChanged and
     * is sent with every report, so picking a color reuses whatever opacity the slider last set.
     */
    private int alpha = 255;

    /**
     * Records which list the adapter is showing. onClick reads it to decide whether back returns
     * to the list or dismisses the popup.
     */
    private int textColorModel = Const.TEXT_COLOR_MODEL_LIST;

    private OnTextBackgroundColorListener onTextBackgroundColorListener;
    /**
     * Last color resource id picked from either list. Slider moves made before any pick report
     * this default id.
     */
    private int color_id = R.color.transparent;

    public TextBackgroundColorPopup(Context context, OnTextBackgroundColorListener onTextBackgroundColorListener) {
        super(context);
        this.context = context;
        this.onTextBackgroundColorListener = onTextBackgroundColorListener;
        // The content view is set here because initParams calls getContentView() and would
        // otherwise get no view to configure.
        view = LayoutInflater.from(context).inflate(com.lorleno.jnjktkdq.R.layout.popupwindow_text_background_color, null);
        setContentView(view);

        // initViews must run before initData, because initData calls setList on the adapter that
        // initViews creates.
        initParams();
        initViews();
        initData();
    }

    private void initViews() {
        back_layout = view.findViewById(com.lorleno.jnjktkdq.R.id.back_layout);
        right_btn_tv = view.findViewById(com.lorleno.jnjktkdq.R.id.right_btn_tv);
        back_layout.setOnClickListener(this);
        right_btn_tv.setOnClickListener(this);
        color_rv = view.findViewById(com.lorleno.jnjktkdq.R.id.color_rv);
        color_bg_layout = view.findViewById(com.lorleno.jnjktkdq.R.id.color_bg_layout);
        apha_layout = view.findViewById(com.lorleno.jnjktkdq.R.id.apha_layout);
        seek_bar = view.findViewById(com.lorleno.jnjktkdq.R.id.seek_bar);
        seek_bar.setOnSeekBarChangeListener(this);
        apha_value_tv = view.findViewById(com.lorleno.jnjktkdq.R.id.apha_value_tv);
        alpha_confirm_tv = view.findViewById(com.lorleno.jnjktkdq.R.id.alpha_confirm_tv);
        alpha_confirm_tv.setOnClickListener(this);

        // Both layout managers are built once and kept, so switching modes only swaps which one
        // the RecyclerView uses.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Seven columns, so the 28 board entries fill four rows.
        gridLayoutManager = new GridLayoutManager(context, 7);
        color_rv.setLayoutManager(linearLayoutManager);
        textColorAdapter = new TextColorAdapter(context);
        textColorAdapter.setOnTextColorAdapterListener(this);
        color_rv.setAdapter(textColorAdapter);
    }

    private void initData() {
        // The false flag marks this entry as not a color, and its color id of 0 is never reported.
        // onTextColorSelected opens the board when it is picked.
        color_list.add(new TextColor(com.lorleno.jnjktkdq.R.mipmap.text_color_multi, 0, false));
        color_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_ff4d45, com.lorleno.jnjktkdq.R.color.text_color_ff4d45, true));
        color_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_4dcc2c, com.lorleno.jnjktkdq.R.color.text_color_4dcc2c, true));
        color_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_ffcf16, com.lorleno.jnjktkdq.R.color.text_color_ffcf16, true));
        color_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_fda310, com.lorleno.jnjktkdq.R.color.text_color_fda310, true));
        color_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_199af4, com.lorleno.jnjktkdq.R.color.text_color_199af4, true));
        color_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_bc5fd1, com.lorleno.jnjktkdq.R.color.text_color_bc5fd1, true));
        color_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_eed6d2, com.lorleno.jnjktkdq.R.color.text_color_eed6d2, true));

        // Board entries are all real colors (flag true), so any pick here reports a color and
        // never switches mode again.
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_ffffff, com.lorleno.jnjktkdq.R.color.text_color_ffffff, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_eaff56, com.lorleno.jnjktkdq.R.color.text_color_eaff56, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_00bc12, com.lorleno.jnjktkdq.R.color.text_color_00bc12, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_ff461f, com.lorleno.jnjktkdq.R.color.text_color_ff461f, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_70f3ff, com.lorleno.jnjktkdq.R.color.text_color_70f3ff, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_3d3b4f, com.lorleno.jnjktkdq.R.color.text_color_3d3b4f, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_3b2e7e, com.lorleno.jnjktkdq.R.color.text_color_3b2e7e, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_e9e7ef, com.lorleno.jnjktkdq.R.color.text_color_e9e7ef, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_fff143, com.lorleno.jnjktkdq.R.color.text_color_fff143, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_0eb83a, com.lorleno.jnjktkdq.R.color.text_color_0eb83a, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_ff2d51, com.lorleno.jnjktkdq.R.color.text_color_ff2d51, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_44cef6, com.lorleno.jnjktkdq.R.color.text_color_44cef6, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_75664d, com.lorleno.jnjktkdq.R.color.text_color_75664d, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_4a4266, com.lorleno.jnjktkdq.R.color.text_color_4a4266, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_f0f0f4, com.lorleno.jnjktkdq.R.color.text_color_f0f0f4, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_faff72, com.lorleno.jnjktkdq.R.color.text_color_faff72, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_057748, com.lorleno.jnjktkdq.R.color.text_color_057748, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_ff4777, com.lorleno.jnjktkdq.R.color.text_color_ff4777, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_1685a9, com.lorleno.jnjktkdq.R.color.text_color_1685a9, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_665757, com.lorleno.jnjktkdq.R.color.text_color_665757, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_8d4bbb, com.lorleno.jnjktkdq.R.color.text_color_8d4bbb, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_e9f1f6, com.lorleno.jnjktkdq.R.color.text_color_e9f1f6, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_c9dd22, com.lorleno.jnjktkdq.R.color.text_color_c9dd22, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_00e09e, com.lorleno.jnjktkdq.R.color.text_color_00e09e, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_c93756, com.lorleno.jnjktkdq.R.color.text_color_c93756, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_177cb0, com.lorleno.jnjktkdq.R.color.text_color_177cb0, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_161823, com.lorleno.jnjktkdq.R.color.text_color_161823, true));
        color_board_list.add(new TextColor(com.lorleno.jnjktkdq.R.drawable.text_color_b0a4e3, com.lorleno.jnjktkdq.R.color.text_color_b0a4e3, true));

        // Always starts in list mode, so the first back press dismisses the popup unless the board
        // has been opened.
        textColorModel = Const.TEXT_COLOR_MODEL_LIST;
        textColorAdapter.setList(color_list);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.lorleno.jnjktkdq.R.id.back_layout) {
            // In board mode, back undoes each change onTextColorSelected made when opening the
            // board. The chosen color id and alpha are kept, and nothing is reported.
            if (textColorModel == Const.TEXT_COLOR_MODEL_BOARD) {
                color_bg_layout.setBackground(null);
                apha_layout.setVisibility(View.GONE);
                color_rv.setLayoutManager(linearLayoutManager);
                textColorModel = Const.TEXT_COLOR_MODEL_LIST;
                textColorAdapter.setList(color_list);
            } else {
                dismiss();
            }
        } else if (id == com.lorleno.jnjktkdq.R.id.right_btn_tv
                || id == com.lorleno.jnjktkdq.R.id.alpha_confirm_tv) {
            dismiss();
        }
    }

    @Override
    public void onTextColorSelected(TextColor textColor) {
        // isColor() separates the single non-color list entry, which switches to board mode, from
        // real colors, which are reported.
        if (!textColor.isColor()) {
            // A white-named drawable is used as the board backdrop, and back clears it again by
            // setting null.
            color_bg_layout.setBackground(context.getResources().getDrawable(com.lorleno.jnjktkdq.R.drawable.text_color_ffffff));
            apha_layout.setVisibility(View.VISIBLE);
            color_rv.setLayoutManager(gridLayoutManager);
            textColorModel = Const.TEXT_COLOR_MODEL_BOARD;
            textColorAdapter.setList(color_board_list);
        } else {
            // The current alpha is sent with the new id. For example, after the slider is set to
            // 40, picking a color reports alpha 153 with that color's id.
            color_id = textColor.getColor_id();
            if (onTextBackgroundColorListener != null) {
                onTextBackgroundColorListener.onTextBackgroundColor(alpha, color_id);
            }
        }
    }

    private void initParams() {
        // The cast applies to getDimension() before the doubling. If that dimension is 240 px on a
        // 2000 px tall screen, the height is 2000 - 240 * 2 = 1520 px.
        int height = ScreenUtils.getInstance().getScreenHeight(context) - (int) context.getResources().getDimension(R.dimen.dp_80) * 2;

        this.setWidth(ScreenUtils.getInstance().getScreenWidth(context));
        this.setHeight(height);

        this.setFocusable(true);
        // Gives the window a non-null but empty background. Outside-touch and back-key dismissal
        // rely on the popup having a background set.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        this.setOutsideTouchable(true);
        // Outside touches are enabled just above, so as configured the branch is skipped and the
        // listener returns false. The popup then handles touches itself, and a touch outside
        // dismisses it. Only if outside touches were later disabled would events be forwarded to
        // the content view and consumed while the window is focusable.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isOutsideTouchable()) {
                    View contentView = getContentView();
                    if (null != contentView)
                        contentView.dispatchTouchEvent(event);
                }
                return (isFocusable() && !isOutsideTouchable());
            }
        });
        // The content view takes focus in touch mode so that it receives key events. Its listener
        // returns false, so every key, including back, falls through to the default handling.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // The window requests the soft keyboard and resizes for it rather than being covered by
        // it.
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows the raw progress, while alpha falls as progress rises. For progress 0 to
        // 100, 40 gives round(102.0) = 102 and alpha 153, 0 gives 255, and 100 gives 0 (fully
        // transparent).
        apha_value_tv.setText(progress + "%");
        alpha = 255 - Math.round(progress * 2.55f);
        // Reports on every change whether or not it came from the user, pairing the new alpha with
        // the last picked color id.
        if (onTextBackgroundColorListener != null) {
            onTextBackgroundColorListener.onTextBackgroundColor(alpha, color_id);
        }
    }

    /**
     * Nothing is needed when dragging starts or stops, because onProgressChanged already reports
     * every intermediate value.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
