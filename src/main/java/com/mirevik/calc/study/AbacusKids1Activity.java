/*
 * Shows an interactive six-column counting board where each column holds up to ten beads worth a
 * power of ten, and keeps a running total in the number text above it. onCreate places a custom
 * view below that text with a fixed 21:18 aspect ratio and posts init so the view's size is known;
 * init builds paints, tinted bead drawables, ten hidden beads per column and a recorded
 * background, then marks the view ready. Pressing a column's "+" reveals its next bead, while
 * pressing a visible bead and releasing hides it and every bead above it. After each release the
 * visible bead values are summed into the number text, and Reset hides every bead.
 */
package com.mirevik.calc.study;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityAbacusKids1Binding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AbacusKids1Activity extends AdActivity {

    private static final String TAG = "AbacusKids1Activity";

    ActivityAbacusKids1Binding binding;

    GameView gameView;
    /**
     * Pixel sizes read from dimension resources in onCreate, before the posted init runs; the
     * shown drawing code uses only dp2 and dp4, as stroke widths.
     */
    int dp1;
    int dp16;
    int dp2;


    /**
     * Asks the input method service to close the soft keyboard for the view's window; does nothing
     * if the service is unavailable.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    int dp4;
    int dp8;
    int dp32;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAbacusKids1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Falls back to a fixed title when the launching intent carries no "name" extra.
        String title = getIntent().getStringExtra("name");
        if (null == title) {
            title = "Abacus";
        }
        setToolbarTitle(title);

        gameView = new GameView(this);
        // The id is required because ConstraintSet connects views by id.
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
        cs.connect(gameView.getId(), ConstraintSet.TOP, binding.tvNumber.getId(), ConstraintSet.BOTTOM, 0);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Width over height equals 21/18, matching the 21 by 18 unit grid that GameView draws on.
        cs.setDimensionRatio(gameView.getId(), "1.166666667");
        cs.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        cs.applyTo(binding.constraintLayout);
        binding.btnReset.setOnClickListener(view -> gameView.reset());

        // Posted so it runs after layout, when getWidth is non-zero; init divides the width by 21
        // to get the unit size.
        gameView.post(() -> gameView.init());
    }


    class GameView extends View {
        RectF board;
        /**
         * One grid unit: a 1050 px wide board gives 50 px, and every rect and text size is a
         * multiple of it.
         */
        float perSize;

        /**
         * Static parts (frame, rods, buttons, labels) recorded once in init and replayed on every
         * draw.
         */
        Picture bkPicture;

        Paint fillPaint;
        Paint buttonFillPaint;
        Paint buttonTouchFillPaint;
        Paint lineStrokePaint;
        Paint buttonStrokePaint;
        TextPaint buttonTextPaint;
        TextPaint tipTextPaint;

        /**
         * Set only at the end of init; until then onDraw draws nothing.
         */
        boolean initialized = false;

        /**
         * One group per column, left to right, the left-most holding the highest place value.
         */
        List<Group> groups = new ArrayList<>();

        Drawable[] beadDrawable;
        Drawable touchBeadDrawable;
        /**
         * The bead under the current press, drawn with the pressed overlay and hidden by moveBead
         * on release.
         */
        Bead currentBead = null;

        /**
         * Column count; it sizes the button, color and drawable arrays and sets place values as
         * 10^(count-1-i).
         */
        int count = 6;

        RectF[] buttonsRect = new RectF[count];
        int[] colors = new int[count];

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            // Cleared so a repeated init does not append a second set of columns.
            groups.clear();

            fillPaint = PaintUtils.createFillPaint(Color.WHITE);
            buttonFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            buttonTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            lineStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp4);
            buttonStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);

            board = new RectF(0, 0, this.getWidth() - this.getPaddingStart() - this.getPaddingEnd(), this.getHeight() - this.getPaddingTop() - this.getPaddingBottom());

            perSize = board.width() / 21;
            buttonTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perSize * 0.8f);
            tipTextPaint = PaintUtils.createTextPaint(Color.WHITE, Paint.Align.CENTER, perSize * 0.8f);

            beadDrawable = new Drawable[count];
            colors[0] = ContextCompat.getColor(getContext(), R.color.light_blue);
            colors[1] = ContextCompat.getColor(getContext(), R.color.light_red);
            colors[2] = ContextCompat.getColor(getContext(), R.color.orange);
            colors[3] = ContextCompat.getColor(getContext(), R.color.light_green);
            colors[4] = ContextCompat.getColor(getContext(), R.color.purple);
            colors[5] = ContextCompat.getColor(getContext(), R.color.yellow);
            for (int i = 0; i < count; i++) {
                beadDrawable[i] = ContextCompat.getDrawable(getContext(), R.drawable.ic_bead_gray);
                // Each bead is 2 units wide and 1 tall; onDraw moves these bounds onto each bead
                // before drawing.
                beadDrawable[i].setBounds(0, 0, (int) (2 * perSize), (int) perSize);
                beadDrawable[i].setTint(colors[i % colors.length]);
                // MULTIPLY blends the column color into the gray bead image.
                beadDrawable[i].setTintMode(PorterDuff.Mode.MULTIPLY);

            }

            touchBeadDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_abacus_bead_press);
            touchBeadDrawable.setBounds(0, 0, (int) (2 * perSize), (int) perSize);


            for (int i = 0; i < count; i++) {
                Group group = new Group();
                // The group must be in the list before its beads are built, since addBead looks it
                // up by column index.
                groups.add(group);

                for (int j = 0; j < 10; j++) {
                    group.getList().add(addBead(i));
                }

            }

            for (int i = 0; i < count; i++) {
                // Column 0's button spans x 2 to 4 and y 2 to 3; column 5's spans x 17 to 19, each
                // centered on its rod at 3 + 3i.
                buttonsRect[i] = new RectF(perSize * (2 + i * 3), perSize * 2, perSize * (4 + i * 3), perSize * 3);
            }
            initBKPicture();
            initialized = true;
            invalidate();
        }

        private Bead addBead(int index) {
            Group group = groups.get(index);
            // The list size at call time runs 0 to 9, giving row 9 down to 0, so list position 0
            // is the bottom row (y 14 to 15) and position 9 the top (y 5 to 6).
            int beadIndex = 10 - group.getList().size() - 1;
            Bead bead = new Bead();
            bead.setIndex(beadIndex);
            // Column 0 gives 10^5 = 100000 and column 5 gives 1.
            bead.setNumber((int) Math.pow(10, count - index - 1));
            bead.setRect(new Rect((int) (perSize * (2 + 3 * index)), (int) (perSize * (5 + beadIndex)), (int) (perSize * (4 + 3 * index)), (int) (perSize * (6 + beadIndex))));
            bead.setGroup(group);
            return bead;
        }

        private void initBKPicture() {
            bkPicture = new Picture();
            // Recorded at board size with no padding; onDraw translates by the padding before
            // replaying it.
            Canvas canvas = bkPicture.beginRecording((int) board.width(), (int) board.height());
            canvas.drawColor(Color.rgb(62, 48, 48));
            fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_yellow));
            canvas.drawRect(perSize, perSize, perSize * 20, perSize * 15, fillPaint);

            for (int i = 0; i < count; i++) {
                canvas.drawLine(perSize * (3 + 3 * i), perSize, perSize * (3 + 3 * i), perSize * 15, lineStrokePaint);
            }

            fillPaint.setColor(Color.rgb(62, 48, 48));
            for (int i = 0; i < count; i++) {
                canvas.drawRect(buttonsRect[i], buttonFillPaint);
                canvas.drawRect(buttonsRect[i], buttonStrokePaint);
                // Three labels per column: "+" inside the button, a column number counting down
                // from 6 two units above it, and the place value 13 units below, under the frame.
                canvas.drawText("+", buttonsRect[i].centerX(), PaintUtils.getBaselineY(buttonsRect[i], buttonTextPaint), buttonTextPaint);
                canvas.drawText(String.valueOf(count - i), buttonsRect[i].centerX(), PaintUtils.getBaselineY(buttonsRect[i], buttonTextPaint) - perSize * 2, tipTextPaint);
                canvas.drawText(String.valueOf((int) Math.pow(10, count - i - 1)), buttonsRect[i].centerX(), PaintUtils.getBaselineY(buttonsRect[i], buttonTextPaint) + perSize * 13, tipTextPaint);

            }
            bkPicture.endRecording();
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawPicture(bkPicture);

            for (int k = 0; k < groups.size(); k++) {
                // Counts visible beads from the bottom up, so the lowest bead is labeled 1.
                int n = 1;
                for (Bead bead : groups.get(k).getList()) {
                    if (bead.isVisible()) {
                        // One drawable is shared by the whole column, so its bounds must be moved
                        // to each bead before drawing.
                        beadDrawable[k].setBounds(bead.getRect());
                        beadDrawable[k].draw(canvas);
                        canvas.drawText(String.valueOf(n), bead.getRect().centerX(), PaintUtils.getBaselineY(bead.getRect(), buttonTextPaint), buttonTextPaint);
                        n++;
                    }

                }
            }

            if (currentBead != null) {
                touchBeadDrawable.setBounds(currentBead.getRect());
                touchBeadDrawable.draw(canvas);
            }

            for (int i = 0; i < count; i++) {
                // Writes the visible count and the column's value 14 and 15 units below the
                // button; column 4 with 3 beads shows 3 and 30.
                canvas.drawText(String.valueOf(getVisibleBeadCount(groups.get(i))), buttonsRect[i].centerX(), PaintUtils.getBaselineY(buttonsRect[i], buttonTextPaint) + perSize * 14, tipTextPaint);
                canvas.drawText(String.valueOf((int) Math.pow(10, count - i - 1) * getVisibleBeadCount(groups.get(i))), buttonsRect[i].centerX(), PaintUtils.getBaselineY(buttonsRect[i], buttonTextPaint) + perSize * 15, tipTextPaint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Removing the padding puts the touch in the same coordinates as the bead and
                // button rects.
                int x = (int) (event.getX() - getPaddingStart());
                int y = (int) (event.getY() - getPaddingTop());
                // Both checks run; buttons (rows 2 to 3) and beads (rows 5 to 15) do not overlap,
                // so one press matches at most one of them.
                findTouchBead(x, y);
                touchButton(x, y);
                invalidate();

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Hiding happens on release, so the pressed overlay is visible while the finger is
                // down.
                moveBead();
                currentBead = null;
                this.performClick();
                invalidate();
                updateTextNumber();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel only drops the highlight; no beads are hidden and the total is left
                // unchanged.
                currentBead = null;
                invalidate();
            }

            return true;
        }

        private void touchButton(int x, int y) {
            for (int k = 0; k < buttonsRect.length; k++) {
                if (buttonsRect[k].contains(x, y)) {
                    Group group = groups.get(k);
                    int n = getVisibleBeadCount(group);
                    // Caps a column at 10; the next bead is list.get(n) because visible beads
                    // always form a prefix of the list, so with 3 visible, position 3 is shown.
                    if (n < 10) {
                        group.getList().get(n).setVisible(true);
                    }
                    return;
                }
            }
        }

        private int getVisibleBeadCount(Group group) {
            int count = 0;
            for (Bead bead : group.getList()) {
                if (bead.isVisible()) {
                    count++;
                }
            }
            return count;
        }

        private void findTouchBead(int x, int y) {
            // Returns the first visible bead whose rect contains the point; hidden beads are
            // skipped, so pressing an empty slot selects nothing.
            for (Group group : groups) {

                for (Bead bead : group.getList()) {
                    if (bead.getRect().contains(x, y)) {
                        if (bead.isVisible()) {
                            currentBead = bead;
                            return;
                        }
                    }
                }

            }
        }

        // Hides the touched bead together with every bead above it in its column
        private void moveBead() {
            if (currentBead != null) {
                Group group = currentBead.getGroup();
                // A bead at list position 2 has index 7, so i runs 0 to 7 and hides positions 9
                // down to 2, leaving positions 0 and 1 visible.
                for (int i = 0; i < currentBead.getIndex() + 1; i++) {
                    group.getList().get(9 - i).setVisible(false);
                }
            }
        }

        /**
         * Adds each visible bead's place value, so 2 beads in column 5 and 3 in column 4 give 32.
         */
        private void updateTextNumber() {
            int n = 0;
            for (Group group : groups) {
                for (Bead bead : group.getList()) {
                    if (bead.isVisible()) {
                        n += bead.getNumber();
                    }
                }
            }
            binding.tvNumber.setText(String.valueOf(n));
            binding.tvNumber.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        public void reset() {
            for (Group group : groups) {
                for (Bead bead : group.getList()) {
                    bead.setVisible(false);
                }
            }
            // The text is set directly to "0" rather than recomputed, since every bead is now
            // hidden.
            binding.tvNumber.setText("0");
            invalidate();
        }

        /**
         * Shows the decimal digits of n on the columns, replacing whatever was visible.
         */
        private void setBeads(int n) {
            for (Group group : groups) {
                for (Bead bead : group.getList()) {
                    bead.setVisible(false);
                }
            }
            // Values of 1000000 or more leave every bead hidden; a negative n yields negative
            // digits, so no beads are shown.
            if (n < 1000000) {
                int[] count = new int[6];
                for (int i = 0; i < 6; i++) {
                    // Digits come out least significant first: 4032 gives 2, 3, 0, 4, 0, 0.
                    count[i] = n % 10;
                    n = n / 10;
                }
                for (int k = 0; k < 6; k++) {
                    for (int i = 0; i < count[k]; i++) {
                        // Digit k belongs to place value 10^k, which is column size-k-1, so for
                        // 4032 column 5 shows 2 bottom beads, column 4 shows 3 and column 2 shows
                        // 4.
                        groups.get(groups.size() - k - 1).getList().get(i).setVisible(true);
                    }
                }


            }
            invalidate();
        }
    }


    /**
     * Holds one column's ten beads ordered bottom to top, so list position j holds the bead in row
     * 9-j.
     */
    class Group {
        List<Bead> list = new ArrayList<>();

        public Group() {

        }

        public List<Bead> getList() {
            return list;
        }

        public void setList(List<Bead> list) {
            this.list = list;
        }
    }

    class Bead {
        boolean visible = false;
        Group group;
        /**
         * Row from the top, 0 to 9; moveBead relies on the bead sitting at list position 9-index.
         */
        int index;
        /**
         * Place value added to the total while the bead is visible.
         */
        int number;
        /**
         * Pixel rect in board coordinates, padding excluded, truncated from unit multiples.
         */
        Rect rect;

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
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

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }
}
