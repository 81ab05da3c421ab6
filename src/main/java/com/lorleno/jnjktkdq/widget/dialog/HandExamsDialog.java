/*
 * Builds a centered, cancelable hand-in dialog that shows exam progress, a score and a live
 * countdown of the remaining time. The constructor uses getSubject to filter the question list
 * into answered, right, unanswered and wrong sets, and keeps score, notAnswerNum and wrongNum in
 * fields. It then starts a CountDownTimerSupport with a 1000 interval that rewrites the time label
 * on each tick. A dismiss listener stops that timer, and onClick passes the stored counts to the
 * OnListener when sure is tapped.
 */
package com.lorleno.jnjktkdq.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseDialog;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.helper.Utils;
import com.lorleno.jnjktkdq.helper.countdown.CountDownTimerSupport;
import com.lorleno.jnjktkdq.helper.countdown.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：交卷dialog
 */
public final class HandExamsDialog {

    /**
     * Receives the dialog plus the counts computed in the constructor; onClick does not dismiss
     * the dialog before calling it.
     */
    public interface OnListener {

        //交卷
        void hand(BaseDialog dialog, int score, int notAnswerNum, int wrongNum);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView tv_sure;
        private final TextView tv_cancel;
        private final TextView tv_score;
        private final TextView tv_content;
        private final TextView tv_time;
        private final RelativeLayout rl_close;
        /**
         * Kept in fields so that onClick can pass the values computed once in the constructor to
         * the listener.
         */
        int score;
        int notAnswerNum;
        int wrongNum;
        CountDownTimerSupport timerSupport;
        //回调对象
        private OnListener mListener;

        /**
         * list and examinationType must both be non-null, because list.size() and
         * examinationType.equals are called on them directly.
         */
        public Builder(Context context, List<SubjectEntity> list, long remainingTime, String examinationType) {
            super(context);
            setContentView(R.layout.hand_exams_tips_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            tv_sure = findViewById(R.id.tv_sure);
            tv_cancel = findViewById(R.id.tv_cancel);
            tv_score = findViewById(R.id.tv_score);
            tv_content = findViewById(R.id.tv_content);
            tv_time = findViewById(R.id.tv_time);
            rl_close = findViewById(R.id.rl_close);
            List<SubjectEntity> answered = getSubject(list, 1);
            tv_content.setText("当前做题进度" + answered.size() + "/" + list.size() + "道");

            List<SubjectEntity> right = getSubject(answered, 2);
            // The score counts right answers only: 42 right gives 42, or 84 when the type is k4.
            score = right.size();
            if (examinationType.equals("k4")) {
                score = score * 2;
            }
            tv_score.setText(score + "");
            // Unanswered questions come from the full list and wrong ones only from the answered
            // subset, so a question with no reply never counts as wrong.
            notAnswerNum = getSubject(list, 3).size();
            wrongNum = getSubject(answered, 4).size();
            setOnClickListener(tv_sure, tv_cancel, rl_close);
            // Stopping the timer here keeps it from updating the label after the dialog is gone.
            addOnDismissListener(dialog -> {
                if (timerSupport != null) {
                    timerSupport.stop();
                }
            });
            // Called at the end of the constructor, so the countdown runs from the moment the
            // builder is created.
            intervalExecution(remainingTime);
        }

        /**
         * 按类型筛选题目：1 已作答，2 答对，3 未作答，4 答错
         */
        private List<SubjectEntity> getSubject(List<SubjectEntity> subjectEntityList, int type) {
            List<SubjectEntity> result = new ArrayList<>();
            // Same filtering as in the exit dialog: null or empty input, or a type outside 1 to 4,
            // gives an empty list, and commas in the answer become 、 before it is compared with
            // the reply.
            if (subjectEntityList != null && !subjectEntityList.isEmpty()) {
                for (int i = 0; i < subjectEntityList.size(); i++) {
                    SubjectEntity subjectEntity = subjectEntityList.get(i);
                    if (1 == type) {
                        if (!TextUtils.isEmpty(subjectEntity.getReply())) {
                            result.add(subjectEntity);
                        }
                    } else if (2 == type) {
                        if (!TextUtils.isEmpty(subjectEntity.getReply()) && subjectEntity.getReply().equals(subjectEntity.getAnswer().replaceAll(",", "、").replaceAll("，", "、"))) {
                            result.add(subjectEntity);
                        }
                    } else if (3 == type) {
                        if (TextUtils.isEmpty(subjectEntity.getReply())) {
                            result.add(subjectEntity);
                        }
                    } else if(4 == type){
                        //用户选的不为空 并且不等于真正答案的时候就认为答错了
                        if (!TextUtils.isEmpty(subjectEntity.getReply()) && !subjectEntity.getReply().equals(subjectEntity.getAnswer().replaceAll(",", "、").replaceAll("，", "、"))) {
                            result.add(subjectEntity);
                        }
                    }
                }
            }
            return result;
        }

        /**
         * 时间倒计时
         */
        private void intervalExecution(long remainingTime) {
            //创建定时器
            timerSupport = new CountDownTimerSupport(remainingTime, 1000);
            // The label is set before start so that it shows the full remaining time at once,
            // instead of waiting for the first tick.
            tv_time.setText("倒计时" + Utils.formatTimeMinuteSecond(remainingTime));
            timerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    String timeResult = Utils.formatTimeMinuteSecond(millisUntilFinished);
                    tv_time.setText("倒计时" + timeResult);
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
            timerSupport.start();
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == tv_cancel || v == rl_close) {
                dismiss();
            } else if (v == tv_sure) {
                if (mListener != null) {
                    // score, notAnswerNum and wrongNum are the values fixed at construction; they
                    // are not recomputed at click time.
                    mListener.hand(getDialog(), score, notAnswerNum, wrongNum);
                }
            }
        }
    }
}
