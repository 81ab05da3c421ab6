/*
 * A full-size view that draws one sticker bitmap through a transform matrix held by
 * StickerViewUtils, and lets the user move, scale and rotate it. A new sticker is scaled and
 * centered once the view has a size. A restored sticker gets its matrix parsed back from the
 * nine-value string that getDiarySticker writes. When editable, a frame and two handles are drawn
 * at the mapped corners: top-left deletes, and bottom-right scales and rotates around the center.
 * ACTION_DOWN picks a touch mode that later events act on; a tap posts a selection event and a
 * completed delete gesture posts a removal event on EventBus.
 */
package com.leon.test.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.leon.test.event.DiaryStickerEditableEvent;
import com.leon.test.event.DiaryStickerRemoveEvent;
import com.leon.test.model.DiarySticker;
import com.leon.test.utils.DiaryConst;
import com.leon.test.utils.StickerUtils;
import com.leon.test.utils.StickerViewUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 日记贴纸
 * 铺满日记容器, 通过矩阵绘制贴纸位图, 可拖动、缩放、旋转
 * 选中时显示边框, 左上角删除, 右下角缩放旋转
 */
public class DiaryStickerView extends View {

    /**
     * Touch modes are chosen on ACTION_DOWN or when a second pointer goes down, and touchMode
     * keeps one of them for the rest of the gesture.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_DELETE = 2;
    private static final int TOUCH_SCALE_ROTATE = 3;
    private static final int TOUCH_PINCH = 4;

    /**
     * Shared by all instances; newViewId keeps it strictly increasing.
     */
    private static long lastViewId;

    /**
     * Identity carried by the events this view posts; for a restored sticker with a positive
     * stored id, it equals that id.
     */
    private long viewId;
    /**
     * Stays 0 for stickers added by path, and is copied into every snapshot.
     */
    private long stickerId;
    private long diaryId;
    private int index;
    private String path;
    private Bitmap bitmap;
    private boolean editable;
    // 新贴纸第一次布局时缩放并放到中间
    private boolean placed;

    private final StickerViewUtils stickerViewUtils = new StickerViewUtils();
    private Paint framePaint;
    private Paint handlePaint;
    private Paint handleIconPaint;
    private float handleRadius;
    /**
     * Minimum movement in pixels before a touch counts as a drag rather than a tap.
     */
    private int touchSlop;

    private int touchMode = TOUCH_NONE;
    /**
     * down values mark where the gesture began, for the tap test; last values hold the previous
     * event's position, for incremental scale and rotate.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;
    /**
     * Two-finger distance, angle and midpoint from the previous pinch step; each pinch call
     * applies only the change since then.
     */
    private float pinchDistance, pinchDegree, pinchX, pinchY;

