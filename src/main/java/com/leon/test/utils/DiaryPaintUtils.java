/*
 * Renders freehand paths and straight lines into bitmaps, writes them as PNG data under the diary
 * paint image directory, and announces each result on the default EventBus as a StickerBitmapEvent
 * tagged DIARY_PAINT_BITMAP. No result is returned, so callers must subscribe to that event. Both
 * public methods go through one lazily created instance. Errors while writing are logged or
 * printed and are not rethrown.
 */
package com.leon.test.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.leon.core.utils.MD5Utils;
import com.leon.core.utils.Utils;
import com.leon.test.event.StickerBitmapEvent;
import com.leon.test.model.PaintHandDrawn;

import java.io.FileOutputStream;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DiaryPaintUtils {

    private final String TAG = "diary_paint_utils";

    private static DiaryPaintUtils utils;

    /**
     * Creates the instance when the field is null; otherwise returns the stored one.
     */
    public static DiaryPaintUtils getInstance(){
        if (utils == null){
            synchronized (DiaryPaintUtils.class){
                utils = new DiaryPaintUtils();
            }
        }
        return utils;
    }

    /**
     * 创建一个 bitmap 手绘涂鸦
     * @param scaleBitmapRectF 原手绘 bitmap 所在区域
     * @param virtualW 重新绘制后的 bitmap width
     * @param virtualH 重新绘制后的 bitmap height
     */
    public void createHandDrawnBitmap(Context context, PaintHandDrawn paintHandDrawn, RectF scaleBitmapRectF,
                                      int virtualW, int virtualH){
        // The file name is the MD5 of the current millis followed by the width and height digits.
        // For example, time 1000 with a 300 by 200 target hashes the string "1000300200".
        String image_path = Utils.getInstance().getDiaryPaintImagePath(context) +
                MD5Utils.stringToMD5(new Date().getTime()+""+virtualW+virtualH) + ".jpg";

        // The path is drawn on a full virtualW by virtualH canvas, so its coordinates must already
        // be in that space. The crop below then cuts out the stroke's region.
        Bitmap paintBitmap = Bitmap.createBitmap(virtualW, virtualH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paintBitmap);
        canvas.drawPath(paintHandDrawn.getPath(), paintHandDrawn.getPaint());

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(image_path);
            // The full canvas is saved first. Decoding it back serves only as the check below that
            // the written file is readable before the event is posted.
            paintBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            Bitmap showBitmap = BitmapFactory.decodeFile(image_path);

            // Crops to scaleBitmapRectF with each value truncated to int. For example, left 10.7,
            // top 5.2, width 50.9 and height 30.4 give x 10, y 5 and a 50 by 30 area. The
            // rectangle must lie inside the virtual bitmap or createBitmap throws, and the catch
            // below logs that.
            Bitmap realPaintBitmap = Bitmap.createBitmap(paintBitmap, (int) scaleBitmapRectF.left, (int) scaleBitmapRectF.top,
                    (int) scaleBitmapRectF.width(), (int) scaleBitmapRectF.height());
            // The cropped image is stored under a second name, and that path, not image_path,
            // travels with the event along with the cropped bitmap.
            String realImagePath = saveBitmap(context, realPaintBitmap);

            if (showBitmap != null)
                EventBus.getDefault().post(new StickerBitmapEvent(realPaintBitmap, realImagePath, DiaryConst.DIARY_PAINT_BITMAP));

            Log.d(TAG, "图片生成成功");
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "图片生成失败 " + e.toString());
        }
    }

    /**
     * Writes the bitmap as lossless PNG to a time-hashed name in the paint directory. It returns
     * the path even if writing threw, because the exception is only printed.
     */
    private String saveBitmap(Context context, Bitmap bitmap) {
        String image_path = Utils.getInstance().getDiaryPaintImagePath(context) +
                MD5Utils.stringToMD5(new Date().getTime()+"") + ".jpg";
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(image_path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image_path;
    }


    public void createStraightLineBitmap(Context context, Paint paint,
                                         float startX, float startY,
                                         float endX, float endY){
        String image_path = Utils.getInstance().getDiaryPaintImagePath(context) +
                MD5Utils.stringToMD5(new Date().getTime()+"") + ".jpg";
        Log.d(TAG, "image_path " + image_path);
        // The bitmap spans only the line's bounding box. For example, start (100,50) and end
        // (40,80) give a 60 by 30 box.
        float actualW = Math.abs(endX - startX);
        float actualH = Math.abs(endY - startY);

        // Rounding up to at least 1 keeps createBitmap from getting a zero size when the line is
        // horizontal, vertical or a single point.
        Bitmap lineBitmap = Bitmap.createBitmap(Math.max(1, Math.round(actualW)), Math.max(1, Math.round(actualH)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(lineBitmap);
        // The branches move the endpoints into the box. A line going down-right or up-left runs
        // from the top-left corner, and the other two run from bottom-left to top-right. With the
        // example above, the third branch draws (0,30) to (60,0). Ties on equal coordinates go to
        // the first branch that matches.
        if (endX >= startX && endY >= startY){
            canvas.drawLine(0, 0, endX - startX, endY- startY, paint);
        }else if (endX >= startX && endY <= startY){
            canvas.drawLine(0, startY - endY, endX - startX, 0, paint);
        }else if (endX <= startX && endY >= startY){
            canvas.drawLine(0, endY - startY, startX - endX, 0, paint);
        }else if (endX <= startX && endY <= startY){
            canvas.drawLine(0, 0, startX - endX, startY - endY, paint);
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(image_path);
            lineBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            // Unlike the hand-drawn path, here the decoded copy of the saved file is what the
            // event carries, together with image_path.
            Bitmap showBitmap = BitmapFactory.decodeFile(image_path);
            if (showBitmap != null)
                EventBus.getDefault().post(new StickerBitmapEvent(showBitmap, image_path, DiaryConst.DIARY_PAINT_BITMAP));

            Log.d(TAG, "图片生成成功");
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "图片生成失败 " + e.toString());
        }
    }
}
