/*
 * Shows Pascal's triangle as a grid of hexagons and lets the user pick a pattern from a spinner to
 * highlight or annotate, such as row sums, diagonals, powers of 11 or divisibility. The activity
 * owns a GameView. Once the view is laid out, it builds a triangular Cell array in which each
 * inner number is the sum of the two cells above it. It paints everything into an offscreen
 * bitmap, and onDraw copies that bitmap to the screen. Each spinner position maps by index to a
 * GameView method found by reflection, and the plus and minus buttons rebuild the triangle with
 * one row more or fewer and then rerun the selected method. GameView.init must run after layout
 * and before any pattern method, because every pattern method draws into the bitmap and reads the
 * cells that init creates.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PascalsTriangularActivity extends AdActivity {

    private static final String TAG = PascalsTriangularActivity.class.getSimpleName();
    private TextView tvDesc;
    private GameView gameView;
    private Spinner spnOption;
    /**
     * Reflected GameView methods, in the same order as the spinner entries and the description
     * array, so spinner position n runs methods[n]; null until the setup posted in onCreate has
     * run.
     */
    private Method[] methods;
    /**
     * The add and sub buttons keep currentLevel between these bounds, and the first triangle has
     * 12 rows.
     */
    private int maxLevel = 16;
    private int minLevel = 8;
    private int currentLevel = 12;
    /**
     * Toolbar title, which is also drawn as the heading of the print page.
     */
    private String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_pascals_triangular, menu);
        return true;
    }

    /**
     * Only the print item is handled here; every other id falls through to AdActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        setContentView(R.layout.activity_pascals_triangular);
        // The caller can pass the heading in the "name" extra; without it a fixed English title is
        // used.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Pascals Triangular";
        }
        setToolbarTitle(title);
        tvDesc = findViewById(R.id.tv_desc);
        spnOption = findViewById(R.id.spn_option);
        // Spinner labels; their order must match the methods array built below and the
        // pascals_triangular_desc array, since all three are read with the same position.
        String[] levelNames = getResources().getStringArray(R.array.pascals_triangular);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(PascalsTriangularActivity.this, android.R.layout.simple_spinner_item, levelNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOption.setAdapter(adapter);
        final String[] descs = getResources().getStringArray(R.array.pascals_triangular_desc);
        spnOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Runs the chosen GameView method; reflection failures are only printed, and
                    // the description text is still updated.
                    methods[position].invoke(gameView);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
                tvDesc.setText(descs[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press adds one row, capped at maxLevel, so pressing at 16 rebuilds the same
                // 16-row triangle.
                currentLevel++;
                if (currentLevel > maxLevel) {
                    currentLevel = maxLevel;
                }
                // init throws away the cells, the bitmap and the tapped cell and draws a plain
                // triangle, so the selected pattern has to be reapplied straight after.
                gameView.init(currentLevel);
                try {
                    methods[spnOption.getSelectedItemPosition()].invoke(gameView);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.iv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the add button, floored at minLevel.
                currentLevel--;
                if (currentLevel < minLevel) {
                    currentLevel = minLevel;
                }
                gameView.init(currentLevel);
                try {
                    methods[spnOption.getSelectedItemPosition()].invoke(gameView);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        });
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // GameView is a non-static inner class, so it is built here with this activity as both its
        // enclosing instance and its context.
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        // Inserted as child 1 of the constraint layout; the id set just above lets the
        // ConstraintSet address it.
        constraintLayout.addView(gameView, 1);
        gameView.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        ConstraintSet constraintSet = new ConstraintSet();
        // The top edge sits 16 dp below the add button, and the left and right edges are tied to
        // the parent with 16 dp margins.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.iv_add, ConstraintSet.BOTTOM, dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(16));
        constraintSet.constrainHeight(gameView.getId(),ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraintSet.constrainWidth(gameView.getId() ,ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        // Both dimensions are match-constraint and the ratio "1" makes the view square, which the
        // print page relies on when it scales the bitmap into a square.
        constraintSet.setDimensionRatio(gameView.getId(),"1");
        constraintSet.applyTo(constraintLayout);
        // Deferred until after layout: init sizes its bitmap from getWidth and getHeight, and
        // Bitmap.createBitmap rejects a width or height of zero.
        gameView.post(()->{
            gameView.init(currentLevel);
            // The spinner options call these GameView methods by name.
            methods = new Method[levelNames.length];
            try {
                // The fixed assignments need at least 24 spinner labels. A failed lookup jumps
                // straight to the catch, leaving that entry and every later one null and skipping
                // setAccessible.
                methods[0] = gameView.getClass().getDeclaredMethod("first");
                methods[1] = gameView.getClass().getDeclaredMethod("level1");
                methods[2] = gameView.getClass().getDeclaredMethod("level2");
                methods[3] = gameView.getClass().getDeclaredMethod("level3");
                methods[4] = gameView.getClass().getDeclaredMethod("level3_1");
                methods[5] = gameView.getClass().getDeclaredMethod("showEven");
                methods[6] = gameView.getClass().getDeclaredMethod("showOdd");
                methods[7] = gameView.getClass().getDeclaredMethod("levelSum");
                methods[8] = gameView.getClass().getDeclaredMethod("oddLine");
                methods[9] = gameView.getClass().getDeclaredMethod("fibonacci");
                methods[10] = gameView.getClass().getDeclaredMethod("power11");
                methods[11] = gameView.getClass().getDeclaredMethod("showPrimeLine");
                methods[12] = gameView.getClass().getDeclaredMethod("divisibleBy2");
                methods[13] = gameView.getClass().getDeclaredMethod("divisibleBy3");
                methods[14] = gameView.getClass().getDeclaredMethod("divisibleBy4");
                methods[15] = gameView.getClass().getDeclaredMethod("divisibleBy5");
                methods[16] = gameView.getClass().getDeclaredMethod("divisibleBy6");
                methods[17] = gameView.getClass().getDeclaredMethod("divisibleBy7");
                methods[18] = gameView.getClass().getDeclaredMethod("divisibleBy8");
                methods[19] = gameView.getClass().getDeclaredMethod("divisibleBy9");
                methods[20] = gameView.getClass().getDeclaredMethod("divisibleBy10");
                methods[21] = gameView.getClass().getDeclaredMethod("squaringThroughAddition");
                methods[22] = gameView.getClass().getDeclaredMethod("hockeyStick");
                methods[23] = gameView.getClass().getDeclaredMethod("binomialCoefficients");
                // The GameView methods are private, so each one is made accessible before
                // Method.invoke calls it from the listeners.
                for (int i = 0; i < methods.length; i++) {
                    methods[i].setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Finishes the activity and plays a slide-right transition instead of the default one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Scales by the logical density, e.g. density 2 turns 16 dp into 32 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * (density));
    }

    /**
     * Builds a 1140 x 1620 page: a centred title over a double rule, the current GameView bitmap
     * scaled into a 900 x 900 square, and a footer with the logo and app name below a dashed line.
     * The page is saved as PNG, and its Uri goes to PrintTemplateActivity in the "imageUri" extra.
     */
    private void genPrintPage() {
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 60f);
        Paint lineP = PaintUtils.createStrokePaint(Color.BLACK, 3f);
        // Dashes of 4 px drawn and 4 px skipped, used for the footer separator.
        lineP.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Paint horLineP = PaintUtils.createStrokePaint(Color.BLACK, 3f);
        Paint ruleP = PaintUtils.createStrokePaint(Color.LTGRAY, 2f);
        // RGB_565 has no alpha channel, so the whole page is filled with white before anything is
        // drawn.
        Bitmap printBitmap = Bitmap.createBitmap(1140, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(printBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.save();
        // With this shift the title band covers y 60 to 180 on the page.
        canvas.translate(0, 60);
        Rect titleBounds = new Rect(0, 0, 1140, 120);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is placed at (top + bottom − fontBottom − fontTop) / 2; fontTop is
        // negative, so this centres the glyph box inside the 0 to 120 band.
        canvas.drawText(title, titleBounds.centerX(), (titleBounds
                        .top + titleBounds.bottom - textPaint.getFontMetrics().bottom
                        - textPaint.getFontMetrics().top) / 2,
                textPaint);
        // Two rules 5 px apart, inset 120 px from each side, under the title.
        canvas.drawLine(4 * 30, titleBounds.bottom, 1140 - 4 * 30, titleBounds.bottom, horLineP);
        canvas.drawLine(4 * 30, titleBounds.bottom + 5, 1140 - 4 * 30, titleBounds.bottom + 5, horLineP);
        canvas.restore();

        canvas.save();
        // The board sits at x 120, y 360; 120 + 900 + 120 equals the page width of 1140, so the
        // square is centred horizontally.
        canvas.translate(4 * 30, 360);
        // Scaling the view's bitmap into a square keeps its proportions only because the view
        // itself is constrained square.
        Rect src = new Rect(0, 0, gameView.bitmap.getWidth(), gameView.bitmap.getHeight());
        Rect dst = new Rect(0, 0, 900, 900);
        canvas.drawBitmap(gameView.bitmap, src, dst, null);
        canvas.restore();

        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo box spans x 180 to 300 and y 1440 to 1560, directly under the dashed line at y
        // 1440.
        logoDrawable.setBounds(2 * 90, 24 * 60, 3 * 100, 26 * 60);
        logoDrawable.draw(canvas);
        canvas.drawLine(0, 24 * 60, 1140, 24 * 60, lineP);
        textPaint.setTextSize(60f * 0.7f);
        // App name in 42 px text (0.7 of 60), centred at x 900 with its baseline 30 px below the
        // line.
        canvas.drawText(getString(R.string.app_name), 5 * 180, 24 * 60 + 30, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // The saved image's Uri is the only data handed to the next screen.
        Uri imageUri = shareUtils.saveImage(this, printBitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", imageUri);
        startActivity(intent);
    }


    /**
     * One hexagon: its place in the triangle, its value, its precomputed text layout and its
     * geometry. GameView creates every Cell in init, and the shown code changes only the colour
     * afterwards.
     */
    class Cell {
        /**
         * Running number across the whole triangle in row order, so row i starts at i(i+1)/2; for
         * example, the first cell of row 3 has index 6.
         */
        private int index; // index in array.
        /**
         * level is the row and indexInLevel the position within it (0 to level), and num holds the
         * binomial value for that row and position.
         */
        private int level; // level
        private int indexInLevel; // index in level
        private int num; // number
        /**
         * Text size and baseline are stored so preDraw can draw the number centred without
         * measuring it again.
         */
        private float textSize; // textSize
        private float baseLine; // baseLine
        private int color; // bg color
        private boolean selected = false; // isSelected
        /**
         * rect is the hexagon path's bounds in padded-content coordinates; region is the same
         * outline as a Region used for touch hit testing.
         */
        private RectF rect; // draw rect
        private Path path; // rect line path
        private Region region; // rect line region

        public Cell(int index, int level, int indexInLevel, int num, float textSize, float baseLine, int color, RectF rect, Path path, Region region) {
            this.index = index;
            this.level = level;
            this.indexInLevel = indexInLevel;
            this.num = num;
            this.textSize = textSize;
            this.baseLine = baseLine;
            this.color = color;
            this.rect = rect;
            this.path = path;
            this.region = region;
        }

        public float getBaseLine() {
            return baseLine;
        }

        public void setBaseLine(float baseLine) {
            this.baseLine = baseLine;
        }

        public float getTextSize() {
            return textSize;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getIndexInLevel() {
            return indexInLevel;
        }

        public void setIndexInLevel(int indexInLevel) {
            this.indexInLevel = indexInLevel;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }
    }

    /**
     * Square view that does all its drawing into an offscreen bitmap: the pattern methods repaint
     * that bitmap and onDraw only copies it. It also records the last tapped cell so that cell can
     * be outlined in orange.
     */
    class GameView extends View {
        /**
         * Row count of the current triangle; init sets it, and resetColor and the row-based
         * pattern loops read it.
         */
        private int level = 12;
        /**
         * Sized to the view in init and replaced on every init call; the print page reads it
         * directly.
         */
        private Bitmap bitmap;
        private Canvas canvas;
        /**
         * Jagged array in which row i has i + 1 cells, so cells.length equals level.
         */
        private Cell[][] cells;
        /**
         * Set in init: the width is the content width divided by the row count, the side length is
         * width / √3, and the height is twice the side.
         */
        private float hexagonHeight;
        private float hexagonLineLength;
        private float hexagonWidth;
        private Paint hexagonCellLinePaint;
        private Paint hexagonCellLineSelectedPaint;
        private Paint hexagonCellBGPaint;

        private TextPaint numPaint;
        private TextPaint sumNumPaint;
        private Paint rectBGPaint;
        private Paint dashLine;
        private int hexagonBGColor;
        private int hexagonSelectedBGColor;
        private int viewBGColor;

        /**
         * Five-colour palette, indexed by row or diagonal number modulo 5 in the colour-cycling
         * patterns.
         */
        private int[] colors = new int[5];
        /**
         * Set at the end of init; until then onDraw draws nothing.
         */
        private boolean initCompleted = false;
        /**
         * Height of the stacked triangle: one full hexagon for the first row, three quarters of a
         * hexagon for each further row, plus vertical padding.
         */
        private float totalHeight;


        public GameView(Context context) {
            this(context, null);
        }

        public GameView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Paints and colours are set up at construction, while all geometry waits for init because
         * the view size is not known yet.
         */
        public GameView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initBase();
        }


        /**
         * Puts every cell back to the plain background colour; every pattern method starts with
         * this so highlights from the previous option do not linger.
         */
        private void resetColor() {
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    cells[i][j].color = hexagonBGColor;
                }
            }
        }

        /**
         * Plain triangle with no highlights.
         */
        private void first() {
            resetColor();
            preDraw();
        }

        /**
         * Highlights every 1; these are exactly the two outer edges of the triangle.
         */
        private void level1() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num == 1) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * Marks the second cell from each end of every row from row 1 down, which hold the
         * counting numbers: row 4 gets positions 1 and 3, both holding 4. In row 1 the two indices
         * are 1 and 0, so both cells light up.
         */
        private void level2() {
            resetColor();
            for (int i = 1; i < level; i++) {
                cells[i][1].color = hexagonSelectedBGColor;
                cells[i][cells[i].length - 2].color = hexagonSelectedBGColor;
            }
            preDraw();
        }

        /**
         * One step further in: positions 2 and i − 2 hold the triangular numbers 1, 3, 6, 10. In
         * row 4 both indices equal 2, so only one cell is marked.
         */
        private void level3() {
            resetColor();
            for (int i = 2; i < level; i++) {
                cells[i][2].color = hexagonSelectedBGColor;
                cells[i][cells[i].length - 3].color = hexagonSelectedBGColor;
            }
            preDraw();
        }

        /**
         * Highlights position 2 of each row and, beside each pair of neighbouring cells in that
         * column, draws a plus, an equals sign and their sum in a blue box. Each sum is a square:
         * i(i−1)/2 + (i+1)i/2 = i², so rows 3 and 4 give 3 + 6 = 9.
         */
        private void level3_1() {
            resetColor();
            for (int i = 2; i < level; i++) {
                cells[i][2].color = hexagonSelectedBGColor;
            }
            // preDraw clears and repaints the triangle first, so the annotations below land on top
            // of it.
            preDraw();
            numPaint.setTextSize(hexagonWidth * 0.5f);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // Stops one row early because each step also reads row i + 1.
            for (int i = 2; i < level - 1; i++) {
                cells[i][2].color = hexagonSelectedBGColor;
                // The plus sits halfway between the two cells horizontally, and vertically centred
                // between the top of the upper cell and the bottom of the lower one.
                float plusY = (cells[i][2].rect.top + cells[i + 1][2].rect.bottom
                        - numPaint.getFontMetrics().bottom
                        - numPaint.getFontMetrics().top) / 2f;
                canvas.drawText("+", (cells[i][2].rect.centerX() + cells[i + 1][2].rect.centerX()) / 2f, plusY, numPaint);
                canvas.drawText("=", cells[i + 1][2].rect.right,
                        (cells[i + 1][2].rect.top + cells[i + 1][2].rect.bottom - numPaint.getFontMetrics().bottom
                                - numPaint.getFontMetrics().top) / 2f
                        , numPaint);
                // Box one hexagon wide, starting a third of a width to the right of the lower cell
                // and covering the middle two thirds of its height.
                RectF bgRect = new RectF(cells[i + 1][2].rect.right + hexagonWidth / 3, cells[i + 1][2].rect.top + hexagonHeight / 6,
                        cells[i + 1][2].rect.right + hexagonWidth / 3 + hexagonWidth,
                        cells[i + 1][2].rect.top + hexagonHeight / 6 * 5);
                canvas.drawRect(bgRect, rectBGPaint);
                int num = cells[i][2].num + cells[i + 1][2].num;
                canvas.drawText(String.valueOf(num),
                        bgRect.centerX(), (bgRect.bottom + bgRect.top - numPaint.getFontMetrics().bottom
                                - numPaint.getFontMetrics().top) / 2f,
                        numPaint);
            }
            canvas.restore();
            // Only the bitmap was changed, so the view has to be invalidated for the new drawing
            // to appear.
            invalidate();
        }

        /**
         * Even values are exactly the multiples of 2, so this marks the same cells as
         * divisibleBy2.
         */
        private void showEven() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 2 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * Cell values are positive, so a remainder of 1 is exactly the odd case.
         */
        private void showOdd() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 2 == 1) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * Writes each row's sum on its right and the matching power of two on its left: a 2 with
         * the row number as a small exponent. For example, row 3 sums 1 + 3 + 3 + 1 = 8 = 2³.
         */
        private void levelSum() {
            resetColor();
            preDraw();
            int[] sums = new int[level];

            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // The last row gets no sum label.
            for (int i = 0; i < level - 1; i++) {
                for (int j = 0; j < i + 1; j++) {
                    sums[i] += cells[i][j].num;
                }
                // numPaint keeps the text size preDraw set last, which is that of the final cell
                // drawn.
                canvas.drawText("=", cells[i][cells[i].length - 1].rect.right, cells[i][cells[i].length - 1].baseLine, numPaint);
                canvas.drawText("=", cells[i][0].rect.left, cells[i][cells[i].length - 1].baseLine, numPaint);

                // Set again on every pass because the exponent step below shrinks the same paint
                // to 0.3 of a width.
                sumNumPaint.setTextSize(hexagonWidth * 0.4f);
                canvas.drawText(String.valueOf(sums[i]), cells[i][cells[i].length - 1].getRect().centerX() + hexagonWidth, cells[i][cells[i].length - 1].baseLine, sumNumPaint);

                // The exponent is drawn smaller, slightly right of the base "2" and a quarter
                // hexagon higher.
                canvas.drawText("2", cells[i][0].getRect().centerX() - hexagonWidth, cells[i][cells[i].length - 1].baseLine, numPaint);
                sumNumPaint.setTextSize(hexagonWidth * 0.3f);
                canvas.drawText(String.valueOf(i), cells[i][0].getRect().centerX() - hexagonWidth * 0.8f, cells[i][0].baseLine - hexagonHeight * 0.25f, sumNumPaint);
            }
            canvas.restore();
            invalidate();
        }

        /**
         * Highlights rows whose index is 2^k − 1 and labels rows with their index in brackets. For
         * 12 rows the loop picks rows 0, 1, 3 and 7 and stops because 15 is not below 12.
         */
        private void oddLine() {
            resetColor();
            List<Integer> oddLine = new ArrayList<>();
            for (int i = 0; Math.pow(2, i) - 1 < level; i++) {
                int lineIndex = (int) Math.pow(2, i) - 1;
                oddLine.add(lineIndex);
                Log.d(TAG, " " + lineIndex);
            }
            for (Integer lineIndex : oddLine) {
                for (int j = 0; j < cells[lineIndex].length; j++) {
                    cells[lineIndex][j].color = hexagonSelectedBGColor;
                }
            }
            preDraw();
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());

            sumNumPaint.setTextSize(hexagonWidth * 0.4f);
            for (int i = 0; i < level - 2; i++) {
                // A dashed leader runs from half a width in to half a width before the row's first
                // cell. It is drawn only when that span has positive length, which leaves it off
                // the widest rows.
                if (hexagonWidth / 2 < cells[i][0].rect.left - hexagonWidth / 2) {
                    canvas.drawLine(hexagonWidth / 2, cells[i][0].rect.centerY(),
                            cells[i][0].rect.left - hexagonWidth / 2, cells[i][0].rect.centerY(),
                            dashLine);
                }
                // Highlighted rows get their label in the dark red sum paint and other rows in the
                // black number paint; both paints are centre aligned, so each label is centred on
                // the content's left edge.
                if (oddLine.contains(i)) {
                    canvas.drawText(String.format(Locale.getDefault(), "[%d]", i), 0, cells[i][0].baseLine, sumNumPaint);
                } else {
                    canvas.drawText(String.format(Locale.getDefault(), "[%d]", i), 0, cells[i][0].baseLine, numPaint);
                }
            }
            canvas.restore();
        }

        /**
         * Colours the shallow diagonals of the triangle and writes their sums, which run through
         * the Fibonacci numbers. Diagonal i holds the cells whose row plus position equals i, so
         * each cell gets exactly one colour.
         */
        private void fibonacci() {
            resetColor();
            int[] sums = new int[cells.length];
            for (int i = 0; i < cells.length; i++) {
                List<Cell> fibonacci = new ArrayList<>();
                int x = i, y = 0;
                // Walks up and to the right from cells[i][0] while the row stays at least the
                // position. For i = 4 it collects 1, 3 and 1 from rows 4, 3 and 2, then stops at
                // row 1, position 3, giving a sum of 5.
                do {
                    fibonacci.add(cells[x--][y++]);
                } while (x >= y);
                for (Cell f : fibonacci) {
                    // Colours cycle through the five palette entries by diagonal number.
                    f.setColor(colors[i % 5]);
                    sums[i] += f.getNum();
                }
            }
            preDraw();

            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // Local paint that shadows the sumNumPaint field; it is left aligned and recoloured on
            // each row to match that diagonal.
            Paint sumNumPaint = PaintUtils.createTextPaint(colors[0], Paint.Align.LEFT, hexagonWidth * 0.4f);
            for (int i = 0; i < cells.length; i++) {
                sumNumPaint.setColor(colors[i % 5]);
                // The sum is written at the view's left edge (content x minus the left padding),
                // and only on rows that get a dashed leader.
                if (hexagonWidth / 2 < cells[i][0].rect.left - hexagonWidth / 2) {
                    canvas.drawLine(hexagonWidth / 2, cells[i][0].rect.centerY(),
                            cells[i][0].rect.left - hexagonWidth / 2, cells[i][0].rect.centerY(),
                            dashLine);
                    canvas.drawText(String.valueOf(sums[i]), -getPaddingLeft(), cells[i][0].baseLine, sumNumPaint);
                }
            }
            canvas.restore();
            invalidate();

        }

        /**
         * Colours each row and shows 11 raised to the row number next to it, right aligned at the
         * view's right edge on a blue box, with "11" and a small exponent at the left edge. For
         * example, row 4 gives 11⁴ = 14641, matching the row 1 4 6 4 1.
         */
        private void power11() {
            resetColor();
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    cells[i][j].color = colors[i % 5];
                }
            }
            preDraw();
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            Paint labelNumPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, hexagonWidth * 0.4f);
            Paint numPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.RIGHT, hexagonWidth * 0.4f);
            Paint indexPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, hexagonWidth * 0.3f);
            for (int i = 0; i < cells.length; i++) {
                // With at most 16 rows the exponent reaches 15, and 11¹⁵ is below 2⁵³, so the
                // double from Math.pow converts to long exactly.
                long num = (long) Math.pow(11, i);
                String text = String.valueOf(num);

                float textWidth = numPaint.measureText(text);
                // The box is exactly the text width and covers the middle two thirds of the row
                // height; content x getWidth() − paddingLeft is the view's right edge.
                RectF bgRect = new RectF(getWidth() - getPaddingLeft() - textWidth, cells[i][0].rect.top + hexagonHeight / 6,
                        getWidth() - getPaddingLeft(),
                        cells[i][0].rect.top + hexagonHeight / 6 * 5);
                canvas.drawRect(bgRect, rectBGPaint);
                canvas.drawText(text, getWidth() - getPaddingLeft(), cells[i][0].baseLine, numPaint);
                canvas.drawText("11", -getPaddingLeft(), cells[i][0].baseLine, labelNumPaint);
                // The exponent starts 1.2 times the width of "11" (measured at the smaller size)
                // from the left edge, a fifth of a hexagon above the baseline.
                canvas.drawText(String.valueOf(i), indexPaint.measureText("11") * 1.2f - getPaddingLeft(), cells[i][0].baseLine - hexagonHeight * 0.2f, indexPaint);
            }
            canvas.restore();
            invalidate();
        }

        /**
         * Highlights the cells for which MathUtils.isPrime returns true.
         */
        private void showPrimeLine() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (MathUtils.isPrime(cells[i][j].num)) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * Highlights multiples of 2; the following divisibleBy methods repeat the same loop with
         * divisors 3 to 10.
         */
        private void divisibleBy2() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 2 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * For example, both 3s in row 3 and the 6 in row 4 are marked.
         */
        private void divisibleBy3() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 3 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * For example, the two 4s of row 4 are marked but not its 6.
         */
        private void divisibleBy4() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 4 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * For example, all four inner cells of row 5 (1 5 10 10 5 1) are marked.
         */
        private void divisibleBy5() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 5 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * For example, both 6s of row 6 are marked, but 15 and 20 are not.
         */
        private void divisibleBy6() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 6 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * For example, every inner cell of row 7 (1 7 21 35 35 21 7 1) is marked.
         */
        private void divisibleBy7() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 7 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * For example, in row 8 the 8s and 56s are marked but not 28 or 70.
         */
        private void divisibleBy8() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 8 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * For example, in row 9 the 9s, 36s and 126s are marked but not 84.
         */
        private void divisibleBy9() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 9 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * For example, in row 10, when the triangle has at least 11 rows, every inner cell except
         * 45 and 252 is marked.
         */
        private void divisibleBy10() {
            resetColor();
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    if (cells[i][j].num % 10 == 0) {
                        cells[i][j].color = hexagonSelectedBGColor;
                    }
                }
            }
            preDraw();
        }

        /**
         * Illustrates 4 × 4 = 6 + 10 by marking the 4 at row 4, position 1, the 6 at row 4,
         * position 2 and the 10 at row 5, position 2; the equation is drawn on the apex row, to
         * the left of the apex.
         */
        private void squaringThroughAddition() {
            resetColor();
            cells[4][1].setColor(colors[3]);
            cells[4][2].setColor(colors[3]);
            cells[5][2].setColor(colors[3]);
            preDraw();
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.drawText("4 x 4 = 6 + 10", cells[0][0].rect.centerX() / 2f - getPaddingLeft(), cells[0][0].baseLine, numPaint);
            canvas.restore();
            invalidate();
        }

        /**
         * Marks two hockey-stick shapes, each a diagonal run of cells whose sum is the cell just
         * below and beside its end. The run 1 + 2 + 3 + 4 + 5 over rows 1 to 5 gives the 15 at row
         * 6, position 4, and 1 + 4 + 10 over rows 3 to 5 gives the 15 at row 6, position 2. Stick
         * cells use palette entry 3 and the totals use entry 4.
         */
        private void hockeyStick() {
            resetColor();
            cells[1][0].setColor(colors[3]);
            cells[2][1].setColor(colors[3]);
            cells[3][2].setColor(colors[3]);
            cells[4][3].setColor(colors[3]);
            cells[5][4].setColor(colors[3]);
            cells[6][4].setColor(colors[4]);

            cells[3][0].setColor(colors[3]);
            cells[4][1].setColor(colors[3]);
            cells[5][2].setColor(colors[3]);
            cells[6][2].setColor(colors[4]);
            preDraw();
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // Both equations are written on the apex row, one to the left of the apex and one to
            // the right.
            canvas.drawText("1+4+10=15", cells[0][0].rect.centerX() / 2f - getPaddingLeft(), cells[0][0].baseLine, numPaint);
            canvas.drawText("1+2+3+4+5=15", cells[0][0].rect.centerX() / 2f * 3 + getPaddingLeft(), cells[0][0].baseLine, numPaint);
            canvas.restore();
            invalidate();
        }

        /**
         * Draws only the numbers, without hexagons, and labels rows 0 to 5 as powers of (x+y); row
         * 2 also gets the terms x², xy and y² beside its coefficients 1, 2 and 1.
         */
        private void binomialCoefficients() {
            resetColor();
            // Clears the bitmap directly instead of calling preDraw, which is why no hexagon
            // shapes or colours appear.
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            for (int i = 0; i < this.cells.length; i++) {
                for (int j = 0; j < this.cells[i].length; j++) {
                    canvas.drawText(String.valueOf(this.cells[i][j].getNum()), this.cells[i][j].getRect().centerX(), this.cells[i][j].baseLine, numPaint);
                }
            }
            TextPaint namePaint = PaintUtils.createTextPaint(ContextCompat.getColor(PascalsTriangularActivity.this, R.color.dark_blue), Paint.Align.LEFT, hexagonWidth * 0.4f);
            TextPaint indexPaint = PaintUtils.createTextPaint(ContextCompat.getColor(PascalsTriangularActivity.this, R.color.dark_red), Paint.Align.LEFT, hexagonWidth * 0.3f);
            // The leader runs from one width in up to the row's first cell, and only where there
            // is room for it.
            for (int i = 0; i < 6; i++) {
                if (hexagonWidth < cells[i][0].rect.left) {
                    canvas.drawLine(hexagonWidth, cells[i][0].rect.centerY(),
                            cells[i][0].rect.left, cells[i][0].rect.centerY(),
                            dashLine);
                }
                canvas.drawText("(x+y)", -getPaddingLeft(), cells[i][0].baseLine, namePaint);
                canvas.drawText(String.valueOf(i), namePaint.measureText("(x+y)") * 1.1f - getPaddingLeft(), cells[i][0].baseLine - hexagonHeight * 0.2f, indexPaint);
            }
            // Each term is written a quarter width left of its cell's right edge, and each
            // exponent is raised a fifth of a hexagon.
            canvas.drawText("x", cells[2][0].rect.right - hexagonWidth / 4, cells[2][0].baseLine, namePaint);
            canvas.drawText("2", cells[2][0].rect.right - hexagonWidth / 4 + namePaint.measureText("x") * 1.2f, cells[2][0].baseLine - hexagonHeight * 0.2f, indexPaint);
            canvas.drawText("xy", cells[2][1].rect.right - hexagonWidth / 4, cells[2][1].baseLine, namePaint);
            canvas.drawText("y", cells[2][2].rect.right - hexagonWidth / 4, cells[2][2].baseLine, namePaint);
            canvas.drawText("2", cells[2][2].rect.right - hexagonWidth / 4 + namePaint.measureText("y") * 1.2f, cells[2][2].baseLine - hexagonHeight * 0.2f, indexPaint);
            canvas.restore();
            invalidate();

        }

        /**
         * Loads the palette and creates every paint. hexagonWidth is still 0 when the constructor
         * calls this, so numPaint and sumNumPaint start with text size 0 until later code resizes
         * them.
         */
        public void initBase() {
            colors[0] = ContextCompat.getColor(PascalsTriangularActivity.this, R.color.light_blue);
            colors[1] = ContextCompat.getColor(PascalsTriangularActivity.this, R.color.light_green);
            colors[2] = ContextCompat.getColor(PascalsTriangularActivity.this, R.color.light_orange);
            colors[3] = ContextCompat.getColor(PascalsTriangularActivity.this, R.color.light_red);
            colors[4] = ContextCompat.getColor(PascalsTriangularActivity.this, R.color.light_purple);
            hexagonCellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(PascalsTriangularActivity.this, R.color.black), 1f);
            hexagonCellLineSelectedPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(PascalsTriangularActivity.this, R.color.orange), 1f);
            hexagonCellBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(PascalsTriangularActivity.this, R.color.light_yellow));
            hexagonBGColor = ContextCompat.getColor(PascalsTriangularActivity.this, R.color.light_yellow);
            hexagonSelectedBGColor = ContextCompat.getColor(PascalsTriangularActivity.this, R.color.light_red);
            rectBGPaint = PaintUtils.createFillPaint(ContextCompat.getColor(PascalsTriangularActivity.this, R.color.blue));
            viewBGColor = ContextCompat.getColor(PascalsTriangularActivity.this, R.color.light_green);
            numPaint = PaintUtils.createTextPaint(ContextCompat.getColor(PascalsTriangularActivity.this, R.color.black), Paint.Align.CENTER, hexagonWidth * 0.5f);
            sumNumPaint = PaintUtils.createTextPaint(ContextCompat.getColor(PascalsTriangularActivity.this, R.color.dark_red), Paint.Align.CENTER, hexagonWidth * 0.35f);
            dashLine = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(PascalsTriangularActivity.this, R.color.gray), 2f, new float[]{10, 10}, 10);
        }

        /**
         * Rebuilds the whole triangle for the given row count: fresh cells, a bitmap the size of
         * the view, a cleared selection and new hexagon geometry, then draws the plain triangle.
         * It must run after layout, because every size comes from getWidth and getHeight.
         */
        public void init(int level) {
            this.level = level;
            cells = new Cell[level][];
            for (int i = 0; i < level; i++) {
                cells[i] = new Cell[i + 1];
            }
            // A new bitmap on every call, so the print page always reads the one for the current
            // row count.
            this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            currentIndexX = -1;
            currentIndexY = -1;

            // Integer division, so the width is truncated to whole pixels. For example, a 936 px
            // content width over 12 rows gives 78, making the side 78 / √3 ≈ 45.0 and the height
            // about 90.1.
            hexagonWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / level;
            hexagonHeight = (float) (hexagonWidth / 2 / Math.sqrt(3) * 4);
            hexagonLineLength = (float) (hexagonWidth / Math.sqrt(3));

            // For the 12-row example with 32 px padding on each side: 90.1 + 0.75 × 90.1 × 11 + 64
            // ≈ 897 px.
            totalHeight = hexagonHeight + 0.75f * hexagonHeight * (level - 1) + getPaddingTop() + getPaddingBottom();
            int index = 0;
            float defaultTextSize = hexagonHeight * 0.4f;
            float minTextSize = hexagonHeight * 0.2f;
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < i + 1; j++) {
                    // Row i is i + 1 cells wide and centred, so its left edge is half the content
                    // width minus i + 1 half widths: 468 − 39 = 429 for row 0 in the example. Rows
                    // step down by three quarters of the height, so each hexagon nests between the
                    // two above it, and the y passed puts row 0's top point at 0.
                    Path path = genHexagonPath(hexagonWidth, hexagonLineLength,
                            (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - (hexagonWidth / 2 * (i + 1)) + j * hexagonWidth,
                            hexagonHeight / 4 + hexagonHeight * 0.75f * i);
                    RectF cellRectF = new RectF();
                    path.computeBounds(cellRectF, true);
                    Region cellTopRegion = new Region();
                    // The Region clip is the path's bounds truncated to ints; touches are tested
                    // against this shape.
                    cellTopRegion.setPath(path, new Region((int) cellRectF.left, (int) cellRectF.top, (int) cellRectF.right, (int) cellRectF.bottom));
                    int num = 1;
                    // Edge cells are 1 and every inner cell is the sum of the two cells above it,
                    // which already exist because rows are built from the top down.
                    if (j != 0 && j != i) {
                        num = cells[i - 1][j].num + cells[i - 1][j - 1].num;
                    }
                    float textSize;
                    numPaint.setTextSize(defaultTextSize);
                    float textWidth = numPaint.measureText(String.valueOf(num));
                    // Shrink long numbers to fit the cell, but not below the minimum size.
                    if (textWidth > hexagonWidth * 0.8f) {
                        // Scales the size so the text width shrinks to 80% of the hexagon width,
                        // floored at 20% of the height. For example, with height 90 the default is
                        // 36, and a number 100 px wide against a 62.4 px limit gets 62.4 / 100 ×
                        // 36 ≈ 22.5, above the floor of 18.
                        if (0.8f * hexagonWidth / textWidth * hexagonHeight * 0.4f < minTextSize) {
                            textSize = minTextSize;
                        } else {
                            textSize = 0.8f * hexagonWidth / textWidth * hexagonHeight * 0.4f;
                        }
                        numPaint.setTextSize(textSize);
                    } else {
                        textSize = defaultTextSize;
                    }
                    // Baseline that centres the number vertically in the hexagon's bounds,
                    // measured at the size just chosen.
                    float baseLine = (cellRectF.top + cellRectF.bottom - numPaint.getFontMetrics().bottom
                            - numPaint.getFontMetrics().top) / 2f;
                    cells[i][j] = new Cell(index++, i, j, num, textSize, baseLine, hexagonBGColor, cellRectF, path, cellTopRegion);
                }
            }
            // From here on onDraw copies the bitmap.
            initCompleted = true;
            preDraw();

        }

        /**
         * Repaints the triangle into the bitmap: a white background, each hexagon filled with its
         * cell colour, its number at the stored size and baseline, and its outline in orange for
         * the last tapped cell or black otherwise. Pattern methods call it first and then draw
         * their extras on top.
         */
        private void preDraw() {
            canvas.drawColor(Color.WHITE);
            canvas.save();
            // Cell geometry is stored in content coordinates, so the canvas is shifted by the
            // padding while drawing.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    hexagonCellBGPaint.setColor(cells[i][j].getColor());
                    canvas.drawPath(cells[i][j].getPath(), hexagonCellBGPaint);
                    numPaint.setTextSize(cells[i][j].textSize);
                    if (cells[i][j].getNum() > 10000) {
                        canvas.drawText("...", cells[i][j].getRect().centerX(), cells[i][j].baseLine, numPaint);
                    } else {
                        canvas.drawText(String.valueOf(cells[i][j].getNum()), cells[i][j].getRect().centerX(), cells[i][j].baseLine, numPaint);
                    }
                    // currentIndexY holds the row and currentIndexX the position within the row.
                    if (i == currentIndexY && j == currentIndexX) {
                        canvas.drawPath(cells[i][j].getPath(), hexagonCellLineSelectedPaint);
                    } else {
                        canvas.drawPath(cells[i][j].getPath(), hexagonCellLinePaint);
                    }
                }
            }
            canvas.restore();
            invalidate();
        }


        /**
         * sideLength is the side length s. The outline goes down the left side, to the bottom
         * point, up the right side, and to the top point half a side above y, so the hexagon is 2s
         * tall.
         */
        private Path genHexagonPath(float width, float sideLength, float x, float y) {
            // For example, with side 45 and y 22.5 (a quarter of a 90 px height), the top point
            // lands at y 0 and the bottom point at y 90.
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo(x, y + sideLength);
            path.lineTo(x + width / 2, y + sideLength / 2 * 3);
            path.lineTo(x + width, y + sideLength);
            path.lineTo(x + width, y);
            path.lineTo(x + width / 2, y - sideLength / 2);
            path.close();
            return path;
        }

        /**
         * Copies the prepared bitmap to the view's origin; before init has finished nothing is
         * drawn.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initCompleted && cells != null && bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }

        /**
         * Row and in-row position of the last tapped cell, or -1 for none; preDraw reads them for
         * the orange outline and init resets them.
         */
        int currentIndexX = -1;
        int currentIndexY = -1;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d(TAG, "ACTION_DOWN");

                // Cells are stored without padding, so the touch point is shifted the same way
                // preDraw shifts the canvas.
                int touchX = (int) event.getX() - getPaddingLeft();
                int touchY = (int) event.getY() - getPaddingTop();
                for (int i = 0; i < cells.length; i++) {
                    for (int j = 0; j < cells[i].length; j++) {
                        // The first cell whose hexagon contains the point wins; a tap outside
                        // every hexagon leaves the previous selection in place.
                        if (cells[i][j].getRegion().contains(touchX, touchY)) {
                            currentIndexX = cells[i][j].getIndexInLevel();
                            currentIndexY = cells[i][j].getLevel();
                            invalidate();
                            return true;
                        }
                    }
                }

            }
            // Every event is reported as handled, so the view keeps receiving the rest of the
            // gesture after ACTION_DOWN.
            return true;
        }

    }
}
