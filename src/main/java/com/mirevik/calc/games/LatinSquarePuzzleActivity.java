/*
 * Runs a grid arithmetic puzzle. Sixteen number cells sit in a 9-by-9 grid, and every row and
 * every column of them forms a × b + c − d = result; the player fills the blanked numbers using
 * four buttons. The activity places a custom view in a ConstraintLayout and, once that view has
 * been laid out, calls its init. Init builds the grid, stores the values from
 * MathUtils.randomNumber in nums and blanks cells according to the difficulty; initButtons must
 * follow it so the buttons carry the new nums. A button tap writes into the selected cell and
 * rechecks every equation, a solved grid opens a replay dialog, and the print menu item renders
 * the grid and its answer key into a bitmap handed to a print screen.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the chosen level, the puzzle values and the number buttons; the grid itself lives in the
 * inner view, which writes nums through the outer instance.
 */
public class LatinSquarePuzzleActivity extends AdActivity {
    private static final String TAG = "LatinSquarePuzzleActivity";
    private LatinSquareView latinSquareView;
    private String title;
    /**
     * Index of the item picked in the difficulty list, passed to the view as its difficulty; the
     * default 0 is also the item preselected in the dialog.
     */
    private int level = 0;
    /**
     * Values of the current puzzle, set by the view's init; button labels, click handlers and the
     * printed number list all read it, so it must be set before initButtons runs.
     */
    private int[] nums;
    /**
     * Filled by initButtons from the views named btn0 to btn3.
     */
    private Button[] btnNums = new Button[4];

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_latin_square_puzzle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The level item reopens the difficulty choice and the print item builds the printable
        // page; anything else goes to the superclass.
        switch(id){
            case R.id.action_level:{
                showLevelDialog();
                return true;
            }
            case R.id.action_print:{
                genPrintPage();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_square_puzzle);
        // The "name" extra also becomes the heading of the printed page.
        title = getIntent().getStringExtra("name");
        if(title == null){
            title = "Latin Square Puzzle";
        }
        setToolbarTitle(title);
        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        latinSquareView = new LatinSquareView(this);
        latinSquareView.setId(R.id.latin_square_view);
        // Inserted at child index 1, and given an id so the ConstraintSet below can address it.
        layout.addView(latinSquareView, 1);
        // The same 16 dp padding goes on every side, which the bounds check in onTouchEvent relies
        // on.
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int paddingbottom = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        latinSquareView.setPadding(padding, padding, padding, padding);

        // Pins the view below the button row, between the parent's sides and above the guideline;
        // a width and height of 0 with ratio "1" let the constraints size it as a square.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(latinSquareView.getId(), ConstraintSet.TOP, R.id.layout_btns0, ConstraintSet.BOTTOM, padding);
        constraintSet.connect(latinSquareView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, padding);
        constraintSet.connect(latinSquareView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, padding);
        constraintSet.connect(latinSquareView.getId(), ConstraintSet.BOTTOM, R.id.guideline44, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(latinSquareView.getId(), 0);
        constraintSet.constrainWidth(latinSquareView.getId(), 0);
        constraintSet.setDimensionRatio(latinSquareView.getId(), "1");
        constraintSet.applyTo(layout);

        // Deferred with post so the view has a measured width when init computes the cell size;
        // initButtons comes second because it reads nums, which init fills.
        latinSquareView.post(()->{
            latinSquareView.init();
        initButtons();
        });
    }

    /**
     * Picking an item sets the difficulty, regenerates the puzzle and rebinds the buttons to the
     * new values; because the dialog cannot be cancelled, it closes only through a choice.
     */
    private void showLevelDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(R.array.latin_square_puzzle_level, level, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        level = which;
                        latinSquareView.setDifficult(level);
                        latinSquareView.init();
                        initButtons();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Finds btn0 to btn3 by resource name and gives each the matching nums value as its label and
     * click handler; each call replaces the earlier handlers, so after every new puzzle the
     * buttons offer the new values.
     */
    private void initButtons(){
        for(int i = 0; i < 4; i++){
            int id = getResources().getIdentifier("btn"+i, "id", getPackageName());
            btnNums[i] = findViewById(id);
            btnNums[i].setOnClickListener(new NumClick(nums[i]));
            btnNums[i].setText(String.valueOf(nums[i]));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * One grid square. type is one of the view's CELL_TYPE constants, and text is what is shown
     * and checked. rect gives the bounds relative to the padded origin. oText keeps the value
     * first placed in a number cell, so the answer key can still print it after the cell is
     * blanked.
     */
    class Cell{
        private int type;
        private String text;
        private Rect rect;
        private String oText;

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public String getoText() {
            return oText;
        }

        public void setoText(String oText) {
            this.oText = oText;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Cell(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * Draws and edits the 9-by-9 grid. Rows and columns 0, 2, 4 and 6 meet in the 16 number cells,
     * and the odd positions along those rows and columns hold operators. Row 8 and column 8 hold
     * the results; every other cell stays CELL_TYPE_NULL and is not drawn.
     */
    class LatinSquareView extends View{
        private final String TAG = "LatinSquarePuzzleActivity";
        private static final int CELL_TYPE_INPUT_NUM = 0;
        private static final int CELL_TYPE_FIXED_NUM = 1;
        private static final int CELL_TYPE_OPERATOR = 2;
        private static final int CELL_TYPE_RESULT = 3;
        private static final int CELL_TYPE_NULL = 4;
        /**
         * Keeps onDraw idle until init has built the cells and paints.
         */
        private boolean initCompleted = false;
        private Cell[][] cells = new Cell[9][9];
        private int backgroundColor;
        private Paint cellInputPaint;
        private Paint cellFixedPaint;
        private Paint cellTouchPaint;
        private Paint cellTouchFramePaint;
        private TextPaint textPaint;
        /**
         * Side of one cell in pixels, taken from the width inside the padding; a 1000 px view with
         * 48 px padding on each side gives (1000 − 96) / 9 = 100.
         */
        private int perCellLength;
        /**
         * Adds to a base of 8 when init chooses how many cells to blank.
         */
        private int difficult = 0;
        /**
         * Column (X) and row (Y) of the selected input cell; while either is -1, inputNumber
         * writes nothing.
         */
        private int currentIndexX = -1;
        private int currentIndexY = -1;

        public Cell[][] getCells() {
            return cells;
        }

        public int getDifficult() {
            return difficult;
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        public LatinSquareView(Context context) {
            this(context, null);
        }

        public LatinSquareView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public LatinSquareView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Rebuilds the whole puzzle and may be called again at any time: paints, bounds,
         * operators, numbers, results and blanks are all recreated, so earlier entries are lost.
         */
        private void init(){
            backgroundColor = ContextCompat.getColor(LatinSquarePuzzleActivity.this, R.color.white_green);

            cellInputPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cellInputPaint.setStyle(Paint.Style.STROKE);
            cellInputPaint.setStrokeWidth(5);
            cellInputPaint.setColor(ContextCompat.getColor(LatinSquarePuzzleActivity.this, R.color.green));

            cellFixedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cellFixedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            cellFixedPaint.setStrokeWidth(5);
            cellFixedPaint.setColor(ContextCompat.getColor(LatinSquarePuzzleActivity.this, R.color.light_green));

            cellTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cellTouchPaint.setStyle(Paint.Style.FILL);
            cellTouchPaint.setColor(ContextCompat.getColor(LatinSquarePuzzleActivity.this, R.color.white));

            cellTouchFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cellTouchFramePaint.setStyle(Paint.Style.STROKE);
            cellTouchFramePaint.setStrokeWidth(8);
            cellTouchFramePaint.setColor(ContextCompat.getColor(LatinSquarePuzzleActivity.this, R.color.green));

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(40);
            textPaint.setColor(ContextCompat.getColor(LatinSquarePuzzleActivity.this, R.color.black));

            // Runs only once the view is laid out; otherwise perCellLength keeps its earlier value
            // and the text stays at 40 px. Digits are sized at 60% of a cell.
            if(getWidth() > 0) {
                perCellLength = (getWidth() - getPaddingLeft() - getPaddingRight()) / 9;
                textPaint.setTextSize(perCellLength * 0.6f);
            }

            for(int i = 0; i < 9; i++){
                for(int j = 0; j < 9; j++){
                    cells[i][j] = new Cell(CELL_TYPE_NULL, "");
                    // Bounds are in the space shifted by the padding, which onDraw applies with
                    // translate.
                    cells[i][j].setRect(new Rect(j * perCellLength, i * perCellLength, (j + 1) * perCellLength, (i + 1) * perCellLength));
                }
            }

            // i takes 0, 2, 4 and 6, so each number row and column gets × after its first value, +
            // after its second, − after its third and = after its fourth.
            for(int i = 0; i <= 6; i += 2){
                cells[i][1].type = CELL_TYPE_OPERATOR;
                cells[i][1].setText("×");
                cells[1][i].type = CELL_TYPE_OPERATOR;
                cells[1][i].setText("×");

                cells[i][3].type = CELL_TYPE_OPERATOR;
                cells[i][3].setText("+");
                cells[3][i].type = CELL_TYPE_OPERATOR;
                cells[3][i].setText("+");

                cells[i][5].type = CELL_TYPE_OPERATOR;
                cells[i][5].setText("-");
                cells[5][i].type = CELL_TYPE_OPERATOR;
                cells[5][i].setText("-");

                cells[i][7].type = CELL_TYPE_OPERATOR;
                cells[i][7].setText("=");
                cells[7][i].type = CELL_TYPE_OPERATOR;
                cells[7][i].setText("=");

            }

            // Each value goes into the list four times before the shuffle, so with four values the
            // 16 number cells hold each value four times in random positions.
            nums = MathUtils.randomNumber(2, 9, 4);
            List<Integer> temp = new ArrayList<>();
            for(int num : nums){
                temp.add(num);
                temp.add(num);
                temp.add(num);
                temp.add(num);
            }
            Collections.shuffle(temp);

            // k walks the shuffled list row by row over the number cells, and oText records each
            // value so the answer key survives blanking.
            int k = 0;
            for(int i = 0; i <= 6; i += 2){
                for(int j = 0; j <= 6; j += 2){
                    String text = String.valueOf(temp.get(k));
                    cells[i][j].setText(text);
                    cells[i][j].setoText(text);
                    cells[i][j].setType(CELL_TYPE_FIXED_NUM);
                    k++;
                }
            }

            //初始化结果，填充结果格子
            int r;
            // Java precedence applies the multiplication first: a row holding 3, 5, 2 and 4 gives
            // 3 × 5 + 2 − 4 = 13 in cells[i][8], and the same formula down column i fills
            // cells[8][i].
            for(int i = 0; i<= 6; i+= 2){
                r = Integer.parseInt(cells[i][0].getText()) * Integer.parseInt(cells[i][2].getText()) + Integer.parseInt(cells[i][4].getText()) - Integer.parseInt(cells[i][6].getText());
                cells[i][8].setType(CELL_TYPE_RESULT);
                cells[i][8].setText(String.valueOf(r));

                r = Integer.parseInt(cells[0][i].getText()) * Integer.parseInt(cells[2][i].getText()) + Integer.parseInt(cells[4][i].getText()) - Integer.parseInt(cells[6][i].getText());
                cells[8][i].setType(CELL_TYPE_RESULT);
                cells[8][i].setText(String.valueOf(r));
            }

            // Lists 8 + difficult indices in the range 0 to 15, so level 3 asks for 11. From level
            // 8 on the count reaches 16, and the indices 0 to 15 are filled in directly instead.
            int cellNum = (16 - (8 - difficult));
            int[] cellIndex = cellNum < 16 ? MathUtils.randomNumber(0, 15, cellNum) : new int[16];
            if(cellNum >= 16){
                for(k= 0; k < cellIndex.length; k++){
                    cellIndex[k] = k;
                }

            }
            // The first listed index starts out selected. Index n maps to row (n / 4) × 2 and
            // column (n % 4) × 2, so n = 6 is cells[2][4].
            currentIndexY = (cellIndex[0]/ 4) * 2;
            currentIndexX = (cellIndex[0] % 4) * 2;

            int x;
            int y;
            // Blanked cells lose their text but keep oText; in this loop x is the row and y the
            // column.
            for(int i: cellIndex){
                x = (i / 4) * 2;
                y = (i % 4) * 2;
                cells[x][y].setText("");
                cells[x][y].setType(CELL_TYPE_INPUT_NUM);
            }

            // Set before invalidate so the redraw paints the new grid.
            initCompleted = true;
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                if(!isEnabled()){
                    return true;
                }
                int x = (int)event.getX();
                int y = (int)event.getY();
                // The right and bottom limits subtract the left and top padding, which holds
                // because the padding is equal on every side.
                if(x >= getPaddingLeft() && x <= (getWidth() - getPaddingLeft())
                        && y >= getPaddingTop() && y<= (getHeight() - getPaddingTop())){

                    // With 48 px padding and 100 px cells, a press at (260, 470) gives column 2
                    // and row 4. A press on the last edge pixel can reach index 9, hence the clamp
                    // to 8.
                    x = (x - getPaddingLeft()) / perCellLength;
                    y = (y - getPaddingTop()) / perCellLength;

                    x = x > 8 ? 8 : x;
                    y = y > 8 ? 8 : y;

                    // A press on any other cell type keeps the old selection but still triggers a
                    // redraw.
                    if(cells[y][x].getType() == CELL_TYPE_INPUT_NUM) {
                        currentIndexX = x;
                        currentIndexY = y;
                    }
                    invalidate();
                }
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(getWidth() <= 0)
                return;
            if(!initCompleted)
                return;

            canvas.drawColor(backgroundColor);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // top is negative and bottom positive. Subtracting their sum from the cell's top plus
            // bottom and halving centres the glyphs vertically: a cell from 0 to 100 with top −50
            // and bottom 10 gives the baseline (100 + 40) / 2 = 70.
            float textMetricSum = fontMetrics.bottom + fontMetrics.top;

            for(int i = 0; i < cells.length; i++){
                for(int j = 0; j < cells[i].length; j++){
                    float y = (cells[i][j].getRect().top + cells[i][j].getRect().bottom - textMetricSum) / 2f;
                    switch (cells[i][j].getType()){
                        case CELL_TYPE_NULL:{
                            break;
                        }
                        case CELL_TYPE_INPUT_NUM:{
                            // The selected input cell is filled white and framed with the 8 px
                            // stroke, while other input cells get only the thinner outline.
                            if(i == currentIndexY && j == currentIndexX){
                                canvas.drawRect(cells[i][j].getRect(), cellTouchPaint);
                                canvas.drawRect(cells[i][j].getRect(), cellTouchFramePaint);
                            }else {
                                canvas.drawRect(cells[i][j].getRect(), cellInputPaint);
                            }
                            // textPaint is shared, so every case sets its own colour first; fixed
                            // cells use white text on the filled square.
                            textPaint.setColor(Color.BLACK);
                            canvas.drawText(cells[i][j].getText(), cells[i][j].getRect().centerX(), y, textPaint);
                            break;
                        }
                        case CELL_TYPE_FIXED_NUM:{
                            canvas.drawRect(cells[i][j].getRect(), cellFixedPaint);
                            textPaint.setColor(Color.WHITE);
                            canvas.drawText(cells[i][j].getText(), cells[i][j].getRect().centerX(), y, textPaint);
                            break;
                        }
                        case CELL_TYPE_RESULT:
                        case CELL_TYPE_OPERATOR:{
                            textPaint.setColor(Color.BLACK);
                            canvas.drawText(cells[i][j].getText(), cells[i][j].getRect().centerX(), y, textPaint);
                            break;
                        }
                    }

                }
            }
            canvas.restore();
        }

        /**
         * Writes num into the selected cell, replacing any earlier entry and keeping the
         * selection, then reports whether the grid is now solved.
         */
        public boolean inputNumber(int num){
            if(currentIndexY == -1 || currentIndexX == -1)
                return false;
            cells[currentIndexY][currentIndexX].setText(String.valueOf(num));
            invalidate();
            return verifyComplete();
        }

        /**
         * Any empty number cell means the grid is unsolved, and checking that first keeps parseInt
         * below away from empty text. The grid counts as solved when all four row and four column
         * equations match their results, even if the entries differ from the values originally
         * placed.
         */
        private boolean verifyComplete(){
            for(int i= 0; i < 7; i += 2){
                for(int j = 0; j < 7; j+= 2) {
                    if (TextUtils.isEmpty(cells[i][j].getText()))
                        return false;
                }
            }
            for(int k= 0; k < 7; k += 2){
                if ((Integer.parseInt(cells[k][0].getText()) * Integer.parseInt(cells[k][2].getText()) + Integer.parseInt(cells[k][4].getText()) - Integer.parseInt(cells[k][6].getText())) != Integer.parseInt(cells[k][8].getText()))
                    return false;

                if ((Integer.parseInt(cells[0][k].getText()) * Integer.parseInt(cells[2][k].getText()) + Integer.parseInt(cells[4][k].getText()) - Integer.parseInt(cells[6][k].getText())) != Integer.parseInt(cells[8][k].getText()))
                    return false;
            }
            return true;
        }
    }

    /**
     * Bound to one number button. It enters its value into the selected cell and, when that solves
     * the grid, offers replay, leaving or a new difficulty in a dialog that cannot be cancelled.
     */
    class NumClick implements View.OnClickListener{
        private int num;

        public NumClick(int num) {
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            if(latinSquareView.inputNumber(num)){
                final AlertDialog.Builder builder = new AlertDialog.Builder(LatinSquarePuzzleActivity.this);
                builder.setTitle(R.string.complete);
                builder.setMessage(getString(R.string.complete_dialog_msg));
                builder.setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Keeps the same difficulty; the buttons are rebound because nums changes.
                        latinSquareView.init();
                        initButtons();
                    }
                });
                builder.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LatinSquarePuzzleActivity.this.finish();
                        LatinSquarePuzzleActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                    }
                });
                builder.setNeutralButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The level dialog regenerates the puzzle itself once an item is picked.
                        showLevelDialog();
                    }
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Multiplies dp by the display density and rounds: 16 dp at a density of 2.75 gives
     * Math.round(44.0) = 44 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // This uses the logical density, as the standard dp conversion does.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Renders a printable sheet into a 1140 × 1620 px bitmap laid out on 60 px squares, 19 across
     * and 27 down. The sheet holds the title, the grid as it stands, a dashed rule, the answer
     * key, the number list, a logo and the app name. The image is saved as PNG through ShareUtils,
     * and its Uri goes to PrintTemplateActivity as "imageUri".
     */
    private void genPrintPage(){
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 60 px is both the square size of the sheet and the title's text size; grid text later
        // uses 60% of it, which is 36 px.
        float perCellLen = 60;
        textPaint.setTextSize(perCellLen);

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);                   // 画笔颜色
        linePaint.setStrokeWidth(3);                     // 画笔宽度
        linePaint.setStyle(Paint.Style.STROKE);            // 画笔样式
        // Dashes and gaps of 4 px each, used for both separator rules.
        linePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));  // 设置虚线样式

        Paint cellLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellLinePaint.setColor(Color.BLACK);
        cellLinePaint.setStyle(Paint.Style.STROKE);
        cellLinePaint.setStrokeWidth(3);

        Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0xffcccccc);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2);

