/*
 * Shows an interactive plot of the curve y² = ax² + bx + c. Three seek bars set a, b and c in
 * steps of 0.1 between -10 and 10. Each user move of a bar stores the new coefficient in the
 * fragment's fields and calls redraw, which rebuilds the sampled curve points and the
 * axis-crossing markers in the inner GameView and rewrites the equation text. GameView can build
 * none of this until it has been laid out, so onViewCreated posts its init call, and onDraw paints
 * nothing until init sets initialized. Both axes span -10..10 over a 20 by 20 grid, so one unit
 * equals one cell.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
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
import com.mirevik.calc.practice.databinding.FragmentEquationsQuadraticY2Binding;

import java.util.ArrayList;
import java.util.List;

public class EquationsQuadraticY2Fragment extends Fragment {
    private static final String TAG = "EquationsQuadraticY2Fragment";
    FragmentEquationsQuadraticY2Binding binding;

    /**
     * Coefficients shared by the seek bar listeners, genEquation and GameView; once a bar has
     * moved, its value stays within -10..10 in steps of 0.1. The defaults give y² = x² - 8.
     */
    float a = 1;
    float b = 0;
    float c = -8;
    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;

    public EquationsQuadraticY2Fragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsQuadraticY2Binding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // Both actions from this menu resource are hidden, so none of its items appear.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_intro) {
            // Opens the intro screen and passes the raw resource id of the quadratic equations
            // lesson under the key introRawId.
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_print) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the right-hand side of the current equation into tvEquationRt. It skips zero terms,
     * leaves out a coefficient of 1 or -1 before x, and writes each later sign as " + " or " - "
     * followed by the absolute value. For a = 1, b = -2.5, c = -8 the text is y² = x² - 2.5x - 8;
     * for a = 0, b = 0, c = 3 it is y² = 3; with all three zero only 0 follows.
     */
    private void genEquation() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString annotate = new SpannableString("y2 = ");
        // Raises and shrinks the character at index 1, the 2 after y, so it reads as an exponent.
        annotate.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        annotate.setSpan(new RelativeSizeSpan(0.65f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(annotate);
        if (a != 0) {
            SpannableString annotate2 = new SpannableString("x2");
            annotate2.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            annotate2.setSpan(new RelativeSizeSpan(0.65f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Only a = 1 drops its number; any other nonzero a, negative ones included, is written
            // through stripZero with its own sign before x².
            if (a != 1) {
                builder.append(MathUtils.stripZero(a, 1));
            }
            builder.append(annotate2);
        }
        if (b != 0) {
            if (b > 0) {
                if (a != 0) {
                    builder.append(" + ");
                }
                if (b != 1) {
                    builder.append(MathUtils.stripZero(Math.abs(b), 1));
                }
                builder.append("x");
            } else {
                // A negative b that is the first term on the right gets a plain minus sign.
                builder.append(a != 0 ? " - " : "-");
                if (b != -1) {
                    builder.append(MathUtils.stripZero(Math.abs(b), 1));
                }
                builder.append("x");
            }
        }
        if (c != 0) {
            if (c > 0) {
                // A positive constant that is the first term gets no plus sign.
                if (a != 0 || b != 0) {
                    builder.append(" + ");
                }
            } else {
                builder.append(a != 0 || b != 0 ? " - " : "-");
            }
            builder.append(MathUtils.stripZero(Math.abs(c), 1));
        }
        if (a == 0 && b == 0 && c == 0) {
            builder.append("0");
        }
        binding.tvEquationRt.setText(builder);
    }

    /**
     * Recomputes all GameView geometry from the current coefficients, then the equation text.
     * createPath already requests a redraw, but the drawing runs later on the UI thread, so the
     * new markers are in place by then.
     */
    private void redraw() {
        gameView.createPath(a,b,c);
        gameView.getCrossAxisX(a,b,c);
        gameView.getCorssAxisY(a,b,c);
        genEquation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pixel sizes from dimension resources; dp16 pads GameView and dp8 is the radius of the
        // intercept markers drawn by GameView.
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);

        // GameView is created in code, so it needs an id before the ConstraintSet below can refer
        // to it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // Places GameView under the app bar across the full parent width. A width and height of 0
        // let the constraints size it, and ratio 1 makes it square, which init relies on when it
        // takes the cell size from the height alone. tvEquation is then moved below the view.
        ConstraintSet dynamicSet = new ConstraintSet();
        dynamicSet.clone(binding.constraintLayout);
        dynamicSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        dynamicSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        dynamicSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        dynamicSet.constrainHeight(gameView.getId(), 0);
        dynamicSet.constrainWidth(gameView.getId(), 0);
        dynamicSet.setDimensionRatio(gameView.getId(), "1");
        dynamicSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        dynamicSet.applyTo(binding.constraintLayout);

        // Seek bars map progress 0..200 to coefficients -10.0..10.0
        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // For example, progress 150 gives a = (150 - 100) / 10 = 5.0.
                    a = (progress - 100) / 10f;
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
                    b = (progress - 100) / 10f;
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
        binding.skC.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    c = (progress - 100) / 10f;
                    redraw();
                    binding.tvDigitalC.setText(MathUtils.stripZero(c, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // With state saving off, the framework does not restore old bar positions over the ones
        // set next from the fields.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        binding.skC.setSaveEnabled(false);
        // Converts each coefficient back to progress; c = -8 gives (int)(-80 + 100) = 20. These
        // calls report fromUser as false, so the listeners skip redraw, and genEquation is called
        // directly below.
        binding.skA.setProgress((int) (a * 10 + 100));
        binding.skB.setProgress((int) (b * 10 + 100));
        binding.skC.setProgress((int) (c * 10 + 100));
        binding.tvDigitalA.setText(MathUtils.stripZero(a, 1));
        binding.tvDigitalB.setText(MathUtils.stripZero(b, 1));
        binding.tvDigitalC.setText(MathUtils.stripZero(c, 1));
        // Fixed template for the general form; indices 1 and 7 are the two exponent digits, after
        // y and after x.
        SpannableString spannableString = new SpannableString("y2 = ax2 + bx + c");
        spannableString.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.65f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new SuperscriptSpan(), 7, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.65f), 7, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.tvEquation.setText(spannableString);
        genEquation();
        // init reads the view's width and height, which are known only after layout, so it is
        // posted to run later from the view's message queue.
        gameView.post(() -> gameView.init());
    }
    private GameView gameView;
    class GameView extends View {
        public GameView(Context context) {
            super(context);
        }

        /**
         * Set at the end of init; until then onDraw draws nothing, so points, paints and board are
         * not touched before they exist.
         */
        boolean initialized = false;
        /**
         * Builds the paints and geometry once the view has a size, then computes the curve and
         * markers for the current coefficients. board is the area inside the padding, with its
         * origin at its own top left. With an 800 px board each cell is 40 px and the label text
         * size is 24 px.
         */
        public void init() {
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1f);
            pathPaint = PaintUtils.createStrokePaint(Color.BLUE, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pointPaint = PaintUtils.createFillPaint(Color.BLUE);
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);
            perCellSize = board.height() / cellWidthCount;
            // baseLineY centers label text on a horizontal grid line, using a band one cell tall
            // around the current y = 0. baseLineX places text in the cell just below the x axis.
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);
            createPath(a, b,c);
            getCrossAxisX(a, b, c);
            getCorssAxisY(a, b,c);
            initialized = true;
            invalidate();
        }

        RectF board;
        private float crossAxisX1;
        private float crossAxisX0;
        float perCellSize;
        TextPaint markNumberTextPaint;
        float baseLineY;
        float baseLineX;
        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        /**
         * Grid cells per axis; the plotted range -10..10 is 20 units, so one unit per cell.
         */
        int cellHeightCount = 20;
        int cellWidthCount = 20;
        /**
         * Curve samples in pixels, relative to the board center with y pointing up; onDraw flips
         * the canvas to match.
         */
        List<PointF> points;
        Paint pathPaint;
        Paint pointPaint;

        // Samples y^2 = ax^2 + bx + c over x in [-10, 10], keeping both +y and -y branches
        private void createPath(float a, float b, float c) {
            // Steps x by 0.01, about 2000 samples. Where ax² + bx + c is negative there is no real
            // y, so that x is skipped and the curve shows a gap. With a = 1, b = 0, c = -8 and 40
            // px cells, x = 3 gives y² = 1, so (120, 40) and (120, -40) are added. A sample with
            // y² = 0 adds the same point twice.
            points = new ArrayList<>();
            for (float x = -10; x <= 10; x = x + 0.01f) {
                float y2 = a * x * x + b * x + c;
                if(y2 >= 0){
                    float y = (float) Math.sqrt(y2);
                    points.add(new PointF(x * perCellSize, y * perCellSize));
                    points.add(new PointF(x * perCellSize, -y * perCellSize));
                }
            }
            invalidate();
        }

        /**
         * Marker circles for the intercepts, in the same center-origin, y-up pixel coordinates as
         * points; a null path means that marker is not drawn.
         */
        private Path crossAxisXPath0, crossAxisXPath1;
        private Path crossAxisYPath0, crossAxisYPath1;
        Paint crossAxisXPaint,crossAxisYPaint;
        private float crossAxisY0;
        private float crossAxisY1;

        /**
         * Finds where the curve meets the x axis, the roots of ax² + bx + c = 0, by the quadratic
         * formula. For a = 1, b = 0, c = -8 the discriminant is 32 and the roots are about 2.83
         * and -2.83. For a = 0, b = 2, c = -4 both markers sit at x = 2. A double root puts both
         * circles at the same spot.
         */
        private void getCrossAxisX(float a,float b,float c) {
            float b24ac = b * b - 4 * a * c;
            // Real roots exist when the discriminant is not negative. When a = 0 the equation is
            // linear, and its single root -c / b is used for both markers.
            if(a != 0 ? b24ac >= 0 : b != 0) {
                // With a > 0, crossAxisX0 is the larger root; with a < 0 it is the smaller.
                crossAxisX0 = a != 0 ? (float) ((-b + Math.sqrt(b24ac)) / (a * 2)) : -c / b;
                crossAxisX1 = a != 0 ? (float) ((-b - Math.sqrt(b24ac)) / (a * 2)) : -c / b;
                crossAxisXPath0 = new Path();
                crossAxisXPath0.addCircle(crossAxisX0 * perCellSize, 0, dp8, Path.Direction.CCW);
                crossAxisXPath1 = new Path();
                crossAxisXPath1.addCircle(crossAxisX1 * perCellSize, 0, dp8, Path.Direction.CCW);
            }else {
                crossAxisXPath0 = null;
                crossAxisXPath1 = null;
            }
        }

        /**
         * Finds where the curve meets the y axis: at x = 0 the equation is y² = c, so y = ±√c,
         * marked only when c is positive. c = 4 gives markers at y = 2 and y = -2.
         */
        private void getCorssAxisY(float a,float b,float c) {
            if(c > 0) {
                crossAxisY0 = (float) (Math.sqrt(c));
                crossAxisY1 = (float) (-Math.sqrt(c));
                crossAxisYPath0 = new Path();
                crossAxisYPath1 = new Path();
                crossAxisYPath0.addCircle(0, crossAxisY0 * perCellSize, dp8, Path.Direction.CCW);
                crossAxisYPath1.addCircle(0, crossAxisY1 * perCellSize, dp8, Path.Direction.CCW);
            }else {
                crossAxisYPath0 = null;
                crossAxisYPath1 = null;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                // Everything below is drawn in board coordinates inside the padding.
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
                canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);
                canvas.save();
                canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);

                // The labels -10, -5, 5 and 10 sit in the cell under the x axis, centered on their
                // grid lines. Each loop step shifts the canvas right by one cell width, so 21
                // vertical lines are drawn in all.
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
                canvas.save();
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                // Horizontal lines run from the top (y = 10) down to the bottom (y = -10), with
                // labels half a cell left of the y axis. The 0 label is moved down half a cell so
                // it falls below the x axis instead of on it.
                canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);

                for (int i = 1; i <= cellHeightCount; i++) {
                    canvas.translate(0, perCellSize);
                    canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                    if (i == 5) {
                        canvas.drawText("5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                    } else if (i == 10) {
                        canvas.drawText("0", board.centerX() - perCellSize / 2f, baseLineY + perCellSize / 2, markNumberTextPaint);
                    } else if (i == 15) {
                        canvas.drawText("-5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                    } else if (i == 20) {
                        canvas.drawText("-10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                    }
                }
                canvas.restore();
                canvas.save();

                // Flip the y axis and move the origin to the board center
                canvas.scale(1f,-1f,board.centerX(), board.centerY());
                // The scale about the center maps y to 2·centerY - y, and this translate moves the
                // origin there, so a point (px, py) lands at (centerX + px, centerY - py). With 40
                // px cells, the sample (120, 40) is drawn 120 px right of and 40 px above the
                // center.
                canvas.translate(board.centerX(), board.centerY());
                for (PointF point : points) {
                    // Each sample is a dot of radius 2 px rather than part of a connected path, so
                    // separate branches are never joined by a line.
                    canvas.drawCircle(point.x, point.y, 2, pointPaint);
                }

                // Markers are filled circles of radius dp8 on the axes, drawn over the curve.
                if(crossAxisXPath0 != null){
                    canvas.drawPath(crossAxisXPath0, crossAxisXPaint);
                }

                if(crossAxisXPath1 != null){
                    canvas.drawPath(crossAxisXPath1, crossAxisXPaint);
                }

                if(crossAxisYPath0 != null){
                    canvas.drawPath(crossAxisYPath0, crossAxisYPaint);
                }

                if(crossAxisYPath1 !=null){
                    canvas.drawPath(crossAxisYPath1, crossAxisYPaint);
                }

                canvas.restore();

                canvas.save();
                // Labels are drawn without the flip so the text stays upright, with the origin at
                // the left end of the x axis. A root v is labeled at (v + 10) cells, the same spot
                // as its marker because the board is 20 cells wide, with the text one cell above
                // the axis. A y value v is labeled one cell right of the axis at -v cells, plus a
                // quarter cell, because canvas y grows downward.
                canvas.translate(0, board.centerY());
                if(crossAxisXPath0 != null){
                    canvas.drawText(MathUtils.stripZero(crossAxisX0, 1), (crossAxisX0 + 10) * perCellSize, -perCellSize, markNumberTextPaint);
                }
                if(crossAxisXPath1 != null){
                    canvas.drawText(MathUtils.stripZero(crossAxisX1, 1), (crossAxisX1 + 10) * perCellSize, -perCellSize, markNumberTextPaint);
                }
                if(crossAxisYPath0 != null){
                    canvas.drawText(MathUtils.stripZero(crossAxisY0, 1), board.centerX() + perCellSize, -crossAxisY0 * perCellSize + perCellSize/4, markNumberTextPaint);
                }

                if(crossAxisYPath1 != null){
                    canvas.drawText(MathUtils.stripZero(crossAxisY1, 1), board.centerX() + perCellSize, -crossAxisY1 * perCellSize + perCellSize/4, markNumberTextPaint);
                }
                canvas.restore();
                // Matches the save made before the padding translate.
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }

        private void drawTrangle(Canvas c, Paint paintLine, float x, float y, float left, float top, int indicatorWidth, int indicatorHeight) {
            try {
                float lineLength = (float) Math.sqrt((left - x) * (left - x) + (top - y) * (top - y));
                float scale = ((float) indicatorWidth) / lineLength;
                float bottom1X = left - scale * (left - x);
                float bottom1Y = top - scale * (top - y);
                Path path = new Path();
                path.moveTo(left, top);
                path.lineTo(bottom1X + (top - y) * (indicatorHeight / lineLength), bottom1Y - (indicatorHeight / lineLength) * (left - x));
                path.lineTo(bottom1X - (top - y) * (indicatorHeight / lineLength), bottom1Y + (indicatorHeight / lineLength) * (left - x));
                path.close();
                c.drawPath(path, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
