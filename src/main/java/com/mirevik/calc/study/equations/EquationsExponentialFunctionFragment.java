/*
 * Plots y = (a/b)^x. Two sliders set the numerator and denominator of the base, a square custom
 * view plots sampled points of the curve on a fixed 20-by-20 grid spanning -10 to 10, and Markwon
 * renders the formula as LaTeX. onViewCreated builds the view, wires the sliders and defers
 * GameView.init until after layout, because the grid size depends on the view's measured size.
 * Each slider step writes a base field and rebuilds the point list through redraw, while the
 * concrete equation text refreshes when a slider is released. createPath fills the point list that
 * onDraw reads, and onDraw draws nothing until init has run.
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
import com.mirevik.calc.practice.databinding.FragmentEquationsExponentialFunctionBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.ArrayList;
import java.util.List;

public class EquationsExponentialFunctionFragment extends Fragment {
    private static final String TAG = "EquationsExponentialFunctionFragment";

    FragmentEquationsExponentialFunctionBinding binding;
    /**
     * The base is kept as an integer numerator and denominator: genEquation prints them as a LaTeX
     * fraction and createPath divides them. The defaults 3 and 1 give y = 3^x.
     */
    int baseNumerator = 3;
    int baseDenominator = 1;

    private Markwon markwon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the options menu so that onCreateOptionsMenu and onOptionsItemSelected are
        // called for this fragment.
        setHasOptionsMenu(true);
        // One Markwon instance renders both equation views. The inline parser plugin is registered
        // first because the LaTeX plugin's inline mode, turned on by inlinesEnabled, depends on
        // it. Formula size comes from the sp20 dimension, with zero padding and blue text.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
                    //居中对齐
                    builder.theme().blockHorizontalAlignment(1);
                    builder.theme().padding(JLatexMathTheme.Padding.all(0));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);
                })).build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without the container. The root returned here later hosts the plot view that
        // onViewCreated adds.
        binding = FragmentEquationsExponentialFunctionBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        MenuItem menuPrint = menu.findItem(R.id.action_print);
        MenuItem menuIntro = menu.findItem(R.id.action_intro);
        // Both the print and intro items are inflated but hidden, so neither appears in the
        // toolbar on this screen.
        menuPrint.setVisible(false);
        menuIntro.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The intro item opens IntroActivity with a lesson raw resource id under the "introRawId"
        // extra. The print item is consumed without any action.
        if (itemId == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        } else if (itemId == R.id.action_print) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void genEquation() {
        // With the defaults this yields $$y = (\frac{3}{1})^x$$. The fraction is not reduced, so 6
        // and 2 show as 6/2. The result goes to tvEquationRt, apart from the generic form in
        // tvEquation.
        String md = "$$y = (\\frac{" + baseNumerator + "}{" + baseDenominator + "})^x$$";
        markwon.setMarkdown(binding.tvEquationRt, md);
    }


    private void redraw() {
        // Passes the current fields to the plot. createPath rebuilds the point list and
        // invalidates, so the curve follows each slider step.
        gameView.createPath(baseNumerator, baseDenominator);
    }


    /**
     * Pixel sizes read from dimension resources in onViewCreated. dp16 pads the plot and dp2 is
     * the radius of each plotted point.
     */
    private int dp2;
    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;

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

        //创建一个view来绘制函数图像
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);

        // ConstraintSet needs an id to address the view. The set is cloned after addView, so it
        // already contains the new view.
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        //居中、且为正方形
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // A width and height of zero mean match-constraint. With ratio "1" and both horizontal
        // edges tied to the parent, the view becomes a square as wide as the layout.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");
        // Moves the generic equation below the plot so that it does not overlap the added view.
        set.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        set.applyTo(binding.constraintLayout);

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is offset by 10, so progress 13 gives a numerator of 3 and progress
                    // 0 gives -10. The fromUser check filters out the setProgress calls made
                    // further down in onViewCreated.
                    baseNumerator = progress - 10;
                    redraw();
                    binding.tvDigitalA.setText(MathUtils.stripZero(baseNumerator, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //松开后更新方程
                genEquation();
            }
        });
        binding.skB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Uses the same offset of 10 as the numerator. A value of 0 is passed
                    // unchanged to createPath.
                    baseDenominator = progress - 10;
                    redraw();
                    binding.tvDigitalB.setText(MathUtils.stripZero(baseDenominator, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //松开后更新方程
                genEquation();
            }
        });
        // State saving is turned off so that restored progress does not replace the values set
        // next from the fields. setProgress(value + 10) inverts the listener's offset, so 3
        // becomes 13 and 1 becomes 11.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        binding.skA.setProgress(baseNumerator + 10);
        binding.skB.setProgress(baseDenominator + 10);

        binding.tvDigitalA.setText(String.valueOf(baseNumerator));
        binding.tvDigitalB.setText(String.valueOf(baseDenominator));

        // The generic a/b form goes to tvEquation and the concrete base goes to tvEquationRt.
        resetFunction();
        genEquation();
        // init reads getWidth and getHeight, which are still zero at this point. Posting the call
        // runs it after the view has been laid out.
        gameView.post(() -> {
            gameView.init();
        });
    }

    private void resetFunction() {
        //y=(a/b)^x
        String md = "$$y = (\\frac{a}{b})^x$$";
        markwon.setMarkdown(binding.tvEquation, md);
    }

    private GameView gameView;

    /**
     * Draws the grid, the axes and the sampled points of the current curve. Its sizes depend on
     * the measured view, so onDraw draws nothing until init sets initialized.
     */
    class GameView extends View {

        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        Paint pathPaint;

        Paint crossAxisYPaint;
        private Path crossAxisYPath0;
        private Path crossAxisYPath1;

        Paint crossAxisXPaint;
        private Path crossAxisXPath0;
        private Path crossAxisXPath1;

        private float crossAxisY0;
        private float crossAxisX0;

        private float crossAxisX1;
        private float crossAxisY1;

        Paint pointPaint;

        /**
         * Side of one grid cell in pixels. Multiplying a math coordinate by it gives a pixel
         * offset from the plot's center.
         */
        float perCellSize;
        /**
         * The content area with its origin at 0,0. onDraw translates the canvas by the padding
         * before drawing into it.
         */
        RectF board;
        TextPaint markNumberTextPaint;
        float baseLineY;
        float baseLineX;

        /**
         * Sample points of the curve as pixel offsets from the plot's center, with y pointing up.
         * createPath replaces the whole list.
         */
        List<PointF> points;
        // 可用于初始化一些需要在确定的 width height 后与 view 宽高有关的东西
        boolean initialized = false;

        // 固定 20 行 20 列
        int cellHeightCount = 20;
        int cellWidthCount = 20;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1.0f);
            pathPaint = PaintUtils.createStrokePaint(Color.BLUE, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pointPaint = PaintUtils.createFillPaint(Color.BLUE);

            // Subtracting the padding makes the board match the content area. Because the layout
            // makes the view square and the padding is equal on all sides, width and height match.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            // Label text is 60 percent of one cell's width.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);

            // 按列数计算单元格大小
            perCellSize = board.height() / cellWidthCount;
            // baseLineY is computed from a one-cell band around y = 0 of the translated canvas, so
            // each label sits on its horizontal grid line. baseLineX is computed from the cell
            // just below the x axis.
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY((board.centerY()), board.centerY() + perCellSize, markNumberTextPaint);

            // Builds the first point list now that perCellSize is known, then turns drawing on.
            createPath(baseNumerator, baseDenominator);
            initialized = true;
            invalidate();
        }

        /**
         * The float parameters shadow the fragment's int fields of the same names.
         */
        private void createPath(float baseNumerator, float baseDenominator) {
            {
                /**
                 * 根据定义域定值域
                 * 根据值域定对应的横坐标
                 */
                points = new ArrayList<>();
                // Uses float division, so 1 and 2 give a base of 0.5.
                float a = baseNumerator * 1.0f / baseDenominator;
                // A zero or negative base has no real exponential curve, so the list is left empty
                // and only a redraw is requested. A zero denominator gives infinity or NaN;
                // infinity is rejected here as well.
                if (a <= 0 || Float.isInfinite(a)) {
                    invalidate();
                    return;
                }
                // The first pass samples x evenly from -10 to 10 in steps of 0.05, about 400
                // points. For a = 3 and x = 2, y = 9, and the point stored is (2 * perCellSize, 9
                // * perCellSize).
                for (float i = -10; i <= 10; i += 0.05f) {
                    float a1 = (float) Math.pow(a, i);
                    points.add(new PointF(i * perCellSize, a1 * perCellSize));
                }
                // The second pass samples y evenly and takes x as log base a of y, which lies on
                // the same curve because a^x = y. This fills in the steep part, where the x
                // samples lie far apart. With a = 3, y = 9 gives x = 2 again.
                for (float i = -10; i <= 10; i += 0.05f) {
                    float a1 = (float) log(i, a);
                    points.add(new PointF(a1 * perCellSize, i * perCellSize));
                }
                invalidate();
            }
        }

        /**
         * Change of base: ln(value) / ln(base). For example, log(9, 3) = 2.197 / 1.099 = 2.
         */
        public double log(double value, double base) {
            return Math.log(value) / Math.log(base);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();

                // Moves the origin to the padded content area so board coordinates can be used
                // directly.
                canvas.translate(getPaddingStart(), getPaddingTop());

                {
                    //画坐标轴
                    //y=0
                    canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
                    //x = 0
                    canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);
                }

                {
                    //画网格线
                    //画竖着的

                    canvas.save();
                    {
                        // The vertical grid draws a line at the left edge, then 20 steps of one
                        // cell width give 21 lines. Only the edges and the lines for -5 and 5 get
                        // labels below the x axis, and the center line is left unlabeled.
                        canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                        canvas.drawText("-10", 0, baseLineX, markNumberTextPaint);
                    }
                    for (int i = 1; i <= cellWidthCount; i++) {
                        // The translations build up across iterations, and the restore after the
                        // loop undoes all of them.
                        canvas.translate(board.width() / cellWidthCount, 0);
                        canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                        if (i == 5) {
                            canvas.drawText("-5", 0, baseLineX, markNumberTextPaint);
                        } else if (i == 15) {
                            canvas.drawText("5", 0, baseLineX, markNumberTextPaint);
                        } else if (i == 20) {
                            //最后一个
                            canvas.drawText("10", 0, baseLineX, markNumberTextPaint);
                        }
                    }
                    canvas.restore();
                }

                {

                    //画横着的
                    canvas.save();

                    {
                        canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                        // Horizontal labels are drawn half a cell left of the y axis. They start
                        // at 10 on the top edge and drop by 5 every five lines.
                        canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                    }

                    for (int i = 1; i <= cellHeightCount; i++) {
                        canvas.translate(0, perCellSize);
                        canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                        if (i == 5) {
                            canvas.drawText("5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                        } else if (i == 10) {
                            // The 0 label is moved down half a cell so it sits below the x axis,
                            // at the origin's lower-left corner.
                            canvas.drawText("0", board.centerX() - perCellSize / 2, baseLineY + perCellSize / 2, markNumberTextPaint);
                        } else if (i == 15) {
                            canvas.drawText("-5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                        } else if (i == 20) {
                            //最后一个
                            canvas.drawText("-10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                        }
                    }

                    canvas.restore();
                }

                {
                    //画路径点
                    canvas.save();
                    // Flips y about the center, then moves the origin to the center, so a point
                    // (x, y) lands at (centerX + x, centerY - y). The a = 3 sample at (2, 9) cells
                    // therefore appears two cells right of the center and nine cells above it.
                    canvas.scale(1, -1, board.centerX(), board.centerY());
                    canvas.translate(board.centerX(), board.centerY());

                    for (PointF point : points) {
                        canvas.drawCircle(point.x, point.y, dp2, pointPaint);
                    }
                    canvas.restore();
                }

                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returns true to consume every touch. Lifting the finger counts as a click through
            // performClick.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }

        /**
         * Draws a filled triangle with its tip at (x1, y1), pointing away from (x0, y0). The base
         * center lies edge1 pixels back along the line, and the two base corners lie edge2 pixels
         * to either side.
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float x0, float y0, float x1, float y1, int edge1, int edge2) {
            float dx = x1 - x0;
            float dy = y1 - y0;
            double roKey = dx * dx + dy * dy;
            try {
                //两点距离
                float ro = (float) Math.sqrt(roKey);

                //计算直线的单位向量
                float dxL = dx / ro;
                float dyL = dy / ro;

                //计算三角形底边中点
                float x2 = x1 - dxL * edge1;
                float y2 = y1 - dyL * edge1;

                //计算直线垂线单位向量
                float dxV = dy / ro;
                float dyV = dx / ro;
                float x4 = x2 + dxV * edge2;
                float y4 = y2 - dyV * edge2;
                Path path = new Path();
                path.moveTo(x1, y1);
                path.lineTo(x4, y4);
                float x5 = x2 - dxV * edge2;
                float y5 = y2 + dyV * edge2;
                path.lineTo(x5, y5);
                path.close();
                canvas.drawPath(path, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
