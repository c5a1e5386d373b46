/*
 * Runs a dot-grid puzzle where the player toggles segments between neighbouring dots so that each
 * numbered cell is bordered by that many segments, and renders printable sheets of such puzzles. A
 * puzzle starts in generateMaze, which grows a random connected set of marked cells;
 * convertToCountArray turns that set into per-cell counts of the sides separating marked from
 * unmarked cells, and GameView.createBlocks wraps those counts in Block objects and hides some of
 * them. GameView.init builds one DiamondArea hit zone per dot-to-dot edge and links each zone to
 * the one or two Blocks it borders, so a tap flips an edge and refreshNumbers recounts the cells
 * from the edges. init must run after layout because every size comes from the view dimensions,
 * and it runs again on reset, on a level change and on replay. print renders a page of six fresh
 * boards on a background executor and hands the saved image to PrintTemplateActivity on the main
 * thread.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityPuzzleLoopBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PuzzleLoopActivity extends AdActivity {
    private static final String TAG = PuzzleLoopActivity.class.getSimpleName();
    ActivityPuzzleLoopBinding binding;

    GameView gameView;
    String title;
    /**
     * Index into both levelNames and level, which are parallel arrays, so the name at index k goes
     * with the dot count level[k].
     */
    int currentLevelIndex = 0;
    String[] levelNames = {"5x5", "6x6", "7x7", "8x8", "9x9", "10x10", "11x11", "12x12"};
    /**
     * Dots per side, one more than cells per side: level 6 gives a 6x6 dot grid enclosing the 5x5
     * cells named "5x5".
     */
    int[] level = new int[]{6, 7, 8, 9, 10, 11, 12, 13};

    /**
     * Pixel sizes read once in onCreate; GameView.init uses dp2 and dp4 as stroke widths, so init
     * has to run after onCreate sets them.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;
    /**
     * A single worker thread for print, so page renders run one at a time and off the main thread.
     */
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPuzzleLoopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        executorService = Executors.newSingleThreadExecutor();
        // The toolbar and the printed page heading both use this title, and it falls back to a
        // fixed string when the launching intent has no "name" extra.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Puzzle Loop";
        }
        setToolbarTitle(title);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // The board is pinned below the app bar, stretched between the parent's start and end, and
        // made square by ratio "1"; the reset button sits dp16 below it.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);

        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.connect(binding.btnReset.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        // GameView.init subtracts this padding from the view size to get the board, and onDraw and
        // the touch handler offset by it, so the playing area is inset on every side.
        gameView.setPadding(dp16, dp16, dp16, dp16);
        constraintSet.applyTo(binding.constraintLayout);
        // Reset generates a new puzzle at the current level instead of only clearing lines,
        // because init rebuilds both the cells and the edge zones.
        binding.btnReset.setOnClickListener(v -> {
            gameView.init(level[currentLevelIndex]);
        });
        binding.btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PuzzleLoopActivity.this)
                        .setTitle(R.string.intro)
                        .setMessage(R.string.puzzle_loop_print_intro)
                        .setPositiveButton(R.string.back, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
        // Picking a level stores the index before rebuilding, so later resets and replays keep the
        // same size.
        binding.btnLevel.setOnClickListener(v -> new AlertDialog.Builder(PuzzleLoopActivity.this)
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevelIndex, (dialog, which) -> {
                    dialog.dismiss();
                    currentLevelIndex = which;
                    gameView.init(level[which]);
                })
                .create()
                .show());
        // init reads getWidth and getHeight, which stay zero until the view is laid out; posting
        // delays the first puzzle until after layout.
        gameView.post(() -> {
            gameView.init(level[currentLevelIndex]);
        });
    }

    /**
     * The level and refresh items are hidden, which leaves print as the only item
     * onOptionsItemSelected acts on.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);
        menu.findItem(R.id.action_level).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(false);
        return true;
    }

    /**
     * shutdown refuses new print tasks but still lets an already submitted one finish.
     */
    @Override
    protected void onDestroy() {
        executorService.shutdown();
        super.onDestroy();
    }

    /**
     * Print work is queued on the executor, and the event still goes to the superclass so items
     * not handled here keep their default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_print) {
            executorService.submit(this::print);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders an 1800 by 2750 pixel page with a centred title, the rules text, a 3-row by 2-column
     * grid of new puzzles, and a footer with a logo and two text lines, then saves it as a PNG. It
     * runs on the executor thread, so only the activity launch is posted back to the main looper.
     */
    private void print() {
        Bitmap printBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(printBitmap);
        canvas.drawColor(Color.WHITE);

        Paint linePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8f);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF titleRect = new RectF(0, 0, 1400, 150);
        // Centres the title vertically: font metric top is negative and bottom positive relative
        // to the baseline, so halving the rect's top plus bottom minus their sum puts the glyph
        // box midpoint at the rect midpoint, 75 here.
        float baseY = (titleRect.bottom + titleRect.top - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2f;
        canvas.save();
        // Shifting the 1400-wide title rect to x 200 leaves a 200-pixel margin on both sides of
        // the 1800-wide page.
        canvas.translate(200, 100);
        canvas.drawText(title, titleRect.centerX(), baseY, textPaint);
        canvas.restore();

        textPaint.setTextSize(50 * 0.75f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        canvas.translate(200, 300);
        // The rules text wraps within 1400 pixels, starting at (200, 300), at text size 37.5.
        new StaticLayout(getString(R.string.puzzle_loop_print_intro), textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false).draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 500);
        int row = 3;
        int col = 2;
        // Boards step 800 across and 700 down from (200, 500), so columns start at x 200 and 1000
        // and rows at y 500, 1200 and 1900, each board 600 wide.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                canvas.save();
                canvas.translate(j * 800, i * 700);

                // Each call generates a new maze, so the six boards on the page are six different
                // puzzles of the current size.
                Bitmap bmp = gameView.getBoardBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                int boardSize = 600;
                // The height keeps the bitmap's aspect ratio; with the square view each board is
                // 600 by 600, so the last row ends at y 2500, above the footer rule at 2650.
                drawable.setBounds(0, 0, boardSize, bmp.getHeight() * boardSize / bmp.getWidth());
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();


        // The logo fills the 100-pixel strip below the footer rule, from x 150 to 250.
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logoDrawable.setBounds(150, 2650, 250, 2750);
        logoDrawable.draw(canvas);

        float y = 2650f;
        canvas.drawLine(0, y, 1800, y, linePaint);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Both footer strings use baseline 2675, half of a 50-pixel line below the rule; this one
        // is left-aligned at x 350, right of the logo, and the next is right-aligned to x 1600.
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)), 350, y + 50f / 2, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1600, y + 50f / 2, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        Uri uri = shareUtils.saveImage(this, printBitmap, Bitmap.CompressFormat.PNG, 100);

        // startActivity and the transition override run on the main looper because print runs on
        // the executor thread; the Uri from saveImage goes along as the "imageUri" extra.
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

    }

    /**
     * Grows a random 4-connected set of cells marked 1 in a size-by-size grid and returns its side
     * counts. Positions are {x, y} pairs indexed as nodes[y][x]. The queue is shuffled after each
     * expansion, so the growth order is random rather than breadth-first, and each cell is marked
     * as soon as it is queued, so it can never be offered again.
     */
    private int[][] generateMaze(int size) {
        int[][] nodes = new int[size][size];
        LinkedList<int[]> starts = new LinkedList<>();
        // The seed is uniform over the grid: the column is drawn from the row width and the row
        // from the row count.
        int[] firstPos = new int[]{new Random().nextInt(nodes[0].length), new Random().nextInt(nodes.length)};
        nodes[firstPos[1]][firstPos[0]] = 1;
        starts.offer(firstPos);
        // Growth stops once the queue empties; a queued cell whose neighbours all fail the checks
        // just drops out.
        while (starts.size() > 0) {
            int[] start = starts.poll();
            if (start == null) {
                continue;
            }
            List<int[]> allAroundPos = getAllAroundPos(nodes, start);
            for (int[] aroundPos : allAroundPos) {
                nodes[aroundPos[1]][aroundPos[0]] = 1;
                starts.offer(aroundPos);
            }
            Collections.shuffle(starts);
        }
        printArray(nodes);
        return convertToCountArray(nodes);
    }

    /**
     * Writes a grid to standard output row by row, with values separated by two spaces and a
     * dashed separator line at the end.
     */
    private void printArray(int[][] nodes) {
        for (int[] node : nodes) {
            for (int j = 0; j < nodes[0].length; j++) {
                System.out.print(node[j] + "  ");
            }
            System.out.println();
        }
        System.out.println("-----------");
    }

    // 获取四周可用位置
    private List<int[]> getAllAroundPos(int[][] map, int[] pos) {
        // Candidates come back in left, top, right, bottom order as {x, y} pairs, all judged on
        // the map as it stands before the caller marks any of them. A neighbour qualifies only if
        // it lies inside the grid, is unmarked and passes its area check, which means pos is then
        // its only marked side neighbour.
        List<int[]> res = new ArrayList<>();
        // 左上右下
        if (pos[0] > 0 && map[pos[1]][pos[0] - 1] == 0 && leftArea(map, pos)) {
            res.add(new int[]{pos[0] - 1, pos[1]});
        }
        if (pos[1] > 0 && map[pos[1] - 1][pos[0]] == 0 && topArea(map, pos)) {
            res.add(new int[]{pos[0], pos[1] - 1});
        }
        if (pos[0] < map[0].length - 1 && map[pos[1]][pos[0] + 1] == 0 && rightArea(map, pos)) {
            res.add(new int[]{pos[0] + 1, pos[1]});
        }
        if (pos[1] < map.length - 1 && map[pos[1] + 1][pos[0]] == 0 && bottomArea(map, pos)) {
            res.add(new int[]{pos[0], pos[1] + 1});
        }
        return res;
    }

    /**
     * Checks that the block of cells in columns x-2 and x-1 and rows y-1 to y+1 holds no marked
     * cell. The block covers the left neighbour's other three side neighbours and its two far
     * diagonals, so a cell added there touches the region only through pos. Near an edge the block
     * is clamped instead of rejected: for pos (1, 0) it shrinks to column 0, rows 0 to 1.
     */
    private boolean leftArea(int[][] nodes, int[] pos) {
        // 如果位置超出边界
        if (pos[0] - 1 < 0) {
            return false;
        }
        int minY = constrain(pos[1] - 1, 0, nodes.length - 1);
        int minX = constrain(pos[0] - 2, 0, nodes[0].length - 1);
        int maxY = constrain(pos[1] + 1, 0, nodes.length - 1);
        int maxX = constrain(pos[0] - 1, 0, nodes[0].length - 1);
        int[][] tmp = new int[maxY - minY + 1][maxX - minX + 1];
        for (int i = 0; i < tmp.length; i++) {
            for (int j = 0; j < tmp[i].length; j++) {
                tmp[i][j] = nodes[i + minY][j + minX];
            }
        }
        for (int i = minY; i <= maxY; i++) {
            for (int j = minX; j <= maxX; j++) {
                if (nodes[i][j] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Mirror of leftArea to the right: columns x+1 and x+2 in rows y-1 to y+1, clamped to the
     * grid, must all be zero. In a 5-wide grid with pos (3, 2), x+2 clamps to 4, so only column 4,
     * rows 1 to 3, is checked.
     */
    private boolean rightArea(int[][] nodes, int[] pos) {
        // 如果位置超出边界
        if (pos[0] + 1 > nodes[0].length - 1) {
            return false;
        }
        int minY = constrain(pos[1] - 1, 0, nodes.length - 1);
        int minX = constrain(pos[0] + 1, 0, nodes[0].length - 1);
        int maxY = constrain(pos[1] + 1, 0, nodes.length - 1);
        int maxX = constrain(pos[0] + 2, 0, nodes[0].length - 1);
        int[][] tmp = new int[maxY - minY + 1][maxX - minX + 1];
        for (int i = 0; i < tmp.length; i++) {
            for (int j = 0; j < tmp[i].length; j++) {
                tmp[i][j] = nodes[i + minY][j + minX];
            }
        }

        for (int i = minY; i <= maxY; i++) {
            for (int j = minX; j <= maxX; j++) {
                if (nodes[i][j] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The same test upward: rows y-2 and y-1 across columns x-1 to x+1 must be unmarked. At y 1
     * the rows clamp to row 0 alone, so a cell on the top edge can still be added.
     */
    private boolean topArea(int[][] nodes, int[] pos) {
        // 如果位置超出边界
        if (pos[1] - 1 < 0) {
            return false;
        }
        int minY = constrain(pos[1] - 2, 0, nodes.length - 1);
        int minX = constrain(pos[0] - 1, 0, nodes[0].length - 1);
        int maxY = constrain(pos[1] - 1, 0, nodes.length - 1);
        int maxX = constrain(pos[0] + 1, 0, nodes[0].length - 1);
        int[][] tmp = new int[maxY - minY + 1][maxX - minX + 1];
        for (int i = 0; i < tmp.length; i++) {
            for (int j = 0; j < tmp[i].length; j++) {
                tmp[i][j] = nodes[i + minY][j + minX];
            }
        }

        for (int i = minY; i <= maxY; i++) {
            for (int j = minX; j <= maxX; j++) {
                if (nodes[i][j] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Downward counterpart: rows y+1 and y+2 across columns x-1 to x+1, clamped, must be all zero
     * before the cell below pos can join.
     */
    private boolean bottomArea(int[][] nodes, int[] pos) {
        // 如果位置超出边界
        if (pos[1] + 1 > nodes.length - 1) {
            return false;
        }
        int minY = constrain(pos[1] + 1, 0, nodes.length - 1);
        int minX = constrain(pos[0] - 1, 0, nodes[0].length - 1);
        int maxY = constrain(pos[1] + 2, 0, nodes.length - 1);
        int maxX = constrain(pos[0] + 1, 0, nodes[0].length - 1);
        int[][] tmp = new int[maxY - minY + 1][maxX - minX + 1];
        for (int i = 0; i < tmp.length; i++) {
            for (int j = 0; j < tmp[i].length; j++) {
                tmp[i][j] = nodes[i + minY][j + minX];
            }
        }
        for (int i = minY; i <= maxY; i++) {
            for (int j = minX; j <= maxX; j++) {
                if (nodes[i][j] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * For each cell, counts the sides where its mark differs from the neighbour's, treating
     * anything off the grid as unmarked; each counted side is an edge of the marked set's outline,
     * so every value is from 0 to 4. In a middle row 0 1 1 0 with unmarked rows above and below,
     * the first cell scores 1, each marked cell scores 3 (top, bottom and its outer side), and the
     * last scores 1.
     */
    private int[][] convertToCountArray(int[][] nodes) {
        int[][] res = new int[nodes.length][nodes[0].length];
        for (int i = 0; i < nodes.length; i++) {
            for (int j = 0; j < nodes[i].length; j++) {
                int count = 0;
                // 在左边界且当前为路，或与左边不同
                if ((j == 0 && nodes[i][j] == 1) || (j > 0 && nodes[i][j] != nodes[i][j - 1])) {
                    count++;
                }
                // 在上边界且当前为路，或与上边不同
                if ((i == 0 && nodes[i][j] == 1) || (i > 0 && nodes[i][j] != nodes[i - 1][j])) {
                    count++;
                }
                // 在右边界且当前为路，或与右边不同
                if ((j == nodes[i].length - 1 && nodes[i][j] == 1) || (j < nodes[i].length - 1 && nodes[i][j] != nodes[i][j + 1])) {
                    count++;
                }
                // 在下边界且当前为路，或与下边不同
                if ((i == nodes.length - 1 && nodes[i][j] == 1) || (i < nodes.length - 1 && nodes[i][j] != nodes[i + 1][j])) {
                    count++;
                }
                res[i][j] = count;
            }
        }
        printArray(res);
        return res;
    }

    /**
     * Owns the on-screen board: its geometry, edge hit zones, cells and paints, all rebuilt by
     * init. Drawing and touch work in board coordinates, which are view coordinates minus the
     * padding offset.
     */
    class GameView extends View {
        /**
         * Dots per side; there is one cell fewer per side.
         */
        int levelCount = 5;
        /**
         * Indexed [row][column] with levelCount - 1 cells per side, and replaced on every init.
         */
        Block[][] blocks;
        /**
         * Keeps onDraw from using blocks and paints before the first init.
         */
        boolean initialized = false;
        /**
         * Every edge zone in creation order, with horizontal and vertical rows alternating;
         * drawing, hit testing and recounting all iterate this list.
         */
        List<DiamondArea> diamondAreas = new ArrayList<>();
        Paint fillPoint, lineStrokePaint, blockStrokePaint;
        TextPaint numberTextPaint, correctNumberTextPaint, largeNumberTextPaint;
        RectF board;
        /**
         * The spacing between neighbouring dots, the board width divided by levelCount; dot k sits
         * at (k + 0.5) * perLen.
         */
        float perLen;
        /**
         * Recorded once per init with the dot grid, so onDraw and getBoardBitmap replay it instead
         * of drawing every dot again.
         */
        Picture backgroundPicture;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Rebuilds the whole board for levelCount dots per side: sizes from the current view
         * dimensions, new edge zones, a new puzzle, then touch is enabled again. diamondAreas is
         * cleared and blocks replaced, so no edge or cell state from the previous puzzle carries
         * over.
         */
        public void init(int levelCount) {
            this.levelCount = levelCount;
            fillPoint = PaintUtils.createFillPaint(Color.BLACK);
            lineStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            blockStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp4);
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            // A 1000-pixel board at levelCount 6 gives a perLen of about 166.7, and the digit
            // paints below use 60 percent of that as their size.
            perLen = board.width() / levelCount;
            numberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perLen * 0.6f);
            numberTextPaint.setFakeBoldText(true);
            correctNumberTextPaint = PaintUtils.createTextPaint(Color.GRAY, Paint.Align.CENTER, perLen * 0.6f);
            correctNumberTextPaint.setFakeBoldText(true);
            largeNumberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, perLen * 0.6f);
            largeNumberTextPaint.setFakeBoldText(true);
            diamondAreas.clear();
            // Even row i holds the levelCount - 1 horizontal edges along dot row i / 2, and odd
            // row i holds the levelCount vertical edges between dot rows i / 2 and i / 2 + 1, so
            // the last slot of each even row stays null. levelCount 6 gives 11 rows and 6*5 + 5*6
            // = 60 zones.
            DiamondArea[][] diamondAreaArr = new DiamondArea[levelCount * 2 - 1][levelCount];
            for (int i = 0; i < diamondAreaArr.length; i++) {
                int layerType = i % 2;
                int num = layerType == 0 ? levelCount - 1 : levelCount;
                for (int j = 0; j < num; j++) {
                    DiamondArea diamondArea = new DiamondArea();
                    Path path = new Path();
                    Region region = new Region();
                    diamondArea.setPath(path);
                    diamondArea.setRegion(region);
                    diamondAreas.add(diamondArea);
                    // A horizontal zone's left and right corners are the two dots the edge joins,
                    // and its top and bottom corners lie half a cell above and below the edge's
                    // midpoint; onDraw draws from left to right.
                    if (layerType == 0) {
                        path.moveTo((j + 0.5f) * perLen, (i / 2 + 0.5f) * perLen);
                        path.lineTo((j + 1) * perLen, i / 2f * perLen);
                        path.lineTo((j + 1.5f) * perLen, (i / 2 + 0.5f) * perLen);
                        path.lineTo((j + 1) * perLen, (i / 2 + 1) * perLen);
                        path.close();
                        diamondArea.setLineType(DiamondArea.TYPE_HORIZONTAL);
                        diamondArea.setLeftPoint(new PointF((j + 0.5f) * perLen, (i / 2 + 0.5f) * perLen));
                        diamondArea.setTopPoint(new PointF((j + 1) * perLen, i / 2f * perLen));
                        diamondArea.setRightPoint(new PointF((j + 1.5f) * perLen, (i / 2 + 0.5f) * perLen));
                        diamondArea.setBottomPoint(new PointF((j + 1) * perLen, (i / 2 + 1) * perLen));
                    } else {
                        // A vertical zone's top and bottom corners are dots (j, i / 2) and (j, i /
                        // 2 + 1), and its side corners lie half a cell to the left and right;
                        // onDraw draws from top to bottom.
                        path.moveTo(j * perLen, (i / 2 + 1) * perLen);
                        path.lineTo((j + 0.5f) * perLen, (i / 2 + 0.5f) * perLen);
                        path.lineTo((j + 1) * perLen, (i / 2 + 1) * perLen);
                        path.lineTo((j + 0.5f) * perLen, (i / 2 + 1.5f) * perLen);
                        path.close();
                        diamondArea.setLineType(DiamondArea.TYPE_VERTICAL);
                        diamondArea.setLeftPoint(new PointF(j * perLen, (i / 2 + 1) * perLen));
                        diamondArea.setTopPoint(new PointF((j + 0.5f) * perLen, (i / 2 + 0.5f) * perLen));
                        diamondArea.setRightPoint(new PointF((j + 1) * perLen, (i / 2 + 1) * perLen));
                        diamondArea.setBottomPoint(new PointF((j + 0.5f) * perLen, (i / 2 + 1.5f) * perLen));
                    }
                    // The region is clipped to a rectangle the size of the full view; the path is
                    // in board coordinates, which onTouchEvent matches by subtracting the padding.
                    region.setPath(path, new Region(0, 0, getWidth(), getHeight()));
                    diamondAreaArr[i][j] = diamondArea;
                }
            }
            // Cell (i, j) is bounded by horizontal edges in rows 2i and 2i + 2 at slot j, and by
            // vertical edges in row 2i + 1 at slots j and j + 1. Links run both ways, so an edge
            // on the rim reaches one cell and an inner edge reaches two.
            blocks = createBlocks();
            for (int i = 0; i < blocks.length; i++) {
                for (int j = 0; j < blocks[i].length; j++) {
                    blocks[i][j].setLeftDiamondArea(diamondAreaArr[2 * i + 1][j]);
                    blocks[i][j].setTopDiamondArea(diamondAreaArr[2 * i][j]);
                    blocks[i][j].setRightDiamondArea(diamondAreaArr[2 * i + 1][j + 1]);
                    blocks[i][j].setBottomDiamondArea(diamondAreaArr[2 * i + 2][j]);

                    diamondAreaArr[2 * i + 1][j].getBlocks().add(blocks[i][j]);
                    diamondAreaArr[2 * i][j].getBlocks().add(blocks[i][j]);
                    diamondAreaArr[2 * i + 1][j + 1].getBlocks().add(blocks[i][j]);
                    diamondAreaArr[2 * i + 2][j].getBlocks().add(blocks[i][j]);
                }
            }
            initBackgroundPicture();

            // A win disables the view, and enabling it here lets taps through again for the new
            // puzzle.
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        /**
         * Builds a new puzzle with one Block per cell, holding the maze count as its target and
         * the rectangle between its four corner dots. It reads levelCount and perLen, so init must
         * have set both first.
         */
        private Block[][] createBlocks() {
            int[][] nodes = generateMaze(levelCount - 1);
            Block[][] blocks = new Block[levelCount - 1][levelCount - 1];
            for (int i = 0; i < blocks.length; i++) {
                for (int j = 0; j < blocks[i].length; j++) {
                    blocks[i][j] = new Block();
                    blocks[i][j].setOriginalNumber(nodes[i][j]);
                    blocks[i][j].setRect(new RectF((j + 0.5f) * perLen, (i + 0.5f) * perLen, (j + 1.5f) * perLen, (i + 1.5f) * perLen));
                }
            }
            hideRandom(blocks);
            return blocks;
        }

        /**
         * Hides the digits of cells-per-row times cells-per-column / 25 * 6 cells, using integer
         * division: 25 cells hide 6, 36 cells still hide 6, and 144 cells hide 30. Each returned
         * value is used as a flat index, split into row i / width and column i % width.
         */
        private void hideRandom(Block[][] blocks) {
            int[] rands = MathUtils.randomNumber(0, blocks.length * blocks[0].length, blocks.length * blocks[0].length / 25 * 6);
            for (int i : rands) {
                blocks[i / blocks[0].length][i % blocks[0].length]
                        .setHideNumber(true);
            }
        }

        /**
         * Records a dot of radius perLen / 10 at each of the levelCount by levelCount grid points,
         * in a picture the size of the board.
         */
        private void initBackgroundPicture() {
            backgroundPicture = new Picture();
            Canvas c = backgroundPicture.beginRecording((int) board.width(), (int) board.height());
            for (int i = 0; i < levelCount; i++) {
                for (int j = 0; j < levelCount; j++) {
                    c.drawCircle((j + 0.5f) * perLen, (i + 0.5f) * perLen, perLen * 0.1f, fillPoint);
                }
            }
            backgroundPicture.endRecording();
        }

        /**
         * Draws in board coordinates: the rim, the dots, every edge toggled on, then each visible
         * digit. The digit colour compares the live count with the target: gray when they are
         * equal, red when the count is over, and black when it is under.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawRect(board, lineStrokePaint);
            canvas.drawPicture(backgroundPicture);

            for (DiamondArea area : diamondAreas) {
                if (area.isShowLine()) {
                    if (area.getLineType() == DiamondArea.TYPE_VERTICAL) {
                        canvas.drawLine(area.getTopPoint().x, area.getTopPoint().y, area.getBottomPoint().x, area.getBottomPoint().y, blockStrokePaint);
                    } else {
                        canvas.drawLine(area.getLeftPoint().x, area.getLeftPoint().y, area.getRightPoint().x, area.getRightPoint().y, blockStrokePaint);
                    }
                }
            }

            for (Block[] row : blocks) {
                for (Block block : row) {
                    if (!block.isHideNumber()) {
                        if (block.getNumber() == block.getOriginalNumber()) {
                            canvas.drawText(String.valueOf(block.getOriginalNumber()),
                                    block.getRect().centerX(),
                                    PaintUtils.getBaselineY(block.getRect(), numberTextPaint),
                                    correctNumberTextPaint);
                        } else if (block.getNumber() > block.getOriginalNumber()) {
                            canvas.drawText(String.valueOf(block.getOriginalNumber()),
                                    block.getRect().centerX(),
                                    PaintUtils.getBaselineY(block.getRect(), numberTextPaint),
                                    largeNumberTextPaint);
                        } else {
                            canvas.drawText(String.valueOf(block.getOriginalNumber()),
                                    block.getRect().centerX(),
                                    PaintUtils.getBaselineY(block.getRect(), numberTextPaint),
                                    numberTextPaint);
                        }
                    }
                }
            }

            canvas.restore();

        }

        /**
         * Passes straight through; onTouchEvent calls it when the finger lifts.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Acts on press and lift: ACTION_DOWN flips at most one edge, and ACTION_UP recounts every
         * cell, redraws and checks for a win. Other actions are consumed with no effect, and while
         * the view is disabled every event is swallowed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                findTouchRegion(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                refreshNumbers();
                invalidate();
                performClick();
                verifyWin();
            }
            return true;
        }

        /**
         * Sets every live count to zero so refreshNumbers can rebuild the counts from nothing.
         */
        private void clearNumber() {
            for (Block[] row : blocks) {
                for (Block block : row) {
                    block.setNumber(0);
                }
            }
        }

        /**
         * Rebuilds each cell's live count as the number of its edges toggled on, adding one to
         * every linked cell per shown edge; a shown inner edge raises both neighbouring cells by
         * 1, and a rim edge raises one.
         */
        private void refreshNumbers() {
            clearNumber();
            for (DiamondArea area : diamondAreas) {
                if (area.isShowLine()) {
                    for (Block block : area.getBlocks()) {
                        block.setNumber(block.getNumber() + 1);
                    }
                }
            }
        }

        /**
         * The break stops at the first zone containing the point, so one touch flips at most one
         * edge, and a point inside no zone flips nothing.
         */
        private void findTouchRegion(float x, float y) {
            for (DiamondArea area : diamondAreas) {
                if (area.getRegion().contains((int) x, (int) y)) {
                    area.setShowLine(!area.isShowLine());
                    break;
                }
            }
        }

        /**
         * Declares a win only when every cell's live count equals its target, hidden cells
         * included, and returns at the first mismatch. On a win the view is disabled, so taps stop
         * until Play again calls init with the current level.
         */
        void verifyWin() {
            for (Block[] row : blocks) {
                for (Block block : row) {
                    if (block.getNumber() != block.getOriginalNumber()) {
                        return;
                    }
                }
            }
            Log.d(TAG, "WIN  !!!!");
            setEnabled(false);
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.txt_win)
                    .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GameView.this.init(level[currentLevelIndex]);
                        }
                    })
                    .create()
                    .show();
        }

        /**
         * Renders a brand-new puzzle, not the one on screen, into a bitmap the size of the view,
         * with the same padding offset, rim and dots but no edges. Fresh blocks have a live count
         * of 0, so visible cells whose target is 0 come out gray and every other visible digit
         * black. It uses the board, paints and picture from the last init.
         */
        public Bitmap getBoardBitmap() {
            Block[][] blocks = createBlocks();
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawRect(board, lineStrokePaint);
            canvas.drawPicture(backgroundPicture);

            for (Block[] row : blocks) {
                for (Block block : row) {
                    if (!block.isHideNumber()) {
                        if (block.getNumber() == block.getOriginalNumber()) {
                            canvas.drawText(String.valueOf(block.getOriginalNumber()),
                                    block.getRect().centerX(),
                                    PaintUtils.getBaselineY(block.getRect(), numberTextPaint),
                                    correctNumberTextPaint);
                        } else if (block.getNumber() > block.getOriginalNumber()) {
                            canvas.drawText(String.valueOf(block.getOriginalNumber()),
                                    block.getRect().centerX(),
                                    PaintUtils.getBaselineY(block.getRect(), numberTextPaint),
                                    largeNumberTextPaint);
                        } else {
                            canvas.drawText(String.valueOf(block.getOriginalNumber()),
                                    block.getRect().centerX(),
                                    PaintUtils.getBaselineY(block.getRect(), numberTextPaint),
                                    numberTextPaint);
                        }
                    }
                }
            }

            canvas.restore();
            return bitmap;
        }

    }

    /**
     * One edge between neighbouring dots: the diamond hit zone around it, the corner points used
     * to draw it, whether the player has toggled it on, and the one or two cells it borders.
     */
    class DiamondArea {
        /**
         * TYPE_HORIZONTAL edges are drawn from leftPoint to rightPoint, and TYPE_VERTICAL edges
         * from topPoint to bottomPoint.
         */
        public static final int TYPE_HORIZONTAL = 0, TYPE_VERTICAL = 1;
        Path path;
        Region region;
        int lineType;
        PointF leftPoint, topPoint, rightPoint, bottomPoint;
        /**
         * Starts off; findTouchRegion flips it and refreshNumbers counts it.
         */
        boolean showLine = false;
        /**
         * GameView.init fills this list with the cells this edge counts toward.
         */
        List<Block> blocks = new ArrayList<>();

        public DiamondArea() {
        }

        public boolean isShowLine() {
            return showLine;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }

        public PointF getLeftPoint() {
            return leftPoint;
        }

        public void setLeftPoint(PointF leftPoint) {
            this.leftPoint = leftPoint;
        }

        public PointF getTopPoint() {
            return topPoint;
        }

        public void setTopPoint(PointF topPoint) {
            this.topPoint = topPoint;
        }

        public PointF getRightPoint() {
            return rightPoint;
        }

        public void setRightPoint(PointF rightPoint) {
            this.rightPoint = rightPoint;
        }

        public PointF getBottomPoint() {
            return bottomPoint;
        }

        public void setBottomPoint(PointF bottomPoint) {
            this.bottomPoint = bottomPoint;
        }

        public int getLineType() {
            return lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        public List<Block> getBlocks() {
            return blocks;
        }

        public void setBlocks(List<Block> blocks) {
            this.blocks = blocks;
        }
    }

    /**
     * One numbered cell: its target count, live count, drawing rectangle, hidden flag, and links
     * to its four edges.
     */
    class Block {
        DiamondArea leftDiamondArea, topDiamondArea, rightDiamondArea, bottomDiamondArea;
        /**
         * The target from the maze: how many of the cell's sides lie on the outline of the marked
         * set, from 0 to 4.
         */
        int originalNumber;
        /**
         * The live count of the cell's edges toggled on, rebuilt by refreshNumbers after each
         * lift.
         */
        int number;
        RectF rect;
        /**
         * A hidden cell shows no digit but must still match for verifyWin.
         */
        boolean hideNumber;

        public boolean isHideNumber() {
            return hideNumber;
        }

        public void setHideNumber(boolean hideNumber) {
            this.hideNumber = hideNumber;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getOriginalNumber() {
            return originalNumber;
        }

        public void setOriginalNumber(int originalNumber) {
            this.originalNumber = originalNumber;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public DiamondArea getLeftDiamondArea() {
            return leftDiamondArea;
        }

        public void setLeftDiamondArea(DiamondArea leftDiamondArea) {
            this.leftDiamondArea = leftDiamondArea;
        }

        public DiamondArea getTopDiamondArea() {
            return topDiamondArea;
        }

        public void setTopDiamondArea(DiamondArea topDiamondArea) {
            this.topDiamondArea = topDiamondArea;
        }

        public DiamondArea getRightDiamondArea() {
            return rightDiamondArea;
        }

        public void setRightDiamondArea(DiamondArea rightDiamondArea) {
            this.rightDiamondArea = rightDiamondArea;
        }

        public DiamondArea getBottomDiamondArea() {
            return bottomDiamondArea;
        }

        public void setBottomDiamondArea(DiamondArea bottomDiamondArea) {
            this.bottomDiamondArea = bottomDiamondArea;
        }

    }

    /**
     * Clamps value into the inclusive range min to max, testing min first; the area checks use it
     * to shrink their search block at the grid edges.
     */
    private int constrain(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
