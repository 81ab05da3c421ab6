/*
 * Lets the user pick a font and returns the chosen font's path to the caller. Opening the popup
 * requests the list of font categories over HTTP. On success, the first category is marked
 * selected and message 1 is posted to a handler. The handler fills the category list and loads
 * fonts for index 0. Each category load fetches fonts, passes them through FontUtils to get local
 * font entries, and posts message 2 so the handler fills the 2-column font grid. The font adapter
 * reports the chosen path through onFontPath. Confirm hands that path to the listener and
 * dismisses.
 */
package com.leon.test.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorleno.jnjktkdq.R;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.utils.GsonUtil;
import com.leon.test.adapter.FontAdapter;
import com.leon.test.adapter.FontTypeAdapter;
import com.leon.test.listener.OnFontAdapterListener;
import com.leon.test.listener.OnFontLocalListener;
import com.leon.test.listener.OnFontTypeAdapterListener;
import com.leon.test.listener.OnTextFontListener;
import com.leon.test.model.Font;
import com.leon.test.model.FontType;
import com.leon.test.result.FontResult;
import com.leon.test.result.FontTypeResult;
import com.leon.test.utils.DiaryHttpUtils;
import com.leon.test.utils.FontUtils;
import com.leon.test.widget.MyToast;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 字体
 */
public class TextFontPopup extends PopupWindow implements View.OnClickListener, OnFontTypeAdapterListener, OnFontAdapterListener {
    private View view;
    private LinearLayout back_layout;
    private TextView right_btn_tv;
    private RecyclerView font_type_rv;
    private FontTypeAdapter fontTypeAdapter;
    private RecyclerView font_rv;
    private FontAdapter fontAdapter;

    /**
     * The handler is created while the popup is constructed, so it is bound to the constructing
     * thread's Looper. Network and font callbacks post here so adapter updates run on that thread.
     * It holds the popup only weakly.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Filled only by a successful category response; it is indexed by position in
     * onFontTypeSelected.
     */
    private List<FontType> fontTypeList;
    private List<Font> fontList;

    //Text font listener
    private OnTextFontListener onTextFontListener;

    /**
     * Set by the font adapter; it stays null until a font is chosen, and Confirm refuses to
     * proceed while it is null or empty.
     */
    private String fontSelectedPath;
    private Context context;

    /**
     * The content view must be set before initParams, which reads getContentView(). initViews ends
     * by starting the category request.
     */
    public TextFontPopup(Context context, OnTextFontListener onTextFontListener) {
        super(context);
        this.onTextFontListener = onTextFontListener;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.popupwindow_text_font, null);
        this.setContentView(view);
        initParams();
        initViews();
    }

    private void initViews() {
        font_type_rv = view.findViewById(R.id.font_type_rv);
        font_rv = view.findViewById(R.id.font_rv);
        back_layout = view.findViewById(R.id.back_layout);
        right_btn_tv = view.findViewById(R.id.right_btn_tv);
        back_layout.setOnClickListener(this);
        right_btn_tv.setOnClickListener(this);

        // Categories are shown in a vertical list, and the fonts of the selected category in a
        // 2-column grid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        font_type_rv.setLayoutManager(linearLayoutManager);
        fontTypeAdapter = new FontTypeAdapter(context);
        fontTypeAdapter.setOnFontTypeAdapterListener(this);
        font_type_rv.setAdapter(fontTypeAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        font_rv.setLayoutManager(gridLayoutManager);
        fontAdapter = new FontAdapter(context);
        fontAdapter.setOnFontAdapterListener(this);
        font_rv.setAdapter(fontAdapter);

        fontTypeList();
    }

    @Override
    public void onFontPath(String fontSelectedPath) {
        this.fontSelectedPath = fontSelectedPath;
        Log.d("text_font", "选择的字体路径 " + fontSelectedPath);
    }

    private void fontTypeList() {
        DiaryHttpUtils.getInstance().fontTypeList(new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                FontTypeResult fontTypeResult = GsonUtil.stringToObject(result, FontTypeResult.class);
                if (fontTypeResult != null) {
                    // Only a code of 0 with at least one category counts as success. Any other
                    // response leaves both lists empty, and no message is posted.
                    if (fontTypeResult.getCode() == 0 && fontTypeResult.getData() != null && fontTypeResult.getData().size() > 0) {
                        fontTypeList = fontTypeResult.getData();
                        // The first category is marked selected so it shows as active, matching
                        // the fonts loaded for index 0 when message 1 is handled.
                        fontTypeList.get(0).setSelected(true);
                        myHandler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * The position indexes fontTypeList, and that category's dict value is sent as the request
     * key. Both the handler (with 0) and the category adapter call this. Each call replaces
     * fontList with the newer result and refreshes the grid through message 2.
     */
    @Override
    public void onFontTypeSelected(int pos) {
        DiaryHttpUtils.getInstance().fontList(fontTypeList.get(pos).getDictValue(), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                FontResult fontResult = GsonUtil.stringToObject(result, FontResult.class);
                if (fontResult != null && fontResult.getCode() == 0 && fontResult.getData() != null) {
                    // Raw font data is turned into local Font entries by FontUtils, whose callback
                    // delivers the list. Storing it in the field and then posting message 2 means
                    // the adapter reads the list on the handler thread.
                    FontUtils.getInstance().fontList(fontResult.getData(), context, new OnFontLocalListener() {
                        @Override
                        public void onFontList(List<Font> list) {
                            fontList = list;

                            myHandler.obtainMessage(2).sendToTarget();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("font_local", throwable.toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back only dismisses. Confirm reports the selected path and dismisses, but if no font has
        // been picked it shows a toast and returns, so the popup stays open.
        switch (view.getId()) {
            case R.id.back_layout:
                dismiss();
                break;
            case R.id.right_btn_tv:
                Log.d("text_font", "fontSelectedPath " + fontSelectedPath);
                if (TextUtils.isEmpty(fontSelectedPath)) {
                    MyToast.show(context, "请选择字体");
                    return;
                }
                if (onTextFontListener != null) {
                    onTextFontListener.onTextFont(fontSelectedPath);
                }
                dismiss();
                break;
        }
    }

    /**
     * Init PopupWindow parms
     */
    private void initParams() {
        // Only the width is set here, to the full screen width.
        this.setWidth(ScreenUtils.getScreenWidth());
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        this.setOutsideTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touch is set true just above, so this branch is skipped and the
                // interceptor returns false. Touches go through normal PopupWindow handling.
                if (!TextFontPopup.this.isOutsideTouchable()) {
                    View contentView = TextFontPopup.this.getContentView();
                    if (contentView != null) {
                        contentView.dispatchTouchEvent(event);
                    }
                }

                return TextFontPopup.this.isFocusable() && !TextFontPopup.this.isOutsideTouchable();
            }
        });
        this.getContentView().setFocusableInTouchMode(true);
        this.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private static class MyHandler extends Handler {
        WeakReference<TextFontPopup> mWeakReference;

        public MyHandler(TextFontPopup popup) {
            mWeakReference = new WeakReference<>(popup);
        }

        /**
         * Message 1 means categories arrived: it fills the category list and loads fonts for index
         * 0. Message 2 means fonts arrived: it fills the font grid. Other codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            TextFontPopup popup = mWeakReference.get();
            switch (msg.what) {
                case 1:
                    popup.fontTypeAdapter.setList(popup.fontTypeList);
                    popup.onFontTypeSelected(0);
                    break;
                case 2:
                    popup.fontAdapter.setList(popup.fontList);
                    break;
            }
        }
    }
}
