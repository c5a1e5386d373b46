/*
 * Runs a number puzzle in which five cards, which reset sets to 3, are merged pairwise with an
 * operator until one card shows the target from results. The user checks a first card, picks an
 * operator, then checks a second card. NumbtnClick routes that to move, which computes the value
 * with calc, pushes a MovePath onto the stack and slides the first card onto the second. When the
 * slide ends, the first card is hidden and the second shows the result; an invalid result is
 * reversed through undoAnimatorStart using the same MovePath. Reaching the target with one visible
 * card calls next, which resets for the next target or, after the last, shows a dialog of
 * solutions.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityCalc3Binding;

import java.text.MessageFormat;
import java.util.Stack;

public class Calc3Activity extends AdActivity {

    private static final String TAG = "Calc3Activity";

    ActivityCalc3Binding binding;
    String title;

    /**
     * The five number cards; the index 0 to 4 is what NumbtnClick reports and what
     * firstCheckButtonIndex, points and reset's animator slots refer to.
     */
    CheckBox[] btnCards = new CheckBox[5];

    /**
     * Home position of each card, captured after layout in onCreate; reset animates every card
     * from and back to these, so they must be filled before reset first runs.
     */
    private PointF[] points = new PointF[5];


    /**
     * Moves in the order made, newest on top; undo pops from here and reset replaces it with an
     * empty stack.
     */
    private Stack<MovePath> stack = new Stack<MovePath>();

    Point centerPoint;

    /**
     * Index of the card checked first in the current move, or -1 before any card has been picked.
     */
    int firstCheckButtonIndex = -1;
    /**
     * Index into results of the current target; 13 means the first puzzle shown is the one for 15.
     */
    int currentResultIndex = 13;
    /**
     * Targets in play order; showAnswerDialog lists one solution per entry at the same index, so
     * both arrays must keep the same length and order.
     */
    int[] results = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalc3Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Math Club";
        }
        setSupportActionBar(binding.appBar.toolbar);
        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            this.finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        btnCards[0] = binding.btnCard0;
        btnCards[1] = binding.btnCard1;
        btnCards[2] = binding.btnCard2;
        btnCards[3] = binding.btnCard3;
        btnCards[4] = binding.btnCard4;

        // Each listener carries its own card index, since one listener class serves all five
        // cards.
        btnCards[0].setOnCheckedChangeListener(new NumbtnClick(0));
        btnCards[1].setOnCheckedChangeListener(new NumbtnClick(1));
        btnCards[2].setOnCheckedChangeListener(new NumbtnClick(2));
        btnCards[3].setOnCheckedChangeListener(new NumbtnClick(3));
        btnCards[4].setOnCheckedChangeListener(new NumbtnClick(4));

        disableOperators();

        binding.btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        binding.btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoAnimatorStart();
            }
        });

        binding.tvQuestion.setText(MessageFormat.format("3 ? 3 ? 3 ? 3 ? 3 = {0}", results[currentResultIndex]));

        // Posted so the cards have been laid out before getX and getY are read; startGame then
        // fills centerPoint, which reset also needs.
        btnCards[0].post(() -> {
            for (int i = 0; i < btnCards.length; i++) {
                points[i] = new PointF(btnCards[i].getX(), btnCards[i].getY());
            }
            startGame();
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * getCheckedRadioButtonId gives -1 when nothing is checked, so this is true only when one of
     * the four operator buttons is selected.
     */
    private boolean isRadioButtonsChecked() {
        return binding.rgOperator.getCheckedRadioButtonId() == binding.btnAdd.getId()
                || binding.rgOperator.getCheckedRadioButtonId() == binding.btnSub.getId()
                || binding.rgOperator.getCheckedRadioButtonId() == binding.btnMul.getId()
                || binding.rgOperator.getCheckedRadioButtonId() == binding.btnDiv.getId()
                ;

    }

    /**
     * Enabling also clears any earlier selection, so each new first card starts without an
     * operator.
     */
    private void enableOperators() {

        binding.btnAdd.setEnabled(true);
        binding.btnSub.setEnabled(true);
        binding.btnMul.setEnabled(true);
        binding.btnDiv.setEnabled(true);
        binding.rgOperator.clearCheck();
    }

    private void disableOperators() {
        binding.rgOperator.clearCheck();
        binding.btnAdd.setEnabled(false);
        binding.btnSub.setEnabled(false);
        binding.btnMul.setEnabled(false);
        binding.btnDiv.setEnabled(false);
    }

    /**
     * Reverses the newest move: the target card gets its old number back and the hidden first card
     * is shown and slid from the target's position to where it started. The stack must not be
     * empty, since Stack.pop throws then; the undo button is disabled when a pop empties it and on
     * reset.
     */
    private void undoAnimatorStart() {
        MovePath lastPath = stack.pop();
        // 最後一個pop後應該stack isEmpty
        if (stack.isEmpty()) {
            binding.btnUndo.setEnabled(false);
        }

        disableOperators();
        unCheckedNums();

        // 反轉一次
        CheckBox fromButton = findViewById(lastPath.fromId);
        CheckBox toButton = findViewById(lastPath.toId);
        // Only the target card's text changed in the move, so restoring it and moving the first
        // card back is enough to undo it.
        toButton.setText(String.valueOf(lastPath.toNum));
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", lastPath.toX, lastPath.fromX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", lastPath.toY, lastPath.fromY);

        ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(fromButton, pvhX, pvhY);
        moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        moveAnimator.setDuration(300);
        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fromButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        moveAnimator.start();
    }

    /**
     * Only the x of centerPoint depends on measurement: half the screen width minus half a card
     * width, e.g. 540 - 100 = 440 on a 1080-pixel screen with 200-pixel cards; y is fixed at 0.
     */
    private void getCardCenterPosition() {
        // 計算與第一個格子之間的距離差 Y 在橫行的時候沒有用
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int cardCenterX = (btnCards[0].getLeft() + btnCards[0].getRight()) / 2;
        int cardCenterY = (btnCards[0].getTop() + btnCards[0].getBottom()) / 2;
        int centerX = (screenWidth / 2) - (btnCards[0].getWidth() / 2);
        int centerY = 0;
        centerPoint = new Point(centerX, centerY);

    }

    private void startGame() {
        getCardCenterPosition();
    }

    /**
     * Combines the card at firstCheckButtonIndex into the card at index using the checked
     * operator. With no first card it does nothing; with no operator it makes index the new first
     * card instead.
     */
    private void move(int index) {
        if (firstCheckButtonIndex < 0) {
            return;
        }

        if (binding.rgOperator.getCheckedRadioButtonId() == -1) {
            btnCards[firstCheckButtonIndex].setChecked(false);
            firstCheckButtonIndex = index;
            return;
        }
        CheckBox btn1 = btnCards[firstCheckButtonIndex];
        CheckBox btn2 = btnCards[index];
        int fnum1 = Integer.parseInt(btn1.getText().toString());
        int fnum2 = Integer.parseInt(btn2.getText().toString());
        MovePath path = new MovePath(btn1.getId(), btn2.getId(), btn1.getX(), btn1.getY(), btn2.getX(), btn2.getY(), fnum1, fnum2);
        // calc reads the checked operator, so it must run before disableOperators below clears the
        // group.
        int result = calc(path);
        // Pushed even when result is -1, so a failed move can be reversed through the same undo
        // path when its slide ends.
        stack.push(path);


            //做完重疊動畫
        int animationTime = 300;
        ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(btn1,
                PropertyValuesHolder.ofFloat("x", btn1.getX(), btn2.getX()),
                PropertyValuesHolder.ofFloat("y", btn1.getY(), btn2.getY())
        );

        moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        moveAnimator.setDuration(animationTime);

        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                unCheckedNums();
                if (result == -1) {
                    // The peek check runs the automatic undo only while this move is still newest;
                    // after reset has swapped in a new stack it is skipped.
                    if (!stack.isEmpty() && stack.peek() == path) {
                        undoAnimatorStart();
                    }
                    return;
                }

                // Invisible rather than gone, so the card keeps its place while getShowCardCount
                // stops counting it.
                btn1.setVisibility(View.INVISIBLE);
                btn2.setText(String.valueOf(result));
                // Undo becomes available only after a move that succeeded.
                if (stack.size() > 0) {
                    binding.btnUndo.setEnabled(true);
                }
                // Solved only when the value matches the target and this is the last visible card;
                // 15 with two cards still showing does not count.
                if (result == results[currentResultIndex]) {
                    if (getShowCardCount() == 1) {
                        next();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        moveAnimator.start();
        // Clears the operator at once, so the next move needs a fresh choice even while this
        // animation runs.
        disableOperators();
    }

    private int getShowCardCount() {
        int count = 0;
        for (int i = 0; i < btnCards.length; i++) {
            if (btnCards[i].getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;

    }

    /**
     * Item i is the solution for results[i]; choosing it sets that target and restarts, Play again
     * starts from the first target, and Back or cancelling leaves the activity.
     */
    private void showAnswerDialog() {
        String[] s = {"3 - (3 ÷ 3) - (3 ÷ 3) = 1",
                "3 × 3 ÷ 3 - 3 ÷ 3 = 2",
                "3 × 3 ÷ 3 + 3 - 3 = 3",
                "(3 + 3 + 3 + 3) ÷ 3 = 4",
                "3 + (3 ÷ 3) + (3 ÷ 3) = 5",
                "3 × 3 + 3 - 3 - 3 = 6",
                "3 × 3 - (3 + 3) ÷ 3 = 7",
                "3 + 3 + 3 - 3 ÷ 3 = 8",
                "3 × 3 ÷ 3 + 3 + 3 = 9",
                "3 + 3 + 3 + 3 ÷ 3 = 10",
                "3 × 3 - 3 ÷ 3 + 3 = 11",
                "3 × 3 + 3 + 3 - 3 = 12",
                "3 × 3 + 3 + 3 ÷ 3 = 13",
                "(3 ÷ 3 + 3) × 3 + 3 = 15"
        };
        new AlertDialog.Builder(Calc3Activity.this)
                .setTitle(R.string.answers)
                .setItems(s, (dialogInterface, i) -> {
                    currentResultIndex = i;
                    reset();
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Calc3Activity.this.onBackPressed();
                    }
                })
                .setPositiveButton(R.string.back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calc3Activity.this.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentResultIndex = 0;
                        reset();
                    }
                })
                .create()
                .show();

    }

    /**
     * Past the last entry of results this shows the answer dialog instead of resetting.
     */
    private void next() {
        currentResultIndex += 1;
        if (currentResultIndex > results.length - 1) {
            showAnswerDialog();
        } else {
            reset();
        }
    }


    /**
     * Five animators gather the cards at centerPoint while their text fades and they spin, then
     * five more send them home while the text fades back in. The gathering starts from points, so
     * cards moved during play jump to their home position first.
     */
    private void reset() {
        binding.tvQuestion.setText(MessageFormat.format("3 ? 3 ? 3 ? 3 ? 3 = {0}", results[currentResultIndex]));
        binding.btnUndo.setEnabled(false);
        unCheckedNums();
        disableOperators();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator[] animators = new ObjectAnimator[btnCards.length * 2];
        for (int i = 0; i < btnCards.length; i++) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", points[i].x, centerPoint.x);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", points[i].y, centerPoint.y);
            PropertyValuesHolder textColorAlpha = PropertyValuesHolder.ofObject("textColor", new AlphaEvaluator(), Color.BLACK, Color.TRANSPARENT);
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 0f, 360f);
            animators[i] = ObjectAnimator.ofPropertyValuesHolder(btnCards[i], pvhX, pvhY, textColorAlpha, rotation);
            animators[i].setDuration(500);
            final int cardIndex = i;
            animators[i].addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each card is shown again and set to 3 while its text is transparent, before
                    // the return leg starts.
                    btnCards[cardIndex].setVisibility(View.VISIBLE);
                    btnCards[cardIndex].setText("3");
                }
            });
        }
        for (int i = 0; i < btnCards.length; i++) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", centerPoint.x, points[i].x);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", centerPoint.y, points[i].y);
            PropertyValuesHolder textColorAlpha = PropertyValuesHolder.ofObject("textColor", new AlphaEvaluator(), Color.TRANSPARENT, Color.BLACK);
            animators[btnCards.length + i] = ObjectAnimator.ofPropertyValuesHolder(btnCards[i], pvhX, pvhY, textColorAlpha);
            animators[btnCards.length + i].setDuration(500);
        }
        // All of the second five start after animators[0], which has the same 500 ms duration as
        // the rest of the first group.
        set.play(animators[0]).with(animators[1]).with(animators[2]).with(animators[3]).with(animators[4])
                .before(animators[5]).before(animators[6]).before(animators[7]).before(animators[8]).before(animators[9]);
        set.start();

        // A fresh stack drops the move history, so undo cannot reach moves made before the reset.
        stack = new Stack<>();
    }

    /**
     * Returns the merged value, or -1 when no operator is checked or a division is not exact or
     * involves 0. Subtraction and division take the larger number against the smaller, so card
     * order does not matter: 3 and 9 give 6 by subtraction and 3 by division, while 9 and 2 give
     * -1 by division. With non-negative cards no real result is negative, so -1 cannot be mistaken
     * for a value.
     */
    private int calc(MovePath path) {


        int result = -1;
        int type = binding.rgOperator.getCheckedRadioButtonId();
        if (type == R.id.btn_add) {
            result = path.fromNum + path.toNum;

        } else if (type == R.id.btn_sub) {
            if (path.fromNum >= path.toNum) {
                result = path.fromNum - path.toNum;
            } else {
                result = path.toNum - path.fromNum;
            }

        } else if (type == R.id.btn_mul) {
            result = path.fromNum * path.toNum;

        } else if (type == R.id.btn_div) {
            // the larger number is always divided by the smaller one
            if (path.fromNum != 0 && path.toNum != 0) {
                if (path.fromNum >= path.toNum) {
                    if (path.fromNum % path.toNum == 0) {
                        result = path.fromNum / path.toNum;
                    }
                } else {

                    if (path.toNum % path.fromNum == 0) {
                        result = path.toNum / path.fromNum;
                    }
                }
            }

        }
        return result;

    }

    /**
     * Calling setChecked(false) from code also fires NumbtnClick, which returns early because the
     * card is not pressed.
     */
    private void unCheckedNums() {
        for (int i = 0; i < btnCards.length; i++) {
            if (btnCards[i].isChecked()) {
                btnCards[i].setChecked(false);
            }
        }
    }

    /**
     * Snapshot of one move taken before its slide: card ids, both positions and both numbers
     * before combining, which is all undo needs to reverse it.
     */
    class MovePath {
        int fromId;
        int toId;
        float fromX, fromY;
        float toX, toY;
        int fromNum, toNum;

        public MovePath(int fromId, int toId, float fromX, float fromY, float toX, float toY, int fromNum, int toNum) {
            this.fromId = fromId;
            this.toId = toId;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
            this.fromNum = fromNum;
            this.toNum = toNum;
        }
    }

    class NumbtnClick implements CompoundButton.OnCheckedChangeListener {
        int btnIndex;

        public NumbtnClick(int i) {
            btnIndex = i;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ignores changes made from code, such as unCheckedNums or the unchecking below, so
            // they do not run this logic a second time.
            if (buttonView.isPressed() == false) {
                return;
            }
            Log.d(TAG, "rgOperator.getCheckedRadioButtonId() : " + binding.rgOperator.getCheckedRadioButtonId());

            // 第一次選到卡片
            // 第二次只有選到卡片才移動
            // 如果有選到卡片後選擇運算子，則起始卡片消失，後面卡片計算數字並變更
            int clickCount = 0;
            for (int i = 0; i < btnCards.length; i++) {
                if (btnCards[i].isChecked()) {
                    clickCount++;
                }
            }
            // Zero checked: no move. One: it becomes the first card and operators are enabled. Two
            // without an operator: the older check is dropped and the new card becomes first. Two
            // with an operator: the move runs.
            if (clickCount == 0) {
                disableOperators();
            } else if (clickCount == 1) {
                // 所以前面應該沒有firstCheckButton
                firstCheckButtonIndex = btnIndex;
                enableOperators();
            } else if (clickCount == 2) {
                if (firstCheckButtonIndex != -1 && isRadioButtonsChecked() == false) {
                    btnCards[firstCheckButtonIndex].setChecked(false);
                    firstCheckButtonIndex = btnIndex;
                } else {
                    move(btnIndex);
                }

            }
        }
    }

    // Interpolates only the alpha channel; the color channels stay those of the start value
    class AlphaEvaluator implements TypeEvaluator<Integer> {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // Masking with 0xFF strips the sign bits that the shift copies in. For BLACK to
            // TRANSPARENT at fraction 0.5, alpha is 255 + (int)(-127.5) = 128 over black;
            // TRANSPARENT to BLACK keeps the start's RGB of 0, so it ends exactly at BLACK.
            int startA = (startValue >> 24) & 0xFF;
            int startR = (startValue >> 16) & 0xFF;
            int startG = (startValue >> 8) & 0xFF;
            int startB = startValue & 0xFF;
            int endA = (endValue >> 24) & 0xFF;
            int resultA = startA + (int) (fraction * (endA - startA));
            return (resultA << 24) | (startR << 16) | (startG << 8) | startB;
        }
    }

}
