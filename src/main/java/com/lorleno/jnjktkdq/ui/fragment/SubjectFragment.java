/*
 * Shows one exam subject's practice hub, keyed by examinationType from the fragment arguments.
 * Taps open the training, mock-exam or question screens, each with a mode code. Each resume reads
 * locally stored records for that subject, shows the mock-exam pass rate, then posts a request for
 * the question total. The answer fills "answered/total" on the sequential-practice row. totalNum
 * is set only by that reply, so a tap on that row before it arrives passes null.
 */
package com.lorleno.jnjktkdq.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.https.EasyHttp;
import com.base.https.Logger;
import com.base.https.listener.OnHttpListener;
import com.db.DbHelper;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.api.JkApi;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.base.TitleBarFragment;
import com.lorleno.jnjktkdq.entity.ExamsEntity;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.helper.DoubleUtils;
import com.lorleno.jnjktkdq.helper.HttpCallback;
import com.lorleno.jnjktkdq.ui.activity.ExamsActivity;
import com.lorleno.jnjktkdq.ui.activity.QuestionsActivity;
import com.lorleno.jnjktkdq.ui.activity.TrainActivity;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectFragment extends TitleBarFragment<MActivity> {

    @BindView(R.id.rl_sxlx)
    RelativeLayout rl_sxlx;
    @BindView(R.id.rl_mlks)
    RelativeLayout rl_mlks;
    @BindView(R.id.cv_study)
    CardView cv_study;
    @BindView(R.id.cv_yctj)
    CardView cv_yctj;
    @BindView(R.id.cv_ywsxzx)
    CardView cv_ywsxzx;
    @BindView(R.id.cv_sjjq)
    CardView cv_sjjq;
    @BindView(R.id.cv_xgjq)
    CardView cv_xgjq;
    @BindView(R.id.tv_sxlx)
    TextView tv_sxlx;
    @BindView(R.id.tv_mlks)
    TextView tv_mlks;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    /**
     * Subject key, "k1" when absent from the arguments; it filters every database read and is
     * passed to every started screen.
     */
    String examinationType;
    String questType;
    /**
     * Question total as the server's string; null until the first reply with code 0.
     */
    String totalNum;

    @Override
    @SingleClick
    public void onClick(View v) {
        // Each branch passes the subject and a mode code; only sequential practice also passes
        // totalNum, which can still be null here.
        if (v == rl_sxlx) {
            TrainActivity.start(getContext(), examinationType, "1", totalNum);
        } else if (v == rl_mlks) {
            ExamsActivity.start(getContext(), examinationType, "2");
        } else if (v == cv_study) {
            QuestionsActivity.start(getContext(), examinationType, "7");
        } else if (v == cv_yctj) {
            QuestionsActivity.start(getContext(), examinationType, "3");
        } else if (v == cv_xgjq) {
            QuestionsActivity.start(getContext(), examinationType, "4");
        } else if (v == cv_sjjq) {
            QuestionsActivity.start(getContext(), examinationType, "5");
        } else if (v == cv_ywsxzx) {
            QuestionsActivity.start(getContext(), examinationType, "6");
        }
    }

    /**
     * Values travel in the arguments Bundle so they survive fragment recreation; initData reads
     * them back under the same keys.
     */
    public static SubjectFragment newInstance(String examinationType, String questType) {
        SubjectFragment fragment = new SubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examinationType", examinationType);
        bundle.putString("questType", questType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The defaults apply only when a key is missing from the arguments.
        examinationType = getBundle().getString("examinationType", "k1");
        questType = getBundle().getString("questType", "1");
        setOnClickListener(rl_sxlx, rl_mlks, cv_study, cv_yctj, cv_ywsxzx, cv_sjjq, cv_xgjq);
        // The banner ad is placed in mBannerContainer only when the stored flag enables it, using
        // the stored ad id.
        if (SPUtils.getInstance(getContext()).getBannerAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getBannerAdId(),mBannerContainer );
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subject;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is recomputed on every resume, so records saved while another screen was open
        // appear when the user returns.
        List<ExamsEntity> examsType = getExamsType();
        List<SubjectEntity> subject = getSubject();
        List<ExamsEntity> exams = getExams(examsType, true, examinationType);
        // Guards the division: with no mock-exam records for this subject, tv_mlks keeps its
        // previous text. For example, 3 passing records out of 4 give a ratio of 0.75, which is
        // multiplied by 100 and shown as a percentage.
        if (!examsType.isEmpty()) {
            Double divide = DoubleUtils.divide((double) exams.size(), (double) examsType.size());
            double mul = DoubleUtils.mul(divide, 100, 2);
            tv_mlks.setText("通过率" + mul + "%");
        }
        // The answered count comes from local records; the total comes from the server.
        getTotal(subject.size());

    }


    /**
     * Posts examinationType and questType as JSON. The handlers touch tv_sxlx and totalNum when
     * the reply arrives, which may be after later resumes.
     */
    private void getTotal(final int num) {
        Map map = new HashMap<>();
        map.put("examinationType", examinationType);
        map.put("questType", questType);
        EasyHttp.post(this)
                .api(JkApi.getTotal).json(map)
                .request(new HttpCallback<>(new OnHttpListener() {
                    @Override
                    public void onSucceed(Object result) {
                        Logger.d(result.toString());
                        JSONObject object = JSON.parseObject(result.toString());
                        int code = object.getIntValue("code");
                        String msg = object.getString("msg");
                        // Code 0 means success; any other code is only logged, so tv_sxlx and
                        // totalNum keep their previous values.
                        if (code == 0) {
                            totalNum = object.getString("data");
                            tv_sxlx.setText(num + "/" + totalNum);
                        } else {
                            Logger.d(msg);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A network failure shows only a toast; the progress text is left
                        // unchanged.
                        toast(e.getMessage());
                    }
                }));
    }


    /**
     * Loads every stored subject record and keeps those whose type equals the current subject; the
     * kept count is the answered figure.
     */
    private List<SubjectEntity> getSubject() {
        List<SubjectEntity> list = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> result = new ArrayList<>();
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                SubjectEntity itemSub = list.get(i);
                if (itemSub.getExaminationType().equals(examinationType)) {
                    result.add(itemSub);
                }
            }
        }
        return result;
    }


    private List<ExamsEntity> getExamsType() {
        List<ExamsEntity> result = new ArrayList<>();
        List<ExamsEntity> all = DbHelper.getInstance().getExamsDbManager().loadAll();
        if (!all.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                ExamsEntity itemExams = all.get(i);
                // Calling equals on examinationType means records with a null type are skipped
                // here rather than compared.
                if (examinationType.equals(itemExams.getExaminationType())) {
                    result.add(itemExams);
                }
            }
        }
        return result;
    }

    /**
     * Keeps records whose eligibility flag equals pass and whose type equals type. Called from
     * onResume with the already-filtered list, the type check only repeats that filter.
     */
    private List<ExamsEntity> getExams(List<ExamsEntity> list, boolean pass, String type) {
        List<ExamsEntity> result = new ArrayList<>();
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ExamsEntity itemExams = list.get(i);
                if (pass == itemExams.getIsEligible() && type.equals(itemExams.getExaminationType())) {
                    result.add(itemExams);
                }
            }
        }
        return result;
    }
}
