/*
 * Builds a centered, cancelable dialog that summarises a list of questions before the user leaves
 * an exam. It uses getSubject to filter the list into answered questions and then wrong ones. It
 * shows the unanswered count, the wrong count and a score, and wires the sure, cancel and close
 * views to onClick. Cancel and close dismiss the dialog, while sure hands the dialog to the
 * OnListener set through setListener.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：退出考试dialog
 */
public final class ExitExamsDialog {

    /**
     * Callback for the sure button; it receives the dialog itself, which onClick does not dismiss
     * on its own.
     */
    public interface OnListener {

        //退出考试
        void exit(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView tv_sure;
        private final TextView tv_cancel;
        private final TextView tv_not_answer;
        private final TextView tv_wrong;
        private final TextView tv_score;
        private final TextView tv_content;
        private final RelativeLayout rl_close;
        //回调对象
        private OnListener mListener;

        /**
         * list must be non-null, since its size is read directly; examinationType may be null,
         * because it is compared with the constant first.
         */
        public Builder(Context context, List<SubjectEntity> list, String examinationType) {
            super(context);
            setContentView(R.layout.exit_exams_tips_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            tv_sure = findViewById(R.id.tv_sure);
            tv_cancel = findViewById(R.id.tv_cancel);
            tv_not_answer = findViewById(R.id.tv_not_answer);
            tv_wrong = findViewById(R.id.tv_wrong);
            tv_score = findViewById(R.id.tv_score);
            tv_content = findViewById(R.id.tv_content);
            rl_close = findViewById(R.id.rl_close);

            List<SubjectEntity> answered = getSubject(list, 1);
            tv_content.setText("您还有" + (list.size() - answered.size()) + "道题未作答");
            tv_not_answer.setText(list.size() - answered.size() + "");
            // Wrong questions are drawn only from the answered ones, so an entry with no reply
            // never counts as wrong.
            List<SubjectEntity> wrong = getSubject(answered, 4);
            tv_wrong.setText(wrong.size() + "");
            // Every answered question is either right or wrong, so this is the right count: 50
            // answered with 8 wrong gives 42, or 84 when the type is k4.
            int score = (answered.size() - wrong.size());
            if ("k4".equals(examinationType)) {
                score = score * 2;
            }
            tv_score.setText(score + "");
            setOnClickListener(tv_sure, tv_cancel, rl_close);
        }

        /**
         * 按类型筛选题目：1 已作答，2 答对，3 未作答，4 答错
         */
        private List<SubjectEntity> getSubject(List<SubjectEntity> subjectEntityList, int type) {
            List<SubjectEntity> result = new ArrayList<>();
            // A null or empty input list, or any type other than 1 to 4, yields an empty list.
            if (subjectEntityList != null && !subjectEntityList.isEmpty()) {
                for (int i = 0; i < subjectEntityList.size(); i++) {
                    SubjectEntity subjectEntity = subjectEntityList.get(i);
                    if (1 == type) {
                        if (!TextUtils.isEmpty(subjectEntity.getReply())) {
                            result.add(subjectEntity);
                        }
                    } else if (2 == type) {
                        // Before comparing, both ASCII and full-width commas in the answer become
                        // 、, so an answer of A,B matches a reply of A、B; the reply itself is not
                        // normalised.
                        if (!TextUtils.isEmpty(subjectEntity.getReply()) && subjectEntity.getReply().equals(subjectEntity.getAnswer().replaceAll(",", "、").replaceAll("，", "、"))) {
                            result.add(subjectEntity);
                        }
                    } else if (3 == type) {
                        if (TextUtils.isEmpty(subjectEntity.getReply())) {
                            result.add(subjectEntity);
                        }
                    } else if (4 == type) {
                        //用户选的不为空 并且不等于真正答案的时候就认为答错了
                        if (!TextUtils.isEmpty(subjectEntity.getReply()) && !subjectEntity.getReply().equals(subjectEntity.getAnswer().replaceAll(",", "、").replaceAll("，", "、"))) {
                            result.add(subjectEntity);
                        }
                    }
                }
            }
            return result;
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
                // Without a listener, the sure button does nothing.
                if (mListener != null) {
                    mListener.exit(getDialog());
                }
            }
        }
    }
}
