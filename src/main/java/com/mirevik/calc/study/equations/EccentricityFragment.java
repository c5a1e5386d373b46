/*
 * Shows an interactive conic-section demo: a square canvas draws a curve with its two foci and two
 * directrices, and a slider below it picks the eccentricity. onViewCreated adds both custom views
 * to the constraint layout in code and posts their init calls so they run once the views have a
 * measured size. Each thumb move in ProgressView maps the touch position to an eccentricity from 0
 * to 3 and passes it to GameView.setEccentricity, which recomputes the curve geometry, rebuilds
 * the path and the caption layout, and redraws. GameView's drawing state is only valid after init,
 * which sizes the board, creates the paints, records the grid picture and sets eccentricity 0.
 */
package com.mirevik.calc.study.equations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEccentricityBinding;

import java.text.DecimalFormat;
import java.text.MessageFormat;

public class EccentricityFragment extends Fragment {

    private static final String TAG = "EccentricityFragment";


    /**
     * Set in onCreateView; its constraintLayout is the parent that both custom views are added to.
     */
    FragmentEccentricityBinding binding;
    /**
     * ProgressView reaches gameView directly from moveThumb, so gameView must exist and be
     * initialized before the slider is touched.
     */
    ProgressView progressView;
    GameView gameView;

    /**
     * Pixel sizes read from dimension resources in onViewCreated, before the inner views' init
     * runs; the inner views use them for stroke widths and the thumb shadow offset.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEccentricityBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Both items are hidden right after inflating, so the menu shows neither of them.
        inflater.inflate(R.menu.menu_print_intro, menu);
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // The views are built in code, so they are given ids here because ConstraintSet addresses
        // children only by id.
        gameView = new GameView(getContext());
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        progressView = new ProgressView(getContext());
        progressView.setId(R.id.game_view2);
        binding.constraintLayout.addView(progressView);
        //设置约束
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Cloning copies the constraints the layout already has, so applyTo keeps the existing
        // children's constraints and adds the new ones.
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), androidx.constraintlayout.widget.ConstraintSet.TOP, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.TOP, 0);
        constraintSet.connect(gameView.getId(), androidx.constraintlayout.widget.ConstraintSet.START, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), androidx.constraintlayout.widget.ConstraintSet.END, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.END, 0);
        // Both sizes are MATCH_CONSTRAINT so the "1" ratio below decides the height from the
        // parent-wide width, making the view square; initCoordinatePicture draws lines using board
        // width as a height and relies on this.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        // init subtracts this padding from the view size to get the drawing board.
        gameView.setPadding(dp8, dp8, dp8, dp8);

        constraintSet.connect(progressView.getId(), androidx.constraintlayout.widget.ConstraintSet.TOP, gameView.getId(), androidx.constraintlayout.widget.ConstraintSet.BOTTOM, 0);
        constraintSet.connect(progressView.getId(), androidx.constraintlayout.widget.ConstraintSet.START, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.START, 0);
        constraintSet.connect(progressView.getId(), androidx.constraintlayout.widget.ConstraintSet.END, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.END, 0);
        constraintSet.constrainHeight(progressView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(progressView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Width to height of 5:1, e.g. a 1000 px wide slider is 200 px tall.
        constraintSet.setDimensionRatio(progressView.getId(), "5");
        constraintSet.applyTo(binding.constraintLayout);

        // Posting defers init until after layout, so getWidth and getHeight are non-zero when the
        // boards are computed; both views init in the same runnable.
        gameView.post(() -> {
            gameView.init();
            progressView.init();
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Opens IntroActivity and passes a raw resource id under the "introRawId" extra.
        if (itemId == R.id.action_intro) {
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;

        } else if (itemId == R.id.action_print) {
            // Consumed without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the conic for the current eccentricity over a 12 by 12 unit grid, with the origin at
     * the board centre and the y axis pointing down in pixels.
     */
    class GameView extends View {
        /**
         * Read by onDraw, which only paints the background until init has set this.
         */
        boolean initialized = false;
        StaticLayout staticLayout;

