/*
 * Draws one line of text onto a filled background bitmap and saves it as PNG under the diary text
 * image directory. It then posts the decoded result and its path as a StickerBitmapEvent tagged
 * DIARY_TEXT_BITMAP. Nothing is returned to the caller.
 */
package com.leon.test.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.leon.core.utils.MD5Utils;
import com.leon.core.utils.Utils;
import com.leon.test.event.StickerBitmapEvent;

import java.io.FileOutputStream;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DiaryTextUtils {

    private final String TAG = "diary_text_utils";

    private static DiaryTextUtils utils;

    public static DiaryTextUtils getInstance(){
        if (utils == null){
            synchronized (DiaryTextUtils.class){
                utils = new DiaryTextUtils();
            }
        }
        return utils;
    }

    /**
     * 创建一个 bitmap 文字
     * @param virtualW 要求重新绘制后的 width
     * @param virtualH 要求重新绘制后的 height
     * @param bgColor bitmap 背景颜色
     * @param padding text left and top padding
     */
    public void createBitmap(Context context, Paint paint, String text,
                             int virtualW, int virtualH,
                             int bgColor, int padding){
        // The name is the MD5 of the text followed by the current millis, so the same text saved
        // at different times gets different files.
        String image_path = Utils.getInstance().getDiaryTextImagePath(context) +
                MD5Utils.stringToMD5(text+new Date().getTime()) + ".jpg";
        Log.d(TAG, "image_path " + image_path);

        Bitmap fontBitmap = Bitmap.createBitmap(virtualW, virtualH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fontBitmap);
        canvas.drawColor(bgColor);
        // padding sets the x where the text starts and also pushes the baseline below the vertical
        // middle. For example, virtualH 100 and padding 10 put the baseline at y 60, so the text's
        // ascent must fit above y 60 to stay inside the bitmap.
        canvas.drawText(text, padding, padding+virtualH/2f,
                paint);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(image_path);
            fontBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            // The event is posted only when the written file decodes. A failed decode posts
            // nothing, and write errors are only logged.
            Bitmap showBitmap = BitmapFactory.decodeFile(image_path);
            if (showBitmap != null)
                EventBus.getDefault().post(new StickerBitmapEvent(showBitmap, image_path, DiaryConst.DIARY_TEXT_BITMAP));

            Log.d(TAG, "图片生成成功");
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "图片生成失败 " + e.toString());
        }
    }
}
