/*
 * Shows a teaching screen that maps a one-dimensional array of cellCount squared cells onto a
 * cellCount by cellCount grid, so the user can see how a flat index relates to a row and column.
 * The activity places a custom GameView below the app bar and defers its init call until the view
 * has been laid out, because every size is derived from the view's measured width and height. init
 * builds three regions that share the Cell type: a two-row palette of twenty colors, a vertical
 * column of numbered cells and a square grid holding the same numbers in row-major order. A touch
 * on the column or the grid paints the touched cell with the selected palette color and paints the
 * matching cell in the other region too, using y × cellCount + x and its inverse. onDraw reads all
 * these arrays and draws nothing until init has set the initialed flag.
 */
package com.mirevik.calc.study;

import android.content.Context;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

public class ArraysTwo2OneActivity extends AdActivity {
    /**
     * Tag for the debug logging done while scanning the grid in touchCell2.
     */
    private static final String TAG = ArraysTwo2OneActivity.class.getName();
    private GameView gameView;
    private String title;
    /**
     * Side length of the square grid; the column holds this value squared, so 4 gives sixteen
     * cells numbered 0 to 15. GameView reads it through the outer instance for both layout and the
     * index formulas.
     */
    private int cellCount = 4;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_number_chart2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reset rebuilds every cell through init and then falls through, so both reset and print
        // consume the event here and print has no further action.
        switch (id) {
            case R.id.action_reset:
                gameView.reset();
                // falls through
            case R.id.action_print:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrays_two2_one);
        // The toolbar title comes from the launching intent's "name" extra, with a fixed fallback
        // when that extra is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Convert Arrays";
        }
        setToolbarTitle(title);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The view is built in code, so it needs an id before ConstraintSet can address it, and it
        // is inserted at child index 1 of the layout.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        // This padding is read back in init through getPaddingStart, getPaddingTop and so on, so
        // it shapes every region's bounds.
        int paddingXY = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(paddingXY, paddingXY, paddingXY, paddingXY);

        // The four connections plus MATCH_CONSTRAINT on both axes stretch the view to fill the
        // space between the app bar's bottom and the parent's edges.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);

        // Posting defers init until after the first layout pass; called directly in onCreate,
        // getWidth and getHeight would still be zero and every cell would collapse to size zero.
        gameView.post(() -> gameView.init(cellCount));
    }

    /**
     * One drawable square, used by all three regions, which set different fields: palette cells
     * use rect, fillPaint and selectedStrokeRect, column cells use number, the paints and
     * baseline, and grid cells additionally record their column and row in indexX and indexY.
     */
    private class Cell {
        private RectF rect;
        private Paint fillPaint;
        private TextPaint textPaint;
        /**
         * Y coordinate passed to drawText, computed by PaintUtils.getBaselineY from the cell's
         * rect and text paint.
         */
        private float baseline;

        private int indexX;
        private int indexY;

        /**
         * The flat index printed inside the cell; the same value appears once in the column and
         * once in the grid.
         */
        private int number;

        /**
         * Copy of rect shrunk by dp4 on every side, used only to draw the selection outline inside
         * a palette cell.
         */
        private RectF selectedStrokeRect;

    }

    class GameView extends View {

        private Paint lineStrokePaint;
        private Paint colorStrokePaint0;
        private Paint colorStrokePaint1;
        private Paint lineCellStrokePaint;
        private Paint defaultFillPaint;

        private Cell[] cells1;
        private RectF cell1Rect;
        /**
         * Twenty palette colors; init reads entry i × 10 + j for palette row i, column j, so row 0
         * takes entries 0 to 9 and row 1 takes 10 to 19.
         */
        int[] colors = new int[20];
        private Cell[][] colorCells = new Cell[2][10];

        private RectF colorRect;
        private Cell[][] cells2;

        private RectF cell2Rect;

        private int dp1;
        private int dp2;
        private int dp3;
        private int dp4;

        private TextPaint infoTextPaint;
        private TextPaint infoMainTextPaint;
        private Paint infoLinePaint;

        public GameView(Context context) {
            super(context);
            colors[0] = Color.rgb(0, 0, 0);
            colors[1] = Color.rgb(127, 127, 127);
            colors[2] = Color.rgb(126, 0, 21);
            colors[3] = Color.rgb(237, 28, 36);
            colors[4] = Color.rgb(255, 127, 39);
            colors[5] = Color.rgb(255, 242, 0);
            colors[6] = Color.rgb(34, 177, 76);
            colors[7] = Color.rgb(0, 162, 232);
            colors[8] = Color.rgb(63, 72, 204);
            colors[9] = Color.rgb(163, 73, 164);
            colors[10] = Color.rgb(255, 255, 255);
            colors[11] = Color.rgb(192, 192, 192);
            colors[12] = Color.rgb(185, 122, 87);
            colors[13] = Color.rgb(255, 174, 201);
            colors[14] = Color.rgb(255, 201, 14);
            colors[15] = Color.rgb(239, 228, 176);
            colors[16] = Color.rgb(181, 220, 29);
            colors[17] = Color.rgb(153, 217, 234);
            colors[18] = Color.rgb(112, 146, 190);
            colors[19] = Color.rgb(200, 191, 231);

            dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
            dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            dp3 = getResources().getDimensionPixelOffset(R.dimen.dp3);
            dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);

            // A thick black stroke outlines the three regions, a thinner black stroke outlines
            // each cell, and the two semi-transparent strokes draw the palette selection box with
            // a darker top-left and lighter bottom-right edge.
            lineStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            colorStrokePaint0 = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.black_transparent), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            colorStrokePaint1 = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), R.color.white_transparent), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            lineCellStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            defaultFillPaint = PaintUtils.createFillPaint(Color.WHITE);
            infoTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,
                    getResources().getDimensionPixelSize(R.dimen.sp18));
            infoMainTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,
                    getResources().getDimensionPixelSize(R.dimen.sp20));
            // Dashed stroke for the two connector lines drawn between the column and the grid.
            infoLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp1),
                    new float[]{dp4, dp4, dp4}, dp4);
        }


        /**
         * Palette cell whose fill color is copied onto any cell the user touches; init resets it
         * to palette entry 1.
         */
        Cell currentColorCell;
        /**
         * Side lengths of one palette cell, one column cell and one grid cell, all computed in
         * init from the view size.
         */
        float perColorCellLength;
        float perCell1Length;
        float perCell2Length;

        /**
         * Guards onDraw, since the cell arrays and region rects stay null until init has run.
         */
        private boolean initialed = false;

        public void init(int cellCount) {
            cells2 =  new Cell[cellCount][cellCount];
            cells1 = new Cell[cellCount * cellCount];
            // The palette spans the full inner width split into ten columns; with a 1000 px wide
            // view and 8 px padding on each side, each color cell is (1000 − 16) / 10 = 98.4 px
            // square.
            perColorCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / 10;
            colorRect = new RectF(getPaddingStart(), getPaddingTop(),
                    getWidth() - getPaddingEnd(), getPaddingTop() + perColorCellLength * 2);

            // Inset that keeps the selection outline inside the palette cell's border.
            int colorCellPaddingOffset = getResources().getDimensionPixelOffset(R.dimen.dp4);
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 10; j++) {
                    colorCells[i][j] = new Cell();
                    colorCells[i][j].fillPaint = PaintUtils.createFillPaint(colors[i * 10 + j]);
                    colorCells[i][j].rect = new RectF(perColorCellLength * j + getPaddingStart(),
                            perColorCellLength * i + getPaddingTop(),
                            perColorCellLength * (j + 1) + getPaddingStart(),
                            perColorCellLength * (i + 1) + getPaddingTop()
                    );
                    colorCells[i][j].selectedStrokeRect = new RectF(colorCells[i][j].rect);
                    colorCells[i][j].selectedStrokeRect.inset(colorCellPaddingOffset, colorCellPaddingOffset);
                }
            }

            // Gap left between the palette and the lower regions, and around the column.
            float padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
            float top = colorRect.bottom + padding + getPaddingTop();
            float startX = getPaddingStart() + padding;
            // The column's height is split into cellCount squared equal squares, and its width is
            // one square; with height 1600, top 300, gap 84 and bottom padding 8, each of sixteen
            // cells is (1600 − 300 − 84 − 8) / 16 = 75.5 px.
            perCell1Length = (getHeight() - top - padding - getPaddingBottom()) / (cellCount * cellCount);
            // Bounding box of the whole column, used both for hit testing in onTouchEvent and for
            // the thick outline.
            cell1Rect = new RectF(startX, top, startX + perCell1Length, getHeight() - padding - getPaddingBottom());
            int i = 0;
            while (i < cellCount * cellCount) {
                cells1[i] = new Cell();
                cells1[i].rect = new RectF(startX,
                        top + i * perCell1Length,
                        startX + perCell1Length,
                        top + (i + 1) * perCell1Length
                );
                cells1[i].number = i;
                // Each cell gets its own copy of the white paint, so recoloring one cell does not
                // recolor every cell that would otherwise share defaultFillPaint.
                cells1[i].fillPaint = new Paint(defaultFillPaint);
                // Text height is 60 percent of the cell side, so the number scales with the
                // layout.
                cells1[i].textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCell1Length * 0.6f);
                cells1[i].baseline = PaintUtils.getBaselineY(cells1[i].rect, cells1[i].textPaint);
                i++;
            }

            // The grid takes the width left after the start padding, the column and three gaps;
            // continuing the example with width 1000, (1000 − 84 − 75.5 − 84 − 84 − 16) / 4 is
            // about 184 px per grid cell.
            perCell2Length = (getWidth() - padding - perCell1Length - padding - padding - getPaddingStart()
                    - getPaddingEnd()) * 1f / cellCount;
            top = colorRect.bottom + padding + getPaddingTop();
            // The grid starts one gap to the right of the column.
            startX = getPaddingStart() + padding + perCell1Length + padding;
            // center the 2D grid vertically in the space below the color palette
            top = top + (getHeight() - top - padding - getPaddingBottom() - perCell2Length * cellCount) / 2f;
            cell2Rect = new RectF(startX, top, startX + perCell2Length * cellCount, top + perCell2Length * cellCount);
            for (i = 0; i < cellCount; i++) {
                for (int j = 0; j < cellCount; j++) {
                    cells2[i][j] = new Cell();
                    cells2[i][j].indexX = j;
                    cells2[i][j].indexY = i;
                    cells2[i][j].fillPaint = new Paint(defaultFillPaint);
                    // Row-major numbering matches the column's flat indices; with cellCount 4, row
                    // 2 column 3 holds 2 × 4 + 3 = 11.
                    cells2[i][j].number = i * cellCount + j;
                    cells2[i][j].textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCell2Length * 0.6f);
                    cells2[i][j].rect = new RectF(startX + j * perCell2Length,
                            top + i * perCell2Length,
                            startX + (j + 1) * perCell2Length,
                            top + (i + 1) * perCell2Length);
                    cells2[i][j].baseline = PaintUtils.getBaselineY(cells2[i][j].rect, cells2[i][j].textPaint);
                }
            }
            // Palette entry 1 is preselected, so touches paint a color from the first draw onward
            // without first choosing one.
            currentColorCell = colorCells[0][1];
            initialed = true;
            // Requests a redraw now that all geometry exists; reset relies on this too, since it
            // calls init again.
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Skips drawing until init has filled the arrays, which happens one post after
            // onCreate.
            if (!initialed) return;
            int colorCol = 10;
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < colorCol; j++) {
                    canvas.drawRect(colorCells[i][j].rect, colorCells[i][j].fillPaint);
                    canvas.drawRect(colorCells[i][j].rect, lineCellStrokePaint);
                }
            }

            // Column cells are drawn top to bottom, each with fill, thin border and its index
            // centered on the stored baseline.
            for (int i = 0; i < cellCount * cellCount; i++) {
                canvas.drawRect(cells1[i].rect, cells1[i].fillPaint);
                canvas.drawRect(cells1[i].rect, lineCellStrokePaint);
                canvas.drawText(String.valueOf(cells1[i].number), cells1[i].rect.centerX(), cells1[i].baseline, cells1[i].textPaint);
            }

            for (int i = 0; i < cellCount; i++) {
                for (int j = 0; j < cellCount; j++) {
                    canvas.drawRect(cells2[i][j].rect, cells2[i][j].fillPaint);
                    canvas.drawRect(cells2[i][j].rect, lineCellStrokePaint);
                    canvas.drawText(String.valueOf(cells2[i][j].number), cells2[i][j].rect.centerX(), cells2[i][j].baseline, cells2[i][j].textPaint);
                }
            }

            // Axis labels: x sits one grid cell above the grid's first row, while y and i sit one
            // column cell to the right and left of the column's center line at its vertical
            // midpoint.
            canvas.drawText("x", (cell2Rect.left + cell2Rect.right) / 2f, cells2[0][0].baseline - perCell2Length, infoTextPaint);
            canvas.drawText("y", cells1[0].rect.centerX() + perCell1Length, (cell1Rect.top + cell1Rect.bottom) / 2f, infoTextPaint);
            canvas.drawText("i", cells1[0].rect.centerX() - perCell1Length, (cell1Rect.top + cell1Rect.bottom) / 2f, infoTextPaint);
            // Dashed connectors join the column's top-right corner to the grid's top-left corner
            // and the column's bottom-right corner to the bottom-left corner of the grid's last
            // row.
            canvas.drawLine(cells1[0].rect.right, cells1[0].rect.top,
                    cells2[0][0].rect.left, cells2[0][0].rect.top, infoLinePaint);
            canvas.drawLine(cells1[cellCount * cellCount - 1].rect.right, cells1[cellCount * cellCount - 1].rect.bottom,
                    cells2[cellCount - 1][0].rect.left, cells2[cellCount - 1][0].rect.bottom, infoLinePaint);
            // The three formulas are centered over the grid and aligned with the baselines of
            // column cells 0, length − 3 and length − 2; those indices need at least three column
            // cells, which holds for cellCount 2 and above.
            canvas.drawText("y × " + cellCount + " + x = i", (cell2Rect.left + cell2Rect.right) / 2f,
                    cells1[0].baseline, infoMainTextPaint);
            canvas.drawText("i Mod " + cellCount + " = x", (cell2Rect.left + cell2Rect.right) / 2f,
                    cells1[cells1.length - 3].baseline, infoMainTextPaint);
            canvas.drawText("i ÷ " + cellCount + " = y", (cell2Rect.left + cell2Rect.right) / 2f,
                    cells1[cells1.length - 2].baseline, infoMainTextPaint);

            // Region outlines are drawn after the cells so the thick borders sit on top of the
            // thin cell borders.
            canvas.drawRect(colorRect, lineStrokePaint);
            canvas.drawRect(cell1Rect, lineStrokePaint);
            canvas.drawRect(cell2Rect, lineStrokePaint);


            // The selection box is drawn as four separate lines so its bottom and right edges can
            // use the light stroke and its top and left edges the dark one.
            if (currentColorCell != null) {
                canvas.drawLine(currentColorCell.selectedStrokeRect.left, currentColorCell.selectedStrokeRect.bottom,
                        currentColorCell.selectedStrokeRect.right, currentColorCell.selectedStrokeRect.bottom,
                        colorStrokePaint1);
                canvas.drawLine(currentColorCell.selectedStrokeRect.right, currentColorCell.selectedStrokeRect.bottom,
                        currentColorCell.selectedStrokeRect.right, currentColorCell.selectedStrokeRect.top,
                        colorStrokePaint1);
                canvas.drawLine(currentColorCell.selectedStrokeRect.right, currentColorCell.selectedStrokeRect.top,
                        currentColorCell.selectedStrokeRect.left, currentColorCell.selectedStrokeRect.top,
                        colorStrokePaint0);
                canvas.drawLine(currentColorCell.selectedStrokeRect.left, currentColorCell.selectedStrokeRect.top,
                        currentColorCell.selectedStrokeRect.left, currentColorCell.selectedStrokeRect.bottom,
                        colorStrokePaint0);
            }

        }

        @Override
        public boolean performClick() {

            return super.performClick();
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN changes state; regions are tested in order palette, column, grid,
            // and a touch in the gaps between them changes nothing, though a redraw is still
            // requested.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();

                    if (colorRect.contains(x, y)) {
                        selectColor(x, y);
                    } else if (cell1Rect.contains(x, y)){
                        touchCells1(x, y);
                    } else if (cell2Rect.contains(x, y)) {
                        touchCell2(x, y);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // The release is reported through performClick, which this view overrides and
                    // passes straight to the superclass.
                    performClick();
                    break;
            }
            return super.onTouchEvent(event);
        }

        /**
         * Scans the grid for the cell under the touch, paints it with the current color and picks
         * black or white text by the fill's lightness, then paints the column cell at flat index i
         * × cellCount + j; with cellCount 4, row 1 column 2 maps to column cell 6. The scan stops
         * at the first hit.
         */
        private void touchCell2(float x, float y) {
            Log.d(TAG, "selectedCell2()");
            for (int i = 0; i < cellCount; i++) {
                for (int j = 0; j < cellCount; j++) {
                    Log.d(TAG, "selectedCell2( )" + i + " " + j);
                    if (cells2[i][j].rect.contains(x, y)) {

                        cells2[i][j].fillPaint.setColor(currentColorCell.fillPaint.getColor());
                        if (PaintUtils.isLightColor(cells2[i][j].fillPaint.getColor())) {
                            cells2[i][j].textPaint.setColor(Color.BLACK);
                        } else {
                            cells2[i][j].textPaint.setColor(Color.WHITE);
                        }
                        int index1 = i * cellCount + j;
                        selectedCells(cells1[index1]);
                        return;
                    }
                }
            }
        }

        /**
         * Copies the selected color onto the given cell and switches its text to black on light
         * fills and white on dark ones, so the number stays readable.
         */
        private void selectedCells(Cell cell) {
            cell.fillPaint.setColor(currentColorCell.fillPaint.getColor());
            if (PaintUtils.isLightColor(cell.fillPaint.getColor())) {
                cell.textPaint.setColor(Color.BLACK);
            } else {
                cell.textPaint.setColor(Color.WHITE);
            }
        }

        /**
         * Inverse mapping of touchCell2: column cell i lies in grid column i % cellCount and grid
         * row i / cellCount, so with cellCount 4 index 6 paints grid row 1, column 2. The grid
         * array is indexed row first, hence cells2[k][j].
         */
        private void touchCells1(float x, float y) {
            for (int i = 0; i < cellCount * cellCount; i++) {
                if (cells1[i].rect.contains(x, y)) {

                    cells1[i].fillPaint.setColor(currentColorCell.fillPaint.getColor());
                    if (PaintUtils.isLightColor(cells1[i].fillPaint.getColor())) {
                        cells1[i].textPaint.setColor(Color.BLACK);
                    } else {
                        cells1[i].textPaint.setColor(Color.WHITE);
                    }
                    int j = i % cellCount;
                    int k = i / cellCount;

                    selectedCells(cells2[k][j]);
                    return;
                }
            }
        }

        /**
         * Only moves the current selection; no cell changes color, and the redraw queued by
         * onTouchEvent moves the selection box.
         */
        private void selectColor(float x, float y) {
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 10; j++) {
                    if (colorCells[i][j].rect.contains(x, y)) {
                        currentColorCell = colorCells[i][j];
                        return;
                    }
                }
            }
        }

        /**
         * Calls init again, which allocates fresh cells and paints, so every painted cell returns
         * to white and the selection returns to palette entry 1.
         */
        private void reset() {
            init(cellCount);
        }
    }
}
