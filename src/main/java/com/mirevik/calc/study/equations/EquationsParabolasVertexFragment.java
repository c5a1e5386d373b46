/*
 * Plots the parabola y = a(x-h)^2 + k and lets three seek bars change it. The fields a, b and c
 * are passed to the inner view as a, h and k. On each user move of a bar, the fragment maps the
 * progress to a value, calls redraw to rebuild the curve and its markers, and updates that bar's
 * readout. The view draws a 20 by 20 grid covering -10 to 10 on both axes. It flips y so that math
 * coordinates point upward, and marks the x-axis crossings, the y-intercept and the vertex (b, c).
 * The view is sized from getWidth and getHeight, so its init waits on post, and onDraw draws
 * nothing until init has run.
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
import android.text.SpannableString;
import android.text.Spanned;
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
import com.mirevik.calc.practice.databinding.FragmentEquationsParabolasVertexBinding;

import java.text.MessageFormat;

public class EquationsParabolasVertexFragment extends Fragment {

    private final static String TAG = "EquationsParabolasVertexFragment";

    /**
     * Assigned in onCreateView and read in onViewCreated, so it is only valid between those
     * callbacks and the view's destruction.
     */
    FragmentEquationsParabolasVertexBinding binding;

    /**
     * b acts as the horizontal shift h and c as the vertical shift k, so the defaults give y =
     * (x-1)^2 with its vertex at (1, 0).
     */
    float a = 1, b = 1, c = 0;
    private GameView gameView;
    /**
     * Pixel sizes are read once in onViewCreated; dp16 pads the graph view and dp8 is the radius
     * of every marker circle.
     */
    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsParabolasVertexBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // The print entry from the shared menu is hidden; its branch in onOptionsItemSelected only
        // consumes the event.
        menu.findItem(R.id.action_print).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            // IntroActivity receives the raw resource id of the quadratic equations lesson under
            // the "introRawId" extra.
            intent.putExtra("introRawId", com.mirevik.calc.practice.R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        }
        if (itemId == R.id.action_print) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the curve path, then both marker sets, from the current fields; createPath's
     * invalidate only schedules a draw, so the markers are already updated when onDraw runs.
     */
    private void redraw() {
        gameView.createPath(a, b, c);
        gameView.getCrossAxisX(a, b, c);
        gameView.getCorssAxisY(a, b, c);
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


        // The view is built in code and given an id so that the ConstraintSet below can refer to
        // it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the layout's existing constraints, so applyTo keeps them and only adds
        // the ones set here.
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Both sides use MATCH_CONSTRAINT together with a "1" ratio, which makes the view a square
        // whose width comes from the parent edges; onDraw depends on this because x and y share
        // one cell size.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        // Moves the equation text below the graph so the two do not overlap.
        constraintSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);

        constraintSet.applyTo(binding.constraintLayout);
        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls report fromUser as false, so the initial setup
                // below does not call redraw before the view has been initialized.
                if (fromUser) {
                    // Progress p maps to (p - 100) / 10, so 100 gives 0, 115 gives 1.5 and 0 gives
                    // -10.
                    a = ((float) progress - 100) / 10;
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
                    b = ((float) progress - 100) / 10;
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
                    c = ((float) progress - 100) / 10;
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
        // With state saving off, the framework does not restore old bar positions, so the bars
        // stay consistent with the fields written next.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        binding.skC.setSaveEnabled(false);
        // Inverse of the listener mapping: a = 1 gives 1 * 10 + 100 = 110, and the int cast
        // truncates any fraction.
        binding.skA.setProgress((int) (a * 10 + 100));
        binding.skB.setProgress((int) (b * 10 + 100));
        binding.skC.setProgress((int) (c * 10 + 100));
        binding.tvDigitalA.setText(MathUtils.stripZero(a, 1));
        binding.tvDigitalB.setText(MathUtils.stripZero(b, 1));
        binding.tvDigitalC.setText(MathUtils.stripZero(c, 1));
        SpannableString spannableString = new SpannableString("y = a(x-h)2 + k");
        // Index 10 is the "2" in "y = a(x-h)2 + k", so only that digit is raised and shrunk to 70
        // percent as an exponent.
        spannableString.setSpan(new SuperscriptSpan(), 10, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 10, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvEquation.setText(spannableString);
        // init is queued to run later on the UI thread, when the view has normally been measured,
        // because it derives the board and cell size from the view's width and height.
        gameView.post(()->{
            gameView.init();
        });
    }

    /**
     * Square graph view whose drawing state is built by init and kept current by the fragment
     * through createPath, getCrossAxisX and getCorssAxisY.
     */
    class GameView extends View {

        Paint pathPaint;
        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        /**
         * Drawing area inside the padding, with its origin at the top-left; onDraw shifts the
         * canvas by the padding before using it.
         */
        RectF board;
        float baseLineY;
        float baseLineX;
        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        TextPaint markNumberTextPaint;
        Path path;
        boolean initialized = false;
        int cellHeightCount = 20;
        int cellWidthCount = 20;
        /**
         * Pixels per graph unit, for example 20 on a 400 px board, because the 20 cells span -10
         * to 10.
         */
        float perCellSize;
        Paint topPaint;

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
            // The board excludes the padding, so its width and height are the usable drawing size.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            // Label text is 60 percent of one cell's width.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);
            // The board's height is divided by the column count; this matches the width only
            // because the view is kept square.
            perCellSize = board.height() / cellWidthCount;
            // baseLineY centres text in a one-cell band around a horizontal grid line, and
            // baseLineX centres it in the cell just below the x-axis.
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);
            createPath(a, b, c);
            getCrossAxisX(a, b, c);
            getCorssAxisY(a, b, c);
            // The flag is set only after every paint, path and measurement exists, because onDraw
            // reads them all.
            initialized = true;
            invalidate();
        }

        /**
         * The path is in graph units times perCellSize with its origin at the board centre and y
         * up. onDraw supplies the flip and centring. x is sampled from -10 to 10 in steps of 0.1,
         * roughly 200 line segments.
         */
        private void createPath(float a, float h, float k) {
            if (path == null) {
                path = new Path();
            }
            path.reset();
            final float startX = -10f;
            // With the defaults a = 1, h = 1, k = 0, the start point is x = -10, y = 121 cells,
            // far above the visible grid.
            path.moveTo(perCellSize * startX, perCellSize * (a * (startX - h) * (startX - h) + k));
            for (float x = -10f; x <= 10f; x += 0.1f) {
                path.lineTo(perCellSize * (x), perCellSize * (a * (x - h) * (x - h) + k));
            }
            invalidate();
        }

        private Path crossAxisXPath0, crossAxisXPath1;
        private float crossAxisX0, crossAxisX1;
        private float crossAxisY0;
        private Path crossAxisYPath0;

        // Roots of a(x-h)^2+k via the quadratic formula; no markers when there are no two real roots
        private void getCrossAxisX(float a, float h, float k) {
            // Expanding a(x-h)^2 + k gives a*x^2 - 2ah*x + (ah^2 + k), so v is the linear
            // coefficient and v1 is the discriminant.
            final float v = -2 * a * h;
            final float v1 = v * v - 4 * a * (a * h * h + k);

            // Example: a = 1, h = 1, k = -4 gives v = -2 and v1 = 4 + 12 = 16, so the roots are 3
            // and -1. When a is 0, v1 is 0, so this branch also avoids dividing by 2a.
            if (v1 > 0) {
                crossAxisX0 = (float) ((-v + Math.sqrt(v1)) / (2 * a));
                crossAxisX1 = (float) ((-v - Math.sqrt(v1)) / (2 * a));
                crossAxisXPath0 = new Path();
                // Each circle sits on the x-axis in the centred, flipped frame, at the root times
                // the cell size.
                crossAxisXPath0.addCircle(crossAxisX0 * perCellSize, 0f, dp8, Path.Direction.CCW);
                crossAxisXPath1 = new Path();
                crossAxisXPath1.addCircle(crossAxisX1 * perCellSize, 0f, dp8, Path.Direction.CCW);
            } else {
                crossAxisXPath0 = null;
                crossAxisXPath1 = null;
            }
        }

        private void getCorssAxisY(float a, float h, float k) {
            // At x = 0 the curve's value is a*h^2 + k, for example 1 with the defaults, so this
            // marker path is always created and always drawn.
            crossAxisY0 = a * h * h + k;
            crossAxisYPath0 = new Path();
            crossAxisYPath0.addCircle(0f, crossAxisY0 * perCellSize, dp8, Path.Direction.CCW);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            // From here on, board coordinates apply, with the padding already accounted for.
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);

            // Vertical grid lines step one cell right at a time from the left edge, which is x =
            // -10. Steps 5, 15 and 20 get the labels -5, 5 and 10, drawn in the cell below the
            // x-axis.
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

            // Horizontal lines step down from the top edge, which is y = 10. Step 10 is the
            // x-axis, and its "0" is dropped half a cell so it does not sit on the line.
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
            // Mirroring about the centre and then moving the origin to the centre lets the paths,
            // which are built with y up, land in the right place.
            canvas.scale(1, -1, board.centerX(), board.centerY());


            canvas.translate(board.centerX(), board.centerY());
            if (path != null) {
                canvas.drawPath(path, pathPaint);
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


            // The vertex of a(x-h)^2 + k is (h, k), that is (b, c), so this circle marks the
            // vertex without any computation.
            canvas.drawCircle(b * perCellSize, c * perCellSize, dp8, topPaint);

            canvas.restore();
            // Labels are drawn unflipped, so text stays upright. The origin is at the left end of
            // the x-axis, a graph x maps to (10 + x) cells, and a graph y maps to -y cells. A root
            // at 3 is labelled 13 cells in, one cell above the axis.
            canvas.save();
            canvas.translate(0, board.centerY());
            if (crossAxisXPath0 != null) {
                canvas.drawText(MathUtils.stripZero(crossAxisX0, 1), (10 + crossAxisX0) * perCellSize, -perCellSize, markNumberTextPaint);
            }
            if (crossAxisXPath1 != null) {
                canvas.drawText(MathUtils.stripZero(crossAxisX1, 1), (10 + crossAxisX1) * perCellSize, -perCellSize, markNumberTextPaint);
            }
            if (crossAxisYPath0 != null) {
                canvas.drawText(MathUtils.stripZero(crossAxisY0, 1), board.centerX() + perCellSize, -crossAxisY0 * perCellSize + perCellSize / 4, markNumberTextPaint);
            }
            // The vertex label shows (b, c) one cell below the vertex marker.
            canvas.drawText(MessageFormat.format("({0},{1})", MathUtils.stripZero(b, 1), MathUtils.stripZero(c, 1)), board.centerX() + b * perCellSize, -c * perCellSize + perCellSize, markNumberTextPaint);
            canvas.restore();

            // Matches the save made right after the initialized check and removes the padding
            // shift.
            canvas.restore();

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Returning true keeps the rest of each gesture coming to this view, and a click is
         * reported on ACTION_UP through performClick.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {

                performClick();

            }
            return true;
        }

        /**
         * Draws a filled triangle whose tip is at (s2, e2), pointing along the direction from (s1,
         * e1). Its base centre lies triangleHeight back along that direction, with corners
         * triangleBase to each side. Example: from (0,0) to (10,0) with height 4 and base 3, the
         * corners are (6,-3) and (6,3).
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float s1, float e1, float s2, float e2, int triangleHeight, int triangleBase) {
            float deltaX = s2 - s1;
            float deltaY = e2 - e1;

            try {
                float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                // When both points coincide, distance is 0 and float division yields NaN or
                // infinity instead of throwing.
                float direX = deltaX / distance;
                float direY = deltaY / distance;
                float cx = s2 - triangleHeight * direX;
                float cy = e2 - triangleHeight * direY;
                Path path = new Path();
                path.moveTo(s2, e2);
                path.lineTo(cx + triangleBase / distance * deltaY,
                        cy - triangleBase / distance * deltaX);
                path.lineTo(cx - triangleBase / distance * deltaY,
                        cy + triangleBase / distance * deltaX);
                path.close();
                canvas.drawPath(path, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
