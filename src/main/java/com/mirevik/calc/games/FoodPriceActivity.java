/*
 * Runs a price-finding puzzle: a grid of food pictures, each kind with a hidden price, and the
 * player must work the prices out from the row and column totals along the right and bottom edges.
 * The activity builds a Level (grid size parsed from a level label, three picture kinds from one
 * group, random prices) and hands it to the inner GameView, which turns it into a Cell grid and
 * draws it. Touching a picture selects every cell of that kind and enables the keypad; Enter
 * writes the typed number into those cells, recomputes the entered totals and checks for a win.
 * After a win the view disables itself, and the next touch opens the level dialog. The same
 * generation code also renders six new puzzles into a printable image.
 */
package com.mirevik.calc.games;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.databinding.ActivityFoodPriceBinding;
import com.mirevik.protocal.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Holds the keypad, level labels and picture groups; GameView reads emojiList, levelNames and the
 * keypad helpers through its outer instance, so these must be set before a level is drawn or
 * printed.
 */
public class FoodPriceActivity extends AdActivity {

    private static final String TAG = "FoodPriceActivity";
    /**
     * Labels from a string-array resource; the first space-separated word of each must look like
     * "<width>x<height>", and a label's position in the array sets its difficulty (see
     * selectLevel).
     */
    private String[] levelNames;
    /**
     * Created in onCreate and added to the layout in code rather than inflated.
     */
    GameView gameView;
    private String title;

