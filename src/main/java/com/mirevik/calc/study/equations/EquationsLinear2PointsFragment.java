/*
 * Shows an interactive graph of a straight line on a 20 by 20 grid spanning -10 to 10 on both
 * axes, where dragging either of two handles redefines the line through them. The fragment
 * inflates the binding and adds a square GameView below the app bar. After layout it calls
 * GameView.init, which builds the paints, places the handles at (4,4) and (-4,-4) and derives the
 * first line. Each drag move updates the dragged handle's grid coordinates; redraw then recomputes
 * slope and intercept, rebuilds the line path and axis-crossing markers, and rewrites the equation
 * text. slope, intercept and verticalX are fragment fields shared by the view and genEquation, so
 * calcAB must run before the path, markers or text read them.
 */
package com.mirevik.calc.study.equations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEquationsLinearPointsBinding;

import java.text.MessageFormat;

/**
 * 一次函数：拖动两点确定直线
 */
public class EquationsLinear2PointsFragment extends Fragment {
    private static final String TAG = "EquationsParabolasStandardFragment";
    FragmentEquationsLinearPointsBinding binding;
    /**
     * Line coefficients in grid units, read by genEquation and by the GameView path and marker
     * builders; calcAB in GameView.init replaces these starting values before anything is drawn or
     * shown.
     */
    float slope = 0.7f;
    float intercept = 1.4f;
    /**
     * When true the line is x = intercept and slope is held at 0.
     */
    boolean verticalX = false;
    private int dp4;
    /**
     * Used both as the view padding and as half the side of each handle's square touch area.
     */
    private int dp16;
    /**
     * Radius of the drawn handles and axis-crossing dots.
     */
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;
    private GameView gameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsLinearPointsBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // The inflated menu also has a print entry; hiding it leaves only the intro action
        // visible.
        menu.findItem(R.id.action_print).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The intro action opens IntroActivity and passes the lesson's raw resource id under the
        // key introRawId.
        if (id == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_linear);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_print) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the equation text from the shared fields, dropping zero terms and writing a
     * coefficient of 1 or -1 as x or -x. Examples: slope 2, intercept -3 gives y = 2x - 3; slope
     * -1, intercept 4 gives y = -x + 4; slope 0, intercept -3 gives y = -3; slope 0, intercept 0
     * gives y = 0. A vertical line gives x = c, with c taken from intercept.
     */
    private void genEquation() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (verticalX) {
            builder.append("x = ").append(MathUtils.stripZero(intercept, 1));
        } else {
            builder.append("y = ");
            if (slope != 0f) {
                if (slope == -1) {
                    builder.append("-x");
                } else if (slope == 1) {
                    builder.append("x");
                } else {
                    builder.append(MathUtils.stripZero(slope, 1));
                    builder.append("x");
                }
            }
            // The sign goes into the joining operator, so the number appended below is the
            // absolute value; with no x term a positive constant gets no sign and a negative one
            // gets a bare minus.
            if (intercept != 0f) {
                if (intercept > 0) {
                    if (slope != 0f) builder.append(" + ");
                } else {
                    builder.append(slope != 0f ? " - " : "-");
                }
                builder.append(MathUtils.stripZero(Math.abs(intercept), 1));
            } else {
                if (slope == 0) {
                    builder.append("0");
                }
            }
        }

        binding.tvEquationRt.setText(builder);
    }

    /**
     * Called on every drag move. calcAB runs first because the path, both crossing markers and the
     * text all read the slope, intercept and verticalX it writes.
     */
    private void redraw() {
        gameView.calcAB();
        gameView.createPath(slope, intercept);
        gameView.getCrossAxisX(slope, intercept);
        gameView.getCorssAxisY(slope, intercept);
        genEquation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // The view is created in code and constrained to the full width under the app bar, with
        // height 0 and ratio 1, so it is laid out as a square; the equation text is then attached
        // below it.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(binding.constraintLayout);
        cs.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        cs.constrainHeight(gameView.getId(), 0);
        cs.constrainWidth(gameView.getId(), 0);
        cs.setDimensionRatio(gameView.getId(), "1");

        cs.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        cs.applyTo(binding.constraintLayout);

        // Posted so init runs after layout, when getWidth and getHeight are non-zero and the board
        // can be sized. genEquation follows because init is what derives the first slope and
        // intercept.
        gameView.post(() -> {
            gameView.init();
            genEquation();
        });
    }

    /**
     * 包裹一个touch的点，增加相关属性
     */
    class TouchCircle {
        /**
         * Handle position in grid units, with y pointing up and both axes running from -10 to 10.
         */
        private float x;
        private float y;
        /**
         * Square hit area in board pixels, centred on the handle's screen position; its centre is
         * also where the handle is drawn.
         */
        private RectF rect;
        /**
         * Text baseline for the handle's coordinate label, derived from rect.
         */
        private float baseline;

        public TouchCircle(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }
    }

    class GameView extends View {
        /**
         * Pixel side of one grid cell, set in init from the board height divided by
         * cellWidthCount.
         */
        float perCellSize;
        int cellHeightCount = 20;
        int cellWidthCount = 20;
        /**
         * Baseline for y-axis labels. It is computed for a band from half a cell above to half a
         * cell below 0, so it stays centred on each gridline as the canvas is translated one cell
         * at a time.
         */
        float baseLineY;
        /**
         * Baseline for x-axis labels, computed for the cell just below the horizontal axis.
         */
        float baseLineX;
        TextPaint markNumberTextPaint;
        /**
         * Guards onDraw, which would otherwise read paints and handles that stay null until init
         * runs.
         */
        boolean initialized = false;
        Paint pathPaint;
        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        Path path;
        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        RectF board;
        /**
         * Handle being dragged, chosen on ACTION_DOWN and cleared on ACTION_UP; while it is null,
         * moves change nothing.
         */
        TouchCircle touchCircle;
        TouchCircle circle0;
        TouchCircle circle1;
        /**
         * Axis-crossing values in grid units. Each marker path is null when there is no single
         * crossing to show, and the matching label is then skipped.
         */
        private float crossAxisX0;
        private float crossAxisY0;
        private Path crossAxisXPath0;
        private Path crossAxisYPath0;
        /**
         * Pointer position from the previous event in board pixels, with padding removed; used to
         * move the dragged rect by the delta.
         */
        float lastX;
        float lastY;
        TextPaint touchPointTextPaint;
        Paint touchCirclePaint;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            // Fill colours carry 0x90 alpha so the markers stay translucent over the grid and
            // line.
            this.touchCirclePaint = PaintUtils.createFillPaint(Color.parseColor("#9029B6F6"));
            this.crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            this.crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            this.coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED,
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            this.coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1f);
            this.pathPaint = PaintUtils.createStrokePaint(Color.BLUE,
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            // The board is the view size minus padding; all drawing and hit testing use
            // coordinates relative to its top-left corner.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,
                    board.width() / cellWidthCount * 0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);

            touchPointTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT,
                    board.width() / cellWidthCount * 0.6f);
            touchPointTextPaint.setTypeface(Typeface.MONOSPACE);
            touchPointTextPaint.setFakeBoldText(true);
            perCellSize = board.height() / cellWidthCount;
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2f, perCellSize / 2f, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);
            // Handles start at (4,4) and (-4,-4), so the first line is y = x.
            circle0 = new TouchCircle(4, 4);
            circle1 = new TouchCircle(-4, -4);
            refreshTouchCircle(circle0);
            refreshTouchCircle(circle1);
            calcAB();
            createPath(slope, intercept);
            getCrossAxisX(slope, intercept);
            getCorssAxisY(slope, intercept);
            initialized = true;
            invalidate();
        }

        /**
         * Maps grid coordinates to board pixels: screen x = (x + 10) * cell and screen y = (10 -
         * y) * cell, flipping y so up is positive. With a 30 px cell, (4,4) lands at (420,180),
         * and the rect extends dp16 on each side of that point.
         */
        private void refreshTouchCircle(TouchCircle circle) {
            circle.setRect(new RectF((circle.getX() + 10f) * perCellSize - dp16, (10f - circle.getY()) * perCellSize
                    - dp16,
                    (circle.getX() + 10f) * perCellSize + dp16, (10f - circle.getY()) * perCellSize + dp16));
            circle.setBaseline(PaintUtils.getBaselineY(circle.getRect(), markNumberTextPaint));
        }

        /**
         * Derives the line through the two handles. Handles less than 0.05 apart in x are treated
         * as a vertical line through circle0's x, which also keeps the division below away from a
         * zero or tiny denominator. Otherwise the int cast truncates slope and intercept toward
         * zero to multiples of 1/500: handles (4,4) and (-4,-4) give slope 8/8 = 1 and intercept
         * (int)(500 * (-4 * 1 + 4)) / 500 = 0.
         */
        private void calcAB() {
            if (Math.abs(circle0.getX() - circle1.getX()) < 0.05f) {
                verticalX = true;
                slope = 0;
                intercept = circle0.getX();
            } else {
                slope = (int) ((circle0.getY() - circle1.getY()) / (circle0.getX() - circle1.getX()) * 500f) / 500f;
                // The intercept is anchored at circle0 using the already truncated slope.
                intercept = (int) (500f * (-circle0.getX() * slope + circle0.getY())) / 500f;
                verticalX = false;
            }
        }

        /**
         * Path points are grid values times perCellSize, with the origin at the board centre and y
         * up; onDraw applies the flip. The path object is reused across calls. A sloped line runs
         * from x = -10 to 10, so slope 1, intercept 0 goes from (-10,-10) to (10,10) cells. A
         * vertical line runs from y = -12 to 12 cells at x = intercept.
         */
        private void createPath(float slope, float intercept) {
            if (path == null) path = new Path();
            else path.reset();
            if (verticalX) {
                path.moveTo(intercept * perCellSize, -12 * perCellSize);
                path.lineTo(intercept * perCellSize, 12 * perCellSize);
            } else {
                PointF p0 = new PointF(-10 * perCellSize, (-10 * slope + intercept) * perCellSize);
                PointF p1 = new PointF(10 * perCellSize, (10 * slope + intercept) * perCellSize);
                path.moveTo(p0.x, p0.y);
                path.lineTo(p1.x, p1.y);
            }
            invalidate();
        }

        /**
         * Solves y = 0 as x = -intercept / slope, so slope 2, intercept 4 gives -2. A horizontal
         * line has no single crossing, so its marker is cleared. A vertical line crosses at
         * circle0's x.
         */
        private void getCrossAxisX(float slope, float intercept) {
            if (verticalX) {
                crossAxisX0 = circle0.getX();
                crossAxisXPath0 = new Path();
                crossAxisXPath0.addCircle(crossAxisX0 * perCellSize, 0, dp8, Path.Direction.CCW);
            } else {
                if (slope != 0f) {
                    crossAxisX0 = -intercept / slope;
                    crossAxisXPath0 = new Path();
                    crossAxisXPath0.addCircle(crossAxisX0 * perCellSize, 0, dp8, Path.Direction.CCW);
                } else {
                    crossAxisXPath0 = null;
                }
            }
        }

        /**
         * Marks the y-axis crossing at (0, intercept). It is cleared for vertical lines and when
         * intercept is 0; for a sloped line through the origin, the x-axis marker already sits
         * there.
         */
        private void getCorssAxisY(float slope, float intercept) {
            if (!verticalX) {
                if (intercept != 0f) {
                    crossAxisY0 = intercept;
                    crossAxisYPath0 = new Path();
                    crossAxisYPath0.addCircle(0, crossAxisY0 * perCellSize, dp8, Path.Direction.CCW);
                } else {
                    crossAxisYPath0 = null;
                }
            } else {
                crossAxisYPath0 = null;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn until init has built the paints and handles.
            if (!initialized) return;
            canvas.save();
            // Everything below is in board coordinates; this outer save is restored only at the
            // end.
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);
            canvas.save();
            // Vertical gridlines: one at the left edge labelled -10, then one per cell step, with
            // labels at -5, 5 and 10. The 0 label is drawn by the horizontal loop instead.
            canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
            canvas.drawText("-10", 0, baseLineX, markNumberTextPaint);
            for (int i = 1; i <= cellWidthCount; i++) {
                canvas.translate(board.width() / cellWidthCount, 0);
                canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                if (i == 5) {
                    canvas.drawText("-5", 0, baseLineX, markNumberTextPaint);
                } else if (i == 15) {
                    canvas.drawText("5", 0, baseLineX, markNumberTextPaint);
                } else if (i == 20) {
                    canvas.drawText("10", 0, baseLineX, markNumberTextPaint);
                }
            }
            canvas.restore();
            canvas.save();
            // Horizontal gridlines run from the top (y = 10) downward, labelled half a cell left
            // of the y-axis. The 0 label is pushed half a cell lower so it sits below the origin
            // rather than on the axis.
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
            for (int i = 1; i <= cellHeightCount; i++) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                if (i == 5) {
                    canvas.drawText("5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == 10) {
                    canvas.drawText("0", board.centerX() - perCellSize / 2, baseLineY + perCellSize / 2,
                            markNumberTextPaint);
                } else if (i == 15) {
                    canvas.drawText("-5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == 20) {
                    canvas.drawText("-10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                }
            }
            canvas.restore();
            // 绘制直线
            canvas.save();
            // 应该是上下翻转矩阵
            canvas.scale(1f, -1f, board.centerX(), board.centerY());
            // After the flip about the centre, this translate maps a path point (px, py) to
            // (centerX + px, centerY - py), so paths built in centred, y-up pixels land on the
            // grid.
            canvas.translate(board.centerX(), board.centerY());
            if (path != null)
                canvas.drawPath(path, pathPaint);

            // 绘制与坐标轴的交点
            if (crossAxisXPath0 != null) {
                canvas.drawPath(crossAxisXPath0, crossAxisXPaint);
            }
            if (crossAxisYPath0 != null) {
                canvas.drawPath(crossAxisYPath0, crossAxisYPaint);
            }
            canvas.restore();

            // 绘制交点的坐标值
            canvas.save();
            // Labels are drawn unflipped, with y measured from the x-axis. The x-crossing value
            // sits one cell above the axis at its crossing. The y-crossing value sits one cell
            // right of the y-axis, a quarter cell below the crossing height.
            canvas.translate(0, board.centerY());
            if (crossAxisXPath0 != null) {
                canvas.drawText(MathUtils.stripZero(crossAxisX0, 1), (crossAxisX0 + 10f) * perCellSize,
                        -perCellSize, markNumberTextPaint);
            }
            if (crossAxisYPath0 != null) {
                canvas.drawText(MathUtils.stripZero(crossAxisY0, 1),
                        board.centerX() + perCellSize,
                        -crossAxisY0 * perCellSize + perCellSize / 4f, markNumberTextPaint);
            }
            canvas.restore();

            // 绘制touch点
            canvas.drawCircle(circle0.getRect().centerX(), circle0.getRect().centerY(), dp8, touchCirclePaint);
            canvas.drawCircle(circle1.getRect().centerX(), circle1.getRect().centerY(), dp8, touchCirclePaint);
            // Coordinate labels start at each handle rect's right edge, on the baseline stored
            // with that handle.
            canvas.drawText(MessageFormat.format("({0},{1})", MathUtils.stripZero(circle0.getX(), 1),
                            MathUtils.stripZero(circle0.getY(), 1)), circle0.getRect().right, circle0.getBaseline(),
                    touchPointTextPaint);
            canvas.drawText(MessageFormat.format("({0},{1})", MathUtils.stripZero(circle1.getX(), 1),
                            MathUtils.stripZero(circle1.getY(), 1)), circle1.getRect().right, circle1.getBaseline(),
                    touchPointTextPaint);
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX() - getPaddingStart();
                    lastY = event.getY() - getPaddingTop();
                    // Padding is removed so the point is compared in board coordinates, like the
                    // rects. circle0 is checked first, so it wins where the two overlap; a press
                    // on neither leaves touchCircle null.
                    if (circle0.getRect().contains(lastX, lastY)) {
                        touchCircle = circle0;
                    } else if (circle1.getRect().contains(lastX, lastY)) {
                        touchCircle = circle1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX() - getPaddingStart();
                    float y = event.getY() - getPaddingTop();
                    if (touchCircle != null) {
                        // The rect moves by the pointer delta and the grid position is read back
                        // from its centre, the inverse of refreshTouchCircle: a centre at
                        // (420,180) with a 30 px cell gives (4,4).
                        touchCircle.getRect().offset(x - lastX, y - lastY);
                        touchCircle.setX(touchCircle.getRect().centerX() / perCellSize - 10);
                        touchCircle.setY(10 - touchCircle.getRect().centerY() / perCellSize);
                        touchCircle.setBaseline(PaintUtils.getBaselineY(touchCircle.getRect(), markNumberTextPaint));
                        // The last position advances only while dragging, so the next delta is
                        // measured from this event.
                        lastY = y;
                        lastX = x;
                        redraw();
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Clearing the handle ends the drag; performClick is called so click handling
                    // still runs for a view that consumes its touches.
                    touchCircle = null;
                    performClick();
                    break;
            }
            // Returning true for every event keeps the view receiving the MOVE and UP events of
            // each gesture.
            return true;
        }

        /**
         * 在 (x2, y2) 处绘制指向该点的三角形箭头，bushu1 为箭头长度，bushu2 为半宽
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float x1, float y1, float x2, float y2, int bushu1, int bushu2) {
            float dx = x2 - x1;
            float dy = y2 - y1;
            double va = dx * dx + dy * dy;
            try {
                float L = (float) Math.sqrt(va);
                float lengthRatio = bushu1 / L;
                float xq = x2 - lengthRatio * dx;
                float yq = y2 - lengthRatio * dy;
                Path path = new Path();
                path.moveTo(x2, y2);
                float widthRatio = bushu2 / L;
                float offsetX = dy * widthRatio;
                float offsetY = widthRatio * dx;
                path.lineTo(xq + offsetX, yq - offsetY);
                path.lineTo(xq - offsetX, yq + offsetY);
                path.close();
                canvas.drawPath(path, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