    public DiaryStickerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        stickerViewUtils.init();
        float density = getResources().getDisplayMetrics().density;
        // A 12dp radius; for example, at density 3 this is 36 px, and hit tests accept 1.5 times
        // that.
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.parseColor("#F89483"));

        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(Color.parseColor("#F89483"));

        handleIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleIconPaint.setStyle(Paint.Style.STROKE);
        handleIconPaint.setStrokeWidth(2 * density);
        handleIconPaint.setStrokeCap(Paint.Cap.ROUND);
        handleIconPaint.setColor(Color.WHITE);
    }

    private static synchronized long newViewId() {
        // If two calls read the same nanoTime, or the clock reads lower than the last id, the last
        // id plus one is used, so ids never repeat within the process.
        lastViewId = Math.max(System.nanoTime(), lastViewId + 1);
        return lastViewId;
    }

    //添加新贴纸
    public void addSticker(String path, Bitmap bitmap, int index) {
        this.viewId = newViewId();
        this.path = path;
        this.index = index;
        // placed is reset after setBitmap, and placeSticker acts only once the view has a nonzero
        // size; until then, onSizeChanged retries.
        setBitmap(bitmap);
        placed = false;
        placeSticker();
    }

    //还原保存的贴纸
    public void addSticker(DiarySticker diarySticker) {
        this.stickerId = diarySticker.getId();
        // A sticker with a stored id of 0 or less gets a fresh id, so events still target a single
        // view.
        this.viewId = stickerId > 0 ? stickerId : newViewId();
        this.diaryId = diarySticker.getDiaryId();
        this.index = diarySticker.getIndex();
        this.path = diarySticker.getPath();
        // An empty path leaves bitmap null, which makes drawing and touch handling do nothing.
        setBitmap(TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path));
        setMatrixValues(diarySticker.getMatrix());
        // Marking the sticker as placed keeps placeSticker from overwriting the restored matrix.
        placed = true;
    }

    //当前贴纸的快照, 用于保存和复制
    public DiarySticker getDiarySticker() {
        DiarySticker diarySticker = new DiarySticker();
        diarySticker.setId(stickerId);
        diarySticker.setDiaryId(diaryId);
        diarySticker.setIndex(index);
        diarySticker.setPath(path);
        float[] values = new float[9];
        // The nine matrix values are joined by commas; for example, an untransformed matrix gives
        // "1.0,0.0,0.0,0.0,1.0,0.0,0.0,0.0,1.0", which setMatrixValues reads back.
        stickerViewUtils.getMatrix().getValues(values);
        StringBuilder matrix = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                matrix.append(",");
            }
            matrix.append(values[i]);
        }
        diarySticker.setMatrix(matrix.toString());
        return diarySticker;
    }

    private void setMatrixValues(String matrix) {
        // Reset comes first, so an empty string, a count other than nine, or an unparsable number
        // all leave the identity matrix.
        stickerViewUtils.getMatrix().reset();
        if (TextUtils.isEmpty(matrix)) {
            return;
        }
        String[] items = matrix.split(",");
        if (items.length != 9) {
            return;
        }
        float[] values = new float[9];
        try {
            for (int i = 0; i < 9; i++) {
                values[i] = Float.parseFloat(items[i].trim());
            }
            stickerViewUtils.getMatrix().setValues(values);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap is not passed to the helper; the view still redraws.
        if (bitmap != null) {
            stickerViewUtils.setBitmap(bitmap);
        }
        invalidate();
    }

    public long getViewId() {
        return viewId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    //1005 垂直翻转, 1006 水平翻转, 1008 镜像
    public void stickerComprate(int type) {
        // With no bitmap, every type is ignored; a type outside the three cases also does nothing.
        if (bitmap == null) {
            return;
        }
        switch (type) {
            case DiaryConst.MENU_CHUI_ZHI_FAN_ZHUAN:
                StickerUtils.getInstance().imageFlipVertical(getContext(), bitmap, viewId);
                break;
            case DiaryConst.MENU_SHUI_PING_FAN_ZHUAN:
                StickerUtils.getInstance().imageFlipHorizontal(getContext(), bitmap, viewId);
                break;
            case DiaryConst.MENU_JING_XIANG:
                StickerUtils.getInstance().imageMirror(getContext(), bitmap, viewId);
                break;
        }
    }

    //翻转后的图片替换当前图片
    public void imageFlip(Bitmap bitmap, String path) {
        // The matrix is left as is, so the new image keeps its position, scale and rotation.
        this.path = path;
        setBitmap(bitmap);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A sticker added before layout sees a width and height of 0; the first real size triggers
        // its placement.
        placeSticker();
    }

    // 不超过日记的三分之二, 居中
    private void placeSticker() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale never exceeds 1 and keeps the sticker within two thirds of each side. In a
        // 900x1200 view, a 1200x600 bitmap gives min(600/1200, 800/600) = 0.5, then is shifted by
        // (150, 450) to center its 600x300 footprint.
        float scale = Math.min(1f, Math.min(getWidth() * 2f / 3 / bitmap.getWidth(), getHeight() * 2f / 3 / bitmap.getHeight()));
        Matrix matrix = stickerViewUtils.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
        invalidate();
    }

    //贴纸四个角在视图中的坐标: 左上, 右上, 右下, 左下
    private float[] getCorners() {
        // Indices 0 and 1 are the top-left corner, the delete handle; 4 and 5 are the bottom-right
        // corner, the scale and rotate handle. Requires a non-null bitmap.
        float[] corners = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        stickerViewUtils.getMatrix().mapPoints(corners);
        return corners;
    }

    private float[] getCenter() {
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        stickerViewUtils.getMatrix().mapPoints(center);
        return center;
    }

    private boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, counts as a miss.
        if (!stickerViewUtils.getMatrix().invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // Maps the touch back into bitmap coordinates, so the test follows rotation and scale
        // exactly instead of using a bounding box.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    private boolean isOnHandle(float x, float y, float handleX, float handleY) {
        // The hit radius is 1.5 times the drawn radius, so handles are easier to grab than they
        // look.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5f;
    }

    private boolean isOnHandles(float x, float y) {
        // Only a selected sticker exposes its handles to siblings.
        if (!editable || bitmap == null) {
            return false;
        }
        float[] corners = getCorners();
        return isOnHandle(x, y, corners[0], corners[1]) || isOnHandle(x, y, corners[4], corners[5]);
    }

    //选中贴纸的手柄优先于压在上面的贴纸
    private boolean isOnOtherHandle(float x, float y) {
        if (!(getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Checks every other sticker sibling, whatever its stacking order.
            if (child != this && child instanceof DiaryStickerView && ((DiaryStickerView) child).isOnHandles(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        stickerViewUtils.onDraw(canvas);
        if (!editable) {
            return;
        }
        // Drawn through the four mapped corners, so the frame rotates with the sticker.
        float[] corners = getCorners();
        Path frame = new Path();
        frame.moveTo(corners[0], corners[1]);
        frame.lineTo(corners[2], corners[3]);
        frame.lineTo(corners[4], corners[5]);
        frame.lineTo(corners[6], corners[7]);
        frame.close();
        canvas.drawPath(frame, framePaint);

        // 删除
        float icon = handleRadius / 2.5f;
        // The X icon reaches handleRadius / 2.5 on each side of the corner; for example, a 36 px
        // radius gives 14.4 px.
        canvas.drawCircle(corners[0], corners[1], handleRadius, handlePaint);
        canvas.drawLine(corners[0] - icon, corners[1] - icon, corners[0] + icon, corners[1] + icon, handleIconPaint);
        canvas.drawLine(corners[0] - icon, corners[1] + icon, corners[0] + icon, corners[1] - icon, handleIconPaint);

        // 缩放旋转
        canvas.drawCircle(corners[4], corners[5], handleRadius, handlePaint);
        RectF arc = new RectF(corners[4] - icon, corners[5] - icon, corners[4] + icon, corners[5] + icon);
        // A 270 degree arc starting at 45 degrees leaves one quarter of the circle open.
        canvas.drawArc(arc, 45, 270, false, handleIconPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // When this sticker is not selected but a selected sibling's handle lies under the
                // finger, the touch is declined so it can reach that sibling.
                if (!editable && isOnOtherHandle(x, y)) {
                    return false;
                }
                float[] corners = getCorners();
                // Order matters: the delete handle wins over the scale handle, and both win over
                // the bitmap body; handles count only while editable.
                if (editable && isOnHandle(x, y, corners[0], corners[1])) {
                    touchMode = TOUCH_DELETE;
                } else if (editable && isOnHandle(x, y, corners[4], corners[5])) {
                    touchMode = TOUCH_SCALE_ROTATE;
                } else if (isOnBitmap(x, y)) {
                    touchMode = TOUCH_DRAG;
                    stickerViewUtils.onTouchEvent(event);
                } else {
                    // 不在贴纸上, 交给下面的贴纸或容器
                    touchMode = TOUCH_NONE;
                    // Returning false here means no further events of this gesture arrive.
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (getParent() != null) {
                    // Keeps the parent from taking over the gesture once a sticker has claimed it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag can become a pinch, and only on the second finger; moved is set so
                // that lifting does not count as a tap.
                if (touchMode == TOUCH_DRAG && event.getPointerCount() == 2) {
                    touchMode = TOUCH_PINCH;
                    moved = true;
                    startPinch(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // moved stays true once set, even if the finger returns to its start.
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (touchMode == TOUCH_DRAG) {
                    stickerViewUtils.onTouchEvent(event);
                } else if (touchMode == TOUCH_SCALE_ROTATE) {
                    float[] center = getCenter();
                    // Uses the previous position, so each move applies only the change since the
                    // last event.
                    scaleRotate(center[0], center[1], lastX, lastY, x, y);
                } else if (touchMode == TOUCH_PINCH && event.getPointerCount() >= 2) {
                    pinch(event);
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchMode == TOUCH_PINCH) {
                    // Clearing the mode after a pinch keeps the remaining finger from resuming the
                    // drag.
                    touchMode = TOUCH_NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == TOUCH_DELETE) {
                    float[] corners = getCorners();
                    // The removal is posted only if the finger is lifted while still on the delete
                    // handle, so sliding off cancels it.
                    if (isOnHandle(x, y, corners[0], corners[1])) {
                        EventBus.getDefault().post(new DiaryStickerRemoveEvent(viewId));
                    }
                } else if (touchMode == TOUCH_DRAG) {
                    stickerViewUtils.onTouchEvent(event);
                    // A drag that never passed the touch slop is a tap, and it asks for this
                    // sticker to become the editable one.
                    if (!moved) {
                        EventBus.getDefault().post(new DiaryStickerEditableEvent(viewId));
                    }
                }
                touchMode = TOUCH_NONE;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A canceled gesture posts nothing.
                touchMode = TOUCH_NONE;
                break;
        }
        return true;
    }

    //拖动右下角: 以贴纸中心缩放旋转
    private void scaleRotate(float centerX, float centerY, float fromX, float fromY, float toX, float toY) {
        float from = (float) Math.hypot(fromX - centerX, fromY - centerY);
        float to = (float) Math.hypot(toX - centerX, toY - centerY);
        // Points within 1 px of the center are skipped, since the ratio and angle are unstable
        // there. For example, with the center at (100, 100), moving from (150, 100) to (100, 200)
        // gives distances 50 and 100, so a scale of 2, and angles 0 and 90, so a 90 degree
        // rotation.
        if (from < 1 || to < 1) {
            return;
        }
        // If scaleBy refuses the step, the rotation below still applies.
        scaleBy(to / from, centerX, centerY);
        float degree = (float) Math.toDegrees(Math.atan2(toY - centerY, toX - centerX) - Math.atan2(fromY - centerY, fromX - centerX));
        stickerViewUtils.getMatrix().postRotate(degree, centerX, centerY);
    }

    private void startPinch(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        pinchDistance = (float) Math.hypot(dx, dy);
        pinchDegree = (float) Math.toDegrees(Math.atan2(dy, dx));
        pinchX = (event.getX(0) + event.getX(1)) / 2;
        pinchY = (event.getY(0) + event.getY(1)) / 2;
    }

    //双指: 平移、缩放、旋转
    private void pinch(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        float distance = (float) Math.hypot(dx, dy);
        float degree = (float) Math.toDegrees(Math.atan2(dy, dx));
        float midX = (event.getX(0) + event.getX(1)) / 2;
        float midY = (event.getY(0) + event.getY(1)) / 2;
        Matrix matrix = stickerViewUtils.getMatrix();
        // Translation follows the midpoint, then scale and rotation pivot on the new midpoint, so
        // the sticker stays under both fingers.
        matrix.postTranslate(midX - pinchX, midY - pinchY);
        if (pinchDistance >= 1 && distance >= 1) {
            scaleBy(distance / pinchDistance, midX, midY);
        }
        matrix.postRotate(degree - pinchDegree, midX, midY);
        // Storing the current values makes the next call incremental.
        pinchDistance = distance;
        pinchDegree = degree;
        pinchX = midX;
        pinchY = midY;
    }

    //缩小时贴纸对角线不小于两个手柄的宽度
    private void scaleBy(float scale, float px, float py) {
        float[] corners = getCorners();
        float diagonal = (float) Math.hypot(corners[4] - corners[0], corners[5] - corners[1]);
        // Shrinking stops once the top-left to bottom-right diagonal would fall below four handle
        // radii. For example, with a 36 px radius the limit is 144 px, so a 150 px diagonal
        // refuses a 0.9 step, which would give 135 px. Enlarging is never limited.
        if (scale < 1 && diagonal * scale < handleRadius * 4) {
            return;
        }
        stickerViewUtils.getMatrix().postScale(scale, scale, px, py);
    }
}