        /**
         * Number of grid units across the board; perLength is the board width divided by it.
         */
        int size = 12;
        RectF board;
        /**
         * Grid, ticks, axes and labels recorded once in init and replayed on every onDraw.
         */
        Picture coordinatePicture;
        /**
         * Pixels per unit; every unit coordinate is multiplied by this and radius before drawing.
         */
        float perLength;
        /**
         * Rebuilt on every setEccentricity call, in pixels relative to the board centre.
         */
        Path path;
        //画笔
        Paint linePaint;
        TextPaint infoTextPaint;
        Paint coordinateScale;
        TextPaint coordinateScaleTextPaint;
        Paint coordinateXYLine;
        Paint coordinateGridLine;
        Paint point0Paint;
        Paint point1Paint;
        Paint pathPaint;
        Paint directrixLinePaint;

        DecimalFormat df = new DecimalFormat("#.###");
        //放大倍数
        float radius = 1;

        SpannableStringBuilder ssb;
        /**
         * Semi-axes and the x of the curve's centre, in units; the hyperbola gets a negative
         * semiMajor, which places its centre and second focus left of the origin.
         */
        float semiMajor = 0;
        float semiMinor = 0;
        float focalOffset = 1;
        /**
         * focus1 is always at x 1 and directrix1 at x 0, so the focus-to-directrix distance is
         * fixed at 1 unit and only the shape changes.
         */
        float focus1;
        float focus2;
        float directrix1;
        float directrix2;
        float eccentricity = 0;
        /**
         * A point on the curve straight above focus1, used to draw its distances to focus1 and to
         * directrix1.
         */
        float[] point = new float[2];

        public GameView(Context context) {
            super(context);

            ssb = new SpannableStringBuilder();
        }

        /**
         * Needs init to have run, because it reads board and perLength and drawInfo uses
         * infoTextPaint.
         */
        public void setEccentricity(float eccentricity) {
            this.eccentricity = eccentricity;

            this.path = new Path();
            if (this.eccentricity == 0) {
                //圆
                semiMajor = 0;
                semiMinor = 0;
                focalOffset = 1;
            } else if (this.eccentricity < 1) {
                //椭圆
                semiMajor = this.eccentricity / (1 - this.eccentricity * this.eccentricity);
                semiMinor = (float) Math.sqrt((1 - this.eccentricity * this.eccentricity) * semiMajor * semiMajor);
                focalOffset = eccentricity * semiMajor + 1;
            } else if (this.eccentricity == 1) {
                //抛物线
                semiMajor = this.eccentricity / (1 - this.eccentricity * this.eccentricity);
                semiMinor = (float) Math.sqrt((this.eccentricity * this.eccentricity - 1) * semiMajor * semiMajor);
                focalOffset = eccentricity * semiMajor + 1;
            } else {
                //双曲线
                semiMajor = this.eccentricity / (1 - this.eccentricity * this.eccentricity);
                semiMinor = (float) Math.sqrt((this.eccentricity * this.eccentricity - 1) * semiMajor * semiMajor);
                focalOffset = eccentricity * semiMajor + 1;
            }

            // Foci and directrices are the centre ± e·semiMajor and ± semiMajor/e. For e = 0.5:
            // focus2 = 1.667, directrix2 = 2.667; for e = 2: focus2 = −1.667, directrix2 = −0.667.
            this.focus1 = 1 + 0;
            this.focus2 = 1 + 2 * eccentricity * semiMajor;
            this.directrix1 = 1 - 1;
            this.directrix2 = 2 * eccentricity * semiMajor + 2;
            // Starts true so the first kept point begins a subpath.
            boolean newLine = true;
            for (int t = 0; t < 360; t++) {
                float[] vals = conicVals(t);
                // Drops points outside ±10 board widths, such as the hyperbola near 90° and 270°
                // or the parabola at 0°. Each drop sets newLine, so separate pieces, like the two
                // hyperbola branches, are not joined by a straight segment.
                if (vals[0] > board.width() * 10 || vals[0] < board.width() * -10
                        || vals[1] > board.width() * 10 || vals[1] < board.width() * -10) {
                    //超过一定范围则不绘制
                    newLine = true;
                    continue;
                }
                if (newLine) {
                    // Converts units to pixels; onDraw has already moved the origin to the board
                    // centre.
                    path.moveTo(vals[0] * perLength * this.radius, vals[1] * perLength * this.radius);
                    newLine = false;
                } else {
                    path.lineTo(vals[0] * perLength * this.radius, vals[1] * perLength * this.radius);
                }
            }
            // leftEnd is focus1 minus the centre. For e = 0.5 it is −0.333, giving point[1] =
            // −0.577 × sqrt(1 − 0.25) = −0.5, equal to e times the distance of 1 to directrix1.
            if (this.eccentricity < 1) {
                point[0] = (focus1);
                float leftEnd = (focus1 - (focus2 + focus1) / 2);
                point[1] = (float) -Math.sqrt((1 - leftEnd * leftEnd / (semiMajor * semiMajor)) * semiMinor * semiMinor);
            } else if (this.eccentricity == 1) {
                // At −90° the polar radius is 1, so the point is (1, −1), one unit from both the
                // focus and the directrix.
                point = conicVals(-90);
            } else {
                // For e = 2, leftEnd is 1.333 and point[1] = −sqrt((4 − 1) × 1.333) = −2, again e
                // times the directrix distance.
                point[0] = (focus1);
                float leftEnd = (focus1 - (focus2 + focus1) / 2);
                point[1] = (float) -Math.sqrt((leftEnd * leftEnd / (semiMajor * semiMajor) - 1) * semiMinor * semiMinor);
            }

            Log.d(TAG, MessageFormat.format("a = {0} b = {1} c = {2} focus1 = {3} focus2 = {4} directrix1 = {5} directrix2 = {6} point = {7} {8}", semiMajor, semiMinor, focalOffset, focus1, focus2, directrix1, directrix2, point[0], point[1]));

            // The caption is rebuilt before the redraw so onDraw shows the new name and value.
            drawInfo();
            invalidate();
        }

