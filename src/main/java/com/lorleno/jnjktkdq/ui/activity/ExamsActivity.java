/*
 * Mock-exam entry screen for one subject. It reads the subject and question type from the intent,
 * shows the matching rule text, lists earlier attempts from the local exams table and starts a new
 * exam. History reloads in onResume, so a newly saved attempt shows up when the user returns.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.DbHelper;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.entity.ExamsEntity;
import com.lorleno.jnjktkdq.ui.adapter.ExamsAdapter;
import com.lorleno.jnjktkdq.widget.titlbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 模拟考试：考试记录与开始考试
 */
public class ExamsActivity extends MActivity {

    TextView tv_empty;
    TextView tv_start;
    ExamsAdapter adapter;
    /**
     * Both come from the intent and go unchanged to the exam screen.
     */
    String examinationType, questType;

    public static void start(Context context, String examinationType, String questType) {
        Intent intent = new Intent(context, ExamsActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        TitleBar titlebar = findViewById(R.id.titlebar);
        TextView tv_rule = findViewById(R.id.tv_rule);
        RecyclerView rv_item = findViewById(R.id.rv_item);
        tv_empty = findViewById(R.id.tv_empty);
        tv_start = findViewById(R.id.tv_start);

        // Only the exact value k4 selects subject four; any other value, including null, gets
        // subject one wording and rules.
        boolean k4 = "k4".equals(examinationType);
        titlebar.setTitle((k4 ? "科目四" : "科目一") + "模拟考试");
        tv_rule.setText(k4 ? "共50题，每题2分，考试时间45分钟，满分100分，90分及格"
                : "共100题，每题1分，考试时间45分钟，满分100分，90分及格");

        adapter = new ExamsAdapter(getContext());
        rv_item.setAdapter(adapter);
        setOnClickListener(tv_start);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<ExamsEntity> list = new ArrayList<>();
        for (ExamsEntity entity : DbHelper.getInstance().getExamsDbManager().loadAll()) {
            // Inserting at index 0 reverses the loaded order, so rows loaded last are shown first.
            if (examinationType.equals(entity.getExaminationType())) list.add(0, entity);
        }
        adapter.setData(list);
        // The empty-state label shows only when no record matches this subject.
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == tv_start) {
            // Starts an exam with the fixed arguments 3 and 0, the same values ExamsResultActivity
            // uses for a retake.
            DriveExamsActivity.start(getContext(), examinationType, questType, 3, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exams;
    }
}
