/*
 * Shows the graph of y = x^(a/b) and lets the user change a and b with two seek bars, each mapping
 * progress p to p - 10. In onCreate the fragment builds a Markwon renderer with LaTeX support. In
 * onViewCreated it adds a square GameView under the app bar, wires the seek bars and renders both
 * the general formula and the current one. Dragging a bar updates its exponent and rebuilds the
 * sampled points at once, while the concrete formula is re-rendered only when the drag ends.
 * GameView draws a 20-by-20 grid spanning -10 to 10 on both axes, plots each point as a dot, and
 * stays blank until init, posted from onViewCreated, has sized the board.
 */
package com.mirevik.calc.study.equations;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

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
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEquationsPowerFunctionBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.ArrayList;
import java.util.List;

public class EquationsPowerFunctionFragment extends Fragment {
    private static final String TAG = "EquationsPowerFunctionFragment";
    /**
     * Numerator a and denominator b of y = x^(a/b). They start at 3/1, a cubic, and are later set
     * from seek bar progress minus 10, so they are integers that may be zero or negative but not
     * below -10.
     */
    int exponentNumerator = 3;
    int exponentDenominator = 1;

    FragmentEquationsPowerFunctionBinding binding;
    /**
     * Pixel sizes read from dimension resources in onViewCreated; dp16 pads the GameView and dp2
     * is the radius of each plotted dot.
     */
    private int dp2;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;
    private int dp4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The LaTeX plugin renders at the sp20 size for both of its size arguments, in blue, with
        // no padding. Inline math is enabled, though the formulas below use $$ block delimiters.
        markwon =
                Markwon.builder(requireContext())
                        .usePlugin(MarkwonInlineParserPlugin.create())
                        .usePlugin(
                                JLatexMathPlugin.create(
                                        getResources().getDimensionPixelSize(R.dimen.sp20),
                                        getResources().getDimensionPixelSize(R.dimen.sp20),
                                        builder -> {
                                            builder.theme().blockHorizontalAlignment(1);
                                            builder.theme().padding(JLatexMathTheme.Padding.all(0));
                                            builder.theme().textColor(Color.BLUE);
                                            builder.inlinesEnabled(true);
                                        }))
                        .build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsPowerFunctionBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding and the GameView belong to the view hierarchy, so they are dropped here; the
        // fragment can outlive its view, and onViewCreated recreates both.
        binding = null;
        gameView = null;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // Both items are hidden right after inflation, so neither appears in the toolbar or the
        // overflow.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Opens IntroActivity, passing a raw resource id under the extra key introRawId.
        if (itemId == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        }
        // The print item is consumed without any action.
        if (itemId == R.id.action_print) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void genEquation() {
        // Renders the concrete formula into tvEquationRt; with a = 3 and b = 1 the markdown is $$y
        // = x^\frac{3}{1}$$, a stacked fraction in the exponent.
        markwon.setMarkdown(binding.tvEquationRt, "$$y = x^\\frac{" + exponentNumerator + "}{" + exponentDenominator + "}$$");
    }

    private void redraw() {
        // createPath rebuilds the points from the current exponents and invalidates the view
        // itself, so no separate invalidate is needed here.
        gameView.createPath(exponentNumerator, exponentDenominator);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);

