/*
 * Fetches sticker images through a local cache keyed by URL, and produces mirrored copies of diary
 * bitmaps. Sticker lookups check for a cached file and download only when it is missing, then post
 * a StickerBitmapEvent with the local path and type 0. Each mirror method builds a Matrix, renders
 * a new bitmap, saves it as PNG under the diary image directory named by current millis, and posts
 * an ImageFlipEvent tagged with the caller's viewId. Results arrive only through EventBus, and
 * write failures only print a stack trace.
 */
package com.leon.test.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.leon.core.utils.MD5Utils;
import com.leon.core.utils.Utils;
import com.leon.test.event.ImageFlipEvent;
import com.leon.test.event.StickerBitmapEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StickerUtils {

    private final String TAG = "sticker_utils";

    private static StickerUtils utils;

    public static StickerUtils getInstance(){
        if (utils == null){
            synchronized (StickerUtils.class){
                utils = new StickerUtils();
            }
        }
        return utils;
    }

    /**
     * 根据图片链接 判断本地是否有相应缓存
     * 如果有则直接使用, 无则去下载
     */
    public void getStickerImage(String image_url, Context context){
        // The key is the MD5 of the URL, so repeated requests for one sticker reuse the same file.
        String sticker_path = Utils.getInstance().getStickerPath(context)+
                MD5Utils.stringToMD5(image_url)+".jpg";
        File file = new File(sticker_path);
        if (!file.exists()){
            //下载
            downloadSticker(image_url, context);
        }else{
            //不下载 直接使用
            Bitmap showBitmap = BitmapFactory.decodeFile(sticker_path);
            // The cached path goes along with the bitmap, which is null if the file fails to
            // decode.
            EventBus.getDefault().post(new StickerBitmapEvent(showBitmap, sticker_path, 0));
        }
    }


    /**
     * 下载 sticker 图
     */
    private void downloadSticker(String image_url, Context context) {
        // Recomputes the same path as getStickerImage, so the download lands where the next cache
        // check will look for it.
        String image_path = Utils.getInstance().getStickerPath(context)+
                MD5Utils.stringToMD5(image_url)+".jpg";
        Log.d(TAG, "path " + image_path);

        RequestParams params = new RequestParams(image_url);
        params.setAutoResume(true);
        params.setSaveFilePath(image_path);

        x.http().get(params, new Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
                Bitmap showBitmap = BitmapFactory.decodeFile(result.getAbsolutePath());
                // Posts image_path from the enclosing method rather than the path of result. That
                // is the path the request was told to save to.
                EventBus.getDefault().post(new StickerBitmapEvent(showBitmap, image_path, 0));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error is only logged, so no sticker event follows a failed download.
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


    /**
     * bitmap 水平 镜像
     */
    public void imageFlipHorizontal(Context context, Bitmap diary_bitmap,
                                       long viewId){
        // Scaling x by -1 moves the image into negative x, and translating by the width brings it
        // back. For example, with width 200, x 0 becomes 200 and x 200 becomes 0.
        Matrix matrix = new Matrix();
        matrix.setScale(-1,1); //Horizontal
        matrix.postTranslate(diary_bitmap.getWidth(),0);
        // createBitmap applies the matrix to the whole source area and returns a new filtered
        // bitmap; diary_bitmap itself is left as it was.
        Bitmap flipHorBitmap = Bitmap.createBitmap(diary_bitmap,
                0,
                0,
                diary_bitmap.getWidth(),
                diary_bitmap.getHeight(),
                matrix,
                true);

        // The file is named by the current millis, so two flips in the same millisecond write to
        // the same file.
        String image_path = Utils.getInstance().getDiaryImagePath(context)
                + new Date().getTime()
                + ".jpg";

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(image_path);
            flipHorBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            // The event is posted only after the file is closed. viewId passes through unchanged
            // so subscribers can tell which view the result belongs to.
            EventBus.getDefault().post(new ImageFlipEvent(flipHorBitmap, image_path, viewId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * bitmap 垂直 镜像
     */
    public void imageFlipVertical(Context context, Bitmap diary_bitmap,
                                    long viewId){
        Matrix matrix = new Matrix();
        // The same idea on the y axis: with height 100, y 0 goes to 100 and y 100 goes to 0.
        matrix.setScale(1,-1); //vertical
        matrix.postTranslate(0,diary_bitmap.getHeight());
        Bitmap flipVerBitmap = Bitmap.createBitmap(diary_bitmap,
                0,
                0,
                diary_bitmap.getWidth(),
                diary_bitmap.getHeight(),
                matrix,
                true);

        String image_path = Utils.getInstance().getDiaryImagePath(context)
                + new Date().getTime()
                + ".jpg";

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(image_path);
            flipVerBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            EventBus.getDefault().post(new ImageFlipEvent(flipVerBitmap, image_path, viewId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * bitmap 镜像
     */
    public void imageMirror(Context context, Bitmap diary_bitmap,
                             long viewId){
        // Runs the same steps as imageFlipHorizontal, so its output matches a horizontal flip.
        Matrix matrix = new Matrix();
        matrix.setScale(-1,1); //Horizontal
        matrix.postTranslate(diary_bitmap.getWidth(),0);
        Bitmap flipHorBitmap = Bitmap.createBitmap(diary_bitmap,
                0,
                0,
                diary_bitmap.getWidth(),
                diary_bitmap.getHeight(),
                matrix,
                true);

        String image_path = Utils.getInstance().getDiaryImagePath(context)
                + new Date().getTime()
                + ".jpg";

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(image_path);
            flipHorBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            EventBus.getDefault().post(new ImageFlipEvent(flipHorBitmap, image_path, viewId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
