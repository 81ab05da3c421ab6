/*
 * One hand-drawn stroke: a point list, a Path and a Paint. The list and the path are created empty
 * and never replaced, so callers fill them in place. paint is null until it is set.
 */
package com.leon.test.model;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * 手绘线
 */
public class PaintHandDrawn {

    private List<HandDrawnPath> list = new ArrayList<>();
    private Path path = new Path();
    private Paint paint;

    public List<HandDrawnPath> getList() {
        return list;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
