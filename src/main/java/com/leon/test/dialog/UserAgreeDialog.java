/*
 * Shows a modal consent dialog whose text has two tappable ranges, plus two buttons that report
 * refusal or agreement to an OnUserAgreeListener and then dismiss. Tapping a range shows a
 * LoadingDialog and asks AppUtils to fetch the matching page. The page URL arrives later as a
 * ProxyEvent on EventBus, delivered on the main thread, which hides the loading dialog and opens
 * WebActivity. The dialog registers with EventBus in onCreate, so its owner must call onDestroy
 * afterwards to unregister it.
 */
package com.leon.test.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.event.ProxyEvent;
import com.leon.core.utils.AppUtils;
import com.leon.test.activity.WebActivity;
import com.leon.test.listener.OnUserAgreeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAgreeDialog extends AlertDialog implements View.OnClickListener {

    private TextView tvContent, tvCancel, tvAgree;
    // 协议内容
    String text = "欢迎使用本款产品！\n" +
            "我们以及最新的法律，向您说明本软件的《用户协议》和《隐私政策》，请您阅读并充分理解相关条例。\n"
            + "非常重视用户的隐私，隐私权是您重要的权利。您在使用我们的服务时，我们可能会收集和使用您的相关信息。我们希望通过本《隐私政策》向您说明，在使用我们的服务时，我们如何收集、使用这些信息。\n"
            + "如您同意并接受全部条款，请点击同意并使用我们的产品和服务。";

    private Context context;
    private LoadingDialog loadingDialog;

    private OnUserAgreeListener onUserAgreeListener;

    public UserAgreeDialog(Context context, OnUserAgreeListener onUserAgreeListener) {
        super(context);
        this.onUserAgreeListener = onUserAgreeListener;
        this.context = context;
        // Taps outside the window leave the dialog open.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 通过setContentView加载布局
        setContentView(R.layout.dialog_user_agree);
        EventBus.getDefault().register(this);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvAgree = findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Caps the text height at 325dp (650px at density 2.0), so longer text scrolls inside the
        // view.
        tvContent.setMaxHeight(dipToPx(325));
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // This replaces the scrolling method just set; LinkMovementMethod both scrolls and routes
        // taps to the ClickableSpans below.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);// 去除默认的点击颜色
        SpannableString spannableString = new SpannableString(text);
        //协议的点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Stays visible until a ProxyEvent hides it; the loading dialog is created at the
                // end of onCreate, before any tap can arrive.
                loadingDialog.show();
                AppUtils.getInstance().yongHuXieYi(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF9696"));
                ds.setUnderlineText(false);
            }
        };
        //隐私政策点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loadingDialog.show();
                AppUtils.getInstance().yinSiZhengCe(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF9696"));
                ds.setUnderlineText(false);
            }
        };
        //为字符串设置不同的点击事件
        spannableString.setSpan(clickableSpan1, 28, 34, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 35, 41, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);

        loadingDialog = new LoadingDialog(context);

    }

    @Override
    public void onClick(View v) {
        // Both buttons notify the listener if one was given, and then always dismiss.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (onUserAgreeListener != null) {
                    onUserAgreeListener.onRefuse();
                }
                dismiss();
                break;
            case R.id.tv_agree:
                if (onUserAgreeListener != null) {
                    onUserAgreeListener.onAgree();
                }
                dismiss();
                break;
        }
    }

    /**
     * Converts using the system display metrics and truncates, so 325dp at density 2.0 gives 650.
     */
    private int dipToPx(int dip) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, displayMetrics);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proxyEvent(ProxyEvent proxyEvent) {
        // Ignores events that arrive after dismissal, so no page opens behind a closed dialog.
        if (!isShowing()){
            return;
        }
        loadingDialog.dismiss();
        Log.d("leon_log", "url " + proxyEvent.getUrl());
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url", proxyEvent.getUrl());
        // Required because the dialog's context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Must be called by the owner; without it EventBus keeps a reference to the dialog.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
