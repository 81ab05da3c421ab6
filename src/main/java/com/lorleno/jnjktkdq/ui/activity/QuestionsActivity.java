/*
 * Shows a question PDF chosen by two intent extras and runs interstitial ads around it. initData
 * reads the extras, sets the title, starts an Rx interval, requests the file list, and may show an
 * entry ad and start a one-second countdown timer. The countdown posts an event from the timer
 * thread, and EventBus delivers it to the main-thread subscriber that shows the interval ad. The
 * list response gives a URL whose stream is opened on a worker thread and handed back to the UI
 * thread for the PDF view. onDestroy releases the timer, the Rx subscription and the EventBus
 * registration.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.https.EasyHttp;
import com.base.https.Logger;
import com.base.https.listener.OnHttpListener;
import com.base.https.request.PostRequest;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.api.JkApi;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.entity.AdvertConfEntity;
import com.lorleno.jnjktkdq.helper.CommonDataHelper;
import com.lorleno.jnjktkdq.helper.HttpCallback;
import com.lorleno.jnjktkdq.widget.pdfview.PDFView;
import com.lorleno.jnjktkdq.widget.pdfview.listener.OnLoadCompleteListener;
import com.lorleno.jnjktkdq.widget.pdfview.util.FitPolicy;
import com.lorleno.jnjktkdq.widget.titlbar.TitleBar;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.event.PdfIntervalAdEvent;
import com.leon.core.utils.SPUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionsActivity extends MActivity {

    @BindView(R.id.pd_view)
    PDFView pdfView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    /**
     * Both are filled from the intent extras in initData and sent as they are in the list request
     * body. Either may be null if the caller left it out.
     */
    String examinationType;
    String questType;


    public static void start(Context context, String examinationType,String questType) {
        Intent starter = new Intent(context, QuestionsActivity.class);
        starter.putExtra("examinationType", examinationType);
        starter.putExtra("questType", questType);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application context.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        // Registered before the timer starts, so the first posted PdfIntervalAdEvent already has a
        // subscriber. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        getStatusBarConfig().statusBarDarkFont(false).init();



        // Only codes "3" to "7" set a title. Any other value, or null, leaves the title bar as the
        // layout defines it.
        if ("3".equals(questType)) {
            titlebar.setTitle("易错题集");
        } else if ("4".equals(questType)) {
            titlebar.setTitle("新规技巧");
        } else if ("5".equals(questType)) {
            titlebar.setTitle("速记技巧");
        } else if ("6".equals(questType)) {
            titlebar.setTitle("英文缩写");
        } else if ("7".equals(questType)) {
            titlebar.setTitle("精简500题");
        }

        intervalExecution();

        // The loading dialog is closed by loadComplete or by one of the failure branches in
        // getQList.
        showDialog("加载中...");
        getQList();

        if (SPUtils.getInstance(this).getEnterPdfAdShow()) {
            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getEnterPdfAdId());
        }

        if (SPUtils.getInstance(this).getPdfIntervalAdShow()) {
            initPdfIntervalTask();
        }

    }

    /**
     * Read once, when the activity object is constructed, so a changed preference takes effect
     * only in a new instance.
     */
    private final int TASK_MAX = SPUtils.getInstance(this).getPdfIntervalAdTime();

    private int taskCount;
    private Timer timer;
    private TimerTask task;

    /**
     * Ticks every 1000 ms starting at once. Each tick lowers the counter by one, and when it
     * reaches 0 it is reset and an event is posted. With TASK_MAX 30, the event is posted on the
     * 30th tick, about 29 seconds after start, and then every 30 seconds.
     */
    private void initPdfIntervalTask() {
        //定时器根据计数器刷新
        Log.e("pdf_interval", "TASK_MAX " + TASK_MAX);
        taskCount = TASK_MAX;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    taskCount--;
                    Log.d("pdf_interval", "taskCount " + taskCount);
                    if (taskCount == 0) {
                        taskCount = TASK_MAX;
                        // This runs on the Timer's background thread. Posting an event instead of
                        // calling the ad code here lets EventBus move the work to the main thread.
                        EventBus.getDefault().post(new PdfIntervalAdEvent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pdfIntervalAdEvent(PdfIntervalAdEvent event) {
        AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getPdfIntervalAdId());
    }


    private void getQList() {
        Map<String, Object> params = new HashMap<>();
        params.put("examinationType", examinationType);
        params.put("questType", questType);

        PostRequest postRequest = EasyHttp.post(this)
                .api(JkApi.getQList)
                .json(params);
        postRequest.request(new HttpCallback<Object>(new OnHttpListener<Object>() {
            @Override
            public void onSucceed(Object result) {
                Logger.d(result.toString());
                // The raw result is parsed again as JSON. Code 0 means success, and data is read
                // as an array whose first element holds fileUrl; any later elements are ignored.
                JSONObject root = JSON.parseObject(result.toString());
                int code = root.getIntValue("code");
                String msg = root.getString("msg");
                if (code == 0) {
                    JSONArray arr = root.getJSONArray("data");
                    if (arr != null && !arr.isEmpty()) {
                        JSONObject fileObj = arr.getJSONObject(0);
                        String fileUrl = fileObj.getString("fileUrl");
                        Log.d("jia_kao", "fileUrl " + fileUrl);
                        // Opening the URL needs a background thread because Android forbids
                        // network I/O on the main thread. The 3000 ms timeout limits only the
                        // connect step.
                        new Thread(() -> {
                            try {
                                URL url = new URL(fileUrl);
                                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                urlConnection.setConnectTimeout(3000);
                                InputStream stream = urlConnection.getInputStream();
                                // The open stream is read by the PDF view, so it is passed back to
                                // the UI thread instead of being consumed here.
                                runOnUiThread(() -> loadPdf(stream));
                            } catch (Exception e) {
                                runOnUiThread(() -> hideDialog());
                                e.printStackTrace();
                            }
                        }).start();
                    } else {
                        hideDialog();
                    }
                } else {
                    // A nonzero code only logs the server message. Unlike onFail, it shows the
                    // user no toast.
                    hideDialog();
                    Logger.d(msg);
                }
            }

            @Override
            public void onFail(Exception e) {
                hideDialog();
                toast(e.getMessage());
            }
        }));
    }

    private void loadPdf(InputStream stream) {
        // Pages scroll vertically, open at the first page, fit the view width with no gap between
        // them, and have no scroll handle.
        pdfView.fromStream(stream)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        Logger.d("\n====loadComplete====" + nbPages);
                        hideDialog();
                    }
                })
                .onPageChange((page, pageCount) -> {
                    Logger.d("currentPage=" + page + "\ntotalPageCount=" + pageCount);
                })
                .onLongPress(event -> {
                    return event.getAction();
                })
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password("123456")
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                .pageSnap(false) // snap pages to screen boundaries
                .pageFling(false) // make a fling change only a single page like ViewPager
                .nightMode(false) // toggle night mode
                .load();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_questions;
    }


    @Override
    protected void onDestroy() {
        // Each background source is released before super.onDestroy: first the Rx interval, then
        // the Timer and its task, then the EventBus registration, so that no event reaches a
        // destroyed activity.
        stopViewExecution();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private Disposable viewDisposable;

    /**
     * The period is the ad config's adOpenTimeSeconds when that is at least 8, and otherwise 8
     * seconds. For example, 5 gives 8000 ms and 12 gives 12000 ms. The first emission also waits
     * one full period.
     */
    private void intervalExecution() {
        AdvertConfEntity advertConf = CommonDataHelper.getInstance().getAdvertConfEntity(14);
        long time = 8;
        if (advertConf != null) {
            long adOpenTimeSeconds = advertConf.getAdOpenTimeSeconds();
            if (adOpenTimeSeconds >= 8) {
                time = adOpenTimeSeconds;
            }
        }
        viewDisposable = Observable.interval(time * 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long seconds) throws Exception {
                        if (advertConf != null && !TextUtils.isEmpty(advertConf.getAdSpaceId())) {

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    /**
     * The field is set to null after disposing, so a second call finds nothing and returns without
     * doing anything.
     */
    protected void stopViewExecution() {
        if (viewDisposable != null) {
            viewDisposable.dispose();
            viewDisposable = null;
        }
    }
}
