/*
 * A custom view that lets the user draw either a freehand stroke or a straight line by touch,
 * showing it live with a grey outline rectangle. One of the add methods must be called first: it
 * sets the mode and creates a fresh stroke holder that carries a shared, reused paint.
 * onTouchEvent then builds the stroke from down, move and up events. onDraw paints whichever
 * holders exist. On finger up, the finished stroke is handed to a background executor that asks
 * DiaryPaintUtils to render it as a bitmap.
 */
package com.leon.test.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.leon.core.utils.ThreadPoolUtils;
import com.leon.test.model.HandDrawnPath;
import com.leon.test.model.PaintHandDrawn;
import com.leon.test.model.PaintStraightLine;
import com.leon.test.utils.DiaryConst;
import com.leon.test.utils.DiaryPaintUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DiaryPaintView extends View {

  private Paint handDrawnPaint;
  private Paint rectPaint;
  /**
   * x and y hold the previous raw touch point, used as the curve control point. The down and up
   * fields keep the stroke's end points, and the min and max fields track the stroke's bounding
   * box.
   */
  private float x, y, downX, downY, upX, upY;
  private float minX, maxX, minY, maxY;
  private String handDrawnColor;
  private int model;   //4是手绘,5是直线
  /**
   * Margin added on each side of the hand-drawn box so the outline does not touch the stroke's
   * edge.
   */
  private final int HAND_DRAWN_RECT_PADDING = 15;

  private RectF handDrawnRect;
  private PaintHandDrawn paintHandDrawn;

  private RectF straightLineRect;
  private Paint straightLinePaint;
  private PaintStraightLine paintStraightLine;

  public DiaryPaintView(Context context) {
    super(context);
    init();
  }

  private void init(){
    handDrawnPaint = new Paint();
    handDrawnPaint.setStyle(Paint.Style.STROKE);
    handDrawnPaint.setStrokeCap(Paint.Cap.ROUND);
    handDrawnPaint.setAntiAlias(true);
    handDrawnPaint.setStrokeWidth(20f);
    //rect paint
    rectPaint = new Paint();
    rectPaint.setStyle(Paint.Style.STROKE);
    rectPaint.setAntiAlias(true);
    rectPaint.setColor(Color.parseColor("#999999"));
    rectPaint.setStrokeWidth(2f);

    //init straight line paint
    straightLinePaint = new Paint();
    straightLinePaint.setStyle(Paint.Style.FILL);
    straightLinePaint.setAntiAlias(true);
    straightLinePaint.setStrokeWidth(6f);

    handDrawnRect = new RectF();
    straightLineRect = new RectF();
  }

  //颜色格式:"#ffffff"
  public void addHandDrawn(String color){
    this.handDrawnColor = color;
    model = DiaryConst.DIARY_MODEL_HAND_DRAWN;
    paintHandDrawn = new PaintHandDrawn();
    handDrawnPaint.setShader(null);
    handDrawnPaint.setColor(Color.parseColor(handDrawnColor));
    paintHandDrawn.setPaint(handDrawnPaint);
  }

  //图案、胶带:位图填充的手绘线
  public void addBitmapHandDrawn(Bitmap bitmap){
    model = DiaryConst.DIARY_MODEL_HAND_DRAWN;
    paintHandDrawn = new PaintHandDrawn();
    // REPEAT tiles the bitmap in both directions along the stroke, so a small pattern fills a long
    // line.
    handDrawnPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    paintHandDrawn.setPaint(handDrawnPaint);
  }

  public void addStraightLine(String color,boolean dotted){
    model = DiaryConst.DIARY_MODEL_STRAIGHT_LINE;
    paintStraightLine = new PaintStraightLine();
    straightLinePaint.setColor(Color.parseColor(color));
    if (dotted) {
      // Dash pattern of 40 pixels drawn, then 20 skipped, starting at phase 0.
      straightLinePaint.setPathEffect(new DashPathEffect(new float[]{40, 20},0));
    } else {
      straightLinePaint.setPathEffect(null);
    }
    paintStraightLine.setPaint(straightLinePaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            //set the rect area
            minX = event.getX();
            maxX = event.getX();
            minY = event.getY();
            maxY = event.getY();
            switch (model) {
                case DiaryConst.DIARY_MODEL_HAND_DRAWN:
                    //handwriting
                     x = event.getX();
                     y = event.getY();
                     // The raw down point is the first recorded point and the path's starting
                     // point.
                     paintHandDrawn.getList().add(new HandDrawnPath(event.getX(),event.getY()));
                     paintHandDrawn.getPath().moveTo(event.getX(),event.getY());
                    invalidate();
                    break;
                case DiaryConst.DIARY_MODEL_STRAIGHT_LINE:
                    //straight line
                    paintStraightLine.setStartX(event.getX());
                    paintStraightLine.setStartY(event.getY());
                    // Only the top-left corner is fixed at the down point; the opposite corner
                    // follows the finger during moves.
                    straightLineRect.left = downX;
                    straightLineRect.top = downY;
                    break;
                default:
                    break;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            switch (model) {
                case DiaryConst.DIARY_MODEL_HAND_DRAWN:
                    //handwriting
                    minX = Math.min(minX,event.getX());
                    maxX = Math.max(maxX,event.getX());
                    minY = Math.min(minY,event.getY());
                    maxY = Math.max(maxY,event.getY());
                    handDrawnRect.left = minX;
                    handDrawnRect.top = minY;
                    handDrawnRect.right = maxX;
                    handDrawnRect.bottom = maxY;
                    // Midpoint smoothing: each move records the midpoint between the previous raw
                    // point and the current one. For example, previous (100,100) and current
                    // (120,140) give (110,120).
                    HandDrawnPath handDrawnPath = new HandDrawnPath((event.getX() + x) / 2, (event.getY() + y) / 2);
                    paintHandDrawn.getList().add(handDrawnPath);
                    // The last list entry is the midpoint just added, so the curve bends toward
                    // the previous raw point and ends halfway to the finger.
                    paintHandDrawn.getPath().quadTo(x, y, paintHandDrawn.getList().get(paintHandDrawn.getList().size() - 1).getX(),
                            paintHandDrawn.getList().get(paintHandDrawn.getList().size() - 1).getY());
                    x = event.getX();
                    y = event.getY();

                    // The rect was rebuilt from min and max just above, so the padding is applied
                    // once per move and does not accumulate. For example, minX 50 gives left 35.
                    handDrawnRect.top -= HAND_DRAWN_RECT_PADDING;
                    handDrawnRect.left -= HAND_DRAWN_RECT_PADDING;
                    handDrawnRect.right += HAND_DRAWN_RECT_PADDING;
                    handDrawnRect.bottom += HAND_DRAWN_RECT_PADDING;
                    invalidate();
                    break;
                case DiaryConst.DIARY_MODEL_STRAIGHT_LINE:
                    //straight line
                    paintStraightLine.setEndX(event.getX());
                    paintStraightLine.setEndY(event.getY());
                    straightLineRect.right = event.getX();
                    straightLineRect.bottom = event.getY();
                    invalidate();
                    break;
                default:
                    break;
            }
            break;
        case MotionEvent.ACTION_UP:
            upX = event.getX();
            upY = event.getY();
            // The box is widened with the up point, but handDrawnRect is not rebuilt here, so the
            // bitmap uses the box from the last move.
            minX = Math.min(minX,event.getX());
            maxX = Math.max(maxX,event.getX());
            minY = Math.min(minY,event.getY());
            maxY = Math.max(maxY,event.getY());
            switch (model) {
                case DiaryConst.DIARY_MODEL_HAND_DRAWN:
                    createHandDrawnImage(paintHandDrawn,getWidth(),getHeight());
                    break;
                case DiaryConst.DIARY_MODEL_STRAIGHT_LINE:
                    // The line bitmap is built from the raw down and up points, not from
                    // straightLineRect.
                    createStraightLineImage(paintStraightLine.getPaint(),downX,downY,upX,upY);
                    break;
                default:
                    break;
            }
            break;
        default:
            break;
    }
    // Returning true claims the down event, so this view goes on to receive the move and up events
    // that follow.
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The add methods never clear the other mode's holder, so an earlier line stays visible while
    // a freehand stroke is being drawn.
    if (paintHandDrawn != null) {
      canvas.drawPath(paintHandDrawn.getPath(),paintHandDrawn.getPaint());
      canvas.drawRect(handDrawnRect,rectPaint);
    }
    if (paintStraightLine != null) {
      canvas.drawLine(paintStraightLine.getStartX(),paintStraightLine.getStartY(),paintStraightLine.getEndX(),
              paintStraightLine.getEndY(),paintStraightLine.getPaint());
      canvas.drawRect(straightLineRect,rectPaint);
    }
  }

  /**
   * The task runs on an executor thread and reads the shared handDrawnRect field when it runs, so
   * a new stroke that starts first changes the box it uses. Width and height are rounded to whole
   * pixels.
   */
  private void createHandDrawnImage(final PaintHandDrawn paintHandDrawn, final float width, final float height) {
    ThreadPoolUtils.getInstance().getExecutor().execute(new Runnable() {
        @Override
        public void run() {
            DiaryPaintUtils.getInstance().createHandDrawnBitmap(getContext(),paintHandDrawn,handDrawnRect, Math.round(width), Math.round(height));
        }
    });
  }

  /**
   * The end points are copied into final parameters, so the Runnable uses the values from the
   * moment of finger up.
   */
  private void createStraightLineImage(final Paint paint, final float downX, final float downY,
                                       final float upX, final float upY) {
    ThreadPoolUtils.getInstance().getExecutor().execute(new Runnable() {
        @Override
        public void run() {
            DiaryPaintUtils.getInstance().createStraightLineBitmap(getContext(),paint, downX, downY, upX, upY);
        }
    });
  }
  /**
   * postInvalidate asks for a redraw and, unlike invalidate, may be called from a thread other
   * than the UI thread.
   */
  private void reset() {
    paintHandDrawn = null;
    paintStraightLine = null;
    postInvalidate();
  }

  //获取path上的坐标
  private void getPathPoints(Path path){
    PathMeasure pathMeasure = new PathMeasure(path,false);
    float length = pathMeasure.getLength();
    float[] point = new float[2];
    float[] tan = new float[2];
    List<Float> listX = new ArrayList<>();
    List<Float> listY = new ArrayList<>();
    for (int index = 0; index <= 100; index++) {
        pathMeasure.getPosTan(index*length/100, point, tan);
        listX.add(point[0]);
        listY.add(point[1]);
    }
    Collections.sort(listX, new Comparator<Float>() {
        @Override
        public int compare(Float o1, Float o2) {
            // Values are compared after scaling by 1000 and rounding, so coordinates less than
            // about 0.0005 apart count as equal.
            return Math.round(o1 * 1000) - Math.round(o2 * 1000);
        }
    });
    Collections.sort(listY, new Comparator<Float>() {
        @Override
        public int compare(Float o1, Float o2) {
            return Math.round(o1 * 1000) - Math.round(o2 * 1000);
        }
    });
    Log.d("path_point","minX " + listX.get(0) + " , maxX " + listX.get(listX.size()-1)
            + " , minY " + listY.get(0) + " , maxY " + listY.get(listY.size()-1));
  }
}
