/*
 * Result screen for a finished mock exam. The score and answer counts arrive as intent extras, and
 * a score of 90 or more passes. One button retakes the same exam and the other just closes the
 * screen.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.MActivity;

/**
 * @Description 考试结果
 */
public class ExamsResultActivity extends MActivity {

    TextView tv_again;
    TextView tv_finish;
    String examinationType, questType;

    /**
     * The subject and question type are carried only so that a retake can reopen the exam with the
     * same values.
     */
    public static void start(Context context, int score, int correctCount, int wrongCount,
                             String examinationType, String questType) {
        Intent intent = new Intent(context, ExamsResultActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("correctCount", correctCount);
        intent.putExtra("wrongCount", wrongCount);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // A missing score extra defaults to 0, which reads as a fail.
        int score = getIntent().getIntExtra("score", 0);
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        TextView tv_score = findViewById(R.id.tv_score);
        TextView tv_result = findViewById(R.id.tv_result);
        TextView tv_correct = findViewById(R.id.tv_correct);
        TextView tv_wrong = findViewById(R.id.tv_wrong);
        tv_again = findViewById(R.id.tv_again);
        tv_finish = findViewById(R.id.tv_finish);

        // Pass line for both subjects: 89 shows 不合格 in red, and 90 shows 合格 in blue.
        boolean pass = score >= 90;
        tv_score.setText(score + "分");
        tv_result.setText(pass ? "合格" : "不合格");
        tv_result.setTextColor(Color.parseColor(pass ? "#3080F0" : "#EC4646"));
        tv_correct.setText("答对" + getIntent().getIntExtra("correctCount", 0) + "题");
        tv_wrong.setText("答错" + getIntent().getIntExtra("wrongCount", 0) + "题");
        setOnClickListener(tv_again, tv_finish);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == tv_again) {
            DriveExamsActivity.start(getContext(), examinationType, questType, 3, 0);
        }
        // Runs for both buttons, so after starting a retake this screen closes too and back does
        // not return to it.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exams_result;
    }
}
