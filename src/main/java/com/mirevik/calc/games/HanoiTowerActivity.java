/*
 * Runs a Tower of Hanoi game screen. An activity holds the title bar, the difficulty, intro and
 * restart buttons, a move counter and a timer, and an inner custom view draws three pegs and moves
 * disks when the player taps. The view keeps the game as three stacks of blocks plus one lifted
 * block. It reports each pickup and a solved board back through a listener. The activity sets that
 * listener before the first reset and starts that reset only after layout, because the view takes
 * all its geometry from its measured size. A recursive solver that prints its moves to standard
 * output sits beside the game.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class HanoiTowerActivity extends AdActivity {
    private static final String TAG = "HanoiTowerActivity";

    private GameView gameView;
    /**
     * Disk count for the current game, passed to every reset of the view; the difficulty dialog
     * maps choice index i to i + 3, so index 0 gives 3.
     */
    private int level = 3;
    private TextView tvMinStep;
    private Chronometer chronometer;
    private String title;
    private TextView tvCurrentStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hanoi_tower);

        // The title comes from the launching intent's "name" extra; when it is absent, the
        // layout's own text stays on screen and only the field takes the fallback string.
        title = getIntent().getStringExtra("name");
        TextView tv = findViewById(R.id.tv_title);
        if (title != null)
            tv.setText(title);
        else
            title = "Latin Square Puzzle";

        tv.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        findViewById(R.id.iv_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelDialog();
            }
        });
        findViewById(R.id.iv_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HanoiTowerActivity.this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.hanoi_tower);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });
        findViewById(R.id.iv_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.initData(level);
                startTime();
            }
        });
        findViewById(R.id.iv_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvMinStep = findViewById(R.id.tv_min_step);
        chronometer = findViewById(R.id.chronometer);
        tvCurrentStep = findViewById(R.id.tv_current_step);

        // The fewest moves for n disks is 2^n - 1, so level 3 shows 7; the cast truncates the
        // double that Math.pow returns.
        tvMinStep.setText(getString(R.string.min_step, (int) Math.pow(2, level) - 1));

        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed time is counted from the base set in startTime. From one hour (3,600,000
                // ms) on, a zero-padded hour count is put in front of the default text, e.g.
                // 7,200,000 ms gives h = 2 and the format "02:%s".
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                long h = 0;
                if (time >= 3600000) {
                    h = time / 3600000;
                    chronometer.setFormat(String.format(Locale.getDefault(), "%02d", h) + ":%s");
                }
            }
        });
        tvCurrentStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the move count moves the top block of the first tower onto the second,
                // as a tap on each tower would. It does nothing while a block is held or the first
                // tower is empty, and ends a running animation first, as a tap on the board does.
                if (gameView.currentBlock != null || gameView.stackTowers.get(0).isEmpty())
                    return;
                if (gameView.putDownAnimatorSet != null && gameView.putDownAnimatorSet.isRunning())
                    gameView.putDownAnimatorSet.cancel();
                // pickUpBlock counts this as a move. Cancelling its fresh animation makes the
                // cancel listener move the block straight to its lifted rect, so the put-down
                // starts from there. If the second tower's top block is smaller, putDownBlock does
                // nothing and the block stays held.
                gameView.pickUpBlock(0);
                gameView.pickUpAnimatorSet.cancel();
                gameView.putDownBlock(1);
            }
        });

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.hanoi_tower_view);
        // A mid-grey board, on which both the black and the white disks show.
        gameView.setBackgroundResource(R.color.gray);
        // The view goes in at child index 1, so it is drawn after the layout's first child.
        constraintLayout.addView(gameView, 1);

        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int paddingBottom = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        // The bottom padding is larger than the other three; initData puts the base bar directly
        // above it.
        gameView.setPadding(padding, padding, padding, paddingBottom);

        // The set starts empty and gets only this view's constraints: below the intro button,
        // inset from both sides, and down to the parent's bottom. MATCH_CONSTRAINT then stretches
        // the view to fill that space.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.iv_intro, ConstraintSet.BOTTOM, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);

        // The listener must be in place before initData runs, because initData reports the reset
        // move count through it.
        gameView.setListener(new IListener() {
            @Override
            public void win() {
                // The timer stops when the board is solved. The dialog can't be cancelled, so the
                // player must choose to replay, leave or change the level.
                stopTime();
                AlertDialog.Builder builder = new AlertDialog.Builder(HanoiTowerActivity.this);
                builder.setTitle(R.string.complete);
                builder.setMessage(getString(R.string.complete_dialog_msg));
                builder.setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gameView.initData(level);
                        startTime();
                    }
                });
                builder.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                    }
                });
                builder.setNeutralButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLevelDialog();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();

            }

            @Override
            public void step(int step) {
                // The count shown is the number of pickups, because pickUpBlock is the only place
                // after a reset that raises it.
                tvCurrentStep.setText(getString(R.string.current_step, step));
            }
        });

        // initData reads getWidth and getHeight, which are still 0 during onCreate; posting defers
        // it until the view has been laid out.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.initData(level);
            }
        });
        // The timer starts here, before the posted first reset runs.
        startTime();
    }

    private void stopTime() {
        chronometer.stop();
    }

    private void startTime() {
        // Setting the base to now makes the display restart from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * Converts dp to whole pixels by the logical density and rounds, e.g. 16 dp at density 2.0
     * gives 32 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // This uses the logical density, as the usual dp value does.
        return Math.round(dp * displayMetrics.density);
    }

    private void showLevelDialog() {
        new AlertDialog.Builder(HanoiTowerActivity.this)
                .setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(R.array.hanoi_tower, level - 3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new level updates the minimum-move text and rebuilds the board, and
                        // the timer starts again from zero.
                        level = which + 3;
                        tvMinStep.setText(getString(R.string.min_step, (int) Math.pow(2, level) - 1));
                        gameView.initData(level);
                        startTime();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this sets the same slide-right exit transition that the
        // title tap uses.
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /*
     * N 表示A柱子上的总圆盘数
     * A 表示起始柱子
     * B 表示中间过渡柱子
     * C 表示目标柱子
     * */
    public int m = 0;

    /**
     * Prints one move and pre-increments the counter, so the first move is numbered 1. Nothing
     * here resets m, so a second solve continues the numbering.
     */
    public void move(int n, char N, char M) {
        System.out.println("第" + (++m) + " 次移动" + " :  " + "把" + " " + n + " 号圆盘从 " + N + " ->移到->" + "  " + M);
    }

    /**
     * Solves recursively: the top N - 1 disks go from A to B using C, disk N goes from A to C,
     * then the N - 1 disks go from B to C. N = 3 prints 7 moves. N must be at least 1, because 0
     * or less never reaches the base case.
     */
    public void hanoi(int N, char A, char B, char C) {
        if (N == 1) {
            move(1, A, C);
            return;
        }
        hanoi(N - 1, A, C, B);
        move(N, A, C);
        hanoi(N - 1, B, A, C);
    }

    /**
     * The board view. A tap on a column lifts that tower's top block to the top padding, and the
     * next tap drops it on the tapped tower if the move is legal. The stacks are changed at once,
     * and animators only move each block's rect.
     */
    class GameView extends View {
        private final String TAG = GameView.class.getSimpleName();
        private Paint paint;
        private Paint paintFill;
        private float pickupTop;
        /**
         * Sets the block height, so that eight blocks fill 80% of a tower, and the length of the
         * color array.
         */
        private final int maxLevel = 8;
        private int level = 3;
        /**
         * Three stacks, left to right; index 0 of each is the bottom block, since push appends at
         * the end.
         */
        private List<Stack<Block>> stackTowers;
        /**
         * Move count, raised on each pickup and set back to 0 by initData.
         */
        private int step = 0;
        private int[] blockColors;
        private float towerWidth;
        private float towerHeight;
        private float blockHeight;
        private float blockMaxWidth;
        private float blockMinWidth;
        /**
         * The block lifted off a tower, or null when none is held; it belongs to no stack while it
         * is held.
         */
        private Block currentBlock;
        private AnimatorSet putDownAnimatorSet;
        private RectF bottomRect;

        public GameView(Context context) {
            this(context, null);
        }

        public GameView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            init();
        }

        private void init() {
            stackTowers = new ArrayList<>(3);

            // Only the first two colors are set, because blocks take their color by index modulo 2
            // and so alternate black and white.
            blockColors = new int[maxLevel];
            blockColors[0] = ContextCompat.getColor(HanoiTowerActivity.this, R.color.black);
            blockColors[1] = ContextCompat.getColor(HanoiTowerActivity.this, R.color.white);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff000000);
            paint.setStrokeWidth(3);

            paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintFill.setStyle(Paint.Style.FILL);
            paintFill.setColor(0xff000000);
        }

        /**
         * Rebuilds the whole board from the current size and padding. All level blocks go on the
         * first tower, widest at the bottom, and the other two are emptied.
         */
        private void initData(int level) {
            step = 0;
            listener.step(step);
            this.level = level;

            // Example: width 1080 with 48 px side padding gives towerWidth 328. With height 500
            // the cap is 300, so the towers shrink to 300 and each side padding becomes (1080 -
            // 900) / 2 = 90.
            towerWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
            towerHeight = towerWidth;
            if (towerWidth > getHeight() * 0.6f) {
                towerWidth = towerHeight = getHeight() * 0.6f;

                int horiPadding = (int) ((getWidth() - towerWidth * 3) / 2f);
                // The new padding stays after this call, so a later initData gets the same 300 px
                // width without entering this branch again.
                setPadding(horiPadding, getPaddingTop(), horiPadding, getPaddingBottom());
            }

            blockHeight = towerHeight * 0.8f / maxLevel;
            blockMaxWidth = towerWidth * 0.8f;
            blockMinWidth = towerWidth * 0.2f;
            // A lifted block's top is placed at the top padding.
            pickupTop = getPaddingTop();
            for (int i = 0; i < 3; i++) {
                // Each tower is a square column of width towerWidth, with its bottom on the bottom
                // padding.
                float top = getHeight() - towerHeight - getPaddingBottom();
                towerRects[i] = new RectF(getPaddingLeft() + towerWidth * i, top, getPaddingLeft() + towerWidth * (i + 1), top + towerHeight);
            }

            Paint stickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            stickPaint.setColor(ContextCompat.getColor(HanoiTowerActivity.this, R.color.dark_gray));
            stickPaint.setStyle(Paint.Style.FILL);
            float stickBottom = getHeight() - getPaddingBottom();
            for (int i = 0; i < 3; i++) {
                // Each stick is stickWidth (20 px) wide, centred in its column, and runs from the
                // tower top to the bottom of the content area.
                RectF stickRect = new RectF(towerRects[i].centerX() - stickWidth / 2, towerRects[i].top, towerRects[i].centerX() + stickWidth / 2, stickBottom);
                sticks[i] = new Stick();
                sticks[i].setRectF(stickRect);
                sticks[i].setPaint(stickPaint);
            }

            // The base bar is 20 px tall across the full content width; blocks stack upward from
            // its top edge.
            bottomRect = new RectF(getPaddingLeft(), getHeight() - getPaddingBottom() - 20, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

            // The local width step hides the move-count field inside this method. Level must be at
            // least 2 to avoid dividing by zero. Example: towerWidth 300 gives widths from 240
            // down to 60, so level 3 gives 90 and widths 240, 150 and 60.
            float step = (blockMaxWidth - blockMinWidth) / (level - 1);
            stackTowers.clear();
            for (int i = 0; i < 3; i++) {
                Stack<Block> stackTower = new Stack<Block>();
                stackTowers.add(stackTower);
            }

            for (int i = 0; i < level; i++) {
                Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                blockPaint.setStyle(Paint.Style.FILL);
                blockPaint.setColor(blockColors[i % 2]);
                float blockWidth = blockMaxWidth - i * step;
                float left = (towerWidth - blockWidth) / 2 + getPaddingLeft();
                // Block i sits i + 1 block heights above the base, so block 0 rests on the bar.
                float top = bottomRect.top - (i + 1) * blockHeight;
                float right = left + blockWidth;
                float bottom = top + blockHeight;
                RectF rectF = new RectF(left, top, right, bottom);
                // The id is the size rank: the bottom block gets level and the top block gets 1.
                // putDownBlock and isWin compare these ids.
                Block block = new Block(level - i);
                block.setRectF(rectF);
                block.setPaint(blockPaint);
                stackTowers.get(0).push(block);
            }
            currentBlock = null;
            // onDraw draws nothing until this flag is set, since the rects and stacks are built
            // here.
            initCompleted = true;
            invalidate();
        }

        RectF[] towerRects = new RectF[3];
        float stickWidth = 20f;
        Stick[] sticks = new Stick[3];

        private boolean initCompleted = false;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A disabled view still consumes the touch but ignores it.
                if (!isEnabled())
                    return true;
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (x >= getPaddingLeft() && x <= getWidth() - getPaddingRight() && y >= getPaddingTop() && y <= getHeight() - getPaddingBottom()) {
                    // The column is the offset divided by towerWidth. A tap exactly on the right
                    // content edge gives 3, e.g. 900 / 300, so it is clamped to the last tower.
                    int index = (int) ((x - getPaddingLeft()) / towerWidth);
                    if (index > 2)
                        index = 2;
                    // Running animations are cancelled first. Their cancel listeners move the
                    // block to its final rect, so the next move reads a settled position.
                    if (pickUpAnimatorSet != null && pickUpAnimatorSet.isRunning()) {
                        pickUpAnimatorSet.cancel();
                    }
                    if (putDownAnimatorSet != null && putDownAnimatorSet.isRunning()) {
                        putDownAnimatorSet.cancel();
                    }
                    if (currentBlock == null) {
                        pickUpBlock(index);
                    } else {

                        putDownBlock(index);
                    }
                }
            }

            // Always returns true, so the view keeps getting the rest of each gesture.
            return true;
        }

        /**
         * An empty tower is ignored. Otherwise the top block is popped, counted as a move, and
         * animated upward over 300 ms, keeping its x-position.
         */
        private void pickUpBlock(int index) {
            Stack<Block> stackTower = stackTowers.get(index);
            if (stackTower.size() > 0) {
                currentBlock = stackTower.pop();
                RectF srcRect = currentBlock.getRectF();
                listener.step(++step);
                pickUpAnimatorSet = new AnimatorSet();
                RectF destRect = new RectF(srcRect.left, pickupTop, srcRect.right, (pickupTop + srcRect.height()));
                // A cancel moves the block straight to its lifted rect, so a quick second tap
                // still puts down from the right position.
                pickUpAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        currentBlock.setRectF(destRect);
                        invalidate();
                    }
                });
                // The "rectF" property makes the animator call Block.setRectF each frame with a
                // new RectF from the evaluator, and each frame redraws the view.
                ObjectAnimator objectAnimator = ObjectAnimator.ofObject(currentBlock, "rectF", new RectFEvaluator(), srcRect, destRect);
                objectAnimator.setDuration(300);
                objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        invalidate();
                    }
                });
                pickUpAnimatorSet.play(objectAnimator);
                pickUpAnimatorSet.start();
            }
        }

        AnimatorSet pickUpAnimatorSet;

        /**
         * A drop is allowed only on an empty tower or onto a larger block (higher id); otherwise
         * nothing happens and the block stays held. Dropping on the tower it came from is allowed.
         */
        private void putDownBlock(int index) {
            Stack<Block> stackTower = stackTowers.get(index);
            if (stackTower.isEmpty() || stackTower.peek().id > currentBlock.id) {

                // The landing edge is the base top or the top of the block already there.
                float dstTop = stackTower.isEmpty() ? bottomRect.top : stackTower.peek().getRectF().top;
                RectF srcRect = currentBlock.getRectF();
                // Columns moved, found from the held block's centre. Example: a block lifted from
                // column 0 and dropped on index 2 gives 2, so it shifts by 2 * towerWidth.
                int moveIndexStep = index - (int) ((srcRect.centerX() - getPaddingLeft()) / towerWidth);
                Log.d(TAG, "moveIndexStep:" + moveIndexStep);

                float dstLeft = srcRect.left + towerWidth * moveIndexStep;
                float dstRight = srcRect.right + towerWidth * moveIndexStep;

                // The stack and the held block change before the animation starts, so the game
                // state is already final while the block is still moving.
                stackTower.push(currentBlock);
                currentBlock = null;
                putDownAnimatorSet = new AnimatorSet();
                RectF destRect = new RectF(dstLeft, dstTop - srcRect.height(), dstRight, dstTop);

                // On the same column the block only drops; otherwise it slides sideways at its
                // lifted height and then drops, 300 ms each.
                if (moveIndexStep == 0) {
                    ObjectAnimator destObjectAnimator = ObjectAnimator.ofObject(stackTower.peek(), "rectF", new RectFEvaluator(), srcRect, destRect);
                    destObjectAnimator.setDuration(300);
                    destObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Log.d(TAG, "destObjectAnimator");
                            invalidate();
                        }
                    });
                    putDownAnimatorSet.play(destObjectAnimator);
                } else {
                    // move sideways first, then drop onto the target tower
                    RectF transitionRect = new RectF(dstLeft, srcRect.top, dstRight, srcRect.bottom);
                    ObjectAnimator transitionObjectAnimator = ObjectAnimator.ofObject(stackTower.peek(), "rectF", new RectFEvaluator(), srcRect, transitionRect);
                    transitionObjectAnimator.setDuration(300);
                    transitionObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Log.d(TAG, "transitionObjectAnimator");
                            invalidate();
                        }
                    });
                    ObjectAnimator destObjectAnimator = ObjectAnimator.ofObject(stackTower.peek(), "rectF", new RectFEvaluator(), transitionRect, destRect);
                    destObjectAnimator.setDuration(300);
                    destObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Log.d(TAG, "destObjectAnimator");
                            invalidate();
                        }
                    });
                    putDownAnimatorSet.playSequentially(transitionObjectAnimator, destObjectAnimator);
                }
                putDownAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        // As with pick-up, a cancel puts the block at its final rect before the
                        // win check. A cancel is followed by onAnimationEnd, which makes that
                        // check once.
                        stackTower.peek().setRectF(destRect);
                        invalidate();
                    }

                    // The win check runs once when the put-down ends, whether it finished or was
                    // cancelled.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isWin();
                    }
                });
                putDownAnimatorSet.start();
            }
        }

        /**
         * Counts a win only when the third tower holds every block and each block is larger than
         * the one above it, checked from the bottom up.
         */
        private void isWin() {
            if (stackTowers.get(2).size() == level) {
                for (int i = 0; i < stackTowers.get(2).size() - 1; i++) {
                    Block beforeBlock = stackTowers.get(2).get(i);
                    Block afterBlock = stackTowers.get(2).get(i + 1);
                    if (beforeBlock.id < afterBlock.id) {
                        return;
                    }
                }
                listener.win();
            }
        }

        /**
         * One disk: its size rank (1 is the smallest), its current on-screen rect and its fill
         * paint.
         */
        public class Block {
            public Block(int id) {
                this.id = id;
            }

            private RectF rectF;
            private Paint paint;
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public RectF getRectF() {
                return rectF;
            }

            /**
             * The animators find this setter by the property name "rectF", so renaming it would
             * stop blocks moving.
             */
            public void setRectF(RectF rectF) {
                this.rectF = rectF;
            }

            public Paint getPaint() {
                return paint;
            }

            public void setPaint(Paint paint) {
                this.paint = paint;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before layout or before the first initData.
            if (getWidth() <= 0 || !initCompleted)
                return;
            for (int j = 0; j < 3; j++) {
                canvas.drawRect(sticks[j].getRectF(), sticks[j].getPaint());
            }

            canvas.drawRect(bottomRect, paintFill);

            for (int j = 0; j < stackTowers.size(); j++) {
                Stack<Block> stack = stackTowers.get(j);

                // Each tower is drawn from the bottom up, so higher blocks are painted over lower
                // ones; the corner radius of half the block height rounds the ends fully.
                for (int i = 0; i < stack.size(); i++) {
                    RectF rectF = stack.get(i).getRectF();
                    canvas.drawRoundRect(rectF, blockHeight / 2, blockHeight / 2, stack.get(i).getPaint());
                }
            }
            // The held block is drawn last, so it appears above everything else.
            if (currentBlock != null) {
                canvas.drawRoundRect(currentBlock.getRectF(), blockHeight / 2, blockHeight / 2, currentBlock.getPaint());
            }
        }

        /**
         * The rect and paint of one peg, set by initData and read by onDraw.
         */
        class Stick {
            private RectF rectF;
            private Paint paint;

            public RectF getRectF() {
                return rectF;
            }

            public void setRectF(RectF rectF) {
                this.rectF = rectF;
            }

            public Paint getPaint() {
                return paint;
            }

            public void setPaint(Paint paint) {
                this.paint = paint;
            }
        }

        /**
         * Must be called before initData, which calls the listener right away.
         */
        public void setListener(IListener listener) {
            this.listener = listener;
        }

        private IListener listener;

    }

    /**
     * Callbacks from the board: step with the move count after a reset and after each pickup, and
     * win when a put-down leaves the solved tower.
     */
    interface IListener {
        void step(int step);

        void win();
    }

    class RectFEvaluator implements TypeEvaluator<RectF> {
        @Override
        public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
            RectF rectF = new RectF();
            rectF.bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction;
            rectF.top = startValue.top + (endValue.top - startValue.top) * fraction;
            rectF.left = startValue.left + (endValue.left - startValue.left) * fraction;
            rectF.right = startValue.right + (endValue.right - startValue.right) * fraction;
            return rectF;
        }
    }
}
