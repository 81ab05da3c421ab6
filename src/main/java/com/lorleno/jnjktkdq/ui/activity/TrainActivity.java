/*
 * Shows practice statistics for one examination type and opens the exam screen from two buttons.
 * Each time the screen resumes, every stored SubjectEntity is loaded from the database and
 * filtered by type. The count of matching records, the count flagged wrong, a correct rate and a
 * progress percentage against the intent's totalNum are then written to the views and the circular
 * bar. Ads are shown once in initData, only when their shared-preference flags are set.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.db.DbHelper;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.helper.DoubleUtils;
import com.lorleno.jnjktkdq.widget.CircularProgressBar;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainActivity extends MActivity {

    @BindView(R.id.cp_bar)
    CircularProgressBar cp_bar;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_completed)
    TextView tv_completed;
    @BindView(R.id.tv_wrong)
    TextView tv_wrong;
    @BindView(R.id.tv_correct)
    TextView tv_correct;
    @BindView(R.id.tv_go_start)
    TextView tv_go_start;
    @BindView(R.id.tv_go_wrong)
    TextView tv_go_wrong;
    /**
     * Compared with SubjectEntity.getExaminationType() to pick which stored records count for this
     * screen.
     */
    String examinationType;
    /**
     * Kept as a string and parsed with Double.valueOf when progress is computed, so it must hold a
     * number.
     */
    private String totalNum;
    String questType;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;

    public static void start(Context context, String examinationType, String questType, String totalNum) {
        Intent intent = new Intent(context, TrainActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        intent.putExtra("totalNum", totalNum);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        examinationType = getIntent().getStringExtra("examinationType");
        totalNum = getIntent().getStringExtra("totalNum");
        questType = getIntent().getStringExtra("questType");
        // Clicks on both buttons are routed to onClick below.
        setOnClickListener(tv_go_start, tv_go_wrong);

        if (SPUtils.getInstance(this).getExamAdShow()) {
            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getExamAdId());
        }
        if (SPUtils.getInstance(this).getBannerAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(this, SPUtils.getInstance(this).getBannerAdId(), mBannerContainer);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == tv_go_start) {
            // Passes the record count minus one, or 0 when there are none; for example, 12
            // matching records give 11.
            int size = getSubject(examinationType).size();
            DriveExamsActivity.start(getContext(), examinationType, questType, 1, size > 0 ? size - 1 : 0);
        } else if (v == tv_go_wrong) {
            // The wrong-answer button always passes 2 and 0, independent of the stored records.
            DriveExamsActivity.start(getContext(), examinationType, questType, 2, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume rather than once in initData, so the figures are re-read from
        // the database whenever the screen comes back to the foreground.
        setExaminationData(totalNum);
    }

    private void setExaminationData(String totalNum) {
        List<SubjectEntity> subject = getSubject(examinationType);
        tv_completed.setText(String.valueOf(subject.size()));
        List<SubjectEntity> wrongSubject = getWrongSubject(subject);
        tv_wrong.setText(String.valueOf(wrongSubject.size()));
        // With no records the views keep their layout text, and neither division by the record
        // count nor the progress step runs.
        if (!subject.isEmpty()) {
            // Correct rate is (answered − wrong) / answered × 100; for example, 20 answered with 5
            // wrong gives 15 / 20 = 0.75, shown as 75.0%.
            tv_correct.setText(DoubleUtils.mul(DoubleUtils.divide(Double.valueOf((subject.size() - wrongSubject.size())), Double.valueOf(subject.size())), 100.0, 2) + "%");
            // Progress is answered / totalNum × 100; for example, 20 of 100 gives 20.0, used both
            // as text and as the bar value.
            double mul = DoubleUtils.mul(DoubleUtils.divide(Double.valueOf(subject.size()), Double.valueOf(totalNum)), 100.0, 2);
            tv_progress.setText(String.valueOf(mul));
            cp_bar.setProgress((float) mul);
        }

    }

    /**
     * Loads every row and filters in memory by exact string match; an empty table yields a new
     * empty list.
     */
    private List<SubjectEntity> getSubject(String name) {
        List<SubjectEntity> subjects = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> subjectsNew = new ArrayList<>();
        if (!subjects.isEmpty()) {
            for (int i = 0; i < subjects.size(); i++) {
                SubjectEntity subject = subjects.get(i);
                if (subject.getExaminationType().equals(name)) {
                    subjectsNew.add(subject);
                }
            }
        }
        return subjectsNew;
    }

    /**
     * Keeps only records whose wrong-subject flag is set, preserving their order.
     */
    private List<SubjectEntity> getWrongSubject(List<SubjectEntity> subjects) {
        List<SubjectEntity> wrongSubjects = new ArrayList<>();
        if (!subjects.isEmpty()) {
            for (int i = 0; i < subjects.size(); i++) {
                SubjectEntity subject = subjects.get(i);
                if (subject.getIsWrongSubject()) {
                    wrongSubjects.add(subject);
                }
            }
        }
        return wrongSubjects;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train;
    }

}
