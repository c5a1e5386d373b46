/*
 * Runs a 9x9 sudoku whose nine regions are irregular shapes read from blockStringArray, and can
 * print a page of six such puzzles. onCreate wires the digit, clear, mark and check buttons to the
 * nested GameView and posts GameView.init followed by genNewBoardData. A GenTask then picks a
 * layout with getPuzzle off the UI thread, builds the Cell grid and starts the cover animation.
 * From then on, touches select a cell, and button presses change the selected cell and trigger the
 * win or duplicate checks. init must run before any puzzle is built or startNew is called, because
 * the cell geometry, paints and cover canvas are created there.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShuduBlock9Activity extends AdActivity {
    private static final String PREF_PUZZLE = "puzzle";
    /**
     * Serves as both the board's side length and the number of digit buttons; perCellLength and
     * every grid loop divide or count by it.
     */
    private static final int CELL_COUNT = 9;
    /**
     * getPuzzle switches on these three codes to choose generator settings; any other value falls
     * back to the medium settings.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private static final int CONTINUE = -1;
    private static final String TAG = "ShuduBlock9Activity";
    /**
     * Each entry is one region layout: nine comma-separated rows of nine digits, where each digit
     * names the region (1-9) of that cell. For example, the first entry's row "122223344" puts
     * column 0 in region 1, columns 1-4 in region 2, 5-6 in region 3 and 7-8 in region 4. Digits
     * must be 1-9 because region minus one indexes blockPath, and each digit must occur exactly
     * nine times because isWin copies a region into a nine-slot array.
     */
    String[] blockStringArray = {
        "122223344,112223444,111253444,661253347,661553337,661555777,666859997,888859997,888899977",
        "111233333,112222333,411225366,441255556,441255766,448885766,488885776,488777776,999999999",
        "111222233,111422335,114422335,166427335,664447735,666477885,699477785,699987885,999988855",
        "111233334,122225334,112225534,611727534,617777534,667787544,668885554,666888884,999999999",
        "111122233,411152223,441155233,445552233,445566637,845966637,849996777,888996677,888899977",
        "111222223,111222233,415555533,415656553,414666333,444666777,484886777,888897779,889999999",
        "111222333,111122223,444112533,446662533,446666537,489665557,489999577,888999557,888897777",
        "111222233,112244333,112243355,116243355,776644445,766648855,776688885,779688895,779999999",
        "111122333,114123333,114422235,664422235,664445555,666477885,966777855,997777888,999999888",
        "111122233,112222333,114422533,614445553,644475553,666477558,677777888,666997888,999999988",
        "111222333,111122333,114422223,544444663,554477663,555776668,955777668,959778888,999999888",
        "112233334,111222334,155523344,155523444,155226644,175666889,776668889,777688889,777999999",
        "111112333,111222233,144222233,444455533,664445555,667755788,667777788,966679988,999999888",
        "112223344,111233344,155223334,115223664,155726644,855776664,855776969,888777999,888879999"
    };
    /**
     * Shown in the toolbar and printed as the page header by genPrintPage.
     */
    String title;
    /**
     * Slot i holds the button for digit i+1, matching the NumberClick built for it in onCreate.
     */
    Button[] btns = new Button[CELL_COUNT];
    GameView gameView;
    private Button btnClear, btnMark, btnCheck;
    /**
     * Kept so onBackPressed can cancel a print that is still rendering.
     */
    private PrintTask printTask;
    /**
     * Overlay shown while PrintTask renders the print page.
     */
    private ViewGroup viewWait;

    /**
     * Concatenates the values in order, so {1,0,3} becomes "103"; it round-trips with
     * fromPuzzleString only while every value is a single digit 0-9.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * Converts each character by subtracting '0', so "103" gives {1,0,3}; there is no validation,
     * and a non-digit character yields a value outside 0-9.
     */
    protected static int[] fromPuzzleString(String str) {
        int[] puz = new int[str.length()];
        for (int i = 0; i < puz.length; i++) {
            puz[i] = str.charAt(i) - '0';
        }
        return puz;
    }

    /**
     * Ends with all nine digit buttons plus clear, mark and check set the same way; setCellNumber
     * disables them after a win and startNew enables them again.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button button : btns) {
            button.setEnabled(enable);
            btnClear.setEnabled(enable);
            btnMark.setEnabled(enable);
            btnCheck.setEnabled(enable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_level:
                showLevelDialog();
                return true;

            case R.id.action_reset:
                // Asks for confirmation first, because GameView.reset rebuilds every cell from the
                // stored puzzle and so drops all user entries and marks.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                gameView.reset();
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
                return true;

            case R.id.action_print:
                // PrintTask renders in the background and later opens PrintTemplateActivity by
                // itself, while this handler continues into the intro case.
                printTask = new PrintTask(this);
                printTask.execute();
                // falls through to the intro page
            case R.id.action_intro:
                // IntroActivity receives the raw resource to show through the "introRawId" extra.
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_b_9);

        // The caller may pass a display name in the "name" extra; without it a fixed English title
        // is used.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);

        for (int i = 0; i < CELL_COUNT; i++) {
            // Resolves btn1 through btn9 by name at run time; getIdentifier returns 0 when such an
            // id is missing, so the layout must define all nine.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }

        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        btnCheck = findViewById(R.id.btnCheck);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.clearCellNumber();
            }
        });

        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setMark();
            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.checkDuplicates();
            }
        });

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // GameView is built in code rather than in XML, so it needs an explicit id before
        // ConstraintSet can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);

        constraintLayout.addView(gameView, 1);

        int iPad = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(iPad, iPad, iPad, iPad);

        // Fits the view between the app bar and the button row with zero width and height (match
        // constraints) and a 1:1 ratio, so init always sees a square view.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(constraintLayout);

        // Starts hidden and is brought in front of the board so that, when PrintTask shows it, it
        // covers the game.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Posting defers the calls until after layout, when getWidth and getHeight are real; init
        // must precede genNewBoardData because convertToCells reads perCellLength and the paints
        // that init creates.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    /**
     * The chosen level is stored first, because startNew regenerates using the stored difficult
     * field.
     */
    private void showLevelDialog() {
        new LevelDialogFragment(getResources().getStringArray(R.array.difficulty), new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int difficult) {
                gameView.setDifficult(difficult);
                gameView.startNew();
            }
        }).show(getSupportFragmentManager(), "missiles");
    }

    /**
     * The digit buttons stay disabled after a win until startNew or reset runs, so dismissing with
     * cancel leaves the board read-only.
     */
    private void showWinDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        gameView.startNew();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showLevelDialog();
                        dialogInterface.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Binds one fixed digit to a button so that a single listener class can serve all nine
     * buttons.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View view) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * Draws the board and owns all game state: the cells, the current selection, the region layout
     * and the cover animation shown while a puzzle is generated.
     */
    class GameView extends View {
        private static final int LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3;
        /**
         * Last generated puzzle as 81 row-major values with 0 for blanks; reset rebuilds cells
         * from it.
         */
        public int[] puzzle;
        /**
         * Region digit for each [row][col] of the current layout, filled by getPuzzle and read by
         * convertToCells.
         */
        int[][] blockArray = new int[CELL_COUNT][CELL_COUNT];
        /**
         * Slot k holds the border segments of region k+1, rebuilt by getPuzzle for each layout.
         */
        Path[] blockPath = new Path[9];
        /**
         * Maps each region digit to its cells as Points with x = column and y = row, in row-major
         * order; isWin, checkDuplicates and the touch highlight all read it.
         */
        Map<Integer, List<Point>> map;
        /**
         * Stays false while GenTask works; onDraw then paints only the cover, which also keeps it
         * from touching cells before they exist.
         */
        private boolean initialled = false;
        private Cell[][] cells;
        private Cell selectedCell;
        private int difficult;
        RectF rectOutline;
        Paint outLinePaint;
        Paint cellBigLinePaint;
        Paint cellSmallLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint duplicateCellFillPaint;
        private Paint hightlightRelatedCellFillPaint;
        private List<Cell> hightlightRelatedCells = new ArrayList<>();
        /**
         * Side of one cell in pixels; it sets every cell rect, text size and path coordinate.
         */
        private float perCellLength;
        /**
         * Draws into completeBitmap, the cover image that swings away when a new puzzle appears.
         */
        private Canvas canvas;
        ValueAnimator completeAnimator;
        private float angle = 0f;
        private Bitmap completeBitmap;
        private Paint coverPaint;
        private Rect coverRect;
        private int coverColor;


        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        public void init() {
            // Uses the smaller side minus padding so nine cells always fit. For example, a
            // 1000x1000 view with 48 px of padding per side gives (1000 - 96) / 9 ≈ 100.4 px per
            // cell.
            if ((getWidth() * 1.0f / getHeight()) >= 1.0f) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / CELL_COUNT;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / CELL_COUNT;
            }

            float hor = getResources().getDimension(R.dimen.dp8);
            // Outline rectangle inset by 8dp from the view edges; it is drawn before the canvas is
            // translated into the padded grid.
            rectOutline = new RectF(hor, hor, getWidth() - hor, getHeight() - hor);

            coverColor = ContextCompat.getColor(getContext(), R.color.green0);
            // Same size as the padded grid area, so the pre-game cover fills exactly where the
            // board will be.
            coverRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingBottom() - getPaddingTop());
            coverPaint = PaintUtils.createFillPaint(coverColor);
            // Redraws now so the green cover appears at once, while initialled is still false.
            postInvalidate();

            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp2));
            // Given numbers use 60% of the cell height; candidate marks below use 27%, so three
            // fit across a cell.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);

            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);

            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            // Created as a stroke paint, so duplicate cells get a red outline rather than a filled
            // background.
            duplicateCellFillPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(R.dimen.dp2));

            // Cover image sized to the grid area and first filled with the cover green; startNew
            // later repaints it with the finished board before the next puzzle is generated.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            canvas.drawColor(coverColor);

            // getAnimatedFraction returns the interpolated value, so with AnticipateInterpolator
            // the angle first dips slightly below 0 before swinging up to 90 degrees over 800 ms.
            completeAnimator = ValueAnimator.ofFloat(0, 1);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                angle = animation.getAnimatedFraction() * 90;
                postInvalidate();
            });
        }

        /**
         * Builds a new random puzzle at the current difficulty and draws only its given numbers,
         * grid and region borders, at on-screen cell size. Its layout goes into local copies, so
         * the live blockArray, map and blockPath, which the live board's drawing, win check and
         * duplicate check read, are left as they are. It is called from PrintTask's background
         * thread.
         */
        protected Bitmap getBitmap() {
            Path[] printPath = new Path[9];
            Cell[][] cell = convertToCells(getPuzzle(difficult, new int[CELL_COUNT][CELL_COUNT], new HashMap<>(), printPath));
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cell[i][j].number != 0) {
                        canvas.drawText(String.valueOf(cell[i][j].number), cell[i][j].rect.centerX(), cell[i][j].baseline, cellNumberPaint);
                    }
                }
            }

            // 劃小格線
            for (int index = 0; index < CELL_COUNT + 1; index++) {
                canvas.drawLine(index * perCellLength, 0, index * perCellLength, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0, index * perCellLength, perCellLength * CELL_COUNT, index * perCellLength, cellSmallLinePaint);
            }

            // 劃區塊粗線
            for (Path path : printPath) {
                canvas.drawPath(path, cellBigLinePaint);
            }

            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before the first puzzle exists, and during each regeneration, only the cover is
            // painted, and nothing reads cells.
            if (!initialled) {
                if (coverRect != null) {
                    canvas.save();
                    canvas.translate(getPaddingStart(), getPaddingTop());
                    canvas.drawRect(coverRect, coverPaint);
                    canvas.restore();
                }
                return;
            }

            // The drawing order sets the layering: background and outline, then (in grid
            // coordinates) highlights, selection, numbers, thin lines, region borders, duplicate
            // outlines, and finally the cover, which sits on top.
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            // 標示相關聯的儲存格
            for (Cell cell : hightlightRelatedCells) {
                canvas.drawRect(cell.rect, hightlightRelatedCellFillPaint);
            }

            // 標示選取的儲存格
            if (selectedCell != null) {
                canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
            }

            // 劃數字
            float oneThird = perCellLength / 3;
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    // 劃使用者編輯的數字
                    if (cells[i][j].editor) {
                        // 劃標示的數
                        if (cells[i][j].mark) {
                            // A short diagonal across the top-left corner shows that the cell is
                            // in mark mode.
                            canvas.drawLine(cells[i][j].rect.left + cells[i][j].rect.width() * 0.25f, cells[i][j].rect.top,
                                    cells[i][j].rect.left, cells[i][j].rect.top + cells[i][j].rect.height() * 0.25f, cellSmallLinePaint);
                            int[] markNumbers = cells[i][j].markNumbers;
                            for (int index = 0; index < 3; index++) {
                                for (int index2 = 0; index2 < 3; index2++) {
                                    int markNumber = markNumbers[index * 3 + index2];
                                    if (markNumber != 0) {
                                        // The candidate equal to the cell's entered number is
                                        // drawn with the darker corner paint so it stands out.
                                        if (markNumber == cells[i][j].number) {
                                            canvas.drawText(String.valueOf(markNumber), cells[i][j].rect.left + (index2 + 0.5f) * oneThird, cells[i][j].markBaselines[index], cellCornerNumberPaint);
                                        } else {
                                            canvas.drawText(String.valueOf(markNumber), cells[i][j].rect.left + (index2 + 0.5f) * oneThird, cells[i][j].markBaselines[index], cellCornerSmallNumberPaint);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (cells[i][j].number != 0) {
                                canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                            }
                        }
                    } else {
                        // 劃遊戲內建的數字
                        if (cells[i][j].number != 0) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            // 劃小格線
            for (int index = 0; index < CELL_COUNT + 1; index++) {
                canvas.drawLine(index * perCellLength, 0, index * perCellLength, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0, index * perCellLength, perCellLength * CELL_COUNT, index * perCellLength, cellSmallLinePaint);
            }

            // 劃區塊粗線
            for (Path path : blockPath) {
                canvas.drawPath(path, cellBigLinePaint);
            }

            // 標出錯誤的數字
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].duplicate) {
                        canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                    }
                }
            }

            // The cover is drawn only while the animator runs and is rotated about a bottom-left
            // pivot, so it swings off the board; once the animation ends it is no longer drawn.
            if (completeAnimator.isStarted() && completeBitmap != null) {
                canvas.save();
                canvas.rotate(angle, 0, this.getHeight());
                canvas.drawBitmap(completeBitmap, 0, 0, null);
                canvas.restore();
            }

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true for every event keeps the view receiving ACTION_UP after ACTION_DOWN.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 使用者點下螢幕
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        getAllRelatedCells(false);
                    }

                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // 按下後彈回
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                    break;
            }

            return true;
        }

        /**
         * Fills hightlightRelatedCells with the selected cell's region, plus its row and column
         * when showRowColumn is true; it needs a non-null selectedCell and a built map. The region
         * part includes the selected cell itself.
         */
        private void getAllRelatedCells(boolean showRowColumn) {
            hightlightRelatedCells.clear();
            if (showRowColumn) {
                // 所在行
                // 往上
                for (int index = selectedCell.indexY - 1; index >= 0; index--) {
                    hightlightRelatedCells.add(cells[index][selectedCell.indexX]);
                }
                // 往下
                for (int index = selectedCell.indexY; ++index < CELL_COUNT; ) {
                    hightlightRelatedCells.add(cells[index][selectedCell.indexX]);
                }

                // 所在列 // 往左
                for (int index = selectedCell.indexX - 1; index >= 0; index--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][index]);
                }
                // 往右
                for (int index = selectedCell.indexX; ++index < CELL_COUNT; ) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][index]);
                }
            }

            // 所在區
            List<Point> blockPoints = map.get(selectedCell.blockIndex);
            for (Point point : blockPoints) {
                hightlightRelatedCells.add(cells[point.y][point.x]);
            }
        }

        /**
         * Only editable cells can be selected; given cells ignore touches. RectF.contains includes
         * the left and top edges and excludes the right and bottom, so a touch on a shared edge
         * selects exactly one cell. Any touch also clears the duplicate outlines.
         */
        private boolean findToucheCell(int touchX, int touchY) {
            if (cells == null) {
                return false;
            }
            clearDuplicateState();

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].rect.contains(touchX, touchY) && cells[i][j].editor) {
                        selectedCell = cells[i][j];
                        return true;
                    }
                }
            }

            return false;
        }


        /**
         * Each call needs a new GenTask because an AsyncTask instance can run only once.
         */
        public void genNewBoardData(int difficult) {
            GenTask task = new GenTask();
            task.execute(difficult);
        }

        /**
         * Rebuilds fresh Cell objects from the stored puzzle, which discards all entered numbers
         * and marks.
         */
        private void reset() {
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * In mark mode the digit toggles a candidate; otherwise it replaces the cell's number.
         * Only when all 81 cells hold plain numbers is the board judged: a winning board locks the
         * buttons and shows the win dialog, and any other full board gets its conflicts outlined.
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();

            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.number = number;
                    if (isFillInAll()) {
                        if (isWin()) {
                            setBtnsEnable(false);
                            showWinDialog();
                        } else {
                            checkDuplicates();
                        }
                    }
                }
                postInvalidate();
            }
        }

        /**
         * Mark mode clears only the candidates and leaves the number; normal mode empties the
         * number.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    selectedCell.clearMarkNumbers();
                } else {
                    selectedCell.number = 0;
                }
                postInvalidate();
            }
        }

        protected void clearDuplicateState() {
            if (cells == null) {
                return;
            }
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].duplicate = false;
                }
            }
        }

        /**
         * A cell still in mark mode counts as unfilled even if it has a number, so a win cannot be
         * reached while any cell shows candidates.
         */
        private boolean isFillInAll() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Collects each of the nine rows, nine columns and nine regions into a nine-slot array and
         * passes it to MathUtils.allDistinct; the first group rejected ends the check with false. A
         * region with more than nine points would overflow its array.
         */
        protected boolean isWin() {
            // 橫
            for (int row = 0; row < CELL_COUNT; row++) {
                int[] rowArray = new int[CELL_COUNT];
                for (int col = 0; col < CELL_COUNT; col++) {
                    rowArray[col] = cells[row][col].number;
                }
                if (!MathUtils.allDistinct(rowArray)) {
                    return false;
                }
            }

            // 豎
            for (int col = 0; col < CELL_COUNT; col++) {
                int[] colArray = new int[CELL_COUNT];
                for (int row = 0; row < CELL_COUNT; row++) {
                    colArray[row] = cells[row][col].number;
                }
                if (!MathUtils.allDistinct(colArray)) {
                    return false;
                }
            }

            // 區
            for (int blockIndex : map.keySet()) {
                List<Point> points = map.get(blockIndex);
                int[] blockArray = new int[CELL_COUNT];
                for (int i = 0; i < points.size(); i++) {
                    Point p = points.get(i);
                    blockArray[i] = cells[p.y][p.x].number;
                }
                if (!MathUtils.allDistinct(blockArray)) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Index i maps to row i / 9 and column i % 9, so i = 40 is the center cell (4,4). Zero
         * entries become the editable cells. The region number comes from blockArray, so getPuzzle
         * must have filled it for the same layout first.
         */
        private Cell[][] convertToCells(int puz[]) {
            float cell3Length = perCellLength / 3;
            Cell[][] puzCells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < puz.length; i++) {
                int col = i % CELL_COUNT;
                int row = i / CELL_COUNT;

                puzCells[row][col] = new Cell();
                puzCells[row][col].indexX = col;
                puzCells[row][col].indexY = row;
                puzCells[row][col].number = puz[i];
                puzCells[row][col].editor = puz[i] == 0 ? true : false;
                puzCells[row][col].mark = false;
                puzCells[row][col].clearMarkNumbers();
                puzCells[row][col].rect = new RectF(puzCells[row][col].indexX * perCellLength, puzCells[row][col].indexY * perCellLength,
                        (puzCells[row][col].indexX + 1) * perCellLength,
                        (puzCells[row][col].indexY + 1) * perCellLength);
                // Centers text vertically by placing the baseline halfway between the cell's top
                // and bottom, corrected by the font's top and bottom metrics.
                puzCells[row][col].baseline = (puzCells[row][col].rect.top + puzCells[row][col].rect.bottom
                        - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2f;
                puzCells[row][col].duplicate = false;
                // The first candidate row is centered in the top third of the cell; the loop below
                // shifts each following row down by one third.
                puzCells[row][col].markBaselines[0] = (puzCells[row][col].rect.top + puzCells[row][col].rect.top + cell3Length
                        - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2f;
                puzCells[row][col].blockIndex = blockArray[row][col];
                for (int k = 0; k < 2; k++) {
                    puzCells[row][col].markBaselines[k + 1] = puzCells[row][col].markBaselines[k] + cell3Length;
                }
            }

            return puzCells;
        }

        /**
         * Picks a random layout from blockStringArray and rebuilds blockArray, map and blockPath
         * for it before asking SudokuBlockGen for numbers. The parameter shadows the difficult
         * field.
         */
        private int[] getPuzzle(int difficult) {
            map = new HashMap<>();
            return getPuzzle(difficult, blockArray, map, blockPath);
        }

        private int[] getPuzzle(int difficult, int[][] blockArray, Map<Integer, List<Point>> map, Path[] blockPath) {
            String diff = blockStringArray[(new Random()).nextInt(blockStringArray.length)];
            String[] str = diff.split(",");
            // 取得盤面區塊
            for (int i = 0; i < str.length; i++) {
                String blockString = str[i];
                for (int j = 0; j < CELL_COUNT; j++) {
                    blockArray[i][j] = Integer.parseInt(String.valueOf(blockString.charAt(j)));
                }
            }

            for (int row = 0; row < CELL_COUNT; row++) {
                for (int col = 0; col < CELL_COUNT; col++) {
                    int value = blockArray[row][col];
                    // Groups cells by region digit; cells are added row by row, so each list is in
                    // row-major order.
                    if (map.get(value) == null) {
                        map.put(value, new ArrayList<>());
                    }

                    map.get(value).add(new Point(col, row));
                }
            }

            for (int key : map.keySet()) {
                // Region digit k uses slot k-1, which is why layout digits must be 1-9.
                blockPath[key - 1] = new Path();
                pathAddLine(blockPath[key - 1], map.get(key));
            }

            int[] puz;
            // The three difficulty levels pass increasing number pairs to the generator; an
            // unknown value uses the same pair as medium.
            switch (difficult) {
                case DIFFICULTY_EASY:
                    puz = new SudokuBlockGen().gen(str, 9, 2, 4);
                    break;

                case DIFFICULTY_MEDIUM:
                    puz = new SudokuBlockGen().gen(str, 9, 4, 6);
                    break;

                case DIFFICULTY_HARD:
                    puz = new SudokuBlockGen().gen(str, 9, 6, 8);
                    break;

                default:
                    puz = new SudokuBlockGen().gen(str, 9, 4, 6);
                    break;
            }

            return puz;
        }

        /**
         * Toggling keeps both the number and the candidates; onDraw shows the candidates while
         * mark is true and the number otherwise.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }

            selectedCell.mark = !selectedCell.mark;
            postInvalidate();
        }

        /**
         * Turns the side into a column and row offset (TOP is row - 1) and reports whether that
         * neighbouring cell belongs to the same point list.
         */
        private boolean findNeighbor(Point point, List<Point> points, int position) {
            int i = 0, j = 0;

            switch (position) {
                case LEFT:
                    i = -1;
                    j = 0;
                    break;
                case RIGHT:
                    i = 1;
                    j = 0;
                    break;
                case TOP:
                    i = 0;
                    j = -1;
                    break;
                case BOTTOM:
                    i = 0;
                    j = 1;
            }

            for (Point p : points) {
                if (p.equals(point.x + i, point.y + j)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Draws only the sides of a cell whose neighbour lies outside the region, so the path
         * traces the region's border and skips its inner edges. For example, in the first layout,
         * cell (0,0) is in region 1 and (1,0) is in region 2, so its right side is drawn; (0,1) is
         * also in region 1, so its bottom side is not.
         */
        private void pathAddLine(Path path, List<Point> points) {
            for (Point point : points) {
                if (!findNeighbor(point, points, LEFT)) {
                    path.moveTo(point.x * perCellLength, point.y * perCellLength);
                    path.lineTo(point.x * perCellLength, (point.y + 1) * perCellLength);
                }

                if (!findNeighbor(point, points, RIGHT)) {
                    path.moveTo((point.x + 1) * perCellLength, point.y * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, (point.y + 1) * perCellLength);
                }

                if (!findNeighbor(point, points, TOP)) {
                    path.moveTo(point.x * perCellLength, point.y * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, point.y * perCellLength);
                }

                if (!findNeighbor(point, points, BOTTOM)) {
                    path.moveTo(point.x * perCellLength, (point.y + 1) * perCellLength);
                    path.lineTo((point.x + 1) * perCellLength, (point.y + 1) * perCellLength);
                }
            }
        }

        /**
         * Sets flags only; the outlines stay until clearDuplicateState runs on the next touch,
         * digit, clear or mark.
         */
        public void checkDuplicates() {
            if (cells == null) {
                return;
            }
            // 橫
            for (int row = 0; row < CELL_COUNT; row++) {
                List<Cell> rowArray = new ArrayList<>();
                for (int col = 0; col < CELL_COUNT; col++) {
                    rowArray.add(cells[row][col]);
                }
                findDuplicates(rowArray);
            }

            // 豎
            for (int col = 0; col < CELL_COUNT; col++) {
                List<Cell> colArray = new ArrayList<>();
                for (int row = 0; row < CELL_COUNT; row++) {
                    colArray.add(cells[row][col]);
                }
                findDuplicates(colArray);
            }

            // 區
            for (int blockIndex : map.keySet()) {
                List<Point> points = map.get(blockIndex);
                List<Cell> blockArray = new ArrayList<>();
                for (int i = 0; i < points.size(); i++) {
                    Point p = points.get(i);
                    blockArray.add(cells[p.y][p.x]);
                }

                findDuplicates(blockArray);
            }

            postInvalidate();
        }

        /**
         * Groups the cells of one row, column or region by number, ignoring empty cells, and flags
         * every cell of any group larger than one. For example, a row holding 7 in two cells flags
         * both of them.
         */
        private void findDuplicates(List<Cell> list) {
            Map<Integer, List<Cell>> numberCellsMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).number != 0) {
                    int number = list.get(i).number;
                    List<Cell> c = numberCellsMap.get(number) ;
                    if (c != null) {
                        c.add(list.get(i));
                    } else {
                        List<Cell> cells = new ArrayList<>();
                        cells.add(list.get(i));
                        numberCellsMap.put(number, cells);
                    }
                }
            }

            for (Integer num : numberCellsMap.keySet()) {
                List<Cell> cellList = numberCellsMap.get(num);
                if (cellList != null && cellList.size() > 1) {
                    for (Cell cell : cellList) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Before generating, it repaints the cover bitmap white with the current board's numbers
         * and lines, so the cover that swings away shows the board just played. It uses init's
         * canvas and cells, so it must not run before the first puzzle exists.
         */
        public void startNew() {
            setBtnsEnable(true);

            canvas.drawColor(Color.WHITE);

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        if (cells[i][j].editor) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            // 劃小格線
            for (int index = 0; index < CELL_COUNT + 1; index++) {
                canvas.drawLine(index * perCellLength, 0, index * perCellLength, perCellLength * CELL_COUNT, cellSmallLinePaint);
                canvas.drawLine(0, index * perCellLength, perCellLength * CELL_COUNT, index * perCellLength, cellSmallLinePaint);
            }

            // 劃區塊粗線
            for (Path path : blockPath) {
                canvas.drawPath(path, cellBigLinePaint);
            }

            genNewBoardData(difficult);
        }

        /**
         * onPreExecute and onPostExecute run on the UI thread; doInBackground builds the layout
         * and numbers off it, and onPostExecute builds the cells and clears selectedCell.
         */
        class GenTask extends AsyncTask<Integer, Void, int[]> {
            @Override
            protected void onPreExecute() {
                initialled = false;
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(int[] puz) {
                puzzle = puz;
                cells = convertToCells(puz);
                selectedCell = null;
                initialled = true;
                // Starts the cover swing only once cells and puzzle are in place and initialled is
                // true.
                completeAnimator.start();
                postInvalidate();
            }

            @Override
            protected int[] doInBackground(Integer... params) {
                int difficult = params[0];
                return getPuzzle(difficult);
            }
        }
    }

    /**
     * Cell geometry and state are in grid coordinates; indexX is the column, indexY the row and
     * number 0 means empty.
     */
    class Cell {
        private int number;
        /**
         * True for cells that were blank in the puzzle; only these can be selected and edited.
         */
        private boolean editor;
        private boolean mark = false;
        private boolean duplicate;
        /**
         * Slot n-1 holds n while candidate n is marked and 0 otherwise.
         */
        private int[] markNumbers = new int[CELL_COUNT];
        private float[] markBaselines = new float[3];
        private RectF rect;
        private float baseline;
        private int blockIndex;
        private boolean draw = false;
        private int indexX;
        private int indexY;

        /**
         * Toggles candidate number, so pressing 3 twice leaves slot 2 empty again; number must be
         * 1-9 or the array index is out of range.
         */
        public void updateMarkNumber(int number) {
            if (markNumbers[number - 1] == number) {
                markNumbers[number - 1] = 0;
            } else {
                markNumbers[number - 1] = number;
            }
        }

        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }
        }
    }

    /**
     * Renders a 1800x2750 page: a header box at (200,200) of 1400x150, then six puzzles in two
     * columns and three rows, each scaled to 600x600 on an 800 px horizontal and 700 px vertical
     * step. For example, the puzzle at row 2 and column 1 starts at (1000,1900) and ends at
     * (1600,2500). Each getBitmap call generates a new random puzzle, so the six boards differ.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint outlinePaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        Paint cutoffLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8f);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);

        RectF headerRect = new RectF(0, 0, 1400, 150);

        float textHeaderY = (headerRect.top + headerRect.bottom - textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2;

        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(headerRect, 50 * 0.3f, 50 * 0.3f, outlinePaint);
        canvas.drawText(title, headerRect.centerX(), textHeaderY, textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 500);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                canvas.translate(j * 50 * 16, i * 50 * 14);
                Bitmap puzzleBitmap = gameView.getBitmap();
                BitmapDrawable puzzleDrawable = new BitmapDrawable(getResources(), puzzleBitmap);
                puzzleDrawable.setBounds(0, 0, 50 * 12, 50 * 12);
                puzzleDrawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();

        // The logo occupies x 150-250 in the bottom 100 px strip, below the dashed cut line at y =
        // 2650.
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logo.setBounds(50 * 3, 2750 - 50 * 2, 50 * 5, 2750);
        logo.draw(canvas);

        // 底部資訊
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawLine(0 * 50, 2750 - 50 * 2, 36 * 50, 2750 - 50 * 2, cutoffLinePaint);
        // Both footer lines are right-aligned to end at x = 1600, at y = 2675 and y = 2715.
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)), 50 * 32, 2750 - 50 * 2 + 50 / 2f, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 50 * 32, 2750 - 50 * 2 + 1.3f * 50, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // The page is saved as a PNG through ShareUtils, and the returned Uri is handed to
        // PrintTemplateActivity.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }


    /**
     * Holds the activity only weakly so a running print does not keep it alive. It shows the wait
     * overlay, renders the page in doInBackground, then hides the overlay and opens
     * PrintTemplateActivity with the image Uri in the "imageUri" extra. Cancellation only hides
     * the overlay.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<ShuduBlock9Activity> activityWeakReference;

        PrintTask(ShuduBlock9Activity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition
                    (R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            ShuduBlock9Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A print still rendering is cancelled and its overlay hidden before the activity finishes
     * with a right-slide transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (printTask != null) {
            if (printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }
        }

        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
