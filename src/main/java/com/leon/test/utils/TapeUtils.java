/*
 * Supplies the tape bitmap for a URL and delivers it as a PaintTapeBitmapEvent on the default
 * EventBus rather than as a return value. Each URL maps to a local cache file named by its MD5.
 * getTapeImage decodes that file when it exists; otherwise it downloads into the file first and
 * posts from the download callback.
 */
package com.leon.test.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.leon.core.utils.MD5Utils;
import com.leon.core.utils.Utils;
import com.leon.test.event.PaintTapeBitmapEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TapeUtils {
    private final String TAG = "tape_utils";
    private static TapeUtils utils;

    public TapeUtils() {
    }

    public static TapeUtils getInstance() {
        if (utils == null) {
            synchronized (TapeUtils.class) {
                utils = new TapeUtils();
            }
        }
        return utils;
    }

    public void getTapeImage(String url, Context context) {
        String tapePath = Utils.getInstance().getTapePath(context) + MD5Utils.stringToMD5(url) + ".jpg";
        File tapeFile = new File(tapePath);
        // Only existence is checked, so a cache hit posts the event synchronously and a miss posts
        // it after the download.
        if (!tapeFile.exists()) {
            downloadTape(url, context);
        } else {
            // decodeFile returns null for data it cannot decode, and that null is posted as is.
            Bitmap tapeBitmap = BitmapFactory.decodeFile(tapePath);
            EventBus.getDefault().post(new PaintTapeBitmapEvent(tapeBitmap));
        }
    }

    private void downloadTape(String url, Context context) {
        // Uses the same path rule as getTapeImage, so the next request for this URL finds the
        // saved file.
        String tapePath = Utils.getInstance().getTapePath(context) + MD5Utils.stringToMD5(url) + ".jpg";
        Log.d(TAG, "path " + tapePath);
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);
        params.setSaveFilePath(tapePath);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Bitmap tapeBitmap = BitmapFactory.decodeFile(result.getAbsolutePath());
                EventBus.getDefault().post(new PaintTapeBitmapEvent(tapeBitmap));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed download is only logged; no event is posted.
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