        // RGB_565 carries no alpha, which is enough for an opaque white page.
        Bitmap bm = Bitmap.createBitmap(19 * 60, 27 * 60, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);

        for(int i = 0; i < 19; i++){
            for(int j = 0; j < 27; j++){
                Rect r = new Rect(i * 60, j * 60,(i + 1) * 60, (j + 1) * 60);
                canvas.drawRect(r, gridPaint);
            }
        }
        canvas.save();
        // The title band covers square rows 1 and 2 (y 60 to 180), with a double rule below it
        // from square 2 to square 17.
        canvas.translate(0, 60);
        //绘制标题
        Rect rect = new Rect(0, 0, 19 * 60, 2 * 60);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textMetricSum = fontMetrics.bottom + fontMetrics.top;
        float y = (rect.top + rect.bottom - textMetricSum) / 2f;

        canvas.drawText(title, rect.centerX(), y, textPaint);

        canvas.drawLine(2 * 60, rect.bottom, 17 * 60, rect.bottom, cellLinePaint);
        canvas.drawLine(2 * 60, rect.bottom + 5, 17 * 60, rect.bottom + 5, cellLinePaint);
        canvas.restore();

        // The grid's origin is square (4, 4), so its 9 × 60 px cells span x 240 to 780 and y 240
        // to 780.
        int paddingTop = 4 * 60;
        int paddingLeft = 4 * 60;
        //绘制格子
        textPaint.setTextSize(perCellLen * 0.6f);
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        fontMetrics = textPaint.getFontMetrics();
        textMetricSum = fontMetrics.bottom + fontMetrics.top;
        // Reads the view's live cells, so the print shows the current puzzle together with the
        // player's entries.
        Cell[][] cells = latinSquareView.getCells();
        for(int i = 0; i < cells.length; i++){
            for(int j = 0; j < cells[i].length; j++){
                rect = new Rect(j * 60, i * 60,(j + 1) * 60, (i + 1) * 60);
                y = (rect.top + rect.bottom - textMetricSum) / 2f;
                switch (cells[i][j].getType()){
                    case LatinSquareView.CELL_TYPE_NULL:{ //null
                        break;
                    }
                    case LatinSquareView.CELL_TYPE_INPUT_NUM:{ //input
                        canvas.drawRect(rect, cellLinePaint);
                        // Input cells print whatever the player has typed so far, which may be
                        // empty.
                        canvas.drawText(cells[i][j].getText(), rect.centerX(), y, textPaint);
                        break;
                    }
                    case LatinSquareView.CELL_TYPE_FIXED_NUM:{ //fixed
                        canvas.drawText(cells[i][j].getText(), rect.centerX(), y, textPaint);
                        break;
                    }
                    case LatinSquareView.CELL_TYPE_OPERATOR:
                    case LatinSquareView.CELL_TYPE_RESULT:{ //operator / result
                        canvas.drawText(cells[i][j].getText(), rect.centerX(), y, textPaint);
                        break;
                    }
                }
            }
        }
        canvas.restore();

