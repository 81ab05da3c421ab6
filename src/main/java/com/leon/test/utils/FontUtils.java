/*
 * Gives each Font in a list a local file path, downloading missing font files, then hands the list
 * back through a listener. fontList runs on a pooled background thread and builds each local path
 * from the font directory plus the MD5 of the URL. It reuses an existing file or starts an xUtils
 * download, and a CountDownLatch sized to the list is counted down once per font. That count
 * happens immediately for local fonts, or in the download's success or error callback. The worker
 * awaits the latch before calling the listener.
 */
package com.leon.test.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.leon.core.utils.MD5Utils;
import com.leon.core.utils.ThreadPoolUtils;
import com.leon.core.utils.Utils;
import com.leon.test.listener.OnFontLocalListener;
import com.leon.test.model.Font;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FontUtils {

    private final String TAG = "font_utils";

    private static FontUtils utils;

    public static FontUtils getInstance(){
        if (utils == null){
            synchronized (FontUtils.class){
                utils = new FontUtils();
            }
        }
        return utils;
    }

    /**
     * 为 Font List 绑定本地 path
     */
    public void fontList(List<Font> fontList, Context context, OnFontLocalListener listener){
        ThreadPoolUtils.getInstance()
                .getExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // One count per font, so the await below releases only after every font is
                        // either local or has had its download succeed or fail.
                        CountDownLatch latch = new CountDownLatch(fontList.size());
                        for (Font font : fontList){

                            // Naming the file by the URL's MD5 makes the same URL map to the same
                            // file on every call.
                            String font_path = Utils.getInstance().getFontPath(context) +
                                    MD5Utils.stringToMD5(font.getUrl()) + ".ttf";
                            if (new File(font_path).exists())
                                font.setPath(font_path);

                            // A font whose path was already set before this call is treated as
                            // local even when no file exists at the derived path.
                            if (TextUtils.isEmpty(font.getPath())){
                                Log.e(TAG, font.getUrl() + " 未本地化，开始下载");
                                downloadFont(font_path, font, latch);
                            }else{
                                Log.d(TAG, font.getUrl() + " 已本地化");
                                latch.countDown();
                            }
                        }

                        try {
                            // Blocks this pool thread, so the listener below runs on the
                            // background thread rather than the caller's thread.
                            latch.await();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        if (listener != null)
                            listener.onFontList(fontList);

                        Log.d(TAG, "font本地化完成");
                    }
                });
    }

    /**
     * 下载 font
     */
    private void downloadFont(String font_path, final Font font, CountDownLatch latch) {

        Log.d(TAG, "downloadFont path " + font_path);
        RequestParams params = new RequestParams(font.getUrl());
        params.setAutoResume(true);
        // Saving to the derived path lets later calls find the file through the exists check and
        // skip the download.
        params.setSaveFilePath(font_path);

        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onStarted() {
                Log.e(TAG, "开始下载 " + font.getUrl());
            }

            @Override
            public void onSuccess(File result) {
                Log.e(TAG, "下载成功 " + result.getAbsolutePath());
                font.setPath(result.getAbsolutePath());
                latch.countDown();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "下载错误 " + ex.toString());
                // Counting down on error keeps fontList from waiting on this font; its path stays
                // empty in the list passed to the listener.
                latch.countDown();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }


            @Override
            public void onFinished() {

            }



            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });

    }
}
