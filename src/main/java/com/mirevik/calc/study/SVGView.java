/*
 * Shows a set of vector paths and lets the user rotate, drag and pinch-scale them by touch or by
 * the rotate buttons. Each step builds a single incremental transform in the shared matrix, and
 * applyMatrix bakes it into every path in place, so the paths carry the accumulated state while
 * rotateTotal, scaleTotal and the centre point are tracked alongside. preDraw repaints the paths
 * into an offscreen bitmap that onDraw copies to the screen. When a pinch ends, a value animator
 * draws scaled copies frame by frame and only bakes the corrective scale into the paths when it
 * ends or is cancelled. initData must run after layout and before any touch or rotate call, since
 * it creates the bitmap and canvas that preDraw uses.
 */
package com.mirevik.calc.study;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.mirevik.business.CalcDegreesUtils;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.List;

public class SVGView extends View {
    private static final String TAG = "SVGView";
    private static final float SCALE_MAX = 2.0f;
    private static final float SCALE_MIN = 0.5f;
    private static final boolean DEFAULT_SHOW_SCALE_REVERT_ANIMATOR = true;
    private static final boolean DEFAULT_SHOW_ROTATE_REVERT_ANIMATOR = true;
    private static final boolean DEFAULT_SHOW_TRANSLATE_REVERT_ANIMATOR = true;
    private static final int DEFAULT_REVERT_DURATION = 800;

    /**
     * 允许的最大缩放比例
     */
    private float maxScaleFactor = SCALE_MAX;

    /**
     * 允许的最小缩放比例
     */
    private float minScaleFactor = SCALE_MIN;
    /**
     * 绘制界面中心
     */
    float centerX, centerY;

    /**
     * 缩放还原动画效果开关
     */
    private boolean showScaleRevertAnimator = DEFAULT_SHOW_SCALE_REVERT_ANIMATOR;
    /**
     * 旋转还原动画效果开关
     */
    private boolean showRotateRevertAnimator = DEFAULT_SHOW_ROTATE_REVERT_ANIMATOR;

    /**
     * 移动还原动画效果开关
     */
    private boolean showTranslateRevertAnimator = DEFAULT_SHOW_TRANSLATE_REVERT_ANIMATOR;

    /**
     * 动画效果时长
     */
    private int revertDuration = DEFAULT_REVERT_DURATION;

    /**
     * Pinch positions of pointers 0 and 1: the last pair is the reference for the next MOVE, and
     * the current pair is copied into it after each applied scale step.
     */
    private PointF mLastPoint1 = new PointF();
    private PointF mLastPoint2 = new PointF();
    private PointF mCurrentPoint1 = new PointF();
    private PointF mCurrentPoint2 = new PointF();
    /**
     * 前次缩放比例
     */
    float lastScaleTotal = 1.0f;
    /**
     * 缩放状态
     */
    private static final int SCALE_MODE = 8192;
    /**
     * 拖动状态
     */
    private static final int DRAG_MODE = 16384;
    /**
     * 控件旋转状态
     */
    private static final int ROTATE_MODE = 4096;
    /**
     * 当前触摸模式
     */
    private int touchMode = ROTATE_MODE;
    /**
     * 当前控件旋转后的角度
     */
    float rotateTotal;
    /**
     * 当前缩放总倍数
     */
    float scaleTotal = 1.0f;
    /**
     * 上次触摸点_x坐标
     */
    float ox;
    /**
     * 上次触摸点_y坐标
     */
    float oy;
    /**
     * 触摸点与中心点距离小于此值时，模式为拖动
     */
    int radiusFingleMove = 120;
    /**
     * 圆的半径
     */
    int radius = 0;

    /**
     * Holds the list returned by SVGData.getList(); every transform rewrites these Path objects in
     * place, so they always reflect the current on-screen geometry.
     */
    List<SVGPath> svgPathList = new ArrayList<>();

    // 缩放还原动画过程中显示的数据（矩阵变换后的副本）
    List<SVGPath> svgPathAnimList = new ArrayList<>();

    /**
     * Scratch matrix: every user resets it first, so it only ever holds one step, never a running
     * total.
     */
    Matrix matrix = new Matrix();

    /**
     * View-sized offscreen buffer created in initData; until then onDraw draws nothing.
     */
    Bitmap bitmap;
    Canvas canvas;
    /**
     * 缩放还原动画
     */
    ValueScaleRevertAnimator valueRevertAnimator = new ValueScaleRevertAnimator();