        /**
         * Returns the curve point in units for an angle in degrees.
         */
        private float[] conicVals(int t) {
            float[] val = new float[2];
            if (this.eccentricity < 1) {
                // Standard ellipse parametrisation around the centre at focalOffset.
                val[0] = (float) (focalOffset + semiMajor * Math.cos(Math.toRadians(t)));
                val[1] = (float) (semiMinor * Math.sin(Math.toRadians(t)));
            } else if (this.eccentricity > 1) {
                // Secant and tangent parametrisation; as t nears 90° or 270° the values grow
                // without bound and the range filter in setEccentricity drops them.
                val[0] = (float) (focalOffset + semiMajor / Math.cos(Math.toRadians(t)));
                val[1] = (float) (semiMinor * Math.tan(Math.toRadians(t)));
            } else {
                // Polar form about the focus, r = p / (1 − cos t) with p = 1. At t = 90° r = 1,
                // giving (1, 1); at t = 0 the division makes the point infinite.
                float pVal = (float) ((focus1 - directrix1) / (1 - Math.cos(Math.toRadians(t))));
                val[0] = (float) (focus1 + pVal * Math.cos(Math.toRadians(t)));
                val[1] = (float) (pVal * Math.sin(Math.toRadians(t)));
            }
            return val;
        }

