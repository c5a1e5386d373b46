/*
 * Plots a polar curve chosen by an integer type argument and lets the user tune its parameters
 * live. onViewCreated reads the type, a markdown/LaTeX formula string and a SeekbarParam array
 * from the arguments, adds a square GameView under the app bar, and builds one seek bar per
 * parameter. Each user drag writes the new value back into the shared params array and calls
 * GameView.createPath, which samples the curve into a Path in grid-cell units. GameView.init must
 * run after layout, because it sizes the board from the view's measured width and height, and
 * onDraw paints nothing until it has set initialized.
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
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.Log;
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
import com.mirevik.calc.practice.databinding.FragmentEquationsPolarBinding;
import com.mirevik.calc.practice.databinding.VSeekControlBarBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.Arrays;

/**
 * Hosts the curve plot, the rendered formula and the parameter seek bars, all sharing the params
 * array and the type code.
 */
public class EquationsPolarFragment extends Fragment {
    private static final String TAG = "EquationsPolarFragment";
    FragmentEquationsPolarBinding binding;
    private GameView gameView;
    /**
     * Curve selector read from the "polar_type" argument; createPath branches on it, and any value
     * it does not handle gives a single point at the origin.
     */
    private int type;
    private String function;
    /**
     * Shared by the seek bar listeners, which write into it, and by createPath, which reads it; by
     * position, index 0 is a, 1 is b, 2 is n, and the last entry is also the sweep limit.
     */
    private SeekbarParam[] params;
    private int dp32;
    private int dp48;
    private int dp4;
    private int dp16;
    private int dp8;
    private int dp64;
    private Markwon markwon;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Renders formulas at the sp20 size in blue with no padding; the inline parser plugin is
        // registered so that the inline formulas enabled below can be parsed.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20), new JLatexMathPlugin.BuilderConfigure() {
                    @Override
                    public void configureBuilder(@NonNull JLatexMathPlugin.Builder builder) {
                        builder.theme().blockHorizontalAlignment(1);
                        builder.theme().padding(JLatexMathTheme.Padding.all(0));
                        builder.theme().textColor(Color.BLUE);
                        builder.inlinesEnabled(true);
                    }
                })).build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsPolarBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Both items are hidden right after inflation, so neither shows in the menu as it stands.
        inflater.inflate(R.menu.menu_print_intro, menu);
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_intro) {
            // Passes the raw lesson resource id to IntroActivity under the "introRawId" extra.
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_print) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = requireArguments().getInt("polar_type");
        Log.d(TAG, "type " + type);
        function = requireArguments().getString("function", "");
        Parcelable[] rawParams = requireArguments().getParcelableArray("params");
        // Converts the Parcelable[] into a typed SeekbarParam[]; Arrays.copyOf throws
        // ArrayStoreException if an element is not a SeekbarParam.
        params = Arrays.copyOf(rawParams, rawParams.length, SeekbarParam[].class);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);
        // Built in code rather than inflated, so it needs its own id for the ConstraintSet
        // connections below.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // With both sides MATCH_CONSTRAINT and a ratio of "1", the view is held square between the
        // parent's start and end under the app bar.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        // Moves the formula text so it sits directly below the plot.
        constraintSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        createControlBar(params, binding.controlsLayout);
        constraintSet.applyTo(binding.constraintLayout);
        markwon.setMarkdown(binding.tvEquation, function);
        // Posted so init runs after layout, when getWidth and getHeight are no longer zero.
        gameView.post(() -> gameView.init());
    }

    /**
     * Adds one inflated bar per parameter, in array order, each showing the name, the current
     * value to two decimals and a slider.
     */
    private void createControlBar(SeekbarParam[] params, ViewGroup controlsLayout) {
        for (int i = 0; i < params.length; i++) {
            VSeekControlBarBinding binding = VSeekControlBarBinding.inflate(getLayoutInflater());
            binding.tvName.setText(params[i].getName());
            binding.seekBar.setMax(params[i].getSkMax());
            binding.tvNumber.setText(MathUtils.stripZero(params[i].getValue(), 2));
            // With saving off, the bar does not restore its own progress on recreation, so its
            // position always comes from the parameter value set below.
            binding.seekBar.setSaveEnabled(false);
            // Maps the value onto the integer slider: with value 1.5, scale 10 and start indicator
            // 0 the bar starts at 15; the cast drops any fraction.
            binding.seekBar.setProgress((int) (params[i].getValue() * params[i].getScale() - params[i].getStartIndecator()));
            // Effectively final copy of the loop counter so the anonymous listener can capture it.
            int index = i;
            binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags update the value; the setProgress call above fires before
                    // this listener is set and so changes nothing.
                    if (fromUser) {
                        // Inverse of the mapping used for the starting progress, so that progress
                        // plus the start indicator, divided by the scale, gives the value again.
                        params[index].setValue((progress + params[index].getStartIndecator()) / params[index].getScale());
                        gameView.createPath();
                        binding.tvNumber.setText(MathUtils.stripZero(params[index].getValue(), 2));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            controlsLayout.addView(binding.viewSeekbar);
        }
    }

    /**
     * Draws a 20 by 20 grid spanning -10 to 10 on both axes, with the curve on top, origin at the
     * board centre and y increasing upward.
     */
    class GameView extends View {
        boolean initialized = false;
        /**
         * The grid and label loops use these counts; perCellSize divides by cellWidthCount, which
         * matches the height only because the view is kept square.
         */
        int cellHeightCount = 20;
        int cellWidthCount = 20;
        Paint topPaint;
        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        Paint pathPaint;
        TextPaint markNumberTextPaint;
        float perCellSize;
        /**
         * Drawing area inside the padding, with its origin at the top-left content corner.
         */
        RectF board;
        float baseLineY;
        float baseline;
        /**
         * Points in cell units multiplied by perCellSize, so one unit of radius spans one grid
         * cell.
         */
        Path path;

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
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            // Label text height is 60% of a cell width, so a 600 px board with 30 px cells uses 18
            // px text.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);
            perCellSize = board.height() / cellWidthCount;
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);//计算基于(0,0)点的基线向下偏移量。
            // Baseline that centres the x-axis labels vertically in the cell row just below the
            // horizontal axis.
            baseline = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);
            // The path must exist before initialized is set, so the first onDraw has a curve to
            // paint.
            createPath();
            initialized = true;
            invalidate();
        }

        /**
         * Reuses the same Path object by resetting it, then samples the curve selected by type and
         * requests a redraw.
         */
        private void createPath() {
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }
            // Taken from the last parameter, so the sweep length depends on however many params
            // there are; theta is f times π, so an end of 4 sweeps to 4π, two full turns, in about
            // 400 steps of 0.01.
            float end = params[params.length - 1].getValue();
            float a = params.length > 0 ? params[0].getValue() : 0f;
            float b = params.length > 1 ? params[1].getValue() : 0f;
            float n = params.length > 2 ? params[2].getValue() : 0f;
            // Radius a·√θ; a negative θ cannot occur here, and any NaN point is skipped instead of
            // breaking the path.
            if (type == 7) {//螺线
                path.moveTo(0, 0);
                for (float f = 0; f <= end; f += 0.01f) {
                    double theta = f * Math.PI;
                    double radius = (float) (a * Math.sqrt(1 * theta));
                    float x = (float) (Math.cos(theta) * radius);
                    float y = (float) (Math.sin(theta) * radius);
                    if (Float.isNaN(x) || Float.isNaN(y)) {
                        continue;
                    } else {
                        path.lineTo(x * perCellSize, y * perCellSize);
                    }
                }
                // Returns to the origin and draws the second branch with radius −a·√θ, which
                // mirrors the first through the origin.
                path.moveTo(0, 0);
                //-------负数--------------
                for (float f = 0; f <= end; f += 0.01f) {
                    double theta = f * Math.PI;
                    double radius = (float) (-a * Math.sqrt(1 * theta));
                    float x = (float) (Math.cos(theta) * radius);
                    float y = (float) (Math.sin(theta) * radius);
                    if (Float.isNaN(x) || Float.isNaN(y)) {
                        continue;
                    } else {
                        path.lineTo(x * perCellSize, y * perCellSize);
                    }
                }
                invalidate();
                return;
            } else if (type == 9) {
                // Always sweeps one full turn in radians, independent of the end parameter, since
                // theta equals f here.
                for (float f = 0; f <= 2 * Math.PI; f += 0.01f) {
                    double theta = f;
                    // For n > 0 the atan ratio lies between -1 and 1, so the radius stays within 5
                    // ± b; with b = 1 it ranges from 4 to 6 cells.
                    double radius = (float) (5 + (b * (Math.atan(n * Math.sin(a * f)))) / (Math.atan(n)));
                    float x = (float) (Math.cos(theta) * radius);
                    float y = (float) (Math.sin(theta) * radius);
                    // The first sample, at f = 0, starts the path with moveTo, and every later one
                    // connects with lineTo.
                    if (f == 0) {
                        path.moveTo(x * perCellSize, y * perCellSize);
                    } else {
                        path.lineTo(x * perCellSize, y * perCellSize);
                    }
                }
                invalidate();
                return;
            }

            // Tells whether the next valid point extends the current sub-path or must begin a new
            // one after a gap.
            boolean started = false;
            for (float f = 0; f <= end; f += 0.01f) {
                double theta = f * Math.PI;
                double radius;
                float x;
                float y;
                if (type == 0) {
                    radius = (float) (a + b * theta);
                    x = (float) (Math.cos(theta) * radius);
                    y = (float) (Math.sin(theta) * radius);
                } else if (type == 1) {
                    radius = (float) Math.pow(a, (theta));
                    x = (float) (Math.cos(theta) * radius);
                    y = (float) (Math.sin(theta) * radius);
                } else if (type == 2) {
                    radius = (float) (a * (1 - Math.cos(theta)));
                    x = (float) (Math.cos(theta) * radius);
                    y = (float) (Math.sin(theta) * radius);
                } else if (type == 3) {
                    radius = (float) (a + b * Math.cos(theta));
                    x = (float) (Math.cos(theta) * radius);
                    y = (float) (Math.sin(theta) * radius);
                } else if (type == 4) {
                    radius = (float) Math.sin(a / b * theta);
                    // Radius here never exceeds 1, so the factor 6 stretches the petals to six
                    // cells.
                    x = (float) (Math.cos(theta) * radius) * 6;
                    y = (float) (Math.sin(theta) * radius) * 6;
                } else if (type == 5) {
                    radius = (float) Math.abs(Math.sin((a * theta)));
                    x = (float) (Math.cos(theta) * radius) * 6;
                    y = (float) (Math.sin(theta) * radius) * 6;
                } else if (type == 6) {
                    // At θ = 0 this gives an infinite value or NaN, which the undefined-point
                    // check below skips.
                    radius = (float) (a / theta);
                    x = (float) (Math.cos(theta) * radius) * 6;
                    y = (float) (Math.sin(theta) * radius) * 6;
                } else if (type == 8) {
                    // The absolute secant goes to infinity where cos(bθ) is 0; those points are
                    // skipped and the curve resumes with a fresh moveTo.
                    radius = (float) (a * Math.abs(1 / Math.cos(b * theta)));
                    x = (float) (Math.cos(theta) * radius);
                    y = (float) (Math.sin(theta) * radius);
                } else {
                    radius = 0;
                    x = 0;
                    y = 0;
                }
                // break the curve where the point is undefined
                if (Float.isNaN(x) || Float.isNaN(y) || Float.isInfinite(x) || Float.isInfinite(y)) {
                    started = false;
                    continue;
                } else {
                    if (!started) {
                        path.moveTo(x * perCellSize, y * perCellSize);
                        started = true;
                    } else {
                        path.lineTo(x * perCellSize, y * perCellSize);
                    }
                }
            }

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                // Moves drawing into the padded content area so board coordinates line up with the
                // canvas.
                canvas.translate(getPaddingStart(), getPaddingTop());
                //1.Draw two axes
                canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
                canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);
                //2.draw x mark line and number
                canvas.save();
                // The x grid starts at the left edge, labelled -10, and each translate steps one
                // cell right, so step i sits at x = i − 10: steps 5, 15 and 20 give the labels -5,
                // 5 and 10.
                canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                canvas.drawText("-10", 0, baseline, markNumberTextPaint);
                for (int i = 1; i <= cellWidthCount; i++) {
                    canvas.translate(board.width() / cellWidthCount, 0);
                    canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                    if (i == 5) {
                        canvas.drawText("-5", 0, baseline, markNumberTextPaint);
                    } else if (i == 15) {
                        canvas.drawText("5", 0, baseline, markNumberTextPaint);
                    } else if (i == 20) {
                        canvas.drawText("10", 0, baseline, markNumberTextPaint);
                    }
                }
                canvas.restore();
                //3.draw y mark line and number
                canvas.save();
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                // Y labels sit half a cell left of the vertical axis; the top line is 10, and each
                // step down lowers the value by one.
                canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                for (int i = 1; i <= cellHeightCount; i++) {
                    canvas.translate(0, perCellSize);
                    canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                    if (i == 5) {
                        canvas.drawText("5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                    } else if (i == 10) {
                        // The "0" label is pushed half a cell down so it sits beside the origin
                        // rather than on the horizontal axis.
                        canvas.drawText("0", board.centerX() - perCellSize / 2, baseLineY + perCellSize / 2, markNumberTextPaint);
                    } else if (i == 15) {
                        canvas.drawText("-5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                    } else if (i == 20) {
                        canvas.drawText("-10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                    }
                }

                canvas.restore();
                canvas.save();
                // Flipping about the centre and then translating by the centre sends the path
                // point (x, y) to (centerX + x, centerY − y), so a point at y = 5·perCellSize
                // lands on the line labelled 5.
                canvas.scale(1, -1, board.centerX(), board.centerY());
                canvas.translate(board.centerX(), board.centerY());
                if (path != null) {
                    canvas.drawPath(path, pathPaint);
                }
                canvas.restore();
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch is consumed, and lifting the finger triggers performClick, so click
            // handling and accessibility stay tied to the same event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
    }
}
