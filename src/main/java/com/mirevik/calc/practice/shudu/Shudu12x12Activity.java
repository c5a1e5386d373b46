/*
 * Runs a 12x12 sudoku game whose blocks are 3 rows by 4 columns: the activity builds a twelve-key
 * number pad plus clear, mark and check buttons and hosts a custom GameView that owns the puzzle
 * array, a grid of Cell objects, their drawing and touch handling. Touch-down selects an editable
 * cell, and the pad writes a value into it or toggles a pencil mark. Once every cell holds a final
 * value, the rows, columns and blocks are checked, which either shows a win dialog or tints the
 * conflicting cells. GameView.init must run after layout, because it sizes cells from the view's
 * dimensions, and genNewBoardData must follow it before anything is drawn. Printing runs in an
 * AsyncTask that renders six generated puzzles onto one page bitmap, saves it through ShareUtils
 * and opens PrintTemplateActivity with the resulting Uri.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;

import androidx.annotation.NonNull;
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

public class Shudu12x12Activity extends AdActivity {

    private static final String PREF_PUZZLE = "puzzle" ;
    private static final int CONTINUE = -1;
    /**
     * Level codes: the index chosen in the level dialog is passed straight to setDifficult and
     * compared against these in getPuzzle; any other value falls through to the default generator
     * arguments.
     */
    private static final int DIFFICULTY_HARD = 2;
    private static final int DIFFICULTY_MEDIUM = 1 ;
    private static final int DIFFICULTY_EASY = 0 ;
    /**
     * Kept so that onDestroy and onBackPressed can cancel a print job that is still running; each
     * print request replaces it with a new task.
     */
    private PrintTask printTask;

    /**
     * One square of the grid. A number of 0 means empty, editor marks squares that were blank in
     * the generated puzzle (only these can be selected), and mark switches the square into
     * pencil-mark mode.
     */
    class Cell {
        private RectF rect;
        /**
         * Set by findDuplicates and cleared by clearDuplicateState at the start of every edit, tap
         * or mark toggle, so the tint only shows the latest check.
         */
        private boolean duplicate;
        private boolean editor;
        private int indexY;
        private int indexX;
        /**
         * Precomputed y coordinate that centres the main number vertically in rect; set in
         * convertToCells.
         */
        private float baseline;
        private int number;
        private boolean mark = false;
        /**
         * Slot value-1 holds the value itself or 0, so 12 slots cover values 1 to 12; onDraw lays
         * them out as 3 rows of 4 small digits.
         */
        private int[] markNumbers = new int[CELL_COUNT];

        /**
         * One text baseline per pencil-mark row, spaced a third of a cell apart.
         */
        private float[] markBaselines = new float[ROW_IN_BLOCK_COUNT];

        /**
         * Toggles a pencil mark: calling it twice with 7 stores 7 in slot 6 and then resets that
         * slot to 0. The value must be 1 to 12 or the array index goes out of range.
         */
        public void updateMarkNumber(int number) {
            if (markNumbers[number-1] == number){
                markNumbers[number-1] = 0;
            } else {
                markNumbers[number - 1] = number;
            }
        }

        /**
         * Zeroes every pencil mark; used by the clear button in mark mode and when cells are
         * rebuilt.
         */
        public void clearMarkNumbers() {
            for ( int i = 0; i < markNumbers.length; i++){
                markNumbers[i] = 0;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // After confirmation, reset rebuilds all cells from the stored puzzle, which drops
            // every entry, mark and duplicate tint but keeps the same givens.
            case R.id.action_reset:
                new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gameView.reset();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return true;
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_intro:
                // The intro screen receives the raw resource to show under the "introRawId" extra.
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("introRawId", R.raw.game_sudoku);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_print:
                // A new task is created on every print request because an AsyncTask can only be
                // executed once.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt makes AsyncTask call onCancelled instead of onPostExecute, so
        // no print screen is opened for a closed activity; the wait overlay is hidden here as
        // well.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING){
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    /**
     * Static so that it holds the activity only through a WeakReference. onPreExecute shows the
     * wait overlay, doInBackground builds the page off the main thread, and onPostExecute hides
     * the overlay and opens PrintTemplateActivity with the saved image Uri under "imageUri".
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<Shudu12x12Activity> activityWeakReference ;

        PrintTask(Shudu12x12Activity context) {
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
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... params) {
            // Runs on a worker thread: the whole page, including the generated puzzles and the
            // saved PNG, is produced here.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Called on the main thread after cancel, in place of onPostExecute.
            Shudu12x12Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the board and handles input. Its state is the puzzle array, the cells built from it,
     * the selected cell, the highlight list and the end-of-game snapshot animation, and every
     * mutating method ends with postInvalidate so onDraw repaints.
     */
    class GameView extends View{
        private RectF rectOutline;
        Paint  outLinePaint, cellSmallLinePaint, cellBigLinePaint ;
        TextPaint cellNumberPaint, cellEditorNumberPaint, cellCornerNumberPaint,
                cellCornerSmallNumberPaint;
        Paint selectedCellFillPaint, unSelectCellFillPaint, duplicateCellFillPaint;
        private Paint hightlightRelatedCellFillPaint;
        private Cell[][] cells;
        private Cell selectedCell;
        /**
         * The generated puzzle in row-major order, 0 for blanks; reset rebuilds cells from it.
         */
        public int[] puzzle;
        /**
         * Side length of one cell in pixels, computed in init; every rect, text size and grid line
         * is derived from it.
         */
        private float perCellLength;
        /**
         * Stays false until genNewBoardData has built the cells, so onDraw draws nothing before
         * then and never touches a null grid.
         */
        private boolean initialled = false;
        private int difficult;
        /**
         * Filled on touch-down and cleared on touch-up, so the block highlight is only visible
         * while the finger is on the screen.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();
        /**
         * Off-screen snapshot of the finished board, drawn by startNew and rotated away by
         * completeAnimator over the new board.
         */
        private Bitmap completeBitmap;
        private Canvas canvas;
        ValueAnimator completeAnimator;
        /**
         * Rotation in degrees for the snapshot, driven by completeAnimator from about 0 to 90.
         */
        private float angle = 0;

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }


        /**
         * Needs a laid-out view, because it reads width and height; that is why onCreate calls it
         * inside gameView.post. The cell length uses the shorter side minus padding: for a
         * 1000x1000 view with 48 px padding on each side, (1000 - 96) / 12 gives about 75.3 px.
         */
        public void init() {
            float ratio = 1.0f * this.getWidth() / this.getHeight();
            if (ratio >= 1.f) {
                perCellLength = 1.0f * (this.getHeight() - getPaddingTop() - getPaddingBottom()) / CELL_COUNT;
            } else {
                perCellLength = 1.0f * (this.getWidth() - getPaddingStart()- getPaddingEnd()) / CELL_COUNT;
            }
            float padding = getResources().getDimension(R.dimen.dp8);
            // The outline is inset 8dp from the view edges, so it sits inside the 16dp padding
            // that surrounds the grid.
            rectOutline = new RectF(padding, padding, getWidth() - padding, getHeight()  -padding);
            hightlightRelatedCells.clear();

            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));

            // Text sizes scale with the cell: with 75 px cells, main digits are 45 px and pencil
            // marks 15 px.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 0.6f * perCellLength);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, 0.6f * perCellLength);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, 0.2f * perCellLength);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, 0.2f * perCellLength);

            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            duplicateCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.black_transparent));

            // Sized to the grid area only (view minus padding), because it is drawn at the
            // translated grid origin in onDraw.
            completeBitmap = Bitmap.createBitmap(this.getWidth() - getPaddingStart()-getPaddingEnd(), this.getHeight()-getPaddingTop()-getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas( completeBitmap);
            // The animation lasts 800 ms. AnticipateInterpolator first pulls the fraction slightly
            // below zero, so the snapshot tilts back a little before swinging through 90 degrees.
            completeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                angle = animation.getAnimatedFraction() * 90.0f;
                postInvalidate();
            });

        }

        /**
         * Renders a freshly generated puzzle at the current difficulty, not the board on screen,
         * showing only givens and grid lines on white; genPrintPage calls it once per printed
         * puzzle. It relies on perCellLength, the paints and rectOutline, so init must have run.
         */
        protected Bitmap getBitmap() {
            Cell[][] printCells = convertToCells(getPuzzle(difficult));
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.RGB_565);
            Canvas  canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (printCells[i][j].number != 0) {
                        canvas.drawText(String.valueOf(printCells[i][j].number), printCells[i][j].rect.centerX(),
                                printCells[i][j].baseline, cellNumberPaint);
                    }
                }
            }
            // Draws 13 lines in each direction. Horizontal lines are thick every 3 rows (i = 0, 3,
            // 6, 9, 12) and vertical lines thick every 4 columns (i = 0, 4, 8, 12), which outlines
            // the 3x4 blocks.
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }

                if (i % COLUMN_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);

                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                }
            }

            return bitmap;
        }

        public GameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Paint order matters: background, outline, block highlight, selection fill, per-cell
            // tint and digits, then grid lines on top so the fills never cover them, and finally
            // the rotating snapshot above everything.
            if (initialled){
                canvas.drawColor(Color.WHITE);
                canvas.drawRect(rectOutline, outLinePaint);
                canvas.save();
                // Moves the origin to the padded grid corner, so cell rects, which start at 0,0,
                // line up with the touch coordinates computed in onTouchEvent.
                canvas.translate(getPaddingStart(), getPaddingTop());

                for (Cell cell : hightlightRelatedCells){
                    canvas.drawRect(cell.rect,hightlightRelatedCellFillPaint );
                }

                if (selectedCell != null){
                    canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
                }

                // Pencil marks use a quarter of the cell width per column (4 columns); their rows
                // are spaced by a third of the cell height through markBaselines.
                float subCellLength = perCellLength/COLUMN_IN_BLOCK_COUNT;
                float markCenterX;
                float markCenterY;

                for (int i = 0; i < CELL_COUNT; i++) {
                    for (int j = 0; j < CELL_COUNT; j++) {
                        if (cells[i][j].duplicate){
                            canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                        }
                        if (cells[i][j].editor){
                            if (cells[i][j].mark){
                                // A short diagonal across the top-left corner shows that the cell
                                // is in mark mode.
                                canvas.drawLine(cells[i][j].rect.left + cells[i][j].rect.width()*0.25f,
                                        cells[i][j].rect.top, cells[i][j].rect.left,
                                        cells[i][j].rect.top + cells[i][j].rect.height()*0.25f, cellSmallLinePaint);
                                int[] markNumbers = cells[i][j].markNumbers;
                                for ( int k = 0; k < ROW_IN_BLOCK_COUNT; k++){
                                    for ( int l = 0; l < COLUMN_IN_BLOCK_COUNT; l++){
                                        // Slot k*4+l maps value 7 (slot 6) to k = 1, l = 2, which
                                        // is the second mark row and the third column.
                                        int markNumber = markNumbers[k*COLUMN_IN_BLOCK_COUNT + l];
                                        if ( markNumber != 0){
                                            markCenterX = cells[i][j].rect.left + (l + 0.5f) * subCellLength;
                                            markCenterY = cells[i][j].markBaselines[k];
                                            // setMark only flips the flag, so a cell keeps its
                                            // earlier number in mark mode; a pencil mark equal to
                                            // that number is drawn in the darker paint.
                                            if (markNumber == cells[i][j].number) {
                                                canvas.drawText(String.valueOf(markNumber), markCenterX, markCenterY,
                                                        cellCornerNumberPaint);
                                            } else {
                                                canvas.drawText(String.valueOf(markNumber), markCenterX, markCenterY,
                                                        cellCornerSmallNumberPaint);
                                            }
                                        }
                                    }
                                }

                            } else {
                                if (cells[i][j].number != 0){
                                    canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(),
                                            cells[i][j].baseline, cellEditorNumberPaint);
                                }
                            }
                        } else {
                            if (cells[i][j].number != 0){
                                canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(),
                                        cells[i][j].baseline, cellNumberPaint);
                            }
                        }
                    }
                }

                for (int i = 0; i < CELL_COUNT + 1; i++) {
                    if (i % ROW_IN_BLOCK_COUNT == 0) {
                        canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                    } else {
                        canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                    }

                    if (i % COLUMN_IN_BLOCK_COUNT == 0) {
                        canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);

                    } else {
                        canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    }
                }

                // The snapshot is drawn only while the animator is started. Rotation is about the
                // point at the grid's left edge, one view height down, so the old board swings
                // clockwise off the new one.
                if (completeAnimator.isStarted() && completeBitmap != null){
                    canvas.save();
                    canvas.rotate(angle, 0, getHeight());
                    canvas.drawBitmap(completeBitmap, 0, 0, null);
                    canvas.restore();
                }

                // Matches the save made before translating; the inner save and restore around the
                // rotation are balanced on their own.
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Subtracts the padding so coordinates match the translated canvas in onDraw.
                    // Tapping a given, or outside the grid, keeps the previous selection.
                    int x = (int)(event.getX() - getPaddingStart());
                    int y = (int)(event.getY() - getPaddingTop());
                    if ( findToucheCell(x,y)){
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                    break;
            }
            // Returning true for every event is what makes the view receive the ACTION_UP that
            // clears the highlight.
            return true;
        }

        /**
         * Collects the cells to highlight for the selected cell. Touch passes false, so only the
         * selected cell's block is added, the selected cell included. For indexX = 5 and indexY =
         * 7, blockX = 5 / 4 = 1 and blockY = 7 / 3 = 2, which gives rows 6 to 8 and columns 4 to
         * 7, 12 cells. With true it also adds the other 11 cells of the row and of the column.
         * selectedCell must not be null.
         */
        private void getAllRelatedCells(boolean includeRowColumn) {
            hightlightRelatedCells.clear();
            if (includeRowColumn) {
                for (int i = selectedCell.indexY-1; i >= 0; i--) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }
                for (int i = selectedCell.indexY+1; i < CELL_COUNT; i++) {
                    hightlightRelatedCells.add(cells[i][selectedCell.indexX]);
                }

                for (int j = selectedCell.indexX-1; j >= 0; j--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][j]);
                }
                for (int j = selectedCell.indexX+1; j < CELL_COUNT; j++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][j]);
                }
            }
            int blockX = selectedCell.indexX / COLUMN_IN_BLOCK_COUNT;
            int blockY = selectedCell.indexY / ROW_IN_BLOCK_COUNT;
            for (int i = 0; i < ROW_IN_BLOCK_COUNT; i++){
                for ( int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++){
                    // Debug log of each block offset visited.
                    Log.d(TAG, MessageFormat.format("{0} {1}", i, j));
                    hightlightRelatedCells.add(cells[blockY*ROW_IN_BLOCK_COUNT+i][blockX*COLUMN_IN_BLOCK_COUNT+j]);
                }
            }

        }

        /**
         * Clears duplicate tint first, then searches for an editable cell whose rect contains the
         * point. It returns false and leaves selectedCell unchanged when the point hits a given or
         * no cell.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for ( int i = 0; i < CELL_COUNT; i++){
                for (int j = 0; j < CELL_COUNT; j++){
                    if (cells[i][j].rect.contains(x,y) && cells[i][j].editor){
                        selectedCell = cells[i][j];
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Replaces puzzle and cells, drops the selection and highlight, and sets initialled so
         * onDraw starts drawing. convertToCells depends on values set in init, so this must follow
         * init.
         */
        public void genNewBoardData(int difficult) {
            hightlightRelatedCells.clear();
            this.difficult = difficult;
            this.puzzle = getPuzzle(difficult);
            cells = convertToCells(puzzle);
            selectedCell = null;
            initialled = true;
            postInvalidate();
        }

        /**
         * Rebuilds the cells from the same puzzle, discarding all player input but keeping the
         * givens.
         */
        private void reset() {
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * Receives 1 to 12 from NumberClick. In mark mode it toggles that pencil mark. Otherwise
         * it stores the value, and once every cell holds a non-mark value it either disables the
         * pad and shows the win dialog or tints the conflicts. Before the board is full, conflicts
         * are only shown through the check button.
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();
            if (selectedCell != null){
                if (selectedCell.mark){
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.number = number;
                    if (isFillInAll()){
                        if (isWin()){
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
         * In mark mode this clears all pencil marks of the cell; otherwise it empties the cell's
         * number.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null){
                if (selectedCell.mark){
                    selectedCell.clearMarkNumbers();
                } else {
                    selectedCell.number = 0;
                }
                postInvalidate();
            }
        }

        protected void clearDuplicateState() {
            for (int i = 0; i < CELL_COUNT; i++){
                for (int j = 0; j < CELL_COUNT; j++){
                    cells[i][j].duplicate = false;
                }
            }
        }

        /**
         * A cell in mark mode counts as unfilled even if it still holds a number, so the game
         * cannot be won while any cell shows pencil marks.
         */
        private boolean isFillInAll() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0 || cells[i][j].mark){
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Returns true only if every cell holds a non-mark value and each row, column and block
         * passes MathUtils.allDistinct.
         */
        protected boolean isWin() {
            boolean hasFillInAll = true;

            for ( int i = 0; i < CELL_COUNT; i++){
                for ( int j = 0; j < CELL_COUNT; j++){
                    if (cells[i][j].number == 0 || cells[i][j].mark) {
                        hasFillInAll = false;
                        // This break leaves only the inner loop, but hasFillInAll is already
                        // false, so the result does not change.
                        break;
                    }
                }
            }
            if (hasFillInAll){
                for ( int i = 0; i < CELL_COUNT; i++){
                    int[] rowData = new int[CELL_COUNT];
                    for (int j = 0; j < CELL_COUNT; j++){
                        rowData[j] = cells[i][j].number;
                    }
                    if (!MathUtils.allDistinct(rowData)){
                        return false;
                    }
                }

                for ( int j = 0; j < CELL_COUNT; j++){
                    int[] colData = new int[CELL_COUNT];
                    for (int i = 0; i < CELL_COUNT; i++){
                        colData[i] = cells[i][j].number;
                    }
                    if (!MathUtils.allDistinct(colData)){
                        return false;
                    }
                }

                // m runs over the 4 block rows (starting rows 0, 3, 6, 9) and n over the 3 block
                // columns (starting columns 0, 4, 8); for example, m = 2 and n = 1 covers rows 6
                // to 8 and columns 4 to 7.
                for ( int m = 0; m < COLUMN_IN_BLOCK_COUNT; m++ ){
                    for( int n = 0; n < ROW_IN_BLOCK_COUNT; n++){
                        int[] blockData = new int[CELL_COUNT];
                        for ( int i = 0; i < ROW_IN_BLOCK_COUNT; i++){
                            for ( int j = 0; j < COLUMN_IN_BLOCK_COUNT; j++){
                                blockData[i*COLUMN_IN_BLOCK_COUNT + j] = cells[m*ROW_IN_BLOCK_COUNT+i][n*COLUMN_IN_BLOCK_COUNT+j].number;
                            }
                        }
                        if (!MathUtils.allDistinct(blockData)){
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }

            return true;
        }

        @NonNull
        private Cell[][] convertToCells(int[] puzzle) {
            float markCellLength = perCellLength/ROW_IN_BLOCK_COUNT;
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for ( int i = 0; i < puzzle.length; i++){
                int x = i % CELL_COUNT;
                int y = i / CELL_COUNT;
                cells[y][x] = new Cell();
                cells[y][x].indexX = x;
                cells[y][x].indexY = y;
                cells[y][x].number = puzzle[i];
                cells[y][x].editor = puzzle[i] == 0;
                cells[y][x].mark = false;
                cells[y][x].clearMarkNumbers();

                cells[y][x].rect = new RectF(perCellLength * cells[y][x].indexX, perCellLength * cells[y][x].indexY,
                        perCellLength  * (cells[y][x].indexX+1), perCellLength * (cells[y][x].indexY+1));
                // Centres text vertically by placing the baseline at the middle of the rect,
                // offset by half of the font's top and bottom metrics.
                cells[y][x].baseline = (cells[y][x].rect.top + cells[y][x].rect.bottom - cellNumberPaint.getFontMetrics().bottom
                        - cellNumberPaint.getFontMetrics().top) / 2;
                cells[y][x].duplicate = false;

                // The first mark baseline is centred in the top third of the cell; the loop adds a
                // third of the cell height for each of the other two rows.
                cells[y][x].markBaselines[0] = ((cells[y][x].rect.top + cells[y][x].rect.top + markCellLength) - cellCornerSmallNumberPaint.getFontMetrics().bottom
                        - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                for ( int k = 0; k < ROW_IN_BLOCK_COUNT - 1; k++){
                    cells[y][x].markBaselines[k+1] = cells[y][x].markBaselines[k] + markCellLength;
                }
            }

            return cells;
        }

        /**
         * Each call creates a new SudokuRectGen. The level only chooses the last two arguments:
         * harder levels pass larger pairs (2 and 6, 3 and 8, 4 and 10), and unknown levels pass 3
         * and 6.
         */
        private int[] getPuzzle( int difficulty) {
            int[] puzzle;
            SudokuRectGen sudokuRectGen ;
            switch (difficulty) {
                case DIFFICULTY_EASY:
                    sudokuRectGen = new SudokuRectGen();
                    puzzle = sudokuRectGen.gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT,2, 6);
                    break;
                case DIFFICULTY_MEDIUM:
                    sudokuRectGen = new SudokuRectGen();
                    puzzle = sudokuRectGen.gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT,3, 8);
                    break;
                case DIFFICULTY_HARD:
                    sudokuRectGen = new SudokuRectGen();
                    puzzle = sudokuRectGen.gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT,4, 10);
                    break;
                default:
                    sudokuRectGen = new SudokuRectGen();
                    puzzle = sudokuRectGen.gen(CELL_COUNT, COLUMN_IN_BLOCK_COUNT, ROW_IN_BLOCK_COUNT,3, 6);
            }
            return puzzle;
        }

        /**
         * Toggles pencil-mark mode for the selected cell and does nothing without a selection;
         * existing marks and the number are kept in both directions.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null){
                return;
            }
            selectedCell.mark = !selectedCell.mark;
            postInvalidate();
        }

        /**
         * Scans the 12 rows, the 12 columns and the 12 blocks, and flags every cell that shares a
         * nonzero value with another cell in the same unit. It only sets flags; callers clear them
         * first with clearDuplicateState.
         */
        public void checkDuplicates() {
            for ( int i = 0; i < CELL_COUNT; i++){
                List<Cell> rowCells = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++){
                    rowCells.add(cells[i][j]);
                }
                findDuplicates(rowCells);
            }

            for ( int j = 0; j < CELL_COUNT; j++) {
                List<Cell> columnCells = new ArrayList<>();
                for (int i = 0; i < CELL_COUNT; i++) {
                    columnCells.add(cells[i][j]);
                }
                findDuplicates(columnCells);
            }


            // i runs over the 4 block rows and j over the 3 block columns, matching the layout
            // used by isWin.
            for ( int i = 0; i < COLUMN_IN_BLOCK_COUNT; i++){
                for (int j = 0; j < ROW_IN_BLOCK_COUNT; j++){
                    List<Cell> blockCells = new ArrayList<>();
                    for ( int m = 0; m < ROW_IN_BLOCK_COUNT; m++){
                        for ( int n = 0; n < COLUMN_IN_BLOCK_COUNT; n++){
                            blockCells.add(cells[i*ROW_IN_BLOCK_COUNT+m][j*COLUMN_IN_BLOCK_COUNT+n]);
                        }
                    }
                    findDuplicates(blockCells);
                }
            }

            postInvalidate();
        }

        /**
         * Groups the cells by number, ignoring empties, and flags every member of a group with
         * more than one cell. A row with two 7s flags both and leaves the rest untouched, so
         * earlier flags from other units are never cleared here.
         */
        private void findDuplicates(List<Cell> Cells) {
            Map<Integer, List<Cell>> checkMap = new HashMap<>();
            for ( int i = 0; i < Cells.size(); i++){
                if (Cells.get(i).number != 0){
                    int number = Cells.get(i).number;
                    List<Cell> cells = checkMap.get(number);
                    if (cells != null){
                        cells.add(Cells.get(i));
                    } else {
                        cells = new ArrayList<>();
                        cells.add(Cells.get(i));
                        checkMap.put(number, cells);
                    }
                }
            }

            for ( int key : checkMap.keySet()){
                List<Cell> cells = checkMap.get(key);
                if (cells != null && cells.size() > 1){
                    for( Cell cell : cells){
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Draws the current board (entries in orange, givens in black, grid lines) into
         * completeBitmap before genNewBoardData replaces the cells, then starts the animation so
         * the old board swings away over the new one. The buttons are re-enabled because a win
         * disables them.
         */
        public void startNew() {

            setBtnsEnable(true);
            // Wipes the previous snapshot so nothing from an earlier game shows through.
            canvas.drawColor(Color.WHITE);

            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        if (cells[i][j].editor) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(),
                                    cells[i][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(),
                                    cells[i][j].baseline, cellNumberPaint);
                        }
                    }

                }
            }

            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }

                if (i % COLUMN_IN_BLOCK_COUNT == 0) {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);

                } else {
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                }
            }

            genNewBoardData(difficult);

            completeAnimator.start();
        }
    }

    /**
     * Concatenates the decimal form of each value with no separator, for example {3, 0, 5} becomes
     * "305".
     */
    private static String toPuzzleString(int[] puzzle) {
        StringBuilder builder = new StringBuilder();
        for (int element : puzzle) {
            builder.append(element);
        }
        return builder.toString();
    }

    /**
     * Turns each character into its offset from '0', so "305" becomes {3, 0, 5}, one value per
     * character.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puzzle = new int[string.length()];
        for (int i = 0; i < puzzle.length; i++) {
            puzzle[i] = string.charAt(i) - '0';
        }
        return puzzle;
    }

    private Button btnClear;
    private Button btnCheck;
    private Button btnMark;
    /**
     * CELL_COUNT equals ROW_IN_BLOCK_COUNT times COLUMN_IN_BLOCK_COUNT, so each 3x4 block holds
     * one of each value 1 to 12; the pencil-mark layout and the block loops rely on this.
     */
    private final int CELL_COUNT=12;
    private final int COLUMN_IN_BLOCK_COUNT = 4;
    private final int ROW_IN_BLOCK_COUNT = 3;

    GameView gameView;
    String title;
    /**
     * Number pad buttons; index i enters the value i + 1.
     */
    Button[] btns = new Button[CELL_COUNT];

    /**
     * Binds a fixed value to a pad button and forwards it to the selected cell.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number){
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * Turns the whole pad on or off, including clear, mark and check; it is disabled after a win
     * and re-enabled by startNew.
     */
    private void setBtnsEnable(boolean enable){
        for (Button btn : btns) {
            btn.setEnabled(enable);
            btnClear.setEnabled(enable);
            btnMark.setEnabled(enable);
            btnCheck.setEnabled(enable);
        }
    }

    
    private static final String TAG = "Shudu12x12Activity";

    /**
     * Wait overlay shown while a print page is being built.
     */
    private ViewGroup viewWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shudu_l_12);
        // Uses the "name" extra as the toolbar title and falls back to a fixed English title.
        title = getIntent().getStringExtra("name");
        if (title != null){
            setToolbarTitle(title);
        } else {
            setToolbarTitle("Sudoku Puzzle");
        }

        btns[0] = findViewById(R.id.btn1);
        btns[1] = findViewById(R.id.btn2);
        btns[2] = findViewById(R.id.btn3);
        btns[3] = findViewById(R.id.btn4);
        btns[4] = findViewById(R.id.btn5);
        btns[5] = findViewById(R.id.btn6);
        btns[6] = findViewById(R.id.btn7);
        btns[7] = findViewById(R.id.btn8);
        btns[8] = findViewById(R.id.btn9);
        btns[9] = findViewById(R.id.btn10);
        btns[10] = findViewById(R.id.btn11);
        btns[11] = findViewById(R.id.btn12);

        for ( int i = 0; i < CELL_COUNT; i++){
            btns[i].setOnClickListener(new NumberClick(i+1));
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

        // The game view is created in code and inserted at child index 1 of the constraint layout.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);

        int maxEdgesLength = getResources().getDimensionPixelOffset(R.dimen.dp16);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp8);
        // The 16dp padding on every side is the margin that init subtracts when sizing cells and
        // that onDraw and onTouchEvent translate by.
        gameView.setPadding(
                maxEdgesLength,
                maxEdgesLength,
                maxEdgesLength,
                maxEdgesLength);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // Placed between the app bar and the button row; zero width and height with a ratio of "1"
        // make the constraint layout size it as a square.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar,ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
       constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1,ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Brought to the front so the overlay covers the game view that was inserted after it was
        // inflated.
        constraintLayout.bringChildToFront(viewWait);

        
        
        // Deferred until after layout so init sees real dimensions; init must come before
        // genNewBoardData because building cells needs perCellLength and the paints.
        gameView.post(() -> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });

    }



    /**
     * Stores the chosen level and starts a new game with the snapshot animation.
     */
    private void showLevelDialog() {
        new LevelDialogFragment(getResources().getStringArray(R.array.difficulty), new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int level) {
                gameView.setDifficult(level);
                gameView.startNew();
            }
        }).show(getSupportFragmentManager(), "missiles");
    }

    /**
     * Play again starts a new board at the same level, and the difficulty button opens the level
     * dialog. Cancel leaves the pad disabled until a new game is started or the board is reset.
     */
    private void showWinDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.startNew();
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLevelDialog();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }


    /**
     * Builds a printable page on a 1800x2750 bitmap: a title box, six generated puzzles in three
     * rows of two, a dashed line near the bottom with a logo and two right-aligned text lines, and
     * then a PNG saved through ShareUtils. It runs on the print task's worker thread.
     */
    private Uri genPrintPage(){

        int bmWidth = 1800;
        int bmHeight = 2750;

        int sudokuWidth = 1400;

        // (1800 - 1400) / 2 = 200, so the 1400-wide puzzle area is centred horizontally.
        int templateLeft = (bmWidth - sudokuWidth)/2;

        int cellPadding = 50;
        Bitmap  backBitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(backBitmap);
        canvas.drawColor(Color.WHITE);

        Paint grayPaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        Paint cutPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8f, 8f,8f}, 8f);

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * cellPadding);
        RectF rectF = new RectF(0, 0,  sudokuWidth, cellPadding*3);
        // Centres the title vertically inside the 150-pixel-high box, using the same metric
        // formula as the cell baselines.
        float baseline = (rectF.top+rectF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

        canvas.save();
        // The title box starts 200 px (4 cell paddings) from the top-left corner of the page.
        canvas.translate(4*cellPadding, 4*cellPadding);

        canvas.drawRoundRect(rectF, 0.3f*cellPadding, 0.3f*cellPadding, grayPaint);
        canvas.drawText(getString(R.string.shudu_app_name), rectF.centerX(), baseline, textPaint);

        canvas.restore();
        canvas.save();
        // The puzzle area starts at x = 200 and y = 500.
        canvas.translate(templateLeft, cellPadding * 10);

        for (int i = 0; i < 3; i++){
            for ( int j = 0; j < 2; j++ ){
                canvas.save();
                // Columns are 50 * 16 = 800 px apart and rows 50 * 14 = 700 px apart. Each puzzle
                // is scaled to 600x600, so the second column spans x = 1000 to 1600 and the third
                // row ends at y = 500 + 1400 + 600 = 2500.
                canvas.translate(cellPadding * (CELL_COUNT+4)*j, cellPadding * (CELL_COUNT+2)*i);
                Bitmap bitmap = gameView.getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap );

                bitmapDrawable.setBounds(0,0, 12 * cellPadding, 12 * cellPadding);
                bitmapDrawable.draw(canvas);
                canvas.restore();
            }
        }

        canvas.restore();

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo occupies the bottom 100 px, from x = 150 to 250, below the dashed line at y =
        // 2650.
        drawable.setBounds(cellPadding*3, bmHeight - cellPadding*2, cellPadding*5, bmHeight);
        drawable.draw(canvas);

        canvas.drawLine(0, bmHeight - cellPadding * 2, bmWidth, bmHeight - cellPadding * 2, cutPaint);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(0.5f * cellPadding);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Both text lines are right-aligned at x = 1600, matching the right edge of the puzzle
        // area, at 25 px and 65 px below the dashed line.
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)),
                bmWidth-templateLeft, bmHeight - cellPadding*2 + 0.5f*cellPadding, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                bmWidth-templateLeft, bmHeight - cellPadding*2 + 1.3f*cellPadding, textPaint);
        
        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, backBitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING){
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