    /**
     * Twelve keypad buttons: digits 0 to 9 at their own index, then clear and enter; they are
     * always enabled or disabled as one set.
     */
    private Button[] buttons;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;
    /**
     * Position in levelNames of the level being played; changed only by the level dialog.
     */
    private int currentLevel = 0;
    private List<String[]> emojiNameList;
    /**
     * Three picture groups; a puzzle takes all its kinds from one randomly chosen group.
     */
    private List<String[]> emojiList;
    ActivityFoodPriceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityFoodPriceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "51";
        }
        setToolbarTitle(title);
        // The order matters only to the digit loop below, which relies on index i holding the
        // button for digit i.
        buttons = new Button[12];
        buttons[0] = binding.btn0;
        buttons[1] = binding.btn1;
        buttons[2] = binding.btn2;
        buttons[3] = binding.btn3;
        buttons[4] = binding.btn4;
        buttons[5] = binding.btn5;
        buttons[6] = binding.btn6;
        buttons[7] = binding.btn7;
        buttons[8] = binding.btn8;
        buttons[9] = binding.btn9;
        buttons[10] = binding.btnCls;
        buttons[11] = binding.btnEnter;

        // Each digit button gets its own listener carrying its digit, which appends to the number
        // display under ButtonNumberClick's length and leading-zero rules.
        for (int i = 0; i < 10; i++) {
            buttons[i].setOnClickListener(new ButtonNumberClick(i));
        }

        binding.btnCls.setOnClickListener(v -> binding.tvNumber.setText(""));
        // The display only receives keypad digits, at most two and never starting with 0, so
        // parseInt gets a value from 1 to 99; an empty display is ignored, so Enter with nothing
        // typed changes nothing. Clearing afterwards starts the next entry fresh.
        binding.btnEnter.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(binding.tvNumber.getText().toString())) {
                int number = Integer.parseInt(binding.tvNumber.getText().toString());
                this.gameView.inputNumber(number);
                binding.tvNumber.setText("");
            }
        });
        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp64);
        this.gameView = new GameView(this);
        // The 16dp padding keeps the thick outer frame inside the view; GameView works in
        // coordinates inside this padding.
        this.gameView.setPadding(dp16, dp16, dp16, dp16);
        // ConstraintSet addresses views only by id, so the code-created view needs one before the
        // constraints below.
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // The view hangs under the tip text and spans the parent width less 16dp on each side;
        // with both dimensions MATCH_CONSTRAINT and ratio "1" its height equals its width, so the
        // grid is square. The input row is then attached to its bottom edge.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, com.mirevik.calc.practice.R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);

        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");

        set.connect(binding.llInput.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        set.applyTo(binding.constraintLayout);

        emojiNameList = new ArrayList<>();
        emojiNameList.add(new String[]{
                "grapes",
                "watermelon",
                "tangerine",
                "pineapple",
                "mango",
                "apple",
                "pear",
                "peach",
                "cherries",
                "strawberry",
                "kiwi",
                "tomato",
                "coconut",
        });

        emojiNameList.add(new String[]{
                "bread",
                "baguette",
                "pancake",
                "waffle",
                "cheese",
                "french flies",
                "hamburger",
                "pizza",
                "hot dog",
                "sandwich",
                "burrito",
                "popcorn",
                "salad",
        });
        emojiNameList.add(new String[]{
                "eggplant",
                "potato",
                "carrot",
                "corn",
                "pepper",
                "cucumber",
                "leafy",
                "broccoli",
                "mushroom",
                "peanuts",
        });


        // Picture groups of 13, 13 and 10 entries; createLevel picks three kinds from whichever
        // group is chosen.
        emojiList = new ArrayList<>();
        emojiList.add(new String[]{
                "\uD83C\uDF47",
                "\uD83C\uDF49",
                "\uD83C\uDF4A",
                "\uD83C\uDF4D",
                "\uD83E\uDD6D",
                "\uD83C\uDF4E",
                "\uD83C\uDF50",
                "\uD83C\uDF51",
                "\uD83C\uDF52",
                "\uD83C\uDF53",
                "\uD83E\uDD5D",
                "\uD83C\uDF45",
                "\uD83E\uDD65",
        });

        emojiList.add(new String[]{
                "\uD83C\uDF5E",
                "\uD83E\uDD56",
                "\uD83E\uDD5E",
                "\uD83E\uDDC7",
                "\uD83E\uDDC0",
                "\uD83C\uDF5F",
                "\uD83C\uDF54",
                "\uD83C\uDF55",
                "\uD83C\uDF2D",
                "\uD83E\uDD6A",
                "\uD83C\uDF2F",
                "\uD83C\uDF7F",
                "\uD83E\uDD57",
        });

        emojiList.add(new String[]{
                "\uD83C\uDF46",
                "\uD83E\uDD54",
                "\uD83E\uDD55",
                "\uD83C\uDF3D",
                "\uD83C\uDF36",
                "\uD83E\uDD52",
                "\uD83E\uDD6C",
                "\uD83E\uDD66",
                "\uD83C\uDF44",
                "\uD83E\uDD5C",
        });

        this.levelNames = getResources().getStringArray(com.mirevik.calc.practice.R.array.food_price);
        // Posted so selectLevel runs after the first layout pass: GameView.init sizes the grid
        // from getWidth() and getHeight(), which are still zero during onCreate. The keypad starts
        // disabled because no cell is selected yet.
        this.gameView.post(() -> {
            selectLevel(currentLevel);
            disableInputButtons();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.mirevik.calc.practice.R.menu.menu_print_intro_level, menu);
        return true;
    }

    /**
     * Choosing an entry regenerates the puzzle at once and disables the keypad, since the new grid
     * has no selection; the dialog is also how a finished game restarts.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(com.mirevik.calc.practice.R.string.difficulty_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevel, (dialog, which) -> {
                    currentLevel = which;
                    disableInputButtons();
                    selectLevel(currentLevel);
                    dialog.dismiss();
                }).create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == com.mirevik.calc.practice.R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (itemId == com.mirevik.calc.practice.R.id.action_intro) {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.putExtra("introRawId", com.mirevik.calc.practice.R.raw.game_food_price);
            startActivity(intent);
            return true;
        } else if (itemId == com.mirevik.calc.practice.R.id.action_print) {
            Uri uri = this.gameView.getPrintDraw();
            Intent printIntent = new Intent(this, PrintTemplateActivity.class);
            printIntent.putExtra("imageUri", uri);
            startActivity(printIntent);
            overridePendingTransition(com.mirevik.calc.practice.R.anim.view_move_left_show,
                    com.mirevik.calc.practice.R.anim.view_move_left_hide);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A label such as "3x4 ..." gives areaString "3x4". Positions 0 to 2 are normal and 3 and
     * above are hard, the same split getPrintDraw gets from level / 3. Each call picks a new
     * group, kinds and prices, so choosing the same level again gives a different puzzle.
     */
    private void selectLevel(int index) {
        String areaString = this.levelNames[index].split(" ")[0];
        int difficult = index > 2 ? Level.DIFFICULT_HARD : Level.DIFFICULT_NORMAL;

        Random random = new Random();
        int emojiGroup = random.nextInt(3);
        Level level = createLevel(areaString, difficult, emojiList.get(emojiGroup), 3);
        this.gameView.init(level);
    }

    /**
     * Draws without replacement: each step picks a random index among the first n - i entries,
     * copies it out and moves the last unused entry into the taken slot. For ["a","b","c"] with j
     * = 0, the result starts with "a" and the pool becomes ["c","b"]. The argument is used as the
     * pool and is overwritten during the call.
     */
    public String[] shuffle(String[] strings) {
        int n = strings.length;
        String[] array = new String[n];

        for (int i = 0; i < n; i++) {
            Random random = new Random();
            int j = random.nextInt(n - i);
            array[i] = strings[j];
            strings[j] = strings[n - i - 1];
        }
        return array;
    }

    /**
     * Chooses kind picture indices via MathUtils.randomNumber over [0, length) and gives each kind
     * one price from MathUtils.getRandom(2, 10), so every cell of a kind shares a price. "4x4"
     * splits on "x" into width 4 and height 4; a string without "x" or with non-numeric parts
     * throws.
     */
    private Level createLevel(String areaString, int difficult, String[] emojiList, int kind) {
        int[] emojiIndex = MathUtils.randomNumber(0, emojiList.length, kind);
        String[] emojis = new String[kind];
        for (int i = 0; i < emojiIndex.length; i++) {
            emojis[i] = emojiList[emojiIndex[i]];
        }
        String[] areas = areaString.split("x");
        int[] prices = new int[kind];
        for (int i = 0; i < kind; i++) {
            prices[i] = MathUtils.getRandom(2, 10);
        }
        return new Level(Integer.parseInt(areas[0]), Integer.parseInt(areas[1]), difficult, emojis, prices);
    }

    public void disableInputButtons() {
        for (Button button : buttons) {
            button.setEnabled(false);
        }
    }

    public void enableInputButtons() {
        for (Button button : buttons) {
            button.setEnabled(true);
        }
    }

    /**
     * Draws the puzzle inside its padding and handles touches. init replaces all state (level,
     * paints, cells, frame) at once, and initialized keeps onDraw from running before the first
     * init. The enabled flag marks a game in progress: it is cleared on a win, after which touches
     * open the level dialog and the checkmark is drawn.
     */
    class GameView extends View {
        Paint cellNormalFillPaint;
        Paint cellSelectFillPaint;
        Paint cellStrokePaint;
        Paint viewRectStrokePaint;
        TextPaint cellTextPaint;
        TextPaint cellTextEmojiPaint;
        TextPaint cellNumberCorrectTextPaint;
        TextPaint cellNumberIncorrectTextPaint;
        /**
         * (h+1) by (w+1): the inner h by w cells hold pictures, the last column holds row totals,
         * the last row holds column totals, and the bottom-right corner stays null, so every loop
         * skips it.
         */
        Cell[][] cells;
        RectF viewRect;
        Level level;
        private boolean initialized = false;
        private Drawable goodDrawable;
        private Rect goodRect;

        public GameView(Context context) {
            super(context);
        }

        /**
         * viewRect is the content area inside the padding, starting at 0,0 because onDraw
         * translates by the padding. Dividing by count + 1 leaves room for the totals row and
         * column: 600 px of width with 3 columns gives 150 px cells, four across.
         */
        public void init(Level level) {
            this.level = level;
            viewRect = new RectF(0, 0, this.getWidth() - getPaddingStart() - getPaddingEnd(), this.getHeight() - getPaddingBottom() - getPaddingTop());
            float cellWidth = viewRect.width() / (level.getWidthCount() + 1);
            float cellHeight = viewRect.height() / (level.getHeightCount() + 1);

            this.cellSelectFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.light_yellow));
            this.cellNormalFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.white));
            this.cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.blue), getResources().getDimensionPixelOffset(R.dimen.dp2));
            this.viewRectStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.dark_orange), getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4));
            // Text sizes follow cell height: pictures 60%, totals 45%, and entered numbers 22.5%
            // (0.3 times 0.75), so they fit in the number corner, which is 30% of the cell.
            this.cellTextEmojiPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cellHeight * 0.6f);
            this.cellTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cellHeight * 0.45f);
            this.cellNumberCorrectTextPaint = PaintUtils.createTextPaint(Color.GREEN, Paint.Align.CENTER, cellHeight * 0.3f * 0.75f);
            this.cellNumberCorrectTextPaint.setFakeBoldText(true);
            this.cellNumberIncorrectTextPaint = PaintUtils.createTextPaint(Color.RED, Paint.Align.CENTER, cellHeight * 0.3f * 0.75f);
            this.cellNumberIncorrectTextPaint.setFakeBoldText(true);

            this.goodDrawable = ContextCompat.getDrawable(getContext(), com.mirevik.calc.practice.R.drawable.ic_correct);
            // A 96 px square centred in the content area; the win animation grows the checkmark's
            // bounds outward from it.
            this.goodRect = new Rect((int) viewRect.centerX() - 48, (int) viewRect.centerY() - 48, (int) viewRect.centerX() + 48, (int) viewRect.centerY() + 48);
            // Setting initialized and enabled only after cells exist means drawing and touches
            // start with the complete new grid; setEnabled(true) also undoes the disable left by a
            // previous win.
            int[][] number = gen(level.getWidthCount(), level.getHeightCount(), level.difficult);
            this.cells = genCells(number, level, cellWidth, cellHeight, cellTextPaint, cellNumberCorrectTextPaint);
            this.initialized = true;
            this.setEnabled(true);
            this.invalidate();
        }

        /**
         * Inner cells copy their kind's picture and price, and id is y * w + x, so in a 3-wide
         * grid cell x = 2, y = 1 gets id 5. inputPrice -1 means nothing entered yet. Totals cells
         * get type -1, which no selection ever matches.
         */
        private Cell[][] genCells(int[][] number, Level level, float cellWidth, float cellHeight, TextPaint cellTextPaint, TextPaint cellNumberCorrectTextPaint) {
            Cell[][] cells = new Cell[number.length + 1][number[0].length + 1];
            for (int y = 0; y < number.length; y++) {
                for (int x = 0; x < number[0].length; x++) {
                    cells[y][x] = new Cell();
                    cells[y][x].setEmoji(level.getEmojis()[number[y][x]]);
                    cells[y][x].setId(y * number[0].length + x);
                    cells[y][x].setIndexX(x);
                    cells[y][x].setIndexY(y);
                    cells[y][x].setInputPrice(-1);
                    cells[y][x].setPrice(level.getPrices()[number[y][x]]);
                    cells[y][x].setType(number[y][x]);
                    cells[y][x].setSelected(false);
                    // Rectangles are in content coordinates; numberRect is the top-left 30% by 30%
                    // corner where the entered number is drawn.
                    RectF cellRect = new RectF(x * cellWidth, y * cellHeight, (x + 1) * cellWidth, (y + 1) * cellHeight);
                    cells[y][x].setRect(cellRect);
                    RectF numberRect = new RectF(x * cellWidth, y * cellHeight, x * cellWidth + cellWidth * 0.3f, y * cellHeight + cellHeight * 0.3f);
                    cells[y][x].setNumberRect(numberRect);
                    cells[y][x].setBaseline(PaintUtils.getBaselineY(cellRect, cellTextPaint));
                    cells[y][x].setNumberBaseline(PaintUtils.getBaselineY(numberRect, cellNumberCorrectTextPaint));
                }
            }

            // cells[y].length - 1 is the grid width, so this fills the extra last column. For a
            // row whose kinds have prices 4, 7 and 3 the total is 14.
            for (int y = 0; y < cells.length - 1; y++) {
                int sum = 0;
                for (int x = 0; x < cells[y].length - 1; x++) {
                    sum += cells[y][x].getPrice();
                }
                cells[y][cells[y].length - 1] = new Cell();
                cells[y][cells[y].length - 1].setIndexX(cells[y].length - 1);
                cells[y][cells[y].length - 1].setIndexY(y);
                cells[y][cells[y].length - 1].setInputPrice(-1);
                cells[y][cells[y].length - 1].setPrice(sum);
                cells[y][cells[y].length - 1].setType(-1);
                cells[y][cells[y].length - 1].setSelected(false);
                RectF cellRect = new RectF((cells[y].length - 1) * cellWidth, y * cellHeight, cells[y].length * cellWidth, (y + 1) * cellHeight);
                cells[y][cells[y].length - 1].setRect(cellRect);
                RectF numberRect = new RectF((cells[y].length - 1) * cellWidth, y * cellHeight, (cells[y].length - 1) * cellWidth + cellWidth * 0.3f, y * cellHeight + cellHeight * 0.3f);
                cells[y][cells[y].length - 1].setNumberRect(numberRect);
                cells[y][cells[y].length - 1].setBaseline(PaintUtils.getBaselineY(cellRect, cellTextPaint));
                cells[y][cells[y].length - 1].setNumberBaseline(PaintUtils.getBaselineY(numberRect, cellNumberCorrectTextPaint));
            }
            // cells.length - 1 is the grid height, so this fills the extra last row with each
            // column's sum; the corner is not created.
            for (int x = 0; x < cells[0].length - 1; x++) {
                int sum = 0;
                for (int y = 0; y < cells.length - 1; y++) {
                    sum += cells[y][x].getPrice();
                }
                cells[cells.length - 1][x] = new Cell();
                cells[cells.length - 1][x].setIndexX(x);
                cells[cells.length - 1][x].setIndexY(cells.length - 1);
                cells[cells.length - 1][x].setInputPrice(-1);
                cells[cells.length - 1][x].setPrice(sum);
                cells[cells.length - 1][x].setType(-1);
                cells[cells.length - 1][x].setSelected(false);
                RectF cellRect = new RectF(x * cellWidth, (cells.length - 1) * cellHeight, (x + 1) * cellWidth, cells.length * cellHeight);
                cells[cells.length - 1][x].setRect(cellRect);
                RectF numberRect = new RectF(x * cellWidth, (cells.length - 1) * cellHeight, x * cellWidth + cellWidth * 0.3f, (cells.length - 1) * cellHeight + cellHeight * 0.3f);
                cells[cells.length - 1][x].setNumberRect(numberRect);
                cells[cells.length - 1][x].setBaseline(PaintUtils.getBaselineY(cellRect, cellTextPaint));
                cells[cells.length - 1][x].setNumberBaseline(PaintUtils.getBaselineY(numberRect, cellNumberCorrectTextPaint));
            }
            return cells;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn until init has built the cells.
            if (this.initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (int y = 0; y < cells.length; y++) {
                    for (int x = 0; x < cells[y].length; x++) {
                        // Skips the bottom-right corner, which genCells never creates.
                        if (!(y == cells.length - 1 && x == cells[y].length - 1)) {
                            if (cells[y][x].isSelected()) {
                                canvas.drawRect(cells[y][x].getRect(), cellSelectFillPaint);
                            } else {
                                canvas.drawRect(cells[y][x].getRect(), cellNormalFillPaint);
                            }
                            canvas.drawRect(cells[y][x].getRect(), cellStrokePaint);
                            canvas.drawRect(viewRect, viewRectStrokePaint);

                            // Inner cells show the picture and, once a number is entered (anything
                            // but -1), that number in the corner: green if it equals the price,
                            // red otherwise.
                            if (y < cells.length - 1 && x < cells[y].length - 1) {
                                canvas.drawText(cells[y][x].getEmoji(), cells[y][x].getRect().centerX(), cells[y][x].getBaseline(), cellTextEmojiPaint);
                                if (cells[y][x].getInputPrice() != -1) {
                                    if (cells[y][x].getInputPrice() == cells[y][x].getPrice()) {
                                        canvas.drawText(String.valueOf(cells[y][x].getInputPrice()), cells[y][x].getNumberRect().centerX(), cells[y][x].getNumberBaseline(), cellNumberCorrectTextPaint);
                                    } else {
                                        canvas.drawText(String.valueOf(cells[y][x].getInputPrice()), cells[y][x].getNumberRect().centerX(), cells[y][x].getNumberBaseline(), cellNumberIncorrectTextPaint);
                                    }
                                }
                            } else {
                                // Totals cells show the real total in the centre and, once any
                                // number in that line is entered (sum above zero), the entered sum
                                // in the corner, green only when it matches.
                                canvas.drawText(String.valueOf(cells[y][x].getPrice()), cells[y][x].getRect().centerX(), cells[y][x].getBaseline(), cellTextPaint);
                                if (cells[y][x].getInputPrice() > 0) {
                                    if (cells[y][x].getInputPrice() == cells[y][x].getPrice()) {
                                        canvas.drawText(String.valueOf(cells[y][x].getInputPrice()), cells[y][x].getNumberRect().centerX(), cells[y][x].getNumberBaseline(), cellNumberCorrectTextPaint);
                                    } else {
                                        canvas.drawText(String.valueOf(cells[y][x].getInputPrice()), cells[y][x].getNumberRect().centerX(), cells[y][x].getNumberBaseline(), cellNumberIncorrectTextPaint);
                                    }
                                }
                            }
                        }
                    }
                }
                // setEnabled(false) is called only from doWinState, so the checkmark appears only
                // after a win, at the bounds the win animation sets.
                if (!this.isEnabled()) {
                    this.goodDrawable.draw(canvas);
                }
                canvas.restore();
            }

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!this.isEnabled()) {
                // On a finished board a touch opens the level dialog instead of selecting.
                showLevelDialog();
            } else {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Converts the touch point into content coordinates by removing the
                        // padding, matching the translation onDraw uses.
                        updateCellSelectState(event.getX() - getPaddingStart(), event.getY() - getPaddingEnd());
                        this.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Calling performClick on release lets accessibility services and click
                        // listeners see the tap.
                        this.performClick();
                        break;
                }
            }
            return super.onTouchEvent(event);
        }

        /**
         * Writes to every selected cell, which is every cell of the touched kind, so one entry
         * answers a whole kind. Entered totals are then rebuilt from scratch, counting only
         * entered values, since unentered cells hold -1. Example: a row of kinds A, A, B with A
         * entered as 5 and B not yet entered shows 10, in red if the real total is 14.
         */
        public void inputNumber(int number) {
            for (int y = 0; y < cells.length - 1; y++) {
                for (int x = 0; x < cells[y].length - 1; x++) {
                    if (cells[y][x].isSelected()) {
                        cells[y][x].setInputPrice(number);
                    }
                }
            }
            for (int y = 0; y < cells.length - 1; y++) {
                int sum = 0;
                for (int x = 0; x < cells[y].length - 1; x++) {
                    if (cells[y][x].getInputPrice() > 0) {
                        sum += cells[y][x].getInputPrice();
                    }
                }
                cells[y][cells[y].length - 1].setInputPrice(sum);
            }
            for (int x = 0; x < cells[0].length - 1; x++) {
                int sum = 0;
                for (int y = 0; y < cells.length - 1; y++) {
                    if (cells[y][x].getInputPrice() > 0) {
                        sum += cells[y][x].getInputPrice();
                    }
                }
                cells[cells.length - 1][x].setInputPrice(sum);
            }
            this.invalidate();
            // Runs after every entry, so the game ends on the entry that makes the last kind
            // correct.
            if (verifyWin()) {
                doWinState();
            }
        }

        /**
         * Disabling the view first routes later touches to the level dialog and makes onDraw show
         * the checkmark; the keypad is disabled so no further entry reaches the finished board.
         */
        public void doWinState() {
            setEnabled(false);
            disableInputButtons();
            showWinSense();
        }

        /**
         * The value goes 0.1, up to 4, then settles at 3 over 1000 ms, and each update pushes
         * every side of goodRect out by its width times the value. At 3 that is 96 × 3 = 288 px
         * per side, a 672 px square. Each update calls invalidate so the growth is visible.
         */
        private void showWinSense() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.1f, 4f, 3f);
            valueAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                if (value != 1f) {
                    goodDrawable.setBounds(
                            (int) (goodRect.left - goodRect.width() * value),
                            (int) (goodRect.top - goodRect.width() * value),
                            (int) (goodRect.right + goodRect.width() * value),
                            (int) (goodRect.bottom + goodRect.width() * value)
                    );
                }
                invalidate();
            });
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.start();
        }

        /**
         * Only inner cells are compared; totals follow from them. An unentered cell holds -1 and
         * fails the check.
         */
        public boolean verifyWin() {
            for (int y = 0; y < cells.length - 1; y++) {
                for (int x = 0; x < cells[y].length - 1; x++) {
                    if (cells[y][x].getInputPrice() != cells[y][x].getPrice()) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Selection is cleared first, so getSelectCellType's not-selected test always passes here.
         * A touch outside the inner cells, including on a totals cell, yields -1, which leaves
         * nothing selected and disables the keypad.
         */
        private void updateCellSelectState(float x, float y) {
            clearSelectedState();
            int type = getSelectCellType(x, y);
            if (type != -1) {
                for (int yy = 0; yy < cells.length - 1; yy++) {
                    for (int xx = 0; xx < cells[yy].length - 1; xx++) {
                        if (type == cells[yy][xx].getType()) {
                            cells[yy][xx].setSelected(true);
                        }
                    }
                }
                enableInputButtons();
            } else {
                disableInputButtons();
            }
        }

        private void clearSelectedState() {
            for (int yy = 0; yy < cells.length - 1; yy++) {
                for (int xx = 0; xx < cells[yy].length - 1; xx++) {
                    cells[yy][xx].setSelected(false);
                }
            }
        }

        /**
         * Scans inner cells only and returns the kind of the first one containing the point.
         * RectF.contains includes the left and top edges but not the right and bottom, so a shared
         * border belongs to one cell.
         */
        private int getSelectCellType(float x, float y) {
            for (int yy = 0; yy < cells.length - 1; yy++) {
                for (int xx = 0; xx < cells[yy].length - 1; xx++) {
                    if (cells[yy][xx].getRect().contains(x, y) && !cells[yy][xx].isSelected()) {
                        return cells[yy][xx].getType();
                    }
                }
            }
            return -1;
        }


        /**
         * Returns an h-by-w grid of item types 0, 1, 2. Type 1 fills type1Count cells, type 0
         * fills type0Count cells, plus a whole row or column of 0s on normal difficulty, and type
         * 2 fills everything left.
         */
        private int[][] gen(int w, int h, int difficult) {
            // -1 marks an empty cell; later steps assign only cells still at -1.
            int[][] array = new int[h][w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    array[y][x] = -1;
                }
            }
            // Worked counts: 3x3 normal has a 3-cell line plus 1 more for four 0s, then three 1s,
            // leaving two 2s; 4x4 hard has six 0s, five 1s and five 2s. Sizes not listed keep both
            // counts at 0, so every empty cell becomes 2.
            int type1Count = 0;
            int type0Count = 0;
            if (difficult == Level.DIFFICULT_NORMAL) {
                boolean wholeRow = new Random().nextBoolean();
                fillLine(array, wholeRow);
                if (w == 3 && h == 3) {
                    type1Count = 3;
                    type0Count = 1;
                } else if (w == 3 && h == 4) {
                    type1Count = 4;
                    type0Count = 1;
                } else if (w == 4 && h == 4) {
                    type1Count = 5;
                    type0Count = 3;
                }
            } else {
                if (w == 3 && h == 3) {
                    type1Count = 3;
                    type0Count = 3;
                } else if (w == 3 && h == 4) {
                    type1Count = 4;
                    type0Count = 4;
                } else if (w == 4 && h == 4) {
                    type1Count = 5;
                    type0Count = 6;
                }
            }
            // Empty cells come back as shuffled flat positions y * w + x; in a width-3 grid, 7
            // gives x = 1, y = 2. index carries on across the three loops, so each position is
            // used once: the first type0Count become 0, the next type1Count become 1, and the rest
            // become 2.
            int[] numbers = getEmptyRandomIndexes(array);
            int index = 0;
            for (int i = 0; i < type0Count; i++) {
                int x = numbers[index++] % array[0].length;
                int y = numbers[index - 1] / array[0].length;
                array[y][x] = 0;
            }
            // The counts assume type0Count + type1Count never exceeds the number of empty cells;
            // the last loop assigns whatever is left.
            for (int i = type0Count; i < type0Count + type1Count; i++) {
                int x = numbers[index++] % array[0].length;
                int y = numbers[index - 1] / array[0].length;
                array[y][x] = 1;
            }
            for (int i = type0Count + type1Count; i < numbers.length; i++) {
                int x = numbers[index++] % array[0].length;
                int y = numbers[index - 1] / array[0].length;
                array[y][x] = 2;
            }
            return array;
        }


        /**
         * Collects the flat position of every -1 cell, shuffles them with Collections.shuffle and
         * unboxes them into an int array sized to the number of empty cells.
         */
        private int[] getEmptyRandomIndexes(int[][] array) {

            List<Integer> emptyIndexes = new ArrayList<>();
            for (int y = 0; y < array.length; y++) {
                for (int x = 0; x < array[y].length; x++) {
                    if (array[y][x] == -1) {
                        emptyIndexes.add(y * array[y].length + x);
                    }
                }
            }
            Collections.shuffle(emptyIndexes);
            int[] indexArray = new int[emptyIndexes.size()];
            for (int i = 0; i < emptyIndexes.size(); i++) {
                indexArray[i] = emptyIndexes.get(i);
            }
            return indexArray;
        }


        /**
         * Writes the grid to standard output one row per line, values separated by spaces.
         */
        private void print(int[][] array) {
            for (int y = 0; y < array.length; y++) {
                for (int x = 0; x < array[y].length; x++) {
                    System.out.print(array[y][x] + " ");
                }
                System.out.println();
            }
        }


        /**
         * wholeRow == true fills one whole row, and false fills one whole column.
         */
        private void fillLine(int[][] array, boolean wholeRow) {
            // The row is chosen among array.length rows (the height) and the column among
            // array[0].length columns (the width); in a 3-wide, 4-high grid a row fills 3 cells
            // and a column fills 4.
            if (wholeRow) {
                int y = new Random().nextInt(array.length);
                for (int x = 0; x < array[0].length; x++) {
                    array[y][x] = 0;
                }
            } else {
                int x = new Random().nextInt(array[0].length);
                for (int y = 0; y < array.length; y++) {
                    array[y][x] = 0;
                }
            }

        }


        /**
         * Renders six new puzzles onto an 1800 by 2750 white bitmap, with a title, a dashed footer
         * line, a logo and credit text, and saves it as a PNG through ShareUtils, returning its
         * Uri. It borrows cellNormalFillPaint and cellNumberCorrectTextPaint from init, so a level
         * must have been initialised first. Only pictures and real totals are drawn, with no
         * entered numbers and no selection.
         */
        public Uri getPrintDraw() {
            int bitmapWidth = 1800;
            int bitmapHeight = 2750;

            int padding = 50;
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8f);
            TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, padding * 1.5f);

            // The title box is 1400 by 150 px; its baseline is centred vertically from the font
            // metrics, and the translate by (1800 - 1400) / 2 = 200 centres it horizontally, 150
            // px from the top.
            RectF titleRect = new RectF(0, 0, bitmapWidth - padding * 8, padding * 3);
            float titleTextBaseline = (titleRect.top + titleRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2.0f;

            canvas.save();
            canvas.translate((bitmapWidth - titleRect.width()) / 2, 3 * padding);
            canvas.drawText(getString(com.mirevik.calc.practice.R.string.food_price_tip), titleRect.centerX(), titleTextBaseline, textPaint);
            canvas.restore();

            int levelPadding = 50;
            // Each printed puzzle is 450 by 500 px, so its cells are sized from this box, not from
            // the on-screen view.
            float gameViewWidth = padding * 9;
            float gameViewHeight = padding * 10;

            // Three rows of two puzzles use levelNames positions 0 to 5, so the array needs at
            // least six labels; level / 3 gives normal for 0 to 2 and hard for 3 to 5.
            for (int y = 0; y < 3; y++) {
                for (int x = 0; x < 2; x++) {
                    int level = y * 2 + x;
                    String areaString = levelNames[level].split(" ")[0];
                    int difficult = level / 3;
                    Level gameLevel = createLevel(areaString, difficult, emojiList.get(new Random().nextInt(3)), 3);

                    float cellWidth = gameViewWidth / (gameLevel.getWidthCount() + 1);
                    float cellHeight = gameViewHeight / (gameLevel.getHeightCount() + 1);
                    Paint cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp2));
                    Paint viewRectStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black), getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp4));
                    TextPaint cellTextEmojiPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cellHeight * 0.6f);
                    TextPaint cellTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cellHeight * 0.45f);
                    Cell[][] genCells = genCells(gen(gameLevel.getWidthCount(), gameLevel.getHeightCount(), gameLevel.difficult), gameLevel, cellWidth, cellHeight, cellTextPaint, cellNumberCorrectTextPaint);

                    canvas.save();
                    // Horizontal offset 200 + x × 700 + (x + 2) × 50 gives 300 and 1050; vertical
                    // offset 300 + row × 730 + (row + 1) × 50 gives 350, 1130 and 1910 for rows 0
                    // to 2.
                    canvas.translate(padding * 4 + x * (levelPadding * 14) + (x + 2) * levelPadding, padding * 6 + level / 2 * (levelPadding * 14.6f) + (level / 2 + 1) * levelPadding);
                    for (int yy = 0; yy < genCells.length; yy++) {
                        for (int xx = 0; xx < genCells[yy].length; xx++) {
                            if (!(yy == genCells.length - 1 && xx == genCells[yy].length - 1)) {
                                canvas.drawRect(genCells[yy][xx].getRect(), cellNormalFillPaint);
                                canvas.drawRect(genCells[yy][xx].getRect(), cellStrokePaint);
                                canvas.drawRect(0, 0, gameViewWidth, gameViewHeight, viewRectStrokePaint);

                                if (yy < genCells.length - 1 && xx < genCells[yy].length - 1) {
                                    canvas.drawText(genCells[yy][xx].getEmoji(), genCells[yy][xx].getRect().centerX(), genCells[yy][xx].getBaseline(), cellTextEmojiPaint);
                                } else {
                                    canvas.drawText(String.valueOf(genCells[yy][xx].getPrice()), genCells[yy][xx].getRect().centerX(), genCells[yy][xx].getBaseline(), cellTextPaint);
                                }
                            }
                        }
                    }
                    canvas.restore();
                }
            }
            // The footer band runs from y 2650 to the bitmap's bottom edge at 2750; the logo fills
            // 150 to 250 px across it and the dashed line marks its top.
            Drawable logo = ContextCompat.getDrawable(getContext(), com.mirevik.calc.practice.R.drawable.print_logo);
            logo.setBounds(padding * 3, 2650, padding * 5, 2750);
            logo.draw(canvas);
            float drawY = 2650;
            canvas.drawLine(0, drawY, bitmapWidth, drawY, dashPaint);
            textPaint.setTextScaleX(1.0f);
            textPaint.setTextSize(padding * 0.5f);
            // Right-aligned, so both footer lines end 150 px from the right edge.
            textPaint.setTextAlign(Paint.Align.RIGHT);
            String intro = MessageFormat.format(getString(com.mirevik.calc.practice.R.string.sudoku_print_intro), getString(com.mirevik.calc.practice.R.string.app_name));
            canvas.drawText(intro, bitmapWidth - padding * 3, padding / 2f + drawY, textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            String copyRight = MessageFormat.format("{0}  {1}", getString(com.mirevik.calc.practice.R.string.copyright), getString(com.mirevik.calc.practice.R.string.app_name));
            canvas.drawText(copyRight, bitmapWidth - padding * 3, drawY + padding * 1.5f, textPaint);

            ShareUtils shareUtils = new ShareUtils();

            return shareUtils.saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);
        }


    }


    /**
     * Plain data for one grid position. type is the kind index 0 to 2 for picture cells and -1 for
     * totals; inputPrice is -1 until a number is entered, and for totals it holds the sum of
     * entered values.
     */
    class Cell {
        public static final int TYPE_EMOJI = 0;
        public static final int TYPE_TOTAL = 1;
        private int id;
        private String emoji;
        private boolean selected;
        private int type;
        private int indexX;
        private int indexY;
        private int price;
        private float baseline;
        private int inputPrice;
        private float numberBaseline;
        private RectF numberRect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIndexX() {
            return indexX;
        }

        public void setIndexX(int indexX) {
            this.indexX = indexX;
        }

        public int getIndexY() {
            return indexY;
        }

        public void setIndexY(int indexY) {
            this.indexY = indexY;
        }

        public String getEmoji() {
            return emoji;
        }

        public void setEmoji(String emoji) {
            this.emoji = emoji;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getInputPrice() {
            return inputPrice;
        }

        public void setInputPrice(int inputPrice) {
            this.inputPrice = inputPrice;
        }

        private RectF rect;

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public RectF getNumberRect() {
            return numberRect;
        }

        public void setNumberRect(RectF numberRect) {
            this.numberRect = numberRect;
        }

        public float getNumberBaseline() {
            return numberBaseline;
        }

        public void setNumberBaseline(float numberBaseline) {
            this.numberBaseline = numberBaseline;
        }
    }

    /**
     * One puzzle's settings: grid size, difficulty (DIFFICULT_NORMAL or DIFFICULT_HARD) and
     * parallel arrays where prices[i] is the price of emojis[i]. gen and genCells index both
     * arrays by the kind numbers 0 to 2.
     */
    class Level {
        public static final int DIFFICULT_NORMAL = 0;
        public static final int DIFFICULT_HARD = 1;


        public Level(int widthCount, int heightCount, int difficult, String[] emojis, int[] prices) {
            this.widthCount = widthCount;
            this.heightCount = heightCount;
            this.difficult = difficult;
            this.emojis = emojis;
            this.prices = prices;
        }

        int[] prices;
        int widthCount;
        int heightCount;
        int difficult;
        String[] emojis;

        public int[] getPrices() {
            return prices;
        }

        public void setPrices(int[] prices) {
            this.prices = prices;
        }

        public int getWidthCount() {
            return widthCount;
        }

        public void setWidthCount(int widthCount) {
            this.widthCount = widthCount;
        }

        public int getHeightCount() {
            return heightCount;
        }

        public void setHeightCount(int heightCount) {
            this.heightCount = heightCount;
        }

        public int getDifficult() {
            return difficult;
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        public String[] getEmojis() {
            return emojis;
        }

        public void setEmojis(String[] emojis) {
            this.emojis = emojis;
        }
    }

    /**
     * Appends its digit to the number display, ignoring 0 on an empty display and any press once
     * two digits are shown, so entries run from 1 to 99.
     */
    class ButtonNumberClick implements View.OnClickListener {
        private int number;

        public ButtonNumberClick(int number1) {
            this.number = number1;
        }

        @Override
        public void onClick(View v) {
            if (binding.tvNumber.getText().toString().length() == 0 && this.number == 0) return;
            if (binding.tvNumber.getText().toString().length() < 2) {
                binding.tvNumber.append(String.valueOf(this.number));
            }
        }
    }
}
