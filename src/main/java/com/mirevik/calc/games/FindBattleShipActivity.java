/*
 * Runs a ship-finding logic puzzle on a square grid. A random fleet is placed so that no two ships
 * touch, not even at corners, and the player marks cells as ship or water until every row and
 * column count matches its clue. The activity holds the level tables and builds boards; its inner
 * GameView keeps a grid of Cell objects, draws the mode buttons, the board and a footer of ship
 * counts, and turns taps into marks. Each new game runs generateBoard, builds the bordered Cell
 * grid, calls getAllShipsFromBoard for the footer, reveals random cells and then sets the clue
 * counts. GameView.init must run after layout and before newGame, because it sizes cells from the
 * view width and creates every Paint that drawing uses. A print action renders a separate 20x20
 * puzzle and its answers to a page bitmap on a worker thread, then opens a preview screen.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityFindBattleShipBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Level data lives in four arrays indexed together by currentLevelIndex: sizes gives the grid
 * side, levelNames the dialog labels, shipLevels the fleet and randomMaxCount the reveal bound.
 * All four need the same length and order.
 */
public class FindBattleShipActivity extends AdActivity {

    private static final String TAG = FindBattleShipActivity.class.getSimpleName();
    ActivityFindBattleShipBinding binding;
    /**
     * Created in code rather than inflated, then placed by a ConstraintSet below the app bar.
     */
    private GameView gameView;

    /**
     * Pixel sizes read from dimension resources in onCreate. GameView reads them in init and
     * createPaintPage, which run only after onCreate has set them.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    /**
     * Side length of the playable grid for each level. The drawn grid adds one clue cell on each
     * side, so 6 becomes an 8 by 8 grid of cells.
     */
    int[] sizes = new int[]{6, 8, 10, 12, 15};

    String[] levelNames = new String[]{"6x6", "8x8", "10x10", "12x12", "15x15"};

    /**
     * Ship lengths for each level, placed in this order, longest first, by generateBoard. Each
     * length is also written into the board cells, so a cell's number is the length of its ship.
     * The 6x6 fleet covers 3 + 2 + 2 + 1 + 1 + 1 = 10 of 36 cells.
     */
    int[][] shipLevels = new int[][]{
            //  6x6
            new int[]{3, 2, 2, 1, 1, 1},
            //  8x8
            new int[]{4, 3, 3, 2, 2, 2, 1, 1, 1},
            //  10x10
            new int[]{4, 3, 3, 2, 2, 2, 1, 1, 1, 1},
            //  12x12
            new int[]{5, 4, 4, 3, 3, 2, 2, 2, 1, 1, 1, 1},
            //  15x15
            new int[]{5, 4, 4, 3, 3, 3, 2, 2, 2, 2, 1, 1, 1, 1, 1},
    };

    /**
     * Exclusive bound for how many solution cells start revealed: setRandomDefaultShow draws the
     * count with Random.nextInt, so 3 on the 6x6 level yields 0, 1 or 2. Every entry must stay
     * above zero, because nextInt rejects a bound of zero or less.
     */
    int[] randomMaxCount = new int[]{3, 5, 8, 10, 12};
    /**
     * Index into the four level arrays. Only the level dialog changes it, and it is kept across
     * new games and resets.
     */
    int currentLevelIndex = 0;

    /**
     * A single worker thread, so print jobs run one at a time off the main thread. It is shut down
     * in onDestroy.
     */
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFindBattleShipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        executorService = Executors.newSingleThreadExecutor();

        String title = getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launching intent carries no name extra.
        setToolbarTitle(title != null ? title : "Find Battleships");
        gameView = new GameView(this);
        // The view needs an id before the ConstraintSet can connect it by id.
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

        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // A width and height of zero mean match-constraints, which lets the dimension ratio derive
        // the height from the width.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        // Width over height is 0.78, so the height is about 1.28 times the width. The view content
        // needs width/8 for the header, width for the board and width/8 for the footer, which is
        // 1.25 times the width before padding.
        constraintSet.setDimensionRatio(gameView.getId(), "0.78");

        // Pins the top of the control bar to the bottom of the game view, one dp below it.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp1);


        gameView.setPadding(dp8, dp8, dp8, dp8);
        constraintSet.applyTo(binding.constraintLayout);

