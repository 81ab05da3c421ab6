/*
 * Shows a centered, non-cancelable privacy dialog whose Service Agreement and Privacy Policy links
 * open CommonBrowserActivity, and reports the user's choice through OnListener.click. Refusing
 * takes two steps. The first tap on the refuse view swaps the title, text and button label to a
 * second notice and tags the button, and only a tap after that reports confirm=false. Agreeing
 * reports confirm=true at once from either stage. The static clickCount counts taps on the
 * first-shown links, and the second such tap sets a flag through SPUtils.
 */
package com.lorleno.jnjktkdq.widget.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.base.BaseDialog;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.Constant;
import com.lorleno.jnjktkdq.ui.activity.CommonBrowserActivity;
import com.lorleno.jnjktkdq.widget.CssTextView;
import com.leon.core.utils.SPUtils;

/**
 *    desc   : 隐私保护 Dialog
 */
public final class PrivacyProtocolDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements View.OnClickListener {

        @NonNull
        private final CssTextView tv_content;

        @NonNull
        private final TextView tv_agree;
        @NonNull
        private final TextView tv_refuse;
        @NonNull
        private final TextView tv_title;

        /**
         * Null until setListener is called; both stages check it, so without a listener neither
         * the final refuse tap nor agree has any effect.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_protocol_terms);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            setBackgroundDimAmount(0.3f);
            // Together with setCancelable(false), this keeps the dialog open until code dismisses
            // it.
            setCanceledOnTouchOutside(false);
            tv_agree = findViewById(R.id.tv_agree);
            tv_refuse = findViewById(R.id.tv_refuse);
            tv_title = findViewById(R.id.tv_title);
            tv_content = findViewById(R.id.tv_content);
            tv_content.setTextClick("《服务协议》", new CssTextView.OnCssUrlClick() {

                @Override
                public void onClick(String url) {
                    // Both initial links add to the same counter, so one tap on each link or two
                    // taps on one link both bring it to 2.
                    clickCount++;
                    Log.e("app_vpn","clickCount "+clickCount);
                    // Only the tap that lifts the count to exactly 2 writes the flag; later taps
                    // push it past 2 and do not write again.
                    if (clickCount==2){
                        SPUtils.getInstance(getContext()).setShuangDianHttp(true);
                    }
                    CommonBrowserActivity.start(getContext(), "服务协议", Constant.Protocol);
                }
            },false,ContextCompat.getColor(getContext(), R.color.C2F7FF0));


            tv_content.setTextClick("《隐私政策》", new CssTextView.OnCssUrlClick() {

                @Override
                public void onClick(String url) {
                    clickCount++;
                    Log.e("app_vpn","clickCount "+clickCount);
                    if (clickCount==2){
                        SPUtils.getInstance(getContext()).setShuangDianHttp(true);
                    }
                    CommonBrowserActivity.start(getContext(), "隐私政策", Constant.Privacy);
                }
            },false,ContextCompat.getColor(getContext(), R.color.C2F7FF0));

            setOnClickListener(tv_refuse, tv_agree);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == tv_refuse) {
                // The tag doubles as the stage marker: null means the first notice is still
                // showing.
                if (tv_refuse.getTag() == null) {
                    tv_title.setText(getString(R.string.privacy_protocol_title_sub));
                    tv_content.setText(getString(R.string.privacy_protocol_sub));
                    // The links are registered again on the replacement text, and unlike the first
                    // pair these handlers leave clickCount unchanged.
                    tv_content.setTextClick("《服务协议》", new CssTextView.OnCssUrlClick() {

                        @Override
                        public void onClick(String url) {
                            CommonBrowserActivity.start(getContext(), "服务协议", Constant.Protocol);
                        }
                    },false,ContextCompat.getColor(getContext(), R.color.C2F7FF0));


                    tv_content.setTextClick("《隐私政策》", new CssTextView.OnCssUrlClick() {

                        @Override
                        public void onClick(String url) {
                            CommonBrowserActivity.start(getContext(), "隐私政策", Constant.Privacy);
                        }
                    },false,ContextCompat.getColor(getContext(), R.color.C2F7FF0));
                    tv_refuse.setText(getString(R.string.exit_app));
                    // Any non-null tag moves the dialog into the second stage, so the next refuse
                    // tap takes the else branch and reports the refusal.
                    tv_refuse.setTag("tag");
                } else {
                    if (mListener != null) {
                        mListener.click(getDialog(), false);
                    }
                }
            } else if (v == tv_agree) {
                if (mListener != null) {
                    mListener.click(getDialog(), true);
                }
            }
        }
    }

    public interface OnListener {
        void click(BaseDialog dialog, boolean confirm);
    }
    /**
     * Static, so it is shared by every Builder and is never reset here; a later dialog in the same
     * process starts from the previous total.
     */
    private static int clickCount;
}
