/*
 * A touch drawing view. In draw mode each finger stroke is built as a smoothed Path and, in
 * parallel, as a list of SVG M and Q commands, and on lift both are pushed onto a stack as one
 * History entry. DrawLayout renders that stack into a bitmap, FingerLayout shows the stroke still
 * in progress, and SelPathLayout handles picking and dragging strokes in select mode. A second
 * finger switches to pinch mode, and the zoom applied when a finger lifts rewrites every stored
 * stroke. init must run before touches or drawing do anything, and open and save move the stack to
 * and from an SVG file in app storage.
 */
package com.mirevik.calc.study.draft;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mirevik.business.PaintUtils;

import java.io.File;
import java.util.Stack;

public class DrawPathView extends View {

    private static final float DEFALUT_STROKE_WIDTH = 5.0f;
    private static final String TAG = DrawPathView.class.getName();

    ZoomItem zoomItem;
    FingerLayout fingerLayout ;
    SelPathLayout selPathLayout ;
    DrawLayout drawLayout;





    /**
     * Only MODE_DRAW and MODE_SEL change touch handling. In MODE_ANGLE_DRAW, touches update the
     * previous point and the pinch state but add no strokes.
     */
    int mode = 1;   // 默认为正常笔划
    public static final int MODE_DRAW = 1; // 正常笔划
    public static final int MODE_SEL = 2;  // 选择模式
    public static final int MODE_ANGLE_DRAW = 3;  // 角度辅助绘图模式

    /**
     * Becomes MODE_ZOOM_START when a second finger goes down. It returns to MODE_ZOOM_END only on
     * the last finger's ACTION_UP, so a single finger left after a pinch draws nothing.
     */
    int zoomMode = MODE_ZOOM_END;
    public static final int MODE_ZOOM_START = 10; // 缩放开始
    public static final int MODE_ZOOM_END = 20; // 缩放结束

    /**
     * Set once a selection drag has moved strokes, so the next ACTION_UP skips fingerUp and keeps
     * the current selection instead of picking again.
     */
    boolean MODE_SEL_MOVE = false;

    // 两指缩放参数
    float x0, y0;
    float maxScale = 3.0f;
    float minScale = 0.4f;
    float totalScale = 1f;

    // 两指移动参数
    PointF point0, point1;
    PointF start = new PointF();
    /**
     * Pinch centre, set on the second finger's down only when the fingers are more than 10 pixels
     * apart. The release scale is applied about this point.
     */
    PointF mid = new PointF();
    /**
     * Finger spacing when the second finger went down. The release scale is newDist / oldDist, so
     * a spacing of 100 growing to 150 gives 1.5.
     */
    float oldDist = 1f;


    /**
     * Command list of the stroke in progress. A new one is made on each draw-mode ACTION_DOWN and
     * is handed, not copied, to the History on ACTION_UP.
     */
    SVGPathData svgPathData = null;

    public DrawPathView(Context context) {
        super(context);
    }

    public DrawPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Committed strokes, oldest at the bottom. Rendering, undo, selection and the file all work on
     * this one stack.
     */
    private Stack<History> historyStack = new Stack<>();

    private Path path;

    public boolean isRandomColor() {
        return randomColor;
    }

    public void setRandomColor(boolean randomColor) {
        this.randomColor = randomColor;
    }

