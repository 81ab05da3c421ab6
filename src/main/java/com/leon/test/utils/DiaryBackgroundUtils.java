/*
 * Delivers a diary background as a decoded Bitmap through the default EventBus. If the given path
 * exists, the file is read from disk. Otherwise xUtils downloads it into the diary background
 * folder, under a name built from the MD5Utils value of the URL. Either way, subscribers receive a
 * DiaryBackgroundBitmapEvent with the bitmap and its file path. A failed download is only logged,
 * and no event is posted.
 */
package com.leon.test.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.leon.core.utils.MD5Utils;
import com.leon.core.utils.Utils;
import com.leon.test.event.DiaryBackgroundBitmapEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DiaryBackgroundUtils {

    private final String TAG = "diary_background_utils";

    private static DiaryBackgroundUtils utils;

    public DiaryBackgroundUtils() {

    }

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static DiaryBackgroundUtils getInstance() {
        if (utils == null) {
            synchronized (DiaryBackgroundUtils.class) {
                utils = new DiaryBackgroundUtils();
            }
        }
        return utils;
    }

    /**
     * Only imagePath is checked for existence. After a download, the event carries the URL-derived
     * save path instead of imagePath.
     */
    public void getDiaryBackgroundImage(Context context, String imageUrl, String imagePath) {
        File file = new File(imagePath);
        if (!file.exists()) {
            // 不存在 下载
            downloadDiaryBackground(imageUrl, context);
        } else {
            // 存在
            Bitmap backgroundBitmap = BitmapFactory.decodeFile(imagePath);
            // BitmapFactory.decodeFile returns null for a file it cannot decode, and the event is
            // posted with that null bitmap.
            EventBus.getDefault().post(new DiaryBackgroundBitmapEvent(backgroundBitmap, imagePath));
        }
    }

    // 下载文件
    private void downloadDiaryBackground(String url, Context context) {
        String path = Utils.getInstance().getDiaryBackgroundPath(context) + MD5Utils.stringToMD5(url) + ".jpg";
        Log.d(TAG, "path " + path);
        RequestParams params = new RequestParams(url);
        // With auto-resume, xUtils continues a partly saved file at the same path instead of
        // starting it again.
        params.setAutoResume(true);
        params.setSaveFilePath(path);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File file) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                EventBus.getDefault().post(new DiaryBackgroundBitmapEvent(bitmap, file.getAbsolutePath()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "下载失败 " + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