    /**
     * Attributes are read before init so that a revertDuration from XML reaches the animator.
     */
    public SVGView(Context context, AttributeSet attrs ,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttrs(attrs);
        init();
    }
    private void obtainAttrs(AttributeSet attrs) {
        // Without an attribute set, the field defaults stay as they are.
        if(attrs==null) return;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SVGView);
        maxScaleFactor = typedArray.getFloat(R.styleable.SVGView_maxScaleFactor,SCALE_MAX);
        minScaleFactor = typedArray.getFloat(R.styleable.SVGView_minScaleFactor,SCALE_MIN);
        revertDuration = typedArray.getInteger(R.styleable.SVGView_revertDuration,DEFAULT_REVERT_DURATION);
        showScaleRevertAnimator = typedArray.getBoolean(R.styleable.SVGView_showScaleRevertAnimator,DEFAULT_SHOW_SCALE_REVERT_ANIMATOR);
        showRotateRevertAnimator = typedArray.getBoolean(R.styleable.SVGView_showRotateRevertAnimator,DEFAULT_SHOW_ROTATE_REVERT_ANIMATOR);
        showTranslateRevertAnimator = typedArray.getBoolean(R.styleable.SVGView_showTranslateRevertAnimator,DEFAULT_SHOW_TRANSLATE_REVERT_ANIMATOR);
        typedArray.recycle();
    }

    private void init() {
        valueRevertAnimator.setDuration(revertDuration);
    }

    public SVGView(Context context) {
        this(context,null);
    }
    public SVGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The bitmap is sized from getWidth()/getHeight(), so the view must already be laid out.
     * Example: a 400x300 drawing in a 1080x1920 view has its centre at (200,150), is shifted by
     * (340,810), and ends with its centre at (540,960), the view's centre.
     */
    public void initData(SVGData svgData){
        centerX = svgData.getWidth()/2;
        centerY = svgData.getHeight()/2;
        svgPathList = svgData.getList();

        // Replaces the default 120 px drag radius with a dimension resource, so the drag zone
        // scales with screen density.
        radiusFingleMove = getResources().getDimensionPixelOffset(R.dimen.dp64);

        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        float dx = getWidth()/2f - centerX;
        float dy = getHeight()/2f - centerY;

        matrix.reset();
        matrix.postTranslate(dx, dy);
        applyMatrix();
        centerX += dx;
        centerY += dy;
        preDraw();

    }

    /**
     * Mutates each path; calling it twice with the same matrix applies the step twice.
     */
    public void applyMatrix(){
        for (SVGPath path : svgPathList) {
            path.getPath().transform(matrix);
        }
    }
    public void preDraw() {
        // CLEAR mode wipes the old frame to full transparency; without it, earlier path positions
        // would stay visible.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // While the revert animation runs, the temporary scaled copies are drawn instead of the
        // real paths, which stay at their pre-animation geometry.
        if (valueRevertAnimator != null && valueRevertAnimator.isRunning() ) {
            for (SVGPath path : svgPathAnimList) {
                canvas.drawPath(path.getPath(), path.getPaint());
            }
        } else {
            for (SVGPath path : svgPathList) {
                canvas.drawPath(path.getPath(), path.getPaint());
            }
        }

        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits, so POINTER_DOWN is matched for any extra finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling applies the pending target scale at once through the cancel listener,
                // so the new gesture starts from settled geometry.
                if (valueRevertAnimator != null && valueRevertAnimator.isRunning()) {
                    valueRevertAnimator.cancel();
                }
                ox = event.getX();
                oy = event.getY();
                // The first finger picks drag or rotate once; the mode holds until a second finger
                // switches it to scaling or a new DOWN chooses again.
                touchMode = area(ox, oy);
                break;
            case MotionEvent.ACTION_MOVE:
                float nx = event.getX();
                float ny = event.getY();
                float degrees;
                switch (touchMode) {
                    case ROTATE_MODE:
                        // Only the magnitude of the step is taken from here; isClockwise picks the
                        // sign, and rotateTotal collects the signed sum that rotateReset later
                        // undoes.
                        degrees = CalcDegreesUtils.calcDegreesByCoordinate(centerX, centerY, ox, oy, nx, ny);
                        matrix.reset();
                        if (isClockwise(ox, oy, nx, ny, centerX, centerY)) {
                            matrix.postRotate(degrees, centerX, centerY);
                            rotateTotal += degrees;
                        } else {
                            matrix.postRotate(-degrees, centerX, centerY);
                            rotateTotal -= degrees;
                        }
                        applyMatrix();

                        // Moving the reference point each time makes every rotation or drag an
                        // increment from the last event, not from the touch-down point.
                        ox = nx;
                        oy = ny;
                        break;
                    case DRAG_MODE:
                        float tx = nx - ox;
                        float ty = ny - oy;
                        matrix.reset();
                        matrix.postTranslate(tx, ty);
                        applyMatrix();
                        // The pivot follows the drawing so that later rotations and scales stay
                        // centred on it.
                        centerX += tx;
                        centerY += ty;
                        ox = nx;
                        oy = ny;
                        break;
                    case SCALE_MODE:
                        // Scaling needs two pointers; a MOVE with one finger left in SCALE_MODE
                        // does nothing but redraw.
                        if (event.getPointerCount() > 1) {
                            mCurrentPoint1.set(event.getX(0), event.getY(0));
                            mCurrentPoint2.set(event.getX(1), event.getY(1));
                            // Ratio of the finger spread to the previous spread. Example: 200 px
                            // growing to 220 px gives 1.1, so scaleTotal 1.5 becomes 1.65.
                            float scale = distance(mCurrentPoint1, mCurrentPoint2) / distance(mLastPoint1, mLastPoint2);
                            scaleTotal *= scale;
                            Log.d(TAG, "scaleTotal : " + scaleTotal);
                            if (!showScaleRevertAnimator) {
                                // 无还原动画时直接限制缩放范围
                                if (scaleTotal > maxScaleFactor) {
                                    scaleTotal = lastScaleTotal;
                                    Log.d(TAG, "maxScaleFactor" + maxScaleFactor);
                                    return true;
                                }
                                if (scaleTotal < minScaleFactor) {
                                    scaleTotal = lastScaleTotal;
                                    Log.d(TAG, "minScaleFactor" + minScaleFactor);
                                    return true;
                                }
                                lastScaleTotal = scaleTotal;
                            }
                            matrix.reset();
                            matrix.postScale(scale, scale, centerX, centerY);
                            mLastPoint1.set(mCurrentPoint1);
                            mLastPoint2.set(mCurrentPoint2);
                            applyMatrix();
                        }
                        break;
                    default:
                        break;
                }
                preDraw();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The animation starts unless the revert animation is on and the scale ended
                // within range. Example: scaleTotal 2.5 with max 2.0 gives toValue 0.8, and the
                // end listener turns 2.5 into 2.0. When the scale is in range, toValue stays 1 and
                // the run changes nothing visible.
                if (!(showScaleRevertAnimator && scaleTotal <= maxScaleFactor && scaleTotal >= minScaleFactor)) {
                    float toValue = 1f;
                    if (scaleTotal > maxScaleFactor) {
                        toValue = maxScaleFactor / scaleTotal;
                    } else if (scaleTotal < minScaleFactor) {
                        toValue = minScaleFactor / scaleTotal;
                    }
                    valueRevertAnimator.setRevertValue(1f, toValue);
                    if (valueRevertAnimator != null) {
                        if (valueRevertAnimator.isRunning()) {
                            valueRevertAnimator.cancel();
                        }
                        valueRevertAnimator.start();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Any extra finger forces scaling; the reference pair is only recorded when
                // exactly two pointers are down.
                touchMode = SCALE_MODE;
                if (valueRevertAnimator != null && valueRevertAnimator.isRunning()) {
                    valueRevertAnimator.cancel();
                }
                if (event.getPointerCount() == 2) {
                    mLastPoint1.set(event.getX(0), event.getY(0));
                    mLastPoint2.set(event.getX(1), event.getY(1));
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Animates a uniform scale factor from fromValue to toValue about the current centre. Frames
     * draw scaled copies, and the real paths receive the factor once, when the run ends or is
     * cancelled.
     */
    private class ValueScaleRevertAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        float fromValue = 1f;
        float toValue = 0f;
        /**
         * Set by the cancel callback, which already applied toValue, so that the end callback that
         * follows a cancel only redraws instead of scaling a second time.
         */
        boolean cancelled;

        ValueScaleRevertAnimator() {
            setInterpolator(new DecelerateInterpolator());
            addUpdateListener(this);
            addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (cancelled) {
                        cancelled = false;
                        preDraw();
                        return;
                    }
                    // Bakes the final factor into the real paths and into scaleTotal, then
                    // redraws; because the animator is no longer running, preDraw draws the real
                    // list again.
                    matrix.reset();
                    matrix.postScale(toValue, toValue, centerX, centerY);
                    scaleTotal *= toValue;
                    applyMatrix();
                    preDraw();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    cancelled = true;
                    // Applies the target at once so an interrupted revert still leaves the scale
                    // at the limit.
                    matrix.reset();
                    matrix.postScale(toValue, toValue, centerX, centerY);
                    scaleTotal *= toValue;
                    applyMatrix();
                    preDraw();
                }
            });
        }

        void setRevertValue(float fromValue, float toValue) {
            this.fromValue = fromValue;
            this.toValue = toValue;
            setFloatValues(fromValue, toValue);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame's factor is applied to the untouched real paths, so it is absolute for
            // that frame; changing the real paths here would compound it frame after frame.
            Float value = (Float) animation.getAnimatedValue();
            matrix.reset();
            matrix.postScale(value, value, SVGView.this.centerX, SVGView.this.centerY);
            svgPathAnimList.clear();
            for (SVGPath svgPath : svgPathList) {
                //不能在此方法里改变path
                Path destPath = new Path();
                svgPath.getPath().transform(matrix, destPath);
                svgPathAnimList.add(new SVGPath(destPath,svgPath.getPaint()));
            }
            preDraw();
        }
    }

    public void rotateReset() {
        matrix.reset();
        // Turns back by the full accumulated angle about the current centre; rotateTotal then
        // starts again from zero.
        matrix.postRotate(-rotateTotal, centerX, centerY);
        applyMatrix();
        rotateTotal = 0;
        preDraw();
    }

    /**
     * Turns the drawing clockwise by one degree about its centre and keeps rotateTotal in step so
     * rotateReset can undo it.
     */
    public void rotateRight() {
        matrix.reset();
        matrix.postRotate(1f, centerX, centerY);
        rotateTotal += 1f;
        applyMatrix();
        preDraw();
    }

    /**
     * Same as rotateRight but counterclockwise, taking one degree from rotateTotal.
     */
    public void rotateLeft() {
        matrix.reset();
        matrix.postRotate(-1f, centerX, centerY);
        rotateTotal -= 1f;
        applyMatrix();
        preDraw();
    }

    /**
     * 旋转状态下判定旋转方向
     *
     * @param lastX
     * @param lastY
     * @param x1
     * @param y1
     * @param centerX 中心坐标
     * @param centerY
     * @return
     */
    public boolean isClockwise(float lastX, float lastY, float x1, float y1, float centerX, float centerY) {
        // Angles come from angle(), in (-π, π]. A jump larger than π means the finger crossed the
        // ±π seam straight below the centre. Example: from 170° to -170° is a clockwise move
        // across the bottom, and 340° > 180° returns true.
        double lastDegree = angle(lastX, lastY, centerX, centerY);
        double Degree = angle(x1, y1, centerX, centerY);
        if ((lastDegree - Degree) > Math.PI) {
            return true;
        } else if ((Degree - lastDegree) > Math.PI) {
            return false;
        } else if (Degree > lastDegree) {
            return true;
        } else {
            return false;
        }
    }


    // 求坐标相对中心点的角度（弧度）
    public double angle(float x1, float y1, float centerX1, float centerY1) {
        // The arguments are swapped and y is inverted, so 0 points straight up and the angle grows
        // clockwise on screen: right of centre gives π/2, below gives π, left gives -π/2.
        return Math.atan2((x1 - centerX1), (centerY1 - y1));
    }

    /**
     * 手指到中心点间各模式的转换
     *
     * @param x
     * @param y
     * @return
     */
    private int area(float x, float y) {
        // Example with a 120 px radius: a touch 80 px from the centre drags, and one 200 px away
        // rotates.
        if (spacing(x, y, centerX, centerY) < radiusFingleMove) {
            System.out.println("DRAG");
            return DRAG_MODE;
        }
        System.out.println("ROTATE_BOTTOM_AREA" + spacing(x, y, centerX, centerY) + " " + radius);
        return ROTATE_MODE;
    }

    /**
     * 获取两点间距离
     *
     * @param p1
     * @param p2
     * @return
     */
    private float distance(PointF p1, PointF p2) {
        // Euclidean distance between the two points; if both pinch points coincide it is 0, the
        // divisor of the scale ratio.
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 获取两点的间距
     *
     * @return
     */
    private float spacing(float x1, float y1, float x2, float y2) {
        // The abs calls do not change the result, because each difference is squared.
        float x = Math.abs(x1 - x2);
        float y = Math.abs(y1 - y2);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两点之间的距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两触点的中点
     *
     * @param event
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Averages the first two pointers' coordinates into point, which the caller supplies and
        // which is overwritten.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here applies the target scale through the cancel listener rather than leaving
        // a half-finished revert.
        if (valueRevertAnimator != null && valueRevertAnimator.isRunning()) {
            valueRevertAnimator.cancel();
        }
    }
}
