/*
 * Shows the result of a training round: the total number answered, the number wrong, and the
 * percentage correct as text and on a circular progress bar. Callers open it through start, which
 * packs the right and wrong counts into intent extras. initData reads them back and hands off to
 * setExaminationData for rendering. Tapping tv_go_start finishes the screen.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.helper.DoubleUtils;
import com.lorleno.jnjktkdq.widget.CircularProgressBar;

public class TrainResultActivity extends MActivity {

    @BindView(R.id.cp_bar)
    CircularProgressBar cp_bar;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_wrong)
    TextView tv_wrong;
    @BindView(R.id.tv_go_start)
    TextView tv_go_start;
    @BindView(R.id.tv_total)
    TextView tv_total;

    int rightNum;
    int wrongNum;



    /**
     * A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is added
     * before launching from it.
     */
    public static void start(Context context, int rightNum,int wrongNum) {
        Intent intent = new Intent(context, TrainResultActivity.class);
        intent.putExtra("rightNum", rightNum);
        intent.putExtra("wrongNum", wrongNum);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setOnClickListener(tv_go_start);
        getStatusBarConfig().statusBarDarkFont(false).init();
        // A missing extra defaults to 0, so a launch that skips start shows zero counts.
        rightNum = getIntent().getIntExtra("rightNum",0);
        wrongNum = getIntent().getIntExtra("wrongNum",0);
        setExaminationData();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == tv_go_start) {
            finish();
        }
    }

    /**
     * For example, with rightNum 7 and wrongNum 3, sum is 10 and (10 - 3) / 10 × 100 gives 70.0,
     * which is shown as "70.0" and set as the bar's progress.
     */
    private void setExaminationData() {

        int sum = rightNum +wrongNum;
        tv_total.setText(String.valueOf(sum));
        tv_wrong.setText(String.valueOf(wrongNum));
        // When sum is 0 the division is skipped, so the percentage text and bar keep whatever the
        // layout gives them.
        if (sum>0){
            double mul = DoubleUtils.mul(DoubleUtils.divide(Double.valueOf((sum - wrongNum)), Double.valueOf(sum)), 100.0, 2) ;
            tv_progress.setText( mul +"");
            cp_bar.setProgress((float) mul);
        }


    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_result;
    }

}
