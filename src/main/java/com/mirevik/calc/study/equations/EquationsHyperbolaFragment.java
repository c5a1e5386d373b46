/*
 * Lets the user explore the two standard hyperbolas x²/a² − y²/b² = 1 and y²/b² − x²/a² = 1 on a
 * square grid that spans −10 to 10 on both axes. Two seek bars set a and b. Two checkboxes choose
 * which curves appear, and their labels are rendered as LaTeX through Markwon. Every change goes
 * through redraw(), which has the inner GameView rebuild its sampled curve points and the circles
 * marking where the chosen curves meet an axis, then repaint. GameView has to be initialized after
 * layout, because its board, paints and cell size come from its measured size.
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
import com.mirevik.calc.practice.databinding.FragmentEquationsHyperbolaBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that hosts the controls; the plotting view is built in code and inserted into the
 * binding's ConstraintLayout.
 */
public class EquationsHyperbolaFragment extends Fragment {
    private static final String TAG = "EquationsHyperbolaFragment";
    FragmentEquationsHyperbolaBinding binding;
    private Markwon markwon;
    private GameView gameView;
    /**
     * Parameters shared by the seek bar listeners and redraw(). A seek bar progress p maps to (p −
     * 100) / 10, so the default 3 matches progress 130 and progress 0 gives −10.
     */
    float a = 3, b = 3;
    private int dp8;
    private int dp16;
    private int dp32;
    private int dp48;
    private int dp64;
    private int dp4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**需要在 fragment 中独立设置 options menu */
        setHasOptionsMenu(true);
        // One Markwon instance renders the block LaTeX equations into both checkbox labels. The
        // plugin sizes formulas from the sp16 dimension, centers them, removes their padding and
        // draws them in blue.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp16),
                        getResources().getDimensionPixelSize(R.dimen.sp16),
                        builder -> {
                            builder.theme().blockHorizontalAlignment(ru.noties.jlatexmath.JLatexMathDrawable.ALIGN_CENTER);
                            builder.theme().padding(JLatexMathTheme.Padding.all(0));
                            builder.theme().textColor(Color.BLUE);
                            builder.inlinesEnabled(true);
                        }))
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned root.
        binding = FragmentEquationsHyperbolaBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Both entries of the shared menu are hidden below, so neither appears on this screen.
        inflater.inflate(R.menu.menu_print_intro, menu);
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The intro item opens IntroActivity with the raw lesson resource to show; the print item
        // is consumed with no further action.
        int item_id = item.getItemId();
        if (item_id == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        } else if (item_id == R.id.action_print) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters here: createPath runs before the intercept markers, and both read perCellSize,
     * so their results only make sense after GameView.init has measured the board. The intercept
     * helpers run only for checked curves and leave older paths in place otherwise, so onDraw
     * checks the boxes again to hide them.
     */
    private void redraw() {
        gameView.createPath(a, b);
        if (binding.cbType0.isChecked())
            gameView.getCrossAxisX(a, b);
        if (binding.cbType1.isChecked())
            gameView.getCorssAxisY(a, b);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);

        // The view is kept square. Zero width and height together with a "1" ratio let the
        // constraints size it to the full parent width below the app bar, and the first checkbox
        // is reattached beneath it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");

        set.connect(binding.cbType0.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        set.applyTo(binding.constraintLayout);

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls further down report fromUser as false, so they do
                // not redraw here.
                if (fromUser) {
                    // Example: progress 145 gives a = 4.5; the points are recomputed before the
                    // label text is updated.
                    a = (progress - 100) / 10.0f;
                    redraw();
                    binding.tvDigitalA.setText(MathUtils.stripZero(a, 1));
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
                    // Same mapping as for a, e.g. progress 70 gives b = −3.
                    b = (progress - 100) / 10.0f;
                    redraw();
                    binding.tvDigitalB.setText(MathUtils.stripZero(b, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // createPath already invalidates; this extra call also repaints after the intercept paths
        // change.
        binding.cbType0.setOnCheckedChangeListener((buttonView, isChecked) -> {
            redraw();
            gameView.invalidate();
        });
        binding.cbType1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            redraw();
            gameView.invalidate();
        });
        // Saved slider state is not restored, so after recreation the bars match the a and b
        // fields, which start again at 3.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        // Inverse of the listener mapping: 3 × 10 + 100 = 130.
        binding.skA.setProgress((int) (a * 10 + 100));
        binding.skB.setProgress((int) (b * 10 + 100));
        binding.tvDigitalA.setText(MathUtils.stripZero(a, 1));
        binding.tvDigitalB.setText(MathUtils.stripZero(b, 1));

        /**等待视图初始化完成再初始化*/
        gameView.post(()->gameView.init());

        // The $$ blocks are parsed as display math by the LaTeX plugin, so each checkbox label
        // shows its equation instead of raw text.
        markwon.setMarkdown(binding.cbType0, "$$\\frac{x^2}{a^2}-\\frac{y^2}{b^2}=1$$");
        markwon.setMarkdown(binding.cbType1, "$$\\frac{y^2}{b^2}-\\frac{x^2}{a^2}=1$$");

    }

    /**
     * Custom view that draws the grid, the sampled curve points and the intercept markers; nothing
     * is drawn until init has run.
     */
    class GameView extends View {

        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        Paint pathPaint;
        Paint pointPaint;
        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        RectF board;
        float perCellSize;

        TextPaint markNumberTextPaint;
        /**
         * 20 cells per side at one unit each give the visible range −10 to 10.
         */
        int cellWidthCount = 20;
        int cellHeightCount = 20;

        float baseLineX,baseLineY;
        /**
         * Set last in init, after the paints, the board and the points exist, so onDraw never
         * reads them as null.
         */
        boolean initialized = false;
        List<PointF> points;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Run through post so that getWidth and getHeight already hold laid-out values. board is
         * the padded drawing area in padding-relative coordinates, and the label text height is
         * 60% of a cell.
         */
        public void init() {
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED,
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1f);
            pathPaint = PaintUtils.createStrokePaint(Color.BLUE, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pointPaint = PaintUtils.createFillPaint(Color.BLUE);

            board = new RectF(
                    0,
                    0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());

            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 0.6f * board.width() / cellWidthCount);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);markNumberTextPaint.setFakeBoldText(true);
            // Uses the height with the horizontal cell count. The view is square with equal
            // padding, so both give the same cell size; an 800 px board gives 40 px per unit.
            perCellSize = board.height() / cellWidthCount;
            // baseLineY centers a label vertically on a horizontal grid line (a one-cell band
            // around 0). baseLineX puts the x labels in the cell just below the x axis.
            baseLineY = PaintUtils.getBaselineY(-perCellSize/2,perCellSize/2,markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY()+perCellSize, markNumberTextPaint);
            redraw();
            initialized = true;
            invalidate();
        }

        /**
         * Samples in math units and stores pixel offsets, mirrored for both branches. Sweeping x
         * alone misses the steep parts near the vertices, so a second sweep over y fills them in.
         */
        private void createPath(float a, float b) {
            points = new ArrayList<>();
            float px, py;
            float x, y;
            // x:[-10,10]
            {
                x = -10;
                while (x <= 10) {
                    if (binding.cbType0.isChecked()) {
                        // For |x| < |a| the radicand is negative and Math.sqrt returns NaN; those
                        // points are still added. Example with a = b = 3 and x = 5: y = sqrt(9 ·
                        // (25/9 − 1)) = 4, giving (5, ±4).
                        y = (float) Math.sqrt(b * b * (x * x / (a * a) - 1));
                        px = x * perCellSize;
                        py = y * perCellSize;
                        points.add(new PointF(px, py));
                        py = -y * perCellSize;
                        points.add(new PointF(px, py));
                    }
                    if (binding.cbType1.isChecked()) {
                        // y² = b²(1 + x²/a²) from the second equation is defined for every x, so
                        // this curve adds two points at each step.
                        y = (float) Math.sqrt(b * b * (x * x / (a * a) + 1));
                        px = x * perCellSize;
                        py = y * perCellSize;
                        points.add(new PointF(px, py));
                        py = -y * perCellSize;
                        points.add(new PointF(px, py));
                    }
                    // Float steps build up rounding, so the last sample lands near 10 but not
                    // exactly on it, after about 201 iterations.
                    x += 0.1f;
                }
            }

            // y:[-10,10]
            {
                y = -10;
                while (y <= 10) {
                    if (binding.cbType0.isChecked()) {
                        // The first equation solved for x, x² = a²(y²/b² + 1), is always defined;
                        // it is mirrored to ±x for both branches.
                        x = (float) Math.sqrt(a * a * (y * y / (b * b) + 1));
                        px = x * perCellSize;
                        py = y * perCellSize;
                        points.add(new PointF(px, py));
                        px = -x * perCellSize;
                        points.add(new PointF(px, py));
                    }
                    if (binding.cbType1.isChecked()) {
                        // Defined only for |y| ≥ |b|; otherwise the result is NaN, as in the x
                        // sweep.
                        x = (float) Math.sqrt(a * a * (y * y / (b * b) - 1));
                        px = x * perCellSize;
                        py = y * perCellSize;
                        points.add(new PointF(px, py));
                        px = -x * perCellSize;
                        points.add(new PointF(px, py));
                    }
                    // Half the x step, giving about 401 samples along y.
                    y += 0.05f;
                }
            }

            invalidate();
        }

        private float crossAxisX0,crossAxisX1,crossAxisY0,crossAxisY1;
        private Path crossAxisXPath0,crossAxisXPath1,crossAxisYPath0,crossAxisYPath1;
        /**
         * The first hyperbola's vertices lie at (±a, 0). Each gets a circle of radius dp8 in the
         * flipped math frame that onDraw sets up; with a = 3 and 40 px cells they sit at x = ±120.
         */
        private void getCrossAxisX(float a, float b){
            if(binding.cbType0.isChecked()){
                crossAxisX0 = -a;crossAxisX1 = a;
                crossAxisXPath0 = new Path();
                crossAxisXPath0.addCircle(crossAxisX0*perCellSize,0,dp8,Path.Direction.CCW);
                crossAxisXPath1 = new Path();
                crossAxisXPath1.addCircle(crossAxisX1*perCellSize,0,dp8,Path.Direction.CCW);
            } else {
                crossAxisXPath0 = null;
                crossAxisXPath1 = null;
            }
        }
        /**
         * The second hyperbola's vertices are (0, ±b), stored with +b first.
         */
        private void getCorssAxisY(float a, float b){
            if (binding.cbType1.isChecked()){
                crossAxisY0 = b;crossAxisY1 = -b;
                crossAxisYPath0 = new Path();
                crossAxisYPath1 = new Path();
                crossAxisYPath0.addCircle(0,crossAxisY0*perCellSize,dp8, Path.Direction.CCW);
                crossAxisYPath1.addCircle(0,crossAxisY1*perCellSize,dp8, Path.Direction.CCW);
            } else {
                crossAxisYPath0 = null;
                crossAxisYPath1 = null;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) return;
            canvas.save();
            // Everything below is drawn relative to the top-left corner of the padded board.
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);
            // mark for x
            canvas.save();
            // The first vertical line and the −10 label sit at the left edge. Each pass then moves
            // one cell right, labelling −5, 5 and 10 at cells 5, 15 and 20.
            canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
            canvas.drawText("-10", 0, baseLineX, markNumberTextPaint);
            int i = 1;
            while (i <= cellWidthCount) {
                canvas.translate(board.width() / cellWidthCount, 0);
                canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                if (i == 5) {
                    canvas.drawText("-5", 0, baseLineX, markNumberTextPaint);
                } else if (i == 15) {
                    canvas.drawText("5", 0, baseLineX, markNumberTextPaint);
                } else if (i == 20) {
                    canvas.drawText("10", 0, baseLineX, markNumberTextPaint);
                }
                i += 1;
            }
            canvas.restore();
            // mark for y
            canvas.save();
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            // Rows run from the top: 10 at row 0 down to −10 at row 20. Labels sit half a cell
            // left of the y axis, and 0 is moved down another half cell so it clears the x axis.
            canvas.drawText("10", board.centerX()-perCellSize/2,baseLineY, markNumberTextPaint);
            i = 1;
            while (i <= cellHeightCount) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                if (i == 5) {
                    canvas.drawText("5", board.centerX()-perCellSize/2,baseLineY, markNumberTextPaint);
                } else if (i == 10) {
                    canvas.drawText("0", board.centerX()-perCellSize/2,baseLineY+perCellSize/2, markNumberTextPaint);
                } else if (i == 15) {
                    canvas.drawText("-5", board.centerX()-perCellSize/2,baseLineY, markNumberTextPaint);
                } else if (i == 20) {
                    canvas.drawText("-10", board.centerX()-perCellSize/2,baseLineY, markNumberTextPaint);
                }
                i += 1;
            }
            canvas.restore();
            //平面直角坐标系   将中心作为坐标原点
            canvas.save();
            // Mirroring about the board center and then translating to it puts the origin at the
            // center with y pointing up: a point (px, py) lands at screen (cx + px, cy − py).
            canvas.scale(1, -1, board.centerX(), board.centerY());
            canvas.translate(board.centerX(), board.centerY());
            for (PointF pointF : points) {
                // The curve is drawn as separate 2 px dots, not as a connected path.
                canvas.drawCircle(pointF.x,pointF.y,2,pointPaint);
            }
            // The checkbox is checked again because redraw leaves old intercept paths in place
            // when a box is unchecked.
            if (binding.cbType0.isChecked()){
                if (crossAxisXPath0!=null)
                    canvas.drawPath(crossAxisXPath0,crossAxisXPaint);
                if (crossAxisXPath1!=null)
                    canvas.drawPath(crossAxisXPath1,crossAxisXPaint);
            }
            if (binding.cbType1.isChecked()){
                if (crossAxisYPath0!=null)
                    canvas.drawPath(crossAxisYPath0,crossAxisYPaint);
                if (crossAxisYPath1!=null)
                    canvas.drawPath(crossAxisYPath1,crossAxisYPaint);
            }
            canvas.restore();
            //保证文字水平方向
            canvas.save();
            // Unflipped frame with y = 0 on the x axis, so the text stays upright; the label
            // positions are converted from math units by hand.
            canvas.translate(0,board.centerY());
            if(binding.cbType0.isChecked()){
                if(crossAxisXPath0 !=null) {
                    // Adding 10 cells maps math x to board x, e.g. a = 3 lands 13 cells from the
                    // left edge; the label sits one cell above the axis.
                    canvas.drawText(MathUtils.stripZero(crossAxisX0,1),(crossAxisX0+10)*perCellSize,-perCellSize,markNumberTextPaint);
                }
                if(crossAxisXPath1 !=null){
                    canvas.drawText(MathUtils.stripZero(crossAxisX1,1),(crossAxisX1+10)*perCellSize,-perCellSize,markNumberTextPaint);
                }
            }
            {
                if(binding.cbType1.isChecked()) {
                    if(crossAxisYPath0!=null) {
                        // Screen y runs down, so the value is negated. The label sits one cell
                        // right of the y axis and a quarter cell lower, level with its marker.
                        canvas.drawText(MathUtils.stripZero(crossAxisY0,1), board.centerX()+perCellSize,-crossAxisY0*perCellSize+perCellSize/4,markNumberTextPaint);
                    }
                    if (crossAxisYPath1!=null) {
                        canvas.drawText(MathUtils.stripZero(crossAxisY1,1), board.centerX()+perCellSize,-crossAxisY1*perCellSize+perCellSize/4,markNumberTextPaint);
                    }
                }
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
            // Every event is consumed, and a finished touch is reported as a click so that click
            // handling for accessibility still runs.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Draws a triangle with its tip at (dx, dy), pointing along the segment from (sx, sy). The
         * center of its base lies length pixels back along the segment, and the base reaches
         * bottom pixels to each side along the unit normal. Example: s = (0, 0), d = (10, 0),
         * length 4, bottom 2 gives the vertices (10, 0), (6, −2) and (6, 2).
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float sx, float sy, float dx, float dy, int length, int bottom) {
            float lenSquare = (dx - sx) * (dx - sx) + (dy - sy) * (dy - sy);
            try {
                // When the two points coincide, d is 0 and float division gives infinite or NaN
                // coordinates rather than an exception.
                float d = (float) Math.sqrt(lenSquare);
                float mid_length = length / d;
                float mid_x = dx - mid_length * (dx - sx);
                float mid_y = dy - mid_length * (dy - sy);
                Path path = new Path();
                path.moveTo(dx, dy);
                // ((dy − sy)/d, −(dx − sx)/d) is the unit normal to the segment, so these two
                // lines place the base corners symmetrically about mid.
                path.lineTo(mid_x + bottom * (dy - sy) / d, mid_y - bottom * (dx - sx) / d);
                path.lineTo(mid_x - bottom * (dy - sy) / d, mid_y + bottom * (dx - sx) / d);
                path.close();
                canvas.drawPath(path, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
