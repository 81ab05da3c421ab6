/*
 * Opens a screen that takes two strings from its launch Intent and posts them as a JSON body to
 * the question-list endpoint when data setup runs. start writes the same two extra keys that
 * initData reads, so the key strings must stay identical in both places. A successful reply is
 * parsed as JSON and only its msg is logged when code is not 1. A failed request passes the
 * exception message to toast.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.base.https.EasyHttp;
import com.base.https.Logger;
import com.base.https.listener.OnHttpListener;
import com.base.https.request.PostRequest;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.api.JkApi;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.helper.HttpCallback;

import java.util.HashMap;
import java.util.Map;

public class QuestionBankActivity extends MActivity {
    String examinationType;
    String questType;

    public static void start(Context context, String examinationType, String questType) {
        Intent intent = new Intent(context, QuestionBankActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK because there is no current task to place it in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_bank;
    }
    @Override
    protected void initData() {
        // getStringExtra returns null for an absent extra, and that null is stored in the request
        // map as is.
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");

        getQList();
    }



    private void getQList() {
        Map<String, Object> request = new HashMap<>();
        request.put("examinationType",examinationType);
        request.put("questType",questType);
        PostRequest post = EasyHttp.post(this)
                .api(JkApi.getQList)
                .json(request);
        post.request(new HttpCallback<>(new OnHttpListener() {
            @Override
            public void onSucceed(Object result) {
                Logger.d(result.toString());
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(result.toString());
                // fastjson's getIntValue returns 0 when code is missing, so such a reply also
                // takes the code-not-1 branch and logs msg.
                int code = jsonObject.getIntValue("code");
                String msg = jsonObject.getString("msg");

                if (1 != code) {
                    Logger.d(msg);
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());

            }
        }));
    }

}
