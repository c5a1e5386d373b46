/*
 * Runs a two-board ship battle game. The activity holds three level presets and hosts a square
 * GameView, whose setLevel builds two boards by placing each preset's ships at random spots where
 * no two placed ships share an edge. Each board cell stores its ship's length, or 0 for water, and
 * a tap reveals one hidden cell on the board of the side whose turn it is. After every reveal the
 * view either shows a win dialog or slides the boards vertically with an animator whose end flips
 * the turn. When the second side is the AI, it reveals its cell and then schedules the slide back
 * after 800 ms.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityShipBattleBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Activity hosting the game view and the level, reset and opponent-type buttons; all three buttons
 * rebuild the boards through setLevel.
 */
public class ShipBattleActivity extends AdActivity {
    final static private String TAG = "ShipBattleActivity";
    ActivityShipBattleBinding binding;
    /**
     * levelNames, sizes and lens are parallel arrays indexed by currentLevelIndex, so entry i of
     * each describes the same level.
     */
    String[] levelNames;
    int[] sizes;
    //敌方有哪些战舰，如[5,3,2]表示敌方有三艘战舰，长度分别为5,3,2
    int[][] lens;

    /**
     * Pixel sizes read from dimension resources in onCreate; dp8 becomes the game view padding and
     * dp16 the gap above the controls.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;
    /**
     * Starts at 0, the 8x8 level, and survives resets; the level dialog pre-selects it.
     */
    int currentLevelIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShipBattleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title comes from the launching intent's "name" extra, with a fixed fallback when it
        // is absent.
        String name = getIntent().getStringExtra("name");
        if (name == null) {
            name = "Ship Battle";
        }
        setToolbarTitle(name);

        levelNames = new String[]{
                "8x8 [5,4,3,2,2]",
                "10x10 [5,4,4,3,3,2,2]",
                "12x12 [5,5,4,3,3,2,2]",
        };
        sizes = new int[]{8, 10, 12};
        lens = new int[][]{
                {5, 4, 3, 2, 2},
                {5, 4, 4, 3, 3, 2, 2},
                {5, 5, 4, 3, 3, 2, 2},
        };
        // The view is created in code and given a resource id so that the ConstraintSet below can
        // address it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        // The cloned constraints pin the view under the app bar and stretch it across the width,
        // and ratio "1" makes its height equal its width, so the game area is square.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, 0, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, 0, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        // The controls row is re-anchored below the game view with a dp16 gap.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        // GameView subtracts this padding when it sizes cells and when it maps touch coordinates.
        gameView.setPadding(dp8, dp8, dp8, dp8);

        constraintSet.applyTo(binding.constraintLayout);

