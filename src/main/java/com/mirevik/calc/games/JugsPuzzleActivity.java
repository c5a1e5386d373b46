/*
 * An Android activity hosting a two-jug water measuring puzzle, drawn on a custom square view.
 * onCreate builds puzzle triples of big capacity, small capacity and target liters. It places
 * GameView in the layout and, once the view has a size, calls GameView.init with the chosen
 * triple. A dialog can switch the triple, and a menu item cycles the background color. GameView
 * sets out every item on a 20 by 20 cell grid and lets the player drag either jug. On release,
 * overlapping jugs pour into each other, touching the tap fills and touching the pool empties.
 * Each change is animated on the jug's waterRect while input is disabled. water() is a separate
 * text solver that prints its steps to standard output.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.RectEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * content : 倒水问题
 */
public class JugsPuzzleActivity extends AdActivity {
    private static final String TAG = "JugsPuzzleActivity";

    String title;

    /**
     * Index into boardColors. It starts at 1 while init paints index 0, so the first palette press
     * moves to index 2: ++ gives 2, and 2 % 6 = 2.
     */
    private int currentColor = 1;
    /**
     * Six colors filled in onCreate; the palette action steps through them by index.
     */
    private int[] boardColors;
    private GameView gameView;
    /**
     * Each entry is {big jug capacity, small jug capacity, target liters}, in that order
     * everywhere it is read.
     */
    List<int[]> optionList = new ArrayList<>();
    /**
     * Also the preselected row of the choice dialog; it is only changed by a dialog pick.
     */
    int currentOption = 0;    //当前选中题目
    private TextView tvTip;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_jugs_puzzle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_palette) {
            // Increment, then wrap: from index 5, ++ gives 6 and 6 % 6 = 0, so the cycle starts
            // over.
            currentColor = ++currentColor % boardColors.length;
            Log.d(TAG,"currentColor : "+ currentColor);
            gameView.setBoardColor(boardColors[currentColor]);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jugs_puzzle);
        // The title comes from the launching intent's "name" extra, with a fixed fallback when the
        // extra is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Jugs Puzzle";
        }
        setToolbarTitle(title);

        // The order matters: the palette cycles by index, and index 0 is the same light red that
        // GameView.init sets as its default background.
        boardColors = new int[]{
                ContextCompat.getColor(this, R.color.light_red),
                ContextCompat.getColor(this, R.color.light_orange),
                ContextCompat.getColor(this, R.color.light_blue),
                ContextCompat.getColor(this, R.color.light_green),
                ContextCompat.getColor(this, R.color.light_purple),
                ContextCompat.getColor(this, R.color.light_gray)
        };

        // The list order is the order shown in the dialog, so entry 0 ({4, 3, 2}) is the puzzle
        // loaded at start.
        optionList.add(new int[]{4, 3, 2});
        optionList.add(new int[]{5, 2, 4});
        optionList.add(new int[]{5, 3, 4});
        optionList.add(new int[]{5, 4, 2});
        optionList.add(new int[]{5, 3, 1});
        optionList.add(new int[]{6, 5, 2});
        optionList.add(new int[]{6, 5, 3});
        optionList.add(new int[]{6, 5, 4});

        optionList.add(new int[]{7, 2, 1});
        optionList.add(new int[]{7, 3, 1});
        optionList.add(new int[]{7, 4, 1});
        optionList.add(new int[]{7, 3, 2});
        optionList.add(new int[]{7, 4, 2});
        optionList.add(new int[]{7, 5, 1});
        optionList.add(new int[]{7, 5, 3});
        optionList.add(new int[]{7, 5, 4});
        optionList.add(new int[]{7, 2, 4});
        optionList.add(new int[]{7, 2, 6});
        optionList.add(new int[]{7, 3, 5});
        optionList.add(new int[]{7, 3, 6});
        optionList.add(new int[]{7, 4, 5});
        optionList.add(new int[]{7, 4, 6});
        optionList.add(new int[]{7, 5, 6});
        optionList.add(new int[]{7, 6, 2});
        optionList.add(new int[]{7, 6, 3});
        optionList.add(new int[]{7, 6, 4});
        optionList.add(new int[]{7, 6, 5});

        optionList.add(new int[]{8, 2, 4});
        optionList.add(new int[]{8, 3, 1});
        optionList.add(new int[]{8, 3, 2});
        optionList.add(new int[]{8, 3, 4});
        optionList.add(new int[]{8, 3, 6});
        optionList.add(new int[]{8, 3, 7});
        optionList.add(new int[]{8, 5, 1});
        optionList.add(new int[]{8, 5, 2});
        optionList.add(new int[]{8, 5, 4});
        optionList.add(new int[]{8, 5, 6});
        optionList.add(new int[]{8, 5, 7});
        optionList.add(new int[]{8, 6, 4});
        optionList.add(new int[]{8, 7, 2});
        optionList.add(new int[]{8, 7, 3});
        optionList.add(new int[]{8, 7, 4});
        optionList.add(new int[]{8, 7, 5});
        optionList.add(new int[]{8, 7, 6});

        optionList.add(new int[]{9, 4, 3});
        optionList.add(new int[]{9, 5, 6});
        optionList.add(new int[]{9, 7, 5});

        optionList.add(new int[]{10, 3, 5});
        optionList.add(new int[]{10, 7, 5});

        optionList.add(new int[]{11, 5, 4});
        optionList.add(new int[]{11, 7, 5});

        // One label per puzzle, built by filling the resource pattern with the three numbers;
        // index i of this array matches index i of optionList, which the dialog relies on.
        String[] optionListStr = new String[optionList.size()];
        for (int i = 0; i < optionListStr.length; i++) {
            int[] option = optionList.get(i);
            optionListStr[i] = MessageFormat.format(getString(R.string.jugs_puzzle_option), option[0], option[1], option[2]);
        }

        tvTip = findViewById(R.id.tv_tip);
        // Picking a row re-runs init, which rebuilds both jugs empty, resets the step count and
        // the win flag, and re-enables touch.
        findViewById(R.id.btn_change).setOnClickListener(v -> {
            new AlertDialog.Builder(this).setTitle(R.string.type_dialog_title)
                    .setSingleChoiceItems(optionListStr, currentOption, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            currentOption = which;
                            int option[] = optionList.get(currentOption);
                            gameView.init(option[0], option[1], option[2]);
                            // The tip text shows only the target liters, option[2].
                            tvTip.setText(MessageFormat.format(getString(R.string.jugs_puzzle_tip), option[2]));
                            dialog.dismiss();
                        }
                    }).create().show();
        });

        // The view is created in code, so it needs an id before the ConstraintSet can refer to it;
        // it is added at child index 1.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        constraintLayout.addView(gameView, 1);

        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int paddingBottom = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);
        // Top sits under the tip text, the sides sit on the parent, and the bottom sits above the
        // ad view. A width and height of 0 (match constraint) with ratio "1" make it square, and
        // bias 0 pins it to the top of that space.
        ConstraintSet constraintSet = new ConstraintSet();
        //设置view宽高比
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, padding);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.adView, ConstraintSet.TOP, dpToPx(8));
        constraintSet.setVerticalBias(gameView.getId(), 0.f);
        constraintSet.constrainHeight(gameView.getId(),0);
        constraintSet.constrainWidth(gameView.getId(),0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        // Deferred with post so it runs after layout: init derives cellLength from getWidth and
        // getHeight, which are 0 before the first layout pass.
        gameView.post(() -> {
            int option[] = optionList.get(currentOption);
            gameView.init(option[0], option[1], option[2]);
            tvTip.setText(MessageFormat.format(getString(R.string.jugs_puzzle_tip), option[2]));
        });
    }

    @Override
    public void onBackPressed() {
        // The slide-out transition must be set right after finish to apply to this exit.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    public int dpToPx(int dp) {
        // Example: at density 2.75, 8 dp gives 22.0, which rounds to 22 px.
        float density = getResources().getDisplayMetrics().density;
        // Scales by the logical density, as the framework's dp conversion does.
        return Math.round(dp * density);
    }

    /**
     * @param cup1     大杯子容量
     * @param cup2     小杯子容量
     * @param expected 目标结果
     */
    public void water(int cup1, int cup2, int expected) {
        // pour1 and pour2 are the water now in cup1 and cup2. Each outer pass fills cup1 and pours
        // it into cup2, emptying cup2 whenever it is full. Trace for (5, 3, 4): fill 5, pour 3 so
        // 2 is left; empty cup2 and pour in the 2; fill 5 again; topping up cup2 uses 1, leaving
        // 4, which ends the loop.
        int pour1 = 0;
        int pour2 = 0;
        int currentStep = 1;
        List<String> steps = new ArrayList<String>();
        steps.add(MessageFormat.format("得到两个杯子：cup1=> {0}L，cup2=> {1}L，测量容量为 {2}L", cup1, cup2, expected));
        // Holds each pour1 - pour2 seen at the top of a pass; seeing one again means the process
        // has come back to an earlier state and will loop forever.
        List<Integer> stepsOld = new ArrayList<Integer>();
        outer:
        while (true) {
            // Only cup1 is tested here; cup2 reaching the target is caught inside the inner loop.
            if (pour1 == expected) {
                break;
            }
            // Example (4, 2, 3): the first pass starts at difference 0 and ends with both cups
            // empty, so the next pass sees 0 again and reports that no result exists.
            if (!stepsOld.contains(pour1 - pour2)) {
                stepsOld.add(pour1 - pour2);
            } else {
                steps.clear();
                steps.add("得不到结果");
                break;
            }

            // This message shows pour1 before the fill, so it must be added before pour1 is set to
            // cup1.
            steps.add(currentStep++ + " 给 cup1(" + pour1 + ") 装满水");
            steps.add(currentStep++ + " cup1(" + cup1 + ") 向 cup2(" + pour2 + ") 倒水");
            pour1 = cup1;
            while (true) {
                if (pour2 + pour1 >= cup2) {
                    // Only cup2 - pour2 fits, so that much leaves cup1; e.g. with pour1 5, pour2 2
                    // and cup2 3, pour1 becomes 4.
                    pour1 = pour1 - (cup2 - pour2);   //水杯2溢出的水需要在这里减掉
                    if (pour1 == expected) {
                        // cup2 is reported as 0 in this case, even though it has just been topped
                        // up.
                        pour2 = 0;
                        break outer;
                    }
                    steps.add(currentStep++ + " cup2  水满倒掉(0) ");
                    pour2 = 0;
                    // A remainder of exactly 0 means cup1 is empty, so the next outer pass refills
                    // it.
                    if (pour1 == 0) {  //进行下一次勺水
                        break;
                    }
                    steps.add(currentStep++ + " 把cup1(" + pour1 + ") 剩下 " + pour1 + " 倒入 cup2(0)");
                } else {
                    // Everything left in cup1 fits into cup2 without filling it, so cup1 empties
                    // and the pass ends.
                    pour2 += pour1;
                    pour1 = 0;
                    if (pour2 == expected) {
                        break outer;
                    }
                    steps.add("此时：cup1 水量 " + pour1 + " cup2 水量 " + pour2);
                    break;
                }
            }
        }
        // Final amounts, added after either the target break or the "no result" message.
        steps.add("cup1 得到 " + pour1 + " L 水");
        steps.add("cup2 得到 " + pour2 + " L 水");

        // Output goes to standard output, not to the screen.
        for (String str : steps) {
            System.out.println(str);
        }
    }

    //动画的过渡
    class RectFEvaluator implements TypeEvaluator<RectF> {
        /**
         * Linear interpolation of each edge on its own, returning a new RectF every call; e.g. top
         * 0 to 100 at fraction 0.5 gives 50.
         */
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

    //杯子类,允许移动
    public class Jug extends Item {
        /**
         * 0 for the big jug and 1 for the small one; onTouchEvent reads it to decide which way a
         * pour goes.
         */
        private int id; //id
        private int liters = 0; //装了多少升水
        private int totalLiters;    //总共能装多少升水
        /**
         * Filled area drawn as water: it shares the jug's left, right and bottom, and its height
         * is liters * cellLength. It is also the "waterRect" property that ObjectAnimator drives
         * by name through setWaterRect, so renaming that setter stops the animations.
         */
        private Rect waterRect;

        /**
         * Every Jug is built through here with movement allowed.
         */
        private Jug(Rect rect, String name, boolean isMove) {
            super(rect, name, isMove);
        }

        public Jug(int id, int totalLiters, Rect rect, String name) {
            this(rect, name, true);
            this.id = id;
            this.totalLiters = totalLiters;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLiters() {
            return liters;
        }

        /**
         * Moves only the top edge of the existing waterRect, so setWaterHeight must have created
         * it first. Example: bottom 787, liters 3, cellLength 49.2 gives a top of 787 - 147 = 640.
         */
        public void setLiters(int liters, float cellLength) {
            this.liters = liters;
            waterRect.top = this.getRect().bottom - (int) (liters * cellLength);
        }

        public int getTotalLiters() {
            return totalLiters;
        }

        public void setTotalLiters(int totalLiters) {
            this.totalLiters = totalLiters;
        }

        public Rect getWaterRect() {
            return waterRect;
        }

        /**
         * Called every animation frame; RectEvaluator built with no reuse rect returns a new Rect
         * each time, so this replaces the object rather than editing it.
         */
        public void setWaterRect(Rect waterRect) {
            this.waterRect = waterRect;
        }

        /**
         * Builds a fresh rect spanning the jug's width; init calls it with 0, which gives a
         * zero-height rect sitting on the jug's bottom.
         */
        public void setWaterHeight(int liters, float cellLength) {
            this.liters = liters;
            this.waterRect = new Rect(this.getRect().left, this.getRect().bottom - (int) (liters * cellLength), this.getRect().right, this.getRect().bottom);
        }

        public boolean touchPool(Pool pool) {
            // Uses the pool's touch zone, not its drawn rect. It returns true on any overlap, even
            // for an already empty jug, and the caller counts a step either way.
            boolean result = Rect.intersects(pool.getTouchRect(), this.getRect());
            if (result) {
                this.startAnimator(false);
            }
            return result;
        }

        public boolean touchWaterTap(WaterTap waterTap) {
            // Same as touchPool but against the tap's touch zone, animating a fill to totalLiters.
            boolean result = Rect.intersects(waterTap.getTouchRect(), this.getRect());
            if (result) {
                this.startAnimator(true);
            }
            return result;
        }

        /**
         * 处理开始动画
         */
        private void startAnimator(boolean isFullNotEmpty) {
            // Disabling the view makes onTouchEvent ignore input until the listener below
            // re-enables it. The target rect keeps the water's left, right and bottom; its top
            // becomes the jug top for a fill, or the jug bottom (zero height) for an empty.
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            //左上右下
            Rect destRect = new Rect(waterRect.left, isFullNotEmpty ? getRect().top : getRect().bottom, waterRect.right, waterRect.bottom);
            // liters changes only when the animation finishes, so the drawn "n/total" label keeps
            // the old value for the whole 800 ms.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // On cancel the water area jumps straight to its target so the drawing matches
                    // the new liters.
                    waterRect = destRect;
                    liters = isFullNotEmpty ? getTotalLiters() : 0;
                    gameView.invalidate();
                    gameView.setEnabled(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    liters = isFullNotEmpty ? getTotalLiters() : 0;
                    gameView.invalidate();
                    gameView.setEnabled(true);
                }
            });
            // ObjectAnimator looks up setWaterRect by reflection from the property name and tweens
            // from the current waterRect to destRect.
            ObjectAnimator animator_pictureRect = ObjectAnimator.ofObject(this, "waterRect",
                    new RectEvaluator(), this.waterRect, destRect);
            animator_pictureRect.setDuration(800);
            // Invalidating each frame makes onDraw show the tweened rect.
            animator_pictureRect.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    gameView.invalidate();
                }
            });
            animatorSet.play(animator_pictureRect);
            animatorSet.start();
        }

        /**
         * Drags the jug so the point first touched stays under the finger, then clamps it inside a
         * width by height area. Corners are handled first, then single edges. Example: width 600,
         * jug 80 wide, x - offset = 640, so right 720 > 600 and left becomes 520.
         */
        public void move(MotionEvent event, int cardOffsetX, int cardOffsetY, int width, int height) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The gap between the jug top and the water top, measured before moving, so the water
            // rect keeps its place inside the jug.
            int waterHeight = getRect().height() - getWaterRect().height();
            getRect().offsetTo(x - cardOffsetX, y - cardOffsetY);
            getWaterRect().offsetTo(x - cardOffsetX, y - cardOffsetY + waterHeight);
            // Both edges are over at once, so both coordinates are snapped in one step.
            if (getRect().left < 0 && getRect().top < 0) {
                getRect().offsetTo(0, 0);
                getWaterRect().offsetTo(0, waterHeight);
            } else if (getRect().right > width && getRect().top < 0) {
                getRect().offsetTo(width - getRect().width(), 0);
                getWaterRect().offsetTo(width - getRect().width(), waterHeight);
            } else if (getRect().bottom > height && getRect().left < 0) {
                getRect().offsetTo(0, height - getRect().height());
                getWaterRect().offsetTo(0, height - getRect().height() + waterHeight);
            } else if (getRect().right > width && getRect().bottom > height) {
                getRect().offsetTo(width - getRect().width(), height - getRect().height());
                getWaterRect().offsetTo(width - getRect().width(), height - getRect().height() + waterHeight);
            } else {
                // These checks run in sequence, so a later one may move the rect again using the
                // raw finger position.
                if (getRect().left < 0) {
                    getRect().offsetTo(0, y - cardOffsetY);
                    getWaterRect().offsetTo(0, y - cardOffsetY + waterHeight);
                }
                if (getRect().top < 0) {
                    getRect().offsetTo(x - cardOffsetX, 0);
                    getWaterRect().offsetTo(x - cardOffsetX, 0 + waterHeight);
                }
                if (getRect().right > width) {
                    getRect().offsetTo(width - getRect().width(), y - cardOffsetY);
                    getWaterRect().offsetTo(width - getRect().width(), y - cardOffsetY + waterHeight);
                }
                if (getRect().bottom > width) {
                    getRect().offsetTo(x - cardOffsetX, height - getRect().height());
                    getWaterRect().offsetTo(x - cardOffsetX, height - getRect().height() + waterHeight);
                }
            }
        }
    }

    //水龙头类，不允许移动
    class WaterTap extends Item {
        /**
         * Bounds are set to the tap's rect in createDrawable, so draw(canvas) paints it in those
         * cells.
         */
        private Drawable drawable;
        /**
         * Separate from the drawn rect: init puts it at cells (0,2)-(3,5), reaching below the tap,
         * so a jug held under the spout triggers a fill.
         */
        private Rect touchRect;    //放水的时候判断什么时候放水

        /**
         * Taps are built with movement off.
         */
        private WaterTap(Rect rect, String name, boolean isMove) {
            super(rect, name, isMove);
        }

        public WaterTap(Rect rect, String name, Drawable drawable) {
            this(rect, name, false);
            this.drawable = drawable;
        }

        public Rect getTouchRect() {
            return touchRect;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public void setTouchRect(Rect touchRect) {
            this.touchRect = touchRect;
        }
    }

    //池子类，不允许移动
    class Pool extends Item {
        private Drawable drawable;
        /**
         * init sets it to the same cells as the drawn pool, (17,3)-(20,6); any jug rect overlap
         * with it empties that jug.
         */
        private Rect touchRect;     //倒水的时候判断什么时候倒水

        /**
         * Pools are built with movement off.
         */
        private Pool(Rect rect, String name, boolean isMove) {
            super(rect, name, isMove);
        }

        public Pool(Rect rect, String name, Drawable drawable) {
            this(rect, name, false);
            this.drawable = drawable;
        }

        public Rect getTouchRect() {
            return touchRect;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public void setTouchRect(Rect touchRect) {
            this.touchRect = touchRect;
        }
    }

    //物体基类
    abstract class Item {
        private String name; //名字
        /**
         * In cell-grid pixels relative to the padded content area. Jug.move shifts this same
         * object in place with offsetTo.
         */
        private Rect rect;
        /**
         * Passed in by each subclass constructor: true for jugs, false for the tap and the pool.
         */
        private boolean isMove;   //是否允许移动

        public Item(Rect rect, String name, boolean isMove) {
            this.rect = rect;
            this.name = name;
            this.isMove = isMove;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isMove() {
            return isMove;
        }

        public void setMove(boolean move) {
            isMove = move;
        }
    }

    /**
     * Square puzzle board that owns all item state, drawing and touch handling. init must run
     * after layout; it sizes a 20-cell grid from the view and rebuilds the jugs, tap, pool and
     * paints. onDraw renders them in padding-relative coordinates. onTouchEvent drags a jug and,
     * on release, starts a pour, fill or empty, using isEnabled as a lock while any animation
     * runs.
     */
    class GameView extends View {
        /**
         * Every position and size is given in these cells; one jug liter is one cell high.
         */
        private static final int cellCountInLine = 20;  //一行切成20份

        /**
         * Items are null until init, and onDraw does not touch them before initCompleted is set.
         */
        private Jug bigJug;     //大桶
        private Jug smallJug;   //小桶
        private WaterTap waterTap;   //水龙头
        private Pool pool;      //池子

        /**
         * Set on ACTION_DOWN when the touch hits a jug; the small jug is tested first, so it wins
         * where the two overlap.
         */
        Jug currentJug; //当前选中的杯子

        /**
         * Added back in move so the jug does not jump to put its corner under the finger.
         */
        private int cardOffsetX; //图片点击点对于图片左上角x偏移
        private int cardOffsetY; //图片点击点对于图片左上角y的偏移

        /**
         * Kept false while init rebuilds state, so a draw in between returns early instead of
         * reading half-built fields.
         */
        private boolean initCompleted = false;
        /**
         * Reset to light red by every init, so a palette color lasts only until the next puzzle is
         * loaded.
         */
        private int bgColor;
        private boolean showlines = true;  //显示参考线
        /**
         * Shorter content side divided by 20; the view is kept square, so both sides usually
         * agree.
         */
        private float cellLength;  //总宽度的20份

        /**
         * Indexed [row][column], and cell (j, i) is built for cellRects[i][j].
         */
        private Rect[][] cellRects; //把整个屏幕切分成20*20份

        private TextPaint stepPaint;
        private Paint linePaint;    //参考线画笔
        private Paint waterPaint;   //大桶水的画笔
        private Paint jugLinePaint; //大桶框线的画笔
        private Paint glassPaint;   //大桶玻璃材质画笔
        private TextPaint numPaint;
        private TextPaint winPaint;

        /**
         * Counts moves: a pour that moved water, and each pool or tap contact.
         */
        private int step;
        private int targetLiters;
        /**
         * Once set, the view stays disabled until the next init.
         */
        private boolean showWin = false;

        public GameView(Context context) {
            this(context, null);
        }

        public GameView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Changes only the color; the next init sets it back to the default.
         */
        public void setBoardColor(int color) {
            this.bgColor = color;
            invalidate();
        }

        /**
         * Rebuilds the whole board for a new puzzle. Example: a 1080 px square view with 48 px
         * padding gives cellLength (1080 - 96) / 20 = 49.2.
         */
        public void init(int bigLiters, int smallLiters, int targetLiters) {
            initCompleted = false;
            showWin = false;
            step = 0;
            this.targetLiters = targetLiters;
            //计算每一份的宽高
            float ratio = getWidth() * 1.f / getHeight();
            // The shorter side decides the cell size, so the 20 cells fit both ways.
            if (ratio >= 1) {
                this.cellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.f / cellCountInLine;
            } else {
                this.cellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.f / cellCountInLine;
            }

            // Tap in the top-left 3 by 3 cells.
            Rect rect = createRect(0, 0, 3, 3);
            waterTap = new WaterTap(rect, "water tap", createDrawable(R.drawable.ic_water_tap, rect));
            waterTap.setTouchRect(createRect(0, 2, 3, 5));

            // Pool in the top-right 3 by 3 cells, three rows down.
            rect = createRect(17, 3, 20, 6);
            pool = new Pool(rect, "pool", createDrawable(R.drawable.ic_pool, rect));
            pool.setTouchRect(createRect(17, 3, 20, 6));

            // Both jugs stand on row 16, with tops at 16 - capacity, so one liter is one cell; the
            // largest capacity, 11, reaches up to row 5. Each jug is 4 cells wide.
            rect = createRect(5, 16 - bigLiters, 9, 16);
            bigJug = new Jug(0, bigLiters, rect, "big jug");
            // Creates the empty water rect that setLiters and the animators later need.
            bigJug.setWaterHeight(0, cellLength);

            rect = createRect(11, 16 - smallLiters, 15, 16);
            smallJug = new Jug(1, smallLiters, rect, "small jug");
            smallJug.setWaterHeight(0, cellLength);

            bgColor = ContextCompat.getColor(JugsPuzzleActivity.this, R.color.light_red);
            // Paints are rebuilt on every init, using resource colors and sizes.
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(JugsPuzzleActivity.this, R.color.white_gray), 1f);

            waterPaint = PaintUtils.createFillPaint(ContextCompat.getColor(JugsPuzzleActivity.this, R.color.blue_transparent));

            jugLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(JugsPuzzleActivity.this, R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            jugLinePaint.setStrokeCap(Paint.Cap.ROUND);

            glassPaint = PaintUtils.createFillPaint(ContextCompat.getColor(JugsPuzzleActivity.this, R.color.white_transparent));
            numPaint = PaintUtils.createTextPaint(ContextCompat.getColor(JugsPuzzleActivity.this, R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp14));
            stepPaint = PaintUtils.createTextPaint(ContextCompat.getColor(JugsPuzzleActivity.this, R.color.black), Paint.Align.RIGHT, getResources().getDimensionPixelOffset(R.dimen.sp20));
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(JugsPuzzleActivity.this, R.color.white), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp64));
            // Shadow behind the win text so white letters show on light backgrounds.
            winPaint.setShadowLayer(16f, 16, 16, ContextCompat.getColor(JugsPuzzleActivity.this, R.color.dark_gray));


            // Used only to draw the guide grid when showlines is on.
            cellRects = new Rect[cellCountInLine][cellCountInLine];

            for (int i = 0; i < cellCountInLine; i++) {
                for (int j = 0; j < cellCountInLine; j++) {
                    cellRects[i][j] = createRect(j, i, j + 1, i + 1);
                }
            }

            /**
             * 最后设置完成的标志
             */
            initCompleted = true;
            // Re-enables touch, even when the previous puzzle ended in a win or mid-animation.
            setEnabled(true);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before the first init, not even the background.
            if (!initCompleted) {
                return;
            }

            // Filled before the translate, so the padding strip is colored too.
            canvas.drawColor(bgColor);
            //把画布移动到距离左上角padding的位置进行绘制
            canvas.save();
            // After this, item rects in content coordinates map straight onto the screen.
            canvas.translate(getPaddingLeft(), getPaddingTop());

            //绘制网格参考线
            if (showlines) {
                for (int i = 0; i < cellCountInLine; i++) {
                    for (int j = 0; j < cellCountInLine; j++) {
                        canvas.drawRect(cellRects[i][j], linePaint);
                    }
                }
            }

            //绘制水龙头
            waterTap.getDrawable().draw(canvas);
            //绘制水池
            pool.getDrawable().draw(canvas);

            //绘制大桶玻璃
            canvas.drawRect(bigJug.getRect(), glassPaint);
            //绘制大桶水
            canvas.drawRect(bigJug.getWaterRect(), waterPaint);
            //绘制大桶框线
            canvas.drawLine(bigJug.getRect().left, bigJug.getRect().top, bigJug.getRect().left, bigJug.getRect().bottom, jugLinePaint);
            // Only the left, bottom and right sides are drawn, so the jug shows an open top.
            canvas.drawLine(bigJug.getRect().left, bigJug.getRect().bottom, bigJug.getRect().right, bigJug.getRect().bottom, jugLinePaint);
            canvas.drawLine(bigJug.getRect().right, bigJug.getRect().bottom, bigJug.getRect().right, bigJug.getRect().top, jugLinePaint);

            // One tick per liter below the top, stopping before the bottom; they start 3 cells in,
            // so on a 4-cell jug they cover only the rightmost cell.
            float curY = bigJug.getRect().top;
            while ((curY += cellLength) < bigJug.getRect().bottom) {
                canvas.drawLine(bigJug.getRect().left + cellLength * 3, curY, bigJug.getRect().right, curY, jugLinePaint);
            }

            //绘制大桶刻度
            Paint.FontMetrics fm = numPaint.getFontMetrics();
            // fm.top is negative, so this sum is negative and subtracting it in the next line
            // lowers the baseline.
            float textHeight = fm.bottom + fm.top;
            // Centers the label in the cell band just under the jug. Example: bottom 800, cell 50,
            // top -20, bottom 5 give y = (800 + 50 + 800 + 15) / 2 = 832.5.
            float y = (bigJug.getRect().bottom + cellLength + bigJug.getRect().bottom - textHeight) / 2;
            canvas.drawText(bigJug.liters + "/" + bigJug.totalLiters, bigJug.getRect().centerX(), y, numPaint);

            //绘制小桶玻璃
            canvas.drawRect(smallJug.getRect(), glassPaint);
            //绘制小桶水
            canvas.drawRect(smallJug.getWaterRect(), waterPaint);
            //绘制小桶框线
            canvas.drawLine(smallJug.getRect().left, smallJug.getRect().top, smallJug.getRect().left, smallJug.getRect().bottom, jugLinePaint);
            canvas.drawLine(smallJug.getRect().left, smallJug.getRect().bottom, smallJug.getRect().right, smallJug.getRect().bottom, jugLinePaint);
            canvas.drawLine(smallJug.getRect().right, smallJug.getRect().bottom, smallJug.getRect().right, smallJug.getRect().top, jugLinePaint);

            curY = smallJug.getRect().top;
            while ((curY += cellLength) < smallJug.getRect().bottom) {
                canvas.drawLine(smallJug.getRect().left + cellLength * 3, curY, smallJug.getRect().right, curY, jugLinePaint);
            }

            //绘制小桶刻度
            y = (smallJug.getRect().bottom + cellLength + smallJug.getRect().bottom - textHeight) / 2;
            // Same label placement as the big jug, reusing numPaint's textHeight.
            canvas.drawText(smallJug.liters + "/" + smallJug.totalLiters, smallJug.getRect().centerX(), y, numPaint);

            //绘制步骤
            fm = stepPaint.getFontMetrics();
            textHeight = fm.bottom + fm.top;
            // Centered in the top two cell rows; x is the content width because the canvas is
            // already shifted, and the right alignment ends the text at the content edge.
            y = (cellLength * 2 - textHeight) / 2;
            canvas.drawText("STEP:" + step, getWidth() - getPaddingLeft() - getPaddingRight(), y, stepPaint);

            // Restored before the win text so that text is centered on the whole view, padding
            // included.
            canvas.restore();

            //绘制胜利
            if (showWin) {
                fm = winPaint.getFontMetrics();
                textHeight = fm.bottom + fm.top;
                y = (getHeight() - textHeight) / 2;
                canvas.drawText("YOU WIN!", getWidth() / 2f, y, winPaint);
            }
        }

        /**
         * 处理开始动画
         */
        private void startAnimator(int destBigJugLiters, int destSmallJugLiters) {
            // Animates a pour between the jugs, tweening both water rects together and locking
            // input until the end.
            setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            //左上右下
            Rect destBigRect = new Rect(bigJug.getRect().left, bigJug.getRect().bottom - (int) (destBigJugLiters * cellLength), bigJug.getRect().right, bigJug.getRect().bottom);
            Rect destSmallRect = new Rect(smallJug.getRect().left, smallJug.getRect().bottom - (int) (destSmallJugLiters * cellLength), smallJug.getRect().right, smallJug.getRect().bottom);
            // If init replaces the jugs while this runs, the listener sees a different bigJug and
            // leaves the new puzzle alone.
            final Jug animBigJug = bigJug;
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (animBigJug != bigJug) {
                        return;
                    }
                    // Sets the real liters and trims the rect the animator left, and only then
                    // checks for the target.
                    bigJug.setLiters(destBigJugLiters, cellLength);
                    smallJug.setLiters(destSmallJugLiters, cellLength);
                    setEnabled(true);
                    // The win is checked here, after a pour between the jugs, when either jug
                    // holds exactly the target.
                    if (bigJug.liters == targetLiters || smallJug.liters == targetLiters) {
                        showWin = true;
                        setEnabled(false);
                    }
                    gameView.invalidate();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animBigJug != bigJug) {
                        return;
                    }
                    bigJug.setLiters(destBigJugLiters, cellLength);
                    smallJug.setLiters(destSmallJugLiters, cellLength);
                    setEnabled(true);
                    if (bigJug.liters == targetLiters || smallJug.liters == targetLiters) {
                        showWin = true;
                        setEnabled(false);
                    }
                    gameView.invalidate();
                }
            });

            // Each jug's "waterRect" setter is driven by reflection, both for the same 800 ms.
            ObjectAnimator animator_bigJug_pictureRect = ObjectAnimator.ofObject(bigJug, "waterRect",
                    new RectEvaluator(), bigJug.getWaterRect(), destBigRect);
            animator_bigJug_pictureRect.setDuration(800);
            animator_bigJug_pictureRect.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    gameView.invalidate();
                }
            });

            ObjectAnimator animator_smallJug_pictureRect = ObjectAnimator.ofObject(smallJug, "waterRect",
                    new RectEvaluator(), smallJug.getWaterRect(), destSmallRect);
            animator_smallJug_pictureRect.setDuration(800);
            animator_smallJug_pictureRect.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    gameView.invalidate();
                }
            });

            // Played together so both levels change in step with each other.
            animatorSet.playTogether(animator_bigJug_pictureRect, animator_smallJug_pictureRect);
            animatorSet.start();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Events are consumed but ignored while an animation runs or after a win.
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //点击后判断落点在哪个item的矩形内
                    int x = (int) (event.getX() - getPaddingLeft());
                    int y = (int) (event.getY() - getPaddingTop());

                    if (smallJug.getRect().contains(x, y)) {
                        cardOffsetX = x - smallJug.getRect().left;
                        cardOffsetY = y - smallJug.getRect().top;
                        currentJug = smallJug;
                    } else if (bigJug.getRect().contains(x, y)) {
                        cardOffsetX = x - bigJug.getRect().left;
                        cardOffsetY = y - bigJug.getRect().top;
                        currentJug = bigJug;
                    } else {
                        currentJug = null;
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentJug != null) {
                        // The padding added to the offsets cancels out in move, which reads raw
                        // event coordinates, so the jug rect stays in content coordinates; the
                        // bounds passed in are the content size.
                        currentJug.move(event, cardOffsetX + getPaddingLeft(), cardOffsetY + getPaddingRight(), getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    /**
                     * 落点
                     * 1、与桶相交,与哪个相交就往哪个桶倒水
                     * 2、与水龙头相交，装水
                     * 3、与水池相交，倒水
                     * 4、什么都没有相交，放置位置
                     */

                    if (currentJug == null) {
                        break;
                    }
                    // Any overlap of the two jug rects on release counts as a pour into the jug
                    // that was not dragged.
                    if (Rect.intersects(bigJug.getRect(), smallJug.getRect())) {    //倒水
                        // The big jug (id 0) was dragged, so water goes into the small jug: the
                        // amount is the smaller of its contents and the small jug's free room.
                        // Example: big 5, small 2 of 3 gives room 1, leaving big 4 and small 3.
                        if (currentJug.id == 0) {   //倒在小桶
                            Log.d(TAG,"click small");
                            int rest = smallJug.getTotalLiters() - smallJug.getLiters();
                            if (rest > 0) {
                                int waterLiters = Math.min(bigJug.liters, rest);
                                if (waterLiters > 0) {
                                    startAnimator(bigJug.getLiters() - waterLiters, smallJug.getLiters() + waterLiters);
                                    // Counted only when some water actually moves.
                                    step++;
                                }
                            }
                        } else {    //倒在大桶
                            Log.d(TAG,"click big");
                            int rest = bigJug.getTotalLiters() - bigJug.getLiters();
                            if (rest > 0) {
                                int waterLiters = Math.min(smallJug.liters, rest);
                                if (waterLiters > 0) {
                                    startAnimator(bigJug.getLiters() + waterLiters, smallJug.getLiters() - waterLiters);
                                    step++;
                                }
                            }
                        }

                    }
                    // These run even after a pour; if the jug also overlaps a touch zone, another
                    // animation starts on the same water rect.
                    if (currentJug.touchPool(pool)) {   //倒水
                        step++;
                    }
                    if (currentJug.touchWaterTap(waterTap)) {   //装水
                        step++;
                    }
                    // The jug stays where it was dropped; only the selection is cleared.
                    currentJug = null;
                    invalidate();
                    break;
            }
            // Returning true on ACTION_DOWN is what keeps the move and up events coming.
            return true;
        }

        private Drawable createDrawable(int drawableResId, Rect rect) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
            // Fixing the bounds here lets onDraw call draw(canvas) with no further setup.
            drawable.setBounds(rect);
            return drawable;
        }

        private Rect createRect(int leftCellCount, int topCellCount, int rightCellCount, int bottomCellCount) {
            // Cell counts are turned into pixels and truncated by the int cast; e.g. cellLength
            // 49.2 and cells (5, 11, 9, 16) give 246, 541, 442, 787.
            return new Rect((int) (leftCellCount * cellLength), (int) (topCellCount * cellLength), (int) (rightCellCount * cellLength), (int) (bottomCellCount * cellLength));
        }
    }
}
