/*
 * Supplies pattern images by remote URL and keeps a local copy named after the URL's MD5 in the
 * pattern directory. getPatternImage either decodes the cached file at once or hands off to an
 * xUtils download into that same path. Both routes end by posting a PaintPatternBitmapEvent with
 * the bitmap. Download failures are only logged, so no event follows them.
 */
package com.leon.test.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.leon.core.utils.MD5Utils;
import com.leon.core.utils.Utils;
import com.leon.test.event.PaintPatternBitmapEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PatternUtils {

    private final String TAG = "pattern_utils";

    private static PatternUtils utils;

    public static PatternUtils getInstance(){
        if (utils == null){
            synchronized (PatternUtils.class){
                utils = new PatternUtils();
            }
        }
        return utils;
    }

    /**
     * 根据图片链接 判断本地是否有相应缓存
     * 如果有则直接使用, 无则去下载
     */
    public void getPatternImage(String image_url, Context context){
        // A given URL always maps to the same file, so once a download has landed, later calls
        // skip the network. The cache check tests only whether the file exists.
        String pattern_path = Utils.getInstance().getPatternPath(context)+
                MD5Utils.stringToMD5(image_url)+".jpg";
        File file = new File(pattern_path);
        if (!file.exists()){
            //下载
            downloadPattern(image_url, context);
        }else{
            //不下载 直接使用
            Bitmap showBitmap = BitmapFactory.decodeFile(pattern_path);
            EventBus.getDefault().post(new PaintPatternBitmapEvent(showBitmap));
        }
    }

    /**
     * 下载 pattern 图
     */
    private void downloadPattern(String image_url, Context context) {
        String image_path = Utils.getInstance().getPatternPath(context)+
                MD5Utils.stringToMD5(image_url)+".jpg";
        Log.d(TAG, "path " + image_path);

        RequestParams params = new RequestParams(image_url);
        // Auto-resume lets xUtils continue an interrupted download of the same target instead of
        // starting it again.
        params.setAutoResume(true);
        params.setSaveFilePath(image_path);

        // The callback runs after this method has returned. onSuccess receives the file saved at
        // image_path, and onCancelled and onFinished do nothing.
        x.http().get(params, new Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
                Bitmap showBitmap = BitmapFactory.decodeFile(result.getAbsolutePath());
                EventBus.getDefault().post(new PaintPatternBitmapEvent(showBitmap));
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
