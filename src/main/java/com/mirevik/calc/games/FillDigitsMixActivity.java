/*
 * Runs a drag-and-drop digit puzzle: a comma-separated template becomes a grid of holes, operator
 * icons and rule lines, and nine cards numbered 1 to 9 sit in a tray to its right. GameView turns
 * touches into picking up, dragging and dropping cards; a release snaps the card, with a 200 ms
 * animation, into the first free hole under its center. After each snap, win() reads the nine
 * filled holes in reading order and checks the arithmetic. On success a check icon and back button
 * appear, and the next release leaves the screen. init must run after layout, before touches or
 * reset.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class FillDigitsMixActivity extends AdActivity {
    private static final String TAG = FillDigitsMixActivity.class.getSimpleName();

    // 按钮类
    class ViewButton {
        /**
         * Rounded push button drawn straight onto the game canvas; its rect is in the same
         * padding-translated coordinates as the grid, so touch points must be shifted by the
         * padding before they reach onDown.
         */
        private RectF rect;
        private Paint fillPaint;
        private Paint strokePaint;
        private TextPaint textPaint;
        private float baseline;
        private String text; // 按钮文字

        /**
         * The normal pair is restored by onUP; the down pair is applied by onDown only when the
         * press lands inside rect.
         */
        private int fillNormalColor; // 填充颜色
        private int strokeNormalColor; // 边框颜色
        private int fillDownColor; // 填充颜色
        private int strokeDownColor; // 边框颜色

        private int corner; // 圆角

        // 构造函数
        public ViewButton(RectF rect, int fillNormalColor, int strokeNormalColor, int fillDownColor, int strokeDownColor, String text, int strokeWidth) {
            // Text height is 40% and corner radius a quarter of the button height, and the text
            // uses the normal stroke color; the baseline is computed once here, so it matches rect
            // only while rect keeps its position and size. Example: a 60 px tall rect gives 24 px
            // text and a 15 px radius.
            this.rect = rect;
            this.fillNormalColor = fillNormalColor;
            this.strokeNormalColor = strokeNormalColor;
            this.fillDownColor = fillDownColor;
            this.strokeDownColor = strokeDownColor;
            this.text = text;
            fillPaint = PaintUtils.createFillPaint(fillNormalColor);
            strokePaint = PaintUtils.createStrokePaint(strokeNormalColor, strokeWidth);
            textPaint = PaintUtils.createTextPaint(strokeNormalColor, Paint.Align.CENTER, rect.height() * 0.4f);
            baseline = PaintUtils.getBaselineY(rect, textPaint);
            corner = (int) rect.height() / 4;
        }

        // 设置按钮标题
        public void setText(String text) {
            this.text = text;
        }

        // 绘制按钮
        public void draw(Canvas canvas) {
            // Fill is painted before the outline so the stroke stays visible on top, then the text
            // is centered horizontally on the precomputed baseline.
            canvas.drawRoundRect(rect, corner, corner, fillPaint);
            canvas.drawRoundRect(rect, corner, corner, strokePaint);
            canvas.drawText(text, rect.centerX(), baseline, textPaint);
        }

        // 按下按钮
        public void onDown(int posx, int posy) {
            // A press outside rect changes nothing, so only a press on the button shows the down
            // colors.
            if (rect.contains(posx, posy)) {
                fillPaint.setColor(fillDownColor);
                strokePaint.setColor(strokeDownColor);
            }
        }

        // 松开按钮
        public void onUP() {
            // Restores the normal colors unconditionally, so it can be called on every release
            // whether or not the press started on the button.
            fillPaint.setColor(fillNormalColor);
            strokePaint.setColor(strokeNormalColor);
        }
    }

    /**
     * Waiting overlay from the layout; hidden at start and brought above the game view in
     * onCreate.
     */
    private ViewGroup viewWait;
    private GameView gameView;
    /**
     * dp8 and dp32 are read in onCreate; GameView.init and reset later use dp8 to inset cells and
     * cards, so these must be loaded before init runs.
     */
    private int dp8, dp16, dp32;
    private String title; // 游戏标题


    /**
     * Adds GameView to the layout and constrains it between the tip text and the guideline, with
     * dp32 padding on every side, then starts the puzzle once the view has a size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_digits);

        // The title comes from the "name" extra and falls back to a fixed English name when the
        // extra is absent.
        title = getIntent().getStringExtra("name");
        if (title == null)
            title = "Fill Digits";

        setToolbarTitle(title);

        TextView tvTip = findViewById(R.id.tv_tip);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        // Index 1 sets the game view's place in the layout's child order; bringChildToFront below
        // keeps the waiting view drawn above it.
        constraintLayout.addView(gameView, 1);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        gameView.setPadding(dp32, dp32, dp32, dp32);

        ConstraintSet cs = new ConstraintSet();
        cs.clone(constraintLayout);
        cs.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,0);
        cs.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        // MATCH_CONSTRAINT in both directions makes the view fill the space between its four
        // anchors, which fixes the height that init divides into nine rows.
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait); // 默认不显示等待界面
        viewWait.setVisibility(View.GONE);
        constraintLayout.bringChildToFront(viewWait);
        // init reads getHeight and getWidth, so it runs in a task posted to the view instead of
        // directly here, where the view has not been measured yet.
        gameView.post(()->{
            // Each comma starts a row and each character is one cell: space is empty, x and + are
            // operator icons, ~ is a rule line and n becomes a hole. The nine holes read row by
            // row form ab × c = de and de + fg = jk, which win() checks.
            String expression = " nn,x n,~~~, nn,+nn,~~~, nn";
            gameView.init(expression);
        });
    }

    /**
     * Hides the level and print items of the inflated menu, so only the remaining items such as
     * reset are shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        MenuItem itemLevel = menu.findItem(R.id.action_level);
        itemLevel.setVisible(false);
        MenuItem itemPrint = menu.findItem(R.id.action_print);
        itemPrint.setVisible(false);
        return true;
    }

    /**
     * Reset restarts the puzzle through gameView.reset; level and print are consumed without any
     * action, and other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_level) {
            return true;
        } else if (id == R.id.action_reset) {
            gameView.reset();
            return  true;
        } else if (id == R.id.action_print) {
            return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders a printable page into an 1800 × 2750 RGB_565 bitmap with a centered title, the tip
     * text wrapped to 1400 px, a dashed cut line near the bottom and small credit lines, then
     * saves it as a PNG through ShareUtils and returns its Uri.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        float unit = 50;
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * unit);
        RectF rectTitle = new RectF(0, 0, 1400, 150);
        // Vertically centers the title in rectTitle by placing the midpoint of the font's top and
        // bottom metrics at the rect's center. Example: a 150 px rect with metrics top -80 and
        // bottom 20 gives (150 - (-60)) / 2 = 105.
        float baseline = (rectTitle.top + rectTitle.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

        canvas.save();
        canvas.translate(200, 150);
        canvas.drawText(title, rectTitle.centerX(), baseline, textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 300);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(unit * 0.8f);
        String tip = getString(R.string.fill_digits_tip);
        // StaticLayout.Builder exists only from API 23, so older devices use the constructor with
        // the same 1400 px width and centered alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(tip, 0, tip.length(), textPaint, 1400)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build()
                    .draw(canvas);
        } else {
            new StaticLayout(tip, textPaint, 1400, Layout.Alignment.ALIGN_CENTER, 1, 0, false).draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.translate(200, 400);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(150, 2650, 250,2750);
        drawable.draw(canvas);

        // 分割线
        canvas.drawLine(0, 2650, 1800, 2650, dashPaint);

        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(unit * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // 底部小字
        String intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(intro, 1600, 2650 + unit / 2, textPaint);

        // 版权保护水印
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                1600, 2650 + 1.3f * unit, textPaint);

        // 保存照片
        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Calls finish after the superclass and swaps in a slide-right transition; GameView also calls
     * this method after a win to leave the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    private void showWinDialog() {
    }

    /**
     * Lets ObjectAnimator tween a RectF by interpolating each edge linearly; evaluate returns a
     * fresh RectF each frame, so the animated card never shares a rect object with the start or
     * end value.
     */
    class RectFEvaluator implements TypeEvaluator<RectF> {

        @Override
        public RectF evaluate(float fraction, RectF startRect, RectF endRect) {
            Log.d(TAG, MessageFormat.format("{0} {1}", startRect.width(), endRect.width()));
            RectF rect = new RectF();
            // Example: fraction 0.25 with left going from 400 to 80 gives 400 + (80 - 400) × 0.25
            // = 320; the other three edges use the same formula.
            rect.bottom = startRect.bottom + (endRect.bottom - startRect.bottom) * fraction;
            rect.top = startRect.top + (endRect.top - startRect.top) * fraction;
            rect.left = startRect.left + (endRect.left - startRect.left) * fraction;
            rect.right = startRect.right + (endRect.right - startRect.right) * fraction;
            return rect;
        }
    }

    /**
     * One square of the puzzle grid, created by GameView.init in row-major order; its type decides
     * how it is drawn and whether cards can drop into it.
     */
    class Cell {
        /**
         * Only TYPE_HOLE cells accept cards and count in win(); SYMBOL cells draw their drawable,
         * LINE cells a horizontal rule, and EMPTY cells nothing.
         */
        public static final int TYPE_EMPTY = 0;
        public static final int TYPE_HOLE = 1;
        public static final int TYPE_SYMBOL = 2;
        public static final int TYPE_LINE = 3;

        /**
         * rect is the full grid square and is used for drop hit tests; showRect is the same square
         * inset by dp8 on each side and is both the drawn outline and a dropped card's final rect.
         */
        private RectF rect, showRect;// 格子实际占的大小，显示大小
        private int type;// 格子类型
        /**
         * The card placed in this hole, or null; kept in step with Card.cell, which points back.
         */
        private Card card;
        /**
         * Set only for symbol cells, with bounds already fixed to showRect by init.
         */
        private Drawable drawable;

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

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

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }

    /**
     * Draggable number tile whose rect is in padding-translated content coordinates; dragging
     * offsets rect in place while animation replaces it with new objects, so read it through
     * getRect each time.
     */
    class Card {
        private RectF rect;// 卡片位置
        /**
         * The hole holding this card, or null while it sits in the tray or is being dragged;
         * cleared together with Cell.card on pick-up.
         */
        private Cell cell;
        private int number;// 卡片里面的数字
        /**
         * Set from the starting rect; onDraw recomputes the baseline from the current rect each
         * frame instead of reading this field.
         */
        private float baseline; // 卡片文字基线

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

        // 移动
        public void move(MotionEvent event, float selectedCardOffsetX, float selectedCardOffsetY, int width, int height) {// 移动
            // Places the card so the finger keeps its grab offset, then clamps it inside a width ×
            // height box at 0,0. Offsets include the view padding because event coordinates are
            // relative to the whole view while rect is relative to the content area. Corner
            // overflows are checked first so both axes are clamped together; otherwise each edge
            // is clamped on its own. Example: with width 600 and an 80 px card pushed to left -20
            // and top 100, the left branch moves it to 0,100.
            float x = event.getX();
            float y = event.getY();
            getRect().offsetTo(x - selectedCardOffsetX, y - selectedCardOffsetY);
            if (getRect().left < 0 && getRect().top < 0) { // 左上角不能超出边框
                getRect().offsetTo(0, 0);
            } else if (getRect().right > width && getRect().top < 0) { // 右上角不能超出边框
                getRect().offsetTo(width - getRect().width(), 0);
            } else if (getRect().bottom > height && getRect().left < 0) { // 左下角不能超出边框
                getRect().offsetTo(0, height - getRect().height());
            } else if (getRect().right > width && getRect().bottom > height) { // 右下角不能超出边框
                getRect().offsetTo(width - getRect().width(), height - getRect().height());
            } else {
                if (getRect().left < 0)// 左
                    getRect().offsetTo(0, y - selectedCardOffsetY);
                if (getRect().top < 0)// 上
                    getRect().offsetTo(x - selectedCardOffsetX, 0);
                if (getRect().right > width)// 右
                    getRect().offsetTo(width - getRect().width(), y - selectedCardOffsetY);
                if (getRect().bottom > height)// 下
                    getRect().offsetTo(x - selectedCardOffsetX, height - getRect().height());
            }
        }

        // 触碰到方格就设置位置
        public void touchCell(List<Cell> cells) {
            // Drops the card into the first free hole, in cell-list order, whose full rect
            // contains the card's center; if none matches, the card stays where it was released.
            // Matching against rect rather than the smaller showRect lets a drop near a hole's
            // edge still count.
            for (Cell cell : cells) {
                if (cell.type == Cell.TYPE_HOLE) { // 空格时
                    if (cell.getCard() == null) {
                        if (cell.rect.contains(rect.centerX(), rect.centerY())) {
                            // startAnimator captures the current rect object as its start value
                            // before the next line replaces it, so the snap begins from the drop
                            // position; the links set here mark the hole as occupied while the
                            // animation runs.
                            startAnimator(this, cell);
                            rect = new RectF(cell.getShowRect());
                            cell.setCard(this);
                            this.setCell(cell);
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Runs on both end and cancel, so the card always finishes in its slot and the view is
         * re-enabled. It then checks win(); on a solved puzzle the win icon and exit button are
         * shown and the view is disabled again, so drags are ignored and only the exit handling in
         * onTouchEvent stays active.
         */
        private void animatorComplete(Card originCard, Cell cellTarget) {
            rect = new RectF(cellTarget.getShowRect());
            cellTarget.setCard(originCard);
            originCard.setCell(cellTarget);
            gameView.setEnabled(true);
            if (gameView.win()) {
                Log.d(TAG, "win");
                gameView.showWinLogo = true;
                gameView.setEnabled(false);
            }
            gameView.invalidate();
        }

        /**
         * Disables the view for the length of the snap so no card can be grabbed mid-animation;
         * animatorComplete enables it again.
         */
        private void startAnimator(Card originCard, Cell cellTarget) {
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animatorComplete(originCard, cellTarget);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animatorComplete(originCard, cellTarget);
                }
            });

            // ObjectAnimator drives the "rect" property through Card.setRect, so each of the 200
            // ms of frames assigns a new interpolated RectF to this card.
            ObjectAnimator animator = ObjectAnimator.ofObject(this, "rect", new RectFEvaluator(), originCard.getRect(), cellTarget.getShowRect());
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame only changes the card's rect field, so the view has to be redrawn
                    // explicitly to show the motion.
                    gameView.postInvalidate();
                }
            });
            animatorSet.play(animator);
            animatorSet.start();
        }
    }

    /**
     * Custom view that owns the grid cells and the nine cards, draws them inside its padding, and
     * turns touch events into picking, dragging and dropping cards; its state is built by init and
     * rebuilt by reset.
     */
    class GameView extends View {
        /**
         * Set by Card.animatorComplete on a solved puzzle; while true, onDraw shows the win icon
         * and button and the next ACTION_UP leaves the activity.
         */
        public boolean showWinLogo = false;
        /**
         * Guards onDraw until init has built the paints, cells and cards.
         */
        private boolean initialized = false;
        /**
         * X where the card tray begins: one empty column after the grid's right edge, since the
         * grid itself starts one cell in from the left.
         */
        float cardStartX;
        private List<Cell> cells = new ArrayList<>();
        private float cellSize; // 格子大小
        /**
         * Draw order: later entries are painted on top and hit-tested first, which toFront relies
         * on.
         */
        private Card[] cards;
        private Card selectedCard;
        /**
         * Distance from the card's top-left corner to the touch point at pick-up, in content
         * coordinates, so the card does not jump under the finger while dragging.
         */
        private float cardOffsetX, cardOffsetY; // 选择的卡片偏移位
        /**
         * Nine values, one card each; win() expects exactly nine filled holes, so the template
         * needs nine holes for a solution to be reachable.
         */
        private int[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9};

        private Paint lineRectStrokePaint; // 网格线
        private Paint lineRectFillPaint;
        private Paint cardStrokePaint; // 卡片框
        private Paint cardFillPaint;
        private Paint cellLinePaint;
        private TextPaint numberPaint;
        private Drawable correctDraw;
        private Rect winRect;

        private ViewButton exitButton;

        private int corner;// 卡片圆角像素大小

        public GameView(Context context) {
            super(context);
            cardStartX = 0f;
        }

        /**
         * Splits the template on commas into rows and each row into one-character strings, sized
         * to the longest row. Example: " nn,x n" gives two rows of three, [" ","n","n"] and ["x","
         * ","n"]. Slots past the end of a shorter row stay null, and since null matches none of
         * init's symbol checks, such a slot becomes a hole.
         */
        private String[][] convertExpression(String expression) {
            String[] lines = expression.split(",");
            int maxLen = 0;
            for (String line: lines) {
                maxLen = Math.max(maxLen, line.length());
            }
            String[][] cellStrings = new String[lines.length][maxLen];
            for (int row = 0; row < lines.length; row++) {
                for (int col = 0; col < lines[row].length(); col++) {
                    cellStrings[row][col] = String.valueOf(lines[row].charAt(col));
                }
            }
            return  cellStrings;
        }

        /**
         * Builds everything from the template and the view's current size, so it must run after
         * layout: cell size is a ninth of the content height, grid and tray positions derive from
         * it, and all paints and cards are recreated. Calling it again discards the previous cells
         * and cards.
         */
        public void init(String expression) {
            cells.clear();
            String[][] cellStrings = convertExpression(expression);
            showWinLogo = false;
            // Example: a content height of 720 px gives 80 px cells, a 10 px card corner radius,
            // and for the three-column template a tray starting at (3 + 2) × 80 = 400.
            cellSize = 1f * (getHeight() - getPaddingTop() - getPaddingBottom()) / 9;
            cardStartX = (cellStrings[0].length + 2) * cellSize;
            this.corner = (int) (cellSize / 8f);

            // The exit button spans x from 5 to 7 cells on row 5 and the win icon the same columns
            // on rows 2 to 4, both inset by dp8, which for the three-column template is where the
            // tray begins.
            RectF exitButtonRect = new RectF(cellSize * 5 + dp8, cellSize * 5, cellSize * 7 - dp8, cellSize * 6 - dp8);
            exitButton = new ViewButton(exitButtonRect, ContextCompat.getColor(getContext(), R.color.white_yellow), ContextCompat.getColor(getContext(), R.color.orange),
                    ContextCompat.getColor(getContext(), R.color.light_orange), ContextCompat.getColor(getContext(), R.color.dark_orange), getString(R.string.back),
                    getResources().getDimensionPixelOffset(R.dimen.dp3));

            // 胜利的图标
            winRect = new Rect((int) cellSize * 5 + dp8, (int) cellSize * 2 + dp8, (int) cellSize * 7 - dp8, (int) cellSize * 4 - dp8);
            correctDraw = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
            correctDraw.setBounds(winRect);

            // 网格画笔
            lineRectStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            lineRectFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));

            // 数字画笔
            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellSize * 0.5f);

            // 格子框画笔
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellLinePaint.setStrokeCap(Paint.Cap.ROUND);
            cellLinePaint.setStrokeJoin(Paint.Join.ROUND);

            // 卡片框画笔
            cardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            // 卡片填充画笔
            cardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));

            // The grid starts one cell from the left and is centered vertically in the nine-row
            // height: seven rows leave (9 - 7) / 2 = 1 cell above.
            float indexX = cellSize, indexY = (9 - cellStrings.length) / 2f * cellSize;
            for (int row = 0; row < cellStrings.length; row++) {
                for (int col = 0; col < cellStrings[row].length; col++) {
                    String data = cellStrings[row][col];
                    Cell cell = new Cell();
                    cell.rect = new RectF(indexX + col * cellSize, indexY + row * cellSize, indexX + (col + 1) * cellSize, indexY + (row + 1) * cellSize);
                    cell.showRect = new RectF(cell.rect);
                    // The inset leaves a dp8 gap inside each square for drawing, while the full
                    // rect stays for hit tests.
                    cell.showRect.inset(dp8, dp8);

                    // Space is empty; +, x and - get dark-gray tinted icons bounded to showRect; ~
                    // is a rule line; any other character, or a null slot, becomes a hole.
                    if (" ".equals(data)) {
                        cell.setType(Cell.TYPE_EMPTY);
                    } else {
                        if ("+".equals(data)) {
                            cell.setType(Cell.TYPE_SYMBOL);
                            cell.drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_add_white_24dp);
                            cell.drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(),
                                    R.color.dark_gray), PorterDuff.Mode.SRC_ATOP));
                            cell.drawable.setBounds((int) cell.getShowRect().left, (int) cell.getShowRect().top,
                                    (int) cell.getShowRect().right, (int) cell.getShowRect().bottom);
                        } else if ("x".equals(data)) {
                            cell.setType(Cell.TYPE_SYMBOL);
                            cell.drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_white_24dp);
                            cell.drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(),
                                    R.color.dark_gray), PorterDuff.Mode.SRC_ATOP));
                            cell.drawable.setBounds((int) cell.getShowRect().left, (int) cell.getShowRect().top,
                                    (int) cell.getShowRect().right, (int) cell.getShowRect().bottom);
                        } else if ("-".equals(data)) {
                            cell.setType(Cell.TYPE_SYMBOL);
                            cell.drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sub_white_24dp);
                            cell.drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(),
                                    R.color.dark_gray), PorterDuff.Mode.SRC_ATOP));
                            cell.drawable.setBounds((int) cell.getShowRect().left, (int) cell.getShowRect().top,
                                    (int) cell.getShowRect().right, (int) cell.getShowRect().bottom);
                        } else if ("~".equals(data)) {
                            cell.setType(Cell.TYPE_LINE);
                        } else {
                            cell.setType(Cell.TYPE_HOLE);
                        }
                    }
                    // Cells are appended row by row, left to right; win() depends on this order to
                    // read the holes as digits.
                    cells.add(cell);
                }
            }

            // Cards are laid out left to right from the tray start, wrapping to a new row when the
            // next card would pass the right padding edge. Example: with 80 px cells, a tray start
            // of 400 and a limit of 1000, the first seven cards sit at x 400 to 880 and the eighth
            // wraps to y 80.
            cards = new Card[numbers.length];
            float x = cardStartX, y = 0;
            for (int i = 0; i < numbers.length; i++) {
                cards[i] = new Card();
                cards[i].setNumber(numbers[i]);
                cards[i].setCell(null);
                // 计算方位
                if (x + cellSize > getWidth() - getPaddingRight()) {
                    y += cellSize;
                    x = cardStartX;
                }
                cards[i].setRect(new RectF(x, y, x + cellSize, y + cellSize));
                // Inset by dp8 like showRect, so a card has the same size as the slot it snaps
                // into and the snap only moves it.
                cards[i].rect.inset(dp8, dp8);
                x += cellSize;
                cards[i].baseline = PaintUtils.getBaselineY(cards[i].rect, numberPaint);
            }
            // Enabled again in case an earlier win had disabled the view.
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        /**
         * Draws in content coordinates by translating past the padding, in layers: grid cells
         * first, then cards in array order so the last card is on top, then the win icon and exit
         * button.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) return;

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // 格子
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i); // 空格时
                if (cell.getType() == Cell.TYPE_HOLE) {
                    canvas.drawRoundRect(cell.showRect, corner, corner, cellLinePaint);
                } else if (cell.getType() == Cell.TYPE_LINE) {
                    canvas.drawLine(cell.showRect.left, cell.showRect.centerY(), cell.showRect.right, cell.showRect.centerY(), cellLinePaint);
                } else if (cell.getType() == Cell.TYPE_SYMBOL) {
                    cell.drawable.draw(canvas);
                }
            }

            // 绘制卡片
            for (Card card : cards) {
                // The baseline is recomputed from the card's current rect because the rect moves
                // while dragging and animating.
                float baseline = PaintUtils.getBaselineY(card.getRect(), gameView.numberPaint);
                canvas.drawRoundRect(card.rect, corner, corner, cardFillPaint);
                canvas.drawRoundRect(card.rect, corner, corner, cardStrokePaint);
                canvas.drawText(String.valueOf(card.number), card.rect.centerX(), baseline, numberPaint);
            }

            // 赢了，显示图标
            if (showWinLogo) {
                correctDraw.draw(canvas);
                exitButton.draw(canvas);
            }

            canvas.restore();
        }

        /**
         * Called at the end of each ACTION_UP so click listeners and accessibility click handling
         * still run for this view, which handles all its touches itself.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Bubbles the card at pos to the last index and shifts each later card down by one,
         * keeping the others' order. Example: [A, B, C, D] with pos 1 becomes [A, C, D, B].
         */
        private void toFront(Card[] cards, int pos) {
            for (int i = pos; i < cards.length - 1; i++) {
                Card tmp = cards[i];
                cards[i] = cards[i + 1];
                cards[i + 1] = tmp;
            }
        }

        /**
         * Always returns true so the view receives the whole gesture. Card handling runs only
         * while the view is enabled, that is, not during a snap or after a win; win-button
         * handling runs whenever the win logo is shown.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int posx, posy;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch points are moved into content coordinates, the space cards, cells and
                    // the exit button are drawn in.
                    posx = (int) event.getX() - getPaddingLeft();
                    posy = (int) event.getY() - getPaddingTop();

                    if (isEnabled()) {
                        // 自上而下判断是否点击了卡片
                        for (int i = cards.length - 1; i >= 0; i--) {
                            RectF rect = cards[i].getRect();
                            if (rect.contains(posx, posy)) {
                                selectedCard = cards[i];
                                cardOffsetX = posx - selectedCard.getRect().left;
                                cardOffsetY = posy - selectedCard.getRect().top;
                                toFront(cards, i);// 把当前选中卡片放到最前面去
                                // Picking up a placed card frees its hole at once, so the hole can
                                // take another card and win() stops counting it.
                                if (selectedCard.getCell() != null) {
                                    selectedCard.getCell().setCard(null);
                                    selectedCard.setCell(null);
                                }
                                Log.d(TAG, "selectedCard : " + selectedCard.number);
                                break;
                            }
                        }
                    }
                    // 是否退出
                    if (showWinLogo) {
                        exitButton.onDown(posx, posy);
                    }
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (isEnabled()) {
                        if (selectedCard != null) {
                            // Padding is added to the grab offset because move works from raw
                            // event coordinates; the bounds passed are the content width and
                            // height.
                            selectedCard.move(event, cardOffsetX + getPaddingLeft(),
                                    cardOffsetY + getPaddingRight(),
                                    getWidth() - getPaddingLeft() - getPaddingRight(),
                                    getHeight() - getPaddingTop() - getPaddingBottom());
                            postInvalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isEnabled()) {
                        if (selectedCard != null) {
                            // Releasing drops the card into a hole if its center is over one;
                            // selectedCard is cleared either way, so later moves do nothing until
                            // a new pick-up.
                            selectedCard.touchCell(cells);
                            selectedCard = null;
                            invalidate();
                        }
                    }

                    // Any release while the win logo is shown restores the button colors and
                    // leaves the activity through onBackPressed, wherever the finger lifts.
                    if (showWinLogo) {
                        exitButton.onUP();
                        invalidate();
                        onBackPressed();
                    }

                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Rebuilds the nine cards in their starting tray layout, detaches every card from the
         * cells, hides the win logo and re-enables the view. It writes into the cards array and
         * uses cellSize and the paints made by init, so init must have run first; the grid cells
         * themselves are kept.
         */
        public void reset() {
            float indexX = cardStartX, indexY = 0;
            for (int i = 0; i < numbers.length; i++) {
                cards[i] = new Card();
                cards[i].setNumber(numbers[i]);
                cards[i].setCell(null);
                if (indexX + cellSize > getWidth() - getPaddingRight()) {
                    indexY += cellSize;
                    indexX = cardStartX;
                }
                cards[i].setRect(new RectF(indexX, indexY, indexX + cellSize, indexY + cellSize));
                cards[i].rect.inset(dp8, dp8);
                indexX += cellSize;
                cards[i].baseline = PaintUtils.getBaselineY(cards[i].rect, numberPaint);
            }
            for (Cell cell: cells)
                cell.setCard(null);
            showWinLogo = false;
            setEnabled(true);
            postInvalidate();
        }

        /**
         * Collects filled holes in cell order and needs exactly nine, then reads them as the
         * digits of ab × c = de and de + fg = jk. Example: holes filled with 1,7,4,6,8,2,5,9,3
         * give 17 × 4 = 68 and 68 + 25 = 93, so it returns true.
         */
        public boolean win() {
            int[] nums = new int[9];
            List<Cell> cellList = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i);
                if (cell.getType() == Cell.TYPE_HOLE && cell.getCard() != null)
                    cellList.add(cell);
            }
            // Any count other than nine, such as a hole still empty, returns false here, so nums
            // is only read once all nine entries are set.
            if (cellList.size() != 9)
                return false;

            for (int i = 0; i < cellList.size(); i++) {
                nums[i] = cellList.get(i).getCard().getNumber();
            }
            int ab_c = (nums[0] * 10 + nums[1]) * nums[2];
            int de_fg = nums[3] * 10 + nums[4];
            int dehi = nums[5] * 10 + nums[6] + (nums[3] * 10 + nums[4]);
            int jk = nums[7] * 10 + nums[8];
            return ab_c == de_fg && dehi == jk;
        }
    }
}