    /**
     * When true, each new draw stroke picks a fresh colour on ACTION_DOWN and writes it into the
     * live stroke paint.
     */
    private boolean randomColor = false;

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    /**
     * Live paint for new strokes, changed by setColor and setStrokeWidth. Each stroke stores a
     * copy of it, so earlier strokes keep their look.
     */
    private Paint strokePaint;

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }

    private Paint fillPaint;

    private boolean initCompleted = false;

    /**
     * False after a save that failed, so open keeps the drawing on screen instead of reading the
     * older file over it.
     */
    private boolean saved = true;

    /**
     * Must run after layout, because the bitmap takes the view's current size. The final open call
     * depends on initCompleted being set just before it, since open does nothing otherwise.
     */
    public void init() {
        strokePaint = PaintUtils.createStrokePaint(Color.BLACK, DEFALUT_STROKE_WIDTH);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint = PaintUtils.createFillPaint(Color.TRANSPARENT);
        path = new Path();

        drawLayout = new DrawLayout(getWidth(), getHeight());
        zoomItem = new ZoomItem();
        fingerLayout = new FingerLayout();
        selPathLayout = new SelPathLayout();
        initCompleted = true;
        open();  //初始化后，默认加载
    }

    public void reset() {
        historyStack.clear();
        path.reset();
        drawLayout.update(historyStack);
        selPathLayout.clear();
        invalidate();
    }

    /**
     * Renders onto a new RGB_565 bitmap, which has no alpha, with white under the committed
     * strokes. The stroke in progress and the selection frame are not included. Before init, the
     * bitmap is returned without drawing.
     */
    public Bitmap getBitmap() {
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(),Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        if (initCompleted) {
            canvas.drawColor(Color.WHITE);
            drawLayout.draw(canvas);
        }
        return bmp;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order is background, committed strokes, the stroke in progress, then the selection
        // frame and the pinch indicator on top.
        if (initCompleted) {
            canvas.drawColor(Color.WHITE);    //默认是白色背景
            drawLayout.draw(canvas);
            fingerLayout.draw(canvas);
            if (mode == MODE_SEL) {
                selPathLayout.draw(canvas);

            }
            if (zoomMode == MODE_ZOOM_START) {
                zoomItem.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored until init has built the layers.
        if (!initCompleted) {
            return true;
        }

        float x,y ;

        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for whichever finger caused them.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                if (mode == MODE_DRAW) {
                    if (randomColor) {
                        strokePaint.setColor(PaintUtils.getRandomColor());
                    }
                    // 手指压下屏幕
                    path.reset();
                    // The live path restarts at the touch point and the SVG data starts with the
                    // same M command. This keeps the two forms of the stroke in step from the
                    // first point.
                    path.moveTo(x,y);
                    svgPathData = new SVGPathData();
                    svgPathData.getSvgPathCommands().add(new SVGPathCommand("M", new float[]{x,y}));
                } else if (mode == MODE_SEL) {
                    // A press inside the current selection starts a drag. A press anywhere else
                    // starts a new selection frame.
                    selPathLayout.calcPointInSelectArea(x,y);
                    if (!selPathLayout.isPointInSelectArea()) {
                        // 如果还没有点到选择区域，那么就是重新生成点框
                        selPathLayout.fingerDown(x, y);
                    }
                }
                x0 = x;
                y0 = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 当有非主要的手指按下（即按下之前已经有手指在屏幕上）
                oldDist = (float)CalcUtils.spacing(event);
                // Both pointer positions are kept so the release can measure how far each finger
                // travelled.
                point0 = new PointF(event.getX(0), event.getY(0));
                point1 = new PointF(event.getX(1), event.getY(1));

                zoomMode = MODE_ZOOM_START;  // 改成2指缩放模式
                // Pinching ends the live stroke preview. The stroke is not committed, because the
                // ACTION_UP that follows only leaves pinch mode.
                fingerLayout.end();
                if (oldDist > 10f) {
                    zoomItem.update(event, oldDist, 0);
                    CalcUtils.midPoint(mid, event);    // 计算两个手指间的中点

                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 当有非主要的手指松开时,此事件被调用,当最后一根手指松开时,ACTION_UP被调用
                if (zoomMode == MODE_ZOOM_START) {

                    // The zoom is applied once, when the first finger lifts, using positions from
                    // this event. getX(1) is valid here because the lifting finger is still
                    // counted in an ACTION_POINTER_UP event.
                    float newDist = (float)CalcUtils.spacing(event);
                    // 判断手指拉得够不够多
                    if (newDist > 10f) {

                        PointF p1 = new PointF(event.getX(0), event.getY(0));
                        PointF p2 = new PointF(event.getX(1), event.getY(1));
                        // The pan is the average of both fingers' travel since they went down.
                        // Moves of 10 and 30 pixels in x give dx = 20.
                        float dx = ((p1.x - point0.x) + (p2.x - point1.x)) / 2;
                        float dy = ((p1.y - point0.y) + (p2.y - point1.y)) / 2;

                        //默认就是非抬起模式，所以缩放
                        float scaleLevel = newDist/oldDist;
                        Matrix matrix = new Matrix();
                        // postTranslate after postScale makes the matrix scale about mid first and
                        // then shift, so a point at mid ends up moved by exactly (dx, dy).
                        matrix.postScale(scaleLevel,scaleLevel, mid.x,mid.y);
                        matrix.postTranslate(dx, dy);

                        if (drawLayout.zoomAndTran(historyStack, scaleLevel, matrix)) {

                            if (mode == MODE_SEL) {
                                // 在选择模式下,同时也要转换坐标
                                selPathLayout.zoomAndTran(matrix);
                            }

                            drawLayout.update(historyStack);

                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // During a pinch, moves only refresh the zoom indicator. Strokes and the selection
                // are untouched until a finger lifts.
                if (zoomMode == MODE_ZOOM_START) {
                    if (event.getPointerCount() > 1) {
                        float newDist = (float)CalcUtils.spacing(event);
                        zoomItem.update(event, oldDist, newDist);
                    }
                    break;
                }

                x = event.getX();
                y = event.getY();
                if (mode == MODE_DRAW) {
                    //路径上手指移动的绘制，每移动至一个新点，就将新老点之间连线绘制出来了
                    float cx = (x + x0) / 2;
                    float cy = (y + y0) / 2;
                    path.quadTo(x0, y0, cx, cy);
                    svgPathData.getSvgPathCommands().add(new SVGPathCommand("Q", new float[]{x0,y0,cx,cy}));
                    // Hands the live path itself to the preview, so later quadTo calls show on
                    // screen before the stroke is committed.
                    fingerLayout.start(path, strokePaint);
                } else if (mode == MODE_SEL) {
                    if (selPathLayout.isPointInSelectArea()) {
                        // 判断是否在选中区域
                        // 如果在选中区域,则整体移动所有元素
                        float dx = x- x0;
                        float dy = y - y0;
                        Matrix matrix = new Matrix();
                        matrix.postTranslate(dx, dy);
                        selPathLayout.tranHistory(matrix);
                        drawLayout.update(historyStack);
                        MODE_SEL_MOVE = true;

                    } else {
                        selPathLayout.fingerMove(x,y);
                    }
                }
                x0 = x;
                y0 = y;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger after a pinch only leaves pinch mode. Nothing is
                // committed or selected by this event.
                if (zoomMode == MODE_ZOOM_START) { // 结束2指缩放模式
                    zoomMode = MODE_ZOOM_END;
                    break;
                }
                if (mode == MODE_DRAW) {
                    // Colours and width are read from the live paints at lift time. A
                    // random-colour stroke therefore records the colour picked on its ACTION_DOWN.
                    svgPathData.setFill(fillPaint.getColor());
                    svgPathData.setStroke(strokePaint.getColor());
                    svgPathData.setStrokeWidth(strokePaint.getStrokeWidth());
                    // Path and paints are copied, because the live path is reset on the next press
                    // and the live paints keep changing. The SVG data is stored as is.
                    History history = new History();
                    // 重要：把 画笔和路径放入绘制堆栈中
                    history.setStylePath(new StylePath(new Path(path), new Paint(strokePaint), new Paint(fillPaint)));
                    history.setSvgPathData(svgPathData);
                    historyStack.push(history);
                    fingerLayout.end();
                    drawLayout.update(historyStack);
                } else if (mode == MODE_SEL) {

                    // After a drag inside the selection, the bitmap is redrawn once more to show
                    // the final positions.
                    if (selPathLayout.isPointInSelectArea()) {
                        drawLayout.update(historyStack);
                    }
                    if (!MODE_SEL_MOVE) {
                        selPathLayout.fingerUp(event.getX(), event.getY(), historyStack);
                    } else {
                        MODE_SEL_MOVE  = false;
                    }


                }
                break;
        }

        // Every handled event requests a repaint, so the preview, the frame and the zoom indicator
        // follow the finger.
        postInvalidate();

        return true;
    }

    /**
     * Removes only the newest stroke and leaves an empty stack as is. The selection is cleared
     * because the selected stroke may be the one removed.
     */
    public void undo() {
        if (historyStack.size() > 0) {
            historyStack.pop();
        }
        if (mode == MODE_SEL) {
            selPathLayout.clear(); ;
        }
        drawLayout.update(historyStack);
        postInvalidate();
    }
    /**
     * Replaces the current drawing with the contents of 1.svg; with no file, the stack and the
     * bitmap are left as they were cleared. After a failed save nothing is replaced.
     */
    public void open() {
        if (initCompleted && saved) {
            historyStack.clear();
            path.reset();
            File file = getContext().getFilesDir();
            File target = new File(file,"1.svg");
            if (!target.exists()) {
                drawLayout.update(historyStack);
                postInvalidate();
                return;
            }

            // If parsing throws partway, strokes read before the failing path stay on the stack
            // while the file is deleted. The next open then finds no file and shows a blank
            // canvas.
            try {
                SVGUtils.open( target,  historyStack);

            }catch (Exception e) {
                // 可能文件损坏了，因此把文件干掉
                target.delete();
            }
            drawLayout.update(historyStack);
            postInvalidate();
        }
    }

    public void scaleBig() {

        Matrix matrix = new Matrix();
        // Scales every stroke by 1.5 about the view centre, stroke widths included. zoomAndTran
        // always returns true, so the redraw always runs.
        matrix.postScale(1.5f, 1.5f, this.getWidth()/2.0f, this.getHeight()/2.0f);

        if (drawLayout.zoomAndTran(historyStack, 1.5f, matrix)) {

            if (mode == MODE_SEL) {
                // 在选择模式下,同时也要转换坐标
                selPathLayout.zoomAndTran(matrix);
            }

            drawLayout.update(historyStack);
            invalidate();
        }

    }

    public void scaleSmall() {
        Matrix matrix = new Matrix();
        // Same as scaleBig with a factor of 0.75. One scaleBig followed by one scaleSmall leaves a
        // net scale of 1.125, not 1.
        matrix.postScale(0.75f, 0.75f, this.getWidth()/2.0f, this.getHeight()/2.0f);

        if (drawLayout.zoomAndTran(historyStack, 0.75f, matrix)) {

            if (mode == MODE_SEL) {
                // 在选择模式下,同时也要转换坐标
                selPathLayout.zoomAndTran(matrix);
            }

            drawLayout.update(historyStack);
            postInvalidate();
        }

    }

    public void save() {
        File file = getContext().getFilesDir();
        File target = new File(file,"1.svg");
        // Only the committed stack is written, so a stroke still under the finger is not saved.
        saved = SVGUtils.save(target, historyStack);
    }

    public void setModeSel() {
        mode = MODE_SEL;
        postInvalidate();
    }

    public void setModeDraw() {
        mode = MODE_DRAW;
        // Leaving select mode drops any selection, since its frame is drawn only in select mode.
        selPathLayout.clear();
        postInvalidate();
    }

    public void removeSelHistory() {
        // Nothing happens without a selection, and the layer is redrawn only when selPathLayout
        // reports a removal.
        if (selPathLayout.isSelected()) {
            boolean isRemoved = selPathLayout.removeSelHistory(historyStack);
            if (isRemoved) {
                drawLayout.update(historyStack);
                postInvalidate();
            }
        }
    }

    public void setColor(int color) {
        // Affects only strokes started after this call, because stored strokes hold their own
        // paint copies.
        this.strokePaint.setColor(color);
    }

    public void setStrokeWidth(float value) {
        this.strokePaint.setStrokeWidth(value);
    }

    public void setModeAngle() {
        mode = MODE_ANGLE_DRAW;
        selPathLayout.clear();
        postInvalidate();
    }
}
