/*
 * Runs a drag-and-drop number puzzle: nineteen cards numbered 1 to 19 are dropped onto the
 * nineteen circle cells inside a hexagonal grid of 37 cells, and the eighteen border cells each
 * show the sum of one straight line of inner cells, green at 38 and red otherwise. GameView.init
 * builds the grid and deals the cards along the top and bottom edges. onTouchEvent picks up and
 * drags a card, and on release Card.touchCell and startAnimator glide it into an empty inner cell.
 * getAnswer and isComplete then recompute the sums and end the game when every border sum is 38.
 * While a card sits in a cell, the card and the cell point at each other; the activity's switch,
 * menu and print page all work through the single GameView.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hosts one GameView built in code; the title read in onCreate is also used as the heading of the
 * printed page.
 */
public class MagicHexagonActivity extends AdActivity {
    private static final String TAG = "MagicHexagonActivity";
    private GameView gameView;
    /**
     * Toolbar and print-page heading, taken from the launching intent's "name" extra or a fixed
     * fallback when that extra is absent.
     */
    private String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_magic_hexagon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Restart calls init, which clears the win state, rebuilds all cells and re-deals every
        // card at new random spots; Print renders a page image and opens it in
        // PrintTemplateActivity.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_restart:
                gameView.init();
                return true;
            case R.id.action_print:
                genPrintPage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_hexagon);
        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        if (title == null) {
            title = "Magic Hexagon";
        }
        setToolbarTitle(title);
        Switch switchShowAnswer = findViewById(R.id.switch_show_answer);
        // Only changes whether the blue constraint lines and the border sums are drawn; sums keep
        // being computed either way. GameView starts with answers shown and this listener reports
        // only later changes.
        switchShowAnswer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            gameView.setShowAnswers(isChecked);
        });
        ConstraintLayout contentLayout = findViewById(R.id.constraintLayout);
        // The game view is created here rather than in the layout, given an id so the
        // ConstraintSet below can address it, and inserted as child 1 of the layout.
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        contentLayout.addView(gameView, 1);
        // Padding matters to init: cellLength and the card deal range come from the width inside
        // the padding, and top-dealt cards sit at half the top padding.
        int space = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int space2 = getResources().getDimensionPixelOffset(R.dimen.dp72);
        gameView.setPadding(space, space, space, space);
        // Pins the view below the answer switch, 16dp from each side and 72dp above the parent
        // bottom; MATCH_CONSTRAINT on both axes lets those anchors set its size.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.switch_show_answer, ConstraintSet.BOTTOM, space);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, space);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, space);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, space2);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(contentLayout);

        // init reads getWidth and getHeight, which are still zero while onCreate runs, so it is
        // queued on the view instead of being called directly.
        gameView.post(() -> {
            gameView.init();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called right after finish so the slide-to-the-right animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Example: 72 dp at density 2.0 gives 144 px, and 16 dp at 2.75 gives 44 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts using the screen's logical density.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Draws a fixed 1800 x 2750 px page (heading box, tip text, blank board and footer), saves it
     * as an image and opens it for printing. All positions are absolute page pixels, with 200 px
     * side margins around a 1400 px wide content column.
     */
    private void genPrintPage() {
        // RGB_565 has no alpha channel, so the page is filled white first.
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint strokeDashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        // Text sizes derive from a base of 50: 80 px for the heading, then 40 px for the tip and
        // 25 px for the footer.
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6F);
        RectF destRect = new RectF(0, 0, 1400, 150);
        // Centres the heading vertically in the 150 px box; top is negative. If top were -84 and
        // bottom 20, baseline = (150 + 64) / 2 = 107, so the glyphs span 23 to 127, 23 px from
        // each edge.
        float baseline = (destRect.top + destRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        // Heading box spans x 200 to 1600 and y 150 to 300.
        canvas.translate(200, 150);
        canvas.drawRoundRect(destRect, 50 * 0.3F, 50 * 0.3F, strokePaint);
        canvas.drawText(title, destRect.centerX(), baseline, textPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(200, 400);
        float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        textPaint.setTextSize(50 * 0.8F);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // StaticLayout wraps the tip text to the 1400 px column at 40 px, left aligned, starting
        // at y 400.
        StaticLayout staticLayout = new StaticLayout(getString(R.string.magic_hexagon_tip), textPaint, (int) destRect.width(),
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        staticLayout.draw(canvas);
        canvas.restore();
        canvas.save();
        // The board image takes the area from y 450, and its 2200 px height ends at y 2650, where
        // the footer starts.
        canvas.translate(200, 450);
        Bitmap gameBitmap = gameView.getPrintBitmap();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), gameBitmap);
        // Passes the board's own size and the 1400 x 2200 target area to PaintUtils.scaleDrawable
        // before drawing.
        PaintUtils.scaleDrawable(bitmapDrawable, gameBitmap.getWidth(), gameBitmap.getHeight(), 1400, 2200);
        bitmapDrawable.draw(canvas);
        canvas.restore();
        // 底部标识
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the last 100 x 100 px square of the page, x 150 to 250 and y 2650 to
        // 2750.
        icon.setBounds(150, 2650, 250, 2750);
        icon.draw(canvas);
        int iconCenterY = 2650;
        // A dashed rule across the full width at y 2650 separates the footer from the board area.
        canvas.drawLine(0, iconCenterY, 1800, iconCenterY, strokeDashPaint);
        textPaint.setTextScaleX(1);
        // The footer text baseline 2650 + 25 places the 25 px text just below the dashed rule.
        textPaint.setTextSize(50 * 0.5F);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The paint is right-aligned here, so x = 1600 is where the text ends.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1800 - 200, 2650 + 50 / 2F, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // The page is saved as PNG through ShareUtils, and the returned Uri travels to
        // PrintTemplateActivity under the "imageUri" extra.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    /**
     * Draws the board and cards and handles dragging. Nothing exists until init runs, which needs
     * the view's final size, and onDraw skips drawing until then.
     */
    class GameView extends View {
        /**
         * 37 cells in row-major order from top to bottom with rows of 4, 5, 6, 7, 6, 5 and 4. A
         * cell's list position equals its index, which the hard-coded index lists depend on.
         */
        private List<Cell> cells = new ArrayList<>();
        /**
         * Array order is drawing order: the last card is drawn on top and is the first one checked
         * for a touch.
         */
        private Card[] cards;
        /**
         * One seventh of the content width; it sets the text size, the circle radius and the card
         * deal range.
         */
        private int cellLength;
        private Paint cellBackgroundPaint;
        private Paint cellLinePaint;
        private Paint answerLinePaint;
        private Paint cardBackgroundPaint;
        private Paint cardLinePaint;
        private Rect frameRect;
        private Paint framePaint;
        private TextPaint textPaint;
        private TextPaint answerPaint;
        private TextPaint wrongPaint;
        /**
         * Sum of the font's top and bottom metrics, usually negative; it centres card numbers
         * vertically in onDraw.
         */
        private float fontHeight;
        private Card selectedCard;
        /**
         * Distance from the card's top-left corner to the touch point, so a dragged card keeps the
         * same spot under the finger.
         */
        private int cardOffsetX;
        private int cardOffsetY;
        /**
         * Set by isComplete; it draws "Awesome!" and stays set until init clears it.
         */
        private boolean showWin;
        private boolean showAnswers = true;

        public boolean isShowAnswers() {
            return showAnswers;
        }

        public void setShowAnswers(boolean showAnswers) {
            this.showAnswers = showAnswers;
            invalidate();
        }

        public GameView(Context context) {
            this(context, null);
        }


        public GameView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Rebuilds paints, cells, sum lists and cards from the current view size, discarding any
         * play in progress.
         */
        public void init() {
            showWin = false;
            // Touches are ignored during the rebuild and enabled again only after the new cards
            // exist.
            setEnabled(false);
            cells.clear();
            // Example: 700 px of content width gives cellLength 100, 40 px text and circles of
            // radius about 33 px.
            cellLength = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
            framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(ContextCompat.getColor(getContext(), R.color.green));
            int widthPx = getResources().getDimensionPixelOffset(R.dimen.dp4);
            framePaint.setStrokeWidth(widthPx);
            cellLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cellLinePaint.setStyle(Paint.Style.STROKE);
            cellLinePaint.setColor(Color.BLACK);
            widthPx = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            cellLinePaint.setStrokeWidth(widthPx);
            answerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            answerLinePaint.setStyle(Paint.Style.STROKE);
            answerLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
            widthPx = getResources().getDimensionPixelOffset(R.dimen.dp1);
            answerLinePaint.setStrokeWidth(widthPx);
            cellBackgroundPaint = new Paint();
            cellBackgroundPaint.setStyle(Paint.Style.FILL);
            cellBackgroundPaint.setColor(Color.WHITE);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
            textPaint.setTextSize(cellLength * 0.4F);
            answerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            answerPaint.setTextAlign(Paint.Align.CENTER);
            answerPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_green));
            answerPaint.setTextSize(cellLength * 0.4F);
            wrongPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            wrongPaint.setTextAlign(Paint.Align.CENTER);
            wrongPaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
            wrongPaint.setTextSize(cellLength * 0.4F);
            cardBackgroundPaint = new Paint();
            cardBackgroundPaint.setStyle(Paint.Style.FILL);
            cardBackgroundPaint.setColor(Color.YELLOW);
            cardLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cardLinePaint.setStyle(Paint.Style.STROKE);
            cardLinePaint.setColor(Color.BLACK);
            widthPx = getResources().getDimensionPixelOffset(R.dimen.dp4);
            cardLinePaint.setStrokeWidth(widthPx);
            // The green frame spans the full view width, ignoring padding, and stops one
            // cellLength above the bottom.
            frameRect = new Rect(0, 0, getWidth(), getHeight() - cellLength);
            // r is the hexagon side, width / 11.7. With width 1170, r = 100, cellWidth = r x
            // sqrt(3) ≈ 173.2, and rows step down 1.5r = 150 so pointy-top hexagons interlock.
            float r = getWidth() / (13 * 0.9f);
            float cellWidth = (float) (r * Math.sqrt(3));
            float cellHeight = (float) 1.5 * r;
            float lineLength = r;
            // Starts the 4-cell top row two cell widths left of centre so the row is centred.
            float startX1 = getWidth() / 2F - cellWidth / 2 - (float) 1.5 * cellWidth;
            // 11r is the height of seven rows stacked at 1.5r steps (6 x 1.5r + 2r). Because each
            // hexagon's tip rises r/2 above its origin, the grid ends up centred half a side above
            // the view's middle.
            float startY = (float) ((getHeight() - (7 * lineLength + 8 / 2F * lineLength)) * 0.5F);
            int index = 0;
            // Rows 0 to 3 grow from 4 to 7 cells, each shifted half a cell left; rows 4 to 6
            // shrink from 6 to 4. The running index gives rows 0-3, 4-8, 9-14, 15-21, 22-27, 28-32
            // and 33-36.
            for (int i = 0; i < 7; i++) {
                float startX;
                if (i > 3) {
                    startX = getWidth() / 2F - cellWidth / 2 + cellWidth * 0.5F;
                    // Row i has 10 - i cells (6, 5, 4), and x starts half the row's width left of
                    // centre.
                    for (int j = 0; j < 7 - i + 3; j++) {
                        float x = startX - (7 - i + 3) * (cellWidth / 2F) + j * cellWidth;
                        float y = i * cellHeight + startY;
                        Path path = genHexagonPath(cellWidth, lineLength, x, y);
                        Cell cell = new Cell();
                        cell.setAnswer(0);
                        cell.setCard(null);
                        cell.setPath(path);
                        cell.setIndex(index++);
                        RectF rectF = new RectF();
                        path.computeBounds(rectF, true);
                        Path circlePath = new Path();
                        // The cell rect is the bounding square of a circle of radius cellLength /
                        // 3 at the hexagon centre, not the hexagon itself. With cellLength 100 it
                        // is about 66 px wide, and drawing, hit testing and line ends all use it.
                        circlePath.addCircle(rectF.centerX(), rectF.centerY(), cellLength / 3F, Path.Direction.CCW);
                        circlePath.computeBounds(rectF, true);
                        Rect rect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                        cell.setRect(rect);
                        // The bottom row and both ends of each row form the outer ring of answer
                        // cells; in all, 18 answer cells surround 19 edit cells.
                        if (i == 6 || j == 0 || j == 7 - i + 3 - 1) {
                            cell.setType(Cell.TYPE_ANSWER);
                        } else {
                            cell.setType(Cell.TYPE_EDIT);
                        }
                        cells.add(cell);
                    }
                } else {
                    // Row i has i + 4 cells, and x moves half a cell left per row so the rows stay
                    // centred.
                    for (int j = 0; j < i + 4; j++) {
                        float x = startX1 - i * (cellWidth / 2F) + j * cellWidth;
                        float y = i * cellHeight + startY;
                        Path path = genHexagonPath(cellWidth, lineLength, x, y);
                        Cell cell = new Cell();
                        cell.setAnswer(0);
                        cell.setCard(null);
                        cell.setPath(path);
                        cell.setIndex(index++);
                        RectF rectF = new RectF();
                        path.computeBounds(rectF, true);
                        Path circlePath = new Path();
                        circlePath.addCircle(rectF.centerX(), rectF.centerY(), cellLength / 3F, Path.Direction.CCW);
                        circlePath.computeBounds(rectF, true);
                        Rect rect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                        cell.setRect(rect);
                        if (i == 0 || j == 0 || j == i + 4 - 1) {
                            cell.setType(Cell.TYPE_ANSWER);
                        } else {
                            cell.setType(Cell.TYPE_EDIT);
                        }
                        cells.add(cell);
                    }
                }
            }
            // Each answer cell gets the edit-cell indexes of one straight line of 3, 4 or 5 cells,
            // 15 distinct lines in all. Cells 0 and 36, 3 and 33, and 15 and 21 share a list, so
            // those three long lines are checked from both ends. getAnswer relies on every answer
            // cell having a list.
            cells.get(0).setSumIndexes(new int[]{5, 11, 18, 25, 31});
            cells.get(1).setSumIndexes(new int[]{5, 10, 16});
            cells.get(2).setSumIndexes(new int[]{6, 11, 17, 23});
            cells.get(3).setSumIndexes(new int[]{7, 12, 18, 24, 29});
            cells.get(4).setSumIndexes(new int[]{10, 17, 24, 30});
            cells.get(8).setSumIndexes(new int[]{5, 6, 7});
            cells.get(9).setSumIndexes(new int[]{16, 23, 29});
            cells.get(14).setSumIndexes(new int[]{10, 11, 12, 13});
            cells.get(15).setSumIndexes(new int[]{16, 17, 18, 19, 20});
            cells.get(21).setSumIndexes(new int[]{16, 17, 18, 19, 20});
            cells.get(22).setSumIndexes(new int[]{23, 24, 25, 26});
            cells.get(27).setSumIndexes(new int[]{7, 13, 20});
            cells.get(28).setSumIndexes(new int[]{29, 30, 31});
            cells.get(32).setSumIndexes(new int[]{6, 12, 19, 26});
            cells.get(33).setSumIndexes(new int[]{7, 12, 18, 24, 29});
            cells.get(34).setSumIndexes(new int[]{13, 19, 25, 30});
            cells.get(35).setSumIndexes(new int[]{20, 26, 31});
            cells.get(36).setSumIndexes(new int[]{5, 11, 18, 25, 31});
            // The five rows of edit cells (3 + 4 + 5 + 4 + 3) cover all 19 cells once, so cards 1
            // to 19 total 190 per direction, and equal lines must each sum to 190 / 5 = 38.
            cards = new Card[19];
            Paint.FontMetrics fontMetrics = answerPaint.getFontMetrics();
            fontHeight = (fontMetrics.bottom + fontMetrics.top);
            for (int i = 0; i < cards.length; i++) {
                // Each card picks the top strip or the bottom strip with equal chance. Cards can
                // overlap one another and are never placed on the board.
                boolean isTopRandom = new Random().nextBoolean();
                int x;
                int y;
                if (isTopRandom) {
                    // x falls in [paddingLeft, paddingLeft + contentWidth - cellLength); with
                    // padding 44, content 700 and cellLength 100, x runs from 44 to 643. A zero
                    // content width gives nextInt a zero bound, which throws
                    // IllegalArgumentException.
                    x = new Random().nextInt(getWidth() - getPaddingLeft() - getPaddingRight() - cellLength) + getPaddingLeft();
                    y = getPaddingTop() / 2;
                } else {
                    x = new Random().nextInt(getWidth() - getPaddingLeft() - getPaddingRight() - cellLength) + getPaddingLeft();
                    int space = (int) (cellLength * 1.5F);
                    y = getHeight() - space - getPaddingBottom();
                }
                // Cards copy the size of cell 0's square so a placed card exactly covers a cell.
                Rect rect = new Rect(x, y, x + cells.get(0).getRect().width(), y + cells.get(0).getRect().height());
                cards[i] = new Card();
                cards[i].setNum(i + 1);
                cards[i].setRect(rect);
            }
            setEnabled(true);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // cards stays null until the posted init has run, so early frames draw nothing.
            if (cells == null || cards == null) return;
            // Frame first, then grid lines, then white-filled circles over the line ends, and
            // cards last so they cover everything beneath.
            canvas.drawRect(frameRect, framePaint);
            // 画正六边形
            drawLines(canvas, 5, 7);
            drawLines(canvas, 7, 20);
            drawLines(canvas, 20, 31);
            drawLines(canvas, 31, 29);
            drawLines(canvas, 29, 16);
            drawLines(canvas, 16, 5);
            // 画短对角线
            drawLines(canvas, 10, 30);
            drawLines(canvas, 5, 31);
            // 画中间长对角线
            drawLines(canvas, 6, 26);
            drawLines(canvas, 6, 23);
            drawLines(canvas, 7, 29);
            drawLines(canvas, 13, 30);
            drawLines(canvas, 16, 20);
            // 画周边长对角线
            drawLines(canvas, 10, 13);
            drawLines(canvas, 23, 26);
            // Each blue line joins an answer cell to the first edit cell of its line, showing
            // which line the sum belongs to.
            if (showAnswers) {
                // 画连线表示周边的填数约束
                drawAnswerLines(canvas, 0, 5);
                drawAnswerLines(canvas, 1, 5);
                drawAnswerLines(canvas, 2, 6);
                drawAnswerLines(canvas, 3, 7);
                drawAnswerLines(canvas, 4, 10);
                drawAnswerLines(canvas, 8, 7);
                drawAnswerLines(canvas, 9, 16);
                drawAnswerLines(canvas, 14, 13);
                drawAnswerLines(canvas, 15, 16);
                drawAnswerLines(canvas, 21, 20);
                drawAnswerLines(canvas, 22, 23);
                drawAnswerLines(canvas, 27, 20);
                drawAnswerLines(canvas, 28, 29);
                drawAnswerLines(canvas, 32, 26);
                drawAnswerLines(canvas, 33, 29);
                drawAnswerLines(canvas, 34, 30);
                drawAnswerLines(canvas, 35, 31);
                drawAnswerLines(canvas, 36, 31);
            }
            for (Cell cell : cells) {
                // 画填数圈及边线
                if (cell.getType() == Cell.TYPE_EDIT) {
                    // The white fill hides the grid lines inside the circle before the black
                    // outline is stroked.
                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), cellLength / 3F, cellBackgroundPaint);
                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), cellLength / 3F, cellLinePaint);
                }
                // 填写答案
                Paint.FontMetrics fontMetrics = answerPaint.getFontMetrics();
                float textHeight = fontMetrics.bottom + fontMetrics.top;
                // Same centring as for cards: subtracting the negative top + bottom from the
                // square's top + bottom puts the glyphs mid-square.
                float baseline = (cell.getRect().top + cell.getRect().bottom - textHeight) / 2F;
                if (cell.getType() == Cell.TYPE_EDIT) continue;
                if (!showAnswers) continue;
                // Only 38 is drawn green; a line with empty cells shows its partial sum, 0 if all
                // are empty, in red.
                if (cell.getAnswer() == 38) {
                    canvas.drawText(String.valueOf(cell.getAnswer()), cell.getRect().centerX(), baseline, answerPaint);
                } else {
                    canvas.drawText(String.valueOf(cell.getAnswer()), cell.getRect().centerX(), baseline, wrongPaint);
                }
            }
            // Later cards are painted over earlier ones, matching the reverse-order hit test in
            // onTouchEvent.
            for (int i = 0; i < cards.length; i++) {
                canvas.drawCircle(cards[i].getRect().centerX(), cards[i].getRect().centerY(), cards[i].getRect().width() / 2, cardBackgroundPaint);
                canvas.drawCircle(cards[i].getRect().centerX(), cards[i].getRect().centerY(), cards[i].getRect().width() / 2, cellLinePaint);
                // Example: a 66 px square at top 500 with top -40 and bottom 10 gives fontHeight
                // -30 and baseline (66 + 30) / 2 + 500 = 548, so the glyphs span 508 to 558.
                float baseline = (cards[i].getRect().height() - fontHeight) / 2F + cards[i].getRect().top;
                canvas.drawText(String.valueOf(cards[i].getNum()), cards[i].getRect().centerX(), baseline, textPaint);
            }
            if (showWin) {
                // The win message is centred horizontally just below the top edge, at 0.8 x
                // cellLength.
                canvas.drawText("Awesome!", getWidth() / 2, cellLength * 0.8F, textPaint);
            }
        }

        /**
         * 画实线
         *
         * @param index1 起点cell的序号
         * @param index2 终点cell的序号
         */
        private void drawLines(Canvas canvas, int index1, int index2) {
            // Lines run between square centres, which are also the hexagon centres.
            canvas.drawLine(cells.get(index1).getRect().centerX(), cells.get(index1).getRect().centerY(),
                    cells.get(index2).getRect().centerX(), cells.get(index2).getRect().centerY(), cellLinePaint);
        }

        /**
         * 画答案连线
         *
         * @param index1 起点cell的序号
         * @param index2 终点cell的序号
         */
        private void drawAnswerLines(Canvas canvas, int index1, int index2) {
            canvas.drawLine(cells.get(index1).getRect().centerX(), cells.get(index1).getRect().centerY(),
                    cells.get(index2).getRect().centerX(), cells.get(index2).getRect().centerY(), answerLinePaint);
        }

        /**
         * Returns true on every path so the view keeps receiving the whole gesture. Touches are
         * ignored while disabled: during init, during a card's snap animation and after a win.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) return true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    // Scanning from the end finds the top-most card under the finger first.
                    for (int i = cards.length - 1; i >= 0; i--) {
                        if (cards[i].getRect().contains(touchX, touchY)) {
                            selectedCard = cards[i];
                            cardOffsetX = touchX - selectedCard.getRect().left;
                            cardOffsetY = touchY - selectedCard.getRect().top;
                            // toFront reorders the array, so cards[i] now holds another card;
                            // selectedCard keeps the picked one.
                            toFront(cards, i);
                            // Lifting a card out of a cell clears both links; the sums update on
                            // release, not here.
                            if (selectedCard.getCell() != null) {
                                selectedCard.getCell().setCard(null);
                                selectedCard.setCell(null);
                            }
                            Log.d(TAG, "selectedCard : " + selectedCard.num);
                            invalidate();
                            // This break leaves only the for loop; the case still ends at the next
                            // break.
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedCard != null) {
                        selectedCard.move(event, cardOffsetX, cardOffsetY);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (selectedCard != null) {
                        // touchCell links card and cell at once, before its animation ends, so
                        // this recompute already counts the new placement and any cell the card
                        // was lifted from. A card dropped off the board is still recounted as
                        // removed.
                        selectedCard.touchCell(cells);
                        selectedCard = null;
                        getAnswer();
                        invalidate();
                    }
                    break;
            }
            return true;
        }

        /**
         * Sums the card numbers at each answer cell's indexes, with empty cells adding 0. Example:
         * cards 3, 17 and 18 on cells 5, 6 and 7 give cell 8 an answer of 38.
         */
        private void getAnswer() {
            for (Cell cell : cells) {
                if (cell.getType() == Cell.TYPE_ANSWER) {
                    int sum = 0;
                    int[] sumIndexes = cell.getSumIndexes();
                    for (int index : sumIndexes) {
                        if (cells.get(index).getCard() != null) {
                            sum += cells.get(index).getCard().getNum();
                        }
                    }
                    cell.setAnswer(sum);
                }
            }
        }

        /**
         * Returns at the first answer cell whose sum is not 38. Otherwise it sets showWin and
         * disables the view, so no further drags happen until init.
         */
        private void isComplete() {
            for (Cell cell : cells) {
                if (cell.getType() == Cell.TYPE_ANSWER) {
                    if (cell.getAnswer() != 38) return;
                }
            }
            showWin = true;
            setEnabled(false);
        }

        /**
         * 把越动过得牌放到最前面
         */
        private void toFront(Card[] list, int position) {
            for (int i = position; i < list.length - 1; i++) {
                Card card = list[i];
                list[i] = list[i + 1];
                list[i + 1] = card;
            }
        }

        /**
         * 生成正六边形路径
         */
        private Path genHexagonPath(float cellWidth, float lineLength, float originX, float originY) {
            // Pointy-top hexagon traced from the top of its left edge, spanning originY -
            // lineLength/2 to originY + 1.5 x lineLength and cellWidth across. With cellWidth =
            // sqrt(3) x lineLength all six sides are equal.
            Path path = new Path();
            path.moveTo(originX, originY);
            path.lineTo(originX, lineLength + originY);
            path.lineTo(originX + cellWidth / 2, lineLength * 1.5F + originY);
            path.lineTo(originX + cellWidth, lineLength + originY);
            path.lineTo(originX + cellWidth, originY);
            path.lineTo(originX + cellWidth / 2F, originY - lineLength / 2F);
            path.close();
            return path;
        }

        /**
         * Renders the empty board (grid lines and white circles only, without frame, cards, blue
         * lines or sums) at the view's size for the print page; it needs init to have filled
         * cells.
         */
        protected Bitmap getPrintBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // 画正六边形
            drawLines(canvas, 5, 7);
            drawLines(canvas, 7, 20);
            drawLines(canvas, 20, 31);
            drawLines(canvas, 31, 29);
            drawLines(canvas, 29, 16);
            drawLines(canvas, 16, 5);
            // 画短对角线
            drawLines(canvas, 10, 30);
            drawLines(canvas, 5, 31);
            // 画中间长对角线
            drawLines(canvas, 6, 26);
            drawLines(canvas, 6, 23);
            drawLines(canvas, 7, 29);
            drawLines(canvas, 13, 30);
            drawLines(canvas, 16, 20);
            // 画周边长对角线
            drawLines(canvas, 10, 13);
            drawLines(canvas, 23, 26);
            for (Cell cell : cells) {
                // 画填数圈及边线
                if (cell.getType() == Cell.TYPE_EDIT) {
                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), cellLength / 3F, cellBackgroundPaint);
                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), cellLength / 3F, cellLinePaint);
                }
            }
            return bitmap;
        }
    }

    /**
     * A numbered disc drawn inside rect, which holds both its position and its size.
     */
    class Card {
        private int num;
        private Rect rect;
        /**
         * Set only while the card sits in a cell; it mirrors that cell's card field.
         */
        private Cell cell;
        private Bitmap bitmap;

        public Cell getCell() {
            return cell;
        }

        public void setCell(Cell cell) {
            this.cell = cell;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Rect getRect() {
            return rect;
        }

        /**
         * Also the target of the "rect" property animation, which calls it each frame with a new
         * interpolated Rect.
         */
        public void setRect(Rect rect) {
            this.rect = rect;
        }

        /**
         * 移动方块
         */
        public void move(MotionEvent event, int offsetX, int offsetY) {
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            rect.offsetTo(touchX - offsetX, touchY - offsetY);
            // Corners are handled first so both axes clamp together when the card leaves past a
            // corner.
            if (rect.left < 0 && rect.top < 0) {
                rect.offsetTo(0, 0);
            } else if (rect.right > gameView.getWidth() && rect.top < 0) {
                rect.offsetTo(gameView.getWidth() - rect.width(), 0);
            } else if (rect.bottom > gameView.getHeight() && rect.left < 0) {
                rect.offsetTo(0, gameView.getHeight() - rect.height());
            } else if (rect.right > gameView.getWidth() && rect.bottom > gameView.getHeight()) {
                rect.offsetTo(gameView.getWidth() - rect.width(), gameView.getHeight() - rect.height());
            } else {
                // Past a single edge, only that axis is clamped and the other follows the finger.
                if (rect.left < 0) {
                    rect.offsetTo(0, touchY - offsetY);
                }
                if (rect.top < 0) {
                    rect.offsetTo(touchX - offsetX, 0);
                }
                if (rect.right > gameView.getWidth()) {
                    rect.offsetTo(gameView.getWidth() - rect.width(), touchY - offsetY);
                }
                if (rect.bottom > gameView.getHeight()) {
                    rect.offsetTo(touchX - offsetX, gameView.getHeight() - rect.height());
                }
            }
        }

        /**
         * 锁定填数圈
         */
        public void touchCell(List<Cell> cells) {
            for (Cell cell : cells) {
                // 因为单元格可能比卡牌还小，用卡牌的中心点来判断
                if (cell.getCard() == null && cell.getRect().contains(rect.centerX(), rect.centerY())) {
                    if (cell.getType() == Cell.TYPE_EDIT) {
                        // The animation's start value is the current Rect object, captured before
                        // rect is replaced on the next step.
                        startAnimator(this, cell);
                        // A copy is used because Rect.offsetTo changes the object in place;
                        // sharing it would move the cell's square when the card is dragged later.
                        rect = new Rect(cell.rect);
                        cell.setCard(this);
                        this.setCell(cell);
                        break;
                    }
                }
            }
        }

        /**
         * 自动匹配到正确的单元格
         */
        private void startAnimator(Card card, Cell cell) {
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    rect = new Rect(cell.getRect());
                    cell.setCard(card);
                    card.setCell(cell);
                    gameView.getAnswer();
                    // Enabling comes before isComplete so that a win's setEnabled(false) is the
                    // last call and sticks.
                    gameView.setEnabled(true);
                    gameView.isComplete();
                    gameView.invalidate();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rect = new Rect(cell.getRect());
                    cell.setCard(card);
                    card.setCell(cell);
                    gameView.getAnswer();
                    gameView.setEnabled(true);
                    gameView.isComplete();
                    gameView.invalidate();

                }
            });
            // RectEvaluator interpolates from the card's current rect to the cell square and the
            // animator sets each result through setRect; the update listener redraws every frame.
            ObjectAnimator objectAnimator = ObjectAnimator.ofObject(this, "rect", new RectEvaluator(), card.getRect(), cell.getRect());
            objectAnimator.setDuration(200);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    gameView.invalidate();
                }
            });
            animatorSet.play(objectAnimator);
            animatorSet.start();
        }
    }

    /**
     * One grid position: either an answer cell showing a line sum or an edit cell that accepts one
     * card.
     */
    class Cell {
        public static final int TYPE_ANSWER = 0;
        public static final int TYPE_EDIT = 1;
        /**
         * Square around the cell's circle; drawing, line ends and drop detection all use it.
         */
        private Rect rect;
        private int index;
        /**
         * Occupying card, or null when empty; touchCell fills only empty cells.
         */
        private Card card;
        /**
         * Latest line sum from getAnswer; 38 marks the line as solved.
         */
        private int answer;
        private Path path;
        private int type;
        /**
         * Edit-cell indexes of the line this answer cell sums; init sets it only on answer cells.
         */
        private int[] sumIndexes;

        public int[] getSumIndexes() {
            return sumIndexes;
        }

        public void setSumIndexes(int[] sumIndexes) {
            this.sumIndexes = sumIndexes;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public int getAnswer() {
            return answer;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }
}
