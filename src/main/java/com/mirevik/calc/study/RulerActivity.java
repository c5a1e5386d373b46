/*
 * Shows an on-screen ruler with a centimetre scale along the right edge and an inch scale along
 * the left edge, both starting 5 mm below the top, plus two red horizontal lines that the user
 * drags by their gray handles to measure the gap between them. onCreate adds the custom view to
 * the layout and posts init, so init runs after layout, when the view's size is known; onDraw
 * draws nothing until init has finished. Touch events move one line at a time, and each move
 * recomputes the distance text that onDraw prints between the lines.
 */
package com.mirevik.calc.study;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityRulerBinding;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;

public class RulerActivity extends AdActivity {

    private static final String TAG = "RulerActivity";
    ActivityRulerBinding binding;
    GameView gameView;
    /**
     * Pixel sizes read from dimension resources in onCreate; GameView uses them for tick lengths
     * and handle sizes, which works because init is posted and so runs after these are set.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRulerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Ruler" : name);
        // The view is created in code, so it needs an id before ConstraintSet can reference it in
        // the constraints below.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(binding.constraintLayout);
        cs.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        cs.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT on both axes makes the view fill the space between the app bar and the
        // parent's bottom, start and end.
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.applyTo(binding.constraintLayout);
        // Posting defers init until after the first layout pass; called directly here, getWidth
        // and getHeight would still be zero and the board would be empty.
        gameView.post(() -> {
            gameView.init();
        });
    }

    /**
     * All geometry is kept in pixels and measured from the top-left of the padded area, with y
     * growing downward; init fills every field that onDraw and the touch handling read.
     */
    class GameView extends View {
        RectF board;
        Paint lineStrokePaint;
        Paint rulerFillPaint;
        Paint moveFillPaint;
        TextPaint leftNumberTextPaint;
        TextPaint rightNumberTextPaint;
        TextPaint infoTextPaint;
        Paint adjustLineStrokePaint;
        /**
         * Pixels per physical millimetre, so 10 * millimeter is one centimetre on screen.
         */
        float millimeter;
        float centimeterLen;
        float halfCentimeterLen;
        float millimeterLen;
        float eighthInch;
        /**
         * The y position of the zero tick on both scales, 5 mm below the top, which leaves room
         * above it for the zero labels.
         */
        float offsetHeight;
        int millimeterCount;
        int inchCount;
        float textBaseY;
        /**
         * Index-aligned pairs: linesY[i] is the y of red line i and linesRect[i] is its drag
         * handle, which stays vertically centred on that line.
         */
        float[] linesY = new float[2];
        RectF[] linesRect = new RectF[2];
        boolean initialized = false;
        /**
         * Placeholder only; init calls updateInfo, which replaces it before the first real draw.
         */
        String distance = " 20 cm";
        DecimalFormat decimalFormat = new DecimalFormat("0.00");


        public GameView(Context context) {
            super(context);
        }

