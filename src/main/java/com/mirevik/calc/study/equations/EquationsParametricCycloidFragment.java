/*
 * Lets the user explore a cycloid by moving a slider that sets the parameter a, and draws the
 * result in a square custom view. onCreate builds a LaTeX-capable Markdown renderer, and
 * onViewCreated adds the drawing view below the app bar, wires the slider and renders the curve
 * and circle equations. Each slider move updates the shared curveParameter and rebuilds the traced
 * path, which invalidates the view. onDraw paints a 20 by 20 grid spanning -10 to 10, the arc from
 * 0 to a, the unit circle centred at (a, 1) and a dot at the current curve point. The view's init
 * is posted so it runs after layout, and onDraw draws nothing before that.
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

public class EquationsParametricCycloidFragment extends Fragment {

    private static final String TAG = "EquationsParametricCycloidFragment";
    FragmentEquationsParametricCycloidBinding binding;
    /**
     * Parameter a in grid cells, read by the slider listener and by GameView.onDraw; the slider
     * sets it as (progress - 100) / 10, so progress 100 gives 0 and each progress step is 0.1.
     */
    float curveParameter = 0;

    private Markwon markwon;
    private GameView gameView;

    /**
     * Pixel sizes read from dimension resources in onViewCreated; they are 0 before then.
     */
    private int dp4, dp8, dp16, dp32, dp48, dp64;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        // Renders LaTeX at the sp20 size for both block and inline formulas, centred, blue and
        // without padding; the inline parser plugin is what lets inlinesEnabled take effect.
        markwon = Markwon.builder(this.requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20),
                        builder -> {
                            builder.theme()
                                    .blockHorizontalAlignment(ru.noties.jlatexmath.JLatexMathDrawable.ALIGN_CENTER)
                                    .padding(JLatexMathTheme.Padding.all(0))
                                    .textColor(Color.BLUE);
                            builder.inlinesEnabled(true);
                        }))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEquationsParametricCycloidBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // Both entries are inflated and then hidden, so neither appears in the toolbar.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The intro entry opens IntroActivity, passing the raw lesson resource id under the key
        // introRawId.
        if (item.getItemId() == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.action_print) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * createPath invalidates the view itself. Before init, perCellSize is 0 so every point
     * collapses to the origin, and init rebuilds the path anyway.
     */
    private void redraw() {
        gameView.createPath(curveParameter);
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

        // Created in code and given an id so ConstraintSet can refer to it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        // Zero width and height mean match constraints, and ratio "1" makes the view square,
        // filling the width between the parent edges just below the app bar.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");

        // tvEquation is re-anchored below the new view so the text follows the drawing instead of
        // overlapping it.
        set.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        set.applyTo(binding.constraintLayout);

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The programmatic setProgress below reports fromUser as false, so it does not
                // trigger a redraw.
                if (fromUser) {
                    // Example: progress 131 gives (131 - 100) / 10 = 3.1.
                    curveParameter = (progress-100) / 10f;
                    redraw();
                    binding.tvDigitalA.setText(MathUtils.stripZero(curveParameter, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Keeps the SeekBar from restoring its own saved progress, so the bar reflects
        // curveParameter as set next; 0 maps back to progress 100.
        binding.skA.setSaveEnabled(false);
        binding.skA.setProgress((int) (curveParameter*10 + 100));
        binding.tvDigitalA.setText(MathUtils.stripZero(curveParameter, 1));

        markwon.setMarkdown(binding.tvEquation, "$$(a-sin(a), 1-cos(a))$$");
        markwon.setMarkdown(binding.tvEquationRt, "$$(x-a)^2+(y-1)^2=1$$");

        // Posted so init runs after layout, when getWidth and getHeight hold the real size.
        gameView.post(()->{gameView.init();});
    }

    class GameView extends View {

        RectF board;
        float perCellSize;
        boolean initialized = false;
        /**
         * The labels in onDraw assume 20 cells each way, with the centre line at 10.
         */
        int cellWidthCount = 20;
        int cellHeightCount = 20;

        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        Paint topPaint;
        TextPaint markNumberTextPaint;
        float baseLineX, baseLineY;

        Path path;
        Paint pathPaint;
        public GameView(Context context) {
            super(context);
        }

        public void init() {
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            topPaint = PaintUtils.createFillPaint(Color.parseColor("#90c182e0"));
            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1);
            pathPaint = PaintUtils.createStrokePaint(Color.BLUE, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            // The drawable area inside the padding, with its origin at 0, 0.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            // Label text height is 60 percent of one cell.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);

            // The view is square with equal padding, so height / 20 equals width / 20.
            perCellSize = board.height() / cellWidthCount;
            // Band half a cell above and below a horizontal grid line, used for y labels drawn
            // after each translate in onDraw.
            baseLineY = PaintUtils.getBaselineY(-perCellSize/2, perCellSize/2, markNumberTextPaint);
            // Band from the x axis down one cell, so x labels sit in the row just below the axis.
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);
            // initialized is set only after this, so onDraw starts once board, paints and path all
            // exist.
            createPath(curveParameter);

            initialized = true;
            invalidate();
        }

        private void createPath(float curveParameter) {

            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }

            path.moveTo(0, 0);

            // Samples x from 0 towards a in steps of 0.1, stopping at the last sample short of a,
            // so the arc can end up to one step before the dot. Example: a = 0.35 samples 0, 0.1,
            // 0.2, 0.3. With a = 0 the path holds only the start point.
            if(curveParameter < 0) {
                for (float x = 0; x > curveParameter; x -= 0.1f) {
                    // Maps (x - sin x, 1 - cos x) from cells to pixels; onDraw places the path
                    // origin at the board centre.
                    path.lineTo((float) (x - Math.sin(x)) * perCellSize, (float) (1 - Math.cos(x)) * perCellSize);
                }
            } else if(curveParameter > 0) {
                for (float x = 0; x < curveParameter; x += 0.1f) {
                    path.lineTo((float) (x - Math.sin(x)) * perCellSize, (float) (1 - Math.cos(x)) * perCellSize);
                }
            }

            invalidate();
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);

            if(!initialized) return;

            canvas.save();
            // Shifts into board space inside the padding.
            canvas.translate(getPaddingStart(), getPaddingTop());

            // 过中心的两条坐标轴
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);

            canvas.save();
            // 竖直网格线及x轴刻度
            canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
            // The leftmost line is x = -10; each step moves one column right, so column 5 is -5,
            // 15 is 5, 20 is 10, and column 10, the axis, stays unlabelled.
            canvas.drawText("-10", 0, baseLineX, markNumberTextPaint);
            for(int i = 1; i <= cellWidthCount; ++i) {
                canvas.translate(board.width()/cellWidthCount, 0);
                canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                if(i == 5) {
                    canvas.drawText("-5", 0, baseLineX, markNumberTextPaint);
                } else if(i == 15) {
                    canvas.drawText("5", 0, baseLineX, markNumberTextPaint);
                }else if(i == 20) {
                    canvas.drawText("10", 0, baseLineX, markNumberTextPaint);
                }
            }
            canvas.restore();

            canvas.save();
            // 水平网格线及y轴刻度
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            // y labels sit half a cell left of the vertical axis; the top line is y = 10.
            canvas.drawText("10", board.centerX()-perCellSize/2, baseLineY, markNumberTextPaint);
            for(int i = 1; i <= cellHeightCount; ++i) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                if(i == 5) {
                    canvas.drawText("5", board.centerX()-perCellSize/2, baseLineY, markNumberTextPaint);
                } else if(i == 10) {
                    // The 0 label is on the x axis row and moves down half a cell to sit below the
                    // axis beside the origin.
                    canvas.drawText("0", board.centerX()-perCellSize/2, baseLineY+perCellSize/2, markNumberTextPaint);
                } else if(i == 15) {
                    canvas.drawText("-5", board.centerX()-perCellSize/2, baseLineY, markNumberTextPaint);
                }else if(i == 20) {
                    canvas.drawText("-10", board.centerX()-perCellSize/2, baseLineY, markNumberTextPaint);
                }
            }
            canvas.restore();

            canvas.save();
            // Flips y about the board centre, then moves the origin there, so a point (u, v) lands
            // at (centreX + u, centreY - v) and positive y points up.
            canvas.scale(1, -1, board.centerX(), board.centerY());

            canvas.translate(board.centerX(), board.centerY());
            if(path != null) {
                canvas.drawPath(path, pathPaint);
            }

            // Rolling circle of radius one cell centred at (a, 1), matching the tvEquationRt
            // equation.
            canvas.drawCircle(curveParameter*perCellSize, perCellSize, perCellSize, coordinateAxisLinePaint);
            // Example: a = π gives (π - 0, 1 - (-1)) = (3.14, 2), the top of the circle.
            canvas.drawCircle((float) (curveParameter-Math.sin(curveParameter)) * perCellSize,
                    (float) (1 - Math.cos(curveParameter)) * perCellSize, dp8, topPaint);

            canvas.restore();
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch is consumed; a lift is reported as a click so accessibility click
            // handling still runs.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }


        /**
         * Draws an arrowhead at (x1, y1) pointing along the line from (x0, y0): a is its length
         * back along the line and h half its base width. Example: from (0, 0) to (10, 0) with a =
         * 4 and h = 2, the base point is (6, 0) and the corners are (6, -2) and (6, 2).
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float x0, float y0, float x1, float y1,
                                 int a, int h) {
            float dx0 = x1 - x0;
            float dy0 = y1 - y0;

            double squaredLength = dx0 * dx0 + dy0 * dy0;

            try {
                float p2 = (float) Math.sqrt(squaredLength);
                // s scales the direction vector to length a, and h / p2 scales its perpendicular
                // (dy0, -dx0) to length h; if both points coincide, p2 is 0 and the coordinates
                // become infinite or NaN.
                float s = a / p2;
                float ddx0 = s *  dx0;
                float ddy0 = s *  dy0;
                float x2 = x1 - ddx0;
                float y2 = y1 - ddy0;
                Path pathTrangle = new Path();
                pathTrangle.moveTo(x1, y1);

                float dx1 = (h / p2) * dy0;
                float dy1 = (h / p2) * dx0;
                pathTrangle.lineTo(x2 + dx1, y2 - dy1);
                pathTrangle.lineTo(x2 - dx1, y2 + dy1);
                pathTrangle.close();

                canvas.drawPath(pathTrangle, paintLine);
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        }
    }
}
