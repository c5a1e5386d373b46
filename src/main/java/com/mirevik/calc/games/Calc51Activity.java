/*
 * Runs a puzzle in which seven digits sit between six empty operator slots, followed by "=" and
 * the target 51, and the player must fill the slots so the expression equals 51. onCreate adds a
 * GameView below tv_tip with a ConstraintSet, then defers GameView.init until layout has given it
 * a width. On ACTION_DOWN the view selects a slot or arms an operator button. On ACTION_UP it
 * writes the operator into the selected slot, or runs calc for the "=" button. A correct answer
 * plays a scale animation and either advances currentLevel and rebuilds through init, or on the
 * last level locks input. A wrong answer turns "=" into "≠" and pulses it.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ReversePolishMultiCalc;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.databinding.ActivityCalc51Binding;
import com.mirevik.protocal.R;

public class Calc51Activity extends AdActivity {
    private static final String TAG = "Calc51Activity";

    ActivityCalc51Binding binding;

    private String title;

    /**
     * Pixel sizes read once in onCreate; dp16 pads and spaces the game view and dp48 sizes the
     * drawable shown after a correct answer.
     */
    private int dp48;
    private int dp8;
    private int dp64;
    private int dp16;
    private int dp32;

    GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalc51Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();

        // The "name" extra becomes the toolbar title, falling back to "51" when the extra is
        // absent.
        title = intent.getStringExtra("name");

        if (title == null) {
            title = "51";
        }

        setToolbarTitle(title);

        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp64);

        gameView = new GameView(this);

        gameView.setPadding(dp16,dp16,dp16,dp16);
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        binding.constraintLayout.addView(gameView);

        ConstraintSet set = new ConstraintSet();

        set.clone(binding.constraintLayout);

        // The view is pinned below tv_tip and stretched between the parent edges; zero width and
        // height mean match-constraints, so with the dimension ratio its height follows from its
        // width.
        set.connect(gameView.getId(),ConstraintSet.TOP,com.mirevik.calc.practice.R.id.tv_tip,ConstraintSet.BOTTOM,dp16);
        set.connect(gameView.getId(),ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,0);
        set.connect(gameView.getId(),ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,0);

        set.constrainHeight(gameView.getId(),ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(),ConstraintSet.MATCH_CONSTRAINT);

        set.setDimensionRatio(gameView.getId(),"3.8f");

        // sketchView is re-anchored below the game view so the two never overlap.
        set.connect(binding.sketchView.getId(),ConstraintSet.TOP,gameView.getId(),ConstraintSet.BOTTOM,dp16);

        set.applyTo(binding.constraintLayout);

        // getWidth is 0 before layout and perLen is derived from it, so init must run after the
        // view has been measured.
        gameView.post(() -> {
            gameView.init();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide-right exit transition is applied right after finishing the activity.
        overridePendingTransition(com.mirevik.calc.practice.R.anim.view_move_right_show,
                com.mirevik.calc.practice.R.anim.view_move_right_hide);
    }

    /**
     * An operator label with its rectangle in button-row coordinates, i.e. before the 2*perLen
     * downward shift applied in onDraw and findButtons.
     */
    class OPButton {
        private String op;
        private RectF rect;

        public OPButton(String op, RectF rect) {
            this.op = op;
            this.rect = rect;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }

    /**
     * One of the 15 slots; edit marks the slots the player fills, selected marks the one that
     * receives the next operator, and number holds a digit, an operator, "=", "≠" or "51".
     */
    class Cell {
        RectF rect;

        String number;
        boolean edit;
        boolean selected;

        public Cell(RectF rect, String number, boolean edit, boolean selected) {
            this.rect = rect;
            this.number = number;
            this.edit = edit;
            this.selected = selected;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    class GameView extends View {
        Paint cellFrameLine;
        Paint cellSelFrameLine;
        Paint cellFill;
        Paint cellSelFill;
        TextPaint textPaint;
        TextPaint equalPaint;

        /**
         * Base digits; next() rotates them to give each level its order.
         */
        final int []staticNumbers = {1,2,3,4,5,6,7};

        int []numbers;

        boolean initialized = false;

        /**
         * One fifteenth of the content width; cell sizes, text size, button corner radius and the
         * button-row offset all derive from it.
         */
        float perLen;
        float operatorBaseline;
        float baseline;
        float equalBaseline;
        float equalTextSize;
        float buttonBaseline;

        // 判断当前的 OP 按钮的次序，也就是判断加、减乘除、等号
        int buttonCurrentIndex = -1;

        /**
         * Even indices 0..12 hold digits, odd indices 1..11 are editable operator slots, index 13
         * holds "=" and index 14 holds the target "51".
         */
        Cell []cells = new Cell[15];
        // 加减乘除等号
        OPButton []buttons = new OPButton[5];

        private Drawable goodDrawable;

        /**
         * Scale applied to the drawable around the view centre, driven frame by frame by the
         * correct and win animators.
         */
        private float scaleGood = 1.0f;

        /**
         * Set by both success animators; while true, touches are ignored and the drawable is
         * drawn, and only init clears it.
         */
        boolean isWin = false;

        /**
         * Start index for next(); incremented after each correct answer, and reaching
         * numbers.length - 1 means the final level.
         */
        private int currentLevel = 0;

        public GameView(Context context) {
            super(context);
        }

        // rotate the static numbers so that the sequence starts at the given index
        private void next(int start){
            // Example with start 2: j runs 2..6, giving 3,4,5,6,7, then wraps to 0 and 1, giving
            // {3,4,5,6,7,1,2}. A start of 7 or more wraps at once and behaves like 0.
            numbers = new int[staticNumbers.length];

            for (int i = 0,j=start; i < staticNumbers.length; i++,j++) {

                if (j > staticNumbers.length -1) {
                    j = 0;
                }

                numbers[i] = staticNumbers[j];
            }
        }

        /**
         * Called after first layout and again after every correct level; it recreates every paint,
         * button and cell, so all operator slots return to empty and any "≠" is replaced by "=".
         */
        public void init() {
            next(currentLevel);

            buttonCurrentIndex = -1;
            // 一共 15 个格子
            perLen = 1 * 1.0f * (getWidth() - getPaddingStart() - getPaddingEnd()) / 15;

            float gap = perLen * 0.1f;

            cellFrameLine = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.dark_gray),
                    getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp1)
            );

            cellSelFrameLine = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.orange),
                    getResources().getDimensionPixelOffset(R.dimen.dp2)
            );

            cellFill = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.white)
            );

            cellSelFill = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.light_yellow)
            );

            textPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.black),
                    Paint.Align.CENTER,
                    perLen * 0.6f
            );

            equalPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.black),
                    Paint.Align.CENTER,
                    perLen * 0.6f
            );

            // Five buttons placed at odd multiples of itemWidth, with a gap before, between and
            // after them, take 11 units; with 990 px each is 90 px, so button 0 spans 90–180 and
            // button 4 spans 810–900.
            float itemWidth = 1 * 1.0f * (getWidth() - getPaddingStart() - getPaddingEnd()) / 11;

            String names[] = {"+","-","×","÷","="};

            for (int i = 0; i < buttons.length; i++) {
                buttons[i] = new OPButton(names[i],new RectF(
                        (1 + 2 * i) * itemWidth,0,(2 + 2*i) * itemWidth,itemWidth
                ));
            }

            // All buttons share the same top and height, so one baseline from button 0 serves them
            // all.
            buttonBaseline = PaintUtils.getBaselineY(buttons[0].getRect(),textPaint);

            for (int i = 0; i < cells.length; i++) {

                RectF rect = new RectF(i * perLen,0,(i + 1) * perLen,perLen);

                boolean edit = false;

                // 偶数脚标是数字，奇数脚标是计算符号
                if (i % 2 != 0) {
                    // 倒数第二个是等号，为运行结果
                    if (i < cells.length - 2) {
                        edit = true;

                        // Shrinking operator slots by the gap on every side keeps them visibly
                        // apart from their neighbours while leaving their centres unchanged.
                        rect.inset(gap,gap);
                    }
                }

                cells[i] = new Cell(rect,"",edit,false);
            }


            // Digits go to the even cells 0, 2, …, 12 in the rotated order for this level.
            for (int i = 0; i < numbers.length; i++) {
                cells[i*2].setNumber(String.valueOf(numbers[i]));
            }

            cells[13].setNumber("=");
            cells[14].setNumber("51");


            // Separate baselines for full-size and inset cells; equalBaseline uses equalPaint
            // because that paint's size changes during the wrong-answer pulse.
            baseline = PaintUtils.getBaselineY(cells[0].getRect(),textPaint);

            operatorBaseline = PaintUtils.getBaselineY(cells[1].getRect(),textPaint);

            equalBaseline = PaintUtils.getBaselineY(cells[0].getRect(),equalPaint);

            // Base size that playIncorrectAnimator multiplies by its factor of 1 to 3.
            equalTextSize = perLen * 0.6f;

            goodDrawable = ContextCompat.getDrawable(getContext(), com.mirevik.calc.practice.R.drawable.ic_good);

            // Bounds are centred on the origin so that translating to the view centre and scaling
            // in onDraw grows the drawable around its middle.
            goodDrawable.setBounds(-dp48/2,-dp48/2,dp48/2,dp48/2);

            isWin = false;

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
            // Shifting by the padding puts all rectangles in content coordinates, matching the
            // padding subtracted in onTouchEvent.
            canvas.translate(getPaddingStart(),getPaddingTop());

            for (Cell c : cells) {
                if (c.isEdit()) {

                    if (c.isSelected()) {
                        canvas.drawRect(c.getRect(),cellSelFill);
                        canvas.drawRect(c.getRect(),cellSelFrameLine);
                    }else{
                        canvas.drawRect(c.getRect(),cellFill);
                        canvas.drawRect(c.getRect(),cellFrameLine);
                    }
                    // Editable slots show their operator, or nothing while empty, on the
                    // inset-cell baseline.
                    canvas.drawText(c.getNumber(),c.getRect().centerX(),operatorBaseline,textPaint);
                }else{
                    // Only "≠" uses equalPaint, so the pulsing size affects the wrong-answer mark
                    // and nothing else.
                    if (c.getNumber().equals("≠")) {
                        canvas.drawText(c.getNumber(),c.getRect().centerX(),equalBaseline,equalPaint);
                    }else {
                        canvas.drawText(c.getNumber(),c.getRect().centerX(),baseline,textPaint);
                    }
                }
            }

            canvas.save();

            // The button row is drawn two cell heights below the cells; findButtons subtracts the
            // same offset when hit-testing.
            canvas.translate(0,2 * perLen);

            for (int i = 0; i < buttons.length; i++) {
                if (buttonCurrentIndex == i) {
                    canvas.drawRoundRect(
                            buttons[i].getRect(),
                            perLen * 0.2f,
                            perLen * 0.2f,
                            cellSelFill);

                    canvas.drawRoundRect(
                            buttons[i].getRect(),
                        perLen * 0.2f,
                            perLen * 0.2f,
                            cellSelFrameLine);
                }else{
                    canvas.drawRoundRect(
                            buttons[i].getRect(),
                            perLen * 0.2f,
                            perLen * 0.2f,
                            cellFill);

                    canvas.drawRoundRect(buttons[i].getRect(),perLen * 0.2f,perLen * 0.2f,cellFrameLine);
                }

                canvas.drawText(
                        buttons[i].getOp(),
                        buttons[i].getRect().centerX(),
                        buttonBaseline,
                        textPaint);
            }

            canvas.restore();


            if (isWin) {

                canvas.save();
                // The padding translation is still active here, so the drawable's centre lands at
                // half the view size plus the start and top padding.
                canvas.translate(getWidth()/2.0f,getHeight()/2.0f);
                canvas.scale(scaleGood,scaleGood);

                goodDrawable.draw(canvas);

                canvas.restore();
            }

            canvas.restore();

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Input stays blocked during the correct-answer animation until init resets isWin, and
            // for good after the final win.
            if (isWin) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) (event.getX() - getPaddingStart());
                int y = (int) (event.getY() - getPaddingTop());

                Log.d(TAG,x + " " + y);

                // Both hit tests run on every press; a press inside an editable slot moves the
                // selection, and a press on a button arms it.
                findTouchCell(x,y);
                findButtons(x,y);

                invalidate();
            }else if (event.getAction() == MotionEvent.ACTION_UP) {

                // The armed action fires on any release, even one far from the button. An operator
                // goes into the selected slot, replacing what was there, and nothing happens when
                // no slot is selected.
                if (buttonCurrentIndex != -1) {
                    if (buttonCurrentIndex ==  buttons.length -1) {

                        calc();

                    }else{
                        String op = buttons[buttonCurrentIndex].getOp();

                        Cell cell = getOPCell();

                        if (cell != null) {
                            cell.setNumber(op);
                        }
                    }
                }

                // Resetting the index here means each press acts at most once, and the button
                // loses its highlight on release.
                buttonCurrentIndex = -1;

                performClick();
                invalidate();
            }

            return true;
        }

        /**
         * An empty slot stops evaluation; hasEmpty also selects that slot so the player can see
         * which one to fill.
         */
        private void calc() {
            if (hasEmpty()) {
                return;
            }

            StringBuilder builder = new StringBuilder();

            // Cells 0..12 are concatenated, for example "1+2+3+4+5+6+7", which gives 28 and so
            // marks a wrong answer. The last two cells are left out.
            for (int i = 0; i < cells.length - 2; i++) {
                builder.append(cells[i].getNumber());
            }

            // The display symbols × and ÷ are mapped to * and / before evaluation, and the result
            // is compared with 51 without truncation.
            double result = ReversePolishMultiCalc.calculation(
                    builder.toString().replaceAll("×","*")
                            .replaceAll("÷","/")
            );

            Log.d(TAG,result + "");

            if (result == 51) {
                Log.d(TAG,"good!");

                // Levels run from 0 to numbers.length - 1, so a correct answer on level 6 ends the
                // game instead of rotating the digits again.
                if (currentLevel == numbers.length - 1) {
                    cells[cells.length - 2].setNumber("=");
                    winAnimator();
                }else{
                    correctAnimator();
                }
            }else{
                Log.d(TAG,"incorrect!");


                // The "≠" mark stays, with the slots still editable, until a later correct answer
                // restores "=".
                cells[cells.length - 2].setNumber("≠");
                playIncorrectAnimator();
            }
        }

        /**
         * The drawable grows from 0 to twice its size and settles at 1 over two seconds; isWin is
         * never cleared afterwards, so the board stays locked.
         */
        private void winAnimator() {
            isWin = true;

            ValueAnimator animator = ValueAnimator.ofFloat(0,2,1);

            animator.addUpdateListener(animation -> {
                scaleGood = (Float)animation.getAnimatedValue();
                invalidate();
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            });

            animator.setDuration(2000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }

        /**
         * The same scale animation as the win, but when it ends the level advances and init
         * rebuilds the board with the next rotation and clears isWin.
         */
        private void correctAnimator() {
            isWin = true;

            ValueAnimator animator = ValueAnimator.ofFloat(0,2,1);

            animator.addUpdateListener(animation -> {
                scaleGood = (Float)animation.getAnimatedValue();
                invalidate();
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    cells[cells.length - 2].setNumber("=");

                    currentLevel++;
                    init();
                }
            });

            animator.setDuration(2000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }

        private void playIncorrectAnimator() {
            // The "≠" text size swells from 1 to 3 times its base and back over 1.2 seconds; isWin
            // is untouched, so the player can keep editing meanwhile.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f,3.0f,1.0f);

            animator.setDuration(1200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    equalPaint.setTextSize(
                            equalTextSize * (float)animation.getAnimatedValue()
                    );

                    // Recomputing the baseline on every frame keeps the growing glyph vertically
                    // centred in the cell row; cells[0] serves because every unshrunk cell has the
                    // same height.
                    equalBaseline = PaintUtils.getBaselineY(cells[0].getRect(),equalPaint);

                    invalidate();
                }
            });

            animator.start();
        }

        /**
         * Returns at the first empty editable slot, in left-to-right order, after making it the
         * only selected one.
         */
        private boolean hasEmpty(){
            for (Cell c : cells) {
                if (c.isEdit()) {
                    if (TextUtils.isEmpty(c.getNumber())) {
                        clearCellSelected();

                        c.setSelected(true);

                        invalidate();

                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * clearCellSelected always runs before a slot is selected, so at most one slot is selected
         * and the first match is the only one.
         */
        private Cell getOPCell(){
            for (Cell c : cells) {
                if (c.isEdit()) {
                    if (c.isSelected()) {
                        return c;
                    }
                }
            }

            return null;
        }

        private void findTouchCell(float x,float y){
            for (Cell c : cells) {
                if (c.isEdit()) {
                    Log.d(TAG,c.getRect().toString());
                }

                // Coordinates are in content space; a press outside every editable slot leaves the
                // current selection unchanged.
                if (c.isEdit() && c.getRect().contains(x,y)) {
                    clearCellSelected();

                    c.setSelected(true);

                    return;
                }
            }
        }

        private void findButtons(float x,float y) {
            for (int i = 0; i < buttons.length; i++) {
                // Subtracting 2*perLen moves the touch into button-row coordinates: with perLen
                // 66, y = 150 becomes 18, which falls inside the 0–90 row.
                if (buttons[i].getRect().contains(x,y - perLen* 2)) {
                    buttonCurrentIndex = i;
                    return;
                }
            }
        }

        /**
         * Only editable slots can ever be selected, so clearing just those resets every selection.
         */
        private void clearCellSelected(){
            for (Cell c : cells) {
                if (c.isEdit()) {
                    c.setSelected(false);
                }
            }
        }
    }
}
