/*
 * Turns a decimal typed on a keypad, with a user-chosen repeating tail, into a fraction and draws
 * the working: the subtraction over 9s and 0s, its value, and the reduced form when the two share
 * a factor. The activity places a square GameView under the app bar and routes key clicks to
 * addNumber and backspace. It also slides a tip image using two constraint snapshots, with a
 * hideTip flag shared by switchTip and the key listener. GameView keeps one CirculatingDecimal per
 * column, and a tap on a column after the point marks the repeating run. After every edit the
 * repetend start, then end, then the fraction data are recomputed in that order, and invalidate
 * hands the result to onDraw, which depends on init having run after layout.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityDecimalFractionToolsBinding;

import java.text.MessageFormat;

/**
 * 功能：
 * 1. 将循环小数化为分数
 * 2. 可约的约了
 */
public class DecimalFractionToolsActivity extends AdActivity {
    private static final String TAG = DecimalFractionToolsActivity.class.getSimpleName();
    ActivityDecimalFractionToolsBinding binding;
    GameView gameView;
    /**
     * Pixel sizes read from dimension resources in onCreate; the activity uses dp8 for the game
     * view's padding and GameView uses dp2 for its stroke widths.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    /**
     * Snapshots of the layout taken at the end of onCreate, after the game view is constrained;
     * apply edits one copy to move the tip image, and reset re-applies the other, untouched copy
     * to restore it.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDecimalFractionToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The title falls back to a fixed label when the launching intent carries no "name" extra.
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Decimal2Fraction" : name);

        // The drawing view is built in code and needs an id before ConstraintSet can refer to it,
        // so setId comes before the connect calls.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Cloning the current layout keeps the inflated views' constraints, so only the game
        // view's and the keypad's links change. MATCH_CONSTRAINT on both sides with ratio "1"
        // makes the view a square as wide as the parent, directly under the app bar.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");

        // The keypad hangs off the square's bottom edge, so it follows the square's size.
        set.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);

        // Equal padding on all sides keeps the drawable board square as well; init subtracts these
        // paddings when sizing it.
        gameView.setPadding(dp8, dp8, dp8, dp8);

        set.applyTo(binding.constraintLayout);

        // The game view was added last and would otherwise be drawn over these two views.
        binding.iv.bringToFront();
        binding.btnIntro.bringToFront();

        // Posting defers init until after layout, when getWidth and getHeight are known; until
        // then onDraw draws nothing.
        gameView.post(() -> gameView.init());

        binding.btn0.setOnClickListener(new InputClick("0"));
        binding.btn1.setOnClickListener(new InputClick("1"));
        binding.btn2.setOnClickListener(new InputClick("2"));
        binding.btn3.setOnClickListener(new InputClick("3"));
        binding.btn4.setOnClickListener(new InputClick("4"));
        binding.btn5.setOnClickListener(new InputClick("5"));
        binding.btn6.setOnClickListener(new InputClick("6"));
        binding.btn7.setOnClickListener(new InputClick("7"));
        binding.btn8.setOnClickListener(new InputClick("8"));
        binding.btn9.setOnClickListener(new InputClick("9"));
        binding.btnPoint.setOnClickListener(new InputClick("."));
        binding.btnBackspace.setOnClickListener(view -> {
            gameView.backspace();
        });

        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        // The intro button and the tip image toggle the same state.
        binding.btnIntro.setOnClickListener(view -> {
            switchTip();
        });

        binding.iv.setOnClickListener(view -> {
            switchTip();
        });
    }

    /**
     * True while the tip image is moved to the app bar. InputClick also sets it when the first key
     * press hides the tip, so the next switchTip restores rather than applying again.
     */
    private boolean hideTip = false;

    /**
     * Chooses the move from the current flag and only then flips it: starting from false, the
     * first call applies and sets true, the second resets and sets false.
     */
    private void switchTip() {
        if (hideTip) {
            reset();
        } else {
            apply();
        }
        hideTip = !hideTip;
    }

