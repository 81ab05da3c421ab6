/*
 * Runs a driving-theory question screen in one of three modes taken from the driveType extra: 1
 * practises the server question bank, 2 reviews questions flagged wrong in the local DbHelper
 * subject table, and 3 runs a timed exam. initData sets up the header for the mode, puts an
 * ExerciseExamsAdapter into a non-looping Banner pager and starts loading questions, either from
 * the server (getTotal, then getAllSubject) or from the database. Each loading path ends in
 * setSubjectData, which builds option lists, merges saved answers in mode 1 and refreshes the
 * counters. The adapter's answer callback, the page listener and the dialogs keep
 * currentSelectedPos and the right/wrong tallies in step with the shown page. In mode 3 a
 * 45-minute countdown and the hand-in button both lead to handExams, which stores an ExamsEntity,
 * and onDestroy stops every timer and subscription.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseDialog;
import com.base.https.EasyHttp;
import com.base.https.Logger;
import com.base.https.listener.OnHttpListener;
import com.base.https.request.PostRequest;
import com.db.DbHelper;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.api.JkApi;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.entity.AdvertConfEntity;
import com.lorleno.jnjktkdq.entity.ExamsEntity;
import com.lorleno.jnjktkdq.entity.OptionEntity;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.entity.SubjectTextEntity;
import com.lorleno.jnjktkdq.helper.CommonDataHelper;
import com.lorleno.jnjktkdq.helper.HttpCallback;
import com.lorleno.jnjktkdq.helper.Utils;
import com.lorleno.jnjktkdq.helper.countdown.CountDownTimerSupport;
import com.lorleno.jnjktkdq.helper.countdown.OnCountDownTimerListener;
import com.lorleno.jnjktkdq.ui.adapter.ExerciseExamsAdapter;
import com.lorleno.jnjktkdq.widget.dialog.DelSubjectDialog;
import com.lorleno.jnjktkdq.widget.dialog.ExitExamsDialog;
import com.lorleno.jnjktkdq.widget.dialog.HandExamsDialog;
import com.lorleno.jnjktkdq.widget.dialog.SubjectDialog;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.event.ExamIntervalAdEvent;
import com.leon.core.utils.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriveExamsActivity extends MActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.banner_view)
    Banner banner_view;

    @BindView(R.id.tv_current_num)
    TextView tv_current_num;

    @BindView(R.id.tv_right_num)
    TextView tv_right_num;

    @BindView(R.id.tv_wrong_num)
    TextView tv_wrong_num;

    @BindView(R.id.ll_end)
    LinearLayout ll_end;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.tv_total_num)
    TextView tv_total_num;

    @BindView(R.id.iv_sc)
    ImageView iv_sc;

    //1 驾驶理论 2我的错题 3开始考试
    private int driveType = 1;

    /**
     * Zero-based index of the shown question; the header shows it plus one. The intent, page
     * swipes, SubjectDialog jumps and the answer callback all set it.
     */
    private int currentSelectedPos = 0;

    ExerciseExamsAdapter adapter;
    /**
     * Sent as request parameters and used to filter stored subjects; in exam mode the value "k4"
     * caps the exam at 50 questions.
     */
    String examinationType, questType;

    @BindView(R.id.rl_jj_sc)
    RelativeLayout rl_jj_sc;
    @BindView(R.id.tv_jj)
    TextView tv_jj;

    @BindView(R.id.tv_countdown)
    TextView tv_countdown;

    /**
     * Created only by countdown(), so it is null outside exam mode, which is why every use checks
     * for null.
     */
    CountDownTimerSupport timerSupport;

    /**
     * Total shown after the "/" in the header: the server's total, the size of the wrong-question
     * list, or the k4 cap.
     */
    int totalNum;

    /**
     * Never changed in this class, so the list request always asks for page 1 with a limit equal
     * to the wanted count, fetching everything in one page.
     */
    private int curPage = 1;

    /**
     * rightNum/wrongNum are cumulative: setSubjectData derives them from stored subjects and the
     * answer callback adds to them. The session pair counts only answers given on this screen.
     * Exam mode displays the session pair, the other modes the cumulative one.
     */
    private int rightNum, wrongNum, sessionRightNum, sessionWrongNum;

    //广告位。
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;

    /**
     * Milliseconds left on the exam clock, set on each tick. It stays 0 until the first tick,
     * which makes handExams record the full 45 minutes.
     */
    long remainingTime;

    //每隔一段时间，展示一次插屏
    private Timer timer;
    private TimerTask task;
    //插屏展示间隔
    private final int TASK_MAX = SPUtils.getInstance(this).getExamIntervalAdTime();
    /**
     * Seconds left until the next interstitial event; the Timer thread decrements it.
     */
    private int taskCount;

    /**
     * Packs the four extras that initData reads back. FLAG_ACTIVITY_NEW_TASK is added because
     * Android requires it when starting an activity from a non-Activity context.
     */
    public static void start(Context context, String examinationType, String questType, int driveType,
                             int currentSelectedPos) {
        Intent intent = new Intent(context, DriveExamsActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        intent.putExtra("driveType", driveType);
        intent.putExtra("currentSelectedPos", currentSelectedPos);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Order matters: subjectEntities must be non-null before the adapter is built on it, and the
     * header and adapter are configured before any load calls setSubjectData.
     */
    @Override
    protected void initData() {
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        driveType = getIntent().getIntExtra("driveType", 1);
        currentSelectedPos = getIntent().getIntExtra("currentSelectedPos", 0);

        subjectEntities = new ArrayList<>();

        setOnClickListener(rl_back, ll_end,rl_jj_sc);

        // Practice mode hides the header button. The tags 1/2/3 are set, but onClick branches on
        // driveType rather than on the tag.
        if (1 == driveType) {
            rl_jj_sc.setTag("1");
            rl_jj_sc.setVisibility(View.GONE);
            tv_countdown.setText("");
            ll_bottom.setVisibility(View.VISIBLE);
        } else if (2 == driveType) {
            rl_jj_sc.setTag("2");
            tv_countdown.setText("错题");
            tv_countdown.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rl_jj_sc.setVisibility(View.VISIBLE);

            iv_sc.setVisibility(View.VISIBLE);
            tv_jj.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            rl_jj_sc.setTag("3");
            tv_countdown.setText("倒计时45:00");
            tv_countdown.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rl_jj_sc.setVisibility(View.VISIBLE);

            iv_sc.setVisibility(View.GONE);
            tv_jj.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
        }

        // The Rx interval runs in modes 1 and 2 only.
        if (3 != driveType) intervalExecution();

        adapter = new ExerciseExamsAdapter(subjectEntities, getContext(), driveType);
        // Each answer bumps both the cumulative and the session counter, and the display picks by
        // mode. Example: with 10 stored right answers, one more right answer shows 11 in mode 1
        // but 1 in mode 3.
        adapter.setAnswerCallback((position, isWrongSubject, isEnd) -> {
            if (isWrongSubject) {
                wrongNum++;
                sessionWrongNum++;
            } else {
                rightNum++;
                sessionRightNum++;
            }
            if (3 == DriveExamsActivity.this.driveType) {
                tv_right_num.setText(String.valueOf(sessionRightNum));
                tv_wrong_num.setText(String.valueOf(sessionWrongNum));
            } else {
                tv_right_num.setText(String.valueOf(rightNum));
                tv_wrong_num.setText(String.valueOf(wrongNum));
            }

            // After 300 ms, and only when the adapter reports isEnd, the pager moves without
            // animation to the given position and the one-based counter is updated.
            postDelayed(() -> {
                if (isEnd) {
                    currentSelectedPos = position;
                    tv_current_num.setText(String.valueOf(currentSelectedPos + 1));
                    banner_view.setCurrentItem(currentSelectedPos, false);
                }
            }, 300);

        });
        // The pager does not auto-loop and is tied to this activity's lifecycle. onPageSelected
        // keeps currentSelectedPos in step with swipes. The banner click listener only null-checks
        // the item.
        banner_view.setAdapter(adapter, false).isAutoLoop(false)
                .addBannerLifecycleObserver(this).setIntercept(false)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentSelectedPos = position;
                        tv_current_num.setText(currentSelectedPos + 1 + "");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }).setOnBannerListener((data, position) -> {
            SubjectEntity subjectEntity = (SubjectEntity) data;
            if (null == subjectEntity) return;

        });

        //获取试题
        if (1 == driveType) {
            getTotal();
        } else if (driveType == 2) {
            // Wrong-question mode needs no network: it filters stored subjects by type and then by
            // the wrong flag.
            subjectEntities = getWrongSubject(getSubject(examinationType));
            totalNum = subjectEntities.size();

            setSubjectData();
        } else if (3 == driveType) {
            // The exam clock starts before the question request, which asks for up to 100
            // questions.
            countdown();

            //获取试题
            getAllSubject(100);
        }

        // The interstitial timer runs only when its stored flag is on, in any mode.
        if (SPUtils.getInstance(this).getExamIntervalAdShow()) {
            initExamIntervalTask();
        }

        // The banner ad is loaded into mBannerContainer when its stored flag is on.
        if (SPUtils.getInstance(this).getBannerAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(this, SPUtils.getInstance(this).getBannerAdId(), mBannerContainer);
        }
    }

    /**
     * Asks the server for the question count. In mode 1 the cached JSON is reused only when it
     * parses to exactly that many entries; otherwise everything is refetched. Example: the server
     * reports 1200 and the cache holds 1180, so getAllSubject(1200) runs.
     */
    private void getTotal() {
        Map<String, Object> params = new HashMap<>();
        params.put("examinationType", examinationType);
        params.put("questType", questType);

        PostRequest postRequest = EasyHttp.post(this)
                .api(JkApi.getTotal)
                .json(params);

        postRequest.request(new HttpCallback<Object>(new OnHttpListener() {
            @Override
            public void onSucceed(Object result) {
                Logger.d(result.toString());
                JSONObject rs = JSON.parseObject(result.toString());

                int code = rs.getIntValue("code");
                String msg = rs.getString("msg");
                // A nonzero code is only logged, so nothing is loaded and the pager stays empty.
                if (code != 0) {
                    Logger.d(msg);
                    return;
                }

                int data = rs.getIntValue("data");
                if (driveType != 1) {
                    //获取所有试题
                    getAllSubject(data);
                } else {
                    //查询所有试题
                    List<SubjectTextEntity> subjectTextEntities = DbHelper.getInstance().getSubjectTextDbManager().loadAll();
                    // No cache row means a first load, so the full list is fetched.
                    if (subjectTextEntities == null || subjectTextEntities.isEmpty()) {
                        getAllSubject(data);
                        return;
                    }

                    // Only the first row is read; getAllSubject keeps a single row by deleting all
                    // rows before inserting.
                    String strList = subjectTextEntities.get(0).getStr();
                    if (TextUtils.isEmpty(strList)) {
                        getAllSubject(data);
                    } else {
                        List<SubjectEntity> entities = JSON.parseArray(strList, SubjectEntity.class);
                        if (entities.size() != data) {
                            getAllSubject(data);
                        } else {
                            totalNum = data;
                            subjectEntities = entities;

                            setSubjectData();
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
            }
        }));
    }

    private Disposable viewDisposable;

    /**
     * Counts TASK_MAX ticks at 1 s, posts an event at zero and resets. The first tick runs
     * immediately. Example: with TASK_MAX 60, the count hits 0 at about 59 s, then every 60 s. A
     * TASK_MAX of 0 or less never reaches zero, so no event is posted.
     */
    private void initExamIntervalTask() {
        Log.e("pdf_interval", "TASK_MAX " + TASK_MAX);
        taskCount = TASK_MAX;

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // run executes on the Timer's background thread; the event handler is declared
                    // MAIN, so the ad is shown on the UI thread.
                    taskCount--;
                    Log.d("pdf_interval", "taskCount " + taskCount);

                    if (taskCount == 0) {
                        taskCount = TASK_MAX;

                        //通知展示插屏
                        EventBus.getDefault().post(new ExamIntervalAdEvent());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Shows an interstitial with the stored exam-interval ad id each time the timer posts the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examIntervalAdEvent(ExamIntervalAdEvent event) {
        AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getExamIntervalAdId());
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (v == rl_back) {
            if (1 == driveType) {
                // Practice mode reports only this session's tallies to TrainResultActivity before
                // closing.
                TrainResultActivity.start(getContext(), sessionRightNum, sessionWrongNum);

                finish();
            } else if (2 == driveType) {
                finish();
            } else {
                showExitExamsDialog();
            }
        } else if (v == ll_end) {
            showSubjectDialog();
        } else if (v == rl_jj_sc) {
            if (2 == driveType) {
                showDelTipsDialog();
            } else if (3 == driveType) {
                showHandExamsDialog();
            }
        }
    }

    /**
     * Copies every adapter item into a list for scoring, along with the time left. On confirm the
     * countdown stops before handExams runs. The countdown's onFinish and SubjectDialog also reach
     * this method.
     */
    private void showHandExamsDialog() {
        int count = adapter.getRealCount();
        List<SubjectEntity> entities = new ArrayList<>();
        for (int position = 0; position < count; position++) {
            SubjectEntity subjectEntity = adapter.getData(position);
            entities.add(subjectEntity);
        }

        new HandExamsDialog.Builder(getContext(), entities, remainingTime, examinationType).setListener((dialog, score, notAnswerCount, wrongCount) -> {
            if (dialog != null) dialog.dismiss();

            if (timerSupport != null) timerSupport.stop();

            handExams(score, sessionRightNum);
        }).show();
    }

    /**
     * Confirming closes the screen without storing an exam record.
     */
    private void showExitExamsDialog() {
        int count = adapter.getRealCount();
        List<SubjectEntity> entities = new ArrayList<>();
        for (int position = 0; position < count; position++) {
            SubjectEntity subjectEntity = adapter.getData(position);
            entities.add(subjectEntity);
        }
        new ExitExamsDialog.Builder(getContext(), entities, examinationType).setListener(dialog -> {
            if (dialog != null) dialog.dismiss();
            finish();
        }).show();
    }

    /**
     * Passes the one-based position and the counters matching the mode. goPos jumps the pager, and
     * the dialog's hand-in action opens the hand-in dialog rather than scoring directly.
     */
    private void showSubjectDialog() {
        int count = adapter.getRealCount();
        List<SubjectEntity> entities = new ArrayList<>();
        for (int position = 0; position < count; position++) {
            SubjectEntity subjectEntity = adapter.getData(position);
            entities.add(subjectEntity);
        }
        new SubjectDialog.Builder(getContext(), entities, driveType, totalNum,currentSelectedPos + 1, 3 == driveType ? sessionWrongNum : wrongNum,  3 == driveType ? sessionRightNum : rightNum)
                .setListener(new SubjectDialog.OnListener() {

                    @Override
                    public void handExams(BaseDialog dialog, int rightCount, int notAnswerCount) {
                        if (dialog != null) dialog.dismiss();

                        showHandExamsDialog();
                    }

                    @Override
                    public void goPos(BaseDialog dialog, int position) {
                        if (dialog != null) dialog.dismiss();

                        try {
                            currentSelectedPos = position;
                            tv_current_num.setText(String.valueOf(currentSelectedPos+1));
                            banner_view.setCurrentItem(currentSelectedPos, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).show();

    }

    /**
     * Stores the exam result, passing at a score of 90 or more, with duration equal to 2,700,000
     * ms minus the time left. Example: 1,500,000 ms left means 1,200,000 ms is formatted. It then
     * opens the result screen and closes this one.
     */
    private void handExams(int score, int correctCount) {
        ExamsEntity examsEntity = new ExamsEntity();
        examsEntity.setDate(Utils.getCurDate());
        examsEntity.setScore(score);
        examsEntity.setIsEligible(score >= 90);
        examsEntity.setExaminationType(examinationType);
        examsEntity.setDuration(Utils.formatTimeMinuteSecond(2700000 - remainingTime));

        DbHelper.getInstance().getExamsDbManager().insert(examsEntity);

        //结果页面
        ExamsResultActivity.start(getContext(), score, correctCount, sessionWrongNum, examinationType, questType);

        finish();
    }

    /**
     * Clears the wrong flag on the shown entity and saves it, then reloads the wrong list from the
     * database so the item drops out and totalNum shrinks. An empty list or out-of-range index
     * throws inside the try, and the reload still happens.
     */
    private void showDelTipsDialog() {
        new DelSubjectDialog.Builder(getContext()).setListener(dialog -> {
            try {
                SubjectEntity entity = subjectEntities.get(currentSelectedPos);
                if (entity != null) entity.setIsWrongSubject(false);
                DbHelper.getInstance().getSubjectDbManager().update(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            subjectEntities = getWrongSubject(getSubject(examinationType));
            totalNum = subjectEntities.size();

            setSubjectData();

            toast("错题已从错题本中移除");
            if (dialog != null) dialog.dismiss();

        }).show();
    }

    /**
     * Fetches page 1 with limit total. The loading dialog is shown and hidden only in mode 1, on
     * success, on error and when parsing throws. Mode 1 also replaces the single cached row with
     * the raw list string.
     */
    private void getAllSubject(int total) {
        if (1 == driveType) showDialog("题库加载中...");

        Map<String, Object> params = new HashMap<>();
        params.put("examinationType", examinationType);
        params.put("questType", questType);
        params.put("curPage", String.valueOf(curPage));
        params.put("limit", String.valueOf(total));

        PostRequest postRequest = EasyHttp.post(this)
                .api(JkApi.getQList)
                .json(params);

        postRequest.request(new HttpCallback<Object>(new OnHttpListener() {
            @Override
            public void onSucceed(Object result) {
                Logger.d(result.toString());

                JSONObject rs = JSON.parseObject(result.toString());

                int code = rs.getIntValue("code");
                String msg = rs.getString("msg");
                try {
                    if (code == 0) {
                        JSONObject data = rs.getJSONObject("data");
                        // totalNum takes the response's total field, not the length of the parsed
                        // list.
                        totalNum = data.getIntValue("total");
                        String strList = data.getString("list");
                        Log.d("jia_kao", "strList " + strList);
                        if (1 == driveType) {
                            SubjectTextEntity subjectTextEntity = new SubjectTextEntity();
                            subjectTextEntity.setStr(strList);
                            DbHelper.getInstance().getSubjectTextDbManager().deleteAll();
                            DbHelper.getInstance().getSubjectTextDbManager().insert(subjectTextEntity);
                        }

                        subjectEntities = JSON.parseArray(strList, SubjectEntity.class);

                        setSubjectData();
                    } else {
                        toast(msg);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, so the previous list stays shown;
                    // hideDialog below still runs.
                    e.printStackTrace();
                }

                if (1 == driveType) hideDialog();
            }

            @Override
            public void onFail(Exception e) {
                if (1 == driveType) hideDialog();

                toast(e.getMessage());
            }
        }));
    }

    /**
     * The list the pager shows. Each loader replaces it wholesale, and setSubjectData and the
     * removal dialog read it.
     */
    private List<SubjectEntity> subjectEntities;

    /**
     * Loads every stored subject and keeps those whose examinationType equals the argument,
     * preserving stored order.
     */
    private List<SubjectEntity> getSubject(String examinationType) {
        //查询所有试题
        List<SubjectEntity> entities = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> result = new ArrayList<>();
        if (!entities.isEmpty()) {
            for (int i = 0; i < entities.size(); i++) {
                SubjectEntity entity = entities.get(i);
                if (entity.getExaminationType().equals(examinationType)) result.add(entity);
            }
        }
        return result;
    }

    /**
     * Keeps entries whose wrong flag is set; an empty input gives an empty list.
     */
    private List<SubjectEntity> getWrongSubject(List<SubjectEntity> entities) {
        List<SubjectEntity> result = new ArrayList<>();
        if (!entities.isEmpty()) {
            for (int i = 0; i < entities.size(); i++) {
                SubjectEntity entity = entities.get(i);
                if (entity.getIsWrongSubject()) result.add(entity);
            }
        }
        return result;
    }

    /**
     * A reply counts as correct when it is non-empty and equals the answer after ASCII and
     * full-width commas are replaced with "、". Example: answer "A,B" becomes "A、B", which matches
     * reply "A、B".
     */
    private List<SubjectEntity> getCorrectSubject(List<SubjectEntity> entities) {
        List<SubjectEntity> result = new ArrayList<>();
        if (!entities.isEmpty()) {
            for (int i = 0; i < entities.size(); i++) {
                SubjectEntity entity = entities.get(i);

                String reply = entity.getReply();
                String answer = entity.getAnswer();
                if (!TextUtils.isEmpty(reply) && reply.equals(answer.replaceAll(",", "、").replaceAll("，", "、"))) {
                    result.add(entity);
                }
            }
        }
        return result;
    }

    private void setSubjectData() {
        // With no questions, the counter reads 0/0, iv_sc is hidden, the pager gets the empty list
        // and the counters are left unchanged.
        if (subjectEntities == null || subjectEntities.isEmpty()) {
            tv_current_num.setText(String.valueOf(0));
            tv_total_num.setText("/0");

            iv_sc.setVisibility(View.GONE);
            banner_view.setDatas(subjectEntities);
            return;
        }

        // Stored subjects of this type are needed both for the mode 1 merge and for the cumulative
        // counters below.
        List<SubjectEntity> savedSubjects = getSubject(examinationType);
        // Practice mode matches each question to a stored one by titleCode and copies its option
        // state, reply and wrong flag, so earlier answers reappear. Unmatched questions get
        // freshly parsed options. The nested loop costs questions times stored rows.
        if (1 == driveType) {
            if (!savedSubjects.isEmpty()) {
                for (SubjectEntity subject : subjectEntities) {
                    boolean found = false;
                    for (SubjectEntity s : savedSubjects) {
                        if (subject.getTitleCode() != s.getTitleCode()) continue;

                        subject.setOptionEntity(s.getOptionEntity());
                        subject.setReply(s.getReply());
                        subject.setIsWrongSubject(s.getIsWrongSubject());
                        found = true;
                        break;
                    }
                    if (!found)
                        subject.setOptionEntity(parseData(subject.getOptionContent(), subject.getAnswer()));
                }
            } else {
                for (SubjectEntity entity : subjectEntities) {
                    entity.setOptionEntity(parseData(entity.getOptionContent(), entity.getAnswer()));
                }
            }
        } else if (2 == driveType) {

        } else if (3 == driveType) {
            // Example: 100 fetched k4 questions give totalNum 50 and the first 50; 30 fetched give
            // 30. subList returns a view backed by the fetched list.
            if ("k4".equals(examinationType)) {
                //k4只取50道进行考试，
                totalNum = subjectEntities.size() > 50 ? 50 : subjectEntities.size();
                subjectEntities = subjectEntities.subList(0, totalNum);
            }

            // Exam questions always get freshly parsed options, so stored replies are not carried
            // into an exam.
            for (SubjectEntity entity : subjectEntities) {
                entity.setOptionEntity(parseData(entity.getOptionContent(), entity.getAnswer()));
            }
        }

        tv_current_num.setText(String.valueOf(currentSelectedPos + 1));
        tv_total_num.setText("/" + totalNum);
        banner_view.setDatas(subjectEntities);
        // Setting the position after setDatas lets the pager open on currentSelectedPos.
        runOnUiThread(() -> banner_view.setCurrentItem(currentSelectedPos, false));

        // Stored rows whose reply does not match, including an empty reply, count as wrong.
        // Example: 40 stored with 25 matching gives 25 right and 15 wrong.
        rightNum = getCorrectSubject(savedSubjects).size();

        wrongNum = savedSubjects.size() - rightNum;
        if (3 == this.driveType) {
            tv_right_num.setText(String.valueOf(sessionRightNum));
            tv_wrong_num.setText(String.valueOf(sessionWrongNum));
        } else {
            tv_right_num.setText(String.valueOf(rightNum));
            tv_wrong_num.setText(String.valueOf(wrongNum));
        }

    }

    /**
     * Each match is a letter key, "、", then text up to a full-width comma. Example: "A、Yes，B、No"
     * gives A "Yes" and B "No". A key is marked correct when the answer string contains it, so
     * answer "AB" marks both. Empty or null data gives an empty list.
     */
    public List<OptionEntity> parseData(String data, String answer) {
        List<OptionEntity> options = new ArrayList<>();
        if (data == null || data.isEmpty()) return options;

        String regex = "([A-Za-z]+)、([^，]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(data);

        while (matcher.find()) {
            String key = matcher.group(1);
            String content = matcher.group(2);

            OptionEntity option = new OptionEntity(key, content, false,
                    answer.contains(key) ? key : "",
                    false);
            options.add(option);
        }
        return options;
    }

    private void countdown() {
        // 2,700,000 ms is 45 minutes, ticking each second. Each tick stores the time left and
        // relabels the header, and finishing opens the hand-in dialog automatically.
        timerSupport = new CountDownTimerSupport(2700000, 1000);
        timerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                tv_countdown.setText("倒计时" + Utils.formatTimeMinuteSecond(remainingTime));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                showHandExamsDialog();
            }
        });
        timerSupport.start();
    }

    /**
     * Mirrors the rl_back branches: mode 1 opens the training result, mode 3 asks before leaving,
     * and other modes use the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (1 == driveType) {
            TrainResultActivity.start(getContext(), sessionRightNum, sessionWrongNum);

            finish();
        } else if (3 == driveType) {
            showExitExamsDialog();
        } else super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Stops the countdown, cancels the Timer and its task, and disposes the Rx interval before
     * super.onDestroy. Nulling the fields makes a later cleanup do nothing.
     */
    @Override
    protected void onDestroy() {
        if (timerSupport != null) timerSupport.stop();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

        stopViewExecution();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 间隔执行
     */
    @SuppressLint("checkResult")
    private void intervalExecution() {
        // Interval seconds come from ad config 13, with a floor and default of 8. Example: a
        // configured 5 becomes 8, and 20 stays 20. The subscription is held in viewDisposable so
        // onDestroy can dispose it.
        AdvertConfEntity config = CommonDataHelper.getInstance().getAdvertConfEntity(13);
        long time = 8;
        if (config != null) {
            time = config.getAdOpenTimeSeconds();
            if (time < 8) time = 8;
        }
        viewDisposable = Observable.interval(time * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()) //执行于IO线程
                .observeOn(AndroidSchedulers.mainThread()) //执行于主线程
                .subscribe(
                        aLong -> {
                        },
                        error -> {
                        }
                );
    }

    /**
     * 停止观察任务
     */
    protected void stopViewExecution() {
        // The null check and reset let this be called more than once.
        if (viewDisposable != null) {
            viewDisposable.dispose();
            viewDisposable = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drive_exams;
    }

}