        // Choosing an entry stores the index and rebuilds both boards at once, discarding the game
        // in progress.
        binding.btnLevel.setOnClickListener(view -> {
            new AlertDialog.Builder(ShipBattleActivity.this)
                    .setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(levelNames, currentLevelIndex, (dialog, which) -> {
                        currentLevelIndex = which;
                        gameView.setLevel(sizes[which], lens[which]);
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        });

        // Rebuilds the same level with fresh random ship positions.
        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.setLevel(sizes[currentLevelIndex], lens[currentLevelIndex]);
            }
        });

        binding.btnPlayerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] types = {
                        getString(R.string.human),
                        "AI"
                };
                // Index 1 of types is "AI", so the dialog pre-selects the current mode.
                int selectItem = gameView.player2AI ? 1 : 0;
                new AlertDialog.Builder(ShipBattleActivity.this)
                        .setTitle(R.string.type_dialog_title)
                        .setSingleChoiceItems(types, selectItem, (dialog, which) -> {
                            // Any choice, even the current one, restarts the game, so a mode
                            // change never takes effect mid-turn.
                            gameView.player2AI = which == 0 ? false : true;
                            dialog.dismiss();
                            gameView.setLevel(sizes[currentLevelIndex], lens[currentLevelIndex]);
                        })
                        .create()
                        .show();
            }
        });

        // Posting defers the work until the view is laid out; setLevel divides getWidth() by the
        // grid size, and that width is still 0 during onCreate.
        gameView.post(()->{
            gameView.init();
            gameView.setLevel(sizes[currentLevelIndex], lens[currentLevelIndex]);
        });
    }

    private GameView gameView;

    /**
     * Shown when a reveal exposes the last ship cell of the current board; "play again" restarts
     * the same level.
     */
    private void showWinDialog(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.txt_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.setLevel(sizes[currentLevelIndex], lens[currentLevelIndex]);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 生成棋盘格子
     */
    private int[][] createBoardData(int size, int[] lens) {
        // The grid starts all 0 (water), and each placed ship writes its own length into its
        // cells, so two ships of equal length carry the same number.
        int[][] result = new int[size][size];

        // Ships are placed in preset order, and each search sees the ships already placed.
        for (int i = 0; i < lens.length; i++) {
            int len = lens[i];
            int[] pos = getRandomPosition(len, result);
            // When no legal spot remains, getRandomPosition returns null and that ship is left
            // off, so a board can hold fewer ships than the preset lists.
            if (pos != null) {
                // pos is {direction, start row, start column}. Direction 0 fills one row: for
                // example, {0,3,2} with len 4 fills row 3, columns 2 to 5.
                if (pos[0] == 0) {//横着摆
                    for (int k = pos[2]; k < pos[2] + len; k++) {
                        result[pos[1]][k] = lens[i];
                    }
                } else {//竖着摆
                    // Direction 1 fills one column downward: for example, {1,1,6} with len 3 fills
                    // rows 1 to 3 of column 6.
                    for (int k = pos[1]; k < pos[1] + len; k++) {
                        result[k][pos[2]] = lens[i];
                    }
                }
            }
        }

        return result;
    }

    /**
     * 根据战舰尺寸长度,随机生成一个空位放下战舰
     *
     * @return 放置战舰的开始位置：0放置战舰的方向；1放置战舰开始行；2放置战舰开始列
     */
    private int[] getRandomPosition(int len, int[][] datas) {
        // Every legal placement is collected first, so the final pick is uniform over all of them.
        // On an empty 8x8 board a length-5 ship has 4 starts per row and per column, which gives
        // 32 horizontal plus 32 vertical, or 64 candidates.
        List<int[]> rets = new ArrayList<>();
        boolean flag;
        //找到横放可以放置战舰的空格
        for (int i = 0; i < datas.length; i++) {
            // k runs to width - len inclusive so that the last start still fits; width 8 and len 5
            // give k = 0..3.
            for (int k = 0; k <= datas[0].length - len; k++) {
                flag = true;
                for (int m = k; m < k + len; m++) {
                    if (datas[i][m] != 0) {
                        flag = false;
                        break;
                    }
                }
                // The cells directly above and below the span must also be empty; the bounds tests
                // skip rows past the board edge.
                if (i > 0) {
                    for (int m = k; m < k + len; m++) {
                        if (datas[i - 1][m] != 0) {
                            flag = false;
                            break;
                        }
                    }
                }
                if (i < datas.length - 1) {
                    for (int m = k; m < k + len; m++) {
                        if (datas[i + 1][m] != 0) {
                            flag = false;
                            break;
                        }
                    }
                }
                // The cells just before and after the span must be empty too. Together these
                // checks keep every edge neighbour of the new ship free, but diagonal neighbours
                // are not checked, so ships can still meet at corners.
                if (k > 0 && datas[i][k - 1] != 0) {
                    flag = false;
                }
                if (k < datas[i].length - len && datas[i][k + len] != 0) {
                    flag = false;
                }
                if (flag) {
                    rets.add(new int[]{0, i, k});
                }
            }
        }

        //找到竖放可以放置战舰的空格
        for (int i = 0; i < datas[0].length; i++) {
            // The vertical pass mirrors the horizontal one with rows and columns swapped: i is the
            // column and k the start row.
            for (int k = 0; k <= datas.length - len; k++) {
                flag = true;
                for (int m = k; m < k + len; m++) {
                    if (datas[m][i] != 0) {
                        flag = false;
                        break;
                    }
                }
                if (i > 0) {
                    for (int m = k; m < k + len; m++) {
                        if (datas[m][i - 1] != 0) {
                            flag = false;
                            break;
                        }
                    }
                }
                // datas[k].length equals datas[0].length because every board is square.
                if (i < datas[k].length - 1) {
                    for (int m = k; m < k + len; m++) {
                        if (datas[m][i + 1] != 0) {
                            flag = false;
                            break;
                        }
                    }
                }
                if (k > 0 && datas[k - 1][i] != 0) {
                    flag = false;
                }
                if (k < datas.length - len && datas[k + len][i] != 0) {
                    flag = false;
                }
                if (flag) {
                    rets.add(new int[]{1, k, i});
                }
            }
        }
        // Returns null only when no placement is legal, and createBoardData then skips the ship.
        if (rets.size() > 0) {
            return rets.get(new Random().nextInt(rets.size()));
        }
        return null;
    }

    /**
     * 根据战舰尺寸长度,随机生成一个空位放下战舰
     *
     * @return 放置战舰的开始位置：0放置战舰的方向；1放置战舰开始行；2放置战舰开始列
     */
    private int[] getRandomPosition2(int len, int[][] datas) {
        // Returns the same {direction, row, column} shape as getRandomPosition, but a candidate
        // only needs its own cells to be 0; neighbouring cells are not examined.
        List<int[]> rets = new ArrayList<>();
        boolean flag;
        //找到横放可以放置战舰的空格
        for (int i = 0; i < datas.length; i++) {
            for (int k = 0; k < datas[0].length - len; k++) {
                flag = true;
                for (int m = k; m < k + len; m++) {
                    if (datas[i][m] != 0) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    rets.add(new int[]{0, i, k});
                }
            }
        }

        //找到竖放可以放置战舰的空格
        for (int i = 0; i < datas[0].length; i++) {
            for (int k = 0; k < datas.length - len; k++) {
                flag = true;
                for (int m = k; m < k + len; m++) {
                    if (datas[m][i] != 0) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    rets.add(new int[]{1, k, i});
                }
            }
        }
        if (rets.size() > 0) {
            return rets.get(new Random().nextInt(rets.size()));
        }
        return null;
    }

    /**
     * One board square: x is its column, y its row, number the ship length there (0 for water),
     * rect its drawn area relative to the padded origin, and show whether it has been revealed.
     */
    class Cell {
        private int x;
        private int y;
        private int number;
        private RectF rect;
        private boolean show = false;

        public Cell(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * One side's board: rect spans the whole view and is painted as its background, type is
     * PLAYER1 or PLAYER2, and cells is indexed [row][column].
     */
    class Map {
        //区域矩形
        RectF rect;
        private int type = 0;
        private Cell[][] cells;

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Cell[][] getCells() {
            return cells;
        }

        public void setCells(Cell[][] cells) {
            this.cells = cells;
        }

    }

    /**
     * Owns both boards, draws them stacked vertically, turns taps into reveals and runs the turns
     * and the AI. Its enabled state gates input, which is off while the boards slide and during an
     * AI turn.
     */
    class GameView extends View {
        /**
         * Turn values are 1 and 2 so that 3 - currentPlayer swaps them.
         */
        private final int PLAYER1 = 1;
        private final int PLAYER2 = 2;
        /**
         * When true, the second side's turns are played by aiTurn instead of by taps.
         */
        boolean player2AI = false;
        /**
         * Stays false until the first setLevel builds the maps; before that, onDraw returns early
         * because the maps are still null.
         */
        boolean initialized = false;
        TextPaint numberTextPaint;
        /**
         * Indexed directly by cell number, 0 for water and the ship length otherwise; the presets
         * use lengths 2 to 5, so every index stays within 0..5.
         */
        Paint[] numberFillPaints = new Paint[6];
        Paint touchCellFillPaint;//手指触摸时，当前点的填充颜色
        Paint gameViewFillPaint;//GameView背景填充颜色
        Paint map1FillPaint;//对手区域背景填充颜色
        Paint map1StrokePaint;//对手区域背景描边线颜色
        Paint map2FillPaint;//己方区域背景填充颜色
        Paint map2StrokePaint;//己方区域背景描边线颜色
        //当前触摸的小格子
        Cell touchCell;
        /**
         * player1Map is tapped while currentPlayer is PLAYER1 and is drawn on top. player2Map is
         * drawn one view height below it and is tapped by a human second side or revealed by the
         * AI.
         */
        Map player1Map;
        Map player2Map;
        //屏幕Y方向两个区域的位移偏移
        float mapOffsetY = 0;
        //位移偏移动画
        ValueAnimator mapMoveAnimator = ValueAnimator.ofFloat(0, getWidth());
        //当前是谁的游戏区
        private int currentPlayer = PLAYER1;
        private int mapSize = 8;
        /**
         * Side length in pixels of one grid square, set in setLevel from the padded width.
         */
        private float perLen;
        /**
         * The cell the AI revealed last; when it holds a ship, the next AI turn keeps working on
         * that ship.
         */
        private Cell aiLastCell;
        private int[] lens;
        /**
         * Created on the thread that builds the view, so delayed switchMap calls run there;
         * setLevel clears its queue so that a pending slide from an old game never fires.
         */
        private final Handler aiHandler = new Handler();

        public GameView(Context context) {
            super(context);
        }

        /**
         * Builds the paints and wires the board-slide animator. It is called once from onCreate
         * before the first setLevel, and each call adds another pair of listeners.
         */
        public void init() {
            gameViewFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
            map1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_blue));
            map1StrokePaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            map2FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_red));
            map2StrokePaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            numberFillPaints[0] = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            numberFillPaints[1] = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            numberFillPaints[2] = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_green));
            numberFillPaints[3] = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            numberFillPaints[4] = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            numberFillPaints[5] = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_purple));
            touchCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            // Each animation frame stores the current offset and redraws, which is what makes
            // onDraw slide both boards.
            mapMoveAnimator.addUpdateListener(animation -> {
                mapOffsetY = (float) animation.getAnimatedValue();
                invalidate();
            });
            mapMoveAnimator.addListener(new AnimatorListenerAdapter() {
                // Set when setLevel cancels a running slide. Animator calls onAnimationEnd after
                // onAnimationCancel, and this flag stops that end from flipping the turn or
                // starting the AI on the fresh boards.
                private boolean canceled;

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Cleared on each start so that a slide following a cancelled one still ends
                    // normally.
                    canceled = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (canceled) {
                        return;
                    }
                    // A finished slide is what hands over the turn: 1 becomes 2 and 2 becomes 1.
                    currentPlayer = 3 - currentPlayer;
                    // The AI moves at once with input disabled, and aiTurn later schedules the
                    // slide back.
                    if(currentPlayer == PLAYER2 && player2AI){
                        setEnabled(false);
                        aiTurn();
                    }
                    // Input is re-enabled only for a human turn, so taps are ignored for the whole
                    // AI turn.
                    if(currentPlayer == PLAYER1 || (currentPlayer == PLAYER2 && !player2AI)){
                        setEnabled(true);
                    }
                    invalidate();
                }
            });
            // The slide takes 800 ms, the same delay aiTurn waits before sliding back.
            mapMoveAnimator.setDuration(800);
            mapMoveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        /**
         * Starts a new game. It sizes the grid from the current content width, places fresh random
         * ships on both boards, stops any slide or pending AI step, and gives the turn to PLAYER1
         * with input enabled.
         */
        public void setLevel(int mapSize, int[] lens) {
            this.mapSize = mapSize;
            this.lens = lens;
            int width = getWidth() - getPaddingStart() - getPaddingEnd();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            // For example, a 1000 px view with 24 px padding on each side and mapSize 8 gives
            // perLen = 952 / 8 = 119 px.
            perLen = width * 1.0f / mapSize;
            // Each cell rect is inset by 5% of perLen on every side to leave visible gaps; with
            // perLen 119 that is 5.95 px, so a drawn cell is about 107 px wide.
            float dpStroke = perLen * 0.05f;
            // Digit height is 60% of a cell so that the ship length fits inside it.
            numberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perLen * 0.6f);
            // The two boards get independent random layouts.
            int[][] player1DataSource = createBoardData(mapSize, lens);
            int[][] player2DataSource = createBoardData(mapSize, lens);

            //创建桌子1区域
            player1Map = new Map();
            // The map rect covers the whole view, including the padding, so its fill forms a
            // coloured frame around the grid.
            player1Map.setRect(new RectF(0, 0, getWidth(), getHeight()));
            player1Map.setType(PLAYER1);
            Cell[][] cells1 = new Cell[mapSize][mapSize];
            for (int i = 0; i < cells1.length; i++) {
                for (int k = 0; k < cells1[i].length; k++) {
                    // Cell takes (column, row), matching the [row][column] indexing of the data
                    // grid.
                    cells1[i][k] = new Cell(k, i);
                    cells1[i][k].setRect(new RectF(perLen * k + dpStroke, perLen * i + dpStroke, perLen * (k + 1) - dpStroke, perLen * (i + 1) - dpStroke));
                    cells1[i][k].setShow(false);
                    cells1[i][k].setNumber(player1DataSource[i][k]);
                }
            }
            player1Map.setCells(cells1);
            //创建桌子2区域
            player2Map = new Map();
            player2Map.setRect(new RectF(0, 0, getWidth(), getHeight()));
            player2Map.setType(PLAYER2);
            Cell[][] cells2 = new Cell[mapSize][mapSize];
            for (int i = 0; i < cells2.length; i++) {
                for (int k = 0; k < cells2[i].length; k++) {
                    cells2[i][k] = new Cell(k, i);
                    cells2[i][k].setRect(new RectF(perLen * k + dpStroke, perLen * i + dpStroke, perLen * (k + 1) - dpStroke, perLen * (i + 1) - dpStroke));
                    cells2[i][k].setShow(false);
                    cells2[i][k].setNumber(player2DataSource[i][k]);
                }
            }
            player2Map.setCells(cells2);

            // cancel runs before currentPlayer is reset, and the canceled flag keeps the end
            // handler from flipping the turn.
            mapMoveAnimator.cancel();
            // Drops any queued AI switchMap from the previous game.
            aiHandler.removeCallbacksAndMessages(null);
            currentPlayer = PLAYER1;
            mapOffsetY = 0;
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        /**
         * On down, it picks and highlights the cell under the finger on the current turn's board.
         * On up, it reveals that same cell even if the finger moved, then checks for a win or
         * slides to the other board. Returning true keeps the gesture coming to this view so the
         * up event arrives; while the view is disabled, events are swallowed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if(isEnabled()){
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Touch coordinates are shifted by the padding because cell rects are measured
                    // from the padded origin.
                    touchCell = findTouchCell(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                    invalidate();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap in a gap between cells or on an already revealed cell does nothing and
                    // keeps the turn; any new reveal, hit or miss, ends the turn.
                    if(touchCell != null && !touchCell.isShow()){
                        touchCell.show = true;
                        if(win()){
                            showWinDialog();
                        }else{
                            switchMap();
                        }
                    }
                    touchCell = null;
                    invalidate();
                    // Reports the tap as a click so that accessibility services and click
                    // listeners see it.
                    performClick();
                }
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Every turn change goes through the slide animation, and the turn itself flips when the
         * slide ends.
         */
        private void switchMap(){
            mapMove();
        }

        /**
         * Plays one AI move on player2Map. If the last AI cell held a ship, it reveals the next
         * hidden cell of that ship; otherwise, or once that ship is fully shown, it reveals a
         * random hidden cell. It then checks for a win, or slides back after 800 ms so the move
         * stays visible first.
         */
        private void aiTurn(){
            if(aiLastCell != null && aiLastCell.getNumber()>0){
                Log.d(TAG, aiLastCell.number + "");
                getNextShipCell(aiLastCell);
                // getNextShipCell sets aiLastCell to null when that ship was already fully
                // revealed, so this turn falls back to a random cell.
                if(aiLastCell == null){
                    aiLastCell = aiSearchRandomEmptyCell();
                    // The search returns null only when every cell is already revealed.
                    if(aiLastCell != null){
                        aiLastCell.show = true;
                    }
                }
            }else{
                aiLastCell = aiSearchRandomEmptyCell();
                if(aiLastCell != null){
                    Log.d(TAG, aiLastCell.number + "");
                    aiLastCell.show = true;
                }
            }
            invalidate();
            // currentPlayer is PLAYER2 here because the slide end flipped it before calling
            // aiTurn, so win() checks the AI's board.
            if(win()){
                showWinDialog();
            }else{
                Runnable runnable = new Runnable() {
                    public void run() {
                        switchMap();
                    }
                };
                aiHandler.postDelayed(runnable, 800);
            }
        }

        /**
         * 某一艘战舰是否全部暴露
         */
        private boolean isShowShip(List<Cell> shipCells){
            // An empty list counts as fully shown.
            for(Cell c:shipCells){
                if(!c.show){
                    return false;
                }
            }
            return true;
        }

        /**
         * Reveals the first hidden cell of the ship that lastShipCell belongs to, scanning left to
         * right or top to bottom, and makes it aiLastCell; if the ship is fully shown, it clears
         * aiLastCell. For example, with a length-3 ship in row 2, columns 4 to 6, and column 5
         * already hit, column 4 is revealed next.
         */
        private void getNextShipCell(Cell lastShipCell){
            List<Cell> result = new ArrayList<>();
            getShipCells(player2Map.getCells(), lastShipCell, result);
            if(!isShowShip(result)){
                for(Cell item:result){
                    if(!item.isShow()){
                        aiLastCell = item;
                        aiLastCell.show = true;
                        break;
                    }
                }
            }else{
                aiLastCell = null;
            }
        }

        /**
         * Infers direction from the start cell's neighbours: a left or right neighbour with the
         * same number means horizontal, otherwise vertical. It then adds every cell of that whole
         * row or column holding the number, so another ship of equal length in the same line is
         * included too.
         */
        private void getShipCells(Cell[][] shipCells,Cell startCell,List<Cell> result){
            int currentX = startCell.x;
            int currentY = startCell.y;
            //横
            if((currentX > 0 && shipCells[currentY][currentX - 1].getNumber() == startCell.getNumber())
                ||(currentX < shipCells[0].length - 1 && shipCells[currentY][currentX + 1].getNumber() == startCell.getNumber())){
                for(int i=0;i<shipCells[0].length;i++){
                    if(shipCells[currentY][i].getNumber() == startCell.getNumber()){
                        result.add(shipCells[currentY][i]);
                    }
                }
            }else {//竖
                for(int i=0;i<shipCells.length;i++){
                    if(shipCells[i][currentX].getNumber() == startCell.getNumber()){
                        result.add(shipCells[i][currentX]);
                    }
                }
            }
        }

        /**
         * Picks uniformly among all hidden cells of player2Map, ship or water, and returns null
         * when none is hidden.
         */
        private Cell aiSearchRandomEmptyCell(){
            List<Cell> cells = new ArrayList<>();
            for(int i=0;i<player2Map.getCells().length;i++){
                for(int k=0;k<player2Map.getCells()[i].length;k++){
                    Cell cell = player2Map.getCells()[i][k];
                    if(!cell.isShow()){
                        cells.add(cell);
                    }
                }
            }

            if(cells.size()>0){
                return cells.get(new Random().nextInt(cells.size()));
            }
            return null;
        }

        /**
         * Hit-tests only the current turn's board, with coordinates already relative to the padded
         * origin. It returns null for the gaps between inset cell rects and for points outside the
         * grid.
         */
        private Cell findTouchCell(float x, float y) {
            if (currentPlayer == PLAYER1) {
                for (int i = 0; i < player1Map.getCells().length; i++) {
                    for (int k = 0; k < player1Map.getCells()[i].length; k++) {
                        Cell cell = player1Map.getCells()[i][k];
                        if (cell.getRect().contains(x, y)) {
                            return cell;
                        }
                    }
                }
            } else if (currentPlayer == PLAYER2) {
                for (int i = 0; i < player2Map.getCells().length; i++) {
                    for (int k = 0; k < player2Map.getCells()[i].length; k++) {
                        Cell cell = player2Map.getCells()[i][k];
                        if (cell.getRect().contains(x, y)) {
                            return cell;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Disables input for the slide. From PLAYER1 the offset goes from 0 to -height, lifting
         * player2Map into view; from PLAYER2 it goes back. The animator's end listener flips the
         * turn.
         */
        private void mapMove() {
            setEnabled(false);
            if (currentPlayer == PLAYER1) {
                mapMoveAnimator.setFloatValues(0, -getHeight());
            } else {
                mapMoveAnimator.setFloatValues(-getHeight(), 0);
            }
            mapMoveAnimator.start();
        }

        /**
         * Draws player1Map shifted by mapOffsetY and player2Map one view height below it, so
         * offset 0 shows the first board and -height the second. Hidden cells are grey, revealed
         * cells take their number's colour, and revealed ship cells also show their length.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) return;
            // The outer save holds the board offset and the inner save adds the padding; both
            // restores are needed before the second board is drawn.
            canvas.save();
            canvas.translate(0, mapOffsetY);
            canvas.drawRect(player1Map.getRect(), map1FillPaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int i = 0; i < player1Map.getCells().length; i++) {
                for (int k = 0; k < player1Map.getCells()[i].length; k++) {
                    Cell cell = player1Map.getCells()[i][k];
                    if (!cell.isShow()) {
                        canvas.drawRect(cell.getRect(), gameViewFillPaint);
                    } else {
                        canvas.drawRect(cell.getRect(), numberFillPaints[cell.getNumber()]);
                    }
                    // Water gets no digit, so revealed water shows only its fill.
                    if (cell.getNumber() == 0) continue;
                    if (cell.show) {
                        canvas.drawText(String.valueOf(cell.getNumber()),
                                cell.getRect().centerX(),
                                PaintUtils.getBaselineY(cell.getRect(), numberTextPaint),
                                numberTextPaint);
                    }
                }
            }
            canvas.restore();
            canvas.restore();

            //上面两个方法是绘制上边区域
            //下面两个方法是绘制下边区域
            canvas.save();
            // Offset plus one view height places this board directly below the first.
            canvas.translate(0, mapOffsetY + getHeight());
            canvas.drawRect(player2Map.getRect(), map2FillPaint);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int i = 0; i < player2Map.getCells().length; i++) {
                for (int k = 0; k < player2Map.getCells()[i].length; k++) {
                    Cell cell = player2Map.getCells()[i][k];
                    if(!cell.isShow()){
                        canvas.drawRect(cell.getRect(), gameViewFillPaint);
                    }else{
                        canvas.drawRect(cell.getRect(), numberFillPaints[cell.getNumber()]);
                    }

                    if (cell.getNumber() == 0) continue;
                    if (cell.show) {
                        canvas.drawText(String.valueOf(cell.getNumber()),
                                cell.getRect().centerX(),
                                PaintUtils.getBaselineY(cell.getRect(), numberTextPaint),
                                numberTextPaint);
                    }
                }
            }
            canvas.restore();
            canvas.restore();

            //手指触摸时绘制当前格子
            canvas.save();
            // The highlight ignores mapOffsetY because input is enabled only when the offset is 0
            // or -height, and then the visible board's cells sit exactly at their rects.
            canvas.translate(getPaddingStart(), getPaddingTop());
            if (touchCell != null) {
                if(!touchCell.isShow()){
                    canvas.drawRect(touchCell.getRect(), touchCellFillPaint);
                }
            }
            canvas.restore();
        }

        /**
         * Returns true when the current turn's board has no hidden ship cell left. It runs right
         * after a reveal and before the turn flips, so it tells whether the side that just moved
         * has won; a board with no ships returns true at once.
         */
        private boolean win() {
            //判断是否全部挨完
            if (currentPlayer == PLAYER1) {
                for (int i = 0; i < player1Map.getCells().length; i++) {
                    for (int k = 0; k < player1Map.getCells()[i].length; k++) {
                        Cell cell = player1Map.getCells()[i][k];
                        if(cell.getNumber() > 0 && !cell.isShow()){
                            return false;
                        }
                    }
                }
            } else if (currentPlayer == PLAYER2) {
                for (int i = 0; i < player2Map.getCells().length; i++) {
                    for (int k = 0; k < player2Map.getCells()[i].length; k++) {
                        Cell cell = player2Map.getCells()[i][k];
                        if(cell.getNumber() > 0 && !cell.isShow()){
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    }

}
