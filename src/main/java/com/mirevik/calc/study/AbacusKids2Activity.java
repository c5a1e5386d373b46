/*
 * Shows a ten-row bead abacus on a custom view and lets the user move beads between the left and
 * right halves of each row by tapping. The activity adds a GameView to its ConstraintLayout with a
 * fixed width-to-height ratio, then posts GameView.init. That method sizes everything from the
 * view width, builds ten Group rows of ten Bead objects, each with a left and a right rectangle,
 * and records the static board into a Picture. Touch-down picks the bead under the finger;
 * touch-up moves it and the beads beyond it, recounts the row and redraws, with each bead labelled
 * by its count on its side.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityAbacusKids2Binding;

import java.util.ArrayList;
import java.util.List;

public class AbacusKids2Activity extends AdActivity {
    private static final String TAG = "AbacusKids2Activity";
    ActivityAbacusKids2Binding binding;
    GameView gameView;
    /**
     * Pixel sizes of the dp dimensions, read in onCreate; GameView.init uses dp2 and dp4 as stroke
     * widths.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAbacusKids2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Abacus";
        }
        setToolbarTitle(title);
        // The view is created in code, so it needs an id before ConstraintSet can attach
        // constraints to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // A width-to-height ratio of about 2:3 makes the height 1.5 times the width; with the
        // width split into 22 units of h, the view is 33 units tall, which holds the board
        // rectangle from h to 32h.
        constraintSet.setDimensionRatio(gameView.getId(), "0.666666667");


        constraintSet.applyTo(binding.constraintLayout);
        // init reads getWidth, getHeight and the dp fields, so it is posted out of onCreate to run
        // after those fields are set and the constraints are applied.
        gameView.post(
                () -> {
                   gameView.init();
                }
        );

    }

    /**
     * One bead in a row; state selects which of its two fixed rectangles it is drawn in and
     * hit-tested against, and index is its position 0 to 9 in its Group list.
     */
    class Bead {
        int state = 0;//0是左边，1是右边
        Rect leftRect, rightRect;
        int number;
        int index;
        Group group;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Rect getRightRect() {
            return rightRect;
        }

        public void setRightRect(Rect rightRect) {
            this.rightRect = rightRect;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public Group getGroup() {
            return group;
        }

        public void setGroup(Group group) {
            this.group = group;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public Rect getLeftRect() {
            return leftRect;
        }

        public void setLeftRect(Rect leftRect) {
            this.leftRect = leftRect;
        }
    }

    /**
     * One row of ten beads. moveBead keeps the states as a run of left beads followed by a run of
     * right beads, updateGroup stores the two run lengths, and onDraw starts the right-side labels
     * at rightCount.
     */
    class Group {
        int leftCount = 10;
        int rightCount = 10;

        public int getLeftCount() {
            return leftCount;
        }

        public void setLeftCount(int leftCount) {
            this.leftCount = leftCount;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public List<Bead> getList() {
            return list;
        }

        public void setList(List<Bead> list) {
            this.list = list;
        }

        List<Bead> list = new ArrayList<>();
    }

    class GameView extends View {
        RectF board;
        Paint fillPaint, buttonFillPaint, buttonTouchFillPaint, lineStrokePaint, buttonStrokePaint;
        Picture bkPicture;
        TextPaint buttonTextPaint, tipTextPaint;
        /**
         * Grid unit h, one twenty-second of the board width; every bead and rod position is a
         * multiple of it.
         */
        float perSize;
        /**
         * One drawable per row, tinted with that row's color; onDraw reuses it for every bead in
         * the row by resetting its bounds before each draw.
         */
        Drawable[] beadDrawable;
        Drawable touchBeadDrawable;
        boolean initialized = false;
        List<Group> groups = new ArrayList<>();
        Bead currentBead = null;
        int count = 10;
        int colors[] = new int[count];

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            groups.clear();
            fillPaint = PaintUtils.createFillPaint(Color.WHITE);
            buttonFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            buttonTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            lineStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp4);
            buttonStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            float h = board.width() / 22.f;
            perSize = h;
            buttonTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, h * 0.8f);
            tipTextPaint = PaintUtils.createTextPaint(Color.WHITE, Paint.Align.CENTER, h * 0.8f);
            beadDrawable = new Drawable[count];
            // Rows 6 to 9 repeat the colors of rows 0 to 3.
            colors[0] = ContextCompat.getColor(getContext(), R.color.light_blue);
            colors[1] = ContextCompat.getColor(getContext(), R.color.light_red);
            colors[2] = ContextCompat.getColor(getContext(), R.color.orange);
            colors[3] = ContextCompat.getColor(getContext(), R.color.light_green);
            colors[4] = ContextCompat.getColor(getContext(), R.color.purple);
            colors[5] = ContextCompat.getColor(getContext(), R.color.yellow);
            colors[6] = ContextCompat.getColor(getContext(), R.color.light_blue);
            colors[7] = ContextCompat.getColor(getContext(), R.color.light_red);
            colors[8] = ContextCompat.getColor(getContext(), R.color.orange);
            colors[9] = ContextCompat.getColor(getContext(), R.color.light_green);
            for (int i = 0; i < beadDrawable.length; i++) {
                beadDrawable[i] = ContextCompat.getDrawable(getContext(), R.drawable.ic_bead_gray);
                beadDrawable[i].setBounds(0, 0, (int) h, (int) (h * 2));
                beadDrawable[i].setTint(colors[i]);
                // MULTIPLY multiplies the tint into the gray artwork's pixels instead of replacing
                // them.
                beadDrawable[i].setTintMode(PorterDuff.Mode.MULTIPLY);
            }
            touchBeadDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_abacus_bead_press);
            touchBeadDrawable.setBounds(0, 0, (int) (h * 2), (int) h);
            for (int i = 0; i < count; i++) {
                Group group = new Group();
                groups.add(group);
                for (int j = 0; j < 10; j++) {
                    Bead bead = new Bead();
                    bead.setIndex(j);
                    // Row i spans y from (3i+2)h to (3i+4)h, so beads are 2h tall with an h gap
                    // between rows, and bead j spans x from (j+1)h to (j+2)h on the left half.
                    // With h = 20, bead 0 of row 1 is Rect(20, 100, 40, 140).
                    Rect rect1 = new Rect((int) (h * (j + 1)), (int) (h * (i * 3 + 2)), (int) (h * (j + 2)), (int) (h * (i * 3 + 4)));
                    bead.setLeftRect(rect1);
                    // The right slot is the left slot shifted by 10h, covering 11h to 21h, so each
                    // bead keeps a fixed place on both halves.
                    Rect rect2 = new Rect((int) (h * (j + 11)), (int) (h * (i * 3 + 2)), (int) (h * (j + 12)), (int) (h * (i * 3 + 4)));
                    bead.setRightRect(rect2);
                    bead.setGroup(group);
                    group.getList().add(bead);
                }
            }
            // initBKPicture relies on board, perSize and lineStrokePaint being set above.
            initBKPicture();
            initialized = true;
            invalidate();
        }

        private void initBKPicture() {
            bkPicture = new Picture();
            Canvas canvas = bkPicture.beginRecording((int) board.width(), (int) board.height());
            // Recorded once: a dark frame, a light board from (h, h) to (21h, 32h), and a rod
            // through the middle of each row at y = (3i+3)h.
            canvas.drawColor(Color.rgb(62, 48, 48));
            fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_yellow));
            canvas.drawRect(perSize, perSize, perSize * 21, perSize * 32, fillPaint);
            for (int i = 0; i < count; i++) {
                canvas.drawLine(perSize, (i * 3 + 3) * perSize, perSize * 21, (i * 3 + 3) * perSize, lineStrokePaint);
            }
            // fillPaint is set back to the frame color after it was used for the board.
            fillPaint.setColor(Color.rgb(62, 48, 48));
            bkPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                // Bead rectangles are board-relative, so the canvas is shifted by the padding;
                // onTouchEvent subtracts the same padding from touch points.
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawPicture(bkPicture);
                for (int i = 0; i < groups.size(); i++) {
                    // Left beads are labelled 1 upward in list order, and right beads count down
                    // from rightCount, so the rightmost one is 1. With beads 7 to 9 on the right,
                    // rightCount is 3 and they read 3, 2, 1.
                    int leftCount = 1;
                    int rightCount = groups.get(i).rightCount;
                    for (Bead bead : groups.get(i).getList()) {
                        if (bead.getState() == 0) {
                            beadDrawable[i].setBounds(bead.getLeftRect());
                            beadDrawable[i].draw(canvas);
                            canvas.drawText(String.valueOf(leftCount), bead.getLeftRect().centerX(), PaintUtils.getBaselineY(bead.getLeftRect(), buttonTextPaint), buttonTextPaint);
                            leftCount++;
                        } else {
                            beadDrawable[i].setBounds(bead.getRightRect());
                            beadDrawable[i].draw(canvas);
                            canvas.drawText(String.valueOf(rightCount), bead.getRightRect().centerX(), PaintUtils.getBaselineY(bead.getRightRect(), buttonTextPaint), buttonTextPaint);
                            rightCount--;
                        }
                    }
                }
                // The pressed overlay is drawn last, on top of the touched bead's current slot.
                if (currentBead != null) {
                    touchBeadDrawable.setBounds(currentBead.getState() == 0 ? currentBead.getLeftRect() : currentBead.getRightRect());
                    touchBeadDrawable.draw(canvas);
                }
                canvas.restore();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only down, up and cancel are acted on; other actions such as move are consumed
            // without effect.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // currentBead is set only when a bead is hit; after a miss it stays null, as the
                // previous up or cancel left it.
                findTouchBead((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()));
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The move happens on release and applies to the bead picked at down, wherever the
                // finger ends.
                moveBead();
                currentBead = null;
                performClick();
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture drops the selection without moving any bead.
                currentBead = null;
                invalidate();
            }
            // Returning true for every event keeps the gesture's later events, including the
            // matching up or cancel, coming to this view.
            return true;
        }

        private int getLeftBeadCount(Group group) {
            int count = 0;
            for (Bead bead : group.getList()) {
                if (bead.getState() == 0) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Tests each bead only against the slot it currently occupies; the first match, in row
         * then index order, wins.
         */
        private void findTouchBead(int x, int y) {
            for (Group group : groups) {
                for (Bead bead : group.getList()) {
                    if (bead.getState() == 0) {
                        if (bead.getLeftRect().contains(x, y)) {
                            currentBead = bead;
                            return;
                        }
                    } else {
                        if (bead.getRightRect().contains(x, y)) {
                            currentBead = bead;
                            return;
                        }
                    }
                }

            }
        }

        private void moveBead() {
            if (currentBead != null) {
                Group group = currentBead.getGroup();
                if (currentBead.getState() == 0) {//左拨到右
                    // A left bead moves right together with every bead after it. Touching index 6
                    // while beads 0 to 7 are on the left sets 6 to 9 right and leaves 0 to 5 on
                    // the left.
                    for (int i = currentBead.getIndex(); i < group.getList().size(); i++) {
                        group.getList().get(i).setState(1);
                    }
                } else {//右拨到左
                    // A right bead moves left together with every bead before it, so touching
                    // index 7 while beads 5 to 9 are on the right leaves only 8 and 9 there.
                    for (int i = 0; i < currentBead.getIndex() + 1; i++) {
                        group.getList().get(i).setState(0);
                    }
                }
                // Recount so onDraw's right-side labels start from the new rightCount.
                updateGroup(group);
            }
        }

        private void updateGroup(Group group) {
            int leftCount = 0;
            int rightCount = 0;
            for (Bead bead : group.getList()) {
                if (bead.getState() == 0) {
                    leftCount++;
                } else {
                    rightCount++;
                }
            }
            group.setLeftCount(leftCount);
            group.setRightCount(rightCount);
        }

        /**
         * Called on each release so click listeners and accessibility services see the tap.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

    }

}
