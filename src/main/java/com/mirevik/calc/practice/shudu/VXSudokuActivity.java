/*
 * Hosts a Sudoku variant in which V marks sit between neighbouring cells whose solution digits sum
 * to 5 and X marks between cells summing to 10. The activity wires nine digit buttons plus clear,
 * mark and check buttons to an inner custom view that owns the board, the cell state and all
 * drawing, and it offers reset, difficulty and print actions from the menu. Board creation must
 * wait until the view has been laid out, because cell sizes, paints and the snapshot bitmap come
 * from the view's measured size. Printing runs on a background task that draws six freshly
 * generated puzzles onto one page image and opens a print template screen with it.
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
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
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

public class VXSudokuActivity extends AdActivity {
    private static final String TAG = "VXSudokuActivity";
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    private static final int CELL_COUNT = 9;
    private static final int ROW_IN_BLOCK_COUNT = 3;
    private static final int COLUMN_IN_BLOCK_COUNT = 3;
    private static final String PREF_PUZZLE = "puzzle";

    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    Button[] btns =new Button[CELL_COUNT];
    GameView gameView;
    private ViewGroup viewWait;
    String title;
    private PrintTask printTask;

    /**
     * Concatenates each value's decimal text, so {5,0,3} becomes "503"; only single-digit values
     * give one character per cell.
     */
    private static String toPuzzleString(int[] puz) {
        StringBuilder buf = new StringBuilder();
        for (int element : puz)
            buf.append(element);
        return buf.toString();
    }

    /**
     * Inverse of toPuzzleString: each character minus '0' becomes one cell, e.g. "503" gives
     * {5,0,3}; the result length equals the string length.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puz = new int[string.length()];
        for (int i = 0; i < puz.length; i++)
            puz[i] = string.charAt(i) - '0';
        return puz;
    }
    private void setBtnsEnable(boolean enable){
        for (Button btn: btns) {
            btn.setEnabled(enable);
            btnClear.setEnabled(enable);
            btnMark.setEnabled(enable);
            btnCheck.setEnabled(enable);
        }

    }

    /**
     * The inflated menu supplies the reset, level and print items handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_honeycomb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // Reset only takes effect after the user confirms; cancel just closes the dialog and
            // leaves the board as it is.
            case  R.id.action_reset:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                gameView.reset();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                return true;
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_print:
                // The task is kept in a field so onDestroy and onBackPressed can cancel it while
                // it is still running.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Click listener bound to one digit; the digit goes to the view's selected cell, where it
     * either fills the cell or toggles a pencil mark depending on that cell's mark mode.
     */
    class NumberClick implements View.OnClickListener{
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku_vx);
        // The screen title comes from the launching intent's "name" extra and falls back to a
        // fixed text; it is also printed in the header of the print page.
        title = getIntent().getStringExtra("name");
        if (title == null){
            title = "VXSudoku";
        }
        setToolbarTitle(title);
        btns[0] = findViewById(R.id.btn1);
        btns[1] = findViewById(R.id.btn2);
        btns[2] = findViewById(R.id.btn3);
        btns[3] = findViewById(R.id.btn4);
        btns[4] = findViewById(R.id.btn5);
        btns[5] = findViewById(R.id.btn6);
        btns[6] = findViewById(R.id.btn7);
        btns[7] = findViewById(R.id.btn8);
        btns[8] = findViewById(R.id.btn9);

        // Button index i maps to digit i + 1, so btn1 enters 1 and btn9 enters 9.
        for (int i = 0; i <CELL_COUNT;i++) {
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

        // The game view is created in code and inserted at child index 1, then constrained below
        // the tip text and above the button row.
        ConstraintLayout constraintLayout  =findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView,1);

        int dp = getResources().getDimensionPixelOffset(R.dimen.dp16);
        getResources().getDimensionPixelOffset(R.dimen.dp8);
        gameView.setPadding(dp,dp,dp,dp);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.connect(gameView.getId(),ConstraintSet.TOP,R.id.tv_tip,ConstraintSet.BOTTOM,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.BOTTOM,R.id.btnsLayou1,ConstraintSet.TOP,0);
        // Zero width and height with ratio "1" make the constraint layout size the view as the
        // largest square fitting between those anchors, which is what init relies on to get a
        // square grid.
        constraintSet.constrainHeight(gameView.getId(),0);
        constraintSet.constrainWidth(gameView.getId(),0);
        constraintSet.setDimensionRatio(gameView.getId(),"1");
        constraintSet.applyTo(constraintLayout);

        // The wait overlay starts hidden and is raised above the newly added game view so that,
        // when the print task shows it, it covers the board.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);

        // Posted so it runs after layout: init reads getWidth and getHeight, which are still zero
        // during onCreate, and genNewBoardData needs the paints and cell size that init creates.
        gameView.post(()-> {
            gameView.init();
            gameView.genNewBoardData(DIFFICULTY_EASY);
        });
    }

    /**
     * The chosen level index from the difficulty array is handed to the view, and startNew then
     * plays the page-turn animation over a freshly generated board.
     */
    private void showLevelDialog() {
        String list[] = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment levelDialogFragment = new LevelDialogFragment(list,
                new LevelDialogFragment.LevelDialogListener() {
                    public void setNewLevel(int level) {
                        gameView.setDifficult(level);
                        gameView.startNew();
                    }
                });
        levelDialogFragment.show(getSupportFragmentManager(), "missiles");

    }

    /**
     * Shown after a winning move; the three buttons start another board at the same difficulty,
     * open the level picker, or just close the dialog.
     */
    private void showWinDialog(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.startNew();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showLevelDialog();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
    /**
     * Draws a 1800 x 2750 page: a rounded title box at (200,200), the tip text at y 400 wrapped to
     * 1400 pixels, a 3 x 2 grid of puzzles, and a footer below a dashed line at y 2650. The page
     * is saved as a PNG through ShareUtils and the returned Uri is what PrintTask passes on.
     */
    private Uri genPrintPage(){
        Bitmap bitmap=Bitmap.createBitmap(1800,2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint outLinePaint =  PaintUtils.createStrokePaint(Color.BLACK,2.0f);
        Paint uniquePaint = PaintUtils.createStrokeDashPaint(Color.BLACK,2.0f,new float[]{8,8,8},8f);
        TextPaint viewTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,50*1.6f);
        RectF rect = new RectF(0,0,1400,150);
        // Centres the text vertically in the 150-pixel box: font metrics top is negative and
        // bottom positive, so subtracting their sum from top + bottom and halving puts the glyphs'
        // middle on the box's middle.
        float baseY = (rect.top+rect.bottom-(viewTextPaint.getFontMetrics().bottom +viewTextPaint.getFontMetrics().top))/2f;

        canvas.save();
        int margin =200;
        canvas.translate(margin,margin);
        float corner =50*0.3f;
        canvas.drawRoundRect(rect,corner,corner,outLinePaint);
        canvas.drawText(title, rect.centerX(), baseY, viewTextPaint);

        canvas.restore();

        canvas.save();
        canvas.translate(margin,400);
        int cellWidth=50;
        viewTextPaint.setTextAlign(Paint.Align.LEFT);
        viewTextPaint.setTextSize(cellWidth*0.8f);
        String tip = getString(R.string.sudoku_vx_tip);
        StaticLayout staticLayout=null;
        // StaticLayout.Builder exists from API 23; older devices use the deprecated constructor
        // with the same width and normal alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = StaticLayout.Builder.obtain(tip, 0, tip.length(), viewTextPaint, 1400) .build();
            staticLayout.draw(canvas);
        }else{
            staticLayout = new StaticLayout(tip,viewTextPaint,1400, Layout.Alignment.ALIGN_NORMAL,1.0f,0,false);
            staticLayout.draw(canvas);
        }

        canvas.restore();

        canvas.save();
        canvas.translate(margin,550);
        // Each slot is 600 x 600 (cellWidth * 12), with slots 800 apart horizontally and 700
        // vertically, so the puzzles start at x 200 and 1000 and at y 550, 1250 and 1950, ending
        // at 2550 above the footer line.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2;j++) {
                canvas.save();
                canvas.translate(j*cellWidth*16, i*cellWidth*14);
                // getBitmap generates a new random puzzle on every call, so the six printed
                // puzzles differ from each other and from the one on screen.
                Bitmap gameBitmap =gameView.getBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), gameBitmap);
                drawable.setBounds(0,0,cellWidth*12,cellWidth*12);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();


        Drawable drawable= ContextCompat.getDrawable(this,R.drawable.print_logo);
        // The logo fills the 100 x 100 square below the footer line at the page's left; the two
        // footer texts are right-aligned at x 1600 at y 2675 and 2715.
        drawable.setBounds(150,2650,250,2750);
        drawable.draw(canvas);

        canvas.drawLine(0,2650,1800,2650,uniquePaint);
        viewTextPaint.setTextScaleX(1);
        viewTextPaint.setTextSize(cellWidth*0.5f);
        viewTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro),getString(R.string.app_name)),1600,2650+cellWidth/2f, viewTextPaint);

        viewTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright),getString(R.string.app_name)),1600,2650+cellWidth*1.3f, viewTextPaint);
        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(VXSudokuActivity.this,bitmap, Bitmap.CompressFormat.PNG,100);
    }

    /**
     * A print still running when the activity goes away is cancelled so its result is not
     * delivered, and the wait overlay is hidden.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(printTask!=null&&printTask.getStatus()!=null&&printTask.getStatus() == AsyncTask.Status.RUNNING){
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    /**
     * Static nested task holding the activity only through a WeakReference, so the running task
     * does not keep the activity from being garbage collected. onPreExecute and onPostExecute run
     * on the main thread; doInBackground draws the page off it.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<VXSudokuActivity> activityWeakReference;

        PrintTask(VXSudokuActivity context){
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
            Intent intent =  new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri",uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            VXSudokuActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(printTask!=null&&printTask.getStatus()!=null&&printTask.getStatus() == AsyncTask.Status.RUNNING){
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Custom view that holds the puzzle, per-cell state and the V/X list, handles touch selection,
     * and paints everything. init must run once after layout, and genNewBoardData must run before
     * any drawing, touch or button action, since those read cells and the paints.
     */
    class GameView extends View {
        private static final int TYPE_V =0;
        private static final int TYPE_X =1;

        RectF rectOutline;
        private  float perCellLength;
        Paint outLinePaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        TextPaint cellCornerNumberPaint;
        private TextPaint vxTextPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        private Paint hightlightRelatedCellFillPaint;
        ValueAnimator completeAnimator;
        /**
         * Indexed [row][column]; each cell's rect is in grid coordinates that exclude padding,
         * matching the padding translate used by onDraw and getBitmap.
         */
        private Cell[][] cells;
        /**
         * Holds a snapshot of the previous board drawn by startNew; onDraw rotates it away while
         * completeAnimator runs.
         */
        private Bitmap completeBitmap;
        TextPaint duplicateCellPaint;
        /**
         * Stays false until genNewBoardData has built cells, and onDraw draws nothing before that.
         */
        private boolean initialled=false;
        /**
         * Flat row-major puzzle with 0 for blanks; index row * 9 + column.
         */
        public int[] puzzle;
        /**
         * Full solution from the last getPuzzle call; convertToCells copies it into each cell's
         * genNumber, which drives the V/X placement.
         */
        private int[][] board;
        private int difficult;
        private Cell selectedCell;
        /**
         * Rotation of the snapshot in degrees, driven from 0 to 90 by completeAnimator.
         */
        private float angle=0;
        private List<Cell> hightlightRelatedCells = new ArrayList<>();
        private List<VX> vxes = new ArrayList<>();
        /**
         * Draws into completeBitmap, not onto the screen.
         */
        private Canvas canvas;

        public GameView(Context context) {
            super(context);
        }
        public void setDifficult(int difficult){
            this.difficult = difficult;
        }
        /**
         * Cell length comes from the shorter side minus padding, e.g. a 900-pixel square view with
         * 48 pixels of padding on each side gives (900 - 96) / 9 = 89.33. Every text size is a
         * fraction of that length, so the paints must be created here, after layout, and before
         * convertToCells computes baselines.
         */
        public  void init(){
            float ratio = 1.0f*getWidth()/getHeight();
            if (ratio >= 1) {
                perCellLength = (getHeight()-getPaddingTop()-getPaddingBottom())/(float)CELL_COUNT;
            }else{
                perCellLength = (getWidth()-getPaddingStart()-getPaddingEnd())/(float)CELL_COUNT;
            }
            float diff = getResources().getDimension(R.dimen.dp8);
            // The outline sits dp8 inside the view edges, between the view edge and the padded
            // grid, since padding is dp16.
            rectOutline = new RectF(diff,diff,getWidth()-diff,getHeight()-diff);
            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.white_yellow));
            vxTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.black), Paint.Align.CENTER,perCellLength*0.4f);
            outLinePaint =  PaintUtils.createStrokePaint(Color.BLACK,getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint =PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.light_gray),getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint =PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.gray),getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellNumberPaint =PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,perCellLength*0.6f);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.dark_orange), Paint.Align.CENTER,perCellLength*0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.dark_gray), Paint.Align.CENTER,perCellLength*0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.gray), Paint.Align.CENTER,perCellLength*0.27f);
            selectedCellFillPaint =PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_yellow));
            unSelectCellFillPaint =PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.white));
            duplicateCellPaint =PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.red), Paint.Align.CENTER,perCellLength*0.6f);
            duplicateCellPaint.setFakeBoldText(true);
            // The snapshot covers only the padded grid area; RGB_565 has no alpha, so while drawn
            // it hides the board below it.
            completeBitmap = Bitmap.createBitmap(getWidth()-getPaddingStart()-getPaddingEnd(),getHeight()-getPaddingTop()-getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            completeAnimator = ValueAnimator.ofFloat(0.0f,1.0f);
            completeAnimator.setDuration(800);
            // AnticipateInterpolator first pulls the fraction slightly below zero, so the snapshot
            // tips back a little before rotating 90 degrees around its pivot over 800 ms.
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation ->{
                angle =  90*animation.getAnimatedFraction();
                postInvalidate();
            });

        }
        /**
         * Renders a separate, newly generated puzzle as a printable image with givens, grid and
         * V/X marks only, using the current difficulty; it leaves the on-screen cells untouched.
         */
        protected Bitmap  getBitmap(){
            Bitmap bitmap=Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas1=new Canvas(bitmap);
            canvas1.drawColor(Color.WHITE);
            Cell[][] tempCells;
            // Locks the same monitor as genNewBoardData so the board that getPuzzle stores is the
            // one convertToCells reads for genNumber, even though this runs on the print thread.
            synchronized (this) {
                tempCells = convertToCells(getPuzzle(difficult));
            }
            List<VX> tempVxes = genInequalities(tempCells);
            canvas1.drawRect(rectOutline,outLinePaint);
            canvas1.save();
            canvas1.translate(getPaddingStart(),getPaddingTop());
            for (int square = 0; square < CELL_COUNT; square++) {
                for (int i = 0; i < CELL_COUNT; i++) {
                    if(tempCells[square][i].number!=0){
                        canvas1.drawText(String.valueOf(tempCells[square][i].number), tempCells[square][i].rect.centerX(),tempCells[square][i].baseline, cellNumberPaint);
                    }
                }
            }
            // Ten lines each way bound nine cells; every third line (0, 3, 6, 9) uses the thicker
            // paint to outline the 3 x 3 blocks.
            for (int i = 0; i < 10; i++) {
                if (i%3==0){
                    canvas1.drawLine(i*perCellLength,0,i*perCellLength,CELL_COUNT*perCellLength,cellBigLinePaint);
                    canvas1.drawLine(0,i*perCellLength,CELL_COUNT*perCellLength,i*perCellLength,cellBigLinePaint);
                }else{
                    canvas1.drawLine(i*perCellLength,0,i*perCellLength,CELL_COUNT*perCellLength,cellSmallLinePaint);
                    canvas1.drawLine(0,i*perCellLength,CELL_COUNT*perCellLength,i*perCellLength,cellSmallLinePaint);
                }
            }
            for (VX vx : tempVxes) {
                if (vx.type ==TYPE_V) {
                    canvas1.drawText("V", vx.rect.centerX(), vx.baseline, vxTextPaint);
                }else{
                    canvas1.drawText("X", vx.rect.centerX(), vx.baseline, vxTextPaint);
                }
            }
            return bitmap;
        }
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialled){
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline,outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(),getPaddingTop());
            for (Cell cell : hightlightRelatedCells) {
                canvas.drawRect(cell.rect,hightlightRelatedCellFillPaint);
            }
            if (selectedCell!=null){
                canvas.drawRect(selectedCell.rect,selectedCellFillPaint);
            }
            float per = perCellLength/COLUMN_IN_BLOCK_COUNT;
            // The loop variable named square runs over rows; a duplicate flag wins over every
            // other state, so given cells in conflict are red too.
            for (int square = 0; square < CELL_COUNT; square++) {
                for (int i = 0; i < CELL_COUNT; i++) {
                    if(cells[square][i].duplicate){
                        canvas.drawText(String.valueOf(cells[square][i].number), cells[square][i].rect.centerX(),cells[square][i].baseline, duplicateCellPaint);
                    } else if (cells[square][i].editor){
                        // A cell in mark mode shows a short diagonal line in its top-left corner
                        // and its pencil marks in a 3 x 3 layout; slot n sits at row n / 3 and
                        // column n % 3, and a mark equal to the cell's number uses the darker
                        // paint.
                        if(cells[square][i].mark){
                            canvas.drawLine(cells[square][i].rect.left+cells[square][i].rect.width()*0.25f,cells[square][i].rect.top,
                                    cells[square][i].rect.left, cells[square][i].rect.top+cells[square][i].rect.height()*0.25f,cellSmallLinePaint);
                            for (int row_1 = 0, n=0; row_1 < ROW_IN_BLOCK_COUNT; row_1++) {
                                for (int column_1 = 0; column_1 < COLUMN_IN_BLOCK_COUNT; column_1++,n++) {
                                    if(cells[square][i].markNumbers[n]!=0){
                                        if(cells[square][i].markNumbers[n]==cells[square][i].number){
                                            canvas.drawText(String.valueOf(cells[square][i].markNumbers[n]), cells[square][i].rect.left+(column_1+0.5f)*per, cells[square][i].markBaselines[row_1], cellCornerNumberPaint);
                                        }else {
                                            canvas.drawText(String.valueOf(cells[square][i].markNumbers[n]), cells[square][i].rect.left + (column_1 + 0.5f) * per, cells[square][i].markBaselines[row_1], cellCornerSmallNumberPaint);
                                        }
                                    }
                                }
                            }
                        } else if(cells[square][i].number!=0){
                            canvas.drawText(String.valueOf(cells[square][i].number), cells[square][i].rect.centerX(),cells[square][i].baseline, cellEditorNumberPaint);
                        }
                    }else if(cells[square][i].number!=0){
                        canvas.drawText(String.valueOf(cells[square][i].number), cells[square][i].rect.centerX(), cells[square][i].baseline, cellNumberPaint);
                    }
                }
            }
            for (int i = 0; i < 10; i++) {
                if (i%3==0){
                    canvas.drawLine(i*perCellLength,0,i*perCellLength,CELL_COUNT*perCellLength,cellBigLinePaint);
                    canvas.drawLine(0,i*perCellLength,CELL_COUNT*perCellLength,i*perCellLength,cellBigLinePaint);
                }else{
                    canvas.drawLine(i*perCellLength,0,i*perCellLength,CELL_COUNT*perCellLength,cellSmallLinePaint);
                    canvas.drawLine(0,i*perCellLength,CELL_COUNT*perCellLength,i*perCellLength,cellSmallLinePaint);
                }
            }
            for (VX vx : vxes) {
                if (vx.type ==TYPE_V) {
                    canvas.drawText("V", vx.rect.centerX(), vx.baseline, vxTextPaint);
                }else{
                    canvas.drawText("X", vx.rect.centerX(), vx.baseline, vxTextPaint);
                }
            }
            // The snapshot is drawn only while the animator is started, so once it ends the new
            // board shows unobstructed.
            if(completeAnimator.isStarted()) {
                if (completeBitmap != null) {
                    canvas.save();
                    // The pivot (0, getHeight()) lies in the translated grid space, so the
                    // snapshot swings about a point at the grid's left edge, below the grid.
                    canvas.rotate(angle, 0, this.getHeight());
                    canvas.drawBitmap(completeBitmap, 0, 0, null);
                    canvas.restore();
                }
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    hightlightRelatedCells.clear();
                    performClick();
                    postInvalidate();
                    return true;
                case MotionEvent.ACTION_DOWN:
                    // Touch coordinates are shifted by padding into the grid space that cell rects
                    // use.
                    boolean blFoundCell = findToucheCell((int) (event.getX()-getPaddingStart()), (int) (event.getY()-getPaddingTop()));
                    if (blFoundCell) {
                        getAllRelatedCells(false);
                    }
                    postInvalidate();
                    break;

            }

            return true;
        }

        /**
         * Collects the selected cell's 3 x 3 block, itself included, plus its row and column when
         * blReset is true. Example: indexX 4 and indexY 7 give block origin (1, 2), so rows 6 to 8
         * and columns 3 to 5.
         */
        private void getAllRelatedCells(boolean blReset) {
            hightlightRelatedCells.clear();
            if(blReset) {
                for (int row = selectedCell.indexY - 1; row >= 0; row--) {
                    hightlightRelatedCells.add(cells[row][selectedCell.indexX]);
                }
                for (int row = selectedCell.indexY + 1; row < CELL_COUNT; row++) {
                    hightlightRelatedCells.add(cells[row][selectedCell.indexX]);
                }
                for (int column = selectedCell.indexX - 1; column >= 0; column--) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][column]);
                }
                for (int column = selectedCell.indexX + 1; column < CELL_COUNT; column++) {
                    hightlightRelatedCells.add(cells[selectedCell.indexY][column]);
                }
            }

            int cellX = selectedCell.indexX / COLUMN_IN_BLOCK_COUNT;
            int cellY = selectedCell.indexY / ROW_IN_BLOCK_COUNT;
            for (int row = 0; row < ROW_IN_BLOCK_COUNT; row++) {
                for (int column = 0; column < COLUMN_IN_BLOCK_COUNT; column++) {
                    hightlightRelatedCells.add(cells[cellY * ROW_IN_BLOCK_COUNT + row][ cellX*COLUMN_IN_BLOCK_COUNT+column]);
                }
            }
        }

        /**
         * Selects the cell containing the point, but only cells blank in the puzzle are
         * selectable; a miss leaves the previous selection in place. Duplicate flags are cleared
         * on every touch.
         */
        private boolean findToucheCell(int x, int y) {
            boolean blFound = false;
            clearDuplicateState();
            for (int row = 0; row < CELL_COUNT; row++) {
                for (int column = 0; column < CELL_COUNT; column++) {
                    // RectF.contains includes the left and top edges but excludes the right and
                    // bottom ones, so adjacent rects cannot both match and at most one cell is
                    // found.
                    if (cells[row][column].rect.contains(x, y)&&cells[row][column].editor) {
                        selectedCell = cells[row][column];
                        blFound = true;
                        break;
                    }

                }
            }
            return blFound;

        }

        /**
         * Replaces the whole board: new puzzle and cells, a V/X list built from them, no
         * selection; it also sets initialled so onDraw starts drawing.
         */
        public void genNewBoardData(int difficult){
            hightlightRelatedCells.clear();
            vxes.clear();
            this.difficult = difficult;
            synchronized (this) {
                puzzle = getPuzzle(difficult);
                cells =convertToCells(puzzle);
            }
            List<VX> tempvxes = genInequalities(cells);
            vxes.addAll(tempvxes);
            selectedCell = null;
            initialled = true;
            postInvalidate();

        }

        /**
         * Wipes user entries and marks from editable cells only, keeping the givens and the V/X
         * list, and re-enables the buttons in case a win had disabled them.
         */
        private  void reset(){
            for (int row = 0; row < CELL_COUNT; row++) {
                for (int column = 0; column < CELL_COUNT; column++) {
                    if(cells[row][column].editor) {
                        cells[row][column].number = 0;
                        cells[row][column].mark = false;
                        cells[row][column].markNumbers = new int[CELL_COUNT];
                    }
                }
            }
            clearCellNumber();
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * In mark mode the digit toggles a pencil mark; otherwise it becomes the cell's number,
         * and once no cell is empty or marked the board is checked for a win or its conflicts are
         * shown.
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();
            if (selectedCell!=null) {
                if(selectedCell.mark){
                    selectedCell.updateMarkNumber(number);
                }else {
                    selectedCell.number = number;
                    if (this.isFillInAll()) {
                        if (isWin()) {
                            // The digit and action buttons stay disabled until startNew or reset
                            // enables them again.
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
         * In mark mode every pencil mark of the cell is removed, while its number stays; otherwise
         * the number is set to 0.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell!=null) {
                if(selectedCell.mark) {
                    selectedCell.clearMarkNumbers();
                }else {
                    selectedCell.number = 0;
                }
                postInvalidate();
            }

        }

        /**
         * The only place besides convertToCells that resets duplicate flags; touch, digit, clear
         * and mark actions call it first so stale red digits vanish.
         */
        protected void clearDuplicateState(){
            for (int row = 0; row < CELL_COUNT; row++) {
                for (int column = 0; column < CELL_COUNT; column++) {
                    cells[row][column].duplicate =false;
                }
            }

        }

        /**
         * A cell counts as unfilled while it is 0 or in mark mode, even if it holds a number.
         */
        private boolean isFillInAll(){
            for (int row = 0; row < CELL_COUNT; row++) {
                for (int column = 0; column < CELL_COUNT; column++) {
                    if(cells[row][column].number==0||cells[row][column].mark) {
                        return false;
                    }
                }
            }
            return true;

        }
        /**
         * The full board must satisfy, in order: no empty or marked cell; rows, columns and blocks
         * as checked by MathUtils.allDistinct; and every V pair summing to 5 and every X pair to
         * 10.
         */
        protected boolean isWin(){
            for (int row = 0; row < CELL_COUNT; row++) {
                for (int column = 0; column < CELL_COUNT; column++) {
                    if(cells[row][column].number==0||cells[row][column].mark) {
                        return false;
                    }
                }
            }
            for (int row = 0; row < CELL_COUNT; row++) {
                int[] rows = new int[CELL_COUNT];
                for (int column = 0; column < CELL_COUNT; column++) {
                    rows[column] = cells[row][column].number;
                }
                if (!MathUtils.allDistinct(rows)) {
                    return false;
                }

            }
            for (int column = 0; column < CELL_COUNT; column++) {
                int[] columns = new int[CELL_COUNT];
                for (int row = 0; row < CELL_COUNT; row++) {
                    columns[row] = cells[row][column].number;
                }
                if (!MathUtils.allDistinct(columns)) {
                    return false;
                }

            }

            // Visits the nine blocks; e.g. row 1, columnInBlock 2, row_1 0, columnInBlock_1 1
            // reads cells[3][7].
            for ( int row = 0; row <COLUMN_IN_BLOCK_COUNT; row++) {
                for (int columnInBlock = 0; columnInBlock < ROW_IN_BLOCK_COUNT; columnInBlock++) {
                    int[] block =new int[CELL_COUNT];
                    for ( int row_1= 0; row_1 <COLUMN_IN_BLOCK_COUNT; row_1++) {
                        for (int columnInBlock_1 = 0; columnInBlock_1 < ROW_IN_BLOCK_COUNT; columnInBlock_1++) {
                            block[row_1*COLUMN_IN_BLOCK_COUNT+columnInBlock_1] = cells[row*ROW_IN_BLOCK_COUNT+row_1][columnInBlock*ROW_IN_BLOCK_COUNT+columnInBlock_1].number;
                        }
                    }
                    if (!MathUtils.allDistinct(block)) {
                        return false;
                    }
                }
            }
            for (VX vx : vxes) {
                if(vx.getType() == TYPE_V && vx.cell0.number + vx.cell1.number != 5){
                    return false;
                }
                if(vx.getType() == TYPE_X && vx.cell0.number + vx.cell1.number != 10){
                    return false;
                }
            }
            return true;

        }

        /**
         * Flat index i maps to column i % 9 and row i / 9, e.g. i 20 gives cells[2][2]. Blank
         * puzzle values make the cell editable; the number baseline centres text in the rect, and
         * the three mark baselines centre text in three stacked bands of height perCellLength / 3.
         */
        private Cell[][] convertToCells(int[] puzzle) {
            float per = perCellLength/COLUMN_IN_BLOCK_COUNT;
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i =0; i< puzzle.length; i++) {
                int x = i % CELL_COUNT;
                int y = i / CELL_COUNT;
                cells[y][x] = new Cell();
                cells[y][x].indexX=x;
                cells[y][x].indexY=y;
                cells[y][x].number = puzzle[i];
                cells[y][x].genNumber = board[y][x];
                cells[y][x].editor = puzzle[i]==0?true:false;
                cells[y][x].mark = false;
                cells[y][x].clearMarkNumbers();
                cells[y][x].rect = new RectF(perCellLength*cells[y][x].indexX,perCellLength*cells[y][x].indexY,perCellLength*(cells[y][x].indexX+1),perCellLength*(cells[y][x].indexY+1));
                cells[y][x].baseline = (cells[y][x].rect.top+ cells[y][x].rect.bottom-(cellNumberPaint.getFontMetrics().bottom+cellNumberPaint.getFontMetrics().top))/2;
                cells[y][x].duplicate =false;
                cells[y][x].markBaselines[0] =  (cells[y][x].rect.top+ cells[y][x].rect.top+per-(cellCornerSmallNumberPaint.getFontMetrics().bottom+cellCornerSmallNumberPaint.getFontMetrics().top))/2;
                cells[y][x].markBaselines[1] = cells[y][x].markBaselines[0]+per;
                cells[y][x].markBaselines[2] = cells[y][x].markBaselines[1]+per;

            }
            return cells;
        }

        /**
         * Each call asks SudokuGen for a new solved grid, stores it in board, and blanks cells per
         * block: 3 to 6 for easy, 5 to 7 for medium, 7 to 8 for hard, and 3 to 7 for any other
         * value.
         */
        private int[] getPuzzle(int difficult) {
            SudokuGen sudokuGen = new SudokuGen();
            int[][] boards = sudokuGen.getRandomdoku();
            board = boards;
            switch (difficult){
                case DIFFICULTY_EASY:
                    boards = blank(boards,3,6);
                    break;
                case DIFFICULTY_MEDIUM:
                    boards = blank(boards,5,7);
                    break;
                case DIFFICULTY_HARD:
                    boards = blank(boards,7,8);
                    break;
                default:
                    boards = blank(boards,3,7);
                    break;
            }
            return convert(boards);
        }

        /**
         * Works on a copy, so board keeps the full solution. For each 3 x 3 block a random count
         * in [min, max] is drawn (nextInt(max - min + 1) + min, e.g. 3 to 6 for easy) and each
         * offset maps to a position in that block. Example: offset 7 in block row 1, column 2
         * clears puz[5][7].
         */
        private int[][] blank(int[][] nums, int min, int max) {

            int[][] puz = new int[CELL_COUNT][CELL_COUNT];
            for(int i=0;i<CELL_COUNT;i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    puz[i][j] = nums[i][j];
                }
            }
            for (int row = 0; row < ROW_IN_BLOCK_COUNT; row++) {
                for (int column = 0; column < COLUMN_IN_BLOCK_COUNT; column++) {
                    Random random = new Random();
                    int count = random.nextInt(max - min + 1) + min;
                    int[] offsets = MathUtils.randomNumber(0, puz.length, count);
                    for (int offset : offsets) {
                        int blankRow = offset / ROW_IN_BLOCK_COUNT + row * ROW_IN_BLOCK_COUNT;
                        int blankColumn = offset % COLUMN_IN_BLOCK_COUNT + column * COLUMN_IN_BLOCK_COUNT;
                        puz[blankRow][blankColumn] = 0;
                    }
                }
            }
            return puz;

        }

        /**
         * Flattens row by row, so nums[2][4] lands at index 22.
         */
        private int[] convert(int[][] nums) {
            int[] puz = new int[nums.length*nums.length];
            for (int i = 0; i < nums.length; i++) {
                System.arraycopy(nums[i],0,puz, nums[i].length*i,nums[i].length);
            }
            return puz;

        }

        /**
         * Toggles the selected cell between pencil-mark entry and normal entry; does nothing with
         * no selection. Numbers and marks are kept across the switch.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell==null){
                return;
            }
            selectedCell.mark = !selectedCell.mark;
            postInvalidate();

        }
        /**
         * Flags repeated numbers in every row, column and block, then flags both cells of any
         * fully filled V or X pair whose sum is wrong. Flags are only set here, so callers rely on
         * clearDuplicateState elsewhere to remove them.
         */
        public void checkDuplicates(){
            List<Cell> cellList = new ArrayList<>();
            for (int row = 0; row < CELL_COUNT; row++) {
                cellList.clear();
                for (int column = 0; column < CELL_COUNT; column++) {
                    cellList.add(cells[row][column]);
                }
                findDuplicates(cellList);
            }
            for (int row = 0; row < CELL_COUNT; row++) {
                cellList.clear();
                // With the indexes swapped, the outer variable named row selects a column here.
                for (int column = 0; column < CELL_COUNT; column++) {
                    cellList.add(cells[column][row]);
                }
                findDuplicates(cellList);
            }

            for ( int row = 0; row <COLUMN_IN_BLOCK_COUNT; row++) {
                for (int columnInBlock = 0; columnInBlock < ROW_IN_BLOCK_COUNT; columnInBlock++) {
                    cellList.clear();
                    for ( int row_1= 0; row_1 <COLUMN_IN_BLOCK_COUNT; row_1++) {
                        for (int columnInBlock_1 = 0; columnInBlock_1 < ROW_IN_BLOCK_COUNT; columnInBlock_1++) {
                            cellList.add(cells[row*ROW_IN_BLOCK_COUNT+row_1][columnInBlock*ROW_IN_BLOCK_COUNT+columnInBlock_1]);
                        }
                    }
                    findDuplicates(cellList);
                }
            }

            // Mark filled V/X pairs whose sum breaks the constraint
            for (VX vx : vxes) {
                if(vx.isFillInAll()) {
                    if (vx.getType() == TYPE_V && vx.cell0.number + vx.cell1.number != 5) {
                        vx.cell0.duplicate = true;
                        vx.cell1.duplicate = true;
                    } else if (vx.getType() == TYPE_X && vx.cell0.number + vx.cell1.number != 10) {
                        vx.cell0.duplicate = true;
                        vx.cell1.duplicate = true;
                    }
                }
            }
            postInvalidate();
        }

        /**
         * Groups non-zero numbers of one row, column or block and flags every cell in a group of
         * two or more; e.g. numbers 3, 0, 3, 5 flag both 3s and leave 0 and 5 alone.
         */
        private void findDuplicates(List<Cell> cells){
            Map<Integer, List<Cell>> map= new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if(cells.get(i).number!=0) {
                    int number = cells.get(i).number;
                    List<Cell> temp = map.get(number);
                    if (temp != null) {
                        temp.add(cells.get(i));
                    } else {
                        temp = new ArrayList<>();
                        temp.add(cells.get(i));
                        map.put(number, temp);
                    }
                }

            }
            for (Integer key : map.keySet()) {
                List<Cell>value =  map.get(key);
                if(value!=null&&value.size()>1){
                    for (Cell cell : value) {
                        cell.duplicate =true;
                    }
                }
            }

        }

        /**
         * Requires cells from an earlier genNewBoardData. The current board's digits and grid are
         * drawn into the snapshot before a new board replaces it, and the animator then rotates
         * that snapshot away over the new one.
         */
        public void startNew() {
            setBtnsEnable(true);
            canvas.drawColor(Color.WHITE);
            for (int square = 0; square < CELL_COUNT; square++) {
                for (int i = 0; i < CELL_COUNT; i++) {
                    if(cells[square][i].number!=0){
                        if(cells[square][i].editor) {
                            canvas.drawText(String.valueOf(cells[square][i].number), cells[square][i].rect.centerX(), cells[square][i].baseline, cellEditorNumberPaint);
                        }else{
                            canvas.drawText(String.valueOf(cells[square][i].number), cells[square][i].rect.centerX(), cells[square][i].baseline, cellNumberPaint);
                        }
                    }
                }
            }

            for (int i = 0; i < 10; i++) {
                if (i%3==0){
                    canvas.drawLine(i*perCellLength,0,i*perCellLength,CELL_COUNT*perCellLength,cellBigLinePaint);
                    canvas.drawLine(0,i*perCellLength,CELL_COUNT*perCellLength,i*perCellLength,cellBigLinePaint);
                }else{
                    canvas.drawLine(i*perCellLength,0,i*perCellLength,CELL_COUNT*perCellLength,cellSmallLinePaint);
                    canvas.drawLine(0,i*perCellLength,CELL_COUNT*perCellLength,i*perCellLength,cellSmallLinePaint);
                }
            }
            genNewBoardData(difficult);
            completeAnimator.start();
        }

        /**
         * Looks at each cell with its right and lower neighbour, so every adjacent pair is checked
         * once, and keeps only pairs where at least one cell is blank in the puzzle. The solution
         * sum picks V (5) or X (10), and a pair cannot match both.
         */
        private List<VX> genInequalities(Cell[][] cells) {
            List<VX> list = new ArrayList<>();
            for (int row = 0; row < CELL_COUNT; row++){
                for (int column = 0; column < CELL_COUNT; column++) {
                    Cell cell = cells[row][column];
                    Cell rightCell;
                    if (column +1 < CELL_COUNT){
                        rightCell = cells[row][column+1];
                        if(cell.number==0||rightCell.number==0) {
                            VX vx= new VX(cell,rightCell);
                            // The mark's rect spans from one cell's centre to the other's, so its
                            // text centres on the shared border.
                            RectF rectF = new RectF(cell.rect.centerX(), cell.rect.top, rightCell.rect.centerX(), cell.rect.bottom);
                            if(cell.genNumber+rightCell.genNumber == 5){
                                vx.setType(TYPE_V);
                                vx.baseline = PaintUtils.getBaselineY(rectF, vxTextPaint);
                                vx.setRect(rectF);
                                list.add(vx);
                            }else if (cell.genNumber+rightCell.genNumber == 10){
                                vx.setType(TYPE_X);
                                vx.baseline = PaintUtils.getBaselineY(rectF, vxTextPaint);
                                vx.setRect(rectF);
                                list.add(vx);
                            }
                        }
                    }
                    Cell buttomCell;
                    if (row +1 < CELL_COUNT) {
                        buttomCell = cells[row + 1][column];
                        if(cell.number==0||buttomCell.number==0) {
                            RectF rectF = new RectF(cell.rect.left, cell.rect.centerY(), cell.rect.right, buttomCell.rect.centerY());
                            VX vx= new VX(cell,buttomCell);
                            if(cell.genNumber+buttomCell.genNumber == 5){
                                vx.setType(TYPE_V);
                                vx.baseline = PaintUtils.getBaselineY(rectF, vxTextPaint);
                                vx.setRect(rectF);
                                list.add(vx);
                            }else if (cell.genNumber+buttomCell.genNumber == 10){
                                vx.setType(TYPE_X);
                                vx.baseline = PaintUtils.getBaselineY(rectF, vxTextPaint);
                                vx.setRect(rectF);
                                list.add(vx);
                            }
                        }
                    }
                }
            }
            return list;
        }
    }

    /**
     * One V or X mark: the two adjacent cells it joins, its type, and the rect and baseline for
     * drawing its letter.
     */
    class VX {
        private int type;
        private Cell cell0;
        private Cell cell1;
        private RectF rect;
        private float baseline;

        public VX(Cell cell0, Cell cell1){
            this.cell0 = cell0;
            this.cell1 = cell1;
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

        public Cell getCell0() {
            return cell0;
        }

        public void setCell0(Cell cell0) {
            this.cell0 = cell0;
        }

        public Cell getCell1() {
            return cell1;
        }

        public void setCell1(Cell cell1) {
            this.cell1 = cell1;
        }
        /**
         * True once both cells hold a number; checkDuplicates tests a pair's sum only then.
         */
        public boolean isFillInAll(){
            return(cell0.number!=0&&cell1.number!=0);
        }


    }
    /**
     * State of one grid cell. editor is true for cells blank in the puzzle, genNumber is the
     * solution digit used only for V/X placement, and markNumbers keeps digit d in slot d - 1 or 0
     * when unmarked.
     */
    class Cell {
        private boolean editor;
        private boolean duplicate;
        private float baseline;
        private RectF rect;
        private int number;
        private int indexX;
        private int indexY;
        private int genNumber;
        private boolean mark=false;
        private int[] markNumbers= new int[CELL_COUNT];
        private float[] markBaselines =new float[3];

        /**
         * Toggles digit number in slot number - 1, e.g. 4 goes to slot 3 and pressing 4 again
         * clears it; number must be 1 to 9 or the index falls outside the array.
         */
        public void updateMarkNumber(int number) {
            if(markNumbers[number-1] == number){
                markNumbers[number-1] = 0;
            }else{
                markNumbers[number-1] = number;
            }
        }

        public void clearMarkNumbers() {
            for (int i = 0; i < markNumbers.length; i++) {
                markNumbers[i] = 0;
            }

        }
    }
}
