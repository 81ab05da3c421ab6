/*
 * Captures a DiaryView into an image file on a worker thread and reports the outcome through a
 * DiaryViewToImageEvent. It can also publish an existing file to the device's shared media.
 * saveDiaryViewToImage returns at once, and callers learn success or failure, plus the path on
 * success, only from the event carrying their view_type. scanFile works on its own: it uses
 * MediaStore insertion on Android 10 and later and the media scanner before that, with toasts as
 * its feedback.
 */
package com.leon.test.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.leon.core.utils.ThreadPoolUtils;
import com.leon.core.utils.Utils;
import com.leon.test.event.DiaryViewToImageEvent;
import com.leon.test.widget.DiaryView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DiaryViewUtils {

    private static DiaryViewUtils utils;

    public static DiaryViewUtils getInstance(){
        if (utils == null){
            synchronized (DiaryViewUtils.class){
                utils = new DiaryViewUtils();
            }
        }
        return utils;
    }

    /**
     * 把 DiaryView 保存为 图片
     */
    public void saveDiaryViewToImage(Context context, DiaryView diaryView, int view_type){

        // The work runs on the shared pool, so the view is drawn off the calling thread. The event
        // is posted from that pool thread.
        ThreadPoolUtils.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // The file name is only the current millis. The bitmap uses the view's current
                // width and height, so the view must already be laid out with a nonzero size or
                // createBitmap throws outside the try block.
                String image_path = Utils.getInstance().getDiaryViewPath(context) + new Date().getTime() + ".jpg";
                //创建一个原图大小的 bitmap
                Bitmap bitmap = Bitmap.createBitmap(diaryView.getWidth(), diaryView.getHeight(), Bitmap.Config.ARGB_8888);
                //创建一个画布
                Canvas canvas = new Canvas(bitmap);
                // The solid fill is painted before the view so that transparent parts of the view
                // come out in that colour in the JPEG, which has no alpha channel.
                canvas.drawColor(Color.parseColor("#EEF2FF"));
                //把 diaryView 布局绘制到画布上
                diaryView.draw(canvas);

                //把 bitmap 保存到本地
                File file = new File(image_path);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // JPEG at quality 100. The stream is flushed and closed before the success
                    // event, so a subscriber can read the file straight away.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    EventBus.getDefault().post(new DiaryViewToImageEvent(view_type, true, image_path));
                    Log.d("view_to_image", "DiaryView 生成图片成功 " + image_path);
                }catch (Exception e){
                    e.printStackTrace();
                    // Failure still posts an event, with false and a null path, so subscribers
                    // hear about both outcomes.
                    EventBus.getDefault().post(new DiaryViewToImageEvent(view_type, false, null));
                    Log.e("view_to_image", e.toString());
                }

            }
        });

    }


    public void scanFile(File file, Context context){

        String mimeType = getMimeType(file);
        // From Android 10, the file's bytes are copied into a new MediaStore image entry under
        // DCIM and the source file is left in place. Older versions only ask the scanner to index
        // the file where it already is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            String displayName = file.getName();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver contentResolver = context.getContentResolver();
            Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider refuses the row. In that case the user sees a
            // failure toast and nothing is copied.
            if (insert == null){
                ToastUtils.showShort("图片保存失败");
                return;
            }

            OutputStream outputStream;
            try {
                outputStream = contentResolver.openOutputStream(insert);
                FileInputStream fileInputStream = new FileInputStream(file);
                FileUtils.copy(fileInputStream, outputStream);
                fileInputStream.close();
                outputStream.close();
                ToastUtils.showShort("图片保存成功");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{

            MediaScannerConnection.scanFile(context, new String[]{
                            file.getPath()},
                    new String[]{
                            mimeType},
                    (s, uri) -> ToastUtils.showShort("图片已成功保存到" + s));

        }
    }

    /**
     * Looks up the type from the file name's extension in the JDK's built-in table. For example,
     * "a.jpg" gives image/jpeg, while an unknown extension gives null, which is then passed on
     * unchanged.
     */
    private String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(file.getName());
    }

}
