/*
 * Shows a near-full-screen popup that lists diary background images in a two-column grid and
 * reports the chosen one to a listener. The constructor inflates the layout, sizes the window,
 * wires the views and then requests the background material list over HTTP. A successful reply is
 * parsed into the list field, and a handler message then passes that list to the adapter.
 * Confirming reads the adapter's current selection, hands it to the listener and dismisses the
 * popup, while the back area only dismisses it.
 */
package com.leon.test.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.ScreenUtils;
import com.leon.test.adapter.DiaryBackgroundImageAdapter;
import com.leon.test.listener.OnDiaryBackgroundListener;
import com.leon.test.model.DiaryBackgroundImage;
import com.leon.test.result.DiaryBackgroundImageResult;
import com.leon.test.utils.DiaryConst;
import com.leon.test.utils.DiaryHttpUtils;
import com.leon.test.widget.MyToast;

import java.lang.ref.WeakReference;
import java.util.List;

public class DiaryBackgroundImagePopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View view;
    private RecyclerView recycler_view;
    private TextView right_btn_tv;
    private LinearLayout back_layout;
    private List<DiaryBackgroundImage> list;
    private DiaryBackgroundImageAdapter diaryBackgroundImageAdapter;

    /**
     * Created during construction, so it is bound to the looper of the constructing thread; the
     * data callback posts a message here instead of touching the adapter directly.
     */
    private MyHandler myHandler = new MyHandler(this);
    private OnDiaryBackgroundListener onDiaryBackgroundListener;

    public DiaryBackgroundImagePopup(Context context, OnDiaryBackgroundListener onDiaryBackgroundListener) {
        super(context);
        this.onDiaryBackgroundListener = onDiaryBackgroundListener;
        this.context = context;
        // Inflated first because initParams reads it back through getContentView.
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_diary_background_image, null);
        setContentView(view);
        initParams();
        // Views and the adapter must exist before the request starts, since the handler later
        // writes into diaryBackgroundImageAdapter.
        initViews();
        backgroundMaterial();
    }

    private void initViews() {
        back_layout = view.findViewById(R.id.back_layout);
        right_btn_tv = view.findViewById(R.id.right_btn_tv);
        back_layout.setOnClickListener(this);
        right_btn_tv.setOnClickListener(this);
        recycler_view = view.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recycler_view.setLayoutManager(gridLayoutManager);
        diaryBackgroundImageAdapter= new DiaryBackgroundImageAdapter(context);
        recycler_view.setAdapter(diaryBackgroundImageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                dismiss();
                break;
            case R.id.right_btn_tv:
                // Without a listener the confirm button does nothing, not even the toast.
                if (onDiaryBackgroundListener != null) {
                    String background = diaryBackgroundImageAdapter.getDiaryBackground();
                    // A null or empty selection keeps the popup open and asks the user to choose
                    // one.
                    if (!TextUtils.isEmpty(background)) {
                        onDiaryBackgroundListener.onDiaryBackground(background);
                        dismiss();
                    } else {
                        MyToast.show(context, "请选择手账背景");
                    }
                }
                break;
        }
    }

    private void backgroundMaterial() {
        DiaryHttpUtils.getInstance().material(DiaryConst.MATERIAL_BEI_JING, new OnHttpListener() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("bg_material", jsonString);
                DiaryBackgroundImageResult diaryBackgroundImageResult = GsonUtil.stringToObject(jsonString, DiaryBackgroundImageResult.class);
                // A null parse result or a non-zero code leaves list as it was (null on the first
                // load), yet the message below is still sent, so the adapter then receives that
                // value.
                if (diaryBackgroundImageResult != null && diaryBackgroundImageResult.getCode() == 0) {
                    list = diaryBackgroundImageResult.getData();
                }
                Log.e("bg_material", "list size " + (list == null ? 0 : list.size()));
                myHandler.obtainMessage(1).sendToTarget();
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("bg_material", throwable.toString());
            }
        });
    }

    private void initParams() {
        int screenHeight = ScreenUtils.getInstance().getScreenHeight(context);
        int dp_80 = (int) context.getResources().getDimension(com.base.R.dimen.dp_80);
        // Leaves an 80dp band uncovered; for example, a 2000px screen at density 3 gives 2000 -
        // 240 = 1760px, because getDimension already returns pixels and the cast truncates any
        // fraction.
        int height = screenHeight - dp_80;
        setWidth(ScreenUtils.getInstance().getScreenWidth(context));
        setHeight(height);
        setFocusable(true); // 设置弹出窗口可获得焦点
        // Gives the window a blank but non-null background drawable.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setOutsideTouchable(true);// 点击外面popwindow消失
        // Because outside touch is enabled just above, this interceptor forwards nothing and
        // returns false, so touches go through normal popup handling.
        setTouchInterceptor((v, event) -> {
            if (!isOutsideTouchable()) {
                View contentView = getContentView();
                if (contentView != null) {
                    contentView.dispatchTouchEvent(event);
                }
            }
            return isFocusable() && !isOutsideTouchable();
        });
        getContentView().setFocusableInTouchMode(true);
        // Returning false consumes no keys, which leaves back-key handling to the popup.
        getContentView().setOnKeyListener((v, keyCode, event) -> false);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private static class MyHandler extends Handler {

        /**
         * Held weakly so that a queued message does not keep a dismissed popup alive.
         */
        WeakReference<DiaryBackgroundImagePopup> weakReference;

        public MyHandler(DiaryBackgroundImagePopup diaryBackgroundImagePopup) {
            weakReference = new WeakReference<>(diaryBackgroundImagePopup);
        }

        @Override
        public void handleMessage(Message msg) {
            DiaryBackgroundImagePopup diaryBackgroundImagePopup = weakReference.get();
            // 弹窗可能已被回收
            if (diaryBackgroundImagePopup == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 is the only one sent, and only from the success callback.
                case 1:
                    diaryBackgroundImagePopup.diaryBackgroundImageAdapter.setList(diaryBackgroundImagePopup.list);
                    break;
            }
        }
    }

}
