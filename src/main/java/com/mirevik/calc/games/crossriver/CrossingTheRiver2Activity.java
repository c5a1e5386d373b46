/*
 * Runs a river-crossing puzzle in which four walkers with crossing times 10, 5, 2 and 1 must all
 * reach the right bank. The activity places a square GameView below the app bar and shows an intro
 * dialog. The view builds its layout in init, which is posted so that the view already has its
 * size. Touches select up to two walkers through the buttons at the top. An arrow appears when
 * they stand on the bank recorded in firePosition, and tapping it animates them across and adds
 * the slower walker's time to totalTime.
 */
package com.mirevik.calc.games.crossriver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.LimitQueue;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityCrossingRiverBinding;

import java.util.Queue;

public class CrossingTheRiver2Activity extends AdActivity {
    private static final String TAG = "CrossingTheRiver2Activity";
    ActivityCrossingRiverBinding binding;
    GameView gameView;
    /**
     * Pixel sizes read in onCreate. dp8 pads the game view and spaces the tip text, dp16 offsets
     * the result icon, and dp32 is the icon's base half-size in the win animation.
     */
    int dp8, dp16, dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCrossingRiverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name != null ? name : "Crossing The River");

        // The view is created in code, so it needs an id before ConstraintSet can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(binding.constraintLayout);
        cs.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Both dimensions use match constraints and the ratio is 1, so the view is as wide as the
        // parent, equally tall, and pinned below the app bar. The tip text is then chained below
        // it.
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);
        cs.connect(binding.tvTip.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp8);
        cs.applyTo(binding.constraintLayout);

        // Posting defers init until after layout. Before layout, getWidth and getHeight return 0,
        // and every rectangle computed from them would collapse.
        gameView.post(() -> {
            gameView.init();
        });
        showInfoDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_intro_level, menu);
        // Only the intro item of the shared menu stays visible, and onOptionsItemSelected handles
        // it.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_level).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_intro) {
            showInfoDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shown at launch and again from the intro menu item; its only button dismisses it.
     */
    private void showInfoDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.intro).setMessage(R.string.cross_river2_tip)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    d.dismiss();
                }).create().show();
    }

    /**
     * One walker. positionType moves from the left bank through walking to the right bank. time is
     * the cost it adds when it is the slowest in a crossing. leftRect and rightRect are the
     * resting places its drawable is moved between.
     */
    class Person {
        public static final int TYPE_LEFT_BANK = 0;
        public static final int TYPE_WALKING = 1;
        public static final int TYPE_RIGHT_BANK = 2;
        public int positionType = TYPE_LEFT_BANK;
        public Drawable drawable;
        public int time;
        public Rect leftRect, rightRect;
    }

    /**
     * A selectable box showing a walker picture with its crossing time printed beneath. id matches
     * the index into people, and the selected flag only changes the fill and stroke colours.
     */
    class SelButton {
        private int id;
        private Rect rect;
        private Rect textRect;
        private String text;
        private TextPaint textPaint;
        private Drawable drawable;
        private Paint strokePaint;
        private Paint selStrokePaint;
        private Paint fillPaint;
        private Paint selFillPaint;
        private float baseline;
        private boolean selected = false;

        public SelButton(int id, Drawable drawable,
                         Rect rect, Rect textRect, String text, TextPaint textPaint) {
            this.id = id;
            this.drawable = drawable;
            this.rect = rect;
            this.textRect = textRect;
            this.text = text;
            this.textPaint = textPaint;
            this.strokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getBaseContext(), R.color.dark_gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            this.selStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getBaseContext(), R.color.dark_orange),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            this.fillPaint = PaintUtils.createFillPaint(Color.WHITE);
            this.selFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getBaseContext(), R.color.light_orange));
            // The baseline is computed once here, so the text stays aligned only for the textRect
            // and paint passed to the constructor.
            this.baseline = PaintUtils.getBaselineY(textRect, textPaint);
            this.drawable.setBounds(rect);
        }

        public void draw(@NonNull Canvas canvas) {
            if (selected) {
                canvas.drawRect(rect, selFillPaint);
                canvas.drawRect(rect, selStrokePaint);
            } else {
                canvas.drawRect(rect, fillPaint);
                canvas.drawRect(rect, strokePaint);
            }
            // Text is centered at textRect.centerX, which relies on the paint using center
            // alignment, as init creates it.
            canvas.drawText(text, textRect.centerX(), baseline, textPaint);
            drawable.draw(canvas);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

    }

    /**
     * The arrow shown between the banks. showState picks which drawable is drawn, and hide draws
     * nothing. init gives both drawables the same bounds, so either one can be used for hit
     * testing.
     */
    class GoButton {
        public static final int hide = 0;
        public static final int state_right = 1;
        public static final int state_left = 2;

        private int showState;

        private Drawable goLeftDrawable, goRightDrawable;

        public void draw(@NonNull Canvas canvas) {
            if (showState == state_left) {
                goLeftDrawable.draw(canvas);
            } else if (showState == state_right) {
                goRightDrawable.draw(canvas);
            }
        }

    }

    /**
     * Draws the puzzle and drives its moves. All state lives in these fields and is rebuilt by
     * init, which also serves as the restart.
     */
    class GameView extends View {
        Rect boardRect;
        Drawable bridge;
        boolean initialized = false;
        /**
         * Indices 0 to 3 hold the walkers with times 10, 5, 2 and 1. selButtons uses the same
         * indices, so a button id looks up its walker.
         */
        Person[] people = new Person[4];
        SelButton[] selButtons = new SelButton[4];
        /**
         * Holds the selected buttons in tap order, oldest at the head. The touch handler keeps it
         * at two or fewer by polling before each offer.
         */
        Queue<SelButton> queues = new LimitQueue<>(2);
        private Drawable arrowPoint;

        public GameView(Context context) {
            super(context);
        }

        private GoButton goButton;
        /**
         * The bank the last crossing ended on. Only walkers standing on this bank get an arrow to
         * cross next.
         */
        private int firePosition = Person.TYPE_LEFT_BANK;
        private int totalTime = 0;
        private Drawable goodDrawable;
        private boolean isWin = false;
        private Rect timeRect;
        private TextPaint timeTextPaint;
        private float timeBaseline;

        public void init() {
            // The content area without padding, starting at 0,0 because onDraw translates the
            // canvas by the padding before drawing.
            boardRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            int selButtonHeight = getResources().getDimensionPixelOffset(R.dimen.dp64);
            int stepOffset = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
            int dp40 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp40);
            int dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
            int dp24 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp24);
            totalTime = 0;
            firePosition = Person.TYPE_LEFT_BANK;
            // A strip in the top right, three steps wide and one step tall, where totalTime is
            // drawn.
            timeRect = new Rect(getWidth() - stepOffset * 3, 0, getWidth(),
                    stepOffset);
            timeTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,
                    timeRect.height() * 0.4f);
            timeBaseline = PaintUtils.getBaselineY(timeRect, timeTextPaint);
            arrowPoint = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_downward_black_24dp);

            goodDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
            // Bounds are centered on the origin, since onDraw translates to the point where the
            // icon should be centered.
            goodDrawable.setBounds(-stepOffset, -stepOffset, stepOffset, stepOffset);

            bridge = ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_bridge);
            bridge.setBounds(boardRect);
            Drawable[] drawables = new Drawable[]{
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_person3),
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_person2),
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_person1),
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_person0)};
            Drawable[] selDrawables = new Drawable[]{
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_person_girl),
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_person_boy),
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_person_female),
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_person_male)};
            // Worked sizes for a 1000 px wide view: personWidth 60, personHeight 120,
            // halfRiverWidth 800 and itemStep 30. Buttons are 250 * 2 / 4 = 125 px wide starting
            // at x 250, so the four span 250 to 750.
            int personWidth = (int) (getWidth() * 0.06f);
            int personHeight = (int) (personWidth * 2.0f);
            int halfRiverWidth = (int) (getWidth() * 0.8);
            int itemStep = (int) (personWidth * 0.5f);
            int startY = getHeight() / 6;
            int width = getWidth() / 4;
            int interval = (width * 2) / 4;
            int start = width;
            int[] time = new int[]{10, 5, 2, 1};
            for (int index = 0; index < 4; index++) {
                people[index] = new Person();
                people[index].drawable = drawables[index];
                people[index].time = time[index];
                // Each rect starts at personWidth times index and is then shifted left by itemStep
                // times index, so walkers overlap by half a width. Index 2 spans 120 to 180 before
                // the shift and 60 to 120 after it. All rects are also lowered by 30 percent of
                // their height.
                people[index].leftRect = new Rect(personWidth * index,
                        getHeight() / 2 - personHeight, personWidth * (index + 1), getHeight() / 2);
                people[index].leftRect.offset(-itemStep * index, (int) (personHeight * 0.3f));

                // The right-bank rest is the left rest moved by halfRiverWidth, so every walker
                // travels the same distance in an animation.
                people[index].rightRect = new Rect(people[index].leftRect.left + halfRiverWidth,
                        people[index].leftRect.top, people[index].leftRect.right + halfRiverWidth,
                        people[index].leftRect.bottom);
                // A copy is passed so that later in-place offsets of the drawable's bounds during
                // crossings leave leftRect unchanged.
                people[index].drawable.setBounds(new Rect(people[index].leftRect));

                // The button box is personHeight tall at startY, and the text strip below it is
                // half that height. The text size is 40 percent of the button width.
                selButtons[index] = new SelButton(index, selDrawables[index],
                        new Rect(start + interval * index, startY, start + interval * (index + 1),
                                startY + personHeight), new Rect(start + interval * index, startY + personHeight,
                        start + interval * (index + 1), startY + personHeight + personHeight / 2),
                        String.valueOf(time[index]), PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, interval * 0.4f));
            }
            goButton = new GoButton();
            goButton.goLeftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            goButton.goRightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_forward_black_24dp);
            goButton.showState = GoButton.hide;
            // The arrow is three steps wide and two steps tall, centered horizontally, and starts
            // two thirds of the way down the board. Integer division runs first, so for a bottom
            // of 899 the top is 299 * 2 = 598.
            goButton.goLeftDrawable.setBounds((getWidth() - stepOffset * 3) / 2, boardRect.bottom / 3 * 2, (getWidth() - stepOffset * 3) / 2 + stepOffset * 3,
                    boardRect.bottom / 3 * 2 + (stepOffset * 2));
            goButton.goRightDrawable.setBounds((getWidth() - stepOffset * 3) / 2, boardRect.bottom / 3 * 2, (getWidth() - stepOffset * 3) / 2 + stepOffset * 3,
                    boardRect.bottom / 3 * 2 + (stepOffset * 2));
            setEnabled(true);
            // The queue still refers to the previous SelButton objects, which init has just
            // replaced, so it must be emptied on restart.
            queues.clear();
            isWin = false;
            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn until init has run, since the drawables and rects are still null
            // before then.
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                bridge.draw(canvas);
                for (Person p : people) {
                    p.drawable.draw(canvas);
                }
                for (SelButton button : selButtons) {
                    button.draw(canvas);
                }
                if (goButton.showState > GoButton.hide) {
                    goButton.draw(canvas);
                }
                canvas.drawText(String.valueOf(totalTime), timeRect.centerX(), timeBaseline, timeTextPaint);
                canvas.restore();
                // The result icon is drawn outside the padded translation, centered horizontally
                // and dp16 * 4 below the view's center.
                if (isWin) {
                    canvas.save();
                    canvas.translate(getWidth() / 2.0f, getHeight() / 2.0f + dp16 * 4);
                    goodDrawable.draw(canvas);
                    canvas.restore();
                }
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While the view is disabled, during a crossing animation or after a win, taps are
            // consumed without changing the selection. This keeps fixed the queue that the running
            // animation iterates. After a win, a tap restarts the game.
            if (!isEnabled()) {
                if (isWin) {
                    init();
                }
                return true;
            }
            // Touch coordinates are shifted by the padding to match the translated space the board
            // is drawn in.
            int x = (int) event.getX() - getPaddingStart();
            int y = (int) event.getY() - getPaddingTop();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the left arrow's bounds are tested, because the right arrow's bounds are
                // the same.
                if (goButton.goLeftDrawable.getBounds().contains(x, y)) {
                    // the arrow only reacts while it is shown
                    if (queues.size() >= 1 && goButton.showState != GoButton.hide) {
                        if (goButton.showState == GoButton.state_left) {
                            goLeft();
                        } else {
                            goRight();
                        }
                    }
                } else {
                    // A tap on a selected button deselects it. Otherwise, when two are already
                    // chosen, the oldest is dropped first, so a third tap replaces the earliest
                    // choice.
                    for (SelButton button : selButtons) {
                        if (button.rect.contains(x, y)) {
                            if (queues.contains(button)) {
                                button.setSelected(false);
                                queues.remove(button);
                            } else {
                                if (queues.size() >= 2) {
                                    SelButton select = queues.poll();
                                    if (select != null) {
                                        select.setSelected(false);
                                    }
                                }
                                queues.offer(button);
                                button.setSelected(true);
                            }
                        }
                    }
                    // The arrow state is recomputed after every tap outside the arrow, including
                    // taps that hit no button.
                    if (queues.size() == 1) {
                        goButton.showState = getBankDirection();
                    } else if (queues.size() == 2) {
                        goButton.showState = sameBankDirection();
                    } else {
                        goButton.showState = GoButton.hide;
                    }
                }
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Calling performClick on release keeps click handling and accessibility events in
                // step with the touch handling above.
                performClick();
            }
            return true;
        }

        /**
         * Called only with exactly one selection, so peek is not null. The lone walker gets an
         * arrow pointing away from its bank only if it stands where firePosition says. A walker on
         * the other bank, or still walking, gets no arrow.
         */
        private int getBankDirection() {
            int type = people[queues.peek().getId()].positionType;
            if (type == Person.TYPE_RIGHT_BANK && type == firePosition) {
                return GoButton.state_left;
            } else if (type == Person.TYPE_LEFT_BANK && type == firePosition) {
                return GoButton.state_right;
            } else {
                return GoButton.hide;
            }
        }

        /**
         * Returns hide as soon as either selected walker is off the firePosition bank. When both
         * are on it, the arrow points away from that bank.
         */
        private int sameBankDirection() {
            if (queues.size() == 2) {
                int index = 0;
                for (SelButton button : queues) {
                    int type = people[button.getId()].positionType;
                    if (type != firePosition) {
                        return GoButton.hide;
                    } else {
                        if (index == 0) {
                            index++;
                        } else {
                            if (type == people[button.getId()].positionType) {
                                if (type == Person.TYPE_RIGHT_BANK) {
                                    return GoButton.state_left;
                                } else if (type == Person.TYPE_LEFT_BANK) {
                                    return GoButton.state_right;
                                }
                            }
                        }
                    }
                }
            }
            return GoButton.hide;
        }

        /**
         * Input is disabled for the whole crossing, so the queue cannot change while the listeners
         * iterate it.
         */
        private void goRight() {
            setEnabled(false);
            // The animated offset runs from 0 to the shared left-to-right distance,
            // halfRiverWidth, over two seconds. Each selected walker is placed at its leftRect
            // plus that offset.
            ValueAnimator animator = ValueAnimator.ofInt(0,
                    (people[0].rightRect.left - people[0].leftRect.left));
            animator.addUpdateListener(animation -> {
                for (SelButton bt : queues) {
                    Person person = people[bt.getId()];
                    person.drawable.getBounds().offsetTo((int) animation.getAnimatedValue() + person.leftRect.left,
                            person.leftRect.top);
                }
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Walkers in motion are on neither bank, so isWin and the direction checks
                    // cannot count them.
                    for (SelButton bt : queues) {
                        Person person = people[bt.getId()];
                        person.positionType = Person.TYPE_WALKING;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The crossing costs the slowest selected walker's time: sending 10 and 5 adds
                    // 10, and sending 1 alone adds 1.
                    int maxTime = 0;
                    for (SelButton bt : queues) {
                        Person person = people[bt.getId()];
                        if (person.time > maxTime) {
                            maxTime = person.time;
                        }
                        person.positionType = Person.TYPE_RIGHT_BANK;
                        person.drawable.getBounds().offsetTo(person.rightRect.left, person.rightRect.top);
                        // The arrow and firePosition are set inside the loop, once per walker, to
                        // the same values. The selection is kept, so the same walkers can be sent
                        // straight back.
                        goButton.showState = GoButton.state_left;
                        firePosition = Person.TYPE_RIGHT_BANK;
                    }
                    totalTime += maxTime;
                    setEnabled(true);
                    // The best total is 17. The sequence is: 1 and 2 cross for 2, 1 returns for 1,
                    // 10 and 5 cross for 10, 2 returns for 2, and 1 and 2 cross for 2. A win with
                    // any other total gets the refresh icon instead of the check mark.
                    if (isWin()) {
                        goButton.showState = GoButton.hide;
                        isWin = true;
                        setEnabled(false);
                        if (totalTime == 17) {
                            goodDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
                        } else {
                            goodDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_refresh_black_24dp);
                        }
                        // The icon grows from half-size dp32 to three times that over one second.
                        // Input stays disabled, so the next tap restarts through init.
                        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 3f);
                        scaleAnimator.addUpdateListener(scaleAnimation -> {
                            float scale = (float) scaleAnimation.getAnimatedValue();
                            goodDrawable.setBounds((int) (-dp32 * scale), (int) (-dp32 * scale), (int) (dp32 * scale), (int) (dp32 * scale));
                            invalidate();
                        });
                        scaleAnimator.setDuration(1000);
                        scaleAnimator.start();
                    }
                    invalidate();
                }
            });
            animator.setDuration(2000);
            animator.start();
        }

        /**
         * Mirror of goRight: walkers move back from rightRect.left by the animated offset. No win
         * check is made, since a move to the left bank cannot put every walker on the right bank.
         */
        private void goLeft() {
            setEnabled(false);
            ValueAnimator animator = ValueAnimator.ofInt(0,
                    (people[0].rightRect.left - people[0].leftRect.left));
            animator.addUpdateListener(animation -> {
                for (SelButton bt : queues) {
                    Person person = people[bt.getId()];
                    person.drawable.getBounds().offsetTo(person.rightRect.left - (int) animation.getAnimatedValue(),
                            person.leftRect.top);
                }
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    for (SelButton bt : queues) {
                        Person person = people[bt.getId()];
                        person.positionType = Person.TYPE_WALKING;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    int maxTime = 0;
                    for (SelButton bt : queues) {
                        Person person = people[bt.getId()];
                        if (person.time > maxTime) {
                            maxTime = person.time;
                        }
                        person.positionType = Person.TYPE_LEFT_BANK;
                        // Bounds are replaced with a fresh copy of leftRect rather than offset in
                        // place, which keeps leftRect intact for later crossings.
                        person.drawable.setBounds(new Rect(person.leftRect));
                        goButton.showState = GoButton.state_right;
                        firePosition = Person.TYPE_LEFT_BANK;
                    }
                    totalTime += maxTime;
                    setEnabled(true);
                    invalidate();
                }
            });
            animator.setDuration(2000);
            animator.start();
        }

        /**
         * True only when every walker's positionType is the right bank; a walker that is still
         * walking counts as not arrived.
         */
        private boolean isWin() {
            for (Person person : people) {
                if (person.positionType != Person.TYPE_RIGHT_BANK) {
                    return false;
                }
            }
            return true;
        }
    }
}
