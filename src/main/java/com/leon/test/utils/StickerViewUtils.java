/*
 * Holds one bitmap and one Matrix and turns touch gestures into edits of that matrix, which onDraw
 * uses to paint the bitmap on the caller's canvas. getInstance returns one shared instance, and
 * init must run before drawing or touch handling because those use the paint and matrix it
 * creates. onTouchEvent moves between drag, zoom and rotate modes as fingers go down and up. Each
 * move adds only the change since the previous event, so the matrix builds up the whole gesture.
 */
package com.leon.test.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

public class StickerViewUtils {

    /**
     * One finger drags, a second finger switches to zoom, and lifting one of two fingers switches
     * to rotate driven by pointer index 0.
     */
    private final static int MODE_NONE = 0;
    private final static int MODE_DRAG = 1;
    private final static int MODE_ZOOM = 2;
    private final static int MODE_ROTATE = 3;
    private static StickerViewUtils utils;
    private Paint mPaint;
    private Matrix mCurrentMatrix;
    private Bitmap mBitmap;
    private float mOriginalWidth;
    private float mOriginalHeight;
    private float mStartX;
    private float mStartY;
    /**
     * Two-finger distance at the previous zoom step; each step scales by the current distance over
     * this one.
     */
    private float mStartDistance;
    private int mMode;
    private float mCurrentX;
    private float mCurrentY;
    private float mTranslateX;
    private float mTranslateY;
    private float mScale;
    /**
     * Pivot for zoom and rotate in bitmap coordinates, mapped through the matrix each time to find
     * where it now lies on screen.
     */
    private float mRotateX;
    private float mRotateY;
    /**
     * Angle already applied in the current rotate gesture, so each move rotates only by the
     * difference.
     */
    private float mCurrentDegree;

    public static StickerViewUtils getInstance() {
        if (utils == null) {
            synchronized (StickerViewUtils.class) {
                utils = new StickerViewUtils();
            }
        }
        return utils;
    }

    /**
     * onDraw and onTouchEvent use mCurrentMatrix, which stays null until this runs; calling it
     * again resets the transform to identity.
     */
    public void init() {
        mPaint = new Paint();
        mCurrentMatrix = new Matrix();
        mMode = MODE_NONE;
    }

