/*
 * Animates a cycloid: the curve traced by a point on a unit circle rolling along the x axis. A
 * seek bar sets the parameter a in steps of 0.1. The inner GameView draws a 20×20 grid from -10 to
 * 10, the curve from t = 0 up to a, the circle centred at (a, 1) and the point on its rim. Each
 * slider move updates paramA, rebuilds the path and invalidates the view. GameView.init is posted
 * from onViewCreated so it runs once the view has a size; until then onDraw draws nothing.
 */
package com.mirevik.calc.study.equations;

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
import com.mirevik.calc.practice.databinding.FragmentEquationsParametricCycloidBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

public class EquationsParametricCycloid2Fragment extends Fragment {
    private static final String TAG = "EquationsParametricCycloid2Fragment";

    /**
     * Assigned in onCreateView, so it is null before the view exists.
     */
    FragmentEquationsParametricCycloidBinding binding;

    /**
     * Pixel sizes read in onViewCreated; dp16 becomes the GameView padding and dp8 the radius of
     * the rim point.
     */
    private int dp4, dp16, dp8, dp32, dp48, dp64;

    /**
     * Current parameter in grid units, shared with GameView, which reads it in init, createPath
     * and onDraw; at 0 the path holds only its starting point.
     */
    float paramA = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Built in onCreate so it is ready when onViewCreated renders the two LaTeX labels;
        // formulas are drawn at sp20 size in blue, with inline math enabled.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
                    builder.theme().blockHorizontalAlignment(1);
                    builder.theme().padding(JLatexMathTheme.Padding.all(0));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);
                })).build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsParametricCycloidBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // Both items are inflated and then hidden, so neither shows in the toolbar.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_print) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * createPath invalidates the view itself, so no separate invalidate is needed here. If this
     * runs before init, perCellSize is still 0 and every point falls on the origin; init rebuilds
     * the path with the real cell size.
     */
    private void redraw() {
        gameView.createPath(paramA);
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

        // Created in code and given an id so the ConstraintSet below can refer to it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        // Clones the existing constraints, adds the ones for the new view and applies them. Both
        // dimensions are MATCH_CONSTRAINT with ratio "1", so the view is a square as wide as the
        // parent, sitting under the app bar, and tvEquation is moved to sit below it.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(binding.constraintLayout);
        cs.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.setDimensionRatio(gameView.getId(), "1");
        cs.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        cs.applyTo(binding.constraintLayout);

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress 100 maps to a = 0 and each step adds 0.1; for example, progress 157
                    // gives (157 - 100) / 10 = 5.7. Only user moves are handled, so the
                    // setProgress call below does not trigger a redraw.
                    paramA = (progress - 100) / 10.0f;
                    redraw();
                    binding.tvDigitalA.setText(MathUtils.stripZero(paramA, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // With state saving off, the seek bar does not restore its own progress; the next line
        // sets it from paramA instead.
        binding.skA.setSaveEnabled(false);
        binding.skA.setProgress((int) (paramA * 10 + 100));
        binding.tvDigitalA.setText(MathUtils.stripZero(paramA, 1));
        markwon.setMarkdown(binding.tvEquation, "$$(a-sin(a), 1-cos(a))$$");
        markwon.setMarkdown(binding.tvEquationRt, "$$(x-a)^2+(y-1)^2=1$$");

        // Posted so init runs after layout, when getWidth and getHeight are non-zero.
        gameView.post(() -> gameView.init());
    }

    private Markwon markwon;

    class GameView extends View {
        public GameView(Context context) {
            super(context);
        }


        /**
         * Set at the end of init; onDraw returns early until then because the paints and board are
         * still null.
         */
        boolean initialized = false;
        /**
         * Pixel length of one grid unit, used both for the grid spacing and for scaling the curve.
         */
        float perCellSize;
        /**
         * Text baselines: baseLineX centres the x-axis labels in the cell just below the
         * horizontal axis, and baseLineY centres the y-axis labels in a one-cell band around each
         * grid line.
         */
        float baseLineX, baseLineY;
        int cellHeightCount = 20, cellWidthCount = 20;
        RectF board;
        TextPaint markNumberTextPaint;
        Paint crossAxisXPaint, crossAxisYPaint, topPaint, coordinateAxisLinePaint, coordinateMarkLinePaint, pathPaint;

        public void init() {

            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            topPaint = PaintUtils.createFillPaint(Color.parseColor("#90c182e0"));

            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1);

            pathPaint = PaintUtils.createStrokePaint(Color.BLUE, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            // The board is in local coordinates without padding; onDraw translates by the padding
            // before drawing. Example: an 800×800 content area gives perCellSize 40 and a label
            // text size of 24.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);
            // Uses cellWidthCount on the height; both counts are 20 and the view is square, so the
            // cells come out square.
            perCellSize = board.height() / cellWidthCount;
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);

            createPath(paramA);

            initialized = true;
            invalidate();
        }

        Path path;

        /**
         * Reuses one Path. It starts at the origin and steps t by 0.1 toward paramA, downward when
         * paramA is negative, adding (t - sin t, 1 - cos t) times perCellSize at each step.
         * Sampling stops before t reaches paramA, so the last segment can end up to one step short
         * of the rim point drawn in onDraw. Points are in y-up pixels around the origin; onDraw
         * supplies the flip.
         */
        private void createPath(float paramA) {
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }

            path.moveTo(0, 0);
            if (paramA < 0) {
                for (float t = 0; t > paramA; t -= 0.1f) {
                    path.lineTo((float) (t - Math.sin(t)) * perCellSize, (float) (1 - Math.cos(t)) * perCellSize);
                }
            } else if (paramA > 0) {
                for (float t = 0; t < paramA; t += 0.1f) {
                    path.lineTo((float) (t - Math.sin(t)) * perCellSize, (float) (1 - Math.cos(t)) * perCellSize);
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

            canvas.save();

            // Moves the origin to the top-left of the padded content area, matching the board
            // rectangle.
            canvas.translate(getPaddingStart(), getPaddingTop());
            //draw coordinate
            //coordinate axis
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);

            // Vertical grid lines, shifting the canvas one cell right each time. With 20 cells,
            // the labels land at i = 5, 15 and 20 (-5, 5 and 10), with -10 drawn before the loop.
            canvas.save();
            //x's Line
            canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
            canvas.drawText("-10", 0, baseLineX, markNumberTextPaint);
            for (int i = 1; i <= cellWidthCount; i++) {
                canvas.translate(board.width() / cellWidthCount, 0);
                canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);

                if (i == cellWidthCount / 4) {
                    canvas.drawText("-5", 0, baseLineX, markNumberTextPaint);
                } else if (i == cellWidthCount * 3 / 4) {
                    canvas.drawText("5", 0, baseLineX, markNumberTextPaint);
                } else if (i == cellWidthCount) {
                    canvas.drawText("10", 0, baseLineX, markNumberTextPaint);
                }
            }
            canvas.restore();

            // Horizontal grid lines from top to bottom; labels run from 10 at the top down to -10,
            // placed half a cell left of the vertical axis.
            canvas.save();
            //y's Line
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
            for (int i = 1; i <= cellHeightCount; i++) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);

                if (i == cellHeightCount / 4) {
                    canvas.drawText("5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == cellHeightCount / 2) {
                    // The 0 label is pushed down half a cell so it sits below the horizontal axis
                    // instead of on it.
                    canvas.drawText("0", board.centerX() - perCellSize / 2, baseLineY + perCellSize / 2, markNumberTextPaint);
                } else if (i == cellHeightCount * 3 / 4) {
                    canvas.drawText("-5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == cellHeightCount) {
                    canvas.drawText("-10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                }
            }
            canvas.restore();

            // Scaling about the centre and then translating by the centre maps (x, y) to (centerX
            // + x, centerY - y), so the path's origin is the board centre and y points up.
            canvas.save();
            //let y up.
            canvas.scale(1, -1, board.centerX(), board.centerY());
            //move for Origin
            canvas.translate(board.centerX(), board.centerY());

            //draw animation Path
            if (path != null) {
                canvas.drawPath(path, pathPaint);
            }
            //draw rolling circle and point
            canvas.drawCircle(paramA * perCellSize, perCellSize, perCellSize, coordinateAxisLinePaint);
            // Filled dot for the tracing point at (a - sin a, 1 - cos a), the same formula
            // createPath uses.
            canvas.drawCircle((float) (paramA - Math.sin(paramA)) * perCellSize, (float) (1 - Math.cos(paramA)) * perCellSize, dp8, topPaint);
            canvas.restore();

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returns true for every event so that ACTION_UP reaches this view, which then calls
            // performClick to report the click.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Draws a triangle whose tip is at the end point. Its base centre lies rLine pixels back
         * along the line and its corners lie rSide pixels to each side, perpendicular to the line.
         * Example: (0,0) to (100,0) with rLine 20 and rSide 10 gives base centre (80,0) and
         * corners (80,-10) and (80,10).
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float startX, float startY, float endX, float endY, int rLine, int rSide) {
            float wholeVectorX = endX - startX, wholeVectorY = endY - startY;
            double pow1 = wholeVectorX * wholeVectorX + wholeVectorY * wholeVectorY;
            float lineL;
            try {
                lineL = (float) Math.sqrt(pow1);
                float percentL = rLine / lineL;
                float aX = endX - percentL * wholeVectorX;
                float aY = endY - percentL * wholeVectorY;
                Path path = new Path();
                path.moveTo(endX, endY);
                float percenQ = rSide / lineL;
                float bX = aX + percenQ * wholeVectorY;
                float bY = aY - percenQ * wholeVectorX;
                path.lineTo(bX, bY);
                float cX = aX - percenQ * wholeVectorY;
                float cY = aY + percenQ * wholeVectorX;
                path.lineTo(cX, cY);
                path.close();

                canvas.drawPath(path, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created in onViewCreated; redraw relies on it being set, and it is only called from the seek
     * bar listener attached afterwards.
     */
    private GameView gameView;
}
