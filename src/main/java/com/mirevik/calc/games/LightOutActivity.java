/*
 * A lights-out style puzzle screen: a 5x5 board is drawn by an inner custom view, and tapping a
 * cell flips it and its orthogonal neighbours. The goal is to reproduce one of twelve target
 * patterns, which is also rendered as a small bitmap in an ImageView. onCreate builds the levels,
 * adds the board with a square constraint, and posts the first init so the board is measured
 * before cell sizes are computed. Each touch release flips cells and then compares every cell's
 * state with its target; a match shows a banner, and the next tap opens the level picker, which
 * re-initialises the board and the pattern image.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class LightOutActivity extends AdActivity {
    /**
     * Log tag used when the id of a pressed cell is logged in onTouchEvent.
     */
    private final static String TAG = "AdditionFillingActivity";
    private String title;

    private GameView gameView;
    /**
     * Pixel sizes read from dimension resources in onCreate; dp16 pads the board and spaces it
     * below the top bar, and dp4 offsets the shadow copy of the win text.
     */
    private int dp16, dp8, dp4;

    /**
     * A numbered target pattern: positions lists the cell ids (count * row + column) that must be
     * lit to win, and every id not listed must be off.
     */
    class Level {
        private int id;
        private int[] positions;

        public Level(int id, int[] positions) {
            this.id = id;
            this.positions = positions;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int[] getPositions() {
            return positions;
        }

        public void setPositions(int[] positions) {
            this.positions = positions;
        }
    }

    /**
     * Twelve fixed slots filled in onCreate; currentLevel is an index into this array, so index 0
     * holds the level whose id is 1.
     */
    private Level[] levels = new Level[12];
    private int currentLevel = 0;

    /**
     * One board square: type is its current light state, answerType is the state the level
     * requires, and rect is in content coordinates before padding is added. The constants are 0
     * and 1 so that 1 - type toggles between them.
     */
    class Cell {
        public static final int LIGHT_OFF = 0;
        public static final int LIGHT_ON = 1;

        private int id;
        private RectF rect;
        private int type = LIGHT_OFF;
        private int answerType;

        public int getAnswerType() {
            return answerType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_light_out);
        // The toolbar title comes from the launching intent's "name" extra, with a fixed fallback
        // when it is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Addition Filling";
        }
        setToolbarTitle(title);
        final TextView tip = findViewById(R.id.tv_tip);

        // iv must be assigned here because the runnable posted at the end of onCreate uses it.
        iv = findViewById(R.id.iv);

        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);

        // The board is created in code and given a resource id so the ConstraintSet below can
        // constrain it.
        gameView = new GameView(this);
        LinearLayout layout = findViewById(R.id.controls);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);

        // Square game board below the top bar, stretched between the parent's start and end
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.layout_top, ConstraintSet.BOTTOM, dp16);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // A size of 0 means match constraints, so with ratio "1" the width spans start to end of
        // the parent and the height equals that width.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(constraintLayout);

        // Positions are row-major cell ids; level 1 lights every even id, which forms a
        // checkerboard with all four corners lit.
        levels[0] = new Level(1, new int[]{
                0, 2, 4, 6, 8,
                10, 12, 14, 16, 18,
                20, 22, 24
        });
        levels[1] = new Level(2, new int[]{2, 7, 12, 17, 22});
        levels[2] = new Level(3, new int[]{0, 1, 4, 9, 15, 20, 23, 24});
        levels[3] = new Level(4, new int[]{0, 4, 20, 24});
        levels[4] = new Level(5, new int[]{2, 12, 22});
        levels[5] = new Level(6, new int[]{12});
        levels[6] = new Level(7, new int[]{1, 9, 12, 15, 23});
        levels[7] = new Level(8, new int[]{6, 7, 8, 11, 12, 13, 16, 17, 18});
        levels[8] = new Level(9, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24});
        levels[9] = new Level(10, new int[]{0, 2, 4, 10, 12, 14, 20, 22, 24});
        levels[10] = new Level(11, new int[]{0, 6, 12, 18, 24});
        levels[11] = new Level(12, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24});

        // Posting waits until the view has been laid out, because init reads getWidth and
        // getHeight; before layout both are 0 and every cell rect would be empty. init must run
        // before createPattern, since createPattern draws with the fill paints that init creates.
        gameView.post(() -> {
            gameView.init(levels[currentLevel]);
            iv.setImageBitmap(gameView.createPattern(levels[currentLevel]));
        });
    }


    class GameView extends View {
        /**
         * All paints are created in init, not in the constructor, so they exist only after the
         * first init call.
         */
        private Paint onPaint, offPaint, cellLinePaint, cellLineHighLightPaint, frameStrokePaint, winFillPaint;
        private TextPaint winTextPaint;
        private float winBaseline;

        private RectF rectWin;

        private Level level;
        /**
         * Indexed [row][column], which matches the id formula count * row + column.
         */
        Cell[][] cells = new Cell[5][5];

        /**
         * Keeps onDraw from touching cells and paints before init has built them.
         */
        private boolean initialization = false;

        /**
         * Holds the cell pressed on ACTION_DOWN until ACTION_UP applies the toggle; it is also
         * outlined while pressed.
         */
        Cell currentCell;

        private boolean showWin = false;

        public GameView(Context context) {
            super(context);
        }

        private int count = 5;

        /**
         * Rebuilds all 25 cells switched off, with target states taken from the level. Cell size
         * comes from the padded content width: a 1000 px view with 16 px padding on each side
         * gives 968 / 5 = 193.6 px per cell.
         */
        public void init(Level level) {
            showWin = false;
            this.level = level;
            currentCell = null;
            final float cellSize = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f / count;
            onPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            offPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_blue));
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellLineHighLightPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_red), getResources().getDimensionPixelOffset(R.dimen.dp4));
            frameStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));

            // A full-width horizontal band a quarter of the view height, centred vertically: with
            // a height of 1000 the top is (1000 - 250) / 2 = 375 and the bottom is 625.
            rectWin = new RectF(0, (getHeight() - getHeight() * 0.25f) / 2, getWidth(), (getHeight() - getHeight() * 0.25f) / 2 + getHeight() * 0.25f);
            winFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));
            // The win text is 10% of the view height, with its baseline computed once to centre it
            // in rectWin.
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, getHeight() * 0.1f);
            winBaseline = PaintUtils.getBaselineY(rectWin, winTextPaint);
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    cells[i][j] = new Cell();
                    cells[i][j].setId(count * i + j);
                    cells[i][j].setType(Cell.LIGHT_OFF);
                    if (inArrays(level.positions, count * i + j)) {
                        cells[i][j].setAnswerType(Cell.LIGHT_ON);
                    } else {
                        cells[i][j].setAnswerType(Cell.LIGHT_OFF);
                    }
                    // Rects start at 0,0 of the content area; onDraw translates by the padding and
                    // touch coordinates subtract it, so both agree.
                    cells[i][j].setRect(new RectF(j * cellSize, i * cellSize, (j + 1) * cellSize, (i + 1) * cellSize));
                }
            }
            initialization = true;
            invalidate();
        }

        /**
         * Linear scan; it returns true on the first match and false for an empty array.
         */
        private boolean inArrays(int[] arrays, int number) {
            for (int i : arrays) {
                if (i == number) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Renders the level's target as a 200x200 RGB_565 bitmap with 200 / 5 = 40 px cells and 2
         * px grid lines. It builds a local cell grid, so the live board state is left untouched.
         */
        private Bitmap createPattern(Level level) {
            final Paint cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), 2);
            final Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
            int size = 200 / count;
            Cell[][] cells = new Cell[count][count];
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    cells[i][j] = new Cell();
                    cells[i][j].setId(count * i + j);
                    if (inArrays(level.getPositions(), count * i + j)) {
                        cells[i][j].setType(Cell.LIGHT_ON);
                    } else {
                        cells[i][j].setType(Cell.LIGHT_OFF);
                    }
                    cells[i][j].setRect(new RectF(j * size, i * size, (j + 1) * size, (i + 1) * size));
                }
            }
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    canvas.drawRect(cells[i][j].getRect(), cells[i][j].getType() == Cell.LIGHT_OFF ? offPaint : onPaint);
                    canvas.drawRect(cells[i][j].getRect(), cellLinePaint);
                }
            }
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Until init has run, nothing is drawn.
            if (initialization) {
                canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop());

                for (int i = 0; i < count; i++) {
                    for (int j = 0; j < count; j++) {
                        canvas.drawRect(cells[i][j].getRect(), cells[i][j].getType() == Cell.LIGHT_OFF ? offPaint : onPaint);
                        canvas.drawRect(cells[i][j].getRect(), cellLinePaint);
                    }
                }
                // The highlight is drawn after every cell, so its outline lies on top of the
                // neighbouring grid lines.
                if (currentCell != null) {
                    canvas.drawRect(currentCell.getRect(), cellLineHighLightPaint);
                }
                canvas.restore();
                // The banner is drawn after restore, so it uses whole-view coordinates rather than
                // padded ones. The text is drawn twice: first in dark grey shifted by dp4 as a
                // shadow, then in yellow on top. Each draw sets the colour, so the red colour set
                // in init is never shown.
                if (showWin) {
                    canvas.drawRect(rectWin, winFillPaint);
                    canvas.save();

                    canvas.translate(dp4, dp4);
                    winTextPaint.setColor(Color.DKGRAY);
                    canvas.drawText(getString(R.string.txt_win), rectWin.centerX(), winBaseline, winTextPaint);
                    canvas.restore();
                    winTextPaint.setColor(Color.YELLOW);
                    canvas.drawText(getString(R.string.txt_win), rectWin.centerX(), winBaseline, winTextPaint);
                }
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Once the board is won, taps no longer flip cells; lifting the finger opens the level
            // dialog instead.
            if (showWin) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showLevelDialog();
                        break;
                }
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Padding is subtracted so the point matches the cell rects; a touch in the
                    // padding finds no cell and returns null.
                    currentCell = findCell(event.getX() - getPaddingLeft(), event.getY() - getPaddingTop());
                    if (currentCell != null) {
                        Log.d(TAG, currentCell.getId() + "");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 1 - type flips 0 and 1. The neighbours are flipped first, then the cell
                    // itself, and each cell is flipped exactly once because the neighbour list
                    // never includes the tapped cell. Tapping id 0 flips ids 0, 1 and 5.
                    if (currentCell != null) {
                        List<Cell> neighbors = findNeighbors(currentCell);
                        for (Cell cell : neighbors) {
                            cell.setType(1 - cell.getType());
                        }
                        currentCell.setType(1 - currentCell.getType());
                    }
                    // The win check runs on every release, even when the press started outside any
                    // cell.
                    showWin = isWin();

                    currentCell = null;
                    performClick();
                    break;
            }
            invalidate();
            return true;
        }

        private Cell findCell(float x, float y) {
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    if (cells[i][j].getRect().contains(x, y)) {
                        return cells[i][j];
                    }
                }
            }
            return null;
        }

        /**
         * Returns up to four orthogonal neighbours and drops any that fall off the board, so a
         * corner has 2, an edge cell 3 and an interior cell 4. A null cell gives an empty list.
         */
        private List<Cell> findNeighbors(Cell cell) {
            List<Cell> neighbors = new ArrayList<>();
            if (cell != null) {
                // Ids are assigned as count * row + column, so with count 5, id 13 is row 2,
                // column 3.
                int x = cell.getId() % count;
                int y = cell.getId() / count;

                if (y > 0) {
                    neighbors.add(cells[y - 1][x]);
                }
                if (y < count - 1) {
                    neighbors.add(cells[y + 1][x]);
                }
                if (x > 0) {
                    neighbors.add(cells[y][x - 1]);
                }
                if (x < count - 1) {
                    neighbors.add(cells[y][x + 1]);
                }
            }
            return neighbors;
        }

        /**
         * The break leaves only the inner loop; the outer loop keeps scanning, but winState stays
         * false once any cell differs from its target.
         */
        private boolean isWin() {
            boolean winState = true;
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    if (cells[i][j].getType() != cells[i][j].getAnswerType()) {
                        winState = false;
                        break;
                    }
                }
            }
            return winState;
        }

        /**
         * Switches every light off and hides the banner, but keeps the current level and its
         * target states.
         */
        public void reset() {
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    cells[i][j].setType(Cell.LIGHT_OFF);
                }
            }
            showWin = false;
            invalidate();
        }
    }

    /**
     * Shows the target pattern of the current level, refreshed whenever a level is initialised.
     */
    private ImageView iv;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After finishing, the slide-right animation pair replaces the default exit transition.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_multiplicative_filling, menu);
        // The print item is hidden, and its branch in onOptionsItemSelected does nothing.
        MenuItem item = menu.findItem(R.id.action_print);
        item.setVisible(false);
        return true;
    }

    /**
     * Lists the level ids as labels "1" to "12" with the current index preselected. Choosing one
     * updates currentLevel, re-initialises the board and the pattern image, and then closes the
     * dialog.
     */
    private void showLevelDialog() {
        String[] names = new String[levels.length];
        for (int i = 0; i < levels.length; i++) {
            names[i] = MessageFormat.format("{0}", levels[i].getId());
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.type_dialog_title)
                .setSingleChoiceItems(names, currentLevel, (dialog1, which) -> {
                    currentLevel = which;
                    gameView.init(levels[which]);
                    iv.setImageBitmap(gameView.createPattern(levels[currentLevel]));
                    dialog1.dismiss();
                }).create();
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_reset:
                // Reset clears the lights but stays on the same level; choosing another level goes
                // through the dialog instead.
                gameView.reset();
                break;
            case R.id.action_print:
                break;
            case R.id.action_level:
                showLevelDialog();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
