/*
 * About screen that shows the app name and version. It has links that open the service agreement
 * and the privacy policy in the in-app browser, and a link to the feedback form.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.AppConfig;
import com.lorleno.jnjktkdq.base.Constant;
import com.lorleno.jnjktkdq.base.MActivity;

/**
 * @Description 关于我们
 */
public class AboutUsActivity extends MActivity {

    /**
     * Kept as fields so onClick can tell which link was tapped by comparing references.
     */
    TextView tv_protocol;
    TextView tv_privacy;
    TextView tv_feedback;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        // A context that is not an activity has no task to join, so NEW_TASK is needed or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        TextView tv_app_name = findViewById(R.id.tv_app_name);
        TextView tv_version = findViewById(R.id.tv_version);
        tv_protocol = findViewById(R.id.tv_protocol);
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_feedback = findViewById(R.id.tv_feedback);

        tv_app_name.setText(R.string.app_name);
        tv_version.setText("版本号：V" + AppConfig.getVersionName());
        // Sends taps on the three links to onClick below.
        setOnClickListener(tv_protocol, tv_privacy, tv_feedback);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == tv_protocol) {
            CommonBrowserActivity.start(getContext(), "服务协议", Constant.Protocol);
        } else if (v == tv_privacy) {
            CommonBrowserActivity.start(getContext(), "隐私政策", Constant.Privacy);
        } else if (v == tv_feedback) {
            FeedbackActivity.start(getContext());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
