/*
 * Renders a 1–100 number chart that the user colours by picking a swatch from a 20-colour palette
 * and tapping numbered cells, and can export a blank printable copy. onCreate adds a GameView to
 * the layout, constrains it, and posts its init so geometry is computed from the measured width.
 * GameView keeps the palette cells and chart cells, onDraw paints them, and onTouchEvent either
 * changes the current colour or toggles a cell's fill. The print menu item draws a separate
 * uncoloured chart into a bitmap, saves it through ShareUtils and opens PrintTemplateActivity with
 * the resulting URI.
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
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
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

public class NumberChart2Activity extends AdActivity {
    private static final String TAG = NumberChart2Activity.class.getName();

    private String title;
    private GameView gameView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_number_chart2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reset clears the on-screen chart; print builds and saves a page image, and both report
        // the item handled so the superclass is skipped.
        switch (id) {
            case R.id.action_reset:
                gameView.reset();
                return true;
            case R.id.action_print:
                genPrintPage();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void genPrintPage() {
        //生成分享图片
        float pageWidth = 1200;        //单位像素
        float pageHeight = pageWidth;

        // The grid spans the full page width in 10 columns, so each cell is 120 px and its text is
        // 60 px tall.
        float cellLen = pageWidth * 1.0f / 10;
        Paint normalStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), 1);
        Paint normalTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.CENTER, cellLen * 0.5f);
        Paint thickStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), 5);
        Paint dotStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, 3);
        // Draws dashes of 8 px separated by 8 px gaps, used for the dashed line above the footer.
        float[] intervals = {8, 8};
        dotStrokePaint.setPathEffect(new DashPathEffect(intervals, 0));

        float margin = 160;
        // The bitmap is 1520 px wide (1200 plus a 160 px margin each side) and 2160 px tall (1200
        // plus six margins). RGB_565 has no alpha, so the white fill gives the page its
        // background.
        Bitmap resultPrintBitmap = Bitmap.createBitmap((int) (pageWidth + margin * 2), (int) (pageHeight + 6 * margin), Bitmap.Config.RGB_565);
        Canvas resultPrintCanvas = new Canvas(resultPrintBitmap);
        resultPrintCanvas.drawColor(Color.WHITE);

        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, margin / 2);
        TextPaint titlePaintHollow = PaintUtils.createTextHollowPaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp1), Paint.Align.CENTER, titlePaint.getTextSize());
        // The title is centred at x = 600 + 160 = 760, the middle of the bitmap, with its baseline
        // at y = 200.
        resultPrintCanvas.drawText(title, pageWidth / 2 + margin, margin * 1.25f, titlePaintHollow);

        //制作格子
        Cell[][] imageCells = new Cell[10][10];
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                imageCells[i][j] = new Cell();
                // Cells are numbered row by row, so i = 2, j = 4 gives "25".
                imageCells[i][j].num = String.valueOf(i * 10 + j + 1);
                imageCells[i][j].fillPaint = PaintUtils.createFillPaint(Color.WHITE);
                // Rectangles are relative to the grid origin; for i = 2, j = 4 the cell spans x
                // 480–600 and y 240–360.
                imageCells[i][j].rect = new RectF(j * cellLen, i * cellLen, (j + 1) * cellLen, (i + 1) * cellLen);
                // Subtracting the sum of the font metrics' top and bottom from the cell's top plus
                // bottom, then halving, gives a baseline that centres the digits vertically.
                imageCells[i][j].baseline = (int) ((imageCells[i][j].rect.top + imageCells[i][j].rect.bottom - (normalTextPaint.getFontMetrics().bottom + normalTextPaint.getFontMetrics().top)) / 2);
            }
        }

        resultPrintCanvas.save();
        // The instructions start at x = 160, y = 320, below the title.
        resultPrintCanvas.translate(margin, 2.0f * margin);
        //游戏说明
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTextSize(margin * 0.2f);
        String tip = getString(R.string.number_chart2_tip);
        StaticLayout sl = null;
        // StaticLayout.Builder is used from API 23; older releases use the constructor. Both wrap
        // the tip text at the 1200 px page width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sl = StaticLayout.Builder.obtain(tip, 0, tip.length(), titlePaint, (int) (pageWidth)).build();
            sl.draw(resultPrintCanvas);
        } else {
            sl = new StaticLayout(tip, titlePaint, (int) (pageWidth), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
            sl.draw(resultPrintCanvas);
        }
        // Restoring drops the tip translation, so the next translation is measured from the bitmap
        // origin again.
        resultPrintCanvas.restore();

        resultPrintCanvas.save();
        // The grid starts one margin below the wrapped tip text, so its position depends on how
        // many lines the tip needs.
        resultPrintCanvas.translate(margin, 2.0f * margin + sl.getHeight() + margin);

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                resultPrintCanvas.drawText(imageCells[i][j].num, imageCells[i][j].rect.centerX(), imageCells[i][j].baseline, normalTextPaint);
                resultPrintCanvas.drawRect(imageCells[i][j].rect, normalStrokePaint);
            }
        }
        resultPrintCanvas.restore();
        // The thick border sits 4 px outside the grid on every side, so its 5 px stroke does not
        // cover the outer thin cell lines.
        resultPrintCanvas.drawRect(margin - 4, 2.0f * margin + sl.getHeight() + margin - 4,
                margin + pageWidth + 4, 2.0f * margin + sl.getHeight() + margin + pageHeight + 4,
                thickStrokePaint);

        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo is a 160 px square whose bottom edge is at y = 2160, the bitmap's bottom.
        logo.setBounds(240, 2000, 400, 2160);
        logo.draw(resultPrintCanvas);
        resultPrintCanvas.drawLine(0, 2000, pageWidth + margin * 2, 2000, dotStrokePaint);
        titlePaint.setTextSize(margin * 0.2f);
        // titlePaint is still left-aligned from the tip, so the footer text starts at x = 1040,
        // with its baseline 40 px below the dashed line.
        resultPrintCanvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), pageWidth - margin, 2000 + 40, titlePaint);

        ShareUtils shareUtils = new ShareUtils();
        // The saved image URI is passed to PrintTemplateActivity under the "imageUri" key.
        Uri uri = shareUtils.saveImage(this, resultPrintBitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_chart2);

        // The launching intent can supply the title in "name"; without it a fixed English title is
        // used.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Number Chart";
        }
        setToolbarTitle(title);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Inserting at index 1 places the view second in the layout's child order.
        constraintLayout.addView(gameView, 1);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(dp8, dp8, dp8, dp8);

        ConstraintSet gameViewConstraintSet = new ConstraintSet();
        gameViewConstraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        gameViewConstraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        gameViewConstraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        gameViewConstraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline63, ConstraintSet.BOTTOM, 0);

        // A size of 0 lets the constraints decide. The "0.78" ratio then makes the height follow
        // the width, so the view is taller than it is wide.
        gameViewConstraintSet.constrainHeight(gameView.getId(), 0);
        gameViewConstraintSet.constrainWidth(gameView.getId(), 0);
        gameViewConstraintSet.setDimensionRatio(gameView.getId(), "0.78");
        gameViewConstraintSet.applyTo(constraintLayout);
        // init reads getWidth(), which is only non-zero after layout. Posting defers it until the
        // view has been measured.
        gameView.post(()->gameView.init());
    }

    class GameView extends View {
        /**
         * Twenty colours, one for each palette cell, looked up as colors[i * 10 + j].
         */
        int[] colors = new int[20];
        Paint cellStrokePaint;
        TextPaint numDarkPaint;
        TextPaint numLightPaint;
        Paint colorCellSelectedStrokePaint;
        Cell[][] colorCells = new Cell[2][10];
        Cell[][] cells = new Cell[10][10];
        Cell currentColorCell;
        int currentColor;
        /**
         * The chart's vertical offset below the palette: two cell rows plus a dp16 gap.
         */
        int offsetTop;
        float perCellLen;
        /**
         * onDraw paints nothing until init has built the cells and paints.
         */
        boolean inited = false;

        public GameView(Context context) {
            super(context);
            colors[0] = Color.rgb(0x00, 0x00, 0x00);
            colors[1] = Color.rgb(0x7f, 0x7f, 0x7f);
            colors[2] = Color.rgb(0x7e, 0x00, 0x15);
            colors[3] = Color.rgb(0xed, 0x1c, 0x24);
            colors[4] = Color.rgb(0xff, 0x7f, 0x27);
            colors[5] = Color.rgb(0xff, 0xf2, 0x00);
            colors[6] = Color.rgb(0x22, 0xb1, 0x4c);
            colors[7] = Color.rgb(0x00, 0xa2, 0xe8);
            colors[8] = Color.rgb(0x3f, 0x48, 0xcc);
            colors[9] = Color.rgb(0xa3, 0x49, 0xa4);
            colors[10] = Color.rgb(0xff, 0xff, 0xff);
            colors[11] = Color.rgb(0xc0, 0xc0, 0xc0);
            colors[12] = Color.rgb(0xb9, 0x7a, 0x57);
            colors[13] = Color.rgb(0xff, 0xae, 0xc9);
            colors[14] = Color.rgb(0xff, 0xc9, 0x0e);
            colors[15] = Color.rgb(0xef, 0xe4, 0xb0);
            colors[16] = Color.rgb(0xb5, 0xdc, 0x1d);
            colors[17] = Color.rgb(0x99, 0xd9, 0xea);
            colors[18] = Color.rgb(0x70, 0x92, 0xbe);
            colors[19] = Color.rgb(0xc8, 0xbf, 0xe7);
        }

        public void init() {
            // The default colour is colors[2], matching currentColorCell = colorCells[0][2] set at
            // the end of init.
            currentColor = colors[2];
            // The ten columns share the padded width, e.g. 1000 px wide with 24 px padding each
            // side gives 952 / 10 = 95.2 px.
            perCellLen = 1.0f * (getWidth() - getPaddingStart() - getPaddingEnd()) / 10;
            cellStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            numDarkPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLen * 0.5f);
            numLightPaint = PaintUtils.createTextPaint(Color.WHITE, Paint.Align.CENTER, perCellLen * 0.5f);
            colorCellSelectedStrokePaint = PaintUtils.createStrokePaint(Color.YELLOW, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            offsetTop = (int) (perCellLen * 2 + getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16));

            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 10; j++) {
                    colorCells[i][j] = new Cell();
                    colorCells[i][j].fillPaint = PaintUtils.createFillPaint(colors[i * 10 + j]);
                    // Palette and chart rectangles use content coordinates. onDraw and
                    // onTouchEvent apply the padding and offsetTop themselves.
                    colorCells[i][j].rect = new RectF(j * perCellLen, i * perCellLen, (j + 1) * perCellLen, (i + 1) * perCellLen);
                    colorCells[i][j].baseline = (int) ((colorCells[i][j].rect.top + colorCells[i][j].rect.bottom - (numDarkPaint.getFontMetrics().bottom + numDarkPaint.getFontMetrics().top)) / 2);
                }
            }

            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    cells[i][j] = new Cell();
                    cells[i][j].num = String.valueOf(i * 10 + j + 1);
                    cells[i][j].fillPaint = PaintUtils.createFillPaint(Color.WHITE);
                    cells[i][j].rect = new RectF(j * perCellLen, i * perCellLen, (j + 1) * perCellLen, (i + 1) * perCellLen);
                    cells[i][j].baseline = (int) ((cells[i][j].rect.top + cells[i][j].rect.bottom - (numDarkPaint.getFontMetrics().bottom + numDarkPaint.getFontMetrics().top)) / 2);
                }
            }

            currentColorCell = colorCells[0][2];
            inited = true;
            invalidate();
        }


        protected void reset() {
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    // Each chart cell gets a new white paint. The palette selection and
                    // currentColor are kept.
                    cells[i][j].fillPaint = PaintUtils.createFillPaint(Color.WHITE);
                }
            }

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (inited) {
                canvas.save();
                // Drawing is shifted by the padding so the rectangles' content coordinates land
                // inside the padded area.
                canvas.translate(getPaddingStart(), getPaddingTop());

                for (int i = 0; i < colorCells.length; i++) {
                    for (int j = 0; j < colorCells[i].length; j++) {
                        canvas.drawRect(colorCells[i][j].rect, colorCells[i][j].fillPaint);
                        canvas.drawRect(colorCells[i][j].rect, cellStrokePaint);
                    }
                }
                if (currentColorCell != null) {
                    // The selected swatch gets a yellow outline drawn over its black stroke.
                    canvas.drawRect(currentColorCell.rect, colorCellSelectedStrokePaint);
                }

                canvas.restore();

                canvas.save();

                canvas.translate(getPaddingStart(), getPaddingTop() + offsetTop);
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < 10; j++) {
                        canvas.drawRect(cells[i][j].rect, cells[i][j].fillPaint);
                        // Numbers on light fills are drawn dark and on dark fills light, so they
                        // stay readable after colouring.
                        if (PaintUtils.isLightColor(cells[i][j].fillPaint.getColor())) {
                            canvas.drawText(cells[i][j].num, cells[i][j].rect.centerX(), cells[i][j].baseline, numDarkPaint);
                        } else {
                            canvas.drawText(cells[i][j].num, cells[i][j].rect.centerX(), cells[i][j].baseline, numLightPaint);
                        }
                        canvas.drawRect(cells[i][j].rect, cellStrokePaint);
                    }
                }

                canvas.restore();
            }
        }

        protected Bitmap getBitmap(){
            return null;
        }

        /**
         * Overridden so the click from ACTION_UP goes through the accessible click path.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch points are moved into content coordinates to match the padding
                    // translation in onDraw.
                    int x = (int) event.getX() - getPaddingStart();
                    int y = (int) event.getY() - getPaddingTop();
                    // Touches above this line are tested against the palette; all others against
                    // the chart.
                    if (y < perCellLen * 2 + getPaddingTop()) {
                        for (int i = 0; i < 2; i++) {
                            for (int j = 0; j < 10; j++) {
                                if (colorCells[i][j].rect.contains(x, y)) {
                                    currentColor = colorCells[i][j].fillPaint.getColor();
                                    currentColorCell = colorCells[i][j];
                                    invalidate();
                                    return true;
                                }
                            }
                        }
                    } else {
                        // Removing offsetTop lets the point be compared with the chart rectangles,
                        // which start at y = 0.
                        y -= offsetTop;
                        for (int i = 0; i < 10; i++) {
                            for (int j = 0; j < 10; j++) {
                                if (cells[i][j].rect.contains(x, y)) {
                                    // Tapping a cell already in the current colour clears it to
                                    // white; any other fill is replaced with the current colour.
                                    if (cells[i][j].fillPaint.getColor() == currentColor) {
                                        cells[i][j].fillPaint.setColor(Color.WHITE);
                                    } else {
                                        cells[i][j].fillPaint.setColor(currentColor);
                                    }
                                    invalidate();
                                    return true;
                                }
                            }
                        }
                    }
                    // A down event that hits no cell still reaches the final return true, so the
                    // view keeps receiving the gesture's later events.
                    break;
                case MotionEvent.ACTION_UP:
                    performClick();
                    break;
            }

            // Every event is consumed, so parent views never handle touches on the chart.
            return true;
        }
    }

    /**
     * One square of the palette or chart: its rectangle in content coordinates, the number (set
     * only for chart cells), the text baseline, and a per-cell paint whose colour holds the fill.
     */
    class Cell {
        RectF rect;
        String num;
        int baseline;
        Paint fillPaint;
    }

}
