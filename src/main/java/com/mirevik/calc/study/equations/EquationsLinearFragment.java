/*
 * Shows an interactive graph of y = slope·x + intercept on a 20 by 20 grid that spans -10 to 10 on
 * each axis. Two seek bars set slope and intercept in tenths, and each user change stores the
 * value and calls redraw, which rebuilds the inner GameView's line and axis-crossing markers and
 * rewrites the equation text. The GameView is created and constrained in onViewCreated, but its
 * paints, board size and first paths are set only in init, which is posted to run later, and
 * onDraw draws nothing until init has finished. Slope and intercept survive recreation through the
 * saved instance state bundle.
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
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEquationsLinearBinding;

public class EquationsLinearFragment extends Fragment {

    private static final String TAG = "EquationsParabolasStandardFragment";
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    FragmentEquationsLinearBinding binding;
    private GameView gameView;

    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;

    /**
     * Current line coefficients, shared by the fragment and GameView, which reads them in init;
     * the defaults describe y = 0.7x + 1.4.
     */
    float slope = 0.7f;
    float intercept = 1.4f;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The bundle is null on first creation; the keys match onSaveInstanceState, and the
        // default arguments keep the field values when a key is absent.
        if (savedInstanceState != null) {
            slope = savedInstanceState.getFloat("slope", slope);
            intercept = savedInstanceState.getFloat("intercept", intercept);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat("slope", slope);
        outState.putFloat("intercept", intercept);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so both references are dropped here and rebuilt by
        // onCreateView and onViewCreated.
        binding = null;
        gameView = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsLinearBinding.inflate(inflater);
        return binding.getRoot();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // The shared menu also carries a print action, which is hidden here so only the intro
        // entry is offered.
        menu.findItem(R.id.action_print).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_intro) {
            // The intro screen is told which raw lesson resource to show through the "introRawId"
            // extra.
            Intent intent2 = new Intent(requireContext(), IntroActivity.class);
            intent2.putExtra("introRawId", R.raw.lesson_quadratic_linear);
            startActivity(intent2);
            return true;
        } else if (id == R.id.action_print) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the equation text, leaving out zero terms and writing a coefficient of 1 or -1 as a
     * bare "x" or "-x"; for example, slope -1 and intercept -2.5 give "y = -x - " followed by the
     * formatted 2.5.
     */
    private void genEquation() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("y = ");

        // Exact float comparison works because slider values come from (progress - 100) / 10f, so
        // progress 100 gives exactly 0 and progress 90 gives exactly -1.
        if (slope != 0) {
            if (slope == -1) {
                builder.append("-x");
            } else if (slope == 1) {
                builder.append("x");
            } else {
                builder.append(MathUtils.stripZero(slope, 1));
                builder.append("x");
            }
        }


        if (intercept != 0) {
            if (intercept > 0) {
                if (slope != 0) {
                    builder.append(" + ");
                }
            } else {
                // Without an x term the minus sign is attached with no spaces, so slope 0 and
                // intercept -3 give "y = -" plus the formatted 3.
                builder.append(slope != 0 ? " - " : "-");
            }
            builder.append(MathUtils.stripZero(Math.abs(intercept), 1));
        } else {
            // When both terms are zero, "0" is appended so the text never stops at "y = ".
            if (slope == 0) {
                builder.append("0");
            }
        }
        binding.tvEquationRt.setText(builder);
    }

    /**
     * All three GameView builders scale by perCellSize, which init sets, so the paths are correct
     * only after init has run; createPath also invalidates the view to trigger a repaint.
     */
    private void redraw() {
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
        // The width and height of 0 with a ratio of "1" make the view a square that fills the
        // width below the app bar, and the equation label is moved beneath it. The square shape
        // matters because GameView derives one cell size from the height but steps its x ticks by
        // the width.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress to a value in tenths centred on 100; for example, progress 107
                    // gives 0.7 and progress 100 gives 0. The fromUser check stops the setProgress
                    // calls below from triggering a redraw before init.
                    slope = (progress - 100) / 10f;
                    redraw();
                    binding.tvDigitalA.setText(MathUtils.stripZero(slope, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        binding.skB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    intercept = (progress - 100) / 10f;
                    redraw();
                    binding.tvDigitalB.setText(MathUtils.stripZero(intercept, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Inverse of the listener mapping; the int cast truncates rather than rounds. Because
        // these calls are not from the user, the listeners ignore them.
        binding.skA.setProgress((int) (slope * 10 + 100));
        binding.skB.setProgress((int) (intercept * 10 + 100));

        binding.tvDigitalA.setText(MathUtils.stripZero(slope, 1));
        binding.tvDigitalB.setText(MathUtils.stripZero(intercept, 1));

        genEquation();

        // Deferred so that init reads getWidth and getHeight after the newly added view has had a
        // chance to be laid out.
        gameView.post(() -> gameView.init());

    }


    /**
     * Draws the grid, the axis labels, the line and markers where the line crosses the axes. The
     * line and markers are drawn in a mirrored frame with the origin at the centre, and the text
     * is drawn in an unmirrored frame.
     */
    class GameView extends View {

        /**
         * The label positions in onDraw are computed from these counts at quarter, half and full
         * steps, so changing them moves the labels.
         */
        int cellHeightCount = 20;
        int cellWidthCount = 20;


        public GameView(Context context) {
            super(context);
        }

        /**
         * Text baselines: baseLineX places x-axis labels in the cell row just below the axis, and
         * baseLineY places y-axis labels centred on each horizontal grid line.
         */
        float baseLineX;
        float baseLineY;

        /**
         * Content area with its origin at 0,0; onDraw shifts the canvas by the padding before
         * drawing into it.
         */
        RectF board;

        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        Paint pathPaint;
        TextPaint markNumberTextPaint;

        /**
         * Pixels per unit on both axes.
         */
        float perCellSize;

        boolean initialized = false;

        public void init() {
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1f);
            pathPaint = PaintUtils.createStrokePaint(Color.BLUE, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            board = new RectF(0, 0, getWidth() - (getPaddingStart() + getPaddingEnd()), getHeight() - (getPaddingTop() + getPaddingBottom()));

            // Label text is sized to 60% of one cell's width.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * .6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);

            // Uses the height divided by the width count, which equals the horizontal cell size
            // only because the view is constrained to a square.
            perCellSize = board.height() / cellWidthCount;

            // Each call passes a band to PaintUtils.getBaselineY: a one-cell band centred on zero
            // for the y labels, and the cell just below the board's centre line for the x labels.
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);


            // Builds the first paths from the fragment's current fields, since the seek listeners
            // have not fired yet.
            createPath(slope, intercept);
            getCrossAxisX(slope,intercept);
            getCorssAxisY(slope,intercept);

            initialized = true;

            invalidate();
        }

        Path path;

        /**
         * Builds the segment from x = -10 to x = 10 in grid units, scaled to pixels, with y
         * pointing up about the origin. For slope 0.7 and intercept 1.4, the end points are at y =
         * -5.6 and 8.4 cells. The existing Path is reused through reset.
         */
        private void createPath(float slope, float intercept) {
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }

            PointF p1 = new PointF(-10f * perCellSize, perCellSize * (-10 * slope + intercept));
            PointF p2 = new PointF(10f * perCellSize, perCellSize * (10 * slope + intercept));


            path.moveTo(p1.x, p1.y);
            path.lineTo(p2.x, p2.y);
            invalidate();

        }

        private float crossAxisX0;

        /**
         * Marks the x-intercept, at -intercept / slope; for example, -1.4 / 0.7 = -2, which puts
         * the circle two cells left of the origin. A zero slope gives a horizontal line with no
         * single crossing, so the marker is removed.
         */
        private void getCrossAxisX(float slope, float intercept) {
            if (slope != 0) {
                crossAxisX0 = -intercept / slope;
                crossAxisXPath0 = new Path();
                crossAxisXPath0.addCircle(crossAxisX0 * perCellSize, 0, dp8, Path.Direction.CCW);
            } else {
                crossAxisXPath0 = null;
            }

        }

        private Path crossAxisXPath0;

        private float crossAxisY0;

        /**
         * Marks the y-intercept at the intercept itself; a zero intercept removes this marker, and
         * the x marker then sits at the origin.
         */
        private void getCorssAxisY(float slope, float intercept) {
            if (intercept != 0) {
                crossAxisY0 = intercept;
                crossAxisYPath0 = new Path();
                crossAxisYPath0.addCircle(0, crossAxisY0 * perCellSize, dp8, Path.Direction.CCW);


            } else {
                crossAxisYPath0 = null;
            }

        }

        private Path crossAxisYPath0;

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            // Paints and board are null until init runs, so nothing can be drawn before then.
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            //绘制坐标轴
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);

            canvas.save();
            // Draws 21 vertical grid lines, the one at x = 0 plus one after each of the 20 steps
            // of width / 20; with 20 cells, labels fall at steps 0, 5, 15 and 20, giving -10, -5,
            // 5 and 10, and the axis itself gets no label.
            canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
            canvas.drawText("-10", 0, baseLineX, markNumberTextPaint);
            for (int i = 1; i <= cellWidthCount; i++) {
                canvas.translate(board.width() / cellWidthCount, 0);
                //刻度线
                canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                if (i == cellWidthCount / 4) {
                    canvas.drawText("-5", 0, baseLineX, markNumberTextPaint);
                } else if (i == 3 * cellWidthCount / 4) {
                    canvas.drawText("5", 0, baseLineX, markNumberTextPaint);
                } else if (i == cellWidthCount) {
                    canvas.drawText("10", 0, baseLineX, markNumberTextPaint);
                }

            }
            canvas.restore();

            canvas.save();
            // Horizontal grid lines run from the top, so labels go from 10 at the top down to -10
            // at the bottom, each placed half a cell left of the y axis.
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            canvas.drawText("10", (board.centerX() - perCellSize / 2), baseLineY, markNumberTextPaint);
            for (int i = 1; i <= cellHeightCount; i++) {
                canvas.translate(0, perCellSize);
                //刻度线
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                if (i == cellHeightCount / 4) {
                    canvas.drawText("5", (board.centerX() - perCellSize / 2), baseLineY, markNumberTextPaint);
                } else if (i == cellHeightCount / 2) {
                    // The origin's "0" is lowered by half a cell so that it sits below the x axis,
                    // in the corner left of the y axis.
                    canvas.drawText("0", board.centerX() - perCellSize / 2, baseLineY + perCellSize / 2, markNumberTextPaint);
                } else if (i == 3 * cellHeightCount / 4) {
                    canvas.drawText("-5", (board.centerX() - perCellSize / 2), baseLineY, markNumberTextPaint);
                } else if (i == cellHeightCount) {
                    canvas.drawText("-10", (board.centerX() - perCellSize / 2), baseLineY, markNumberTextPaint);
                }

            }
            canvas.restore();

            canvas.save();
            // Together these two steps map a point (x, y) to (centerX + x, centerY - y), so the
            // origin is at the centre and y grows upward; for example, the point (0, 2 cells)
            // lands two cells above the centre.
            canvas.scale(1, -1, board.centerX(), board.centerY());
            canvas.translate(board.centerX(), board.centerY());

            if (path != null) {
                canvas.drawPath(path, pathPaint);
            }

            if (crossAxisXPath0 != null) {
                canvas.drawPath(crossAxisXPath0, crossAxisXPaint);
            }
            if (crossAxisYPath0 != null) {
                canvas.drawPath(crossAxisYPath0, crossAxisYPaint);
            }
            canvas.restore();

            canvas.save();
            // Text is drawn outside the mirrored frame so that it is not upside down, and the y
            // coordinates are negated by hand instead.
            canvas.translate(0, board.centerY());
            if (crossAxisXPath0 != null) {
                // The x origin here is the board's left edge, so adding 10 shifts grid units; for
                // example, a crossing at -2 lands 8 cells from the left, with its baseline one
                // cell above the axis.
                canvas.drawText(MathUtils.stripZero(crossAxisX0, 1), (crossAxisX0 + 10) * perCellSize, -perCellSize, markNumberTextPaint);
            }
            if (crossAxisYPath0 != null) {
                // Placed one cell right of the y axis, at a height negated to point up and lowered
                // a quarter cell; for example, an intercept of 1.4 puts the baseline at -1.4 +
                // 0.25 cells.
                canvas.drawText(MathUtils.stripZero(crossAxisY0, 1), board.centerX() + perCellSize, -(crossAxisY0) * perCellSize + perCellSize / 4, markNumberTextPaint);
            }

            canvas.restore();


            //布局坐标系
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true claims the whole gesture, and performClick on release keeps click
            // handling and accessibility events working.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }

        /**
         * Draws a filled arrowhead whose tip is at (x2, y2), whose base lies len back along the
         * segment and whose half-width is len2. For (0,0) to (10,0), len 3 and len2 2: c = 10, the
         * base centre is (7,0), and the corners are (7,-2) and (7,2).
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float x1, float y1, float x2, float y2, int len, int len2) {
            //    a², b²二个角的直角边，c斜边，len直角边/斜边。
            float x3;//第三个坐标
            float y3;
            try {
                float c = (float) Math.sqrt(((x2 - x1) * (x2 - x1)) + ((y2 - y1) * (y2 - y1)));
                x3 = x2 - ((len / c) * (x2 - x1));//第三个坐标套用点斜式
                y3 = y2 - ((len / c) * (y2 - y1));

                Path path = new Path();
                path.moveTo(x2, y2);
                // 求两边的顶点。
                float dx = x2 - x1;
                float dy = y2 - y1;
                // The direction vector (dx, dy) is turned a quarter turn and scaled to len2, which
                // gives the offset from the base centre to each corner.
                float dx1 = dy * (len2 / c);
                float dy1 = (len2 / c) * dx;
                path.lineTo(x3 + dx1, y3 - dy1);
                path.lineTo(x3 - dx1, y3 + dy1);
                path.close();
                canvas.drawPath(path, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
