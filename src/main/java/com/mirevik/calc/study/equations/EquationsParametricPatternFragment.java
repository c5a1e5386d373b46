/*
 * Shows an interactive plot of the parametric curve x = sin(aπt)·scale, y = cos(bπt)·scale on a 20
 * by 20 grid labelled from -10 to 10. Three seek bars write coefficientA, coefficientB and
 * coefficientC, and each user change calls redraw, which asks the inner GameView to rebuild its
 * Path with coefficientC used as the end of the t range. GameView is added to the constraint
 * layout in code as a square below the app bar, and it can only build its grid and path after
 * init, which runs from a posted task once the view has a size. The formula is rendered once below
 * the plot as LaTeX through Markwon.
 */
package com.mirevik.calc.study.equations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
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
import com.mirevik.calc.practice.databinding.FragmentEquationsParametricPatternBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

public class EquationsParametricPatternFragment extends Fragment {

    private static final String TAG = "EquationsParametricPatternFragment";
    /**
     * Coefficients shared by the seek bar listeners, redraw and GameView.init. A and B are the
     * sine and cosine frequencies and C is the end value of t. Each bar maps progress p to (p -
     * 100) / 10, so 0 gives -10, 100 gives 0 and 140 gives 4.0.
     */
    float coefficientA = 4f, coefficientB = 6f, coefficientC = 1f;
    private Markwon markwon;
    private int dp16, dp32, dp48, dp64, dp8, dp4;
    private GameView gameView;
    FragmentEquationsParametricPatternBinding binding;
    /**
     * Curve amplitude in grid cells: each point is multiplied by scale * perCellSize, so with 6
     * the curve stays within ±6 on the ±10 grid. The value also appears in the LaTeX text, which
     * is set only once in onViewCreated.
     */
    private int scale = 6;

