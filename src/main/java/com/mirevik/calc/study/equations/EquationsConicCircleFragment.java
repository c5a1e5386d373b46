/*
 * Lets the user explore the circle (x-a)²+(y-b)²=r² on a square grid from -10 to 10. Three seek
 * bars set the shared fields a, b and c (the radius) in steps of 0.1, and each change calls
 * redraw. redraw rebuilds the inner view's circle path and the markers where the circle meets each
 * axis. The inner view is added in code below the app bar and initialised only after layout. It
 * then draws axes, grid, circle, centre and intercept labels in grid units scaled by the size of
 * one cell.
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
import android.text.Spannable;
import android.text.SpannableString;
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
import com.mirevik.calc.practice.databinding.FragmentEquationsConicCircleBinding;

import java.text.MessageFormat;

public class EquationsConicCircleFragment extends Fragment {

    private static final String TAG = "EquationsConicCircleFragment";
    /**
     * Centre (a, b) and radius c, in grid units. The slider handlers write them and the drawing
     * view reads them directly. A negative c draws the same circle as its absolute value.
     */
    float a = 0, b = 0, c = 2;

    FragmentEquationsConicCircleBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for this fragment's onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsConicCircleBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // Both items of the inflated menu are hidden here.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Opens the intro screen, passing the quadratic-equations lesson raw resource id as the
        // "introRawId" extra.
        if (id == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_print) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Recomputes everything the view draws from the current a, b and c. createPath invalidates the
     * view, so the next frame also picks up the intercept paths rebuilt on the following two
     * lines.
     */
    private void redraw(){
        gameView.createPath(a, b, c);
        gameView.getCrossAxisX(a, b, c);
        gameView.getCorssAxisY(a, b, c);
    }

    /**
     * Pixel sizes resolved once in onViewCreated. dp16 pads the drawing view, and dp8 is the
     * radius of the centre and intercept dots.
     */
    private int dp4, dp8, dp16, dp32, dp48, dp64;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);

        // Created in code rather than in the layout, so it needs an id before ConstraintSet can
        // refer to it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);

        binding.constraintLayout.addView(gameView);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Zero width and height mean "match constraints". With ratio "1" the view spans the
        // parent's width and its height equals that width, giving the square board the drawing
        // relies on.
        set.constrainHeight(gameView.getId(),0);
        set.constrainWidth(gameView.getId(),0);
        set.setDimensionRatio(gameView.getId(),"1");
        // Moves the equation text to sit directly under the drawing view.
        set.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        set.applyTo(binding.constraintLayout);

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress to tenths around a midpoint of 100: progress 125 gives 2.5,
                    // 100 gives 0 and 85 gives -1.5. The b and c handlers use the same mapping.
                    a = (progress- 100.f) / 10;
                    redraw();
                    binding.tvDigitalA.setText(MathUtils.stripZero(a,1));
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
                    b = (progress - 100) / 10.f;
                    redraw();
                    binding.tvDigitalB.setText(MathUtils.stripZero(b,1));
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
                    c = (progress-100) / 10.f;
                    redraw();
                    binding.tvDigitalC.setText(MathUtils.stripZero(c,1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // With saving off, the seek bars cannot restore a stored position over the values set from
        // a, b and c just below.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        binding.skC.setSaveEnabled(false);
        // Inverse of the handler mapping: c = 2 gives progress 120. These calls are not from the
        // user, so the handlers leave the fields unchanged.
        binding.skA.setProgress((int) (a * 10+100));
        binding.skB.setProgress((int) (b * 10+100));
        binding.skC.setProgress((int) (c * 10+100));

        binding.tvDigitalA.setText(MathUtils.stripZero(a,1));
        binding.tvDigitalB.setText(MathUtils.stripZero(b,1));
        binding.tvDigitalC.setText(MathUtils.stripZero(c,1));

        // The spans below mark the three "2" characters, at indexes 5, 12 and 15, as superscript
        // at 70% size, so they read as squares.
        SpannableString spannableString = new SpannableString("(x-a)2+(y-b)2=r2");
        spannableString.setSpan(new SuperscriptSpan(), 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SuperscriptSpan(), 12, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 12, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SuperscriptSpan(), 15, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 15, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.tvEquation.setText(spannableString);
        // Deferred until after layout, because init sizes the board from getWidth and getHeight,
        // which are zero before the view is measured.
        gameView.post(() -> gameView.init());
    }


    /**
     * Square plot drawn in two coordinate systems. The grid and labels use screen coordinates. The
     * circle and dots use a flipped system with its origin at the board centre and y pointing up.
     * One grid unit equals perCellSize pixels.
     */
    class GameView extends View {

        /**
         * Until init sets the paints, board and paths, onDraw draws nothing.
         */
        boolean initialized = false;
        Paint coordinateAxisLinePaint;//坐标轴画笔
        Paint coordinateMarkLinePaint;//坐标轴刻度画笔

        TextPaint markNumberTextPaint;//坐标轴刻度数字画笔

        int cellWidthCount = 20;
        int cellHeightCount = 20;
        /**
         * Content area with the padding removed, in coordinates that start at the padding corner.
         */
        RectF board;
        float perCellSize;
        float baseLineY;
        float baseLineX;
        Paint topPaint;
        Paint pathPaint;

        Path path;

        Paint crossAxisXPaint;
        Paint crossAxisYPaint;

        /**
         * Axis intercepts in grid units. Each value is meaningful only while its matching path
         * below is non-null, and onDraw checks the path before using it.
         */
        private float crossAxisX0;
        private float crossAxisX1;
        private float crossAxisY0;
        private float crossAxisY1;
        private Path crossAxisXPath0;
        private Path crossAxisXPath1;
        private Path crossAxisYPath0;
        private Path crossAxisYPath1;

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
            board = new RectF(0f, 0f, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);

            // Pixels per grid unit: a 400-pixel board gives 20, so -10..10 spans the board. The
            // height is divided by the width count because the view is square.
            perCellSize = board.height() / cellWidthCount;
            // Baseline for y-axis labels, taken from a one-cell band centred on a grid line.
            // baseLineX uses the one-cell band just below the horizontal axis for x-axis labels.
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);
            baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);

            createPath(a,b,c);
            getCrossAxisX(a,b,c);
            getCorssAxisY(a,b,c);
            initialized = true;
            invalidate();
        }

        /**
         * The radius uses the absolute value of r. Centre and radius are converted to pixels
         * relative to the board centre, for drawing in the flipped system.
         */
        private void createPath(float a, float b, float r) {
           if(path ==null) {
                path = new Path();
            }else{
                path.reset();
            }
            path.addCircle(a * perCellSize, b * perCellSize, Math.abs(r) * perCellSize, Path.Direction.CCW);
            invalidate();
        }

        /**
         * Setting y = 0 gives x = a ± √(r² − b²). There are two points when |b| < |r| and one
         * tangent point when they are equal. Otherwise both paths are cleared, so nothing is
         * drawn. Example: a = 1, b = 0, r = 2 gives -1 and 3, while a = 1, b = 2, r = 2 gives one
         * point at x = 1.
         */
        private void getCrossAxisX(float a, float b, float r) {
            if (Math.abs(b) < Math.abs(r)) {
                crossAxisX0 = (float) (a - Math.sqrt(r * r -b*b));
                crossAxisX1 = (float) (a + Math.sqrt(r * r -b*b));
                crossAxisXPath0 = new Path();
                crossAxisXPath1 = new Path();
                crossAxisXPath0.addCircle(crossAxisX0 * perCellSize, 0, dp8, Path.Direction.CCW);
                crossAxisXPath1.addCircle(crossAxisX1 * perCellSize, 0, dp8, Path.Direction.CCW);
            } else if (Math.abs(b) == Math.abs(r)) {
                crossAxisX0 = (float) (a - Math.sqrt(r * r -b*b));
                crossAxisXPath0 = new Path();
                crossAxisXPath0.addCircle(crossAxisX0 * perCellSize, 0, dp8, Path.Direction.CCW);
                crossAxisXPath1 = null;
            } else {
                crossAxisXPath0 = null;
                crossAxisXPath1 = null;
            }
        }

        /**
         * Setting x = 0 gives y = b ± √(r² − a²). Example: a = 0, b = 1, r = 2 gives -1 and 3. In
         * the tangent case the square root is zero, so the single point sits at y = b.
         */
        private void getCorssAxisY(float a, float b, float r) {
            if(Math.abs(a) < Math.abs(r)){
                crossAxisY0 = (float) (b - Math.sqrt(r * r -a*a));
                crossAxisY1 = (float) (b + Math.sqrt(r * r -a*a));
                crossAxisYPath0 = new Path();
                crossAxisYPath1 = new Path();
                crossAxisYPath0.addCircle(0, crossAxisY0 * perCellSize, dp8, Path.Direction.CCW);
                crossAxisYPath1.addCircle(0, crossAxisY1 * perCellSize, dp8, Path.Direction.CCW);
            }else if(Math.abs(a) == Math.abs(r)){
                crossAxisY0 =  (float)(b + Math.sqrt(r * r -a*a));
                crossAxisYPath0 = new Path();
                crossAxisYPath0.addCircle(0, crossAxisY0 * perCellSize, dp8, Path.Direction.CCW);
                crossAxisYPath1 = null;
            }else{
                crossAxisYPath0 = null;
                crossAxisYPath1 = null;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            // From here on (0,0) is the top-left of the board, inside the padding.
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);
            //绘制横轴刻度
            canvas.save();
            // Vertical grid lines step one cell width to the right each time, 21 lines from the
            // left edge. The labels -10, -5, 5 and 10 sit at steps 0, 5, 15 and 20, just under the
            // horizontal axis.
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
            //绘制纵轴刻度
            canvas.save();
            // Horizontal lines step down one cell at a time from the top, so labels run from 10 at
            // the top to -10 at the bottom. Labels sit half a cell left of the vertical axis, and
            // the 0 label is pushed a further half cell down.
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

            // Flips y around the centre, then moves the origin there. A grid point (x, y) lands at
            // (centreX + x·cell, centreY − y·cell), so positive y points up. Example: (0, 1) is
            // one cell above the centre.
            canvas.scale(1,-1,board.centerX(),board.centerY());

            canvas.translate(board.centerX(), board.centerY());
            if(path!=null) {
                canvas.drawPath(path, pathPaint);
            }
            if(crossAxisXPath0!=null) {
                canvas.drawPath(crossAxisXPath0,crossAxisXPaint);
            }
            if(crossAxisXPath1!=null) {
                canvas.drawPath(crossAxisXPath1,crossAxisXPaint);
            }
            if(crossAxisYPath0!=null) {
                canvas.drawPath(crossAxisYPath0,crossAxisYPaint);
            }
            if(crossAxisYPath1!=null) {
                canvas.drawPath(crossAxisYPath1,crossAxisYPaint);
            }

            // Dot marking the circle's centre (a, b).
            canvas.drawCircle(a * perCellSize, b * perCellSize, dp8, topPaint);
            canvas.restore();

            /*
             *  标注坐标刻度
             */
            canvas.save();
            // Labels are drawn unflipped so the text stays upright. The origin here is the left
            // end of the horizontal axis, which is why y values are negated below.
            canvas.translate(0, board.centerY());
            if(crossAxisXPath0!=null){
                // Shifts the -10..10 range to 0..20 cells from the left edge: an intercept at -2
                // is labelled 8 cells in, one cell above the axis.
                canvas.drawText(MathUtils.stripZero(crossAxisX0,1), (crossAxisX0 + 10) * perCellSize, - perCellSize, markNumberTextPaint);
            }
            if(crossAxisXPath1!=null){
                canvas.drawText(MathUtils.stripZero(crossAxisX1,1), (crossAxisX1 + 10) * perCellSize, - perCellSize, markNumberTextPaint);
            }
            if(crossAxisYPath0!=null){
                // Placed one cell right of the vertical axis, at the intercept's height, nudged a
                // quarter cell down.
                canvas.drawText(MathUtils.stripZero(crossAxisY0,1), board.centerX() + perCellSize, - crossAxisY0 * perCellSize + perCellSize/4, markNumberTextPaint);
            }
            if(crossAxisYPath1!=null){
                canvas.drawText(MathUtils.stripZero(crossAxisY1,1), board.centerX() + perCellSize, - crossAxisY1 * perCellSize + perCellSize/4, markNumberTextPaint);
            }

            String coord = MessageFormat.format("({0},{1})",MathUtils.stripZero(a,1),MathUtils.stripZero(b,1));

            // Centre label, placed one cell below the centre dot and centred on its x position.
            canvas.drawText(coord, board.centerX() + a * perCellSize, -b * perCellSize +perCellSize, markNumberTextPaint);
            canvas.restore();
            // This second restore matches the save made before the padding translation at the top.
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Calls performClick on release, as expected of views that handle touches. Returning
            // true makes the view receive every event of each gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }

            return true;

        }

        /**
         * Builds a filled arrowhead pointing at (x2, y2) along the line from (x1, y1). Its base
         * lies length pixels back along the line and extends weight pixels to each side. Example:
         * (0,0) to (10,0) with length 4 and weight 2 gives corners (10,0), (6,-2) and (6,2).
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float x1, float y1, float x2, float y2, int length, int weight) {
            float dx = x2 - x1;
            float dy = y2 - y1;
            double l = dx * dx + dy * dy;
            try {
                float xx = (float) Math.sqrt(l);
                float offsetX = length / xx;
                float bottomX = x2 - offsetX * dx;
                float bottomY = y2 - offsetX * dy;

                Path path = new Path();
                path.moveTo(x2, y2);

                float ddx = weight / xx;
                path.lineTo(bottomX + ddx * dy, bottomY - ddx * dx);
                path.lineTo(bottomX - ddx * dy, bottomY + ddx * dx);
                path.close();
                canvas.drawPath(path, paintLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created in onViewCreated; redraw and the slider handlers use it.
     */
    private GameView gameView;
}
