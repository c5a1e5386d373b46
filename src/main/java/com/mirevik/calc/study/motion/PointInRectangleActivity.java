/*
 * Draws an interactive figure of a rectangle ABCD with a draggable point P, shades the four
 * triangles that P forms with the sides, and shows two equations about them as centered text.
 * onCreate builds the layout and posts GameView.init, so the geometry is built only once the view
 * has a measured size. Each drag step moves P's touch square and rebuilds the triangle paths and
 * the label positions. Release animates the square back inside the rectangle. A checkbox switches
 * on an overlay of extra labels, guide lines and a second block of formulas.
 */
package com.mirevik.calc.study.motion;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityPointRectangleBinding;

/**
 * Hosts the drawing view. It also holds the pixel sizes and the span helpers that GameView's init
 * uses.
 */
public class PointInRectangleActivity extends AdActivity {

    /**
     * Pixel sizes read in onCreate. GameView.init reads them later through the posted call, so
     * they are already set when it runs.
     */
    int dp48;
    int dp32;
    int dp8;
    int dp16;
    int dp4;

    ActivityPointRectangleBinding binding;

    private GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPointRectangleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Falls back to a fixed title when the launching intent carries no "name" extra.
        String pointRectTitle = getIntent().getStringExtra("name");
        if (pointRectTitle == null) {
            pointRectTitle = "Rectangle";
        }

        setToolbarTitle(pointRectTitle);

        // The view is built in code and needs an id, because ConstraintSet identifies views by id.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);

        // Cloning first keeps the constraints the layout file gives the other children; only the
        // calls below change or add constraints.
        ConstraintSet originalConstraintSet = new ConstraintSet();
        originalConstraintSet.clone(binding.constraintLayout);

        originalConstraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        // An id of 0 is ConstraintSet.PARENT_ID, so start and end are pinned to the parent's
        // edges.
        originalConstraintSet.connect(gameView.getId(), ConstraintSet.START, 0, ConstraintSet.START, 0);
        originalConstraintSet.connect(gameView.getId(), ConstraintSet.END, 0, ConstraintSet.END, 0);

        originalConstraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        originalConstraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // With both sides MATCH_CONSTRAINT, a ratio of "1" makes the height follow the full width,
        // so the view is square.
        originalConstraintSet.setDimensionRatio(gameView.getId(), "1");

        // init subtracts this padding to size the board, onDraw translates by it, and onTouchEvent
        // subtracts it, so all geometry lives in padded coordinates.
        gameView.setPadding(dp8, dp16, dp8, dp8);

        originalConstraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);

        originalConstraintSet.applyTo(binding.constraintLayout);

        binding.cbProvingProcess.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                gameView.showProvingProcess(isChecked);
            }
        });


        // Posting defers init until after layout, when getWidth and getHeight are non-zero. Until
        // then onDraw only clears to white.
        gameView.post(() -> gameView.init());
    }

    /**
     * A custom view that owns all geometry, paints and text layouts; every coordinate is relative
     * to the padded origin.
     */
    class GameView extends View {
        /**
         * Stays false until init has built every paint and rect; onDraw returns early while it is
         * false.
         */
        boolean initialized = false;

        Paint boardLinePaint;

        Paint rectLinePaint;

        Paint pointLinePaint, linePaint;

        Drawable handDrawable;

        Paint triangleFillPaint0, triangleFillPaint1;
        Paint guildLine;

        /**
         * board is the padded content area and rect is the rectangle ABCD. pointRect is the
         * draggable square whose center is P, and the rest are label boxes that are each 2*dp16
         * wide.
         */
        RectF board, rect, pointRect,
                rectA, rectB, rectC, rectD,
                rectAreaEqual,
                rectA1, rectA2, rectB1, rectB2, rectE, rectF, rectG, rectH,
                rectP;
        /**
         * Text baselines matching the label boxes above, so that each label is centered vertically
         * in its box.
         */
        float blA, blB, blC, blD,
                blP, blA1, blA2, blB1, blB2,
                blE, blF, blG, blH,
                blAreaEqual;

        StaticLayout staticInfoLayout, staticInfoLayout2;
        TextPaint infoTextPaint, markTextPaint, markSmallTextPaint;

        /**
         * Keeps the hand hint visible until the first touch that lands on the point square.
         */
        boolean isFirstShow = true;
        /**
         * Index 0 is the triangle on the left side AD, 1 on the top side AB, 2 on the right side
         * BC, and 3 on the bottom side DC; all four share the apex P.
         */
        Path[] trianglePaths = new Path[4];

        boolean isSelectPointRect = false;

        public GameView(Context context) {
            super(context);
        }

        public void init() {

            boardLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));

            rectLinePaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1), new float[]{dp4, dp8}, dp4);

            pointLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.purple), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8));

            triangleFillPaint0 = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_blue));
            triangleFillPaint1 = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_red));
            guildLine = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), getResources().getDimensionPixelOffset(R.dimen.dp1), new float[]{dp4, dp4}, dp4);

            // Example: with a 600x600 px view, dp8=16 and dp16=32, the padding is 16/16/32/16, so
            // the board is 568 x 552 and rect spans x 94.67 to 473.33 and y 32 to 308.
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            rect = new RectF(board.left + board.width() / 6,
                    board.top + dp16,
                    board.right - board.width() / 6,
                    board.height() / 2 + dp16);


            // A 48dp square placed at rect's top-left, then moved two squares right and one down.
            // With dp48=96 and the numbers above, its left is 286.67, its top is 128 and P is at
            // (334.67, 176).
            pointRect = new RectF(rect.left, rect.top, rect.left + dp48, rect.top + dp48);
            pointRect.offset(dp48 * 2, dp48);


            // The paths must exist before genTrianglePaths, which resets each one and redraws it.
            for (int i = 0; i < trianglePaths.length; i++) {
                trianglePaths[i] = new Path();
            }

            genTrianglePaths();

            // A band as wide as the board and 48dp tall, starting 48dp below rect. It sets the
            // info text size and the top of the first formula layout.
            rectAreaEqual = new RectF(board.left, rect.bottom + dp48,
                    board.right, rect.bottom + dp48 + dp48);

            // The text size is 35% of the band height, so a 96 px band gives 33.6 px text.
            infoTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.LEFT, rectAreaEqual.height() * 0.35f);
            blAreaEqual = PaintUtils.getBaselineY(rectAreaEqual, infoTextPaint);

            markSmallTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp13));
            markTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp14));
            markTextPaint.setFakeBoldText(true);

            // Each corner label box is centered 16dp diagonally outside its corner of rect, so the
            // letters sit just off the outline.
            rectA = createRectFromPoint(rect.left - dp16, rect.top - dp16, dp16);
            rectB = createRectFromPoint(rect.right + dp16, rect.top - dp16, dp16);
            rectC = createRectFromPoint(rect.right + dp16, rect.bottom + dp16, dp16);
            rectD = createRectFromPoint(rect.left - dp16, rect.bottom + dp16, dp16);

            blA = PaintUtils.getBaselineY(rectA, markTextPaint);
            blB = PaintUtils.getBaselineY(rectB, markTextPaint);
            blC = PaintUtils.getBaselineY(rectC, markTextPaint);
            blD = PaintUtils.getBaselineY(rectD, markTextPaint);

            // The hint sits 32dp below the starting square. It is never moved, because the grab
            // that starts a drag also clears isFirstShow.
            handDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_touch_app_24);
            handDrawable.setBounds((int) pointRect.left, (int) pointRect.top + dp32, (int) pointRect.right, (int) pointRect.bottom + dp32);
            // Must run after markTextPaint and rectA, rectB and rectC exist, because the
            // P-dependent labels are derived from them.
            updateMarksRect();

            SpannableStringBuilder infoBuilder = new SpannableStringBuilder();
            SpannableString spSS = new SpannableString("S\u25B3APD+S\u25B3BPC=S\u25B3APB+S\u25B3CPD");
            subscript(spSS, 1, "S\u25B3APD".length());
            subscript(spSS, "S\u25B3APD+S".length(),
                    "S\u25B3APD+S\u25B3BPC".length());

            subscript(spSS, "S\u25B3APD+S\u25B3BPC=S".length(),
                    "S\u25B3APD+S\u25B3BPC=S\u25B3APB".length());
            subscript(spSS, "S\u25B3APD+S\u25B3BPC=S\u25B3APB+S".length(),
                    "S\u25B3APD+S\u25B3BPC=S\u25B3APB+S\u25B3CPD".length());


            // Each "2" after a pair of letters becomes a superscript. For example, the range ["AP2
            // + CP".length(), "AP2 + CP2".length()) = [8, 9) covers the second "2".
            SpannableString rightSS2 = new SpannableString("AP2 + CP2 = BP2 + DP2");
            superscript(rightSS2, 2, "AP2".length());
            superscript(rightSS2, "AP2 + CP".length(),
                    "AP2 + CP2".length());

            superscript(rightSS2, "AP2 + CP2 = BP".length(),
                    "AP2 + CP2 = BP2".length());
            superscript(rightSS2, "AP2 + CP2 = BP2 + DP".length(),
                    "AP2 + CP2 = BP2 + DP2".length());

            infoBuilder.append(spSS).append("\n").append(rightSS2);
            // StaticLayout.Builder needs API 23, and older devices use the constructor. Both paths
            // wrap to the band width, center the text, use a 1.4 line-spacing multiplier and add
            // no font padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                staticInfoLayout = StaticLayout.Builder.obtain(infoBuilder, 0, infoBuilder.length(), infoTextPaint, (int) rectAreaEqual.width())
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .setLineSpacing(0f, 1.4f)
                        .setIncludePad(false)
                        .build();
            } else {
                staticInfoLayout = new StaticLayout(infoBuilder, infoTextPaint, (int) rectAreaEqual.width(), Layout.Alignment.ALIGN_CENTER, 1.4f, 0, false);
            }
            SpannableStringBuilder proofInfoBuilder = new SpannableStringBuilder();
            SpannableString ap2SS = new SpannableString("AP2 = a12 + b12");
            superscript(ap2SS, 2, "AP2".length());
            superscript(ap2SS, "AP2 = a1".length(), "AP2 = a12".length());
            superscript(ap2SS, "AP2 = a12 + b1".length(), "AP2 = a12 + b12".length());


            SpannableString cp2SS = new SpannableString("CP2 = a22 + b22");
            superscript(cp2SS, 2, "CP2".length());
            superscript(cp2SS, "CP2 = a2".length(), "CP2 = a22".length());
            superscript(cp2SS, "CP2 = a22 + b2".length(), "CP2 = a22 + b22".length());


            SpannableString bp2SS = new SpannableString("BP2 = a22 + b12");
            superscript(bp2SS, 2, "BP2".length());
            superscript(bp2SS, "BP2 = a2".length(), "BP2 = a22".length());
            superscript(bp2SS, "BP2 = a22 + b1".length(), "BP2 = a22 + b12".length());


            SpannableString dp2SS = new SpannableString("DP2 = a12 + b22");
            superscript(dp2SS, 2, "DP2".length());
            superscript(dp2SS, "DP2 = a1".length(), "DP2 = a12".length());
            superscript(dp2SS, "DP2 = a12 + b2".length(), "DP2 = a12 + b22".length());


            // Two formulas per line, separated by two spaces, and wrapped to the band width like
            // the first layout.
            proofInfoBuilder.append(ap2SS).append("  ").append(cp2SS).append("\n").append(bp2SS).append("  ").append(dp2SS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                staticInfoLayout2 = StaticLayout.Builder.obtain(proofInfoBuilder, 0, proofInfoBuilder.length(), infoTextPaint, (int) rectAreaEqual.width())
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .setLineSpacing(0f, 1.4f)
                        .setIncludePad(false)
                        .build();
            } else {
                staticInfoLayout2 = new StaticLayout(proofInfoBuilder, infoTextPaint, (int) rectAreaEqual.width(), Layout.Alignment.ALIGN_CENTER, 1.4f, 0, false);
            }

            // initialized is set only after every field above exists, and invalidate then triggers
            // the first full draw.
            setEnabled(true);
            isShowProvingProcess = false;
            initialized = true;
            invalidate();
        }

        /**
         * Returns a square of side 2*radius centered on (pX, pY).
         */
        private RectF createRectFromPoint(float pX, float pY, float radius) {
            return new RectF(pX - radius, pY - radius, pX + radius, pY + radius);
        }

        /**
         * Recomputes every label that depends on P, and must follow every change to pointRect. P's
         * label sits 16dp left of P. E and G share P's x on the top and bottom label rows, while F
         * and H share P's y on the right and left label columns.
         */
        private void updateMarksRect() {
            rectP = createRectFromPoint(pointRect.centerX() - dp16, pointRect.centerY(), dp16);
            blP = PaintUtils.getBaselineY(rectP, markTextPaint);


            rectE = createRectFromPoint(pointRect.centerX(), rect.top - dp16, dp16);
            blE = PaintUtils.getBaselineY(rectE, markTextPaint);
            rectF = createRectFromPoint(rect.right + dp16, pointRect.centerY(), dp16);
            blF = PaintUtils.getBaselineY(rectF, markTextPaint);
            rectG = createRectFromPoint(pointRect.centerX(), rect.bottom + dp16, dp16);
            blG = PaintUtils.getBaselineY(rectG, markTextPaint);
            rectH = createRectFromPoint(rect.left - dp16, pointRect.centerY(), dp16);
            blH = PaintUtils.getBaselineY(rectH, markTextPaint);


            // a1 is centered between the A and E labels and a2 between E and B. Both sit on the
            // row above the top side.
            rectA1 = createRectFromPoint((rectE.centerX() + rectA.centerX()) / 2, rect.top - dp16, dp16);
            blA1 = PaintUtils.getBaselineY(rectA1, markSmallTextPaint);
            rectA2 = createRectFromPoint((rectE.centerX() + rectB.centerX()) / 2, rect.top - dp16, dp16);
            blA2 = PaintUtils.getBaselineY(rectA2, markSmallTextPaint);

            // b1 is centered vertically between the B and F labels and b2 between F and C. Both
            // sit in the column right of the right side.
            rectB1 = createRectFromPoint(rect.right + dp16, (rectB.centerY() + rectF.centerY()) / 2, dp16);
            blB1 = PaintUtils.getBaselineY(rectB1, markSmallTextPaint);
            rectB2 = createRectFromPoint(rect.right + dp16, (rectF.centerY() + rectC.centerY()) / 2, dp16);
            blB2 = PaintUtils.getBaselineY(rectB2, markSmallTextPaint);
        }


        /**
         * Rebuilds the four triangles from rect's corners and pointRect's center. It is called
         * after init, after each drag move and on each animation frame.
         */
        private void genTrianglePaths() {
            trianglePaths[0].reset();
            trianglePaths[0].moveTo(rect.left, rect.top);
            trianglePaths[0].lineTo(rect.left, rect.bottom);
            trianglePaths[0].lineTo(pointRect.centerX(), pointRect.centerY());
            trianglePaths[0].close();

            trianglePaths[1].reset();
            trianglePaths[1].moveTo(rect.left, rect.top);
            trianglePaths[1].lineTo(rect.right, rect.top);
            trianglePaths[1].lineTo(pointRect.centerX(), pointRect.centerY());
            trianglePaths[1].close();

            trianglePaths[2].reset();
            trianglePaths[2].moveTo(rect.right, rect.top);
            trianglePaths[2].lineTo(rect.right, rect.bottom);
            trianglePaths[2].lineTo(pointRect.centerX(), pointRect.centerY());
            trianglePaths[2].close();

            trianglePaths[3].reset();
            trianglePaths[3].moveTo(rect.left, rect.bottom);
            trianglePaths[3].lineTo(rect.right, rect.bottom);
            trianglePaths[3].lineTo(pointRect.centerX(), pointRect.centerY());
            trianglePaths[3].close();
        }


        /**
         * The distance from the touch to pointRect's top-left at grab time, so the square keeps
         * its offset under the finger instead of jumping.
         */
        float offsetX, offsetY;

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Converts the touch point into the same padded coordinates that the geometry uses.
            float eventX = event.getX() - getPaddingStart();
            float eventY = event.getY() - getPaddingTop();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A drag starts only when the touch lands inside the current point square.
                if (pointRect.contains(eventX, eventY)) {
                    isSelectPointRect = true;
                    offsetX = eventX - pointRect.left;
                    offsetY = eventY - pointRect.top;
                    isFirstShow = false;
                }

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (isSelectPointRect) {
                    // There is no clamping while dragging, so P may leave rect or the board until
                    // release.
                    pointRect.offsetTo(eventX - offsetX, eventY - offsetY);
                    genTrianglePaths();
                    updateMarksRect();
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_OUTSIDE ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Every release or cancel ends the drag and snaps the square back; checkRange does
                // nothing when it is already inside.
                isSelectPointRect = false;
                checkRange();
            }

            invalidate();
            // Called once per gesture on release, for accessibility, since onTouchEvent is
            // overridden and consumes every event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }

            // Returning true for every action keeps the later MOVE and UP events of the gesture
            // coming to this view.
            return true;
        }

        /**
         * Checks each axis on its own and keeps the whole square, not just P, inside rect. For
         * example, if pointRect.right exceeds rect.right by 20, its left animates to rect.right
         * minus the square's width. When both axes are out, two animators run at once, and each
         * writes only its own axis while reading the other from pointRect.
         */
        private void checkRange() {
            //x
            if (pointRect.left < rect.left) {
                backRange("x", pointRect.left, rect.left);
            } else if (pointRect.right > rect.right) {
                backRange("x", pointRect.left, rect.right - pointRect.width());
            }

            if (pointRect.top < rect.top) {
                backRange("y", pointRect.top, rect.top);
            } else if (pointRect.bottom > rect.bottom) {
                backRange("y", pointRect.top, rect.bottom - pointRect.height());
            }

        }

        /**
         * Animates one coordinate of pointRect from startValue to endValue over 300 ms. Each frame
         * rebuilds the paths and labels and redraws.
         */
        private void backRange(String xOrY, float startValue, float endValue) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue);
            valueAnimator.addUpdateListener(animation -> {
                if (xOrY.equals("x")) {
                    pointRect.offsetTo((Float) animation.getAnimatedValue(), pointRect.top);
                } else {
                    pointRect.offsetTo(pointRect.left, (Float) animation.getAnimatedValue());
                }

                genTrianglePaths();
                updateMarksRect();
                invalidate();
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Clears to white on every pass, so the view is blank before init.
            canvas.drawColor(Color.WHITE);
            if (!initialized) {
                return;
            }

            canvas.save();
            // From here on, all drawing uses padded coordinates, matching the touch conversion.
            canvas.translate(getPaddingStart(), getPaddingTop());

            // The left and right triangles share one fill and the top and bottom ones share the
            // other, the same pairing as the area sum in the first formula.
            canvas.drawPath(trianglePaths[0], triangleFillPaint0);
            canvas.drawPath(trianglePaths[2], triangleFillPaint0);

            canvas.drawPath(trianglePaths[1], triangleFillPaint1);
            canvas.drawPath(trianglePaths[3], triangleFillPaint1);


            canvas.drawLine(pointRect.centerX(), pointRect.centerY(), rect.left, rect.top, linePaint);
            canvas.drawLine(pointRect.centerX(), pointRect.centerY(), rect.left, rect.bottom, linePaint);
            canvas.drawLine(pointRect.centerX(), pointRect.centerY(), rect.right, rect.top, linePaint);
            canvas.drawLine(pointRect.centerX(), pointRect.centerY(), rect.right, rect.bottom, linePaint);


            // Drawn with the wide stroke paint, so P shows as a dot rather than a single pixel.
            canvas.drawPoint(pointRect.centerX(), pointRect.centerY(), pointLinePaint);

            // The outline is drawn after the fills so that it stays on top of them.
            canvas.drawRect(rect, boardLinePaint);
            drawEqualString(canvas);
            drawGuildLines(canvas);
            drawMarks(canvas);
            showProveInfo(canvas);
            // Drawn last, so the hint lies over the rest of the figure.
            if (isFirstShow) {
                handDrawable.draw(canvas);
            }


            canvas.restore();


        }

        /**
         * The corner letters and P are always drawn. The foot letters and segment names appear
         * only in the overlay mode.
         */
        private void drawMarks(Canvas canvas) {
            canvas.drawText("A", rectA.centerX(), blA, markTextPaint);
            canvas.drawText("B", rectB.centerX(), blB, markTextPaint);

            canvas.drawText("C", rectC.centerX(), blC, markTextPaint);
            canvas.drawText("D", rectD.centerX(), blD, markTextPaint);

            canvas.drawText("P", rectP.centerX(), blP, markTextPaint);

            if (isShowProvingProcess) {
                canvas.drawText("E", rectE.centerX(), blE, markTextPaint);
                canvas.drawText("F", rectF.centerX(), blF, markTextPaint);
                canvas.drawText("G", rectG.centerX(), blG, markTextPaint);
                canvas.drawText("H", rectH.centerX(), blH, markTextPaint);

                canvas.drawText("a1", rectA1.centerX(), blA1, markSmallTextPaint);
                canvas.drawText("a2", rectA2.centerX(), blA2, markSmallTextPaint);
                canvas.drawText("b1", rectB1.centerX(), blB1, markSmallTextPaint);
                canvas.drawText("b2", rectB2.centerX(), blB2, markSmallTextPaint);
            }
        }


        /**
         * The dashed lines go from P straight to the inner edge of each side's label box, crossing
         * the side at the foot of the perpendicular.
         */
        private void drawGuildLines(Canvas canvas) {
            if (isShowProvingProcess) {
                canvas.drawLine(pointRect.centerX(), pointRect.centerY(), rectE.centerX(), rectE.bottom, guildLine);
                canvas.drawLine(pointRect.centerX(), pointRect.centerY(), rectF.left, rectF.centerY(), guildLine);
                canvas.drawLine(pointRect.centerX(), pointRect.centerY(), rectG.centerX(), rectG.top, guildLine);
                canvas.drawLine(pointRect.centerX(), pointRect.centerY(), rectH.right, rectH.centerY(), guildLine);
            }
        }

        /**
         * Set by the checkbox through showProvingProcess, and reset to false by init.
         */
        boolean isShowProvingProcess = false;

        /**
         * The second layout is drawn 32dp below the bottom of the equation band.
         */
        private void showProveInfo(Canvas canvas) {
            if (isShowProvingProcess) {
                canvas.save();
                canvas.translate(0, rectAreaEqual.bottom + dp32);
                staticInfoLayout2.draw(canvas);
                canvas.restore();
            }
        }

        /**
         * Called from the checkbox listener; the redraw shows or hides the labels, guide lines and
         * formulas together.
         */
        public void showProvingProcess(boolean isShow) {
            isShowProvingProcess = isShow;
            invalidate();
        }

        /**
         * The first layout is drawn at the top of the band, starting at the left of the padded
         * area.
         */
        private void drawEqualString(Canvas canvas) {
            canvas.save();
            canvas.translate(0, rectAreaEqual.top);
            staticInfoLayout.draw(canvas);
            canvas.restore();
        }

    }


    /**
     * Raises and shrinks the range [start, end) to 75% size on the given string and returns that
     * same object.
     */
    private SpannableString superscript(SpannableString sp, int start, int end) {
        sp.setSpan(new SuperscriptSpan(), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(0.75f), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Lowers and shrinks the range [start, end) to 75% size on the given string and returns that
     * same object.
     */
    private SpannableString subscript(SpannableString sp, int start, int end) {
        sp.setSpan(new SubscriptSpan(), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(0.75f), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
