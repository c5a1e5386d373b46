/*
 * A drag-and-drop digit puzzle. A vertical addition or subtraction is laid out on a five-column
 * grid, some of its digits are blanked out, and each blanked digit becomes a card that the player
 * drags back into an empty cell. GameView owns the puzzle state (cells, cards, type, digit count)
 * and draws it. Card handles dragging, dropping and the snap animation, and that animation calls
 * back into GameView.win() and the activity's win dialog. The options menu resets the board, opens
 * a level dialog that feeds GameView.initData(), or starts PrintTask, which builds a six-puzzle
 * page through genPrintPage() and GameView.getBitmap() and opens it in PrintTemplateActivity.
 * GameView.init() must run after layout and before initData(), because every size and paint comes
 * from the view's measured width.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class FillDigitsActivity extends AdActivity {
    private final static String TAG = FillDigitsActivity.class.getSimpleName();
    private GameView gameView;
    private String title;
    private final static int TYPE_ADD = 0;
    private final static int TYPE_SUB = 1;
    /**
     * Pixel sizes of the dimension resources. They are read in onCreate before the posted init()
     * runs, and all GameView and Card geometry is built from them.
     */
    private int dp16;
    private int dp8;
    /**
     * Wait overlay. It is visible only while PrintTask builds the print page.
     */
    private ViewGroup viewWait;
    /**
     * Kept so onDestroy can cancel a page build that is still running.
     */
    private PrintTask printTask;
    int difficult = 4;
    private int dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_digits);
        // The same title is drawn as the heading of the printed page in genPrintPage().
        title = getIntent().getStringExtra("name");
        if (title == null) title = "Fill Digits";
        setToolbarTitle(title);


        TextView tvTip = findViewById(R.id.tv_tip);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        {
            // The view is inserted at index 1 of the inflated layout and then sized only by the
            // constraints below. Both dimensions are MATCH_CONSTRAINT, so it fills the space
            // between the tip text and the guideline.
            gameView = new GameView(this);
            gameView.setId(R.id.game_view);
            constraintLayout.addView(gameView, 1);
            dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
            dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
            dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

            // The equal padding is subtracted from the width in init(), and onDraw/onTouchEvent
            // shift by it. Because of that, every cell and card rectangle is in padded content
            // coordinates.
            gameView.setPadding(dp32, dp32, dp32, dp32);

            // Cloning the existing constraints keeps the inflated children's rules and only adds
            // the game view's connections.
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
            set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
            set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set.applyTo(constraintLayout);

            viewWait = findViewById(R.id.view_wait);
            viewWait.setVisibility(View.GONE);
            // Moves the overlay to the end of the drawing order, so it covers the game view that
            // was inserted at index 1.
            constraintLayout.bringChildToFront(viewWait);
            // Posting defers the work until after layout, so getWidth() is non-zero when init()
            // divides it into five columns. initData then starts a 9-digit addition with 4 hidden
            // digits.
            gameView.post(() -> {
                gameView.init();
                gameView.initData(9,TYPE_ADD, 4);
            });

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reset puts the current cards back without picking a new puzzle. Print starts a new
        // PrintTask each time. Level opens the dialog preset with the view's current type and
        // digit count.
        switch (id){
            case R.id.action_reset:
                gameView.reset();
                return true;
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            case R.id.action_level:
                showLevelDialog(gameView.type, gameView.numberCount);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * One digit position of the puzzle, in content coordinates. rect is the full grid square used
     * for drop hit-testing, and showRect is the smaller square that is drawn and where a card
     * lands. A fixed cell shows its given digit and never accepts a card. card points at the Card
     * currently sitting on it.
     */
    class Cell{
        private boolean visible;
        private boolean fixed;
        private RectF rect;
        private RectF showRect;
        private int number;
        private float baseline;
        private Card card;

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public RectF getShowRect() {
            return showRect;
        }

        public void setShowRect(RectF showRect) {
            this.showRect = showRect;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isFixed() {
            return fixed;
        }

        public void setFixed(boolean fixed) {
            this.fixed = fixed;
        }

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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * A draggable digit tile. rect is its current position in content coordinates, and cell is the
     * cell it occupies, or null while it is in the tray or lying loose. Card and Cell point at
     * each other, and the code here updates both links together.
     */
    class Card {
        private RectF rect;
        private int number;
        private Cell cell;
        private TextPaint textPaint;

        public TextPaint getTextPaint() {
            return textPaint;
        }

        public void setTextPaint(TextPaint textPaint) {
            this.textPaint = textPaint;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Cell getCell() {
            return cell;
        }

        public void setCell(Cell cell) {
            this.cell = cell;
        }

        /**
         * The rectangle follows the finger while keeping the grab offset, so left = x - diffX and
         * top = y - diffY. diffX/diffY include the padding because event coordinates are in view
         * space, while width/height are the content size.
         */
        public void move( MotionEvent event, float diffX, float diffY, int width, int height) {
            float x = event.getX();
            float y = event.getY();
            getRect().offsetTo(x - diffX, y - diffY);
            // Corner overshoots are tested first and pin the card to that corner. The else branch
            // then only has to correct single edges.
            if (getRect().left < 0 && getRect().top < 0) {
                getRect().offsetTo(0, 0);
            } else if (getRect().right > width && getRect().top < 0) {
                getRect().offsetTo(width - getRect().width(), 0);
            } else if (getRect().bottom > height && getRect().left < 0) {
                getRect().offsetTo(0, height - getRect().height());
            } else if (getRect().right > width && getRect().bottom > height) {
                getRect().offsetTo(width - getRect().width(), height - getRect().height());
            } else {
                // Each edge fix pins one axis and lets the other axis follow the finger. For
                // example, with width 500, a card 80 wide and x - diffX = 450, right would be 530,
                // so the card is placed at left 420.
                if (getRect().left < 0) {
                    getRect().offsetTo(0, y - diffY);
                }
                if (getRect().top < 0) {
                    getRect().offsetTo(x - diffX, 0);
                }
                if (getRect().right > width) {
                    getRect().offsetTo(width - getRect().width(), y - diffY);
                }
                if (getRect().bottom > height) {
                    getRect().offsetTo(x - diffX, height - getRect().height());
                }
            }
        }

        /**
         * The drop test checks the card's centre against each cell's full rect, in list order,
         * skipping fixed and occupied cells, and the first match wins. If nothing matches, the
         * card stays where it was released with no cell.
         */
        public void touchCell(List<Cell> cells) {
            for (Cell cell: cells){
                if (cell.fixed) continue;
                if (cell.getCard() != null) continue;
                if (cell.rect.contains(rect.centerX(), rect.centerY())){
                    // The link between card and cell is made right away, before the slide
                    // finishes, so the target cell already counts as taken.
                    startAnimator(this, cell);
                    this.rect = new RectF(cell.getShowRect());
                    cell.setCard(this);
                    this.setCell(cell);
                    break;
                }
            }
        }
        /**
         * Runs when the slide ends or is cancelled. The rect becomes a copy of showRect so that
         * later offsetTo calls on the card never move the cell's own rectangle. On a win, touch is
         * switched off again, so the board stays frozen until the dialog leads to refresh() or
         * initData(), which turn it back on.
         */
        private void animatorComplete(Card card, Cell cell) {
            rect = new RectF(cell.getShowRect());
            cell.setCard(card);
            card.setCell(cell);
            gameView.setEnabled(true);
            if (gameView.win()){
                showWinDialog();
                gameView.setEnabled(false);
            }
            gameView.postInvalidate();
        }

        /**
         * Disabling the view makes onTouchEvent ignore every touch during the 200 ms slide;
         * animatorComplete enables it again.
         */
        private void startAnimator(Card card, Cell cell) {
            ObjectAnimator translation;
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animatorComplete(card, cell);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animatorComplete(card, cell);
                }
            });
            // "rect" is resolved by reflection to setRect()
            translation = ObjectAnimator.ofObject(this,"rect",new RectFEvaluator(), card.getRect(), cell.getShowRect());
            translation.setDuration(200);
            translation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The card's rect changes outside the view, so each frame requests a redraw
                    // explicitly.
                    gameView.postInvalidate();
                }
            });
            animatorSet.play(translation);
            animatorSet.start();
        }
    }

    class RectFEvaluator implements TypeEvaluator<RectF> {

        @Override
        public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
            Log.d(TAG, MessageFormat.format("{0} {1}", startValue.width(), endValue.width()));
            RectF rect = new RectF();
            rect.bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction;
            rect.top = startValue.top + (endValue.top - startValue.top) * fraction;
            rect.left = startValue.left + (endValue.left - startValue.left) * fraction;
            rect.right = startValue.right + (endValue.right - startValue.right) * fraction;
            return rect;
        }
    }

    /**
     * Holds one puzzle. numbers holds the full digits by position, cells follows the same position
     * order, and cards is kept in drawing order. init() sets the geometry and paints, and
     * refresh() fills cells and cards from that geometry.
     */
    class GameView extends View {
        private boolean initialized = false;
        private float cellSize;
        private List<Cell> cells = new ArrayList<>();
        private Paint cellLinePaint;
        private int lineHeight;
        private int corner;
        private Paint lineRectFillPaint;
        private RectF lineRect;
        private Paint lineRectStrokePaint;
        private TextPaint numberPaint;
        private Drawable addDrawable;
        private Drawable subDrawable;
        private int type;
        private Paint cardStrokePaint;
        private Paint cardFillPaint;
        /**
         * Number of grid columns, and also the number of card slots in one tray row.
         */
        private int horizontalCount = 5;
        /**
         * Complete digit row of the current puzzle, indexed by position. Fixed cells copy their
         * digit from it.
         */
        private int[] numbers;
        /**
         * Drawing order: a later card is painted over an earlier one. toFront() reorders the array
         * when a card is grabbed.
         */
        private Card[] cards;
        /**
         * How many positions are blanked and turned into cards.
         */
        private int hideSize;
        private Card selectedCard;
        /**
         * Distance from the card's top-left corner to the touch point at ACTION_DOWN.
         */
        private float cardOffsetX;
        private float cardOffsetY;
        /**
         * Square for the plus or minus icon, shared by both drawables.
         */
        private Rect addOrSubRect;
        private int numberCount = 9;
        /**
         * Column and row of each cell in the 5-column grid, indexed by digit position. With 10
         * digits the third row starts one column further left (column 1) so the four-digit result
         * lines up right-aligned under the three-digit operands. A 10-digit subtraction reads
         * abcd - efg = hij, so there the four-digit row is the top one.
         */
        private int[] offsets10X = new int[]{2,3,4,2,3,4,1,2,3,4};
        private int[] offsets10Y = new int[]{0,0,0,1,1,1,2,2,2,2};
        private int[] offsets10SubX = new int[]{1,2,3,4,2,3,4,2,3,4};
        private int[] offsets10SubY = new int[]{0,0,0,0,1,1,1,2,2,2};
        /**
         * Nine-digit layout: three rows of three in columns 2–4, read as abc op def = ghi.
         */
        private int[] offsets9X = new int[]{2,3,4,2,3,4,2,3,4};
        private int[] offsets9Y = new int[]{0,0,0,1,1,1,2,2,2};

        public GameView(Context context) {
            super(context);
        }

        public void init(){
            // Everything is scaled from the content width. For example, a 1000 px content width
            // gives cellSize 200.
            this.cellSize = ((float)(getWidth() - getPaddingStart() - getPaddingEnd())) / horizontalCount;
            this.lineHeight = dp8;
            this.corner = dp8;

            // The bar starts at 2*cellSize + dp16 + dp8. The second operand row ends at 2*cellSize
            // + dp8, so there is a dp16 gap above the bar.
            this.lineRect = new RectF(0,
                    cellSize * 2 + dp16 + dp8,
                    cellSize * horizontalCount,
                    cellSize * 2 + lineHeight + dp16 + dp8);

            this.lineRectStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            this.lineRectFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));
            this.numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellSize * .5f);
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellLinePaint.setStrokeCap(Paint.Cap.ROUND);
            cellLinePaint.setStrokeJoin(Paint.Join.ROUND);
            cardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));
            // The icon fills column 0 of the second operand row, which starts at cellSize + dp8,
            // the same offset used for that row's cells.
            this.addOrSubRect = new Rect(0, (int)cellSize + dp8, (int)cellSize, (int)cellSize * 2 + dp8);
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // users of the same resource.
            this.addDrawable = Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.ic_add_white_24dp)).mutate();
            addDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray), PorterDuff.Mode.SRC_ATOP));
            addDrawable.setBounds(this.addOrSubRect);
            this.subDrawable = Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.ic_sub_white_24dp)).mutate();
            subDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray), PorterDuff.Mode.SRC_ATOP));
            subDrawable.setBounds(this.addOrSubRect);
        }

        /**
         * Stores the settings and builds a new puzzle. init() must already have run, because
         * refresh() uses cellSize and numberPaint.
         */
        public void initData(int numberCount, int type, int hideSize) {
            this.type = type;
            this.hideSize = hideSize;
            this.numberCount = numberCount;
            refresh();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // cards stays null until the first refresh(), so nothing is drawn before then.
            if (!initialized) return;
            canvas.save();
            // A single translate by the padding matches the content coordinates used by the rects
            // and the touch handling.
            canvas.translate(getPaddingStart(), getPaddingTop());
            for(int i = 0; i < cells.size(); i++){
                Cell cell = cells.get(i);
                canvas.drawRoundRect(cell.showRect, corner, corner, cellLinePaint);
                if(cell.fixed){
                    canvas.drawText(String.valueOf(cell.number), cell.showRect.centerX(), cell.baseline, numberPaint);
                }
            }
            canvas.drawRoundRect(this.lineRect, corner, corner, lineRectFillPaint);
            canvas.drawRoundRect(lineRect, corner, corner, lineRectStrokePaint);
            if (type == TYPE_ADD) {
                addDrawable.draw(canvas);
            } else {
                subDrawable.draw(canvas);
            }
            // Cards are drawn last, in array order, so they cover the cells. The card being
            // dragged has been moved to the end and appears on top.
            for(Card card: cards){
                // The baseline is recomputed on every frame because a card's rect moves, unlike a
                // cell's.
                float baseline = PaintUtils.getBaselineY(card.getRect(), gameView.numberPaint);
                canvas.drawRoundRect(card.rect, corner, corner, cardFillPaint);
                canvas.drawRoundRect(card.rect, corner, corner, cardStrokePaint);
                canvas.drawText(String.valueOf(card.number), card.rect.centerX(), baseline, numberPaint);
            }
            canvas.restore();
        }

        /**
         * Builds one independent random puzzle for the print page. The type is random, the count
         * is 9 or 10 (nextInt(2) + 9), and 4–9 digits are hidden (nextInt(6) + 4). Cells and cards
         * are local, so the puzzle on screen is left untouched. The geometry and paints are the
         * view's own, so init() must have run. The layout steps mirror refresh().
         */
        protected Bitmap getBitmap(){
            List<Cell> cells = new ArrayList<>();
            int lineHeight;
            int vType = new Random().nextInt(2);
            int vCount = new Random().nextInt(2) + 9;
            int vHideSize = new Random().nextInt(6) + 4;
            int[] numbers ;
            if (vType == TYPE_ADD) {
                if (vCount == 9) {
                    numbers = FillDigitsData.add9Datas[new Random().nextInt(FillDigitsData.add9Datas.length)];
                } else {
                    numbers = FillDigitsData.add10Datas[new Random().nextInt(FillDigitsData.add10Datas.length)];
                }
            } else {
                if (vCount == 9) {
                    numbers = FillDigitsData.sub9Datas[new Random().nextInt(FillDigitsData.sub9Datas.length)];
                } else {
                    numbers = FillDigitsData.sub10Datas[new Random().nextInt(FillDigitsData.sub10Datas.length)];
                }
            }
            // Same hidden-position and complement steps as refresh(). The sorts are needed because
            // the binarySearch calls require ascending arrays.
            int[] hideNumbers = MathUtils.randomNumber(0, vCount, vHideSize);
            Arrays.sort(hideNumbers);
            int[] visibleIndex = new int[vCount - hideNumbers.length];
            for(int j = 0, k = 0; j < vCount; j++){
                if(Arrays.binarySearch(hideNumbers, j) < 0){
                    visibleIndex[k] = j;
                    k++;
                }
            }
            Arrays.sort(visibleIndex);
            int[] layout10X = vType == TYPE_SUB ? offsets10SubX : offsets10X;
            int[] layout10Y = vType == TYPE_SUB ? offsets10SubY : offsets10Y;
            for(int j = 0; j < vCount; j++){
                Cell cell = new Cell();
                if(j < 6 || vCount == 10 && layout10Y[j] < 2){
                    if(vCount == 10){
                        cell.rect = new RectF(cellSize * layout10X[j], cellSize * layout10Y[j] + dp8 * layout10Y[j],
                                cellSize * (layout10X[j] + 1), cellSize * (layout10Y[j] + 1) + dp8 * layout10Y[j]);
                    }else{
                        cell.rect = new RectF(cellSize * offsets9X[j], cellSize * offsets9Y[j] + dp8 * offsets10Y[j],
                                cellSize * (offsets9X[j] + 1), cellSize * (offsets9Y[j] + 1) + dp8 * offsets10Y[j]);
                    }
                } else {
                    lineHeight = dp32 + this.lineHeight + dp8;
                    if(vCount == 10){
                        cell.rect = new RectF(cellSize * layout10X[j], cellSize * layout10Y[j] + lineHeight,
                                cellSize * (layout10X[j] + 1), cellSize * (layout10Y[j] + 1) + lineHeight);
                    }else{
                        cell.rect = new RectF(cellSize * offsets9X[j], cellSize * offsets9Y[j] + lineHeight,
                                cellSize * (offsets9X[j] + 1), cellSize * (offsets9Y[j] + 1) + lineHeight);
                    }
                }
                cell.showRect = new RectF(cell.rect);
                cell.showRect.inset(dp8, dp8);
                cell.baseline = PaintUtils.getBaselineY(cell.showRect, numberPaint);
                if(Arrays.binarySearch(visibleIndex, j) >= 0){
                    cell.fixed = true;
                    cell.number = numbers[j];
                }else{
                    cell.fixed = false;
                }
                cells.add(cell);
            }
            Card[] cards = new Card[vCount - visibleIndex.length];
            int[] randomCards = new int[hideNumbers.length];
            for(int j = 0; j < hideNumbers.length; j++) {
                randomCards[j] = numbers[hideNumbers[j]];
            }
            Arrays.sort(randomCards);
            for(int j = 0; j < cards.length; j++){
                cards[j] = new Card();
                cards[j].number = randomCards[j];
                cards[j].cell = null;
                float top = cellSize * 3 + this.lineHeight + dp32 + dp16;
                if(j < horizontalCount){
                    cards[j].rect = new RectF(cellSize * (j), top, cellSize * (j + 1), cellSize + top);
                } else {
                    cards[j].rect = new RectF(cellSize * (j - horizontalCount), top + cellSize, cellSize * (j + 1 - horizontalCount), top + cellSize * 2);
                }
                cards[j].rect.inset(dp8, dp8);
            }
            // Width is the view width and height is 1.1 times that. RGB_565 has no alpha channel,
            // so the white fill below sets the whole background.
            @SuppressLint("DrawAllocation") Bitmap bitmap = Bitmap.createBitmap(getWidth(), (int)(getWidth() * 1.1f), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for(int i = 0; i < cells.size(); i++){
                Cell cell = cells.get(i);
                canvas.drawRoundRect(cell.showRect, corner, corner, cellLinePaint);
                if(cell.fixed){
                    canvas.drawText(String.valueOf(cell.number), cell.showRect.centerX(), cell.baseline, numberPaint);
                }
            }
            canvas.drawRoundRect(this.lineRect, corner, corner, lineRectFillPaint);
            canvas.drawRoundRect(lineRect, corner, corner, lineRectStrokePaint);
            if (vType == TYPE_ADD) {
                addDrawable.draw(canvas);
            } else {
                subDrawable.draw(canvas);
            }
            // Cards are drawn in their tray slots, so the sheet lists the digits that belong in
            // the empty cells.
            for(Card card: cards){
                float baseline = PaintUtils.getBaselineY(card.getRect(), gameView.numberPaint);
                canvas.drawRoundRect(card.rect, corner, corner, cardFillPaint);
                canvas.drawRoundRect(card.rect, corner, corner, cardStrokePaint);
                canvas.drawText(String.valueOf(card.number), card.rect.centerX(), baseline, numberPaint);
            }
            canvas.restore();
            return bitmap;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        // Moves the card at index to the end of the array so it is drawn on top
        private void toFront(Card[] cards, int index) {
            for (int j = index; j < cards.length - 1; j++) {
                Card tempCard = cards[j];
                cards[j] = cards[j+1];
                cards[j+1] = tempCard;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A disabled view still consumes the event, so nothing reaches the parent while a
            // slide runs or after a win.
            if (!isEnabled()) return  true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Converts to content coordinates, the same space the card rects use.
                    int x = (int) event.getX() - getPaddingLeft();
                    int y = (int) event.getY() - getPaddingTop();
                    // Searching from the end gives the topmost of any overlapping cards.
                    for (int i = cards.length - 1; i >= 0; i--) {
                        if (cards[i].getRect().contains(x, y)) {
                            this.selectedCard = cards[i];
                            // For example, a card with left 120 touched at x 150 gives offset 30,
                            // so the finger stays on the same spot of the card while it moves.
                            cardOffsetX = x - selectedCard.getRect().left;
                            cardOffsetY = y - selectedCard.getRect().top;
                            toFront(cards, i);
                            // Lifting a card frees its cell for another card. win() counts that
                            // cell as empty again.
                            if (selectedCard.getCell() != null) {
                                selectedCard.getCell().setCard(null);
                                selectedCard.setCell(null);
                            }
                            Log.d(TAG, "selectedCard : " + selectedCard.number);
                            break;
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedCard != null) {
                        // The grab offset is passed with the padding added because move() starts
                        // from raw event coordinates. The bounds passed are the content size.
                        selectedCard.move(event, cardOffsetX + getPaddingLeft(), cardOffsetY + getPaddingRight(), getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (selectedCard != null) {
                        // The card is dropped into a free cell or left where it is. Clearing the
                        // selection makes later MOVE events do nothing until a DOWN lands on a
                        // card.
                        selectedCard.touchCell(cells);
                        selectedCard = null;
                        invalidate();
                    }
                    // The touch is reported as a click through the overridden performClick().
                    performClick();
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Slots are assigned by the current array index, and toFront() may have reordered the
         * array, so cards can return to different tray positions than at the start. Indexes below
         * 5 go to the first tray row and the rest to the second.
         */
        public void reset() {
            for (int i = 0; i < this.cards.length; i++) {
                cards[i].cell = null;
                float top = cellSize * 3 + lineHeight + dp32 + dp16;
                if (i < horizontalCount) {
                    cards[i].rect = new RectF(cellSize * (i), top, cellSize * (i + 1), cellSize + top);
                } else {
                    cards[i].rect = new RectF(cellSize * (i - horizontalCount), top + cellSize, cellSize * (i + 1 - horizontalCount), top + cellSize * 2);
                }
                cards[i].rect.inset(dp8, dp8);
            }
            // Only unfixed cells can hold a card. The card-side links were already cleared in the
            // loop above.
            for(Cell cell: cells) {
                if (!cell.isFixed()) {
                    cell.setCard(null);
                }
            }
            // Turns touch back on, including after a win had disabled it.
            setEnabled(true);
            postInvalidate();
        }

        /**
         * Rebuilds the digits in position order from fixed cells and placed cards; any empty
         * unfixed cell makes the result false. The arithmetic is checked, not the stored numbers,
         * so any placement that makes the equation true wins.
         */
        public boolean win() {
            int[] numbers = new int[numberCount];
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i);
                if (cell.isFixed()) {
                    numbers[i] = cell.getNumber();
                } else {
                    if (cell.getCard() == null)  return false;
                    numbers[i] = cell.getCard().getNumber();
                }
            }

            int a, b , c;
            if (type == TYPE_ADD) {
                // Example for 9 digits: 218 + 345 = 563 gives a = 563 and b = 563. For 10 digits,
                // 582 + 639 = 1221 gives a = 1221 and b = 1*1000 + 2*100 + 2*10 + 1 = 1221.
                a = (numbers[0] * 100 + numbers[1] * 10 + numbers[2]) + (numbers[3] * 100 + numbers[4] * 10 + numbers[5]);
                if (numberCount == 9) {
                    b = numbers[6] * 100 + numbers[7] * 10 + numbers[8];
                } else {
                    b = numbers[6] * 1000 + numbers[7] * 100 + numbers[8] * 10 + numbers[9];
                }
            } else {
                a = (numbers[0] * 100 + numbers[1] * 10 + numbers[2]) - (numbers[3] * 100 + numbers[4] * 10 + numbers[5]);
                if (numberCount == 9) {
                    b = numbers[6] * 100 + numbers[7] * 10 + numbers[8];
                } else {
                    // In the 10-digit subtraction, a four-digit number minus a three-digit one is
                    // compared with a three-digit result. For example, 1024 - 356 = 668 gives a =
                    // 668 and b = 668.
                    a = numbers[0] * 1000 + numbers[1] * 100 + numbers[2] * 10 + numbers[3] - (numbers[4] * 100 + numbers[5] * 10 + numbers[6]);
                    b = numbers[7] * 100 + numbers[8] * 10 + numbers[9];
                }
            }
            return a == b;
        }

        /**
         * Picks a random digit row from the FillDigitsData table for the current type and count,
         * then blanks hideSize positions. It rebuilds cards and cells, re-enables touch and marks
         * the view ready to draw.
         */
        public void refresh() {
            this.cells.clear();
            if (type == TYPE_ADD) {
                if (numberCount == 9) {
                    numbers = FillDigitsData.add9Datas[new Random().nextInt(FillDigitsData.add9Datas.length)];
                } else {
                    numbers = FillDigitsData.add10Datas[new Random().nextInt(FillDigitsData.add10Datas.length)];
                }
            } else {
                if (numberCount == 9) {
                    numbers = FillDigitsData.sub9Datas[new Random().nextInt(FillDigitsData.sub9Datas.length)];
                } else {
                    numbers = FillDigitsData.sub10Datas[new Random().nextInt(FillDigitsData.sub10Datas.length)];
                }
            }
            // The complement loop below fills visibleIndex exactly only when the returned
            // positions are distinct and lie in [0, numberCount). For example, with 9 digits and
            // {7,2,5,0}, sorting gives {0,2,5,7} and visibleIndex becomes {1,3,4,6,8}.
            int[] randomCards = MathUtils.randomNumber(0, numberCount, this.hideSize);
            Arrays.sort(randomCards);

            int[] visibleIndex = new int[numberCount - randomCards.length];
            for(int j = 0, k = 0; j < numberCount; j++){
                if(Arrays.binarySearch(randomCards, j) < 0){
                    visibleIndex[k] = j;
                    k++;
                }
            }
            Arrays.sort(visibleIndex);
            cards = new Card[numberCount - visibleIndex.length];
            int[] randomNumbers = new int[randomCards.length];
            for(int j = 0; j < randomNumbers.length; j++) {
                randomNumbers[j] = numbers[randomCards[j]];
            }
            // The tray lists the hidden digits in ascending order, regardless of which position
            // each came from.
            Arrays.sort(randomNumbers);
            for(int j = 0; j < cards.length; j++){
                cards[j] = new Card();
                cards[j].number = randomNumbers[j];
                cards[j].cell = null;
                // This is the field lineHeight (dp8), because the local of the same name is
                // declared later inside the cell loop. So top = 3*cellSize + dp56, which is dp8
                // below the result row's bottom edge at 3*cellSize + dp48.
                float top = cellSize * 3 + lineHeight + dp32 + dp16;
                if(j < horizontalCount){
                    cards[j].rect = new RectF(cellSize * (j), top, cellSize * (j + 1), cellSize + top);
                } else {
                    cards[j].rect = new RectF(cellSize * (j - horizontalCount), top + cellSize, cellSize * (j + 1 - horizontalCount), top + cellSize * 2);
                }
                cards[j].rect.inset(dp8, dp8);
            }

            // Only subtraction uses the layout whose top row holds four digits. Addition puts the
            // four-digit row at the bottom.
            int[] layout10X = type == TYPE_SUB ? offsets10SubX : offsets10X;
            int[] layout10Y = type == TYPE_SUB ? offsets10SubY : offsets10Y;
            for(int j = 0; j < numberCount; j++){
                Cell cell = new Cell();
                int lineHeight;
                // The first six digits (seven in a 10-digit subtraction) are the two operand rows.
                // Each row sits dp8 lower than the one above it, which leaves a gap between the rows.
                if(j < 6 || numberCount == 10 && layout10Y[j] < 2){
                    if(numberCount == 10){
                        cell.rect = new RectF(cellSize * layout10X[j], cellSize * layout10Y[j] + dp8 * layout10Y[j],
                                cellSize * (layout10X[j] + 1), cellSize * (layout10Y[j] + 1) + dp8 * layout10Y[j]);
                    }else{
                        // offsets10Y begins with the same six values as offsets9Y, so for these
                        // positions the dp8 multiplier equals the row index.
                        cell.rect = new RectF(cellSize * offsets9X[j], cellSize * offsets9Y[j] + dp8 * offsets10Y[j],
                                cellSize * (offsets9X[j] + 1), cellSize * (offsets9Y[j] + 1) + dp8 * offsets10Y[j]);
                    }
                } else {
                    // The remaining cells form the result row. It is pushed below the line
                    // bar by dp32 + lineHeight + dp8.
                    lineHeight = dp32 + this.lineHeight + dp8;
                    if(numberCount == 10){
                        cell.rect = new RectF(cellSize * layout10X[j], cellSize * layout10Y[j] + lineHeight,
                                cellSize * (layout10X[j] + 1), cellSize * (layout10Y[j] + 1) + lineHeight);
                    }else{
                        cell.rect = new RectF(cellSize * offsets9X[j], cellSize * offsets9Y[j] + lineHeight,
                                cellSize * (offsets9X[j] + 1), cellSize * (offsets9Y[j] + 1) + lineHeight);
                    }
                }
                cell.showRect = new RectF(cell.rect);
                // The drawn square is inset dp8 on every side, but hit-testing uses the full rect.
                // A card dropped on the margin around a cell still lands in it.
                cell.showRect.inset(dp8, dp8);
                cell.baseline = PaintUtils.getBaselineY(cell.showRect, numberPaint);
                // visibleIndex is ascending, which binarySearch requires.
                if(Arrays.binarySearch(visibleIndex, j) >= 0){
                    cell.fixed = true;
                    cell.number = numbers[j];
                }else{
                    cell.fixed = false;
                }
                cells.add(cell);
            }
            setEnabled(true);
            this.initialized = true;
            postInvalidate();
        }
    }

    /**
     * Holds the activity only weakly, so a pending build does not keep a destroyed activity alive.
     * The overlay is shown before the build, the page is built by genPrintPage(), and then the
     * overlay is hidden and PrintTemplateActivity is opened with the saved image's Uri under
     * "imageUri".
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<FillDigitsActivity> activityWeakReference;

        PrintTask(FillDigitsActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            FillDigitsActivity activity = activityWeakReference.get();
            if (activity != null) {
                // onCancelled runs instead of onPostExecute after cancel(), so the overlay is
                // hidden here if the activity still exists.
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            FillDigitsActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs on AsyncTask's background thread; the returned Uri is handed to onPostExecute.
            return activityWeakReference.get().genPrintPage();
        }
    }

    /**
     * Draws a fixed 1800×2750 page: a centred title, the wrapped tip text, a 3×2 grid of fresh
     * puzzles, and a footer with logo and credit lines. It then saves the page as a PNG through
     * ShareUtils and returns that Uri.
     */
    private Uri genPrintPage(){
        @SuppressLint("DrawAllocation") Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint dotLine = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8);

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, (50 * 1.6f));
        RectF rectF = new RectF(0, 0, 1400, 50 * 3);
        // Puts the middle of the font's top-to-bottom extent at the middle of the 150 px band, so
        // the title is vertically centred.
        float baseline = (rectF.top + rectF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

        canvas.save();
        canvas.translate(200, 150);
        canvas.drawText(title, rectF.centerX(), baseline, textPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(200, 350);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(50 * .8f);

        String intro = getString(R.string.fill_digits_tip);
        // StaticLayout.Builder needs API 23. Older releases use the constructor. Both wrap the tip
        // text at 1400 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(intro, 0, intro.length(), textPaint, 1400).build().draw(canvas);
        } else {
            new StaticLayout(intro, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1, 0, false).draw(canvas);
        }
        canvas.restore();


        canvas.save();
        canvas.translate(200, 500);
        // Puzzles are spaced 800 px apart horizontally and 700 px vertically from (200, 500), so
        // their top-left corners sit at x 200/1000 and y 500/1200/1900. Each is scaled to 600×650,
        // so the last row ends at 2550, above the footer line at 2650.
        for (int i = 0; i < 3; i++){
            for (int j = 0; j < 2; j++){
                canvas.save();
                canvas.translate(j * 50 * 16, i * 50 * 14);
                // Every call produces a new random puzzle, so the six differ independently in
                // type, digit count and number of hidden digits.
                Bitmap tmp = gameView.getBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), tmp);
                drawable.setBounds(0, 0, 600, 650);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();


        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The 100 px logo square sits at the left, just below the dashed line.
        logoDrawable.setBounds(150, 2650, 250, 2750);
        logoDrawable.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, dotLine);

        textPaint.setTextScaleX(1);
        textPaint.setTextSize(50 * .5f);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        String paper_last_info = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        // Both credit lines are right-aligned at x 1600, at y 2675 and 2715.
        canvas.drawText(paper_last_info, 1600, 2650 + (50 / 2f), textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        paper_last_info = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(paper_last_info, 1600, 2650 + (50 * 1.3f), textPaint);

        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The build is cancelled only while it is running. The overlay is hidden immediately
        // instead of waiting for onCancelled.
        if(printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING){
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    private void showWinDialog() {
        // The dialog cannot be dismissed without a choice. Next builds a new puzzle with the same
        // settings, Difficulty opens the level dialog, and Exit closes the screen with a slide
        // transition.
        new AlertDialog.Builder(this)
                .setTitle(R.string.complete_dialog_title)
                .setMessage(R.string.magic_square_win_dlg_tip2)
                .setPositiveButton(R.string.next, (dialogInterface, i) -> {
                    gameView.refresh();
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (dlgInterface, i) -> {
                    dlgInterface.dismiss();
                    showLevelDialog(gameView.type, gameView.numberCount);
                })
                .setNeutralButton(R.string.exit, (dlgInterface, i) -> {
                    dlgInterface.dismiss();
                    finish();
                    overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Preset with the current type and digit count. The number of hidden digits is the spinner
     * position plus 4, so position 2 hides 6. A 9-digit puzzle offers 4–9 hidden digits and a
     * 10-digit one offers 4–10.
     */
    private void showLevelDialog(int type, int count) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_fill_digits_level, null, false);
        builder.setView(rootView);
        RadioGroup rgType = rootView.findViewById(R.id.rg_type);
        RadioGroup rgCount = rootView.findViewById(R.id.rg_count);
        Spinner spinner = rootView.findViewById(R.id.spinner);
        // Changing the digit count replaces the spinner's list, so the 10-digit choice offers one
        // more hidden count.
        rgCount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                String[] values;
                if (id == R.id.rb_count_0) {
                    values = new String[]{"4", "5", "6", "7", "8", "9"};
                } else {
                    values = new String[]{"4", "5", "6", "7", "8", "9", "10"};
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        FillDigitsActivity.this, android.R.layout.simple_spinner_item, values
                );
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Any choice other than rb_type_1 means addition, and any choice other than
                // rb_count_1 means 9 digits.
                int type = rgType.getCheckedRadioButtonId() == R.id.rb_type_1 ? TYPE_SUB : TYPE_ADD;
                int count = rgCount.getCheckedRadioButtonId() == R.id.rb_count_1 ? 10 : 9;
                int size = spinner.getSelectedItemPosition() + 4;
                // initData rebuilds the puzzle and re-enables touch.
                gameView.initData(count, type, size);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        // The list for the current count is set here, before check() below. That way it is correct
        // even if check() does not change the selection and the listener never fires.
        if (count == 9) {
            String[] values = new String[]{"4", "5", "6", "7", "8", "9"};
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    FillDigitsActivity.this, android.R.layout.simple_spinner_item, values
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        } else {
            String[] values = new String[]{"4", "5", "6", "7", "8", "9", "10"};
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    FillDigitsActivity.this, android.R.layout.simple_spinner_item, values
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        rgCount.check(count == 9 ? R.id.rb_count_0 : R.id.rb_count_1);
        rgType.check(type == TYPE_ADD ? R.id.rb_type_0 : R.id.rb_type_1);
        builder.create().show();
    }
}
