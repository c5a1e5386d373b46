/*
 * Shows an extended multiplication table, with the products of 11 to 19 by 1 to 19, as a tappable
 * grid, and also renders a printable page of the full 1–20 table with a strip of squares and
 * cubes. The activity builds the view in code, places it with constraints, and posts init so the
 * view's measured size is known. init builds the Cell grid, and preDraw paints it into an
 * offscreen bitmap that onDraw copies to the screen. Each touch picks a touchable cell, collects
 * the cells between it and its two header cells, and repaints. The print menu item draws a
 * separate fixed-size bitmap, saves it as PNG and hands its Uri to a print template screen.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the table view and the print action; title is read once in onCreate and reused as the
 * heading of the printed page.
 */
public class MulTableExpandActivity extends AdActivity {

    /**
     * Created in code in onCreate rather than inflated from the layout.
     */
    MulTableExpandView mulTableExpandView;
    /**
     * Falls back to a fixed English heading when the launching intent carries no name extra.
     */
    String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_mul_table_expand, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the print item is handled here; any other id goes to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_print) {
            genPrintPage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mul_expand_table);

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Extended Multiplication Table";
        }

        setToolbarTitle(title);

        // The view is inserted at child index 1 of the root ConstraintLayout, so its drawing order
        // among the other children depends on that index.
        ConstraintLayout baseView = findViewById(R.id.constraintLayout);
        mulTableExpandView = new MulTableExpandView(this);
        // ConstraintSet addresses views by id, so the id must be set before the connect calls
        // below.
        mulTableExpandView.setId(R.id.game_view);
        baseView.addView(mulTableExpandView , 1 );

        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        mulTableExpandView.setPadding(padding,padding,padding,padding);

        // Top sits below include8, bottom above guideline62, and left and right on the parent; a
        // size of 0 means match-constraints, so the view fills the space between those anchors.
        ConstraintSet set = new ConstraintSet();
        set.connect(mulTableExpandView.getId(), ConstraintSet.TOP,R.id.include8, ConstraintSet.BOTTOM,0 );
        set.connect(mulTableExpandView.getId(), ConstraintSet.LEFT,ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
        set.connect(mulTableExpandView.getId(), ConstraintSet.RIGHT,ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
        set.connect(mulTableExpandView.getId(), ConstraintSet.BOTTOM,R.id.guideline62, ConstraintSet.TOP,0);
        set.constrainHeight(mulTableExpandView.getId(),0);
        set.constrainWidth(mulTableExpandView.getId(),0);
        set.applyTo(baseView);

        // Posting defers init until after layout, when getWidth and getHeight are non-zero; init
        // sizes every cell from them, and touches before init would find no grid.
        mulTableExpandView.post(() -> mulTableExpandView.init());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Slide-right pair, the counterpart of the slide-left pair used when the print screen
        // opens.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * 生成打印页面
     */
    private void genPrintPage() {
        // The page is a fixed 1900 × 2700 pixel bitmap independent of screen size; the table spans
        // numWidth = 1700 px from x = 100 (textSize), leaving 100 px margins on both sides.
        int bitmapWidth = 1900;
        int bitmapHeight = 2700;
        int textSize = 100;
        int numWidth = 1700;

        // 21 columns and 21 rows share 1700 px, giving square cells of about 80.95 px; table text
        // is 40% of that, about 32.4 px.
        float perWidth = numWidth * 1f / 21;
        float perHeight = numWidth * 1f / 21;

        TextPaint paintText = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.CENTER, perWidth * 0.4f);

        Paint paintStrokeRect = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), 1);

        Paint paintFillRect = PaintUtils.createFillPaint(Color.LTGRAY);

        Paint paintFillLine = PaintUtils.createFillPaint(Color.parseColor("#dfdfdf"));

        // Larger paint for the "n" labels; it is shrunk further on for the exponents.
        TextPaint paintCharText = PaintUtils.createTextPaint(Color.BLACK,Paint.Align.CENTER,perWidth * 0.5f);
        Paint paintLineEnd = PaintUtils.createStrokePaint(ContextCompat.getColor(this,R.color.black),5);

        Paint paintDivide = PaintUtils.createStrokePaint(Color.BLACK,3);
        // Dash pattern of 8 px drawn, 8 px gap.
        paintDivide.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth,bitmapHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);   //画布

        // 绘制背景
        canvas.drawColor(Color.WHITE);

        // 绘制大标题
        TextPaint paintTitle = PaintUtils.createTextPaint(Color.BLACK,Paint.Align.CENTER,textSize);
        // The heading uses an outline paint whose stroke is one dp in device pixels, so its weight
        // varies with screen density while the page size stays fixed.
        TextPaint bigTextStroke = PaintUtils.createTextHollowPaint(Color.BLACK,getResources().getDimensionPixelOffset(R.dimen.dp1),Paint.Align.CENTER,paintTitle.getTextSize());
        // With centre alignment, x = 950 is half the page width; baseline at 250.
        canvas.drawText(title,950,textSize * 2.5f,bigTextStroke);

        // Strip under the table: row 0 the numbers, row 1 their squares, row 2 their cubes; column
        // 10 is a label column so the 21 columns line up with the main table.
        Cell[][] arraysFirst = new Cell[3][21];
        for (int i = 0; i < 21; i++) {

            arraysFirst[0][i] = new Cell(i,0,false);
            arraysFirst[1][i] = new Cell(i,1,false);
            arraysFirst[2][i] = new Cell(i,2,false);

            arraysFirst[0][i].rect = new RectF(i*perWidth,0 * perHeight,(i + 1) * perWidth,1 * perHeight);
            arraysFirst[1][i].rect = new RectF(i*perWidth,1 * perHeight,(i + 1) * perWidth,2 * perHeight);
            arraysFirst[2][i].rect = new RectF(i*perWidth,2 * perHeight,(i + 1) * perWidth,3 * perHeight);
            if (i != 10) {
                // Column i stands for i + 1 when i < 10 and for i when i > 10, as in the main
                // table, so column 3 shows 4, 16, 64 and column 15 shows 15, 225, 3375.
                arraysFirst[0][i].words = String.valueOf(i < 10 ? i + 1 : i);
                arraysFirst[1][i].words = String.valueOf(i < 10 ? (i + 1) * (i + 1) : i * i);
                arraysFirst[2][i].words = String.valueOf(i < 10 ? (i + 1) * (i + 1) * (i + 1) : i * i * i);
                // The baseline centres the text box vertically as (top + bottom − (metrics.bottom
                // + metrics.top)) / 2; e.g. a cell from 0 to 81 with metrics top −30 and bottom 8
                // gives (81 + 22) / 2 = 51.
                arraysFirst[0][i].baseline = (int) ((arraysFirst[0][i].rect.top + arraysFirst[0][i].rect.bottom - (paintText.getFontMetrics().bottom + paintText.getFontMetrics().top)) / 2);
                arraysFirst[1][i].baseline = (int) ((arraysFirst[1][i].rect.top + arraysFirst[1][i].rect.bottom - (paintText.getFontMetrics().bottom + paintText.getFontMetrics().top)) / 2);
                arraysFirst[2][i].baseline = (int) ((arraysFirst[2][i].rect.top + arraysFirst[2][i].rect.bottom - (paintText.getFontMetrics().bottom + paintText.getFontMetrics().top)) / 2);
                // Only the number row is shaded.
                arraysFirst[0][i].fillPaint = paintFillRect;
            }
        }
        // Row 0 of column 10 keeps no text and is drawn as an empty bordered cell; rows 1 and 2
        // get an "n" whose exponent is added after drawing.
        arraysFirst[1][10].words = "n";
        arraysFirst[2][10].words = "n";

        // These two baselines use paintCharText metrics because their text is drawn with that
        // larger paint.
        arraysFirst[1][10].baseline = (int) ((arraysFirst[1][10].rect.top + arraysFirst[1][10].rect.bottom - (paintCharText.getFontMetrics().bottom + paintCharText.getFontMetrics().top)) / 2);
        arraysFirst[2][10].baseline = (int) ((arraysFirst[2][10].rect.top + arraysFirst[2][10].rect.bottom - (paintCharText.getFontMetrics().bottom + paintCharText.getFontMetrics().top)) / 2);

        int rowNum = 21;
        int columnNum = 21;

        // 绘制表格文字
        Cell[][] arrays = new Cell[rowNum][columnNum];

        for (int i = 0; i < rowNum; i++) {
            for (int j = 0; j < columnNum; j++) {
                arrays[i][j] = new Cell(j,i,true);
                // The header loops below replace the row 10 values set here.
                if (i == 10) {
                    arrays[10][j].words = String.valueOf(j + 10);
                }else if (i < 10) {
                    if (j < 10) {
                        arrays[i][j].words = String.valueOf((j + 1) * (i + 1));
                    }else if (j > 10){
                        arrays[i][j].words = String.valueOf((i + 1) * j);
                    }
                }else {
                    if (j < 10) {
                        arrays[i][j].words = String.valueOf((j + 1) * i);
                    }else if (j > 10){
                        arrays[i][j].words = String.valueOf(i * j);
                    }
                }
                arrays[i][j].rect = new RectF(j*perWidth,i * perHeight,(j + 1) * perWidth,(i + 1) * perHeight);
                arrays[i][j].baseline = (int) ((arrays[i][j].rect.top + arrays[i][j].rect.bottom - (paintText.getFontMetrics().bottom + paintText.getFontMetrics().top)) / 2);
            }
        }

        // Header row: 1–10 for columns 0–9 and 11–20 for columns 11–20, all shaded.
        for (int i = 0; i < 21; i++) {
            if (i < 10) {
                arrays[10][i].words = String.valueOf(i + 1);
                arrays[10][i].fillPaint = paintFillRect;
            }else if (i > 10){
                arrays[10][i].words = String.valueOf(i);
                arrays[10][i].fillPaint = paintFillRect;
            }
        }

        // Header column, laid out the same way down the rows.
        for (int i = 0; i < 21; i++) {
            if (i < 10) {
                arrays[i][10].words = String.valueOf(i + 1);
                arrays[i][10].fillPaint = paintFillRect;
            }else if (i > 10){
                arrays[i][10].words = String.valueOf(i);
                arrays[i][10].fillPaint = paintFillRect;
            }
        }
        arrays[10][10].words = "×";

        // Diagonal cells have equal row and column factors, so they hold the squares, e.g. [3][3]
        // = 16 and [15][15] = 225; the centre is skipped because it holds the ×.
        for (int i = 0; i < 21; i++) {
            if (i != 10) {
                arrays[i][i].fillPaint = paintFillLine;
            }
        }

        // 绘制表格
        canvas.save();
        // The table origin on the page is (100, 400), that is 300 plus this gap; each cell draws
        // its fill, then its text, then its border so the border stays on top.
        float title_gap = 100;
        canvas.translate(textSize,300 + title_gap);

        for (int i = 0; i < rowNum; i++) {
            for (int j = 0; j < columnNum; j++) {
                if (arrays[i][j].words != null) {
                    if (arrays[i][j].fillPaint != null) {
                        canvas.drawRect(arrays[i][j].rect,arrays[i][j].fillPaint);
                    }
                    canvas.drawText(arrays[i][j].words,arrays[i][j].rect.centerX(),arrays[i][j].baseline,paintText);
                }
                // Every cell gets a border, including cells without text.
                canvas.drawRect(arrays[i][j].rect,paintStrokeRect);
            }
        }
        canvas.restore();

        canvas.save();
        // The strip starts right below the table, whose height of 21 × perHeight equals numWidth,
        // i.e. at page y = 2100.
        float title_gap1 = numWidth;
        canvas.translate(textSize,300 + title_gap + title_gap1);

        for (int i = 0; i < arraysFirst.length; i++) {
            for (int j = 0; j < arraysFirst[i].length; j++) {
                if (arraysFirst[i][j].words != null) {
                    if (arraysFirst[i][j].fillPaint != null) {
                        canvas.drawRect(arraysFirst[i][j].rect,arraysFirst[i][j].fillPaint);
                    }
                    // Column 10 holds the "n" labels, which use the larger character paint.
                    canvas.drawText(arraysFirst[i][j].words,arraysFirst[i][j].rect.centerX(),arraysFirst[i][j].baseline,j == 10 ? paintCharText : paintText);
                }
                canvas.drawRect(arraysFirst[i][j].rect,paintStrokeRect);
            }
        }

        // Exponents are 30% of a cell, shifted a quarter cell right of centre with the baseline
        // 45% down the cell, so the labels read as n² and n³.
        paintCharText.setTextSize(perWidth * 0.3f);
        canvas.drawText("2",arraysFirst[1][10].rect.centerX() + 0.25f * perWidth,arraysFirst[1][10].rect.top + 0.45f * perHeight,paintCharText);
        canvas.drawText("3",arraysFirst[2][10].rect.centerX() + 0.25f * perWidth,arraysFirst[2][10].rect.top + 0.45f * perHeight,paintCharText);

        // Back in page coordinates for the frame, logo and footer.
        canvas.restore();
        // Heavy frame 4 px outside the table and strip: from (96, 396) to (1804, about 2347),
        // since the strip adds 3 × 80.95 ≈ 243 px below y = 2100.
        canvas.drawRect(textSize - 4,300 + title_gap - 4,textSize + numWidth + 4,300 + title_gap + title_gap1 + 4 + 3 * perHeight,paintLineEnd);
        // Heavy line at y = 2100 separates the table from the strip.
        canvas.drawLine(textSize - 4,300 + title_gap + title_gap1,numWidth + textSize + 4,300 + title_gap + title_gap1,paintLineEnd);

        paintTitle.setColor(Color.BLACK);
        Drawable drawable = ContextCompat.getDrawable(this,R.drawable.print_logo);
        // The logo fills x 300–500 and y 2500–2700, the bottom 200 px of the page below the dashed
        // line.
        drawable.setBounds(300,2500,500,2700);
        drawable.draw(canvas);
        //绘制分隔虚线
        canvas.drawLine(0,2500,bitmapWidth,2500,paintDivide);
        // Footer text at 40 px, centred at x = 1500 with baseline 2550, to the right of the logo.
        paintTitle.setTextSize(textSize * 0.4f);
        String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(copyright,1500,2550,paintTitle);


        ShareUtils shareUtils = new ShareUtils();
        // saveImage receives the page as PNG at quality 100 and returns a Uri, which the print
        // template screen gets under the imageUri extra.
        Uri uri = shareUtils.saveImage(MulTableExpandActivity.this,bitmap,Bitmap.CompressFormat.PNG,100);

        Intent intent = new Intent(MulTableExpandActivity.this, PrintTemplateActivity.class);
        intent.putExtra("imageUri",uri);

        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);

    }

    /**
     * Paints the on-screen grid into its own bitmap and repaints it whenever the selection
     * changes; all cell geometry and paints come from init.
     */
    class MulTableExpandView extends View {

        TextPaint paintText;
        Paint paintStrokeRect;
        Paint paintFillPressed;
        Paint paintFillLineCell;
        Paint paintFillRect;
        Paint paintStrokePressed;
        Paint paintNumberFillRect;

        /**
         * 10 columns, a header column plus factors 11–19; 20 rows: factors 1–10, the header row,
         * then 11–19.
         */
        int countX = 10;
        int countY = 20;
        float perCellWidth;
        float perCellHeight;

        /**
         * Offscreen buffer painted by preDraw and copied by onDraw; null until init runs.
         */
        Bitmap bitmap;
        Canvas canvas;
        /**
         * Indexed [row][column], i.e. [indexY][indexX].
         */
        Cell [][] cellArrays;

        /**
         * Last touched cell; it stays set when a touch lands outside every touchable cell.
         */
        Cell currentCell;

        /**
         * Cells between currentCell and its two header cells, rebuilt on each new selection.
         */
        List<Cell> lineCells = new ArrayList<>();

        public MulTableExpandView(Context context) {
            this(context,null);
        }

        public MulTableExpandView(Context context, AttributeSet attrs) {
            this(context, attrs,0);
        }

        public MulTableExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void init() {

            // Both divisions are on ints, so cell sizes are truncated to whole pixels before
            // becoming floats; e.g. 1038 px of content width gives 103 px cells and leaves 8 px
            // unused at the right.
            perCellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / countX;
            perCellHeight = (getHeight() - getPaddingBottom() - getPaddingTop()) / countY;

            // Text height is half a cell height.
            paintText = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perCellHeight * 0.5f);

            paintStrokeRect = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));

            paintFillRect = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));

            paintNumberFillRect = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.yellow));

            paintFillPressed = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));

            paintFillLineCell = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.white_blue));

            // The bitmap covers the whole view including padding; preDraw offsets the grid by the
            // padding.
            bitmap = Bitmap.createBitmap(getWidth() ,getHeight() , Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);   //画布

            cellArrays = new Cell[countY][countX];

            // 将表格中每个格子用数组描述
            for (int i = 0; i < countY; i++) {
                for (int j = 0; j < countX; j++) {
                    cellArrays[i][j] = new Cell(j,i,true);
                    // Column 0 is skipped here and filled by the y-axis loop. Elsewhere the column
                    // factor is j + 10, times i + 1 above row 10 or i below it; e.g. row 2, column
                    // 3 gives 13 × 3 = 39 and row 12, column 3 gives 13 × 12 = 156.
                    if (j > 0) {
                        if (i == 10) {
                            cellArrays[10][j].words = String.valueOf(j + 10);
                        }else if (i < 10) {
                            cellArrays[i][j].words = String.valueOf((j + 10) * (i + 1));
                        } else {
                            cellArrays[i][j].words = String.valueOf((j + 10) * i);
                        }
                    }
                    cellArrays[i][j].rect = new RectF(j * perCellWidth,i * perCellHeight,(j + 1) * perCellWidth,(i + 1) * perCellHeight);
                    cellArrays[i][j].baseline = (int) ((cellArrays[i][j].rect.top + cellArrays[i][j].rect.bottom - (paintText.getFontMetrics().bottom + paintText.getFontMetrics().top)) / 2);
                }
            }

            // 对x轴做特殊处理
            for (int i = 1; i < countX; i++) {
                // The header row is shaded and cannot be selected.
                cellArrays[10][i].words = String.valueOf(i + 10);
                cellArrays[10][i].fillPaint = paintFillRect;
                cellArrays[10][i].canTouch = false;
            }

            // 对y轴做特殊处理
            for (int i = 0; i < countY; i++) {
                // Column 0 holds 1–10 for rows 0–9 and 11–19 for rows 11–19; row 10 is left for
                // the × corner.
                if (i < 10) {
                    cellArrays[i][0].words = String.valueOf(i + 1);
                    cellArrays[i][0].fillPaint = paintFillRect;
                    cellArrays[i][0].canTouch = false;
                }else if (i > 10){
                    cellArrays[i][0].words = String.valueOf(i);
                    cellArrays[i][0].fillPaint = paintFillRect;
                    cellArrays[i][0].canTouch = false;
                }
            }

            cellArrays[10][0].words = "×";
            cellArrays[10][0].canTouch = false;

            // Row i, column i − 10 has column factor i, so these yellow cells hold the squares,
            // e.g. row 13, column 3 shows 169.
            for (int i = 11; i < countY; i++) {
                cellArrays[i][i - 10].fillPaint = paintNumberFillRect;
            }

            // Paints the first frame; it must come after the grid setup because preDraw reads
            // every cell.
            preDraw();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before init the bitmap is null and nothing is drawn.
            if (bitmap != null) {
                // 绘制底图
                canvas.drawBitmap(bitmap,0,0,null);
            }

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each handled action updates the selection and repaints; only the lift also reports a
            // click.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getCurrentCell(event);
                    preDraw();
                case MotionEvent.ACTION_MOVE:
                    getCurrentCell(event);
                    preDraw();
                    break;
                case MotionEvent.ACTION_UP:
                    getCurrentCell(event);
                    preDraw();
                    performClick();
                    break;
            }
            // Returning true claims the gesture, so move and up events keep arriving after the
            // down.
            return true;
        }

        /**
         * Repaints the whole frame: white background, every cell, then the selected cell in light
         * red, then its path cells in white-blue, so the highlights cover the base drawing;
         * invalidate then has onDraw copy the buffer.
         */
        private void preDraw() {
            canvas.drawColor(Color.WHITE);
            canvas.save();
            // Cell rects are relative to the content area, so translating by the padding places
            // them inside it.
            canvas.translate(getPaddingLeft(),getPaddingTop());
            for (int i = 0; i < countY; i++) {
                for (int j = 0; j < countX; j++) {
                    if (cellArrays[i][j].words != null) {
                        if (cellArrays[i][j].fillPaint != null) {
                            canvas.drawRect(cellArrays[i][j].rect,cellArrays[i][j].fillPaint);
                        }
                        canvas.drawText(cellArrays[i][j].words,cellArrays[i][j].rect.centerX(),cellArrays[i][j].baseline,paintText);
                    }
                    canvas.drawRect(cellArrays[i][j].rect,paintStrokeRect);
                }
            }

            // Only non-header cells can be selected and all of them have text, so words is set
            // here and for every path cell.
            if (currentCell != null) {
                canvas.drawRect(currentCell.rect,paintFillPressed);
                canvas.drawText(currentCell.words,currentCell.rect.centerX(),currentCell.baseline,paintText);
                canvas.drawRect(currentCell.rect,paintStrokeRect);
            }

            for (Cell cell : lineCells) {
                canvas.drawRect(cell.rect,paintFillLineCell);
                canvas.drawText(cell.words,cell.rect.centerX(),cell.baseline,paintText);
                canvas.drawRect(cell.rect,paintStrokeRect);
            }
            canvas.restore();

            invalidate();
        }

        private void getCurrentCell(MotionEvent event) {
            // Touch coordinates are moved into the same padding-relative space as the cell rects.
            int x = (int) event.getX() - getPaddingStart();
            int y = (int) event.getY() - getPaddingTop();

            // While the finger stays inside the current cell the scan is skipped and lineCells
            // stays unchanged.
            if (currentCell != null && currentCell.rect.contains(x,y)) {
                return;
            }

            for (int i = 0; i < countY; i++) {
                for (int j = 0; j < countX; j++) {
                    // canTouch excludes the header row and column, so they can never become the
                    // selection.
                    if (cellArrays[i][j].canTouch && cellArrays[i][j].rect.contains(x,y)) {
                        currentCell = cellArrays[i][j];
                        getLineCells(currentCell);
                        return;
                    }
                }
            }
        }

        /**
         * Collects the cells between the given cell and its factor headers: leftward along its row
         * to column 1, and along its column toward the header row 10.
         */
        private void getLineCells(Cell cell) {
            lineCells.clear();

            // Row path covers columns 1 to indexX − 1; e.g. column 3 adds columns 1 and 2.
            for (int i = 1; i < cell.indexX; i++) {
                lineCells.add(cellArrays[cell.indexY][i]);
            }

            // Above the header row the path runs down to row 9, below it up from row 11; e.g. row
            // 2 adds rows 3–9 and row 12 adds only row 11. Row 10 is never selected, so neither
            // branch covers it.
            if (cell.indexY < 10) {
                for (int i = cell.indexY + 1; i < 10; i++) {
                    lineCells.add(cellArrays[i][cell.indexX]);
                }
            }else if (cell.indexY > 10) {
                for (int i = 11; i < cell.indexY; i++) {
                    lineCells.add(cellArrays[i][cell.indexX]);
                }
            }
        }

    }

    /**
     * One grid square: its position, optional text and fill, a precomputed text baseline and its
     * rectangle in grid-local coordinates.
     */
    class Cell {
        /**
         * indexX is the column and indexY the row.
         */
        private int indexX, indexY;
        /**
         * Null means the cell is drawn as an empty bordered square.
         */
        private String words;
        private Paint fillPaint;
        /**
         * Y coordinate that centres the text vertically in rect.
         */
        private int baseline;
        private RectF rect;
        /**
         * False for header cells, which touch handling skips.
         */
        private boolean canTouch;

        public Cell(int indexX, int indexY, boolean canTouch) {
            this.indexX = indexX;
            this.indexY = indexY;
            this.canTouch = canTouch;
        }
    }
}