    private void apply() {
        Log.d(TAG, "constrainHeight ==> 0");
        // Starting the delayed transition before applyTo animates the constraint change instead of
        // jumping to it.
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        // Pins the image's bottom to the app bar's bottom and clears its top constraint. Repeating
        // these calls leaves the set unchanged, so apply can run any number of times.
        applyConstraintSet.connect(binding.iv.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.iv.getId(), ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        // Re-applies the snapshot taken in onCreate, undoing what apply changed.
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * State of one input column: the character shown (EMPTY when blank), whether it belongs to the
     * repeating part, the box its character is drawn in, and the taller box that receives touches.
     */
    class CirculatingDecimal {
        /**
         * Placeholder for a blank cell; the scans for the first free cell and the draw loop test
         * for it.
         */
        public static final String EMPTY = "-";
        String number;
        RectF numberRect;
        boolean repetend;
        RectF repetendRect;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public RectF getNumberRect() {
            return numberRect;
        }

        public void setNumberRect(RectF numberRect) {
            this.numberRect = numberRect;
        }

        public RectF getRepetendRect() {
            return repetendRect;
        }

        public void setRepetendRect(RectF repetendRect) {
            this.repetendRect = repetendRect;
        }

        public boolean isRepetend() {
            return repetend;
        }

        public void setRepetend(boolean repetend) {
            this.repetend = repetend;
        }
    }

    class InputClick implements View.OnClickListener {
        String input;

        public InputClick(String input) {
            this.input = input;
        }

        @Override
        public void onClick(View v) {
            // The first key press also hides the tip and sets the flag itself, keeping switchTip
            // in step.
            if (!hideTip) {
                apply();
                hideTip = true;
            }
            gameView.addNumber(input);
        }
    }

    /**
     * Square drawing surface split into size equal columns: the top band holds the typed decimal
     * and the rows below hold the working. Repetend bounds and fraction strings are derived
     * fields, refreshed after every edit.
     */
    class GameView extends View {
        Paint repetendTopStrokePaint;
        TextPaint equationTextPaint;
        TextPaint equationLeftTextPaint;
        Paint fractionLineStrokePaint;
        TextPaint inputNumberTextPaint;
        TextPaint inputNumberRepetendTextPaint;
        TextPaint smallTextPaint;

        /**
         * Numerator and denominator rows for the unreduced subtraction and for its evaluated
         * value; the reduced fraction reuses the second pair shifted down.
         */
        RectF faction1TopRect;
        RectF faction1BottomRect;
        RectF faction2TopRect;
        RectF faction2BottomRect;

        /**
         * The decimal written out with its repeating part three times, shown as a hint.
         */
        String preDecimal;

        RectF inputRect;

        boolean initialized = false;

        RectF board;

        /**
         * Column width, also the unit for every row height and text size.
         */
        float perLenW;

        /**
         * Number of input columns; it fixes the array length and how the board is divided.
         */
        int size = 12;
        /**
         * Column hit on ACTION_DOWN, or -1 when none; read on ACTION_UP.
         */
        int touchIndex;
        /**
         * repetendStart is the first marked column or -1; repetendEnd is one past the last marked
         * column (exclusive) or -1.
         */
        int repetendStart;
        int repetendEnd;
        CirculatingDecimal[] cds;

        /**
         * Set when any column is marked; it gates the fraction drawing, and the strings below are
         * only rebuilt while it holds.
         */
        boolean hasCircleDecimal;
        /**
         * Digits after the point: the non-repeating part, the repeating part, and both joined;
         * denominator is the matching run of 9s then 0s.
         */
        String partDecimal;
        String noCircleDecimal;
        String circleDecimal;
        String denominator;

        /**
         * Digits before the point, parsed as a number.
         */
        long partInt;

        public GameView(Context context) {
            super(context);
            // Only the array is created here; init fills its cells once the size is known.
            cds = new CirculatingDecimal[size];
            touchIndex = -1;
            repetendStart = touchIndex;
            repetendEnd = touchIndex;
            hasCircleDecimal = false;
        }

        public void init() {

            // The board is the content area in local coordinates; onDraw translates by the padding
            // so everything is drawn from this origin.
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());

            // Example: a 1200 px board gives perLenW 100, the input band spans 0 to 400, and the
            // four fraction rows start half a column lower, at 450, 550, 650 and 750.
            perLenW = board.width() / size;
            inputRect = new RectF(0, 0, board.width(), perLenW * 4);

            /*
            两个分数的分子、分母区域
             */
            faction1TopRect = new RectF(0, 0, board.width(), perLenW);
            faction1TopRect.offsetTo(0, inputRect.bottom + perLenW * 0.5f);

            faction1BottomRect = new RectF(0, 0, board.width(), perLenW);
            faction1BottomRect.offsetTo(0, faction1TopRect.bottom);

            faction2TopRect = new RectF(0, 0, board.width(), perLenW);
            faction2TopRect.offsetTo(0, faction1BottomRect.bottom);

            faction2BottomRect = new RectF(0, 0, board.width(), perLenW);
            faction2BottomRect.offsetTo(0, faction2TopRect.bottom);

            // Text sizes scale with the column width, and repeating digits get their own colour.
            inputNumberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_blue), Paint.Align.CENTER, perLenW * 0.8f);
            inputNumberRepetendTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_red), Paint.Align.CENTER, perLenW * 0.8f);
            equationTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perLenW * 0.6f);

            fractionLineStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);
            repetendTopStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);

            equationLeftTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.RIGHT, perLenW * 0.6f);
            smallTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.LEFT, perLenW * 0.6f);

            // Column i covers x from i*perLenW to (i+1)*perLenW. The touch box spans the whole
            // band, while the digit box takes only its lower half, leaving the upper half for the
            // hint text.
            for (int i = 0; i < size; i++) {
                cds[i] = new CirculatingDecimal();
                cds[i].setNumber(CirculatingDecimal.EMPTY);
                cds[i].setRepetend(false);

                cds[i].setRepetendRect(new RectF(i * perLenW, inputRect.top, (i + 1) * perLenW, inputRect.bottom));
                cds[i].setNumberRect(new RectF(i * perLenW, inputRect.top + perLenW * 2, (i + 1) * perLenW, inputRect.bottom));
            }

            // Resets the repetend bounds to match the freshly blanked cells.
            touchIndex = -1;
            repetendStart = touchIndex;
            repetendEnd = -1;

            initialized = true;

            setEnabled(true);

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) return;

            canvas.save();

            // Shifts drawing into the padded content area, matching the padding that onTouchEvent
            // subtracts from touch coordinates.
            canvas.translate(getPaddingStart(), getPaddingTop());

            /*
            绘制输入的数
             */
            for (int i = 0; i < size; i++) {
                if (cds[i].getNumber().equals(CirculatingDecimal.EMPTY)) continue;

                if (cds[i].isRepetend()) {
                    canvas.drawText(cds[i].getNumber(), cds[i].getNumberRect().centerX(), PaintUtils.getBaselineY(cds[i].getNumberRect(), inputNumberRepetendTextPaint), inputNumberRepetendTextPaint);
                } else {
                    canvas.drawText(cds[i].getNumber(), cds[i].getNumberRect().centerX(), PaintUtils.getBaselineY(cds[i].getNumberRect(), inputNumberTextPaint), inputNumberTextPaint);
                }
            }

            /*
            画上面的循环节的线
             */
            if (repetendStart != -1) {
                // Overline above the repeating digits, inset a quarter column at each end. With
                // start 3, end 5 and perLenW 100 it runs from x 325 to 475, over columns 3 and 4;
                // because repetendEnd is exclusive it is multiplied directly.
                canvas.drawLine(
                        repetendStart * perLenW + perLenW * 0.25f,
                        cds[repetendStart].getNumberRect().top,
                        repetendEnd * perLenW - perLenW * 0.25f,
                        cds[repetendStart].getNumberRect().top,
                        repetendTopStrokePaint);

            }

            if (hasCircleDecimal) {

                drawFraction(canvas);

            }

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A press records the column under the finger; the choice is acted on only at release.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Subtracting the padding puts x and y in the board coordinates the cell boxes
                // use.
                float x = event.getX() - getPaddingStart();
                float y = event.getY() - getPaddingTop();
                for (int i = 0; i < size; i++) {
                    if (cds[i].getRepetendRect().contains(x, y)) {
                        touchIndex = i;
                        return true;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The release position is not checked, so a press in one column released elsewhere
                // still acts on the pressed column.
                if (touchIndex != -1) {
                    if (canSetRepetend(touchIndex)) {
                        setRepetend(touchIndex);
                    }
                }
                // Clearing touchIndex makes an ACTION_UP without a matching press do nothing.
                touchIndex = -1;
                invalidate();
                performClick();
            }
            return true;
        }

        /**
         * 只有前面至少一位和一个小数点的情况下，才可以设置循环节
         */
        private boolean canSetRepetend(int touchIndex) {
            // The point can never sit in column 0, so columns 0 and 1 cannot follow both a digit
            // and the point; from column 2 on, only the point needs to be found. Only one point is
            // allowed, so the tapped column is never the point itself.
            if (touchIndex < 2) return false;
            for (int i = 0; i < touchIndex; i++) {
                if (cds[i].getNumber().equals(".")) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Marks a run that always reaches the last typed digit. Tapping an unmarked digit starts
         * the run there, and tapping a marked digit starts it one column later. With "0.123",
         * tapping column 3 marks "23", and tapping it again marks only "3". Tapping a blank column
         * unmarks every digit, since all typed ones lie before it.
         */
        private void setRepetend(int touchIndex) {

            if (cds[touchIndex].isRepetend()) {

                for (int i = 0; i < size; i++) {
                    if (!cds[i].getNumber().equals(CirculatingDecimal.EMPTY)) {
                        cds[i].setRepetend(i > touchIndex);
                    }
                }

            } else {

                for (int i = 0; i < size; i++) {
                    if (!cds[i].getNumber().equals(CirculatingDecimal.EMPTY)) {
                        cds[i].setRepetend(i >= touchIndex);
                    }
                }
            }

            // Start must be found before end, which becomes -1 when start is -1; the fraction data
            // is rebuilt last from the updated marks.
            getRepetendStartIndex();
            getRepetendEndIndex();
            getCircleDecimalState();
        }

        private void getRepetendEndIndex() {
            if (repetendStart == -1) {
                repetendEnd = -1;
                return;
            }

            // Scans backward and stops above column 1, where no mark can be. The result is one
            // past the last marked column: a mark ending at column 4 gives 5.
            for (int i = size - 1; i > 1; i--) {
                if (cds[i].isRepetend()) {
                    repetendEnd = i + 1;
                    Log.d(TAG, "repetendEnd = " + repetendEnd);
                    return;
                }
            }

            repetendEnd = -1;
        }

        private void getRepetendStartIndex() {
            for (int i = 0; i < size; i++) {
                if (cds[i].isRepetend() && !cds[i].getNumber().equals(CirculatingDecimal.EMPTY)) {
                    repetendStart = i;
                    Log.d(TAG, "repetendStart = " + repetendStart);
                    return;
                }
            }

            repetendStart = -1;
        }

        public void addNumber(String number) {
            // curIndex starts at size, meaning full, and becomes the first blank column; cells
            // fill left to right without gaps, so this is the insertion point.
            int curIndex = size;
            for (int i = 0; i < size; i++) {
                if (cds[i].getNumber().equals(CirculatingDecimal.EMPTY)) {
                    curIndex = i;
                    break;
                }
            }

            if (curIndex < size) {
                /*
                禁止 2个小数点，以及第一位就是小数点的输入
                 */
                if (number.equals(".") && (hasPoint() || curIndex == 0)) {
                    return;
                }
                cds[curIndex].setNumber(number);

                // A digit typed after a marked digit joins the run, keeping the repeating part a
                // suffix of the input.
                if (curIndex > 1) {
                    if (cds[curIndex - 1].isRepetend()) {
                        cds[curIndex].setRepetend(true);
                    }
                }

                getRepetendStartIndex();
                getRepetendEndIndex();
                getCircleDecimalState();
            }

            // Redraws even when the input is full and nothing changed.
            invalidate();
        }

        private boolean hasPoint() {
            for (int i = 0; i < size; i++) {
                if (cds[i].getNumber().equals(".")) {
                    return true;
                }
            }
            return false;
        }

        public void backspace() {
            // Same scan as addNumber: when all columns are full, curIndex stays size and the last
            // column is cleared; when the input is empty, nothing changes.
            int curIndex = size;
            for (int i = 0; i < size; i++) {
                if (cds[i].getNumber().equals(CirculatingDecimal.EMPTY)) {
                    curIndex = i;
                    break;
                }
            }

            if (curIndex > 0) {
                cds[curIndex - 1].setNumber(CirculatingDecimal.EMPTY);
                // Without this, a digit later typed into this cell would keep the old mark, since
                // addNumber only ever sets marks.
                cds[curIndex - 1].setRepetend(false);

                getRepetendStartIndex();
                getRepetendEndIndex();
                getCircleDecimalState();
            }
            invalidate();
        }

        /**
         * Any marked column turns on the fraction display and rebuilds its data; with none, the
         * old strings remain but are not drawn.
         */
        private void getCircleDecimalState() {
            for (int i = 0; i < size; i++) {
                if (cds[i].isRepetend()) {
                    hasCircleDecimal = true;

                    prepareFractionData();

                    return;
                }
            }
            hasCircleDecimal = false;
        }

        /**
         * A mark requires the point, so the first loop always stops at it. Example: "3.16" with
         * "6" marked gives partInt 3, noCircleDecimal "1", circleDecimal "6", partDecimal "16",
         * denominator "90" and preDecimal "3.1666...".
         */
        private void prepareFractionData() {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            // 0.125656
            for (i = 0; i < size; i++) {
                if (cds[i].getNumber().equals(".")) {
                    break;
                }

                sb.append(cds[i].getNumber());
            }
            // Falls back to column 0 when no point was found.
            if (i >= size) {
                i = 0;
            }

            // At least one digit precedes the point, so the string is never empty.
            partInt = Long.parseLong(sb.toString());

            StringBuilder sbNo = new StringBuilder();
            StringBuilder sbHas = new StringBuilder();

            // Reads from the column after the point up to the first blank.
            for (int j = i + 1; j < size; j++) {
                if (cds[j].getNumber().equals(CirculatingDecimal.EMPTY)) {
                    break;
                }

                if (cds[j].isRepetend()) {
                    sbHas.append(cds[j].getNumber());
                } else {
                    sbNo.append(cds[j].getNumber());
                }

            }

            noCircleDecimal = sbNo.toString();

            circleDecimal = sbHas.toString();

            partDecimal = noCircleDecimal + circleDecimal;

            // 分母：循环节位数个 9，后接非循环位数个 0
            StringBuilder tSb = new StringBuilder();
            // Repeating digits come last, so the 9s lead: one repeating and one fixed digit give
            // 90.
            for (int j = 0; j < circleDecimal.length(); j++) {
                tSb.append("9");
            }

            for (int j = 0; j < noCircleDecimal.length(); j++) {
                tSb.append("0");
            }

            denominator = tSb.toString();

            Log.d(TAG, MessageFormat.format("{0} {1} {2} {3}", partInt, noCircleDecimal, circleDecimal, denominator));
            // The integer part is passed as a string so MessageFormat does not insert grouping
            // separators into it.
            preDecimal = MessageFormat.format("{0}.{1}{2}{3}{4}...", String.valueOf(partInt), noCircleDecimal, circleDecimal, circleDecimal, circleDecimal);
        }

        /**
         * 画出化分数的过程，分子分母可约时再画约分后的结果
         */
        private void drawFraction(Canvas canvas) {
            // The top row reads "all decimal digits minus the non-repeating ones", using 0 when
            // there are none; for the example it shows "16  -  1" over "90".
            String numberInFaction1 = noCircleDecimal.equals("") ? MessageFormat.format("{0}  -  {1}", partDecimal, 0) :
                    MessageFormat.format("{0}  -  {1}", partDecimal, noCircleDecimal);

            canvas.drawText(numberInFaction1, faction1TopRect.centerX(), PaintUtils.getBaselineY(faction1TopRect, equationTextPaint), equationTextPaint);
            // The fraction line is as wide as the numerator text and centred on the board.
            float textWidth = equationTextPaint.measureText(numberInFaction1);

            canvas.drawLine(((faction1TopRect.width() - textWidth) / 2), faction1TopRect.bottom,
                    (faction1TopRect.width() + textWidth) / 2, faction1TopRect.bottom, fractionLineStrokePaint);
            canvas.drawText(denominator, faction1BottomRect.centerX(), PaintUtils.getBaselineY(faction1BottomRect, equationTextPaint), equationTextPaint);
            // A non-zero integer part is drawn right-aligned, ending where the fraction line
            // starts, at the line's height, so the result reads as a mixed number such as 3 and
            // 15/90.
            if (partInt != 0) {
                canvas.drawText(MessageFormat.format("{0}  ", String.valueOf(partInt)), ((faction1TopRect.width() - textWidth) / 2), PaintUtils.getBaselineY(faction1BottomRect.top + 1, faction1BottomRect.top - 1, equationLeftTextPaint), equationLeftTextPaint);
            }

            // Evaluates the subtraction, giving 15 for the example; the empty check avoids parsing
            // "". Parsing also drops leading zeros. At most ten digits follow the point, so the
            // values fit in a long.
            String numberInFaction2 = noCircleDecimal.equals("") ? String.valueOf(Long.parseLong(partDecimal)) :
                    String.valueOf(Long.parseLong(partDecimal) - Long.parseLong(noCircleDecimal));

            canvas.drawText(numberInFaction2, faction2TopRect.centerX(), PaintUtils.getBaselineY(faction2TopRect, equationTextPaint), equationTextPaint);
            textWidth = equationTextPaint.measureText(numberInFaction2);

            canvas.drawLine(((faction2TopRect.width() - textWidth) / 2), faction2TopRect.bottom,
                    (faction2TopRect.width() + textWidth) / 2, faction2TopRect.bottom, fractionLineStrokePaint);
            canvas.drawText(denominator, faction2BottomRect.centerX(), PaintUtils.getBaselineY(faction2BottomRect, equationTextPaint), equationTextPaint);
            if (partInt != 0) {
                canvas.drawText(MessageFormat.format("{0}  ", String.valueOf(partInt)), ((faction2TopRect.width() - textWidth) / 2), PaintUtils.getBaselineY(faction2BottomRect.top + 1, faction2BottomRect.top - 1, equationLeftTextPaint), equationLeftTextPaint);
            }

            /*
            可约分的情况，要求先算一下分子分母的最大公约数
            然后再画。
             */
            long numerator = Long.parseLong(numberInFaction2);
            long denominatorFinalValue = Long.parseLong(denominator);

            // When the gcd exceeds 1, the reduced fraction is drawn two columns below the second
            // one; 15/90 has gcd 15 and is shown as 1/6, with 3 in front.
            long gcd = MathUtils.getGCD(numerator, denominatorFinalValue);
            Log.d(TAG, "gcd " + gcd);
            if (gcd > 1) {
                numerator = numerator / gcd;
                denominatorFinalValue = denominatorFinalValue / gcd;

                canvas.save();
                canvas.translate(0, perLenW * 2);

                canvas.drawText(String.valueOf(numerator), faction2TopRect.centerX(), PaintUtils.getBaselineY(faction2TopRect, equationTextPaint), equationTextPaint);
                // In this row the line width and integer position follow the denominator text
                // rather than the numerator.
                textWidth = equationTextPaint.measureText(String.valueOf(denominatorFinalValue));

                canvas.drawLine(((faction2TopRect.width() - textWidth) / 2), faction2TopRect.bottom,
                        (faction2TopRect.width() + textWidth) / 2, faction2TopRect.bottom, fractionLineStrokePaint);
                canvas.drawText(String.valueOf(denominatorFinalValue), faction2BottomRect.centerX(), PaintUtils.getBaselineY(faction2BottomRect, equationTextPaint), equationTextPaint);
                if (partInt != 0) {
                    canvas.drawText(MessageFormat.format("{0}  ", String.valueOf(partInt)), ((faction2TopRect.width() - textWidth) / 2), PaintUtils.getBaselineY(faction2BottomRect.top + 1, faction2BottomRect.top - 1, equationLeftTextPaint), equationLeftTextPaint);
                }
                canvas.restore();
            }

            // Hint text drawn left-aligned with its baseline one column down, in the empty upper
            // half of the input band.
            canvas.drawText(preDecimal, perLenW, perLenW, smallTextPaint);
        }
    }
}