        //绘制分隔线
        canvas.drawLine(0, 14 * 60, 19 * 60, 14 * 60, linePaint);

        //绘制答案
        textPaint.setTextSize(perCellLen * 0.6f);
        // The answer key starts at square row 15 (y 900), below the dashed rule at y 840, and
        // reaches y 1440.
        canvas.save();
        canvas.translate(paddingLeft, 15 * 60);
        fontMetrics = textPaint.getFontMetrics();
        textMetricSum = fontMetrics.bottom + fontMetrics.top;
        for(int i = 0; i < cells.length; i++){
            for(int j = 0; j < cells[i].length; j++){
                rect = new Rect(j * 60, i * 60,(j + 1) * 60, (i + 1) * 60);
                y = (rect.top + rect.bottom - textMetricSum) / 2f;
                switch (cells[i][j].getType()){
                    case LatinSquareView.CELL_TYPE_NULL:{ //null
                        break;
                    }
                    case LatinSquareView.CELL_TYPE_INPUT_NUM:{ //input
                        canvas.drawRect(rect, cellLinePaint);
                        // The answer key prints oText, the value placed before blanking.
                        canvas.drawText(cells[i][j].getoText(), rect.centerX(), y, textPaint);
                        break;
                    }
                    case LatinSquareView.CELL_TYPE_FIXED_NUM:{ //fixed
                        canvas.drawText(cells[i][j].getText(), rect.centerX(), y, textPaint);
                        break;
                    }
                    case LatinSquareView.CELL_TYPE_OPERATOR:
                    case LatinSquareView.CELL_TYPE_RESULT:{ //operator / result
                        canvas.drawText(cells[i][j].getText(), rect.centerX(), y, textPaint);
                        break;
                    }
                }
            }
        }
        canvas.restore();