        // The graph view is built in code rather than in the layout, so it needs an id before
        // ConstraintSet can refer to it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        // Cloning keeps the layout's own rules. Width and height of 0 mean match-constraint, and
        // ratio 1 then makes the view a square as wide as the parent, directly below the app bar;
        // tvEquation is re-anchored under it.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), TOP, R.id.app_bar, BOTTOM, 0);
        set.connect(gameView.getId(), START, PARENT_ID, START, 0);
        set.connect(gameView.getId(), END, PARENT_ID, END, 0);
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");
        set.connect(binding.tvEquation.getId(), TOP, gameView.getId(), BOTTOM, 0);
        set.applyTo(binding.constraintLayout);

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the exponent; the setProgress calls further down fire
                // with fromUser false and are ignored. Progress 13, for example, gives a = 3, and
                // the graph is redrawn on every step of the drag.
                if (fromUser) {
                    exponentNumerator = progress - 10;
                    redraw();
                    binding.tvDigitalA.setText(MathUtils.stripZero(exponentNumerator, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The formula is re-rendered once, when the drag ends, rather than on each
                // progress step.
                genEquation();
            }
        });
        binding.skB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress 10 gives b = 0, for which createPath leaves the point list empty.
                    exponentDenominator = progress - 10;
                    redraw();
                    binding.tvDigitalB.setText(MathUtils.stripZero(exponentDenominator, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                genEquation();
            }
        });
        // With state saving off, the framework does not restore an earlier progress after this
        // method. Such a restore would overwrite the values set next and, coming with fromUser
        // false, would leave the exponents out of step with the bars.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        binding.skA.setProgress(exponentNumerator + 10);
        binding.skB.setProgress(exponentDenominator + 10);
        // The first labels come from the fields directly; later ones come from MathUtils.stripZero
        // in the listeners.
        binding.tvDigitalA.setText(String.valueOf(exponentNumerator));
        binding.tvDigitalB.setText(String.valueOf(exponentDenominator));

        // tvEquation shows the general form with the letters a and b, while tvEquationRt shows the
        // current numbers.
        resetFunction();
        genEquation();

        // init reads getWidth and getHeight, which are still 0 here, so it is posted to run later
        // on the UI thread, once layout has sized the view.
        gameView.post(gameView::init);
    }

    private void resetFunction() {
        markwon.setMarkdown(binding.tvEquation, "$$y = x^\\frac{a}{b}$$");
    }

    /**
     * Built in onCreate and kept for the fragment's whole lifetime; it parses $$...$$ blocks as
     * LaTeX.
     */
    private Markwon markwon;
    private GameView gameView;

    /**
     * Plots the current power function on a square grid whose axes run from -10 to 10. init sets
     * sizes and paints, createPath fills points in pixels relative to the board centre, and onDraw
     * maps them so that y points up.
     */
    class GameView extends View {
        public GameView(Context context) {
            super(context);
        }

        /**
         * Guards onDraw, which can run before init has created the paints, board and points.
         */
        boolean initialized = false;
        int cellHeightCount = 20;//临时设置用于计算各类线段的要去画几个正方形
        int cellWidthCount = 20;//临时设置用于计算各类线段的要去画几个正方形

        RectF board;//整块画板矩形
        Paint coordinateAxisLinePaint;//直角坐标系画笔
        Paint pathPaint;//单线画笔
        Paint pointPaint;//曲线上的点
        Paint coordinateMarkLinePaint;//刻度画笔
        TextPaint markNumberTextPaint;//刻度数字画笔
        float perCellSize;//每个单位长度的实际像素
        float baseLineX;//用于画X轴上从左到右刻度文字
        float baseLineY;//用于画Y轴上由上向下刻度文字
        /**
         * Sample points in pixels, with the origin at the board centre and y up; replaced by a new
         * list on every createPath call.
         */
        List<PointF> points;

        Paint crossAxisXPaint;
        private float crossAxisX0, crossAxisX1;
        Paint crossAxisYPaint;
        private float crossAxisY0, crossAxisY1;

        private Path crossAxisXPath0;
        private Path crossAxisXPath1;
        private Path crossAxisYPath0;
        private Path crossAxisYPath1;

        public void init() {
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1f);
            pathPaint = PaintUtils.createStrokePaint(Color.BLUE, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pointPaint = PaintUtils.createFillPaint(Color.BLUE);

            // The board is the view minus its padding, with its own origin at 0,0; onDraw
            // translates the canvas by the padding to match.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            // Label text is 60% of one cell's width; a board 800 px wide gives 40 px cells and 24
            // px text.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6F);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);

            // Pixels per unit, taken as the height divided by the horizontal count. This equals
            // the cell width because the view is constrained square with equal padding: 800 / 20 =
            // 40.
            perCellSize = board.height() / cellWidthCount;
            // baseLineY is computed for a one-cell band around 0 and then reused after each
            // translate in the Y-grid loop. baseLineX uses the cell just below the horizontal
            // axis, putting the X labels under it.
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);

            // Points are scaled by perCellSize, so they are built only after that value is set.
            createPath(exponentNumerator, exponentDenominator);

            initialized = true;
            invalidate();
        }

        /**
         * Two passes sample the curve: stepping x gives y = x^(a/b), and stepping y solves y^b =
         * x^a for x. With a = 3 and b = 1, the first pass plots x cubed and the second its
         * cube-root form, which packs points where x cubed is steep.
         */
        private void createPath(float exponentNumerator, float exponentDenominator) {
            points = new ArrayList<>();
            // Float accumulation of 0.05 drifts, so the last sample may fall just short of 10.
            // Each loop adds about 401 points, and the list is rebuilt on every call. A
            // denominator of 0 leaves the list empty, as the exponent is then undefined.
            for (float x = -10f; exponentDenominator != 0 && x <= 10f; x += 0.05f) {
                // For x < 0, an even root of a negative power has no real value and gives NaN
                // points.
                float y = realRoot(Math.pow(x, exponentNumerator), exponentDenominator);
                // Unit coordinates become pixels here, so onDraw only has to move the origin and
                // flip y.
                points.add(new PointF(x * perCellSize, y * perCellSize));
            }
            // This second pass samples y and solves for x, the inverse relation. It fills the gaps
            // where the curve is steep and x-stepping alone would leave widely spaced points. An
            // even root is never negative, so with an even denominator y starts at 0.
            for (float y = exponentDenominator % 2 == 0 ? 0f : -10f; exponentNumerator != 0 && exponentDenominator != 0 && y <= 10f; y += 0.05f) {
                // With a = 0 the root degree would be zero, so the loop condition skips this pass;
                // every first-pass sample is then x^0 = 1, the line y = 1.
                float x = realRoot(Math.pow(y, exponentDenominator), exponentNumerator);
                points.add(new PointF(x * perCellSize, y * perCellSize));
            }
            // Schedules onDraw, so a slider move shows at once.
            invalidate();
        }

        /**
         * Returns value raised to 1/degree as a float. A negative value with an odd degree takes
         * the root of the magnitude and negates it: -8 with degree 3 gives about -2, and with
         * degree -3 about -0.5, since -3 % 2 is -1, whose absolute value is 1. A negative value
         * with an even degree goes to Math.pow, which yields NaN.
         */
        private float realRoot(double value, float degree) {
            // An odd degree has a real root for negative values, which Math.pow does not return.
            if (value < 0 && Math.abs(degree % 2) == 1) {
                return (float) -Math.pow(-value, 1f / degree);
            }
            return (float) Math.pow(value, 1f / degree);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before init, since the board, paints and points are still null.
            if (!initialized) return;
            canvas.save();
            // From here on, 0,0 is the board's top-left corner inside the padding.
            canvas.translate(getPaddingStart(), getPaddingTop());

            //坐标轴
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);

            //X轴刻度
            canvas.save();
            // Each translate moves one cell right, giving 21 vertical lines from the left edge to
            // the right edge. Labels go at steps 0, 5, 15 and 20; the 0 label is left to the
            // Y-grid loop.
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

            //Y轴刻度
            canvas.save();
            // Horizontal lines step down one cell at a time from the top; labels are centred half
            // a cell left of the Y axis, running from 10 at the top to -10 at the bottom.
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
            for (int i = 1; i <= cellHeightCount; i++) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                if (i == 5) {
                    canvas.drawText("5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == 10) {
                    // The 0 label is pushed down half a cell, into the cell below the X axis
                    // beside the origin, instead of sitting on the axis line.
                    canvas.drawText("0", board.centerX() - perCellSize / 2, baseLineY + perCellSize / 2, markNumberTextPaint);
                } else if (i == 15) {
                    canvas.drawText("-5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == 20) {
                    canvas.drawText("-10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                }
            }
            canvas.restore();

            canvas.save();//实际作图画布

            // Flipping about the centre and then translating by it nets to screen = (centerX + x,
            // centerY - y), so 0,0 lands at the board centre and positive y goes up. On an 800 px
            // board the point (40, 80) lands at (440, 320).
            canvas.scale(1, -1, board.centerX(), board.centerY());

            canvas.translate(board.centerX(), board.centerY());
            for (PointF point : points) {
                // Each sample is a separate dot rather than a joined line, so no segment is drawn
                // across jumps in the curve.
                canvas.drawCircle(point.x, point.y, dp2, pointPaint);
            }
            canvas.restore();

            // Matches the save made before the padding translate.
            canvas.restore();

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch is consumed, and lifting the finger is reported through performClick as
            // a click.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }

        /**
         * @param canvas    目标画布
         * @param paintLine 三角形的线笔样
         * @param startX    直线起点位置x坐标
         * @param startY    直线起点位置y坐标
         * @param endX      直线终点x坐标
         * @param endY      直线终点y坐标
         * @param srcLen    三角形高度
         * @param lineLen   三角形短边长度的一半
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float startX, float startY, float endX, float endY, int srcLen, int lineLen) {
            // Draws an arrowhead at the end point. The apex is at (endX, endY), and the base is
            // centred srcLen back along the line, reaching lineLen to each side along the
            // perpendicular.
            float lineLength = (float) Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
            try {
                // A zero-length line makes these float divisions give infinity or NaN rather than
                // throw.
                float dv = srcLen / lineLength;

                // From (0,0) to (10,0) with srcLen 4 and lineLen 2: the length is 10 and dv is
                // 0.4, so the base centre is (6,0) and the corners are (6,-2) and (6,2).
                float dx1 = endX - dv * (endX - startX);
                float dy1 = endY - dv * (endY - startY);
                Path trangle = new Path();
                trangle.moveTo(endX, endY);

                trangle.lineTo(dx1 + (endY - startY) * lineLen / lineLength, dy1 - (endX - startX) * lineLen / lineLength);
                trangle.lineTo(dx1 - (endY - startY) * lineLen / lineLength, dy1 + (endX - startX) * lineLen / lineLength);
                trangle.close();
                canvas.drawPath(trangle, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
