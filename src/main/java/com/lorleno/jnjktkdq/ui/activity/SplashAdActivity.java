/*
 * Reads a splash ad code and an insert ad code from its starting intent into fields, using the
 * same activity_splash layout as SplashActivity. On destroy it hides any dialog; jumpActivity
 * finishes it only if it isn't already finishing.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.base.MActivity;

public class SplashAdActivity extends MActivity {


    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    private String splashAdCode;
    private String insertAdCode;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context, such as an application
     * context, without startActivity failing.
     */
    public static void start(Context context, String splashAdCode, String insertAdCode) {
        Intent starter = new Intent(context, SplashAdActivity.class);
        starter.putExtra("splashAdCode", splashAdCode);
        starter.putExtra("insertAdCode", insertAdCode);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    @Override
    protected void initData() {
        splashAdCode = getIntent().getStringExtra("splashAdCode");
        insertAdCode = getIntent().getStringExtra("insertAdCode");
    }

    private void jumpActivity() {
        // Skips finish() when the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so any dialog still showing is dismissed as the activity
        // goes away.
        hideDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
