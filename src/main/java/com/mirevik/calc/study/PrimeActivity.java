/*
 * Shows a 10×10 grid of a hundred consecutive integers, colours each square by whether its number
 * is prime or composite, and can shade the multiples of 2, 3, 5 or 7. The user can page through
 * hundreds, reverse the order, hide either colour, tap squares to mark them and print the board.
 * onCreate wires the toolbar, toggle group, chips and paging buttons to setters on a GameView that
 * it builds in code and places in the ConstraintLayout. Each setter changes shared view state and
 * redraws; init rebuilds every Cell from page and reverse. genPrintPage reads the same cells to
 * draw a printable bitmap.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.Locale;

public class PrimeActivity extends AdActivity {
    private static final String TAG = "PrimeActivity";
    /**
     * Comes from the "name" intent extra, falling back to "Prime" when absent or empty; it is also
     * drawn as the heading of the printed page.
     */
    private String title;
    /**
     * Codes stored in Cell.type; TYPE_OTHER is given only to the number 1, which is neither prime
     * nor composite.
     */
    private static int TYPE_PRIME = 0;
    private static int TYPE_COMPOSITE = 1;
    private static int TYPE_OTHER = 2;

    /**
     * The listeners below are registered before this is assigned, but they read it only when they
     * fire, by which time onCreate has set it.
     */
    private GameView gameView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_prime, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Renders the board as it currently stands, including page and order, into an image
            // and opens the print screen.
            case R.id.action_print:
                genPrintPage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);

        Button btnPrevious = findViewById(R.id.btn_previous);
        Button btnNext = findViewById(R.id.btn_next);

        title = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(title)) {
            title = "Prime";
        }
        setToolbarTitle(title);

        MaterialButtonToggleGroup toggleGroup = findViewById(R.id.toggle_group);
        // The listener gets both check and uncheck events; only a check picks a new divisor.
        toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            Log.d(TAG, checkedId + " " + isChecked);
            if (isChecked) {
                switch (checkedId) {
                    case R.id.btn2:
                        gameView.setDivisor(2);
                        break;
                    case R.id.btn3:
                        gameView.setDivisor(3);
                        break;
                    case R.id.btn5:
                        gameView.setDivisor(5);
                        break;
                    case R.id.btn7:
                        gameView.setDivisor(7);
                        break;
                }
            }
            // Once the last button is unchecked no id remains, and divisor 0 turns off the
            // multiple shading in onDraw.
            if (toggleGroup.getCheckedButtonIds().size() == 0) {
                gameView.setDivisor(0);
            }
        });

        CheckBox chipPrime = findViewById(R.id.tv_prime_sample);
        CheckBox chipComposite = findViewById(R.id.tv_composite_sample);

        findViewById(R.id.btn_reverse).setOnClickListener(v -> {
            gameView.changeReverse();
        });
        // Returns to page 0 and brings the chips, toggles and paging buttons back in line with
        // that fresh state.
        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            gameView.reset();
            chipPrime.setChecked(true);
            chipComposite.setChecked(true);
            toggleGroup.clearChecked();
            btnPrevious.setEnabled(false);
            btnNext.setEnabled(true);
        });
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNext.setEnabled(true);
                int page = gameView.getPage() - 1;
                gameView.setPage(page);
                // Page 0 is the lowest, so Previous is disabled there and the page can never go
                // negative.
                if (page == 0) {
                    btnPrevious.setEnabled(false);
                }
                // Keeps the controls in step with the new page, whose divisor setPage has already
                // cleared.
                chipPrime.setChecked(true);
                chipComposite.setChecked(true);
                toggleGroup.clearChecked();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPrevious.setEnabled(true);
                int page = gameView.getPage() + 1;
                gameView.setPage(page);
                // Pages run from 0 to 9, so the highest page holds 901 to 1000.
                if (page >= 9) {
                    btnNext.setEnabled(false);
                }
                chipPrime.setChecked(true);
                chipComposite.setChecked(true);
                toggleGroup.clearChecked();
            }
        });
        // The activity opens on page 0, where there is no previous page.
        btnPrevious.setEnabled(false);
        chipPrime.setOnCheckedChangeListener((buttonView, isChecked) -> {
            gameView.setShowPrime(isChecked);
        });
        chipComposite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            gameView.setShowComposite(isChecked);
        });
        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        layout.addView(gameView, 1);

        // init subtracts the side padding when sizing cells, and onDraw shifts the grid by the
        // padding, so these values set the grid's margin inside the frame.
        gameView.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.toggle_group, ConstraintSet.BOTTOM, dpToPx(8));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(8));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(8));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline54, ConstraintSet.TOP, dpToPx(8));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // A ratio of "1" keeps the view square, so ten rows of width-derived cells fit its height.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(layout);

        // Runs init after layout; before then getWidth is 0 and cellLength would be 0.
        gameView.post(() -> {
            gameView.init();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by the logical density. For example, 16 dp at
        // a density of 2 gives 32 px.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Trial division by every odd number from 3 up to num − 1. For example, 91 returns false at 7,
     * while 97 finds no divisor and returns true; anything below 2 is false.
     */
    public boolean isPrime(int num) {
        if (num < 2) {
            return false;
        }
        if (num == 2) {
            return true;
        }
        if (num % 2 == 0) {
            return false;
        }
        for (int i = 3; i < num; i += 2) {
            if (num % i == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws a fixed 1140×1620 page with the title, the intro line, a 10×10 grid of the current
     * numbers without colours, a logo and a footer. It then saves the page as a PNG through
     * ShareUtils and passes the Uri to PrintTemplateActivity.
     */
    private void genPrintPage() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textSize = 60;
        textPaint.setTextSize(textSize);

        Paint pntDash = new Paint(Paint.ANTI_ALIAS_FLAG);
        pntDash.setAntiAlias(true);
        pntDash.setColor(Color.BLACK);
        pntDash.setStrokeWidth(3.0f);
        pntDash.setStyle(Paint.Style.STROKE);
        pntDash.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);

        Paint cellLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellLinePaint.setColor(Color.LTGRAY);
        cellLinePaint.setStyle(Paint.Style.STROKE);
        cellLinePaint.setStrokeWidth(2f);

        // RGB_565 has no alpha channel, so the whole bitmap is filled white before drawing.
        Bitmap bitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        canvas.save();
        canvas.translate(0, 120);
        Rect textRect = new Rect(0, 0, 1140, 120);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative, so subtracting this sum from the box's top + bottom and halving centres
        // the text vertically. With top −60 and bottom 15, the sum is −45 and the baseline lands
        // at (120 + 45) / 2 = 82.5.
        float fontHeight = fontMetrics.bottom + fontMetrics.top;
        float textY = (textRect.top + textRect.bottom - fontHeight) / 2;
        canvas.drawText(title, textRect.centerX(), textY, textPaint);
        // With the 120 px shift, the double rule sits at 240 and 245 px on the page.
        canvas.drawLine(120, textRect.bottom, 1020, textRect.bottom, linePaint);
        canvas.drawLine(120, textRect.bottom + 5, 1020, textRect.bottom + 5, linePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(0, 300);
        textPaint.setTextSize(textSize * 0.5f);
        // x 570 is half the page width; with the centre alignment the intro is centred, its
        // baseline 60 px below the 300 px offset.
        canvas.drawText(getString(R.string.prime_print_intro), 570, textSize, textPaint);
        canvas.restore();

        textPaint.setTextSize(textSize * 0.6f);

        // the board
        int cellLen = 60;

        canvas.save();
        // The board starts at x 240 + 30 = 270 and is 10 × 60 = 600 wide, so it ends at 870 and is
        // centred on 570.
        canvas.translate(240 + textSize * 0.5f, 540);
        textPaint.setTextSize(textSize * 0.5f);
        fontMetrics = textPaint.getFontMetrics();
        fontHeight = fontMetrics.bottom + fontMetrics.top;

        Cell[][] cells = gameView.cells;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                int startY = i * cellLen;
                int startX = j * cellLen;
                Rect rect = new Rect(startX, startY, startX + cellLen, startY + cellLen);
                // Puts each number's baseline in the middle of its 60 px cell, using the same
                // centring rule as the title.
                textY = startY + (cellLen - fontHeight) / 2f;
                canvas.drawRect(rect, linePaint);
                canvas.drawText("" + cells[i][j].num, rect.centerX(), textY, textPaint);
            }
        }
        canvas.restore();

        //logo
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // A 120 px square logo placed just below the dashed rule at 1440.
        drawable.setBounds(180, 1440, 300, 1560);
        drawable.draw(canvas);

        // footer with app name
        canvas.drawLine(0, 1440, 1140, 1440, pntDash);
        textPaint.setTextSize(textSize * 0.4f);
        // The footer name is centred at x 900, with its baseline 30 px below the rule.
        canvas.drawText(getString(R.string.app_name), 1140 - 240, 1440 + 30, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // PNG is lossless, so the quality argument does not change the output.
        Uri uri = shareUtils.saveImage(PrimeActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);

        Intent intent = new Intent(PrimeActivity.this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    /**
     * Holds all board state; every setter ends in invalidate, directly or through init, so changes
     * show on the next frame.
     */
    class GameView extends View {
        private Paint cellLinePaint;
        private Paint compositeBGPaint;
        private Paint compositeHighLightPaint;
        private Paint primeBGPaint;
        private Paint numBGPaint;
        private Paint fillPaint;
        private Paint framePaint;
        private TextPaint numPaint;
        private float cellLength;
        private Rect frameRect;
        /**
         * The slots stay null until init fills them, which is why onDraw bails out while numPaint
         * is still unset.
         */
        private Cell[][] cells = new Cell[10][10];
        /**
         * 0 means no divisor is chosen and nothing is shaded green.
         */
        private int divisor = 0;
        private int page = 0;
        private boolean reverse = false;
        private boolean showPrime = true;
        private boolean showComposite = true;

        public GameView(Context context) {
            super(context);
        }

        public GameView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public int getPage() {
            return page;
        }

        /**
         * Clears divisor so shading does not carry over to the new page; init then rebuilds the
         * cells for that page.
         */
        public void setPage(int page) {
            this.page = page;
            divisor = 0;
            init();
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    cells[i][j].selected = false;
                }
            }
            invalidate();
        }

        public void setDivisor(int divisor) {
            this.divisor = divisor;
            invalidate();
        }

        /**
         * Keeps the page and divisor but rebuilds the cells in the other order, so tapped marks
         * are lost.
         */
        public void changeReverse() {
            reverse = !reverse;
            init();
        }

        private void setShowPrime(boolean showPrime) {
            this.showPrime = showPrime;
            invalidate();
        }

        private void setShowComposite(boolean showComposite) {
            this.showComposite = showComposite;
            invalidate();
        }

        private void reset() {
            page = 0;
            divisor = 0;
            init();
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    cells[i][j].selected = false;
                }
            }
            invalidate();
        }

        private void init() {
            // The right-hand side is all int arithmetic, so the fraction is dropped. With width
            // 1000 and 32 px padding on each side, 936 / 10 gives 93, leaving a 6 px strip past
            // the last column.
            cellLength = (getWidth() - getPaddingLeft() - getPaddingRight()) / 10;


            cellLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp1));
            compositeBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(PrimeActivity.this, R.color.blue));
            compositeHighLightPaint = PaintUtils.createFillPaint(ContextCompat.getColor(PrimeActivity.this, R.color.white));
            primeBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(PrimeActivity.this, R.color.orange));
            numBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(PrimeActivity.this, R.color.light_gray));
            framePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            // Number text is half a cell tall.
            numPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cellLength * 0.5f);

            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(PrimeActivity.this, R.color.green));

            int boardBorder = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            // The frame is inset 2dp from the view's own edges and is drawn without the padding
            // shift, so it surrounds the padded grid.
            frameRect = new Rect(boardBorder, boardBorder, getWidth() - boardBorder, getHeight() - boardBorder);

            if (reverse) {
                // Reverse counts down from the page's top value: page 0 runs 100 to 1 and page 3
                // runs 400 to 301. The value 1 appears only on page 0 in either order.
                int currentNum = page * 100 + 100;
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < 10; j++) {
                        cells[i][j] = new Cell();
                        cells[i][j].indexX = j;
                        cells[i][j].indexY = i;
                        cells[i][j].num = currentNum;
                        if (currentNum == 1) {
                            cells[i][j].type = TYPE_OTHER;
                        } else {
                            cells[i][j].type = isPrime(cells[i][j].num) ? TYPE_PRIME : TYPE_COMPOSITE;
                        }
                        cells[i][j].selected = false;
                        // Rects are relative to the padded origin; onDraw adds the padding through
                        // canvas.translate.
                        cells[i][j].rect = new RectF(j * cellLength, i * cellLength, (j + 1) * cellLength, (i + 1) * cellLength);
                        currentNum--;
                    }
                }
            } else {
                int currentNum = page * 100 + 1;
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < 10; j++) {
                        cells[i][j] = new Cell();
                        cells[i][j].indexX = j;
                        cells[i][j].indexY = i;
                        cells[i][j].num = currentNum;
                        if (currentNum == 1) {
                            cells[i][j].type = TYPE_OTHER;
                        } else {
                            cells[i][j].type = isPrime(cells[i][j].num) ? TYPE_PRIME : TYPE_COMPOSITE;
                        }
                        cells[i][j].selected = false;
                        cells[i][j].rect = new RectF(j * cellLength, i * cellLength, (j + 1) * cellLength, (i + 1) * cellLength);
                        currentNum++;
                    }
                }
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Paints are created only in init, so a draw before the posted init has run is
            // skipped.
            if (numPaint == null) {
                return;
            }

            canvas.drawRect(frameRect, framePaint);

            //绘制格子
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            Paint.FontMetrics fontMetrics = numPaint.getFontMetrics();
            float fontHeight = fontMetrics.bottom + fontMetrics.top;
            float textY;
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    textY = cells[i][j].rect.top + (cells[i][j].rect.height() - fontHeight) / 2;
                    // prime's bg color
                    if (cells[i][j].type == TYPE_PRIME) {
                        if (showPrime) {
                            canvas.drawRect(cells[i][j].rect, primeBGPaint);
                        } else {
                            canvas.drawRect(cells[i][j].rect, numBGPaint);
                        }
                    } else if (cells[i][j].type == TYPE_COMPOSITE) {
                        if (showComposite) {
                            canvas.drawRect(cells[i][j].rect, compositeBGPaint);
                        } else {
                            canvas.drawRect(cells[i][j].rect, numBGPaint);
                        }
                    } else {
                        // The number 1 is always white, the same as a tapped square.
                        canvas.drawRect(cells[i][j].rect, compositeHighLightPaint);
                    }
                    //touch highlight white
                    if (cells[i][j].selected) {
                        canvas.drawRect(cells[i][j].rect, compositeHighLightPaint);
                    }

                    if (divisor != 0) {
                        // With divisor 3 on page 0, the 33 squares 3, 6, …, 99 are filled green.
                        if (cells[i][j].num % divisor == 0) {
                            canvas.drawRect(cells[i][j].rect, fillPaint);
                        }
                    }
                    canvas.drawRect(cells[i][j].rect, cellLinePaint);

                    canvas.drawText("" + cells[i][j].num, cells[i][j].rect.centerX(), textY, numPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    // A touch exactly on the far edge, or inside the strip left over by the
                    // dropped fraction of cellLength, divides to 10. With cellLength 93 and 32 px
                    // padding, x = 968 gives 936 / 93 = 10, so the clamps below pull it back to 9.
                    if (touchX >= getPaddingLeft() && touchX <= getWidth() - getPaddingLeft()
                            && touchY >= getPaddingTop() && touchY <= getHeight() - getPaddingTop()) {
                        int indexX = (touchX - getPaddingLeft()) / (int) cellLength;
                        int indexY = (touchY - getPaddingTop()) / (int) cellLength;
                        if (indexX < 0) {
                            indexX = 0;
                        }
                        if (indexX >= cells[0].length) {
                            indexX = cells[0].length - 1;
                        }
                        if (indexY < 0) {
                            indexY = 0;
                        }
                        if (indexY >= cells.length) {
                            indexY = cells.length - 1;
                        }
                        // Each tap flips the mark, so tapping again clears it.
                        cells[indexY][indexX].selected = !cells[indexY][indexX].selected;
                        Log.d(TAG, String.format(Locale.getDefault(), "indexX : %d, indexY: %d", indexX, indexY));
                        invalidate();
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                    invalidate();
                    break;
            }
            // Consuming every event keeps the gesture stream coming to this view, including
            // ACTION_UP.
            return true;
        }
    }

    /**
     * One board square, holding its number, its row and column, its drawing rect, a TYPE_ code and
     * the tap-toggled selected flag.
     */
    class Cell {
        private int num;
        private int indexX;
        private int indexY;
        private RectF rect;
        private int type;
        private boolean selected = false;
    }
}