        /**
         * Builds a two-line caption: the curve name, then the eccentricity to up to three
         * decimals.
         */
        private void drawInfo() {
            ssb.clear();
            // Eccentricity is compared with exact values, which works because the slider gives
            // exactly 0 at its left end and exactly 1 in its centre zone.
            if (eccentricity == 0) {
                ssb.append(getString(R.string.circle));
                // The 1.4× size span covers only the name, since it is set before the second line
                // is appended.
                ssb.setSpan(new RelativeSizeSpan(1.4f)
                        , 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (eccentricity < 1) {
                ssb.append(getString(R.string.ellipse));
                ssb.setSpan(new RelativeSizeSpan(1.4f)
                        , 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (eccentricity == 1) {
                ssb.append(getString(R.string.parabola));
                ssb.setSpan(new RelativeSizeSpan(1.4f)
                        , 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(getString(R.string.hyperbola));
                ssb.setSpan(new RelativeSizeSpan(1.4f)
                        , 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.append("\n");
            ssb.append(getString(R.string.eccentricity)).append(" : ").append(df.format(eccentricity));

            // StaticLayout.Builder exists only from API 23; older devices use the constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                staticLayout = StaticLayout.Builder.obtain(ssb, 0, ssb.length(), infoTextPaint, (int) (board.width()))
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .build();
            } else {
                staticLayout = new StaticLayout(ssb, infoTextPaint, (int) (board.width()), Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false);
            }
        }

        /**
         * Must run after layout, because board is built from the measured size.
         */
        public void init() {
            point0Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            point1Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            directrixLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_red),
                    dp2);
            // Drawing area inside the padding; onDraw translates by the padding so board starts at
            // (0, 0).
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            // With a 12-unit grid, a 600 px board gives 50 px per unit, and the axes run from −6
            // to 6.
            perLength = board.width() / size;
            linePaint = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateXYLine = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateScale = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateGridLine = PaintUtils.createStrokePaint(Color.LTGRAY, 1f);
            // Text sizes scale with the grid: half a unit for the scale labels and 0.65 unit for
            // the caption.
            coordinateScaleTextPaint = PaintUtils.createTextPaint(Color.DKGRAY,
                    Paint.Align.CENTER,
                    perLength * 0.5f);
            infoTextPaint = PaintUtils.createTextPaint(Color.DKGRAY,
                    Paint.Align.LEFT,
                    perLength * 0.65f);
            pathPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_blue), dp2);
            initCoordinatePicture();

            initialized = true;
            // Starts as a circle with eccentricity 0, matching the slider's initial thumb at the
            // left end; it also creates path, point and staticLayout, which onDraw needs.
            setEccentricity(0);
            invalidate();
        }

        /**
         * Records the static background so onDraw replays it instead of drawing every grid line
         * again.
         */
        private void initCoordinatePicture() {

            //绘制坐标系
            coordinatePicture = new Picture();
            Canvas canvas = coordinatePicture.beginRecording((int) board.width(), (int) board.height());
            canvas.drawColor(Color.WHITE);
            // Interior grid lines at each unit; index 0 and size fall on the board edge, which
            // onDraw outlines.
            for (int i = 1; i < size; i++) {
                canvas.drawLine(perLength * i, 0, perLength * i, board.width(), coordinateGridLine);
                canvas.drawLine(0, perLength * i, board.height(), perLength * i, coordinateGridLine);
            }
            //画刻度线
            for (int i = 1; i < size; i++) {
                // Short ticks a quarter unit long, above the x axis and to the right of the y
                // axis.
                canvas.drawLine(perLength * i, board.centerY() - perLength * 0.25f, perLength * i, board.centerY(), coordinateScale);
                canvas.drawLine(board.centerX(), perLength * i, board.centerX() + perLength * 0.25f, perLength * i, coordinateScale);
            }
            //画x，y轴
            canvas.drawLine(0, board.centerY(), board.width(), board.centerY(), coordinateXYLine);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.width(), coordinateXYLine);
            //画刻度数
            for (int i = 1; i < size; i++) {
                // Index 6 is the origin, which gets no label.
                if (i == (size / 2)) {
                    continue;
                }
                // The label is i − 6, so i = 1 gives "−5" at the left; it is vertically centred in
                // the unit below the x axis.
                canvas.drawText(String.valueOf(i - (size / 2)),
                        perLength * i,
                        //画刻度线文字
                        PaintUtils.getBaselineY(
                                board.centerY(),
                                board.centerY() + perLength,
                                coordinateScaleTextPaint),
                        coordinateScaleTextPaint);
                // The label is 6 − i, so values grow upward; it is centred on the grid line half a
                // unit left of the y axis.
                canvas.drawText(String.valueOf(size / 2 - i),
                        board.centerX() - perLength * 0.5f,
                        PaintUtils.getBaselineY(
                                perLength * i - perLength * 0.5f,
                                perLength * (i + 1) - perLength * 0.5f,
                                coordinateScaleTextPaint),
                        coordinateScaleTextPaint);
            }
            coordinatePicture.endRecording();
        }

        /**
         * Layers: recorded grid, then the clipped curve and markers around the centre, then the
         * caption and the border.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            if (!initialized) {
                return;
            }

            canvas.save();
            // Moves the origin to the board's top-left, inside the padding.
            canvas.translate(getPaddingStart(), getPaddingTop());

            //画坐标系等静态内容
            canvas.drawPicture(coordinatePicture);
            // This inner save lets the clip and the move to the centre be undone before the
            // caption is drawn.
            canvas.save();
            //裁剪掉绘制超出范围的区域
            canvas.clipRect(board);
            //移动坐标系到(0,0)位置
            canvas.translate(board.centerX(), board.centerY());
            //画曲线

            canvas.drawPath(path, pathPaint);
            // Foci drawn as dots 0.2 unit in radius on the x axis.
            canvas.drawCircle(focus1 * perLength * radius, 0f, perLength * 0.2f, point1Paint);
            canvas.drawCircle(focus2 * perLength * radius, 0f, perLength * 0.2f, point1Paint);
            // Directrices span ±board height from the centre, so they reach the clip edges in both
            // directions.
            canvas.drawLine(directrix1 * perLength * radius, -board.height(), directrix1 * perLength * radius, board.height(), directrixLinePaint);
            canvas.drawLine(directrix2 * perLength * radius, -board.height(), directrix2 * perLength * radius, board.height(), directrixLinePaint);

            // Horizontal segment from the point to x 0, which is where directrix1 lies, and a
            // segment from the point to focus1; their lengths show the ratio e.
            canvas.drawLine(point[0] * perLength * radius, point[1] * perLength * radius, 0, point[1] * perLength * radius, directrixLinePaint);
            canvas.drawLine(point[0] * perLength * radius, point[1] * perLength * radius, focus1 * perLength * radius, 0, directrixLinePaint);

            // Undoes the clip and the centre translation.
            canvas.restore();
            //画文本
            canvas.save();
            // Caption at the board top, indented half a unit.
            canvas.translate(perLength / 2, 0);
            staticLayout.draw(canvas);
            canvas.restore();

            // Board outline drawn last so it sits over the grid picture.
            canvas.drawRect(board, coordinateXYLine);
            canvas.restore();
        }

    }

    /**
     * Horizontal slider that turns thumb position into an eccentricity and sends it to gameView on
     * every move.
     */
    class ProgressView extends View {
        boolean initialized = false;
        RectF board;

        /**
         * Offsets from the bar's left edge: leftEnd and rightStart border the centre snap zone,
         * and leftRightLength is the width of each side part.
         */
        float rightStart;
        float leftEnd;
        float progressCenterRange;
        float leftRightLength;
        //进度条区域
        RectF processBarRect;
        /**
         * Square thumb whose x follows the touch; its y is fixed in init.
         */
        RectF thumbRect;
        /**
         * Last value sent to gameView, shown above the thumb.
         */
        float progress;

        Paint thumbShadowFillPaint;
        Paint thumbTouchFillPaint;
        Paint progressBarStrokePaint;
        Paint progressBarFillPaint;
        Paint thumbFillPaint;
        TextPaint progressBarTextPaint;
        DecimalFormat df;

        /**
         * True between down and up; selects the darker paint for the thumb and filled bar.
         */
        boolean touchDown = false;

        public ProgressView(Context context) {
            super(context);
        }

        /**
         * Must run after layout, like GameView.init, because every rectangle is derived from the
         * measured height and width.
         */
        public void init() {
            df = new DecimalFormat("#.##");
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            // Bar inset by half the height on each side, spanning 0.65 to 0.85 of the height.
            processBarRect = new RectF(board.height() / 2, board.height() / 2 * 1.3f, board.width() - board.height() / 2, board.height() / 2 * 1.7f);
            // Thumb side is 0.4 of the height; a top at 0.55 of the height centres it on the bar
            // at 0.75.
            thumbRect = new RectF(0, 0, board.height() / 2 * 0.8f, board.height() / 2 * 0.8f);
            thumbRect.offsetTo(processBarRect.left - thumbRect.width() / 2, board.height() / 2 * 1.1F);

            progressBarStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), dp1);
            progressBarFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            thumbFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            thumbTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_blue));
            thumbShadowFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));
            progressBarTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, board.height() * 0.25f);
            // The snap zone is 10% of the bar width, centred on it. For a 400 px bar: leftEnd 180,
            // rightStart 220, leftRightLength 180.
            progressCenterRange = 0.05f * processBarRect.width();
            leftEnd = processBarRect.width() / 2 - progressCenterRange;
            rightStart = processBarRect.width() / 2 + progressCenterRange;
            leftRightLength = processBarRect.width() / 2 - progressCenterRange;
            initialized = true;
            invalidate();
        }

        /**
         * Draws the bar, its filled part up to the thumb, the thumb with a shadow, and the value
         * above the thumb.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            if (!initialized) {
                return;
            }

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawRoundRect(processBarRect, processBarRect.height() / 2, processBarRect.height() / 2, progressBarFillPaint);
            if (touchDown) {
                // Fills the bar from its left edge to the thumb centre.
                canvas.drawRoundRect(processBarRect.left, processBarRect.top, thumbRect.centerX(), processBarRect.bottom, processBarRect.height() / 2, processBarRect.height() / 2, thumbTouchFillPaint);
            } else {
                canvas.drawRoundRect(processBarRect.left, processBarRect.top, thumbRect.centerX(), processBarRect.bottom, processBarRect.height() / 2, processBarRect.height() / 2, thumbFillPaint);
            }
            canvas.drawRoundRect(processBarRect, processBarRect.height() / 2, processBarRect.height() / 2, progressBarStrokePaint);

            // Shadow circle offset by dp1 right and down, drawn under the thumb.
            canvas.drawCircle(thumbRect.centerX() + dp1, thumbRect.centerY() + dp1, thumbRect.height() / 2, thumbShadowFillPaint);
            if (touchDown) {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.height() / 2, thumbTouchFillPaint);
            } else {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.height() / 2, thumbFillPaint);
            }
            canvas.drawLine(board.left, board.centerY(), board.right, board.centerY(), progressBarStrokePaint);

            canvas.drawRect(board, progressBarStrokePaint);
            // The value is centred on the thumb in the upper half of the view.
            canvas.drawText(df.format(progress),
                    thumbRect.centerX(),
                    PaintUtils.getBaselineY(
                            board.top,
                            board.height() / 2,
                            progressBarTextPaint),
                    progressBarTextPaint);
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Moves the thumb on down and move; up clears the pressed state and reports a click.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDown = true;
                // Touch x is shifted by the padding because drawing is translated by it.
                moveThumb(event.getX() - getPaddingStart());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moveThumb(event.getX() - getPaddingStart());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchDown = false;
                performClick();
            }
            invalidate();
            // Returning true keeps move and up events coming to this view for the gesture.
            return true;
        }

        /**
         * Clamps to the bar, moves the thumb and maps its offset into the range 0 to 3.
         */
        private void moveThumb(float x) {
            //限制在进度条范围内
            if (x < processBarRect.left) {
                x = processBarRect.left;
            } else if (x > processBarRect.right) {
                x = processBarRect.right;
            }
            thumbRect.offsetTo(x - thumbRect.width() / 2, thumbRect.top);
            progress = (x - processBarRect.left) / processBarRect.width() * 2;
            // Piecewise map for a 400 px bar: offset 90 gives 90 / 180 = 0.5; 200 is in the snap
            // zone and gives 1; 310 gives 1 + 2 × 90 / 180 = 2; 400 gives 3. The left part covers
            // 0 to 1 and the right part 1 to 3.
            if (x - processBarRect.left < leftEnd) {
                progress = (x - processBarRect.left) / leftRightLength;
            } else if (x - processBarRect.left > rightStart) {
                progress = 1 + 2 * (x - processBarRect.left - rightStart) / leftRightLength;
            } else {
                // Snapping to exactly 1 lets setEccentricity's equality check pick the parabola.
                progress = 1;
            }

            // Recomputes the curve and redraws gameView for every move event.
            gameView.setEccentricity(progress);
        }
    }
}
