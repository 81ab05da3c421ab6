/*
 * Feedback form. The user picks one of three fixed categories from a three-column grid and types a
 * question plus an optional contact. Submitting posts these as JSON together with the package name
 * and agent id. The chosen category is held both in typePos and in the choice flags of the
 * TypeEntity list, and the click handler keeps the two in step. A zero result code closes the
 * screen; any other code, or a request failure, only shows a toast.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.https.EasyHttp;
import com.base.https.listener.OnHttpListener;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.api.JkApi;
import com.lorleno.jnjktkdq.base.AppConfig;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.entity.TypeEntity;
import com.lorleno.jnjktkdq.helper.HttpCallback;
import com.lorleno.jnjktkdq.helper.WGridLayoutManager;
import com.lorleno.jnjktkdq.ui.adapter.QuestionAdapter;
import com.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 意见反馈
 */
public class FeedbackActivity extends MActivity {

    /**
     * These views are injected by ButterKnife, so binding has to happen before initData reads
     * them.
     */
    @BindView(R.id.rv_item)
    WrapRecyclerView rv_item;
    @BindView(R.id.et_question)
    AppCompatEditText et_question;
    @BindView(R.id.et_contact)
    AppCompatEditText et_contact;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.rootview)
    LinearLayout rootview;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;

    /**
     * The category entries; their choice flags mark which one is selected, and initData fills
     * exactly three.
     */
    private final List<TypeEntity> types = new ArrayList<>();
    /**
     * Zero-based index of the selected category; it starts at 0 to match the first entry being
     * preselected.
     */
    private int typePos;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        for (String name : new String[]{"功能建议", "题目纠错", "其他问题"}) {
            TypeEntity entity = new TypeEntity();
            entity.setCate_name(name);
            // Only the first entry starts selected, because the list is still empty just before it
            // is added.
            entity.setChoice(types.isEmpty());
            types.add(entity);
        }
        QuestionAdapter adapter = new QuestionAdapter(getContext());
        adapter.setItemClick((item, position) -> {
            typePos = position;
            // Clears every other flag so exactly one category stays marked, then redraws the grid.
            for (int i = 0; i < types.size(); i++) types.get(i).setChoice(i == position);
            adapter.notifyDataSetChanged();
        });
        rv_item.setLayoutManager(new WGridLayoutManager(getContext(), 3));
        rv_item.setAdapter(adapter);
        adapter.setData(types);
        setOnClickListener(tv_submit);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == tv_submit) submit();
    }

    private void submit() {
        // Trimmed, so input made only of spaces counts as empty and is rejected.
        String question = String.valueOf(et_question.getText()).trim();
        if (TextUtils.isEmpty(question)) {
            toast("请填写您的问题或建议");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("feedbackContennt", question);
        params.put("contactInformation", String.valueOf(et_contact.getText()).trim());
        // Sent one-based: the second category, at index 1, goes out as "2".
        params.put("type", String.valueOf(typePos + 1));
        params.put("packageName", AppConfig.getPackageName());
        params.put("agentId", AppConfig.getAgentId());

        // Both callbacks hide this dialog, so it is cleared whether the request succeeds or fails.
        showDialog("提交中...");
        EasyHttp.post(this).api(JkApi.feedback).json(params)
                .request(new HttpCallback<Object>(new OnHttpListener<Object>() {
                    @Override
                    public void onSucceed(Object result) {
                        hideDialog();
                        // The result is parsed again from its string form; code 0 means accepted,
                        // and otherwise the server's msg is shown and the form stays open.
                        JSONObject rs = JSON.parseObject(result.toString());
                        if (rs.getIntValue("code") == 0) {
                            toast("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            toast(rs.getString("msg"));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        toast(e.getMessage());
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
