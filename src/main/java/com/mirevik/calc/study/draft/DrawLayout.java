/*
 * Keeps an offscreen ARGB bitmap the size of the view and repaints it from the history stack.
 * update clears the bitmap to white and replays every stroke, and draw copies the result onto a
 * view canvas. The zoom methods change the stored strokes themselves: they map both the Android
 * Path and the SVG command points through one matrix and scale stroke widths, so a later update
 * and a later save see the same geometry.
 */
package com.mirevik.calc.study.draft;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Stack;

public class DrawLayout {
    private Canvas mCanvas;
    private Bitmap bitmap;

    /**
     * Bitmap.createBitmap throws for a zero width or height, so this must run once the view has
     * been laid out.
     */
    public DrawLayout(int w, int h) {
        bitmap =  Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(bitmap);
    }

    public void draw(Canvas canvas) {
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * Iterates the stack from bottom to top, so the oldest stroke is drawn first and newer ones
     * cover it. Each path gets its fill and then its stroke on top.
     */
    public void update(Stack<History> mHistoryStack) {
        mCanvas.drawColor(Color.WHITE);
        for (History history : mHistoryStack) {
            StylePath stylePath = history.getStylePath();
            if (!stylePath.getPath().isEmpty()) {
                mCanvas.drawPath(stylePath.getPath(), stylePath.getFillPaint());
                mCanvas.drawPath(stylePath.getPath(), stylePath.getStrokePaint());
            }
        }
    }

    /**
     * 按照公式 来计算每一个svg commandPairs 中点坐标
     * 将每一个point中 x  y 映射成新的x y
     * @param scaleLevel  缩放绶数,仅用于调整画笔的粗细
     */
    public boolean zoomAndTran(Stack<History> mHistoryStack, float scaleLevel ,Matrix matrix) {
        for (History history : mHistoryStack) {
            StylePath stylePath = history.getStylePath();
            if (!stylePath.getPath().isEmpty()) {
                stylePath.getPath().transform(matrix);
                Paint strokePaint = stylePath.getStrokePaint();
                strokePaint.setStrokeWidth(strokePaint.getStrokeWidth() * scaleLevel);
            }
            // SVG points are mapped even when the Path is empty, and mapPoints rewrites the array
            // in place. For a scale of 1.5 about (100, 100), the point (120, 100) becomes (130,
            // 100).
            SVGPathData svgPathData = history.getSvgPathData();
            svgPathData.setStrokeWidth(svgPathData.getStrokeWidth() * scaleLevel);
            for (SVGPathCommand svgPathCommand : svgPathData.getSvgPathCommands()) {
                float[] src = svgPathCommand.getPoints();
                matrix.mapPoints(src);
                svgPathCommand.setPoints(src);
            }
        }
        return true;
    }


    /**
     * @param scaleLevel  缩放绶数,仅用于调整画笔的粗细
     */
    public boolean zoomAndTranHistory(History history, float scaleLevel ,Matrix matrix) {
        // Applies the zoomAndTran step to this one entry only. With a scaleLevel of 1 only
        // positions change, as for a pure translation.
        StylePath stylePath = history.getStylePath();
        if (!stylePath.getPath().isEmpty()) {
            stylePath.getPath().transform(matrix);
            Paint strokePaint = stylePath.getStrokePaint();
            strokePaint.setStrokeWidth(strokePaint.getStrokeWidth() * scaleLevel);
        }
        SVGPathData svgPathData = history.getSvgPathData();
        svgPathData.setStrokeWidth(svgPathData.getStrokeWidth() * scaleLevel);
        for (SVGPathCommand svgPathCommand : svgPathData.getSvgPathCommands()) {
            float[] src = svgPathCommand.getPoints();
            matrix.mapPoints(src);
            svgPathCommand.setPoints(src);
        }
        return true;
    }
}
