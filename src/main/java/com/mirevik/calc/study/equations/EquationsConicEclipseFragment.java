/*
 * Lets the user drag two seek bars to set the semi-axes a and b of the ellipse x²/a²+y²/b²=1, and
 * draws that ellipse on a 20×20-cell grid spanning -10 to 10. onViewCreated adds a square inner
 * GameView below the app bar, wires the sliders, seeds them from the fields a=4 and b=3, and posts
 * GameView.init so it runs once the view has a measured size. Each user slider move writes a or b
 * and calls redraw, which rebuilds the oval path and the axis-crossing markers that onDraw reads.
 * The fragment fields a and b are shared by the listeners and by GameView.init.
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
import com.mirevik.calc.practice.databinding.FragmentEquationsConicEclipseBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

public class EquationsConicEclipseFragment extends Fragment {
    private static final String TAG = "EquationsConicEclipseFragment";
    FragmentEquationsConicEclipseBinding binding;
    private GameView gameView;

    /**  椭圆方程 x^2/a^2+y^2/b^2=1 中的 a 和 b
     */
    float a = 4, b = 3;

    /**
     * Renders the LaTeX equation into tvEquation; it is built in onCreate, so it exists before
     * onViewCreated calls setMarkdown.
     */
    private Markwon markwon;
    private int dp4;
    private int dp16;
    private int dp32;
    /**
     * Radius in pixels of the circles GameView draws where the ellipse meets an axis.
     */
    private int dp8;
    private int dp64;
    private int dp48;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The inline parser plugin is registered together with inlinesEnabled(true) so LaTeX
        // inlines can be parsed; block and inline formulas both use the sp20 text size, blue text
        // and zero padding.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20),
                        getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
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
        binding = FragmentEquationsConicEclipseBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // Both inflated items are hidden, so the handler below is reached only if something else
        // makes them visible.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            // The intro screen receives the raw resource to display through the "introRawId"
            // extra.
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        } else if (itemId == R.id.action_print) {
            // Returns true to mark the print item as handled, without doing anything further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Recomputes all three pieces of geometry from the current a and b; createPath calls
     * invalidate, and the crossing methods set the fields that the next onDraw reads. If a slider
     * fires before init has run, perCellSize is still 0 and the shapes collapse to the origin, but
     * init rebuilds them from the current a and b.
     */
    private void redraw() {
        gameView.createPath(a, b);
        gameView.getCrossAxisX(a, b);
        gameView.getCorssAxisY(a, b);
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

        // The view is created in code and given the id game_view, so the ConstraintSet below can
        // refer to it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // Clones the layout's current constraints and pins the view under the app bar, stretched
        // between the parent edges. MATCH_CONSTRAINT on both dimensions with ratio "1" makes it
        // square, which lets one perCellSize serve both axes, and the equation text is then
        // attached below it.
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores programmatic changes such as the setProgress calls below, so a and b
                // keep the values they were seeded from.
                if (!fromUser) return;
                // Maps progress to a value in tenths: progress 140 gives (140-100)/10 = 4.0 and
                // progress 0 gives -10. Any value below 1, including zero and negatives, makes
                // getCrossAxisX drop the x-axis markers.
                a = (progress - 100) / 10f;
                redraw();
                binding.tvDigitalA.setText(MathUtils.stripZero(a, 1));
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
                if (!fromUser) return;
                // Same mapping as for a; b below 1 makes getCorssAxisY drop the y-axis markers.
                b = (progress - 100) / 10f;
                redraw();
                binding.tvDigitalB.setText(MathUtils.stripZero(b, 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Without this, restored SeekBar progress could replace the values set just below, and
        // because that change is not fromUser, a and b would no longer match what the bars show.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        // X = (PROGRESS-100)/10f;
        // PROGRESS = 10*X +100
        binding.skA.setProgress((int) (10 * a + 100));
        // With b = 3 this sets progress 130; the (int) cast truncates rather than rounds.
        binding.skB.setProgress((int) (10 * b + 100));
        binding.tvDigitalA.setText(MathUtils.stripZero(a, 1));
        binding.tvDigitalB.setText(MathUtils.stripZero(b, 1));
        // The double-dollar delimiters make the formula a LaTeX block.
        markwon.setMarkdown(binding.tvEquation, "$$\\frac{x^2}{a^2}+\\frac{y^2}{b^2}=1$$");
        // Deferred with post so that getWidth and getHeight, which init uses to size the board,
        // are no longer zero.
        gameView.post(() -> gameView.init());
    }

    /**
     * Draws the grid, axes, ellipse and crossing markers in board coordinates; nothing is drawn
     * until init has created the paints and the board and set initialized.
     */
    class GameView extends View {
        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        Paint topPaint;
        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        Paint pathPaint;
        TextPaint markNumberTextPaint;
        /**
         * 数轴位置的矩形，整个区域的中心为数轴的原点，整个区域的边界为-10到10
         */
        RectF board;
        /**
         * Pixel length of one unit, used for both axes. For example, a 920 px board gives 46 px
         * per unit.
         */
        float perCellSize;
        /**
         * 椭圆与x轴的两个交点位置
         */
        private Path crossAxisXPath0;
        private Path crossAxisXPath1;
        private float crossAxisX0;
        private float crossAxisX1;
        /**
         * 椭圆与y轴的两个交点位置
         */
        private Path crossAxisYPath0;
        private Path crossAxisYPath1;
        private float crossAxisY0;
        private float crossAxisY1;
        /**
         * Guards onDraw, because the paints, board and baselines stay null or 0 until init runs.
         */
        boolean initialized = false;
        int cellHeightCount = 20;
        int cellWidthCount = 20;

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
            // The board starts at 0,0 because onDraw first translates the canvas by the padding.
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            // Label text height is 60% of a cell width.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * .6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);

            // Divides the height by the width count; this equals width/20 only because the view is
            // constrained square with equal padding.
            perCellSize = board.height() / cellWidthCount;
            // baseLineY is the baseline for the band from half a cell above to half a cell below a
            // horizontal grid line, used for Y labels after translating to each line. baseLineX is
            // for the band one cell tall just below the horizontal axis, used for X labels.
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2f, perCellSize / 2f, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);

            // Builds the initial shapes now that perCellSize is known; earlier calls would have
            // used 0.
            createPath(a, b);
            getCrossAxisX(a, b);
            getCorssAxisY(a, b);
            initialized = true;
            invalidate();
        }

        Path path;

        /**
         * The oval is centred on 0,0 in pixel units; onDraw later moves this origin to the board
         * centre. With a = 4 and perCellSize = 46, the oval spans x from -184 to 184. The Path is
         * reused with reset rather than reallocated.
         */
        private void createPath(float a, float b) {
            if (path == null) path = new Path();
            else path.reset();
            path.addOval(-a * perCellSize,
                    -b * perCellSize,
                    a * perCellSize,
                    b * perCellSize,
                    Path.Direction.CCW);
            invalidate();
        }

        /**
         * 计算椭圆与x轴的两个交点
         *
         * @param a 椭圆在x轴方向的半轴长（x轴上的顶点位置）
         * @param b 椭圆在y轴方向的半轴长（y轴上的顶点位置）
         */
        private void getCrossAxisX(float a, float b) {
            // The x-axis vertices lie at ±a. Markers exist only for a ≥ 1; otherwise both paths
            // are nulled, and onDraw skips both the circles and their labels.
            if (a >= 1) {
                crossAxisX0 = -a;
                crossAxisX1 = a;
                crossAxisXPath0 = new Path();
                crossAxisXPath1 = new Path();
                crossAxisXPath0.addCircle(crossAxisX0 * perCellSize, 0,
                        dp8, Path.Direction.CCW);
                crossAxisXPath1.addCircle(crossAxisX1 * perCellSize, 0,
                        dp8, Path.Direction.CCW);
            } else {
                crossAxisXPath0 = null;
                crossAxisXPath1 = null;
            }
        }

        private void getCorssAxisY(float a, float b) {
            // The y-axis counterpart: vertices at ±b, drawn only when b ≥ 1.
            if (b >= 1) {
                crossAxisY0 = -b;
                crossAxisY1 = b;
                crossAxisYPath0 = new Path();
                crossAxisYPath1 = new Path();
                crossAxisYPath0.addCircle(0, crossAxisY0 * perCellSize,
                        dp8, Path.Direction.CCW);
                crossAxisYPath1.addCircle(0, crossAxisY1 * perCellSize,
                        dp8, Path.Direction.CCW);
            } else {
                crossAxisYPath0 = null;
                crossAxisYPath1 = null;
            }
        }

        float baseLineX, baseLineY;

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) return;
            canvas.save();
            // Moves into board coordinates; this save is matched by the final restore.
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);
            //绘制X轴方向的刻度
            canvas.save();
            // Draws the left edge labelled -10, then each loop step moves one cell right. With 20
            // cells, i=5 is labelled -5, i=15 is labelled 5 and i=20 is labelled 10; i=10 gets no
            // label here because 0 is written on the y axis.
            canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
            canvas.drawText("-10", 0, baseLineX, markNumberTextPaint);
            for (int i = 1; i <= cellWidthCount; i++) {
                canvas.translate(board.width() / cellWidthCount, 0);
                canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                if (i == (cellWidthCount / 4)) {
                    canvas.drawText("-5", 0, baseLineX, markNumberTextPaint);
                } else if (i == (cellWidthCount / 4 * 3)) {
                    canvas.drawText("5", 0, baseLineX, markNumberTextPaint);
                } else if (i == cellWidthCount) {
                    canvas.drawText("10", 0, baseLineX, markNumberTextPaint);
                }
            }
            // Undoes the 20 cumulative translations before the horizontal lines are drawn.
            canvas.restore();
            //绘制Y轴方向的刻度
            canvas.save();
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            //把10标注在Y坐标轴上
            canvas.drawText("10", board.centerX() - perCellSize / 2f, baseLineY, markNumberTextPaint);

            // Each step moves down one cell: i=5 is labelled 5, i=10 is labelled 0 (shifted half a
            // cell lower to clear the axis), i=15 is labelled -5 and i=20 is labelled -10.
            for (int i = 1; i <= cellHeightCount; i++) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                if (i == (cellHeightCount / 4)) {
                    canvas.drawText("5", board.centerX() - perCellSize / 2f, baseLineY, markNumberTextPaint);
                } else if (i == (cellHeightCount / 2)) {
                    canvas.drawText("0", board.centerX() - perCellSize / 2f, baseLineY + (perCellSize / 2f), markNumberTextPaint);
                } else if (i == (cellHeightCount / 4 * 3)) {
                    canvas.drawText("-5", board.centerX() - perCellSize / 2f, baseLineY, markNumberTextPaint);
                } else if (i == cellHeightCount) {
                    canvas.drawText("-10", board.centerX() - perCellSize / 2f, baseLineY, markNumberTextPaint);
                }
            }
            canvas.restore();

            //绘制函数图像
            canvas.save();
            // The flip comes before the translate, so math point (0,0) maps to the board centre,
            // and (0,b) maps to centreY minus b·perCellSize, which puts positive y upward.
            canvas.scale(1, -1, board.centerX(), board.centerY());
            canvas.translate(board.centerX(), board.centerY());
            if (path != null) canvas.drawPath(path, pathPaint);
            if (crossAxisXPath0 != null) canvas.drawPath(crossAxisXPath0, crossAxisXPaint);
            if (crossAxisXPath1 != null) canvas.drawPath(crossAxisXPath1, crossAxisXPaint);
            if (crossAxisYPath0 != null) canvas.drawPath(crossAxisYPath0, crossAxisYPaint);
            if (crossAxisYPath1 != null) canvas.drawPath(crossAxisYPath1, crossAxisYPaint);
            canvas.restore();
            //绘制交点的坐标
            canvas.save();
            // Labels are drawn without the flip, so text stays upright. Here y=0 is the horizontal
            // axis while x still starts at the board's left edge.
            canvas.translate(0, board.centerY());
            if (crossAxisXPath0 != null) {
                // The +10 shifts from math x to the left edge: x = -4 lands 6 cells from the left,
                // one cell above the axis.
                canvas.drawText(MathUtils.stripZero(crossAxisX0, 1),
                        (crossAxisX0 + 10) * perCellSize, -perCellSize,
                        markNumberTextPaint);
            }
            if (crossAxisXPath1 != null) {
                canvas.drawText(MathUtils.stripZero(crossAxisX1, 1),
                        (crossAxisX1 + 10) * perCellSize, -perCellSize,
                        markNumberTextPaint);
            }
            if (crossAxisYPath0 != null) {
                // Placed one cell right of the vertical axis; y is negated for screen direction,
                // so y = 3 lands 3 cells above the axis, nudged a quarter cell down.
                canvas.drawText(MathUtils.stripZero(crossAxisY0, 1),
                        board.centerX() + perCellSize, -crossAxisY0 * perCellSize + (perCellSize / 4),
                        markNumberTextPaint);
            }
            if (crossAxisYPath1 != null) {
                canvas.drawText(MathUtils.stripZero(crossAxisY1, 1),
                        board.centerX() + perCellSize, -crossAxisY1 * perCellSize + (perCellSize / 4),
                        markNumberTextPaint);
            }
            canvas.restore();
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Consumes every touch event and reports a click on ACTION_UP through performClick.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Builds a filled triangle with its tip at (x1,y1): the base centre lies l back along the
         * segment, and the corners sit h to either side. For example, (0,0) to (10,0) with l=4 and
         * h=2 gives the base centre (6,0) and corners (6,-2) and (6,2).
         */
        private void drawTrangle(Canvas canvas, Paint paintLine,
                                 float x0, float y0, float x1, float y1,
                                 int l, int h) {
            float slopX = x1 - x0;
            float slopY = y1 - y0;
            double dis2 = slopX * slopX + slopY * slopY;
            try {
                float dis = (float) Math.sqrt(dis2);
                //点在原始一条边上
                float k = l / dis;
                float x2 = x1 - k * slopX;
                float y2 = y1 - k * slopY;

                float k1 = h / dis;
                Path trangle = new Path();
                trangle.moveTo(x1, y1);
                // Adding the perpendicular (slopY, -slopX) scaled by h/dis offsets the base centre
                // sideways by h, on one side here and on the other side in the next lineTo.
                trangle.lineTo(x2 + k1 * slopY, y2 - k1 * slopX);
                trangle.lineTo(x2 - k1 * slopY, y2 + k1 * slopX);
                trangle.close();
                canvas.drawPath(trangle, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