        public void init() {
            // Board coordinates exclude padding; onDraw translates the canvas and onTouchEvent
            // subtracts the padding to match.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            lineStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
            rulerFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            leftNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 50);
            rightNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.RIGHT, 50);
            infoTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp16));
            adjustLineStrokePaint = PaintUtils.createStrokePaint(Color.RED, 1);
            moveFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));
            offsetHeight = millimeter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, getResources().getDisplayMetrics());
            offsetHeight *= 5;
            // Tick lengths: a full centimetre or inch tick is 64 dp, a half tick is 48 dp and a
            // millimetre tick is 24 dp.
            centimeterLen = dp32 * 2;
            halfCentimeterLen = dp16 * 3;
            millimeterLen = dp8 * 3;
            // Number of whole millimetres that fit in the board height, truncated; for example a
            // height of 1500 px at 17.7 px per mm gives 84 ticks.
            millimeterCount = (int) (board.height() / millimeter);
            // eighthInch holds one eighth of an inch, the spacing of the inch scale's labelled
            // ticks; a full inch is eighthInch * 8, as used in updateInfo.
            eighthInch = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 1, getResources().getDisplayMetrics()) / 8;
            inchCount = (int) (board.height() / eighthInch);
            // Baseline that vertically centres a label on offsetHeight; adding i * millimeter or i
            // * eighthInch moves that centred label down onto tick i.
            textBaseY = PaintUtils.getBaselineY(offsetHeight + 1, offsetHeight - 1, leftNumberTextPaint);
            linesY[0] = offsetHeight + eighthInch * 4;
            linesRect[0] = new RectF(0, 0, dp8 * 8, dp8 * 4);
            // Handle 0 is 64 by 32 dp, placed just right of the inch band and centred on its line.
            linesRect[0].offsetTo(centimeterLen + millimeter * 4 + dp8, linesY[0] - dp8 * 2);
            linesY[1] = offsetHeight + millimeter * 50;
            // Handle 1 has the same size but is placed just left of the centimetre band, so the
            // two handles never sit in the same column.
            linesRect[1] = new RectF(board.width() - centimeterLen - millimeter * 4 - dp8 - dp8 * 8, linesY[1] - dp8 * 2, board.width() - centimeterLen - millimeter * 4 - dp8, linesY[1] + dp8 * 2);
            updateInfo();
            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // Yellow bands behind the two scales, each starting 2 mm above the zero tick and
            // extending wide enough to cover the tick labels.
            canvas.drawRect(board.width() - centimeterLen - millimeter * 4 - dp8, offsetHeight - millimeter * 2, board.width(), board.height(), rulerFillPaint);
            canvas.drawRect(0, offsetHeight - millimeter * 2, centimeterLen + millimeter * 4 + dp8, board.height(), rulerFillPaint);
            for (int i = 0; i < linesY.length; i++) {
                canvas.drawLine(0, linesY[i], board.width(), linesY[i], adjustLineStrokePaint);
                canvas.drawRect(linesRect[i], moveFillPaint);
            }
            float fromY = Math.min(linesY[0], linesY[1]);
            float toY = Math.max(linesY[0], linesY[1]);
            // The arrow is drawn only when the lines are more than 32 dp apart; its shaft leaves a
            // 32 dp gap at the midpoint for the distance text, and each end gets two 45-degree
            // strokes that form an arrowhead.
            if (toY - fromY > dp32) {
                canvas.drawLine(board.centerX(), fromY, board.centerX(), (toY + fromY) / 2 - dp16, lineStrokePaint);
                canvas.drawLine(board.centerX(), (toY + fromY) / 2 + dp16, board.centerX(), toY, lineStrokePaint);
                canvas.drawLine(board.centerX(), fromY, board.centerX() - dp8, fromY + dp8, lineStrokePaint);
                canvas.drawLine(board.centerX(), fromY, board.centerX() + dp8, fromY + dp8, lineStrokePaint);
                canvas.drawLine(board.centerX(), toY, board.centerX() - dp8, toY - dp8, lineStrokePaint);
                canvas.drawLine(board.centerX(), toY, board.centerX() + dp8, toY - dp8, lineStrokePaint);
            }
            // The distance text is always drawn centred between the lines, even when they are too
            // close for the arrow.
            canvas.drawText(distance, board.centerX(), PaintUtils.getBaselineY((toY + fromY) / 2 - 1, (fromY + toY) / 2 + 1, infoTextPaint), infoTextPaint);

            // Every tenth millimetre gets a full tick and a centimetre number, right-aligned 2 mm
            // left of the tick; for example i = 30 prints "3". Every fifth gets a half tick.
            for (int i = 0; i < millimeterCount; i++) {
                if (i % 10 == 0) {
                    canvas.drawLine(board.width() - centimeterLen, offsetHeight + i * millimeter, board.width(), offsetHeight + i * millimeter, lineStrokePaint);
                    if (i == 0) {
                        canvas.drawText("(cm) 0", board.width() - centimeterLen - millimeter * 2, i * millimeter + textBaseY, rightNumberTextPaint);
                    } else {
                        canvas.drawText(String.valueOf(i / 10), board.width() - centimeterLen - millimeter * 2, i * millimeter + textBaseY, rightNumberTextPaint);
                    }
                } else if (i % 5 == 0) {
                    canvas.drawLine(board.width() - halfCentimeterLen, millimeter * i + offsetHeight, board.width(), i * millimeter + offsetHeight, lineStrokePaint);
                } else {
                    canvas.drawLine(board.width() - millimeterLen, millimeter * i + offsetHeight, board.width(), i * millimeter + offsetHeight, lineStrokePaint);
                }
            }
            // i counts eighths of an inch: i % 8 == 0 is a labelled inch, i % 4 == 0 is a half
            // inch, and the others get 40 dp ticks.
            for (int i = 0; i < inchCount; i++) {
                if (i % 8 == 0) {
                    canvas.drawLine(0, i * eighthInch + offsetHeight, centimeterLen, i * eighthInch + offsetHeight, lineStrokePaint);
                    if (i == 0) {
                        canvas.drawText("0 (inches)", centimeterLen + millimeter * 2, i * eighthInch + textBaseY, leftNumberTextPaint);
                    } else {
                        canvas.drawText(String.valueOf(i / 8), centimeterLen + millimeter * 2, i * eighthInch + textBaseY, leftNumberTextPaint);
                    }
                } else if (i % 4 == 0) {
                    canvas.drawLine(0, i * eighthInch + offsetHeight, halfCentimeterLen, i * eighthInch + offsetHeight, lineStrokePaint);
                } else {
                    canvas.drawLine(0, i * eighthInch + offsetHeight, dp8 * 5, i * eighthInch + offsetHeight, lineStrokePaint);
                }
                // Three shorter ticks split each eighth into quarters, which marks every 1/32
                // inch.
                for (int j = 0; j < 3; j++) {
                    canvas.drawLine(0, i * eighthInch + eighthInch / 4 * (j + 1) + offsetHeight, dp8 * 3, i * eighthInch + eighthInch / 4 * (j + 1) + offsetHeight, lineStrokePaint);
                }
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Index of the line being dragged, or -1 while no drag is active; it is reset on ACTION_UP
         * or ACTION_CANCEL.
         */
        int currentMoveLine = -1;
        float touchOffsetY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX() - getPaddingStart();
                float y = event.getY() - getPaddingTop();
                findMoveLine(x, y);
                if (currentMoveLine != -1) {
                    // Remembers where inside the handle the finger landed, so the handle keeps
                    // that offset while moving instead of jumping its top to the finger.
                    touchOffsetY = y - linesRect[currentMoveLine].top;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (currentMoveLine != -1) {
                    float y = event.getY() - getPaddingTop();
                    // The lowest top value puts the handle's centre, and so the line, exactly on
                    // the zero tick; the highest keeps the 32 dp handle's bottom at the board's
                    // bottom edge.
                    y = MathUtils.constrain(y - touchOffsetY, offsetHeight - 2 * dp8, board.height() - dp8 * 4);
                    linesRect[currentMoveLine].offsetTo(linesRect[currentMoveLine].left, y);
                    linesY[currentMoveLine] = linesRect[currentMoveLine].centerY();
                    updateInfo();
                    invalidate();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                currentMoveLine = -1;
            }
            // Returning true for every action, including touches that miss both handles, keeps the
            // MOVE and UP events of the gesture coming to this view.
            return true;
        }

        private void updateInfo() {
            // The pixel gap is divided by pixels per inch (8 eighths) and by pixels per centimetre
            // (10 mm); the absolute value makes the result independent of which line is on top.
            float distanceInches = Math.abs(linesY[0] - linesY[1]) / (eighthInch * 8);
            float distanceCm = Math.abs(linesY[0] - linesY[1]) / (10 * millimeter);

            // The "0.00" pattern prints exactly two decimals, for example "1.47 inches  3.73 cm".
            distance = MessageFormat.format("{0} inches  {1} cm", decimalFormat.format(new BigDecimal(distanceInches).stripTrailingZeros()), decimalFormat.format(new BigDecimal(distanceCm).stripTrailingZeros()));
        }

        /**
         * Handle 0 is checked first, so it wins where the two handles overlap; a miss leaves
         * currentMoveLine unchanged.
         */
        private void findMoveLine(float x, float y) {
            for (int index = 0; index < linesRect.length; index++) {
                if (linesRect[index].contains(x, y)) {
                    currentMoveLine = index;
                    return;
                }
            }
        }
    }
}
