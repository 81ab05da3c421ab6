/*
 * A full-screen popup for writing a diary text item: edits to the text field are copied into a
 * DiaryTextEvent as they happen. Three child popups for font, text colour and background colour
 * report their choice back through listeners, and each choice both restyles the text field and
 * records its values in the same event. The confirm button posts the accumulated event through
 * EventBus and dismisses; reset clears the field's styling and starts a new event. initViews runs
 * before initPopup because the child popups' callbacks write into text_et and diaryTextEvent.
 */
package com.leon.test.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.Utils;
import com.leon.test.event.DiaryTextEvent;
import com.leon.test.listener.OnTextBackgroundColorListener;
import com.leon.test.listener.OnTextColorListener;
import com.leon.test.listener.OnTextFontListener;

import org.greenrobot.eventbus.EventBus;

//文字
public class TextPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    /**
     * rootView is the anchor the child popups are shown against; view is this popup's own inflated
     * content.
     */
    private View rootView, view;

    private LinearLayout back_layout,wen_zi_zi_ti_layout,wen_zi_yan_se_layout,bei_jing_yan_se_layout;
    private TextView right_btn_tv;
    private EditText text_et;

    private Typeface typeface;
    private ColorDrawable colorDrawable;

    /**
     * Accumulates text, font and colours until confirm; reset swaps in a new instance.
     */
    private DiaryTextEvent diaryTextEvent;

    private TextFontPopup textFontPopup;
    private TextColorPopup textColorPopup;
    private TextBackgroundColorPopup textBackgroundColorPopup;

    /**
     * initParams reads the content view, so setContentView must come first.
     */
    public TextPopup(Context context, View rootView) {
        super(context);
        this.context = context;
        this.rootView = rootView;
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_text, null);
        setContentView(view);
        initParams();
        initViews();
        initPopup();
    }


    private void initViews() {
        back_layout = view.findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        right_btn_tv = view.findViewById(R.id.right_btn_tv);
        right_btn_tv.setOnClickListener(this);
        diaryTextEvent = new DiaryTextEvent();
        text_et = view.findViewById(R.id.text_et);
        // Keystrokes are mirrored into diaryTextEvent on every change, so the event always holds
        // the field's current, untrimmed text.
        text_et.setCursorVisible(false);
        text_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("text_et",text_et.getText().toString().trim());
                diaryTextEvent.setText(text_et.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        wen_zi_zi_ti_layout = view.findViewById(R.id.wen_zi_zi_ti_layout);
        wen_zi_zi_ti_layout.setOnClickListener(this);
        wen_zi_yan_se_layout = view.findViewById(R.id.wen_zi_yan_se_layout);
        wen_zi_yan_se_layout.setOnClickListener(this);
        bei_jing_yan_se_layout = view.findViewById(R.id.bei_jing_yan_se_layout);
        bei_jing_yan_se_layout.setOnClickListener(this);
    }

    /**
     * Each child popup is built once and reused; its listener forwards the choice to the matching
     * setter below.
     */
    private void initPopup() {
        textFontPopup = new TextFontPopup(context, new OnTextFontListener() {
            @Override
            public void onTextFont(String font_path) {
                setTextFont(font_path);
            }
        });
        textColorPopup = new TextColorPopup(context, new OnTextColorListener() {
            @Override
            public void onTextColor(int text_color_alpha, int text_color_id) {
                setTextColorAlpha(text_color_alpha,text_color_id);
            }
        });
        textBackgroundColorPopup = new TextBackgroundColorPopup(context, new OnTextBackgroundColorListener() {
            @Override
            public void onTextBackgroundColor(int text_background_alpha, int text_background_color_id) {
                setTextBackgroundColorAlpha(text_background_alpha,text_background_color_id);
            }
        });
    }

    /**
     * Stores the path in the event alongside the Typeface, so the receiver gets the path, not the
     * Typeface object.
     */
    private void setTextFont(String font_path) {
        typeface = Typeface.createFromFile(font_path);
        text_et.setTypeface(typeface);
        diaryTextEvent.setFont_path(font_path);
    }

    //设置文字颜色和透明度
    private void setTextColorAlpha(int alpha, int colorId) {
        // colorIdToRgb yields red, green and blue in indexes 0 to 2, combined with alpha, e.g.
        // alpha 128 with {255, 0, 0} gives 0x80FF0000.
        int[] rgb = Utils.getInstance().colorIdToRgb(context, colorId);
        text_et.setTextColor(Color.argb(alpha, rgb[0], rgb[1], rgb[2]));
        diaryTextEvent.setText_color_alpha(alpha);
        diaryTextEvent.setText_color_red(rgb[0]);
        diaryTextEvent.setText_color_green(rgb[1]);
        diaryTextEvent.setText_color_blue(rgb[2]);
    }

    //设置文字背景颜色和透明度
    private void setTextBackgroundColorAlpha(int alpha, int colorId) {
        int[] rgb = Utils.getInstance().colorIdToRgb(context, colorId);
        // Same packing as the text colour, applied as the field's background and stored as
        // separate channels in the event.
        colorDrawable = new ColorDrawable(Color.argb(alpha, rgb[0], rgb[1], rgb[2]));
        text_et.setBackground(colorDrawable);
        diaryTextEvent.setText_background_alpha(alpha);
        diaryTextEvent.setText_background_color_red(rgb[0]);
        diaryTextEvent.setText_background_color_green(rgb[1]);
        diaryTextEvent.setText_background_color_blue(rgb[2]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                dismiss();
                break;
            case R.id.right_btn_tv:
                // Posts the event built so far; until reset replaces it, later edits keep changing
                // this same instance.
                EventBus.getDefault().post(diaryTextEvent);
                dismiss();
                break;
            //文字字体
            case R.id.wen_zi_zi_ti_layout:
                // The child popups are shown against rootView at the top of the screen, over this
                // popup.
                textFontPopup.showAtLocation(rootView,Gravity.TOP,0,0);
                break;
            //文字颜色
            case R.id.wen_zi_yan_se_layout:
                textColorPopup.showAtLocation(rootView,Gravity.TOP,0,0);
                break;
            //背景颜色
            case R.id.bei_jing_yan_se_layout:
                textBackgroundColorPopup.showAtLocation(rootView,Gravity.TOP,0,0);
                break;
        }
    }

    /**
     * 初始化
     */
    private void initParams() {
        // Unlike the paint popup, the height is the whole screen height; the dimension read next
        // does not affect the size.
        int screenHeight = ScreenUtils.getInstance().getScreenHeight(context);
        float bottomLayoutHeight = context.getResources().getDimension(com.base.R.dimen.dp_80);
        //设置宽度
        setWidth(ScreenUtils.getInstance().getScreenWidth(context));
        //设置高度
        setHeight(screenHeight);
        //设置可点击
        setFocusable(true);
        //设置点击外部隐藏自己
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        //设置外部是否可点击
        setOutsideTouchable(true);
        //外部不可点击时把触摸事件交给内容视图
        setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isOutsideTouchable()) {
                    View contentView = getContentView();
                    if (contentView != null) {
                        contentView.dispatchTouchEvent(event);
                    }
                }
                // With outside touch turned off, the event is forwarded to the content view and
                // consumed when focusable; with the current setOutsideTouchable(true) it returns
                // false and normal handling applies.
                return isFocusable() && !isOutsideTouchable();
            }
        });
        // Lets the content view take focus in touch mode so the key listener can receive events;
        // the listener returns false, so no key is consumed.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // Lets the popup show alongside the soft keyboard, resizing its layout so the text field
        // stays reachable.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Clears the text, font, colour and background of the field, guarded in case the views are not
     * yet set up.
     */
    public void reset() {
        if (text_et != null){
            text_et.setText(null);
            text_et.setTypeface(null);
            text_et.setTextColor(context.getResources().getColor(com.base.R.color.black));
            text_et.setBackground(null);
        }
        // A fresh event is created so an event already posted is not altered by later edits.
        diaryTextEvent = new DiaryTextEvent();
    }
}
