/*
 * Shows an interactive graph of y = a/x + b: two seek bars set the coefficients, a text view shows
 * the equation, and an inner custom view plots sampled points of the curve on a 20 by 20 cell grid
 * running from -10 to 10 on both axes. onViewCreated builds that view, places it with a
 * ConstraintSet, wires the seek bars and posts GameView.init, which sizes the board from the
 * laid-out view. Each user move of a seek bar writes coefA or coefB, which both the fragment and
 * GameView read, and then redraw rebuilds the point list and the equation text. Nothing is drawn
 * until init has run.
 */
package com.mirevik.calc.study.equations;

import android.annotation.SuppressLint;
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
import com.mirevik.calc.practice.databinding.FragmentEquationsReciprocalBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EquationsReciprocalFragment extends Fragment {
    private static final String TAG = EquationsReciprocalFragment.class.getSimpleName();

    /**
     * Set in onCreateView; every later view access in the fragment goes through it.
     */
    FragmentEquationsReciprocalBinding binding;
    /**
     * Current coefficients of y = a/x + b, shared with GameView; the defaults show y = 5/x. The
     * seek bars store them as progress 100 + value * 10.
     */
    float coefA = 5f;
    float coefB = 0f;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEquationsReciprocalBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // Both items of the shared menu are hidden on this screen.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int idx = item.getItemId();
        if (idx == R.id.action_intro) {

            // Opens the intro screen, passing the raw resource to show under the key introRawId.
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        } else if (idx == R.id.action_print) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pixel sizes read from dimension resources in onViewCreated; dp16 becomes the padding of
     * GameView.
     */
    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;

    /**
     * Rewrites tvEquationRt from coefA and coefB. For example, a = 5 and b = -2.5 give "y = 5/x -
     * " followed by 2.5 as formatted by MathUtils.stripZero.
     */
    @SuppressLint("SetTextI18n")
    private void genEquation() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("y = ");

        // When a is 0 the a/x term and its sign are omitted, leaving "y = b". When both are 0 the
        // text is "y = 0".
        if (coefA != 0) {
            sb.append(MathUtils.stripZero(coefA, 1));
            sb.append("/x");
            if (coefB > 0) {
                sb.append(" + ");
            } else if (coefB < 0) {
                sb.append(" - ");
            }
        }
        if (coefB != 0) {

            // After an a/x term the sign has already been written, so only |b| is appended; when
            // it stands alone, b keeps its own sign.
            sb.append(MathUtils.stripZero(coefA != 0 ? Math.abs(coefB) : coefB, 1));
        } else if (coefA == 0) {
            sb.append("0");
        }

        binding.tvEquationRt.setText(sb);
    }

    private GameView gameView;

    /**
     * Keeps the graph and the equation text in step after a coefficient change. Before init has
     * run, perCellSize is 0, so every point lands on the origin, and onDraw skips drawing anyway.
     */
    private void redraw() {
        gameView.createPath(coefA, coefB);
        genEquation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);

        // GameView is built in code and given padding and an id, so that the ConstraintSet below
        // can refer to it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        //gameView generate
        ConstraintSet cts = new ConstraintSet();
        // Cloning from the current layout keeps the other children's constraints when applyTo
        // runs.
        cts.clone(binding.constraintLayout);

        cts.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        cts.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
                ConstraintSet.START, 0);
        cts.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
                ConstraintSet.END, 0);
        // Match-constraint width and height with ratio 1 make the view a square as wide as the
        // parent, so the 20 by 20 grid gets square cells.
        cts.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cts.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cts.setDimensionRatio(gameView.getId(), "1");

        //tvEquation generate
        cts.connect(binding.tvEquation.getId(), ConstraintSet.TOP,
                gameView.getId(), ConstraintSet.BOTTOM, 0);

        // Applying the set also moves tvEquation below the graph.
        cts.applyTo(binding.constraintLayout);

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress maps to the coefficient in steps of 0.1, with 100 as zero: progress
                    // 150 gives 5.0 and progress 37 gives -6.3. Only user moves are handled, so
                    // the setProgress calls below don't trigger a redraw.
                    coefA = (progress - 100) / 10f;

                    redraw();
                    binding.tvDigitalA.setText(String.format(Locale.getDefault(), "%.1f", coefA));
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
                    // Same mapping as for a: progress 80 gives -2.0.
                    coefB = (progress - 100) / 10f;
                    redraw();
                    binding.tvDigitalB.setText(String.format(Locale.getDefault(), "%.1f", coefB));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // With state saving off, a restored view state can't override the progress that is set
        // from coefA and coefB just below.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        // Inverse of the listener mapping: 5.0 gives 100 + 50 = 150. The int cast truncates toward
        // zero.
        binding.skA.setProgress((int) (100f + coefA * 10f));
        binding.skB.setProgress((int) (100f + coefB * 10f));

        // The labels are filled here because programmatic setProgress doesn't pass the fromUser
        // check that updates them.
        binding.tvDigitalA.setText(String.format(Locale.getDefault(), "%.1f", coefA));
        binding.tvDigitalB.setText(String.format(Locale.getDefault(), "%.1f", coefB));

        genEquation();
        // init reads getWidth and getHeight, which are still 0 for a view that has just been
        // added, so it is posted to run later on the UI thread.
        gameView.post(() -> gameView.init());


    }


    /**
     * Square plotting surface. init builds the paints and the board geometry, createPath fills
     * points in pixel units relative to the origin with y pointing up, and onDraw draws the grid,
     * the labels and the points once initialized is set.
     */
    class GameView extends View {

        public GameView(Context context) {

            super(context);
        }

        boolean initialized = false;

        /**
         * The grid has 20 cells each way, one unit per cell, so both axes run from -10 to 10.
         */
        int cellHeightCount = 20;
        int cellWidthCount = 20;

        float perCellSize;

        /**
         * Curve samples in pixels relative to the graph origin, with y pointing up; each
         * createPath call replaces the whole list.
         */
        List<PointF> points;
        /**
         * Text baselines for the y-axis and x-axis labels, computed once in init.
         */
        float baseLineY, baseLineX;

        public void init() {
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));

            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1f);

            pathPaint = PaintUtils.createStrokePaint(Color.BLUE,
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pointPaint = PaintUtils.createFillPaint(Color.BLUE);

            // The drawing area inside the padding, starting at 0,0, because onDraw first
            // translates by the padding.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());

            // Label text is 60% of a cell wide.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK,
                    Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);

            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);

            // Uses the height with the width count; on the square view both give the same cell
            // size.
            perCellSize = board.height() / cellWidthCount;

            // Baseline from PaintUtils.getBaselineY for the band from half a cell above to half a
            // cell below the horizontal grid line the canvas is moved to.
            baseLineY = (PaintUtils.getBaselineY(-perCellSize / 2f, perCellSize /
                    2f, markNumberTextPaint));

            // Baseline for x-axis labels, taken from the one-cell band just below the x-axis.
            baseLineX = (PaintUtils.getBaselineY(board.centerY(),
                    (board.centerY() + perCellSize), markNumberTextPaint));

            // Rebuilt here because any points made before init used perCellSize 0.
            createPath(coefA, coefB);


            initialized = true;
            invalidate();

        }

        /**
         * Builds the point list from aa and bb in two passes, each stepping x or y from -10 to 10
         * by 0.05, then requests a redraw.
         */
        private void createPath(float aa, float bb) {
            points = new ArrayList<>();

            //y=a/x+b的函数线
            for (float x = -10f; x <= 10f; x += 0.05f) {
                if (x == 0) {
                    continue;
                }
                // Converts cell units to pixels: with aa = 5, bb = 0 and x = 2, y is 2.5, so the
                // point is (2 cells, 2.5 cells).
                float real_x = x * perCellSize;
                float y = aa / x + bb;
                float real_y = y * perCellSize;

                points.add(new PointF(real_x, real_y));
            }

            //优化后的补线
            for (float x = -10f; x <= 10f; x += 0.05f) {
                // This pass samples y instead and solves x = aa / (y - bb), so steep parts near x
                // = 0, where the first pass leaves wide gaps, also get points; for example aa = 5,
                // bb = 0 and y = 10 give x = 0.5. At y == bb the float division gives an infinite
                // or NaN x rather than throwing.
                float y = x;
                float x1 = aa / (y - bb);
                points.add(new PointF(x1 * perCellSize, y * perCellSize));
            }

            invalidate();
        }

        //坐标轴常规设置
        Paint pathPaint, pointPaint, coordinateAxisLinePaint, coordinateMarkLinePaint;
        RectF board;
        TextPaint markNumberTextPaint;
        private Path crossAxisXPath0;
        private Path crossAxisXPath1;
        private Path crossAxisYPath0;
        private Path crossAxisYPath1;

        private float crossAxisX0;
        private float crossAxisX1;
        private float crossAxisY0;
        private float crossAxisY1;
        private Paint crossAxisXPaint;
        private Paint crossAxisYPaint;


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The board, the paints and the baselines stay unset until init runs.
            if (!initialized) {
                return;
            }
            canvas.save();
            // Everything below uses board coordinates whose origin is the top-left of the padded
            // area.
            canvas.translate(getPaddingStart(), getPaddingTop());

            //draw axis line
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(),
                    coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom,
                    coordinateAxisLinePaint);

            //left to right list vertical mark - x - labels--------------
            canvas.save();

            // The first vertical line is the left edge, x = -10. Each step moves one cell right,
            // so step i is x = i - 10, and the labels -5, 5 and 10 fall at i = 5, 15 and 20.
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
                    canvas.drawText("10", 0, baseLineX,
                            markNumberTextPaint);
                }
            }
            canvas.restore();

            //top to bottom list horizontal mark - y - labels----------------
            canvas.save();

            // Lines run top to bottom from y = 10, one per unit, so step i is y = 10 - i. Labels
            // sit half a cell left of the y-axis.
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY,
                    markNumberTextPaint);

            for (int i = 1; i <= cellHeightCount; i++) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                if (i == 5) {
                    canvas.drawText("5", board.centerX() - perCellSize / 2,
                            baseLineY, markNumberTextPaint);
                } else if (i == 10) {
                    // The 0 label is shifted half a cell down so it sits below the x-axis instead
                    // of across it.
                    canvas.drawText("0", board.centerX() - perCellSize / 2,
                            baseLineY + perCellSize / 2, markNumberTextPaint);
                } else if (i == 15) {
                    canvas.drawText("-5", board.centerX() - perCellSize / 2,
                            baseLineY, markNumberTextPaint);
                } else if (i == 20) {
                    canvas.drawText("-10", board.centerX() - perCellSize / 2,
                            baseLineY, markNumberTextPaint);
                }
            }

            canvas.restore();

            //draw function image----------------
            canvas.save();

            //make it equals to geometry environment.
            canvas.scale(1f, -1f, board.centerX(), board.centerY());
            // With the flip about the center applied after this translate, a point (x, y) lands at
            // (centerX + x, centerY - y), so positive y points up and (0, 0) is the board center.
            canvas.translate(board.centerX(), board.centerY());

            for (PointF pointF : points) {
                // The curve is drawn as 2 px dots rather than joined segments, so the denser
                // second pass fills the visible gaps.
                canvas.drawCircle(pointF.x, pointF.y, 2f, pointPaint);
            }

            if (crossAxisXPath0 != null) {
                canvas.drawPath(crossAxisXPath0, crossAxisXPaint);
            }

            if (crossAxisXPath1 != null) {
                canvas.drawPath(crossAxisXPath1, crossAxisXPaint);
            }

            if (crossAxisYPath0 != null) {
                canvas.drawPath(crossAxisYPath0, crossAxisYPaint);
            }

            if (crossAxisYPath1 != null) {
                canvas.drawPath(crossAxisYPath1, crossAxisYPaint);
            }
            canvas.restore();


            //draw cross number---------------
            canvas.save();
            // Origin moves to the left end of the x-axis, and this canvas is not flipped.
            canvas.translate(0, board.centerY());

            if (crossAxisXPath0 != null) {
                // An x value v sits (10 + v) * perCellSize from the left edge, so v = -10 is at 0
                // and v = 0 is at the center; the label goes one cell above the axis.
                canvas.drawText(String.format(Locale.getDefault(), "%.1f",
                                crossAxisX0), (10f + crossAxisX0) * perCellSize, -perCellSize,
                        markNumberTextPaint);
            }
            if (crossAxisXPath1 != null) {

                canvas.drawText(String.format(Locale.getDefault(), "%.1f",
                                crossAxisX1), (10f + crossAxisX1) * perCellSize, -perCellSize,
                        markNumberTextPaint);
            }
            if (crossAxisYPath0 != null) {
                // A y value v sits v cells above the axis, hence the negative offset, plus a
                // quarter cell down, one cell right of the y-axis.
                canvas.drawText(String.format(Locale.getDefault(), "%.1f",
                                crossAxisY0), board.centerX() + perCellSize,
                        -crossAxisY0 * perCellSize + perCellSize / 4, markNumberTextPaint);
            }
            if (crossAxisYPath1 != null) {
                canvas.drawText(String.format(Locale.getDefault(), "%.1f",
                                crossAxisY1), board.centerX() + perCellSize,
                        -crossAxisY1 * perCellSize + perCellSize / 4, markNumberTextPaint);
            }
            canvas.restore();


            // Undoes the padding translate made at the start.
            canvas.restore();
        }

        @Override
        public boolean performClick() {

            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event is consumed so the view receives whole gestures, and a finished tap is
            // routed through performClick so click handling stays in one place.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }


        /**
         * Fills a triangle whose tip is (x2, y2), with its base centered height pixels back toward
         * (x1, y1) and reaching width pixels to each side. For example, (0,0) to (10,0) with
         * height 4 and width 2 gives the corners (10,0), (6,-2) and (6,2).
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float x1, float y1, float x2, float y2,
                                 int height, int width) {

            float dx = x2 - x1;
            float dy = y2 - y1;

            double line_length_pow2 = dx * dx + dy * dy;

            try {
                float line_length = (float) Math.sqrt(line_length_pow2);

                //draw triangle
                //x2,y2 is top vertex.
                float ascale = height / line_length;
                float a_x = x2 - dx * ascale;
                float a_y = y2 - dy * ascale;

                Path trianglePath = new Path();

                trianglePath.moveTo(x2, y2);
                trianglePath.lineTo(a_x + (width / line_length) * dy, a_y - (width / line_length) * dx);
                trianglePath.lineTo(a_x - (width / line_length) * dy, a_y + (width / line_length) * dx);
                trianglePath.close();

                canvas.drawPath(trianglePath, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