    /**
     * bitmap must be non-null because its size is read at once. The matrix is left as it is, so a
     * new bitmap keeps the current transform until reset.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;

        mOriginalWidth = mBitmap.getWidth();
        mOriginalHeight = mBitmap.getHeight();

        // 将旋转中心先设置在图片的中心位置
        mRotateX = mOriginalWidth / 2;
        mRotateY = mOriginalHeight / 2;
    }

    public void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mCurrentMatrix, mPaint);
        }
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_DRAG;

                mStartX = event.getX();
                mStartY = event.getY();

                // 将手指落点映射回贴图坐标系
                Matrix inverseMatrix = new Matrix();
                mCurrentMatrix.invert(inverseMatrix);
                float[] point = new float[2];
                point[0] = mStartX;
                point[1] = mStartY;
                inverseMatrix.mapPoints(point);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Distance between pointer indexes 0 and 1 becomes the baseline for the first zoom
                // step.
                mMode = MODE_ZOOM;
                mStartX = event.getX(0);
                mStartY = event.getY(0);
                mStartDistance = (float) Math.hypot(event.getX(1) - mStartX, event.getY(1) - mStartY);

                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Rotate measures from pointer index 0 as read on this event, and the applied
                // angle restarts at 0.
                mMode = MODE_ROTATE;
                mStartX = event.getX(0);
                mStartY = event.getY(0);
                mCurrentDegree = 0;
                break;

            case MotionEvent.ACTION_MOVE:

                if (mMode == MODE_DRAG) {
                    mCurrentX = event.getX();
                    mCurrentY = event.getY();

                    // Applies only the motion since the last event: a start of (100, 100) and a
                    // current point of (110, 95) post (10, -5), and the current point becomes the
                    // new start.
                    mTranslateX = mCurrentX - mStartX;
                    mTranslateY = mCurrentY - mStartY;
                    mCurrentMatrix.postTranslate(mTranslateX, mTranslateY);

                    mStartX = mCurrentX;
                    mStartY = mCurrentY;

                } else if (mMode == MODE_ZOOM) {
                    float currentX1 = event.getX(1);
                    float currentY1 = event.getY(1);

                    float dx = currentX1 - event.getX(0);
                    float dy = currentY1 - event.getY(0);

                    // 计算双指距离（斜边）, 与上次距离之比即缩放比例
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    if (mStartDistance > 0 && distance > 0) {
                        // Incremental ratio: a distance going from 200 to 220 scales by 1.1, and
                        // because mStartDistance then becomes 220, a later 220 scales by 1.0. A
                        // zero distance skips the step, which avoids dividing by zero.
                        mScale = distance / mStartDistance;
                        // 以贴纸当前的中心缩放
                        float[] center = {mRotateX, mRotateY};
                        mCurrentMatrix.mapPoints(center);
                        mCurrentMatrix.postScale(mScale, mScale, center[0], center[1]);
                    }
                    mStartDistance = distance;
                } else if (mMode == MODE_ROTATE) {
                    float currentX0 = event.getX();
                    float currentY0 = event.getY();

                    //双指中心的位置坐标
                    float centerX = (mStartX + currentX0) / 2;
                    float centerY = (mStartY + currentY0) / 2;
                    // 旋转中心: 贴纸当前的中心
                    float[] rotateP = {mRotateX, mRotateY};
                    mCurrentMatrix.mapPoints(rotateP);
                    float rotatePX = rotateP[0];
                    float rotatePY = rotateP[1];
                    float degree = getDegree(centerX, centerY, rotatePX, rotatePY, currentX0, currentY0);
                    // 以旋转中心进行旋转
                    mCurrentMatrix.postRotate(degree - mCurrentDegree, rotatePX, rotatePY);
                    // Storing the full angle means the next move posts only the extra turn, so
                    // angles of 30 then 45 post 30 then 15.
                    mCurrentDegree = degree;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the last finger ends the gesture, and later moves change nothing until a
                // new down.
                mMode = MODE_NONE;
                break;
        }

    }

    /**
     * Angle in degrees at point2 between the lines to point1 and point3, found by the law of
     * cosines: b and c meet at point2 and a lies opposite it. For point2 (0,0), point1 (1,0) and
     * point3 (1,1), a = 1, b = 1 and c = √2, so cos = 2/(2√2), which gives 45.
     */
    private float getDegree(float point1x, float point1y, float point2x, float point2y,
                            float point3x, float point3y) {
        float a = (float) Math.sqrt(Math.pow((point3x - point1x), 2)
                + Math.pow((point3y - point1y), 2));
        float b = (float) Math.sqrt(Math.pow((point2x - point1x), 2)
                + Math.pow((point2y - point1y), 2));
        float c = (float) Math.sqrt(Math.pow((point2x - point3x), 2)
                + Math.pow((point2y - point3y), 2));
        float cosb;
        float degrees = 0;
        // If point2 coincides with either other point the angle is undefined and 2bc would be
        // zero, so it returns 0.
        if (b == 0 || c == 0) {
            return degrees;
        } else {
            cosb = (float) ((Math.pow(b, 2) + Math.pow(c, 2) - Math.pow(a, 2)) / (2 * b * c));
        }
        // Float rounding can push the cosine just outside [-1, 1], where acos gives NaN.
        if (cosb >= 1) {
            cosb = 1;
        } else if (cosb <= -1) {
            cosb = -1;
        }
        float radian = (float) Math.acos(cosb);

        degrees = (float) Math.toDegrees(radian);

        // The cross product of point1→point2 and point1→point3 sets the sign, so results run from
        // -180 to 180. In the example above it is -1, so 45 stays positive.
        if (((point2x - point1x) * (point3y - point1y) - (point3x - point1x) * (point2y - point1y)) > 0) {
            degrees = -degrees;
        }
        return degrees;
    }

    public void reset() {
        mCurrentMatrix.reset();
    }

    /**
     * Returns the live matrix itself, so changes made through it affect the next draw.
     */
    public Matrix getMatrix() {
        return mCurrentMatrix;
    }

}