    public EquationsParametricPatternFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The inline parser and JLatexMath plugins let the $$...$$ formula set in onViewCreated be
        // typeset, using the sp20 size, blue text and no padding.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
                    builder.theme().blockHorizontalAlignment(1);
                    builder.theme().padding(JLatexMathTheme.Padding.all(0));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);
                }))
                .build();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEquationsParametricPatternBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Both items are hidden right after inflation, so the branches in onOptionsItemSelected
        // are not reachable from this menu while they stay hidden.
        menuInflater.inflate(R.menu.menu_print_intro, menu);
        MenuItem printItem = menu.findItem(R.id.action_print);
        printItem.setVisible(false);
        MenuItem introItem = menu.findItem(R.id.action_intro);
        introItem.setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            // IntroActivity receives the raw resource id of the lesson through the "introRawId"
            // extra.
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        }
        if (itemId == R.id.action_print) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void redraw() {
        // coefficientC is passed as the t bound, and createPath invalidates the view itself, so
        // nothing else is needed to repaint.
        gameView.createPath(this.coefficientA, this.coefficientB, this.coefficientC);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        this.dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        this.dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        this.dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        this.dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        this.dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);

        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // The clone is taken after addView so the new view's id is part of the set. Ratio "1" with
        // both dimensions MATCH_CONSTRAINT makes the plot a square as wide as the parent, and the
        // equation text is re-anchored below it.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);


        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Reacting only to user changes keeps the setProgress calls further down from
                // triggering redraw before GameView.init has set perCellSize.
                if (b) {
                    // Example: progress 75 gives (75 - 100) / 10 = -2.5, which is shown with one
                    // decimal through stripZero.
                    coefficientA = (progress - 100) / 10f;
                    redraw();
                    binding.tvDigitalA.setText(MathUtils.stripZero(coefficientA, 1));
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    coefficientB = (progress - 100) / 10f;
                    redraw();
                    binding.tvDigitalB.setText(MathUtils.stripZero(coefficientB, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.skC.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    coefficientC = (progress - 100) / 10f;
                    redraw();
                    binding.tvDigitalC.setText(MathUtils.stripZero(coefficientC, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Without state saving the bars do not restore an older progress on recreation. Such a
        // restore would arrive with fromUser false and leave the bars out of step with the
        // coefficient fields.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        binding.skC.setSaveEnabled(false);
        // This is the inverse of the listener mapping: A = 4 gives 4 * 10 + 100 = 140, B = 6 gives
        // 160 and C = 1 gives 110.
        binding.skA.setProgress((int) (coefficientA * 10 + 100));
        binding.skB.setProgress((int) (coefficientB * 10 + 100));
        binding.skC.setProgress((int) (coefficientC * 10 + 100));
        binding.tvDigitalA.setText(MathUtils.stripZero(coefficientA, 1));
        binding.tvDigitalB.setText(MathUtils.stripZero(coefficientB, 1));
        binding.tvDigitalC.setText(MathUtils.stripZero(coefficientC, 1));

        markwon.setMarkdown(binding.tvEquation, "$$(\\sin(a\\pi{t})*" + scale + ", \\cos(b\\pi{t})*" + scale + ")$$");

        // init reads getWidth and getHeight, which are still zero at this point, so it is posted
        // to run later on the UI thread after the view has been laid out.
        gameView.post(() -> gameView.init());
    }

    /**
     * Draws the grid, axes and curve. Everything it draws depends on board and perCellSize, so
     * onDraw returns early until init has run.
     */
    class GameView extends View {

        private boolean initialized = false;
        Paint coordinateMarkLinePaint;
        Paint coordinateAxisLinePaint, crossAxisXPaint, crossAxisYPaint, topPaint;
        Paint pathPaint;
        private float crossAxisX0, crossAxisX1, crossAxisY0, crossAxisY1;
        private Path crossAxisXPath0, crossAxisXPath1, crossAxisYPath0, crossAxisYPath1;


        Path path; // parametric curve (sin(a*pi*t), cos(b*pi*t)) scaled
        RectF board; // drawing area inside the padding
        /**
         * Pixels per grid unit; one unit of the plotted curve is one cell.
         */
        float perCellSize;
        TextPaint markNumberTextPaint;
        float baseLineY, baseLineX;

        /**
         * The labels in onDraw are written for 20 cells, giving -10 to 10 on each axis.
         */
        int cellHeightCount = 20;
        int cellWidthCount = 20;

        public GameView(Context context) {
            super(context);
            this.initialized = false;
        }

        /**
         * Creates the paints and measures board as the laid-out size minus padding. perCellSize is
         * the height divided by cellWidthCount, which matches the column width because the view is
         * square with equal padding. Example: an 800 px board gives 40 px cells, 800 / 20 * 0.6 =
         * 24 px labels and a curve radius of 6 * 40 = 240 px. The first path is built before
         * initialized is set, so the first draw already has a path.
         */
        public void init() {
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            topPaint = PaintUtils.createFillPaint(Color.parseColor("#90c182e0"));
            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1);
            pathPaint = PaintUtils.createStrokePaint(Color.BLUE, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);
            perCellSize = board.height() / cellWidthCount;
            // baseLineY is computed for the band from half a cell above to half a cell below the
            // current line and is used for row labels. baseLineX is computed for the cell just
            // below the horizontal axis and is used for column labels.
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);

            createPath(coefficientA, coefficientB, coefficientC);

            initialized = true;
            invalidate();
        }

        /**
         * Reuses one Path, starting at the t = 0 point (sin 0, cos 0) = (0, scale cells). It then
         * adds a segment for each 0.01 step of k from 0 toward t, going down when t is negative.
         * When t is 0 only the start point remains, so no curve is visible. Coordinates are
         * relative to the board centre with y up, matching the transform in onDraw. Example with a
         * = 4 and b = 6: k = 0.5 gives (sin 2π, cos 3π) = (0, -1), six cells below the centre.
         * With t = 1 the loop adds about 100 segments.
         */
        private void createPath(float coefficientA, float coefficientB, float t) {
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }

            path.moveTo(0, perCellSize * scale);
            if (t < 0) {
                for (float k = 0; k > t; k -= 0.01f) {
                    path.lineTo((float) (Math.sin(Math.PI * coefficientA * k) * scale * perCellSize), (float) (Math.cos(Math.PI * coefficientB * k) * scale * perCellSize));
                }
            } else if (t > 0) {
                for (float k = 0; k < t; k += 0.01f) {
                    path.lineTo((float) (Math.sin(Math.PI * coefficientA * k) * scale * perCellSize), (float) (Math.cos(Math.PI * coefficientB * k) * scale * perCellSize));
                }
            }

            invalidate();
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            // All later drawing is offset by the padding, so board coordinates start at (0, 0).
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);

            // The vertical grid has 21 lines one column apart, drawn by translating the canvas
            // step by step. Labels at columns 0, 5, 15 and 20 read -10, -5, 5 and 10. The save and
            // restore pair undoes the accumulated translation.
            canvas.save();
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

            // The horizontal grid runs from top to bottom with labels left of the vertical axis,
            // from 10 at the top row to -10 at the bottom. The "0" label is moved down half a cell
            // so it sits below the axis crossing instead of on it.
            canvas.save();
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
            for (int i = 1; i <= cellHeightCount; i++) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                if (i == 5) {
                    canvas.drawText("5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == 10) {
                    canvas.drawText("0", board.centerX() - perCellSize / 2, baseLineY + perCellSize / 2, markNumberTextPaint);
                } else if (i == 15) {
                    canvas.drawText("-5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == 20) {
                    canvas.drawText("-10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                }
            }
            canvas.restore();

            canvas.save();
            // The flip about the centre followed by the translate maps a path point (x, y) to
            // (centerX + x, centerY - y). This puts the path's origin at the board centre with
            // positive y pointing up.
            canvas.scale(1, -1, board.centerX(), board.centerY());
            canvas.translate(board.centerX(), board.centerY());
            if (path != null) {
                canvas.drawPath(path, pathPaint);
            }
            canvas.restore();

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true for every action keeps the view receiving the whole gesture, and
            // ACTION_UP is reported as a click through performClick.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    performClick();
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            return true;
        }


        // 画三角形
        private void drawTrangle(Canvas canvas, Paint paintLine, float sx, float sy, float ex, float ey, int pg, int pc) {
            // Builds a closed triangle with its tip at (ex, ey); pg is the head length along the
            // segment and pc is half the base width. Example from (0, 0) to (10, 0) with pg = 4
            // and pc = 2: the length is 10, the base midpoint is (6, 0) and the offsets are (0,
            // 2), so the corners are (6, -2) and (6, 2).
            float dx = ex - sx;
            float dy = ey - sy;
            // 求线段长度
            double Lxy = dx * dx + dy * dy;

            try {
                float Lxys = (float) Math.sqrt(Lxy);
                // 求箭头底边中点
                float ratio = pg / Lxys;
                float hxs = ex - ratio * dx;
                float hys = ey - ratio * dy;
                // 求底边两点相对中点的偏移
                float sideRatio = pc / Lxys;
                // (lxs, -lys) is the vector (dy, -dx) perpendicular to the segment, scaled to
                // length pc; the two base corners lie on either side of the midpoint along it.
                float lxs = dy * sideRatio;
                float lys = sideRatio * dx;
                //画箭头
                Path path = new Path();
                path.moveTo(ex, ey);
                path.lineTo(hxs + lxs, hys - lys);
                path.lineTo(hxs - lxs, hys + lys);
                path.close();//封闭
                canvas.drawPath(path, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