        // Choosing a level calls init before newGame because the cell size and all text sizes
        // depend on the grid side. Calling newGame alone would lay out the new cells with the old
        // cellLen.
        binding.btnLevel.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(FindBattleShipActivity.this);
            builder.setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(levelNames, currentLevelIndex, (dialog, which) -> {
                        currentLevelIndex = which;
                        gameView.init(sizes[which]);
                        gameView.newGame(sizes[currentLevelIndex], shipLevels[currentLevelIndex]);
                        dialog.dismiss();
                    })
                    .create().show();
        });

        // Keeps the same solution and revealed cells and clears only the player's marks.
        binding.btnReset.setOnClickListener(v -> gameView.reset());

        // Same sequence as a level change, but with the current level, which produces a new random
        // board.
        binding.btnCreate.setOnClickListener(v -> {
            gameView.init(sizes[currentLevelIndex]);
            gameView.newGame(sizes[currentLevelIndex], shipLevels[currentLevelIndex]);
        });
        binding.btnTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.tip();
            }
        });

        binding.btnInfo.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(FindBattleShipActivity.this);
            builder.setTitle(R.string.rule)
                    .setMessage(R.string.find_battle_ship_rule)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();
        });

        // printPage builds a large bitmap and writes a file, so it runs on the executor and not on
        // the main thread. It posts back to the main looper itself to open the preview.
        binding.btnPrint.setOnClickListener(v -> {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    printPage();
                }
            });
        });

        // Posted so that it runs after the first layout pass, when getWidth returns the real width
        // that init needs. Calling init directly here would size everything from a width of zero.
        gameView.post(() -> {
            gameView.init(sizes[currentLevelIndex]);
            gameView.newGame(sizes[currentLevelIndex], shipLevels[currentLevelIndex]);
        });
    }

    /**
     * Returns a size-by-size grid where 0 is water and any other value is the length of the ship
     * covering that cell. Ships are placed in the given order, each at a random legal spot from
     * getRandomPosition. A ship with no legal spot left is skipped, so the result can hold fewer
     * ships than asked. Example: a length-3 ship at [0, 2, 1] fills row 2, columns 1 to 3, with
     * the value 3.
     */
    private int[][] generateBoard(int size, int[] shipLevels) {
        int[][] board = new int[size][size];
        for (int shipLevel : shipLevels) {
            int randomPosition[] = getRandomPosition(shipLevel, board);
            if (randomPosition != null) {
                // Orientation 0 from getRandomPosition means a horizontal run along row y. Any
                // other value means a vertical run down column x.
                if (randomPosition[0] == Orientation_None) {
                    for (int i = randomPosition[2]; i < randomPosition[2] + shipLevel; i++) {
                        board[randomPosition[1]][i] = shipLevel;
                    }
                } else {
                    for (int i = randomPosition[1]; i < randomPosition[1] + shipLevel; i++) {
                        board[i][randomPosition[2]] = shipLevel;
                    }
                }
            }
        }
        return board;
    }


    /**
     * True when the cell at column x, row y and all of its eight neighbours that lie inside the
     * board are 0. The board is indexed [y][x]. getRandomPosition requires this for every cell of
     * a ship, so placed ships never touch, not even diagonally.
     */
    private boolean isEmptyWithAround(int[][] board, int x, int y) {
        // An occupied cell fails at once. Each neighbour check below guards its own index, so a
        // cell on the border only looks inward.
        if (board[y][x] != 0) {
            return false;
        }

        //左
        if (x > 0) {
            if (board[y][x - 1] != 0) {
                return false;
            }
        }

        //左上
        if (x > 0 && y > 0) {
            if (board[y - 1][x - 1] != 0) {
                return false;
            }
        }

        //上
        if (y > 0) {
            if (board[y - 1][x] != 0) {
                return false;
            }
        }

        //右上
        if (x < board[0].length - 1 && y > 0) {
            if (board[y - 1][x + 1] != 0) {
                return false;
            }
        }

        //右
        if (x < board[0].length - 1) {
            if (board[y][x + 1] != 0) {
                return false;
            }
        }

        //右下
        if (x < board[0].length - 1 && y < board.length - 1) {
            if (board[y + 1][x + 1] != 0) {
                return false;
            }
        }
        //下
        if (y < board.length - 1) {
            if (board[y + 1][x] != 0) {
                return false;
            }
        }
        //左下
        if (x > 0 && y < board.length - 1) {
            if (board[y + 1][x - 1] != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Picks a random free position for a ship of the given length.
     *
     * @return [orientation, y, x], where orientation 0 is horizontal and 1 is vertical, or null if none fits
     */
    private int[] getRandomPosition(int length, int[][] board) {
        // Collects every legal start for both orientations, then picks one uniformly from the
        // list, so the choice is even over all free spots. Vertical starts are tagged 1. A
        // length-1 ship is listed twice at each free cell, once for each direction.
        List<int[]> positions = new ArrayList<>();
        //horizontal
        for (int y = 0; y < board.length; y++) {
            // The upper bound is board width minus length, inclusive, so a run may end on the last
            // column. For example, on a 6-wide board a ship of length 3 can start at x = 0, 1, 2
            // or 3.
            for (int x = 0; x <= board[0].length - length; x++) {
                boolean allCanPlace = true;
                for (int i = x; i < x + length; i++) {
                    if (!isEmptyWithAround(board, i, y)) {
                        allCanPlace = false;
                        break;
                    }
                }
                if (allCanPlace) {
                    positions.add(new int[]{Orientation_None, y, x});
                }
            }
        }

        //vertical
        for (int x = 0; x < board[0].length; x++) {
            // The same check runs down each column: a ship of length 3 on a board 6 tall can start
            // at y = 0 to 3.
            for (int y = 0; y <= board.length - length; y++) {
                boolean allCanPlace = true;
                for (int i = y; i < y + length; i++) {
                    if (!isEmptyWithAround(board, x, i)) {
                        allCanPlace = false;
                        break;
                    }
                }
                if (allCanPlace) {
                    positions.add(new int[]{1, y, x});
                }
            }
        }

        if (positions.size() > 0) {
            // positions.size() is above zero here, as nextInt needs a positive bound.
            Random random = new Random();
            return positions.get(random.nextInt(positions.size()));
        } else {
            return null;
        }
    }


    /**
     * Orientation_None also serves as the horizontal tag in the arrays from getRandomPosition.
     * Ship objects use Orientation_Horizontal and Orientation_Vertical, and single-cell ships keep
     * Orientation_None.
     */
    private static final int Orientation_None = 0;
    private static final int Orientation_Horizontal = 1;
    private static final int Orientation_Vertical = 2;

    /**
     * Rebuilds Ship objects from the bordered Cell grid, where inner cell [y][x] matches
     * board[y-1][x-1], and book marks the cells already taken into a ship. Scanning row by row,
     * left to right, the first unvisited nonzero cell is the top or left end of its ship. Because
     * ships never touch, a neighbour with the same number belongs to the same ship. Example: a 3
     * at [2][2] whose right neighbour is also 3 gives a horizontal ship of cells [2][2], [2][3]
     * and [2][4].
     */
    private List<Ship> getAllShipsFromBoard(Cell[][] cells) {
        List<Ship> ships = new ArrayList<>();
        // book covers only the inner grid, hence the offsets of one whenever it is indexed.
        int[][] book = new int[cells.length - 2][cells[0].length - 2];
        for (int y = 1; y < cells.length - 1; y++) {
            for (int x = 1; x < cells[y].length - 1; x++) {
                int number = cells[y][x].getNumber();
                if (number != 0 && book[y - 1][x - 1] == 0) {
                    Ship ship = new Ship();
                    ships.add(ship);
                    if (number == 1) {
                        ship.getCells().add(cells[y][x]);
                        book[y - 1][x - 1] = 1;
                    } else if (cells[y][x + 1].getNumber() == number) {
                        ship.setOrientation(Orientation_Horizontal);
                        for (int i = x; i < x + number; i++) {
                            ship.getCells().add(cells[y][i]);
                            book[y - 1][i - 1] = 1;
                        }
                    } else if (cells[y + 1][x].getNumber() == number) {
                        ship.setOrientation(Orientation_Vertical);
                        for (int i = y; i < y + number; i++) {
                            ship.getCells().add(cells[i][x]);
                            book[i - 1][x - 1] = 1;
                        }
                    }
                }
            }
        }
        // List.sort and Comparator.comparingInt exist from API 24, and older devices fall back to
        // Collections.sort. Either way the ships end up shortest first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ships.sort(Comparator.comparingInt(Ship::getCellSize));
        } else {
            Collections.sort(ships, (o1, o2) -> o1.getCellSize() - o2.getCellSize());
        }
        return ships;
    }

    /**
     * Play again starts a new board at the current level without calling init, because the grid
     * side has not changed.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.txt_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gameView.newGame(sizes[currentLevelIndex], shipLevels[currentLevelIndex]);
                    }
                })
                .setNegativeButton(R.string.back, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Runs on the executor thread and draws an 1800 by 2750 page: a title box, the wrapped rules,
     * a dashed line, a 20x20 puzzle, ship counts with a small answer grid beside them, and a
     * footer. All content sits 200 px in from the left, inside a 1400 px column. The page is saved
     * as a PNG through ShareUtils, and the returned Uri is handed to PrintTemplateActivity on the
     * main thread. It relies on gameView.init having run, because createPaintPage draws with the
     * view's paints.
     */
    private void printPage() {
        // RGB_565 has no alpha channel and uses half the memory of ARGB_8888. The white fill
        // provides the page background.
        Bitmap pageBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(pageBitmap);
        canvas.drawColor(Color.WHITE);
        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2.0f);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f, new float[]{8f, 8f, 8f}, 8f);
        // unit is the base size for text and for the lower blocks: the title text is 80 px and the
        // rule text 40 px.
        float unit = 50;
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, unit * 1.6f);

        // Title
        RectF titleRect = new RectF(0, 0, 1400, 150);
        // Centres the text vertically in titleRect: the baseline is the box middle minus the
        // middle of the font's top-to-bottom extent.
        float titleBaseline = (titleRect.top + titleRect.bottom
                - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2.0f;
        canvas.save();
        canvas.translate(200, 150);
        canvas.drawRoundRect(titleRect, unit * 0.3f, unit * 0.3f, linePaint);
        canvas.drawText(getString(R.string.find_battle_ship_title), titleRect.centerX(), titleBaseline, textPaint);
        canvas.restore();

        // Rules
        canvas.save();
        canvas.translate(200, 350);
        String rule = getString(R.string.find_battle_ship_rule);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(unit * 0.8f);
        StaticLayout ruleLayout;
        // StaticLayout.Builder exists from API 23. On older devices the constructor form wraps the
        // rules to the same 1400 px width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ruleLayout = StaticLayout.Builder.obtain(rule, 0, rule.length(), textPaint, 1400)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        } else {
            ruleLayout = new StaticLayout(rule, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, false);
        }
        ruleLayout.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 650);
        canvas.drawLine(0, 0, 1400, 0, dashPaint);
        canvas.restore();

        // Puzzle
        canvas.save();
        canvas.translate(200, 700);
        // Builds a fresh 20x20 board with a fixed fleet of 28 ships, not the game on screen.
        // outputs holds the puzzle bitmap at index 0, the map of ship-length counts at 1 and the
        // answer bitmap at 2.
        Object[] outputs = gameView.createPaintPage(20,
                new int[]{7, 6, 6, 5, 5, 5, 4, 4, 4, 4, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1}, 1400);
        Bitmap puzzleBitmap = (Bitmap) outputs[0];
        Bitmap answersBitmap = (Bitmap) outputs[2];
        @SuppressWarnings("unchecked")
        HashMap<Integer, Integer> map = (HashMap<Integer, Integer>) outputs[1];
        BitmapDrawable puzzleDrawable = new BitmapDrawable(getResources(), puzzleBitmap);
        // 28 * 50 is 1400, so this scales the bitmap to 1400 px wide and keeps its aspect ratio.
        // The bitmap is square, so it spans 1400 px down, from 700 to 2100 on the page.
        puzzleDrawable.setBounds(0, 0, 1400, puzzleBitmap.getHeight() * 28 * 50 / puzzleBitmap.getWidth());
        puzzleDrawable.draw(canvas);
        canvas.restore();

        // Ship counts
        canvas.save();
        canvas.translate(200, 2150);
        // The counts block is 450 px tall (9 units), split evenly among the distinct ship lengths.
        // With all seven lengths from 1 to 7 present, each row is about 64 px and each sample
        // square about 39 px.
        float rowHeight = unit * 9.0f / map.keySet().size();
        float shipCellLen = rowHeight * 0.6f;
        RectF shipCellRect = new RectF(0, 0, shipCellLen, shipCellLen);
        // Starts 20% of a row down, so the square at 60% of the row height sits in the middle of
        // each row.
        canvas.translate(0, rowHeight * 0.2f);
        textPaint.setTextSize(shipCellLen);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Integer key : map.keySet()) {
            Log.d(TAG, "key: " + key + " size : " + map.get(key));
            canvas.save();
            // Draws one filled square for each cell of the ship length, 2 px apart.
            for (int i = 0; i < key; i++) {
                canvas.drawRect(shipCellRect, gameView.shipFillPaint);
                canvas.translate(shipCellRect.width() + 2.0f, 0);
            }
            canvas.restore();
            canvas.save();
            // The count column starts ten square widths to the right, which clears the longest
            // ship of 7 squares plus its gaps.
            canvas.translate(shipCellRect.width() * 10.0f, 0);
            canvas.drawText(String.valueOf(map.get(key)), 0,
                    PaintUtils.getBaselineY(0.0f, rowHeight, textPaint), textPaint);
            canvas.restore();
            canvas.translate(0, rowHeight);
        }
        canvas.restore();

        // Answers
        canvas.save();
        canvas.translate(1100, 2150);
        BitmapDrawable answersDrawable = new BitmapDrawable(getResources(), answersBitmap);
        // 9 * 50 is 450, so the answers are scaled to 450 px wide with the same aspect ratio and
        // span x = 1100 to 1550, to the right of the counts.
        answersDrawable.setBounds(0, 0, 450, answersBitmap.getHeight() * 9 * 50 / answersBitmap.getWidth());
        answersDrawable.draw(canvas);
        canvas.restore();

        // Footer
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills a 100 px square at the footer's left, just under the dashed line at 2650.
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, dashPaint);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(unit * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        // Both footer strings share a baseline half a unit (25 px) below the dashed line. One is
        // left-aligned at 350 and the other right-aligned at 1600.
        float footerBaseline = 2650 + unit / 2.0f;
        canvas.drawText(intro, 350, footerBaseline, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                1600, footerBaseline, textPaint);

        // Saving runs here on the worker thread. Only the activity start is posted to the main
        // looper, so the screen transition happens on the UI thread.
        Uri uri = new ShareUtils().saveImage(this, pageBitmap, Bitmap.CompressFormat.PNG, 100);
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions but lets a print that is already queued run to its end.
        executorService.shutdown();
        super.onDestroy();
    }

    /**
     * Holds the live puzzle state and does all drawing. cells is a (size + 2) square grid: the
     * first and last rows and columns are clue cells, the four corners are blank, and the inner
     * cells mirror board shifted by one. Each inner Cell keeps type as the solution and
     * currentType as the player's mark, which is what reset, tip and isWin compare. The header,
     * board and footer are laid out from rectBoard, which init derives from the view width.
     */
    class GameView extends View {
        // Config line
        Paint cellLinePaint;
        Paint boardBoldLinePaint;

        // Config fill
        Paint boardFillPaint;
        /**
         * Its colour is animated by blink and set back to white when the blink ends.
         */
        Paint blinkFillPaint;


        RectF rectBoard;
        RectF topRect;
        RectF footerRect;
        RectF footerCellRect;
        float footerCellRectSpace;
        TextPaint footerTextPaint;
        /**
         * Four mode buttons in the header, indexed like switchSelPosition: 0 cycles empty, ship,
         * water; 1 sets ship; 2 sets water; 3 clears. switchOutRectFS are slightly larger squares
         * used for hit tests and the selection outline.
         */
        RectF[] switchRectFS;
        RectF[] switchOutRectFS;

        Paint switchRectPaint;
        Paint switchRectSelPaint;
        /**
         * Index of the active mode button; it starts at 1, the ship mode.
         */
        int switchSelPosition = 1;  // Default ship
        /**
         * Side of one grid cell in px: the board width divided by size + 2.
         */
        float cellLen;

        /**
         * Left and top clues show the target count in black, gray or red, depending on whether the
         * player's count is below, equal to or above it.
         */
        TextPaint leftTopNumberTextPaint;

        TextPaint leftTopNumberEqualTextPaint;
        TextPaint leftTopNumberMoreTextPaint;

        /**
         * Right and bottom clues show the player's current count, in green once it matches the
         * target.
         */
        TextPaint rightBottomTextPaint;
        TextPaint rightBottomEqualTextPaint;

        Paint waterFillPaint;
        Paint shipFillPaint;

        /**
         * Dots that mark revealed cells: black on water, and white on a ship so that the dot shows
         * against the black square.
         */
        Paint waterDefaultShowPaint;
        Paint shipDefaultShowPaint;

        Cell[][] cells;
        /**
         * board is the raw solution from generateBoard; cells wraps it with the clue border and
         * the player state.
         */
        int[][] board;
        /**
         * The cell flashed by tip, or null when no hint is blinking.
         */
        Cell blinkCell;

        public GameView(Context context) {
            super(context);
        }

        List<Ship> ships;
        /**
         * Maps ship length to the number of ships of that length, for the footer. It is empty
         * until the first newGame.
         */
        HashMap<Integer, Integer> map = new HashMap<>();

        public List<Ship> getShips() {
            return ships;
        }

        /**
         * Must run after layout because it reads getWidth(). The activity calls it inside
         * gameView.post, and again on every level change, so the cell size matches the new grid.
         * It also replaces the update listener on winAnimator on each call.
         */
        public void init(int size) {
            // All paints are rebuilt here so that text sizes follow cellLen. printPage's
            // createPaintPage also uses them.
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp1);
            boardBoldLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);
            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));

            blinkFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));

            switchRectPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp1);
            switchRectSelPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);

            // The board is square, with a side equal to the content width. For a content width of
            // 700 px and size 6, cellLen is 700 / 8 = 87.5.
            rectBoard = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getWidth() - getPaddingStart() - getPaddingEnd());
            cellLen = rectBoard.width() / (size + 2);

            // The header and footer are each an eighth of the board width, 87.5 px in that
            // example.
            float headerHeight = rectBoard.width() / 8.0f;
            topRect = new RectF(0, 0, rectBoard.width(), headerHeight);
            footerRect = new RectF(0, 0, rectBoard.width(), headerHeight);

            // Footer sample squares are a quarter of the header height and are moved down to sit
            // centred: an 80 px header gives a 20 px square offset by 30.
            footerCellRect = new RectF(0, 0, headerHeight * 0.25f, headerHeight * 0.25f);
            footerCellRect.offset(0, (headerHeight - footerCellRect.height()) / 2.0f);
            footerTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, headerHeight * 0.3f);
            // The gap between footer squares is 3% of the header height, but at least 1 px.
            footerCellRectSpace = headerHeight * 0.03f < 1 ? 1 : headerHeight * 0.03f;


            switchRectFS = new RectF[4];
            switchOutRectFS = new RectF[4];

            // All four buttons start as one square of header height whose left edge is at the
            // header centre. The offsets below move them to start at the centre minus 2, minus 1,
            // plus 0 and plus 1 header heights, so the row of buttons is centred.
            RectF rectFDefault = new RectF(topRect.centerX(), topRect.top, topRect.centerX() + headerHeight, topRect.bottom);
            for (int i = 0; i < switchOutRectFS.length; i++) {
                switchOutRectFS[i] = new RectF(rectFDefault);
                switchRectFS[i] = new RectF(rectFDefault);
                // The outer squares are inset by 12% before the shift and the inner ones by 20%
                // after it. Both sets shift by the same amounts, so each inner square sits centred
                // in its outer one.
                switchOutRectFS[i].inset(headerHeight * 0.12f, headerHeight * 0.12f);
            }

            switchRectFS[0].offset(-headerHeight * 2, 0);
            switchRectFS[1].offset(-headerHeight, 0);
            switchRectFS[3].offset(headerHeight, 0);

            switchOutRectFS[0].offset(-headerHeight * 2, 0);
            switchOutRectFS[1].offset(-headerHeight, 0);
            switchOutRectFS[3].offset(headerHeight, 0);

            for (RectF rectF : switchRectFS) {
                rectF.inset(headerHeight * 0.2f, headerHeight * 0.2f);
            }

            leftTopNumberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellLen * 0.5f);
            leftTopNumberEqualTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, cellLen * 0.5f);
            leftTopNumberMoreTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, cellLen * 0.5f);
            rightBottomTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellLen * 0.4f);
            rightBottomEqualTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.green), Paint.Align.CENTER, cellLen * 0.4f);

            waterFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            shipFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black));

            waterDefaultShowPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black));
            shipDefaultShowPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));

            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.yellow), Paint.Align.CENTER, cellLen);
            winTextPaint.setFakeBoldText(true);
            winShadowTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black_transparent), Paint.Align.CENTER, cellLen);
            winShadowTextPaint.setFakeBoldText(true);

            // The animated value falls from 3 to 1 over 1.5 s and speeds up towards the end.
            winAnimator.setDuration(1500);
            winAnimator.removeAllUpdateListeners();
            winAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                winTextPaint.setTextSize(value * cellLen);
                // Worked values: at 3 the text is 3 cell lengths tall, turned 340 degrees, and its
                // shadow is offset by half a board width plus dp4 on each axis. At 1 the text is
                // one cell tall, turned -20 degrees, and the shadow sits dp4 off.
                winTextDegree = (value * 180 - 200);
                shadowPositions[0] = ((value - 1.0f) * (rectBoard.width() / 2.0f)) + dp4;
                shadowPositions[1] = ((value - 1.0f) * (rectBoard.width() / 2.0f)) + dp4;

                invalidate();
            });
            winAnimator.setInterpolator(new AccelerateInterpolator());
        }

        /**
         * Writes each board row to the debug log.
         */
        private void print(int[][] board) {
            for (int[] ints : board) {
                Log.d(TAG, Arrays.toString(ints));
            }
        }

        /**
         * Needs init to have run first, because the cell rectangles use cellLen. Builds a fresh
         * solution and Cell grid and classifies the border cells. It then derives the ship list,
         * footer counts, revealed cells and clue numbers, in that order. The revealed cells must
         * be set before counting, because they already carry their mark.
         */
        public void newGame(int size, int[] shipLevels) {
            board = generateBoard(size, shipLevels);
            print(board);
            cells = new Cell[size + 2][size + 2];

            int realSize = size + 2;
            for (int y = 0; y < realSize; y++) {
                for (int x = 0; x < realSize; x++) {
                    cells[y][x] = new Cell(x, y);
                    RectF rectF = new RectF(x * cellLen, y * cellLen, (x + 1) * cellLen, (y + 1) * cellLen);
                    cells[y][x].setRect(new RectF(rectF));
                    rectF.inset(cellLen * 0.12f, cellLen * 0.12f);
                    cells[y][x].setDrawRect(rectF);

                    // Corners are tested first so that they are not taken as left, top, right or
                    // bottom edges.
                    if ((x == 0 && y == 0) || (x == 0 && y == (realSize - 1))
                            || (x == (realSize - 1) && y == (realSize - 1)) || (x == (realSize - 1) && y == 0)) {
                        cells[y][x].setType(Cell.TYPE_CORNER);
                        continue;
                    }
                    if (x == 0) {
                        cells[y][x].setType(Cell.TYPE_EDGE_LEFT);
                        continue;
                    }
                    if (y == 0) {
                        cells[y][x].setType(Cell.TYPE_EDGE_TOP);
                        continue;
                    }
                    if (x == (realSize - 1)) {
                        cells[y][x].setType(Cell.TYPE_EDGE_RIGHT);
                        continue;
                    }
                    if (y == (realSize - 1)) {
                        cells[y][x].setType(Cell.TYPE_EDGE_BOTTOM);
                        continue;
                    }

                    // Inner cells take their type and number from the board shifted by one, so
                    // cells[1][1] mirrors board[0][0].
                    if (board[y - 1][x - 1] == 0) {
                        cells[y][x].setType(Cell.TYPE_WATER);
                    } else {
                        cells[y][x].setType(Cell.TYPE_SHIP);
                    }
                    cells[y][x].setNumber(board[y - 1][x - 1]);
                }
            }


            ships = FindBattleShipActivity.this.getAllShipsFromBoard(cells);
            map = generateFooterData(ships);
            // random default show area
            setRandomDefaultShow(size, cells, randomMaxCount[currentLevelIndex]);

            // For each row, edgeNumberCount counts the solution's ship cells and
            // currentEdgeNumberCount counts the cells already marked ship, which at this point are
            // only the revealed ship cells. Both border cells of the row get the target;
            // updateEdgeCells then replaces every current count with the marked count.
            for (int y = 1; y < cells.length - 1; y++) {
                int edgeNumberCount = 0;
                int currentEdgeNumberCount = 0;
                for (int x = 1; x < cells[y].length - 1; x++) {
                    if (cells[y][x].getType() == Cell.TYPE_SHIP) {
                        edgeNumberCount++;
                    }
                    if (cells[y][x].getCurrentType() == Cell.TYPE_SHIP) {
                        currentEdgeNumberCount++;
                    }
                }
                cells[y][0].setEdgeNumber(edgeNumberCount);
                cells[y][cells[y].length - 1].setEdgeNumber(edgeNumberCount);
                // default loadEdgeNumber
                cells[y][0].setCurrentEdgeNumber(edgeNumberCount);
                cells[y][cells[y].length - 1].setCurrentEdgeNumber(currentEdgeNumberCount);
            }
            for (int x = 1; x < cells[0].length - 1; x++) {
                int edgeNumberCount = 0;
                int currentEdgeNumberCount = 0;
                for (int y = 1; y < cells.length - 1; y++) {
                    if (cells[y][x].getType() == Cell.TYPE_SHIP) {
                        edgeNumberCount++;
                    }

                    if (cells[y][x].getCurrentType() == Cell.TYPE_SHIP) {
                        currentEdgeNumberCount++;
                    }
                }
                cells[0][x].setEdgeNumber(edgeNumberCount);
                cells[cells[0].length - 1][x].setEdgeNumber(edgeNumberCount);

                cells[0][x].setCurrentEdgeNumber(edgeNumberCount);
                cells[cells[0].length - 1][x].setCurrentEdgeNumber(currentEdgeNumberCount);

            }
            // Brings all four border sides to the marked count, so a left or top clue starts in
            // black unless the revealed cells already fill its line.
            updateEdgeCells();

            // Re-enables touch, which a previous win turned off.
            setEnabled(true);
            initialized = true;
            win = false;
            invalidate();
        }

        /**
         * Counts ships by length: for the 6x6 fleet the map is 3 to 1, 2 to 2 and 1 to 3. HashMap
         * order is unspecified, so the footer and the printed list can show the lengths in any
         * order.
         */
        public HashMap<Integer, Integer> generateFooterData(List<Ship> ships) {
            HashMap<Integer, Integer> map = new HashMap<>();
            for (Ship ship : ships) {
                map.put(ship.getCellSize(), (map.get(ship.getCellSize()) == null ? 1 : (1 + map.get(ship.getCellSize()))));
            }
            return map;
        }

        /**
         * Clears every inner cell that was not revealed at the start, recounts and unlocks the
         * view. Revealed cells keep their mark.
         */
        public void reset() {
            for (int y = 1; y < cells.length - 1; y++) {
                for (int x = 1; x < cells[y].length - 1; x++) {
                    if (!cells[y][x].isDefaultShow()) {
                        cells[y][x].setCurrentType(Cell.TYPE_EMPTY);
                    }
                }
            }

            updateEdgeCells();
            setEnabled(true);
            initialized = true;
            win = false;
            invalidate();

        }

        /**
         * Reveals some solution cells. A count below max is drawn, indices in 0 to size*size are
         * taken from MathUtils.randomNumber, and each index maps row by row onto the inner grid.
         * Example with size 6: index 14 gives row 14 / 6 + 1 = 3 and column 14 % 6 + 1 = 3. A
         * revealed cell gets its true type as its mark, so it counts toward the clue numbers and
         * cannot be changed by a tap.
         */
        private void setRandomDefaultShow(int size, Cell[][] cells, int max) {
            int indices[] = MathUtils.randomNumber(0, size * size, new Random().nextInt(max));
            for (int index : indices) {
                cells[index / size + 1][index % size + 1].setDefaultShow(true);
                cells[index / size + 1][index % size + 1].setCurrentType(cells[index / size + 1][index % size + 1].getType());
            }
        }

        /**
         * Recounts the marked ship cells in each row and column and stores the result as the
         * current count on both border cells of that line. The target edgeNumber is left
         * untouched. It must run after any change to currentType, because onDraw and isWin read
         * the current counts.
         */
        private void updateEdgeCells() {
            for (int y = 1; y < cells.length - 1; y++) {
                int edgeTypeShipNumberCount = 0;
                int currentEdgeTypeShipNumberCount = 0;
                for (int x = 1; x < cells[y].length - 1; x++) {
                    if (cells[y][x].getCurrentType() == Cell.TYPE_SHIP) {
                        edgeTypeShipNumberCount++;
                    }

                    if (cells[y][x].getCurrentType() == Cell.TYPE_SHIP) {
                        currentEdgeTypeShipNumberCount++;
                    }
                }
                cells[y][0].setCurrentEdgeNumber(edgeTypeShipNumberCount);
                cells[y][cells[y].length - 1].setCurrentEdgeNumber(currentEdgeTypeShipNumberCount);
            }
            for (int x = 1; x < cells[0].length - 1; x++) {
                int edgeTypeShipNumberCount = 0;
                int currentEdgeTypeShipNumberCount = 0;
                for (int y = 1; y < cells.length - 1; y++) {
                    if (cells[y][x].getCurrentType() == Cell.TYPE_SHIP) {
                        edgeTypeShipNumberCount++;
                    }

                    if (cells[y][x].getCurrentType() == Cell.TYPE_SHIP) {
                        currentEdgeTypeShipNumberCount++;
                    }
                }
                cells[0][x].setCurrentEdgeNumber(edgeTypeShipNumberCount);
                cells[cells[0].length - 1][x].setCurrentEdgeNumber(currentEdgeTypeShipNumberCount);
            }
        }

        /**
         * Stays false until newGame or reset runs, so onDraw draws nothing before the cells, rects
         * and paints exist.
         */
        private boolean initialized = false;

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Skipping the draw here avoids touching null cells and rects in a draw that happens
            // before the posted init and newGame.
            if (!initialized) return;

            // Draw BG
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            // Top row
            canvas.drawRect(topRect, boardFillPaint);
            canvas.drawRect(topRect, boardBoldLinePaint);
            // Center board
            canvas.translate(0, getPaddingTop() + topRect.height());
            canvas.drawRect(rectBoard, boardFillPaint);

            for (int y = 0; y < cells.length; y++) {
                for (int x = 0; x < cells[y].length; x++) {
                    // Border cells are drawn by their fixed type and inner cells by the player's
                    // mark. A ship mark draws the water fill and then a black square inset by 12%.
                    if (cells[y][x].getType() == Cell.TYPE_EDGE_LEFT || cells[y][x].getType() == Cell.TYPE_EDGE_TOP) {
                        if (cells[y][x].getCurrentEdgeNumber() < cells[y][x].getEdgeNumber()) {
                            canvas.drawText(String.valueOf(cells[y][x].getEdgeNumber()), cells[y][x].getRect().centerX(),
                                    PaintUtils.getBaselineY(cells[y][x].getRect(), leftTopNumberTextPaint), leftTopNumberTextPaint);
                        } else if (cells[y][x].getCurrentEdgeNumber() == cells[y][x].getEdgeNumber()) {
                            canvas.drawText(String.valueOf(cells[y][x].getEdgeNumber()), cells[y][x].getRect().centerX(),
                                    PaintUtils.getBaselineY(cells[y][x].getRect(), leftTopNumberEqualTextPaint), leftTopNumberEqualTextPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[y][x].getEdgeNumber()), cells[y][x].getRect().centerX(),
                                    PaintUtils.getBaselineY(cells[y][x].getRect(), leftTopNumberMoreTextPaint), leftTopNumberMoreTextPaint);
                        }
                    } else if (cells[y][x].getType() == Cell.TYPE_EDGE_RIGHT || cells[y][x].getType() == Cell.TYPE_EDGE_BOTTOM) {
                        if (cells[y][x].getCurrentEdgeNumber() == cells[y][x].getEdgeNumber()) {
                            canvas.drawText(String.valueOf(cells[y][x].getCurrentEdgeNumber()), cells[y][x].getRect().centerX(),
                                    PaintUtils.getBaselineY(cells[y][x].getRect(), rightBottomEqualTextPaint), rightBottomEqualTextPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[y][x].getCurrentEdgeNumber()), cells[y][x].getRect().centerX(),
                                    PaintUtils.getBaselineY(cells[y][x].getRect(), rightBottomTextPaint), rightBottomTextPaint);
                        }
                    } else if (cells[y][x].getCurrentType() == Cell.TYPE_WATER) {
                        canvas.drawRect(cells[y][x].getRect(), waterFillPaint);
                    } else if (cells[y][x].getCurrentType() == Cell.TYPE_SHIP) {
                        canvas.drawRect(cells[y][x].getRect(), waterFillPaint);
                        canvas.drawRect(cells[y][x].getDrawRect(), shipFillPaint);
                    }

                    // Revealed cells get a dot drawn over them according to their true type.
                    if (cells[y][x].isDefaultShow()) {
                        if (cells[y][x].getType() == Cell.TYPE_WATER) {
                            canvas.drawCircle(cells[y][x].getRect().centerX(), cells[y][x].getRect().centerY(),
                                    cellLen * 0.1f, waterDefaultShowPaint);
                        } else if (cells[y][x].getType() == Cell.TYPE_SHIP) {
                            canvas.drawCircle(cells[y][x].getRect().centerX(), cells[y][x].getRect().centerY(),
                                    cellLen * 0.1f, shipDefaultShowPaint);
                        }
                    }

                    canvas.drawRect(cells[y][x].getRect(), cellLinePaint);
                }
            }
            // draw blink cell
            if (blinkCell != null) {
                canvas.drawRect(blinkCell.getDrawRect(), blinkFillPaint);
            }
            canvas.drawRect(rectBoard, boardBoldLinePaint);
            canvas.restore();

            // Draw switch buttons
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // Button icons: 1 is a black square, 2 a water square and 3 a white square. Button 0
            // is split into thirds by the clip and two shifts, white, black and water, which shows
            // the cycle of mode 0.
            canvas.drawRect(switchRectFS[1], shipFillPaint);
            canvas.drawRect(switchRectFS[2], waterFillPaint);
            canvas.drawRect(switchRectFS[3], boardFillPaint);

            canvas.save();
            canvas.clipRect(switchRectFS[0]);
            canvas.translate(switchRectFS[0].width() / 3.0f, 0);
            canvas.drawRect(switchRectFS[0], shipFillPaint);
            canvas.translate(switchRectFS[0].width() / 3.0f, 0);
            canvas.drawRect(switchRectFS[0], waterFillPaint);
            canvas.restore();

            for (RectF rectF : switchRectFS) {
                canvas.drawRect(rectF, switchRectPaint);
            }
            if (switchSelPosition != -1) {
                canvas.drawRect(switchOutRectFS[switchSelPosition], switchRectSelPaint);
            }
            canvas.restore();

            // Draw footer
            canvas.save();
            // The footer sits below the board, offset by three top paddings plus the header and
            // board heights.
            canvas.translate(getPaddingStart(), getPaddingTop() * 3 + topRect.height() + rectBoard.height());
            canvas.drawRect(footerRect, boardBoldLinePaint);

            // For each ship length: a gap of one square, that many squares, another gap, the
            // count, then half a gap before the next length.
            for (Integer key : map.keySet()) {
                canvas.translate(footerCellRect.width(), 0);
                for (int j = 0; j < key; j++) {
                    canvas.drawRect(footerCellRect, shipFillPaint);
                    canvas.translate(footerCellRect.width() + footerCellRectSpace, 0);
                }
                canvas.translate(footerCellRect.width(), 0);
                canvas.drawText(String.valueOf(map.get(key)), 0, PaintUtils.getBaselineY(footerRect, footerTextPaint), footerTextPaint);
                canvas.translate(footerCellRect.width() * 0.5f, 0);
            }
            canvas.restore();

            // While win is set, the winAnimator listener changes the size, angle and shadow offset
            // on every frame and invalidates. The shadow is drawn first, so the yellow text lands
            // on top of it.
            if (win) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop() + topRect.height());
                canvas.save();
                canvas.rotate(winTextDegree, rectBoard.centerX() + shadowPositions[0], rectBoard.centerY() + shadowPositions[1]);
                canvas.drawText("Good", rectBoard.centerX() + shadowPositions[0],
                        PaintUtils.getBaselineY(rectBoard, winShadowTextPaint) + shadowPositions[1], winShadowTextPaint);
                canvas.restore();

                canvas.save();

                canvas.rotate(winTextDegree, rectBoard.centerX(), rectBoard.centerY());
                canvas.drawText("Good", rectBoard.centerX(),
                        PaintUtils.getBaselineY(rectBoard, winTextPaint), winTextPaint);
                canvas.restore();
                canvas.restore();
            }
        }

        TextPaint winTextPaint;
        TextPaint winShadowTextPaint;
        float winTextDegree;
        float[] shadowPositions = new float[2];
        /**
         * Created once with the view and reconfigured in init; it runs from 3 down to 1.
         */
        ValueAnimator winAnimator = ValueAnimator.ofFloat(3, 1);

        /**
         * The cell hit by the latest ACTION_DOWN, or null when the tap missed the grid.
         */
        Cell currentTouchCell;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                // A disabled view, as after a win, still consumes every touch.
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                float x = event.getX() - getPaddingStart();
                // Two top paddings are removed so that, once the header height is also taken off,
                // y lines up with the board origin used in onDraw.
                float y = event.getY() - getPaddingTop() - getPaddingTop();
                if (topRect.contains(x, y)) {
                    findSwitchButton(x, y);
                } else {
                    // findTouchCell never returns a cell from the last row or column, so taps on
                    // the right and bottom clues are ignored.
                    currentTouchCell = findTouchCell(x, y - topRect.height());
                    if (currentTouchCell == null) {
                        return true;
                    }
                    // Tapping a top or left clue of 0 marks every cell of that column or row as
                    // water, down to the far border cell. Other clue values do nothing.
                    if (currentTouchCell.getType() == Cell.TYPE_EDGE_TOP) {
                        if (currentTouchCell.getEdgeNumber() == 0) {
                            for (int i = 1; i < cells.length; i++) {
                                cells[i][currentTouchCell.getX()].setCurrentType(Cell.TYPE_WATER);
                            }
                        }
                    } else if (currentTouchCell.getType() == Cell.TYPE_EDGE_LEFT) {
                        if (currentTouchCell.getEdgeNumber() == 0) {
                            for (int i = 1; i < cells[0].length; i++) {
                                cells[currentTouchCell.getY()][i].setCurrentType(Cell.TYPE_WATER);
                            }
                        }
                    } else if (currentTouchCell.getType() != Cell.TYPE_CORNER) {
                        // Revealed cells are locked.
                        if (currentTouchCell.isDefaultShow()) {
                            // show, do nothing
                        } else {
                            // Mode 0 cycles empty, ship, water, empty. Modes 1 and 2 toggle one
                            // mark on and off, and mode 3 clears.
                            if (switchSelPosition == 0) {
                                // Switch
                                if (currentTouchCell.getCurrentType() == Cell.TYPE_EMPTY) {
                                    currentTouchCell.setCurrentType(Cell.TYPE_SHIP);
                                } else if (currentTouchCell.getCurrentType() == Cell.TYPE_SHIP) {
                                    currentTouchCell.setCurrentType(Cell.TYPE_WATER);
                                } else if (currentTouchCell.getCurrentType() == Cell.TYPE_WATER) {
                                    currentTouchCell.setCurrentType(Cell.TYPE_EMPTY);
                                }
                            } else if (switchSelPosition == 1) {
                                if (currentTouchCell.getCurrentType() != Cell.TYPE_SHIP) {
                                    currentTouchCell.setCurrentType(Cell.TYPE_SHIP);
                                } else {
                                    currentTouchCell.setCurrentType(Cell.TYPE_EMPTY);
                                }
                            } else if (switchSelPosition == 2) {
                                if (currentTouchCell.getCurrentType() != Cell.TYPE_WATER) {
                                    currentTouchCell.setCurrentType(Cell.TYPE_WATER);
                                } else {
                                    currentTouchCell.setCurrentType(Cell.TYPE_EMPTY);
                                }
                            } else if (switchSelPosition == 3) {
                                currentTouchCell.setCurrentType(Cell.TYPE_EMPTY);
                            }
                        }
                    }

                    // Counts are refreshed before isWin, which compares them with the targets.
                    // After a win, touches stop until newGame or reset enables the view again.
                    updateEdgeCells();
                    win = isWin();
                    if (win) {
                        setEnabled(false);
                        winAnimator.start();
                    }

                }
                invalidate();

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // On ACTION_UP it reports a click for accessibility services and click listeners.
                performClick();
                invalidate();

            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        boolean win = false;

        /**
         * The game is won when every unrevealed ship cell is marked ship and every top and left
         * clue matches its marked count. Water need not be marked, since an extra ship mark on
         * water raises that line's count above its clue and fails the second check. On success it
         * fills the remaining empty cells with water, so the finished board shows no blanks.
         */
        public boolean isWin() {
            for (int y = 1; y < cells.length - 1; y++) {
                for (int x = 1; x < cells[y].length - 1; x++) {
                    if (cells[y][x].isDefaultShow()) {
                        continue;
                    }
                    // Ship check
                    if (cells[y][x].getType() == Cell.TYPE_SHIP) {
                        if (cells[y][x].getCurrentType() != cells[y][x].getType()) {
                            return false;
                        }
                    }
                }
            }

            // Only top and left clues are checked, since updateEdgeCells gives the bottom and
            // right ones the same current counts. One index serves both rows and columns because
            // the grid is square.
            for (int i = 1; i < cells.length - 1; i++) {
                if (cells[0][i].getEdgeNumber() != cells[0][i].getCurrentEdgeNumber()) {
                    return false;
                }
                if (cells[i][0].getEdgeNumber() != cells[i][0].getCurrentEdgeNumber()) {
                    return false;
                }
            }

            for (int y = 1; y < cells.length - 1; y++) {
                for (int x = 1; x < cells[y].length - 1; x++) {
                    if (cells[y][x].getCurrentType() == Cell.TYPE_EMPTY) {
                        cells[y][x].setCurrentType(Cell.TYPE_WATER);
                    }
                }
            }
            return true;
        }

        /**
         * Selects the outer square that contains the point. These squares do not overlap, so at
         * most one matches, and a tap between them leaves the mode unchanged.
         */
        private void findSwitchButton(float x, float y) {
            for (int i = 0; i < switchOutRectFS.length; i++) {
                if (switchOutRectFS[i].contains(x, y)) {
                    switchSelPosition = i;
                }
            }
        }

        /**
         * Linear search over the cell rects in board coordinates, stopping one short of the last
         * row and column.
         */
        private Cell findTouchCell(float x, float y) {
            for (int i = 0; i < cells.length - 1; i++) {
                for (int j = 0; j < cells[i].length - 1; j++) {
                    if (cells[i][j].getRect().contains(x, y)) {
                        return cells[i][j];
                    }
                }
            }
            return null;
        }

        /**
         * Builds an independent puzzle for printing with the same steps as newGame, on local cells
         * and board, so the game on screen is untouched. It returns the puzzle bitmap, the
         * ship-length counts and the answer bitmap; both bitmaps are bitmapWidth plus dp8 square,
         * with the grid inset by dp4. It uses the view's paints, so init must have run.
         */
        private Object[] createPaintPage(int size, int[] shipNumbers, int bitmapWidth) {
            Object[] outputs = new Object[3];
            RectF rectBoard = new RectF(0, 0, bitmapWidth, bitmapWidth);
            int realSize = size + 2;
            // For 1400 px and size 20, each cell is 1400 / 22, about 63.6 px.
            float cellLen = bitmapWidth * 1.0f / realSize;

            int[][] board = generateBoard(size, shipNumbers);
            Cell[][] cells = new Cell[realSize][realSize];

            for (int y = 0; y < realSize; y++) {
                for (int x = 0; x < realSize; x++) {
                    cells[y][x] = new Cell(x, y);
                    RectF rectF = new RectF(x * cellLen, y * cellLen, (x + 1) * cellLen, (y + 1) * cellLen);
                    cells[y][x].setRect(new RectF(rectF));
                    rectF.inset(cellLen * 0.12f, cellLen * 0.12f);
                    cells[y][x].setDrawRect(rectF);

                    if ((x == 0 && y == 0) || (x == 0 && y == (realSize - 1))
                            || (x == (realSize - 1) && y == (realSize - 1)) || (x == (realSize - 1) && y == 0)) {
                        cells[y][x].setType(Cell.TYPE_CORNER);
                        continue;
                    }
                    if (x == 0) {
                        cells[y][x].setType(Cell.TYPE_EDGE_LEFT);
                        continue;
                    }
                    if (y == 0) {
                        cells[y][x].setType(Cell.TYPE_EDGE_TOP);
                        continue;
                    }
                    if (x == (realSize - 1)) {
                        cells[y][x].setType(Cell.TYPE_EDGE_RIGHT);
                        continue;
                    }
                    if (y == (realSize - 1)) {
                        cells[y][x].setType(Cell.TYPE_EDGE_BOTTOM);
                        continue;
                    }

                    if (board[y - 1][x - 1] == 0) {
                        cells[y][x].setType(Cell.TYPE_WATER);
                    } else {
                        cells[y][x].setType(Cell.TYPE_SHIP);
                    }
                    cells[y][x].setNumber(board[y - 1][x - 1]);
                }
            }


            List<Ship> ships = FindBattleShipActivity.this.getAllShipsFromBoard(cells);
            HashMap<Integer, Integer> map = generateFooterData(ships);
            // random default show area
            setRandomDefaultShow(size, cells, size * size / 5);

            // Only the targets are needed on paper, so no current counts are kept.
            for (int y = 1; y < cells.length - 1; y++) {
                int edgeNumberCount = 0;
                for (int x = 1; x < cells[y].length - 1; x++) {
                    if (cells[y][x].getType() == Cell.TYPE_SHIP) {
                        edgeNumberCount++;
                    }
                }
                cells[y][0].setEdgeNumber(edgeNumberCount);
            }
            for (int x = 1; x < cells[0].length - 1; x++) {
                int edgeNumberCount = 0;
                for (int y = 1; y < cells.length - 1; y++) {
                    if (cells[y][x].getType() == Cell.TYPE_SHIP) {
                        edgeNumberCount++;
                    }
                }
                cells[0][x].setEdgeNumber(edgeNumberCount);
            }

            TextPaint edgeNumberTextPaint =
                    PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, 0.5f * cellLen);

            Bitmap puzzleBitmap = Bitmap.createBitmap(dp8 + bitmapWidth, dp8 + bitmapWidth, Bitmap.Config.RGB_565);
            Canvas puzzleCanvas = new Canvas(puzzleBitmap);
            puzzleCanvas.drawColor(Color.WHITE);
            puzzleCanvas.save();
            puzzleCanvas.translate(dp4, dp4);
            // The loops stop before the last row and column, so only left and top clues appear on
            // paper. Revealed ship cells get a black square and a white dot, and revealed water a
            // black dot.
            for (int y = 0; y < cells.length - 1; y++) {
                for (int x = 0; x < cells[y].length - 1; x++) {
                    if (cells[y][x].getType() == Cell.TYPE_EDGE_LEFT || cells[y][x].getType() == Cell.TYPE_EDGE_TOP) {
                        puzzleCanvas.drawText(String.valueOf(cells[y][x].getEdgeNumber()), cells[y][x].getRect().centerX(),
                                PaintUtils.getBaselineY(cells[y][x].getRect(), edgeNumberTextPaint), edgeNumberTextPaint);
                    }

                    if (cells[y][x].isDefaultShow()) {

                        if (cells[y][x].getType() == Cell.TYPE_WATER) {
                            puzzleCanvas.drawCircle(cells[y][x].getRect().centerX(), cells[y][x].getRect().centerY(),
                                    cellLen * 0.1f, waterDefaultShowPaint);
                        } else if (cells[y][x].getType() == Cell.TYPE_SHIP) {
                            puzzleCanvas.drawRect(cells[y][x].getDrawRect(), shipFillPaint);
                            puzzleCanvas.drawCircle(cells[y][x].getRect().centerX(), cells[y][x].getRect().centerY(),
                                    cellLen * 0.1f, shipDefaultShowPaint);
                        }
                    }

                    puzzleCanvas.drawRect(cells[y][x].getRect(), cellLinePaint);
                }
            }
            puzzleCanvas.drawRect(rectBoard, boardBoldLinePaint);
            puzzleCanvas.restore();

            // Answers bitmap
            Bitmap answersBitmap = Bitmap.createBitmap(dp8 + bitmapWidth, dp8 + bitmapWidth, Bitmap.Config.RGB_565);
            Canvas answersCanvas = new Canvas(answersBitmap);
            answersCanvas.drawColor(Color.WHITE);
            answersCanvas.save();
            answersCanvas.translate(dp4, dp4);
            for (int y = 0; y < cells.length - 1; y++) {
                for (int x = 0; x < cells[y].length - 1; x++) {
                    if (cells[y][x].getType() == Cell.TYPE_EDGE_LEFT || cells[y][x].getType() == Cell.TYPE_EDGE_TOP) {
                        answersCanvas.drawText(String.valueOf(cells[y][x].getEdgeNumber()), cells[y][x].getRect().centerX(),
                                PaintUtils.getBaselineY(cells[y][x].getRect(), edgeNumberTextPaint), edgeNumberTextPaint);
                    }

                    if (cells[y][x].isDefaultShow()) {
                        if (cells[y][x].getType() == Cell.TYPE_WATER) {
                            answersCanvas.drawCircle(cells[y][x].getRect().centerX(), cells[y][x].getRect().centerY(),
                                    cellLen * 0.1f, waterDefaultShowPaint);
                        } else if (cells[y][x].getType() == Cell.TYPE_SHIP) {
                            answersCanvas.drawRect(cells[y][x].getDrawRect(), shipFillPaint);
                            answersCanvas.drawCircle(cells[y][x].getRect().centerX(), cells[y][x].getRect().centerY(),
                                    cellLen * 0.1f, shipDefaultShowPaint);
                        }
                    }

                    // The answer copy draws every ship cell of the solution on top of what the
                    // puzzle copy shows.
                    if (cells[y][x].getType() == Cell.TYPE_SHIP) {
                        answersCanvas.drawRect(cells[y][x].getDrawRect(), shipFillPaint);
                    }
                    answersCanvas.drawRect(cells[y][x].getRect(), cellLinePaint);
                }
            }
            answersCanvas.drawRect(rectBoard, boardBoldLinePaint);
            answersCanvas.restore();
            outputs[0] = puzzleBitmap;
            outputs[2] = answersBitmap;
            outputs[1] = map;
            return outputs;
        }


        /**
         * Collects the ship cells the player has not marked as ship, picks one at random and makes
         * it blink. Nothing happens when none are left. Revealed cells never qualify, as their
         * mark already equals their type.
         */
        public void tip() {
            List<Cell> cellList = new ArrayList<>();
            for (int y = 1; y < cells.length - 1; y++) {
                for (int x = 1; x < cells[y].length - 1; x++) {
                    if (cells[y][x].getType() == Cell.TYPE_SHIP && cells[y][x].getCurrentType() != cells[y][x].getType()) {
                        cellList.add(cells[y][x]);
                    }
                }
            }
            if (cellList.size() > 0) {
                blinkCell = cellList.get(MathUtils.getRandom(0, cellList.size() - 1));
                blink();
            }
        }

        private void blink() {
            // Alternates white and dark gray three times over half a second. The end listener
            // restores white and clears blinkCell, so onDraw stops drawing the overlay.
            ValueAnimator animator = ValueAnimator.ofArgb(Color.WHITE, Color.DKGRAY, Color.WHITE, Color.DKGRAY, Color.WHITE, Color.DKGRAY);
            animator.setDuration(500);
            animator.addUpdateListener(animation -> {
                int color = (int) animation.getAnimatedValue();
                blinkFillPaint.setColor(color);
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    blinkFillPaint.setColor(Color.WHITE);
                    blinkCell = null;
                }
            });
            animator.start();
        }
    }

    /**
     * A ship as the list of its Cells from the game grid. Its length is the list size, which
     * getAllShipsFromBoard sorts by and generateFooterData counts by.
     */
    class Ship {
        List<Cell> cells;
        int orientation;

        public Ship() {
            cells = new ArrayList<>();
            orientation = Orientation_None;
        }

        public int getCellSize() {
            return cells.size();
        }

        public List<Cell> getCells() {
            return cells;
        }

        public void setCells(List<Cell> cells) {
            this.cells = cells;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }

    /**
     * One square of the bordered grid. type is the fixed role: a corner, one of the four clue
     * sides, or ship or water for inner cells. currentType is the player's mark and stays
     * TYPE_EMPTY until it is set. The type values are distinct bits but are only compared with ==.
     */
    class Cell {
        public static final int TYPE_EMPTY = 0x00000000;
        public static final int TYPE_CORNER = 0x00000001;
        public static final int TYPE_EDGE_LEFT = 0x00000002;
        public static final int TYPE_EDGE_TOP = 0x00000004;
        public static final int TYPE_EDGE_RIGHT = 0x00000008;
        public static final int TYPE_EDGE_BOTTOM = 0x00000010;
        public static final int TYPE_SHIP = 0x00000020;
        public static final int TYPE_WATER = 0x00000040;

        private boolean defaultShow = false;
        /**
         * The ship length from the board for inner cells, and 0 for water and border cells.
         */
        private int number;
        /**
         * On clue cells, the target count of ship cells in that row or column; currentEdgeNumber
         * holds the count currently marked.
         */
        private int edgeNumber;
        private int type = TYPE_EMPTY;

        private int currentType = TYPE_EMPTY;
        private int currentEdgeNumber;

        /**
         * rect is the full cell square and drawRect the same square inset by 12% of a side, used
         * for ship marks and the hint overlay.
         */
        private RectF rect;
        private RectF drawRect;
        /**
         * Grid column and row counted with the border, so inner cells start at 1. onTouchEvent
         * uses them to find the line of a tapped clue cell.
         */
        private int x;
        private int y;

        public Cell(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public boolean isDefaultShow() {
            return defaultShow;
        }

        public void setDefaultShow(boolean defaultShow) {
            this.defaultShow = defaultShow;
        }

        public int getCurrentType() {
            return currentType;
        }

        public void setCurrentType(int currentType) {
            this.currentType = currentType;
        }

        public RectF getDrawRect() {
            return drawRect;
        }

        public void setDrawRect(RectF drawRect) {
            this.drawRect = drawRect;
        }

        public int getCurrentEdgeNumber() {
            return currentEdgeNumber;
        }

        public void setCurrentEdgeNumber(int currentEdgeNumber) {
            this.currentEdgeNumber = currentEdgeNumber;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getEdgeNumber() {
            return edgeNumber;
        }

        public void setEdgeNumber(int edgeNumber) {
            this.edgeNumber = edgeNumber;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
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
    }
}
