/*
 * Copies a picture into the diary image folder and posts the copy as a StickerBitmapEvent with 0
 * as its third value. The copy is named after the MD5Utils value of the source path, so repeated
 * calls for one source reuse the same copy. An existing copy is decoded and posted at once.
 * Otherwise the source is decoded, re-encoded into the copy and decoded back from it.
 */
package com.leon.test.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.leon.core.utils.MD5Utils;
import com.leon.core.utils.Utils;
import com.leon.test.event.StickerBitmapEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

public class DiaryImageUtils {
    private static DiaryImageUtils utils;

    public DiaryImageUtils() {

    }

    public static DiaryImageUtils getInstance() {
        if (utils == null) {
            synchronized (DiaryImageUtils.class) {
                utils = new DiaryImageUtils();
            }
        }
        return utils;
    }

    /**
     * 复制图片
     * @param context context
     * @param imagePath imagePath
     */
    public void copyDiaryImage(Context context, String imagePath) {
        String path = Utils.getInstance().getDiaryImagePath(context) + MD5Utils.stringToMD5(imagePath) + ".jpg";
        File file = new File(path);
        if (file.exists()) {
            // Posted even if decoding the existing copy yields null.
            EventBus.getDefault().post(new StickerBitmapEvent(BitmapFactory.decodeFile(path), path, 0));
        } else {
            Bitmap image = BitmapFactory.decodeFile(imagePath);
            // A source that cannot be decoded returns quietly, with no copy and no event.
            if (image == null) {
                return;
            }
            try {
                FileOutputStream outStream = new FileOutputStream(path);
                // Writes PNG data into the .jpg-named file. PNG is lossless, so the quality value
                // 100 has no effect.
                image.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();
                Bitmap diaryImage = BitmapFactory.decodeFile(path);
                if (diaryImage != null) {
                    EventBus.getDefault().post(new StickerBitmapEvent(diaryImage, path, 0));
                }
            } catch (Exception e) {
                // Write failures are only printed, and no event is posted.
                e.printStackTrace();
            }
        }
    }
}