        //绘制数字
        for(int i = 0; i < nums.length; i++){
            // Each rect has zero height, so the baseline sits half the metric sum below (7 + i) ×
            // 60. With four values they are centred at x 930 and y 420, 480, 540 and 600, each
            // ringed by a 30 px circle.
            rect = new Rect( 15* 60, (7 + i) * 60, 16 * 60, (7 + i) * 60);
            y = (rect.top + rect.bottom - textMetricSum) / 2f;

            canvas.drawText(String.valueOf(nums[i]), rect.centerX(), y, textPaint);
            canvas.drawCircle(rect.centerX(), rect.centerY(), 30, cellLinePaint);
        }

        // The logo is a 120 px square at (180, 1440), sitting on the dashed rule drawn next; the
        // app name is centred at x 900 just below that rule, in 24 px text.
        Drawable drawable = ContextCompat.getDrawable(LatinSquarePuzzleActivity.this, R.drawable.print_logo);
        drawable.setBounds(3 * 60, 24 * 60, 3 * 60 + 120, 24 * 60 + 120);
        drawable.draw(canvas);

        canvas.drawLine(0, 24 * 60, 19 * 60, 24 * 60, linePaint);

        textPaint.setTextSize(perCellLen * 0.4f);
        canvas.drawText(getString(R.string.app_name), 15 * 60, 24 * 60 + 30, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // PNG is passed with quality 100, and the returned Uri is what the print screen receives.
        Uri uri = shareUtils.saveImage(this, bm, Bitmap.CompressFormat.PNG, 100);

        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
    }
}
