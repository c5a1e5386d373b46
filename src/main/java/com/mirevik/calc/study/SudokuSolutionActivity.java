/*
 * Runs a 9x9 Sudoku solver screen in which the user types clues into a custom grid view, checks
 * them for conflicts, asks for a computed solution, clears the board with a swing-away animation,
 * or exports a printable page. onCreate builds the number and action buttons, inserts a square
 * GameView into the layout, and posts init followed by genNewBoardData so both run after the view
 * has a measured size. The nested GameView owns the shared 9x9 Cell grid, and every button handler
 * changes that grid and then redraws. init must run before genNewBoardData, because cell geometry
 * needs perCellLength and cellNumberPaint, and onDraw draws nothing until initialled is set.
 */
package com.mirevik.calc.study;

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
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.shudu.SudokuGen;

import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activity whose buttons and menu items all work on one GameView instance held in the gameView
 * field.
 */
public class SudokuSolutionActivity extends AdActivity {
    private Button btnClear,btnCheck,btnSolution;
    /**
     * Digit buttons btn1 to btn9; slot i is wired to enter the number i+1.
     */
    Button []btns=new Button[9];
    GameView gameView;
    private static final String TAG =SudokuSolutionActivity.class.getSimpleName() ;
    /**
     * Side length of the board, in cells and in digits; also used as the row, column and box size
     * for the checks.
     */
    private static final int CELL_COUNT=9;
    /**
     * Joins the decimal text of each value in order, so {5,0,3} gives "503"; every cell takes one
     * character only while the values are 0 to 9.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int val : puz) {
            buf.append(val);
        }
        return buf.toString();
    }


    /**
     * Reverses toPuzzleString by subtracting the character '0' from each char, so "503" gives
     * {5,0,3}; only strings of digits come back as values 0 to 9.
     */
    private static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < string.length(); i++) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }


    /**
     * Inflates the reset and print actions into the options menu; returning true makes the menu
     * show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_solution, menu);

        return true;
    }


    /**
     * Toolbar title, taken from the "name" intent extra in onCreate.
     */
    String title;
    /**
     * Handles the reset and print actions and hands any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.action_reset:
                // Reset asks for confirmation first, since gameView.reset discards every entered
                // number; Cancel only closes the dialog.
                new AlertDialog.Builder(this).setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gameView.reset();
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                return true;
            case R.id.action_print:
                genPrintPage();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the screen, wires the buttons and places the game view between the tip text and the
     * button row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_solution);
        title=getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launching intent has no "name" extra.
        if(title==null){
            title="Sudoku Solution";
        }
        setToolbarTitle(title);
        btns[0]=findViewById(R.id.btn1);
        btns[1]=findViewById(R.id.btn2);
        btns[2]=findViewById(R.id.btn3);
        btns[3]=findViewById(R.id.btn4);
        btns[4]=findViewById(R.id.btn5);
        btns[5]=findViewById(R.id.btn6);
        btns[6]=findViewById(R.id.btn7);
        btns[7]=findViewById(R.id.btn8);
        btns[8]=findViewById(R.id.btn9);
        // Each listener stores its own digit, so pressing btn1 calls setCellNumber(1) and btn9
        // calls setCellNumber(9).
        for (int i = 0; i < CELL_COUNT; i++) {
            btns[i].setOnClickListener(new NumberClick(i+1));
        }
        btnClear=findViewById(R.id.btnClear);
        btnCheck=findViewById(R.id.btnCheck);
        btnSolution=findViewById(R.id.btnSolution);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.clearCellNumber();
            }
        });
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.checkDuplicates();
            }
        });

        btnSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.solution();
            }
        });
        ConstraintLayout rootView=findViewById(R.id.constraintLayout);
        gameView=new GameView(this);
        gameView.setId(R.id.game_view);
        // Inserts the view at child index 1 of the root layout, so it sits right after the first
        // child in drawing order.
        rootView.addView(gameView,1);
        int dp16=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int dp8=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(dp16,dp16,dp16,dp16);
        ConstraintSet constraintSet=new ConstraintSet();
        constraintSet.clone(rootView);
        // The top is tied to the bottom of tv_tip and the bottom to the top of btnsLayou1, so the
        // view fills the space between them.
        constraintSet.connect(gameView.getId(),ConstraintSet.TOP, R.id.tv_tip,ConstraintSet.BOTTOM,0 );
        constraintSet.connect(gameView.getId(),ConstraintSet.LEFT, ConstraintSet.PARENT_ID,ConstraintSet.LEFT,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,ConstraintSet.RIGHT,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.BOTTOM, R.id.btnsLayou1,ConstraintSet.TOP,0);
        // Width and height of 0 mean match-constraints, and with the ratio "1" set next, the view
        // is forced square inside the space left by its constraints.
        constraintSet.constrainHeight(gameView.getId(),0);
        constraintSet.constrainWidth(gameView.getId(),0);
        constraintSet.setDimensionRatio(gameView.getId(),"1");
        constraintSet.applyTo(rootView);
        // Posted so init runs after layout, when getWidth and getHeight return real sizes; the
        // cell sizes and bitmaps depend on them.
        gameView.post(()->{
            gameView.init();
            gameView.genNewBoardData();
        });
    }

    /**
     * Renders a 1800 by 2750 pixel page with a title, the board image or images and a footer,
     * saves it as a PNG and opens PrintTemplateActivity with the saved image's Uri.
     */
    private void genPrintPage() {
        int width = 18 * 100;
        int height = 27 * 100 + 50;
        Bitmap desBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(desBitmap);
        canvas.drawColor(Color.WHITE);

        Paint borderPaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint solidBorderPaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        // The title box is 1400 by 150 pixels; after the translate to (200, 200) it is centred
        // across the 1800 pixel page.
        RectF titleRect = new RectF(0, 0, width - 4 * 100, 150);
        // Centres text vertically: with top 0 and bottom 150, the baseline is 75 minus half the
        // sum of the font's top and bottom metrics, so the glyph box sits in the middle of the
        // box.
        float titleBaseline = (titleRect.bottom + titleRect.top - textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2;
        canvas.save();
        canvas.translate(2 * 100, 2 * 100);
        canvas.drawRoundRect(titleRect, 15, 15, borderPaint);
        canvas.drawText(getString(R.string.shudu_app_name), titleRect.centerX(), titleBaseline, textPaint);
        canvas.restore();
        // A won board prints two copies: the clues only, and below a dashed cut line the full
        // grid. Otherwise it prints one larger copy of the clues.
        if (gameView.isWin()) {
            //prints puzzle and solution to print
            canvas.save();
            canvas.translate(2 * 100, 5 * 100);
            // getBitmap(false) holds only user-entered numbers, so this image is the bare puzzle.
            Bitmap puzzleBitmap = gameView.getBitmap(false);
            BitmapDrawable puzzleDrawable = new BitmapDrawable(getResources(), puzzleBitmap);
            // The target area is 1400 by 900 pixels, matching the 1400 pixel title width.
            PaintUtils.scaleDrawable(puzzleDrawable, puzzleBitmap.getWidth(), puzzleBitmap.getHeight(), width - 4 * 100, 9 * 100);
            puzzleDrawable.draw(canvas);
            canvas.restore();

            canvas.save();
            // The dashed line at y = 1500 runs the full page width, halfway between the two board
            // images.
            canvas.translate(0,15*100);
            canvas.drawLine(0, 0, 18 * 100, 0, dashPaint);
            canvas.restore();

            canvas.save();
            canvas.translate(2 * 100, 16 * 100);
            // getBitmap(true) draws every non-zero cell, so this copy shows the completed grid.
            Bitmap solutionBitmap = gameView.getBitmap(true);
            BitmapDrawable solutionDrawable = new BitmapDrawable(getResources(), solutionBitmap);
            PaintUtils.scaleDrawable(solutionDrawable, solutionBitmap.getWidth(), solutionBitmap.getHeight(), width - 4 * 100, 9 * 100);
            solutionDrawable.draw(canvas);
            canvas.restore();
        } else {
            //print puzzle to print
            canvas.save();
            // The single puzzle starts at x = 300 and gets a 1200 by 1900 area, so the 1800 pixel
            // page keeps 300 pixel side margins.
            canvas.translate(300, 5 * 100);
            Bitmap puzzleBitmap = gameView.getBitmap(false);
            BitmapDrawable puzzleDrawable = new BitmapDrawable(getResources(), puzzleBitmap);
            PaintUtils.scaleDrawable(puzzleDrawable, puzzleBitmap.getWidth(), puzzleBitmap.getHeight(), width - 6 * 100, 19 * 100);
            puzzleDrawable.draw(canvas);
            canvas.restore();
        }
        //draw bottom logo
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo takes a 100 by 100 square at the bottom left, between y = 2650 and y = 2750.
        logoDrawable.setBounds(150, height - 100, 250, height);
        logoDrawable.draw(canvas);
        canvas.drawLine(0, height - 100, 18 * 100, height - 100, dashPaint);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(25);
        // Centred at x = 1400 with a baseline 25 pixels below the dashed footer line at y = 2650;
        // the text size was cut to 25 just above.
        canvas.drawText(MessageFormat.format("{0}  {1}", this.getString(R.string.copyright), this.getString(R.string.app_name)), width - 4 * 100, height - 100 + 25, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // The image is saved as a PNG at quality 100, and the returned Uri goes to the print
        // screen through the "imageUri" extra.
        Uri uri = shareUtils.saveImage(this, desBitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);

    }
    /**
     * One square of the grid. rect and baseline are in the padded coordinate space of GameView,
     * and number 0 means empty.
     */
    class Cell{
        /**
         * indexX is the column and indexY the row, both 0 to 8.
         */
        private int indexX;
        private int indexY;
        private int number;
        private RectF rect;
        /**
         * fillRect is rect shrunk by a small inset on each side and is used to highlight the
         * selected cell.
         */
        private RectF fillRect;
        private float baseline;
        /**
         * userAdd is set when the number came from a digit button; the solver's numbers leave it
         * false.
         */
        private boolean userAdd;
        /**
         * Set by checkDuplicates and cleared by clearDuplicateState before nearly every edit or
         * touch.
         */
        private boolean duplicate;
    }
    /**
     * Custom view that draws the grid, handles cell selection and holds the board state for the
     * activity.
     */
    class GameView extends View{
        /**
         * Side of one cell in pixels; cell and grid coordinates start at the padded top-left
         * corner, not at the view's edge.
         */
        private float perCellLength;
        /**
         * Null until a touch lands inside a cell; genNewBoardData resets it to null.
         */
        private Cell selectedCell;
        private Cell[][] cells;
        RectF rectOutline;
        Paint outLinePaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellUserAddNumberPaint;
        TextPaint cellAIAddNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        Paint duplicateCellFillPaint;
        /**
         * Stays false until genNewBoardData has built the cells, and onDraw returns early until
         * then.
         */
        private boolean initialled=false;
        /**
         * Off-screen snapshot the size of the padded content area; startNew draws the old board
         * into it for the reset animation.
         */
        private Bitmap completeBitmap;
        private Canvas canvas;
        /**
         * Rotation in degrees applied to the snapshot, driven from 0 to 90 by completeAnimator.
         */
        private float angle=0;
        ValueAnimator completeAnimator;

        public GameView(Context context) {
            super(context);

        }

        /**
         * Computes sizes and paints and builds the snapshot bitmap and animator; it needs the
         * measured view size, so it runs from a post after layout.
         */
        public void init(){
            if((getWidth()*1.0f/getHeight()>=1)){
                perCellLength=(getHeight()-getPaddingTop()-getPaddingBottom())/9.0f;
            }else{
                perCellLength=(getWidth()-getPaddingStart()-getPaddingEnd())/9.0f;
            }
            // The cell side is the padded content width divided by nine; for example, a 1080 pixel
            // wide view with 48 pixels of padding on each side gives (1080 - 96) / 9, about 109.3
            // pixels.
            perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / 9.0f;
            float strokeOut = getResources().getDimension(com.mirevik.protocal.R.dimen.dp8);
            // The outline is inset from the view edges by the dp8 dimension and is drawn in view
            // coordinates, before any padding translate.
            rectOutline = new RectF(strokeOut, strokeOut, getWidth() - strokeOut, getHeight() - strokeOut);
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            // Digit size is 60 percent of a cell side, so the paint scales with the board.
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            cellUserAddNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);
            cellUserAddNumberPaint.setFakeBoldText(true);
            cellAIAddNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perCellLength * 0.6f);
            cellAIAddNumberPaint.setFakeBoldText(true);

            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);

            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            // Though named as a fill, this is a stroke paint, so conflicting cells get a red
            // border rather than a solid fill.
            duplicateCellFillPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            // Runs a 0-to-1 fraction over 800 ms. The anticipate interpolator first dips below 0,
            // so the snapshot tips back slightly before swinging to 90 degrees.
            completeAnimator = ValueAnimator.ofFloat(0, 1);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                angle = (animation.getAnimatedFraction() * 90);
                // postInvalidate makes onDraw run again with the new angle on each frame.
                postInvalidate();

            });

        }

        /**
         * Returns an image the size of the whole view, with the outline, numbers and grid on
         * white. solution true includes every non-zero number, and false includes only
         * user-entered ones.
         */
        protected Bitmap getBitmap(boolean solution) {
            Bitmap desBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(desBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            // Cell rects are relative to the padded origin, so the canvas shifts by the padding
            // before the numbers and lines are drawn.
            canvas.translate(getPaddingStart(),getPaddingTop());
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        if (solution) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        } else if (cells[i][j].userAdd) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }

                    }
                }
            }

            // Draws ten vertical and ten horizontal lines; indexes 0, 3, 6 and 9 use the thicker
            // paint to mark the 3x3 boxes.
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, i * perCellLength, perCellLength * CELL_COUNT, i * perCellLength, cellBigLinePaint);
                } else {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, i * perCellLength, perCellLength * CELL_COUNT, i * perCellLength, cellSmallLinePaint);
                }

            }
            return desBitmap;

        }
        /**
         * Draws in layers: background and outline, the selection highlight, grid lines, red
         * duplicate borders, the digits, and on top the rotating snapshot while the reset
         * animation runs.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(!initialled){
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline,outLinePaint);
            canvas.save();
            // Everything after this point uses padded coordinates, and the final restore undoes
            // this translate.
            canvas.translate(getPaddingStart(),getPaddingTop());
            if(selectedCell!=null){
                // Drawn before the grid lines, so the lines stay visible over the highlight.
                canvas.drawRect(selectedCell.fillRect,selectedCellFillPaint);
            }

            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, i * perCellLength, perCellLength * CELL_COUNT, i * perCellLength, cellBigLinePaint);
                } else {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, i * perCellLength, perCellLength * CELL_COUNT, i * perCellLength, cellSmallLinePaint);
                }

            }


            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if(cells[i][j].duplicate){
                        canvas.drawRect(cells[i][j].rect,duplicateCellFillPaint);
                    }
                    if (cells[i][j].number != 0) {
                        if(cells[i][j].userAdd){
                            // User-entered digits use the orange paint, and every other digit,
                            // including solver output, uses the black one.
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellUserAddNumberPaint);
                        }else {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellAIAddNumberPaint);

                        }
                    }
                }
            }

            // isStarted stays true for the whole run, so the snapshot is only overlaid during the
            // 800 ms swing.
            if (completeAnimator.isStarted() && completeBitmap!=null){
                canvas.save();
                // Rotates around the point (0, getHeight()) in padded space, so the old board
                // pivots about its lower-left side as angle grows to 90.
                canvas.rotate(angle,0,getHeight());

                canvas.drawBitmap(completeBitmap,0,0,null);
                canvas.restore();
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Returns true for every event so the view keeps receiving the gesture after ACTION_DOWN.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Converts the touch point into padded grid coordinates to match the cell
                    // rects; for example, with 48 pixels of padding and a perCellLength of 100, a
                    // touch at (250, 150) becomes (202, 102), which is column 2, row 1.
                    findToucheCell((int)(event.getX()-getPaddingStart()),(int)(event.getY()-getPaddingTop()));
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Calling performClick on release lets click listeners and accessibility
                    // services see the tap.
                    performClick();
                    postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Clears any duplicate marks, then selects the first cell whose rect holds the point. A
         * touch outside the grid returns false and keeps the previous selection.
         */
        private boolean findToucheCell(int x,int y){
            clearDuplicateState();
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if(cells[i][j].rect.contains(x,y)){
                        selectedCell=cells[i][j];
                        return true;
                    }
                }

            }
            return false;
        }
        /**
         * Replaces the grid with 81 empty cells, drops the selection and enables drawing in
         * onDraw.
         */
        public void genNewBoardData(){
            cells=convertToCells();
            selectedCell=null;
            initialled=true;
            postInvalidate();

        }
        /**
         * Delegates to startNew, which starts the animation and builds the new empty grid.
         */
        private void reset(){
            startNew();
            postInvalidate();
        }
        /**
         * Writes the digit into the selected cell and marks it as entered by the user; once no
         * cell is 0, it runs checkDuplicates so conflicts show up without pressing Check.
         */
        protected void setCellNumber(int buttonNumber){
            clearDuplicateState();
            if(selectedCell!=null){
                selectedCell.number=buttonNumber;
                selectedCell.userAdd=true;
                if(isFillInAll()){
                    checkDuplicates();
                }

                postInvalidate();
            }
        }
        /**
         * Empties the selected cell by setting its number to 0; it does nothing when no cell is
         * selected.
         */
        protected void clearCellNumber(){
            clearDuplicateState();
            if(selectedCell!=null){
                selectedCell.number=0;
                postInvalidate();
            }
        }

        protected void clearDuplicateState(){
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].duplicate=false;
                }
            }
        }

        /**
         * Returns false at the first empty cell, scanning rows top to bottom.
         */
        private boolean isFillInAll(){
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if(cells[i][j].number==0){
                        return false;
                    }
                }
            }
            return true;
        }
        /**
         * True only when all 81 cells are filled and every row, column and 3x3 box passes
         * MathUtils.allDistinct. The fill check comes first, so a zero never reaches those checks.
         */
        protected boolean isWin(){
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if(cells[i][j].number==0){
                        return false;
                    }
                }
            }

            // Checks each row as nine values. The column pass below swaps the indexes to read
            // cells[j][i].
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] nums=new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    nums[j]=cells[i][j].number;
                }
                if(!MathUtils.allDistinct(nums)){
                    return false;
                }
            }

            for (int i = 0; i < CELL_COUNT; i++) {
                int[] nums=new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    nums[j]=cells[j][i].number;
                }
                if(!MathUtils.allDistinct(nums)){
                    return false;
                }
            }

            // Box (i, j) covers rows 3i to 3i+2 and columns 3j to 3j+2, packed row by row into
            // nums; for example, box (1, 2) reads rows 3 to 5 and columns 6 to 8.
            for (int i = 0; i < CELL_COUNT/3; i++) {
                for (int j = 0; j < CELL_COUNT/3; j++) {
                    int[] nums=new int[CELL_COUNT];
                    for (int k = 0; k < 3; k++) {
                        for (int l = 0; l < 3; l++) {
                            nums[k*3+l]=cells[3*i+k][3*j+l].number;
                        }
                    }
                    if(!MathUtils.allDistinct(nums)){
                        return false;
                    }
                }

            }
            return true;
        }

        /**
         * Builds the 9x9 cell grid from perCellLength and cellNumberPaint, so it depends on init
         * having run.
         */
        private Cell[][] convertToCells() {
            int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);

            // Creates a two-dimensional Cell array with nine rows of nine.
            Cell [][]cellData=(Cell[][]) Array.newInstance(Cell.class,CELL_COUNT,CELL_COUNT);

            // Walks 0 to 80 in row-major order; for example, index 22 gives row 22 / 9 = 2 and
            // column 22 % 9 = 4.
            for (int i = 0; i < 81; i++) {
                int col = i % CELL_COUNT;
                int row = i /  CELL_COUNT;
                cellData[row][col]=new Cell();
                cellData[row][col].indexX=col;
                cellData[row][col].indexY=row;
                cellData[row][col].number=0;
                // With a perCellLength of 100, the cell at row 2, column 4 gets the rect (400,
                // 200, 500, 300).
                cellData[row][col].rect = new RectF(perCellLength * cellData[row][col].indexX, perCellLength * cellData[row][col].indexY, perCellLength * (cellData[row][col].indexX + 1), perCellLength * (cellData[row][col].indexY + 1));
                cellData[row][col].fillRect = new RectF(cellData[row][col].rect);
                cellData[row][col].fillRect.inset(padding, padding);
                // Same centring rule as the print title: the mean of top and bottom, minus half of
                // the font metrics' top plus bottom, so digits sit in the middle of the cell.
                cellData[row][col].baseline = (cellData[row][col].rect.top + cellData[row][col].rect.bottom - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2.0f;
                cellData[row][col].duplicate=false;
                cellData[row][col].userAdd=false;
            }

            return cellData;

        }

        /**
         * Clears old marks and then flags every cell that shares a non-zero number with another
         * cell in the same row, column or 3x3 box. The marks pile up across the three passes, so a
         * cell stays flagged if any one group conflicts.
         */
        public void checkDuplicates(){
            clearDuplicateState();
            for (int row = 0; row < CELL_COUNT; row++) {
                List<Cell> rowCells=new ArrayList<>();
                for (int col = 0; col < CELL_COUNT; col++) {
                    rowCells.add(cells[row][col]);
                }
                findDuplicates(rowCells);
            }

            for (int col = 0; col < CELL_COUNT; col++) {
                List<Cell> colCells=new ArrayList<>();
                for (int row = 0; row < CELL_COUNT; row++) {
                    colCells.add(cells[row][col]);
                }
                findDuplicates(colCells);
            }

            // Here row and col index the three-by-three grid of boxes, and i and j index the cells
            // inside one box.
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    List<Cell> boxCells=new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 3; j++) {
                            boxCells.add(cells[3*row+i][3*col+j]);
                        }
                    }
                    findDuplicates(boxCells);
                }

            }
            postInvalidate();

        }
        /**
         * The parameter is one group of nine cells and hides the grid field of the same name.
         * Non-zero cells are grouped by value, and every cell in a group of two or more is marked.
         */
        private void findDuplicates(List<Cell> cells){

            Map<Integer, List<Cell>> map=new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                // Empty cells are skipped, so blanks never count as duplicates of each other.
                if(cells.get(i).number!=0){
                    int number=cells.get(i).number;

                    List<Cell> list=map.get(number);
                    if(list!=null){
                        list.add(cells.get(i));
                    }else{
                        List<Cell> numberCells=new ArrayList<>();
                        numberCells.add(cells.get(i));
                        map.put(number,numberCells);
                    }

                }

            }
            Set<Integer> numbers=map.keySet();
            Iterator<Integer> iterator=numbers.iterator();
            while (iterator.hasNext()){
                int number=iterator.next();
                List<Cell> list=map.get(number);
                // In a row holding 5, 0, 5, 3, the value 5 has two cells, so both are marked while
                // 3 is not.
                if(list!=null && list.size()>1){
                    for (Cell cell : list) {
                        cell.duplicate=true;
                    }
                }
            }


        }

        /**
         * Draws the current numbers and grid into the off-screen snapshot, then swaps in an empty
         * board and starts the animation that swings the snapshot away.
         */
        public void startNew() {
            // The canvas field writes into completeBitmap, so this snapshot is the board as it was
            // just before the reset.
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number != 0) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                    }

                }
            }
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                if (i % 3 == 0) {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, i * perCellLength, perCellLength * CELL_COUNT, i * perCellLength, cellBigLinePaint);
                } else {
                    canvas.drawLine(i * perCellLength, 0, i * perCellLength, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, i * perCellLength, perCellLength * CELL_COUNT, i * perCellLength, cellSmallLinePaint);
                }

            }

            // The snapshot is drawn before the cells are replaced, because after this call every
            // number is 0.
            genNewBoardData();
            completeAnimator.start();

        }

        /**
         * Returns true if the last duplicate check marked any cell.
         */
        private boolean hasDuplicates(){
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if(cells[i][j].duplicate){
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Keeps only the user-entered numbers, refuses to solve when they conflict, and otherwise
         * passes them to SudokuGen and shows the board it returns.
         */
        public void solution() {
            // Wipes numbers not entered by the user, so an earlier solver result is discarded
            // before a new attempt.
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if(!cells[i][j].userAdd){
                        cells[i][j].number=0;
                    }
                }
            }
            checkDuplicates();
            // A conflict leaves the red marks on screen and skips the solver.
            if(hasDuplicates()){
                postInvalidate();
                return;
            }

            long t=System.currentTimeMillis();
            // A new int array starts as all zeros, so only user cells are copied and every other
            // cell goes in as 0.
            int [][] board = new int[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if(cells[i][j].userAdd){
                        board [i][j]=cells[i][j].number;
                    }
                }
            }
            SudokuGen sudokuGen=new SudokuGen();
            sudokuGen.solveSudoku(board);
            // Copies the board back into every cell without touching userAdd, so the filled-in
            // cells stay drawn in the non-user paint and are excluded from getBitmap(false).
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].number=board[i][j];
                }
            }
            // Clears the marks left by the check above before the solved board is redrawn.
            clearDuplicateState();
            long t2=System.currentTimeMillis();
            Log.d(TAG,"useTime "+(t2-t));
            postInvalidate();
        }
    }

    /**
     * Click listener bound to one digit; it forwards that digit to GameView.setCellNumber.
     */
    class NumberClick implements View.OnClickListener{
        private int number;
        public NumberClick(int number) {
            this.number=number;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }
    /**
     * Closes the activity and plays the right-sliding exit transition, the reverse of the left
     * slide used when opening the print screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
