/*
 * Runs a memory game in which twenty face-down cards hide ten arithmetic expressions and their
 * answers, and the player turns two cards at a time to find pairs of equal value. onCreate places
 * a custom GameView under the score row. Once the view has a size, it calls init, which generates
 * the pairs, renders each card face to a bitmap and plays a reveal-then-hide flip. GameView's
 * touch handling keeps the face-up cards in selectCards and compares them when a second card is
 * turned, then either marks both found or flips both back, updating the activity's flip counter.
 * When every card is found a bouncing "Good!" image appears and the next tap deals a fresh board.
 * The options menu lets the player pick another problem type, and a background PrintTask can
 * render a card sheet to an image and hand it to a print screen.
 */
package com.mirevik.calc.game.turncard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.QuitDialogFragment;
import com.mirevik.calc.game.ReversePolishMultiCalc2;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FlipCards2Activity extends AdActivity {

    private static final String TAG = FlipCards2Activity.class.getSimpleName();


    private GameView gameView;
    private TextView tvFlipCount;

    /**
     * Pixel sizes of the dp16 and dp8 dimensions, read in onCreate; GameView derives its padding,
     * card gap, corner radius and win-image shadow from them.
     */
    private int dp16, dp8;
    /**
     * Toolbar title, also printed at the head of the print sheet; falls back to "Flip Cards" when
     * the launching intent carries no "name" extra.
     */
    private String title;

    /**
     * Waiting overlay, shown while PrintTask renders the print page and hidden when the task
     * finishes or is cancelled.
     */
    private ViewGroup viewWait;

    /**
     * Position of the item chosen in the content dialog; GameView.genData switches on it against
     * its TYPE_ constants, so the default 0 deals addition cards bounded by 10.
     */
    private int contentIndex;

    /**
     * The current print job, kept so onDestroy and onBackPressed can cancel it while it is still
     * running.
     */
    private PrintTask printTask;

    long firstTime = System.currentTimeMillis();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so cancelling here
        // stops a running render from later starting the print screen for a destroyed activity.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }

    /**
     * Asks before leaving through QuitDialogFragment and finishes, with the slide-to-right
     * transition, only when the dialog's listener fires.
     */
    private void showExitDialog() {
        QuitDialogFragment dialogFragment = QuitDialogFragment.getInstance();
        dialogFragment.setListener(() -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        dialogFragment.show(getSupportFragmentManager(), "quit");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A running print job is cancelled and the overlay hidden directly here, before the
        // activity finishes with the same right-slide transition the quit dialog uses.
        if (printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip_cards);
        title = getIntent().getStringExtra("name");
        if (title == null) title = "Flip Cards";
        setToolbarTitle(title);


        // The game view is created in code, so it needs an explicit id before the ConstraintSet
        // below can refer to it.
        gameView = new GameView(this);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView);

        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(dp8, dp8, dp8, dp8);

        viewWait = findViewById(R.id.view_wait);
        tvFlipCount = findViewById(R.id.tv_flip_count);

        viewWait.setVisibility(View.GONE);

        // Pins the game view between the bottom of the score row and the guideline with dp8
        // margins. MATCH_CONSTRAINT on both axes makes it fill that area, and init later divides
        // that size into cells.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.score_layout, ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, dp8);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);


        // gameView was added after the overlay, so the overlay is brought to the front to be drawn
        // over the board.
        constraintLayout.bringChildToFront(viewWait);

        // Deferred with post so it runs after the first layout pass; init reads getWidth and
        // getHeight, which are still zero during onCreate.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                tvFlipCount.setText(MessageFormat.format(getString(R.string.flip_count), 0));
                gameView.init(horizontalCount, verticalCount, contentIndex);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_flip_card, menu);
        // Print and level actions are hidden, so of the actions handled below only reset, which
        // opens the content picker, stays visible.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_level).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_reset:
                selectTypeDialog();
                return true;
            case R.id.action_print:
                // A new task is made for every request, since an AsyncTask instance can execute
                // only once; it is kept in printTask so it can be cancelled.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Uri genPrintPage() {
        // Each source entry is copied into two consecutive slots: slots 0 and 1 hold entry 0, and
        // slots 2 and 3 hold entry 1.
        String[] splitData = new String[gameView.showCount];
        for (int i = 0; i < gameView.showCount; i++) {
            splitData[i] = gameView.splitData[i / 2];
        }

        int horizontal = 2, vertical = 10;

        // Card size is 1350 / 2 = 675 wide and 1650 / 10 = 165 high. With the 50-pixel gap, the
        // grid spans 2 * 675 + 50 = 1400 wide, matching the title box, and 10 * 165 + 9 * 50 =
        // 2100 high.
        float cardWidth = 675 * 2 * 1.0f / horizontal, cardHeight = 825 * 2 * 1.0f / vertical;
        float space = 50;


        Bitmap bmp = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas printCanvas = new Canvas(bmp);
        printCanvas.drawColor(Color.WHITE);
        Paint guideLinePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        TextPaint contentPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cardWidth * 0.5f);
        Paint scissorsLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, space * 1.6f);

        RectF guideRectF = new RectF(0, 0, 700 * 2, 75 * 2);
        // Centres the title vertically in the box: the box midpoint minus the midpoint of the
        // font's top and bottom metrics gives the baseline, that is (0 + 150 - (bottom + top)) /
        // 2.
        float baseY = (guideRectF.top + guideRectF.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;

        RectF cardRectF = new RectF(0, 0, cardWidth, cardHeight);

        printCanvas.save();
        printCanvas.translate(200, 150);
        printCanvas.drawRoundRect(guideRectF, space * 0.3f, space * 0.3f, guideLinePaint);
        printCanvas.drawText(title, guideRectF.centerX(), baseY, titlePaint);
        printCanvas.restore();

        printCanvas.save();
        // The grid starts three gaps below the title box, at 150 + 150 + 150 = 450, and so ends at
        // 450 + 2100 = 2550, above the cut line at 2650.
        printCanvas.translate(200, 150 + 75 * 2 + space * 3);

        // Two neighbouring cards share one entry of the text data
        int index = 0;
        for (int y = 0; y < vertical; y++)
            for (int x = 0; x < horizontal; x++) {
                printCanvas.save();
                printCanvas.translate(x * (cardWidth + space), y * (cardHeight + space));
                printCanvas.drawRoundRect(cardRectF, space * 0.5f, space * 0.5f, linePaint);
                float _baseY = (cardRectF.top + cardRectF.bottom - (contentPaint.getFontMetrics().bottom + contentPaint.getFontMetrics().top)) / 2;
                printCanvas.drawText(splitData[index], cardRectF.centerX(), _baseY, contentPaint);
                printCanvas.restore();
                int cellIndex = y * horizontal + x;
                // index advances after every odd cell, so cells 0 and 1 draw slot 0, cells 2 and 3
                // draw slot 1, and the last cells, 18 and 19, draw slot 9.
                if (cellIndex > 0) if (cellIndex % 2 == 1) index++;
            }
        printCanvas.restore();

        Drawable drawableScissors = ContextCompat.getDrawable(FlipCards2Activity.this, R.drawable.ic_scissors);
        drawableScissors.setBounds(0, 0, (int) space, (int) space);
        printCanvas.save();
        // The two 50-pixel scissor icons sit at the top of the left and right grid edges, rotated
        // by +90 and -90 degrees about the icon's own centre.
        printCanvas.translate(250, 350);
        printCanvas.rotate(90f, space * 1.0f / 2, space * 1.0f / 2);
        drawableScissors.draw(printCanvas);
        printCanvas.restore();

        printCanvas.save();
        printCanvas.translate(1550, 350);
        printCanvas.rotate(-90f, space * 1.0f / 2, space * 1.0f / 2);
        drawableScissors.draw(printCanvas);
        printCanvas.restore();

        Drawable drawableLogo = ContextCompat.getDrawable(FlipCards2Activity.this, R.drawable.print_logo);
        drawableLogo.setBounds(150, 2650, 250, 2750);
        drawableLogo.draw(printCanvas);

        printCanvas.drawLine(0, 2650, 1800, 2650, scissorsLinePaint);
        String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        // titlePaint is reused for the footer at half the gap size, 25 pixels.
        titlePaint.setTextScaleX(1);
        titlePaint.setTextSize(space * 0.5f);
        printCanvas.drawText(copyright, 1400, 2650 + space * 1.0f / 2, titlePaint);

        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bmp, Bitmap.CompressFormat.PNG, 100);
    }

    private int currentLevelIndex = 0;
    private int flipCount = 0;
    private int horizontalCount = 2;
    private int verticalCount = 10;

    /**
     * Deals a new board with the current grid size and content and shows a zero counter; init
     * itself resets flipCount. Runs on the tap after a win and when closeCardsAnimator ends.
     */
    private void selectLevel() {
        tvFlipCount.setText(MessageFormat.format(getString(R.string.flip_count), 0));
        gameView.init(horizontalCount, verticalCount, contentIndex);
    }

    /**
     * The picked item position becomes contentIndex and init deals a new board at once.
     * closeCardsAnimator then flips back any found cards and deals again through selectLevel when
     * its set ends. Right after init no card is found, so that set holds no flips.
     */
    private void selectTypeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.turncard_content)
                .setItems(R.array.flip_card_names2, (dialog, which) -> {
                    contentIndex = which;
                    gameView.init(horizontalCount, verticalCount, contentIndex);
                    gameView.closeCardsAnimator();
                })
                .create()
                .show();
    }



    /**
     * Draws the board and cards and handles touch. Cards fill a horizontalCount by verticalCount
     * grid inside the padding. Each card owns two rounded bitmaps and a 3D rotation, and the flip
     * animations drive that rotation and swap which bitmap is painted.
     */
    private class GameView extends View {

        /**
         * Values of contentIndex, matched to the dialog's item positions. The pairs cover addition
         * and subtraction under the named bound, multiplication and division within the 9 by 9
         * table, and mixes of these.
         */
        private static final int TYPE_ADD_LESS_10 = 0;
        private static final int TYPE_SUB_LESS_10 = 1;

        private static final int TYPE_ADD_LESS_20 = 2;
        private static final int TYPE_SUB_LESS_20 = 3;

        private static final int TYPE_ADD_LESS_50 = 4;
        private static final int TYPE_SUB_LESS_50 = 5;

        private static final int TYPE_ADD_LESS_100 = 6;
        private static final int TYPE_SUB_LESS_100 = 7;

        private static final int TYPE_MUL_LESS_100 = 8;
        private static final int TYPE_DIV_LESS_100 = 9;

        private static final int TYPE_ADD_SUB_LESS_20 = 10;
        private static final int TYPE_ADD_SUB_LESS_100 = 11;
        private static final int TYPE_MUL_DIV_LESS_100 = 12;
        private static final int TYPE_ADD_SUB_MUL_DIV_LESS_100 = 13;

        private int verticalCount, horizontalCount;
        /**
         * Cards turned face up and not yet resolved: one after the first tap, and two while the
         * match or mismatch animation runs. The list is cleared when that animation ends.
         */
        List<Card> selectCards = new ArrayList<>();

        /**
         * All cards in draw order; a tapped card is moved to the end so its flip is painted over
         * its neighbours. findTouchCard searches this same list.
         */
        private List<Card> cards = new ArrayList<>();
        /**
         * initialized keeps onDraw idle until init has built paints and cards; isWin turns the
         * next release from a flip into a new deal.
         */
        private boolean initialized = false, isWin = false;
        /**
         * Inset of each card within its cell; together with corner it shrinks as the number of
         * rows grows.
         */
        private float space;
        private float corner;

        /**
         * Size in pixels of one grid cell in padding-relative coordinates.
         */
        private float cellXSize, cellYSize;

        private RectF boardRect;
        private Paint linePaint;
        private Paint boardPaint;
        private Paint cardBackPaint;

        /**
         * Semi-transparent overlay painted over the card under the finger.
         */
        private Paint selectCardPaint;

        /**
         * Card under the finger during a press or drag, highlighted in onDraw; it is null after
         * release or over a found card.
         */
        private Card selectCard;

        /**
         * Animation for the second card of a pair; while it runs, touches are ignored, so
         * selectCards cannot change mid-comparison.
         */
        private AnimatorSet animatorSet;

        private String[] splitData;

        public GameView(Context context) {
            super(context);
            Log.d(TAG, "GameView()");
        }


        /**
         * Must run after layout, since cell sizes come from the current width and height minus
         * padding. It resets counters and selection, derives sizes, and builds the paints and win
         * image. It then generates and shuffles pairs for half the cards, builds a Card for each
         * cell, and plays the reveal animation.
         */
        public void init(int horizontal, int vertical,int contentIndex) {
            verticalCount = vertical;
            horizontalCount = horizontal;
            flipCount = 0;
            selectCards.clear();
            cards.clear();
            selectCard = null;
            setEnabled(false);
            // With 10 rows, space is dp8 * 4 / 10 = 0.4 * dp8 and corner is 0.4 * dp16, so fewer
            // rows give wider gaps and rounder corners.
            space = dp8 * 4.0f / vertical;
            corner = dp16 * 4.0f / vertical;
            // For example, a 500-pixel-wide view with 8 pixels of padding on each side gives (500
            // - 16) / 2 = 242 pixels per column.
            cellXSize = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / horizontal;
            cellYSize = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / vertical;

            linePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            // boardRect covers the whole view including padding and is drawn before onDraw shifts
            // the canvas by the padding.
            boardRect = new RectF(0, 0, getWidth(), getHeight());
            boardPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_blue));

            // Both text sizes are 60% of the cell height, so the faces and the "?" scale with the
            // row count.
            TextPaint cardBackHollowPaint = PaintUtils.createTextHollowPaint(ContextCompat.getColor(getContext(), R.color.white), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2), Paint.Align.CENTER, cellYSize * 0.6f);

            TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, cellYSize * 0.6f);

            cardBackPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));

            selectCardPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));

            createWinBitmap();

            // The "winTop" property name makes the animator call setWinTop by reflection. The
            // offset moves from -200 to 200 and back over 2 seconds, repeats in reverse forever
            // and invalidates on every frame; it only starts in showWinInfo. The last board's
            // bounce is stopped first, as the new one replaces it.
            if (winMoveAnimator != null) {
                winMoveAnimator.cancel();
            }
            winMoveAnimator = ObjectAnimator.ofInt(this, "winTop", -200, 200, -200);
            winMoveAnimator.setDuration(2000);
            winMoveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            winMoveAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            winMoveAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            winMoveAnimator.addUpdateListener(animation -> postInvalidate());


            // 2 x 10 = 20 cards, so genData makes 10 pairs; every cell reads one of the 2 *
            // (showCount / 2) strings, which needs showCount to be even.
            showCount = horizontal * vertical;
            String[] cardTexts = new String[showCount];
            String[] data = genData(showCount / 2,contentIndex);
            // Shuffling breaks up the expression-answer adjacency that genData produces, so
            // partners land in random cells.
            MathUtils.shuffle(data);

            // All cells share one size, so baselines measured in a single cell-sized rectangle
            // hold for every card.
            Rect testRect = new Rect(0, 0, (int) cellXSize, (int) cellYSize);
            for (int y = 0; y < vertical; y++) {
                float baseY = PaintUtils.getBaselineY(testRect, textPaint);
                float cardBackBaseY = PaintUtils.getBaselineY(testRect, cardBackHollowPaint);
                for (int x = 0; x < horizontal; x++) {
                    int index = y * horizontal + x;
                    Card card = new Card();
                    card.id = index;
                    card.text = data[index];
                    card.found = false;
                    card.indexX = x;
                    card.indexY = y;
                    // touchCellRect covers the whole cell for hit testing, while viewCellRect is
                    // inset by space on every side and is where the card is painted.
                    card.touchCellRect = new RectF(x * cellXSize, y * cellYSize, (x + 1) * cellXSize, (y + 1) * cellYSize);
                    RectF cellRectF = new RectF(x * cellXSize + space, y * cellYSize + space, (x + 1) * cellXSize - space, (y + 1) * cellYSize - space);
                    card.viewCellRect = cellRectF;


                    // Each face is rendered once into a full-cell bitmap, but the drawable's
                    // bounds are the smaller inset rectangle, so the bitmap is scaled into it when
                    // drawn.
                    Bitmap bmpForeground = Bitmap.createBitmap((int) cellXSize, (int) cellYSize, Bitmap.Config.RGB_565);
                    Canvas foregroundCanvas = new Canvas(bmpForeground);
                    foregroundCanvas.drawColor(Color.WHITE);
                    foregroundCanvas.drawText(data[index], cellXSize / 2.0f, baseY, textPaint);

                    card.foreground = RoundedBitmapDrawableFactory.create(getResources(), bmpForeground);
                    card.foreground.setBounds((int) cellRectF.left, (int) cellRectF.top, (int) cellRectF.right, (int) cellRectF.bottom);
                    card.foreground.setCornerRadius(corner);

                    // The back shows a hollow "?" on dark orange. RGB_565 stores no alpha; both
                    // faces are opaque, and the rounded corners come from the drawable's corner
                    // radius.
                    Bitmap bmpBackground = Bitmap.createBitmap((int) cellXSize, (int) cellYSize, Bitmap.Config.RGB_565);
                    Canvas backgroundCanvas = new Canvas(bmpBackground);

                    backgroundCanvas.drawColor(ContextCompat.getColor(getContext(), R.color.dark_orange));
                    backgroundCanvas.drawText("?", cellXSize / 2.0f, cardBackBaseY, cardBackHollowPaint);

                    card.background = RoundedBitmapDrawableFactory.create(getResources(), bmpBackground);
                    card.background.setBounds((int) cellRectF.left, (int) cellRectF.top, (int) cellRectF.right, (int) cellRectF.bottom);
                    card.background.setCornerRadius(corner);

                    // drawable is the face currently painted; every card starts on its back, and
                    // createAnimator swaps the face.
                    card.drawable = card.background;
                    cards.add(card);
                }
            }

            initialized = true;
            isWin = false;
            // The reveal set re-enables the view when it ends.
            startAnimator();
        }

        /**
         * Returns count pairs laid out as expression at index 2i and answer at 2i + 1. For
         * addition, the right operand's upper bound depends on the left, so the sum stays within
         * the type's limit. For subtraction, the left operand is built as right plus a second
         * draw, so the answer equals that second draw.
         */
        private String[] genData(int count, int contentIndex) {
            String[] data = new String[count * 2];
            for (int i = 0; i < count; i++) {
                String text;
                int result;
                int left, right, opera;
                switch (contentIndex) {
                    case TYPE_ADD_LESS_10:
                        left = MathUtils.getRandom(1, 8);
                        // For example, left 3 gives right = getRandom(1, 7), so the sum is bounded
                        // by 10.
                        right = MathUtils.getRandom(1, 10 - left);
                        text = left + " + " + right;
                        result = left + right;
                        break;
                    case TYPE_SUB_LESS_10:
                        right = MathUtils.getRandom(1, 8);
                        // For example, right 4 and a second draw of 5 give "9 - 4" with answer 5.
                        left = MathUtils.getRandom(1, 10 - right) + right;
                        text = left + " - " + right;
                        result = left - right;
                        break;
                    case TYPE_ADD_LESS_20:
                        left = MathUtils.getRandom(1, 18);
                        right = MathUtils.getRandom(1, 20 - left);
                        text = left + " + " + right;
                        result = left + right;
                        break;
                    case TYPE_SUB_LESS_20:
                        right = MathUtils.getRandom(1, 18);
                        left = MathUtils.getRandom(1, 20 - right) + right;
                        text = left + " - " + right;
                        result = left - right;
                        break;
                    case TYPE_ADD_LESS_50:
                        left = MathUtils.getRandom(1, 48);
                        right = MathUtils.getRandom(1, 50 - left);
                        text = left + " + " + right;
                        result = left + right;
                        break;
                    case TYPE_SUB_LESS_50:
                        right = MathUtils.getRandom(1, 48);
                        left = MathUtils.getRandom(1, 50 - right) + right;
                        text = left + " - " + right;
                        result = left - right;
                        break;
                    case TYPE_ADD_LESS_100:
                        left = MathUtils.getRandom(1, 98);
                        right = MathUtils.getRandom(1, 100 - left);
                        text = left + " + " + right;
                        result = left + right;
                        break;
                    case TYPE_SUB_LESS_100:
                        right = MathUtils.getRandom(1, 98);
                        left = MathUtils.getRandom(1, 100 - right) + right;
                        text = left + " - " + right;
                        result = left - right;
                        break;
                    case TYPE_MUL_LESS_100:
                        left = MathUtils.getRandom(1, 9);
                        right = MathUtils.getRandom(1, 9);
                        // The displayed multiplication sign is turned back into * by isSame before
                        // evaluation.
                        text = left + " \u00D7 " + right;
                        result = left * right;
                        break;
                    case TYPE_DIV_LESS_100:
                        left = MathUtils.getRandom(1, 9);
                        // The dividend is built as a product, so division is always exact: divisor
                        // 6 and a draw of 7 give "42 ÷ 6" with answer 7.
                        right = MathUtils.getRandom(1, 9)*left;
                        text = right + " \u00f7 " + left;
                        result = right / left;
                        break;
                    case TYPE_ADD_SUB_LESS_20:
                        // A coin toss picks addition or subtraction, each drawn with the 20 bound
                        // rules above.
                        opera = new Random().nextBoolean()?1:2;
                        if(opera ==1){
                            left = MathUtils.getRandom(1, 18);
                            right = MathUtils.getRandom(1, 20 - left);
                            text = left + " + " + right;
                            result = left + right;
                        }else {
                            right = MathUtils.getRandom(1, 18);
                            left = MathUtils.getRandom(1, 20 - right) + right;
                            text = left + " - " + right;
                            result = left - right;
                        }
                        break;
                    case TYPE_ADD_SUB_LESS_100:
                        opera = new Random().nextBoolean()?1:2;
                        if(opera ==1){
                            left = MathUtils.getRandom(1, 98);
                            right = MathUtils.getRandom(1, 100 - left);
                            text = left + " + " + right;
                            result = left + right;
                        }else {
                            right = MathUtils.getRandom(1, 98);
                            left = MathUtils.getRandom(1, 100 - right) + right;
                            text = left + " - " + right;
                            result = left - right;
                        }
                        break;
                    case TYPE_MUL_DIV_LESS_100:
                        opera = new Random().nextBoolean()?1:2;
                        if(opera ==1){
                            left = MathUtils.getRandom(1, 9);
                            right = MathUtils.getRandom(1, 9);
                            text = left + " \u00D7 " + right;
                            result = left * right;
                        }else{
                            left = MathUtils.getRandom(1, 9);
                            right = MathUtils.getRandom(1, 9)*left;
                            text = right + " \u00f7 " + left;
                            result = right / left;
                        }
                        break;
                    case TYPE_ADD_SUB_MUL_DIV_LESS_100:
                        // nextInt(4) returns 0 to 3, so the inner default is never reached.
                        opera = new Random().nextInt(4);
                        switch (opera){
                            case 0:
                                left = MathUtils.getRandom(1, 98);
                                right = MathUtils.getRandom(1, 100 - left);
                                text = left + " + " + right;
                                result = left + right;
                                break;
                            case 1:
                                right = MathUtils.getRandom(1, 98);
                                left = MathUtils.getRandom(1, 100 - right) + right;
                                text = left + " - " + right;
                                result = left - right;
                                break;
                            case 2:
                                left = MathUtils.getRandom(1, 9);
                                right = MathUtils.getRandom(1, 9);
                                text = left + " \u00D7 " + right;
                                result = left * right;
                                break;
                            case 3:
                                left = MathUtils.getRandom(1, 9);
                                right = MathUtils.getRandom(1, 9)*left;
                                text = right + " \u00f7 " + left;
                                result = right / left;
                                break;
                            default:
                                text = "";
                                result = 0;
                        }
                        break;
                    // Any other contentIndex yields an empty expression with answer 0.
                    default:
                        text = "";
                        result = 0;
                        break;
                }
                data[i * 2] = text;
                data[i * 2 + 1] = String.valueOf(result);
            }
            return data;
        }



        /**
         * Vertical offset of the win image from the board centre, driven by winMoveAnimator.
         */
        private int winTop;
        private Bitmap bitmapWin;
        private ObjectAnimator winMoveAnimator;

        /**
         * Text size is a fifth of the view width. The measured bounds of "Good!" grow by a quarter
         * of their width and height on each side, so 200 by 80 becomes 300 by 120, leaving room
         * for the dp8 shadow. ARGB_8888 keeps the area around the text transparent over the board.
         */
        private void createWinBitmap() {
            TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.light_red), Paint.Align.CENTER, getWidth() / 5f);
            textPaint.setShadowLayer(dp8, dp8, dp8, ContextCompat.getColor(getContext(), R.color.black_transparent));
            Rect rectText = new Rect();
            textPaint.getTextBounds("Good!", 0, 5, rectText);
            rectText.inset(-rectText.width() / 4, -rectText.height() / 4);
            bitmapWin = Bitmap.createBitmap(rectText.width(), rectText.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapWin);
            // Centres the baseline in the bitmap height using the font's top and bottom metrics.
            float baseY = (bitmapWin.getHeight() - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2.0f;
            canvas.drawText("Good!", bitmapWin.getWidth() / 2.0f, baseY, textPaint);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Evaluates both face-up cards to numbers and compares them, so any two cards of equal
         * value match, not only the pair generated together: "3 + 4" matches "7" and also "9 - 2".
         * Expression cards go to ReversePolishMultiCalc2 after the display signs become / and *,
         * while plain answers are parsed directly. Returns false unless exactly two cards are
         * selected.
         */
        private boolean isSame() {
            if (selectCards.size() != 2) return false;
            Log.d(TAG, selectCards.get(0).text + "  " + selectCards.get(1).text);
            double[] result = new double[2];
            int index = 0;
            for (Card card : selectCards) {
                if (card.text.matches("(\\d+) *([+-÷×]) *(\\d+)")) {
                    result[index] = ReversePolishMultiCalc2.calc(card.text.replace("÷", "/").replace("×", "*"));
                } else {
                    result[index] = Double.parseDouble(card.text);
                }
                index++;
            }
            Log.d(TAG, Arrays.toString(result));

            // Exact equality holds up here because every generated value is a whole number and
            // every division is exact.
            if (result[0] == result[1]) {
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // While the view is disabled (the opening reveal, a win, a new deal) or a pair
                    // animation runs, the highlight stays where it is.
                    if (!isEnabled() || animatorSet != null && animatorSet.isRunning()) return true;

                    float x = event.getX() - getPaddingStart(), y = event.getY() - getPaddingTop();
                    // The cast truncates to a cell index: x 250 with 242-wide cells is column 1.
                    int indexX = (int) (x / cellXSize), indexY = (int) (y / cellYSize);

                    if (indexX < horizontalCount && indexY < verticalCount) {
                        // The card is only looked up again when the finger enters a different
                        // cell, so moves within one cell cause no redraw.
                        if (selectCard == null || indexX != selectCard.indexX || indexY != selectCard.indexY) {
                            selectCard = findTouchCard(x, y);
                            Log.d(TAG, MessageFormat.format("{0},{1}", indexX, indexY));
                            postInvalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // After a win, the release deals a new board through selectLevel instead of
                    // flipping.
                    if (isWin) {
                        selectLevel();
                        return true;
                    } else {
                        selectCard = null;
                        if (!isEnabled() || animatorSet != null && animatorSet.isRunning()) return true;
                        Card touchCard = findTouchCard(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                        if (touchCard == null) {
                            break;
                        }

                        // Moving the card to the end of cards makes onDraw paint it last, so its
                        // rotated face overlaps its neighbours instead of sliding under them.
                        cards.remove(touchCard);
                        cards.add(touchCard);
                        // Every accepted tap counts, including turning the open card back down.
                        flipCount++;
                        tvFlipCount.setText(MessageFormat.format(getString(R.string.flip_count), flipCount));
                        Log.d(TAG, "flip count " + flipCount);

                        // The first card of a pair flips on its own, outside animatorSet, so
                        // touches are still accepted during its flip.
                        if (selectCards.size() == 0) {
                            createAnimator(touchCard, true).start();
                            selectCards.add(touchCard);
                        } else {

                            // Tapping the card that is already open turns it face down and empties
                            // the selection.
                            if (selectCards.contains(touchCard)) {
                                createAnimator(touchCard, false).start();
                                selectCards.remove(touchCard);
                                break;
                            }


                            // The second card is added first because isSame needs exactly two
                            // entries.
                            selectCards.add(touchCard);
                            if (isSame()) {
                                // On a match only the second card flips. When it finishes, both
                                // cards are marked found, the selection is cleared, and win checks
                                // every card.
                                animatorSet = new AnimatorSet();
                                animatorSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        for (Card c : selectCards) {
                                            c.found = true;
                                        }
                                        selectCards.clear();
                                        if (win()) {
                                            setEnabled(false);
                                            showWinInfo();
                                        }
                                    }
                                });
                                animatorSet.play(createAnimator(touchCard, true));
                                animatorSet.start();
                            } else {
                                animatorSet = new AnimatorSet();
                                // On a mismatch, play(...).with(...).after(open) makes the second
                                // card open first and both cards then close together; the
                                // selection is cleared only when the whole set ends.
                                animatorSet.play(createAnimator(selectCards.get(0), false)).with(createAnimator(selectCards.get(1), false)).after(createAnimator(touchCard, true));
                                animatorSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        selectCards.clear();
                                    }
                                });
                                animatorSet.start();
                            }
                        }
                    }
                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Sets isWin so onDraw shows the image and the next release deals again, then starts the
         * bounce.
         */
        private void showWinInfo() {
            isWin = true;
            winMoveAnimator.start();
            Log.d(TAG, "flip count " + flipCount);
            postInvalidate();
        }

        @Override
        protected void onDetachedFromWindow() {
            if (winMoveAnimator != null) {
                winMoveAnimator.cancel();
            }
            super.onDetachedFromWindow();
        }

        /**
         * Returns the first unfound card whose whole cell contains the padding-relative point, or
         * null when there is none; found cards can therefore never be highlighted or flipped
         * again.
         */
        private Card findTouchCard(float x, float y) {
            for (Card card : cards) {
                if (card.touchCellRect.contains(x, y) && !card.found) {
                    return card;
                }
            }
            return null;
        }

        /**
         * Called by winMoveAnimator through the "winTop" property name, so the name must match
         * that string.
         */
        public void setWinTop(int winTop) {
            this.winTop = winTop;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.drawRect(boardRect, boardPaint);
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (Card card : cards) {
                    card.draw(canvas);
                }
                if (selectCard != null) {
                    canvas.drawRoundRect(selectCard.viewCellRect, corner, corner, selectCardPaint);
                }
                canvas.restore();
                if (isWin) {
                    canvas.drawBitmap(bitmapWin, (boardRect.width() - bitmapWin.getWidth()) / 2.0f, (boardRect.height() - bitmapWin.getHeight()) / 2.0f + winTop, null);
                }
            }
        }


        @Override
        public void onDrawForeground(Canvas canvas) {
            super.onDrawForeground(canvas);
        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
            Log.d(TAG, "onWindowFocusChanged() " + hasWindowFocus + " width : " + getWidth());
        }

        private int showCount;

        /**
         * Returns true only when no card is unfound; an empty list also yields true.
         */
        private boolean win() {
            for (Card card : cards) {
                if (!card.found) return false;
            }
            return true;
        }

        /**
         * One grid position: its two faces, its hit and draw rectangles, and the rotation angles
         * the flip animation drives.
         */
        class Card {
            private RoundedBitmapDrawable background;
            private RoundedBitmapDrawable foreground;
            private RoundedBitmapDrawable drawable;
            /**
             * Grid index y * horizontal + x, the same position used to pick the card's text.
             */
            private int id;
            private boolean found = false;
            private float rotateY = 0, rotateX = 0;
            /**
             * Each card owns a Camera, which applies the 3D tilt in draw.
             */
            private Camera camera;
            private RectF touchCellRect;
            private RectF viewCellRect;
            private int indexX, indexY;
            private String text;

            public Card() {
                camera = new Camera();
            }

            public void setRotateY(float rotateY) {
                this.rotateY = rotateY;
            }

            /**
             * Moves the origin to the card centre, applies the camera rotation there and moves
             * back, so the card tilts about its own centre rather than the canvas origin. rotateX
             * comes from createAnimator, and rotateY changes only through setRotateY.
             */
            public void draw(Canvas canvas) {
                canvas.save();
                canvas.translate(viewCellRect.centerX(), viewCellRect.centerY());
                camera.save();
                camera.rotate(rotateX, rotateY, 0);
                camera.applyToCanvas(canvas);
                camera.restore();
                canvas.translate(-viewCellRect.centerX(), -viewCellRect.centerY());
                drawable.draw(canvas);
                canvas.restore();
            }
        }


        /**
         * Flips every found card face down together and deals a new board through selectLevel when
         * the set ends; the view is disabled from the start.
         */
        private void closeCardsAnimator() {
            setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    selectLevel();
                }
            });
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                if (card.found) {
                    animatorSet.playTogether(createAnimator(card, false));
                }
            }
            animatorSet.start();
        }

        /**
         * Shows every card briefly: each card opens and then closes, and each card's start is
         * staggered by 50 ms per position, so card 19 begins 950 ms after card 0. The view is
         * enabled once the whole set ends.
         */
        private void startAnimator() {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setEnabled(true);
                }
            });
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                ValueAnimator openAnimator = createAnimator(card, true);
                ValueAnimator closeAnimator = createAnimator(card, false);
                openAnimator.setStartDelay(i * 50);
                closeAnimator.setStartDelay(i * 50);
                animatorSet.play(closeAnimator).after(openAnimator);
            }
            animatorSet.start();
        }

        /**
         * Builds a 600 ms flip for one card. Opening runs the angle from 0 to 180; past half the
         * interpolated fraction, 180 is subtracted, so a value of 120 draws at -60, the card
         * returns from edge-on to flat and the foreground is shown. Closing runs from 360 down to
         * 180, which looks like 0 to -90 at first; later a value of 250 draws at 70 with the back
         * shown.
         */
        private ValueAnimator createAnimator(Card card, boolean openFlag) {
            final ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setDuration(600);
            valueAnimator.addUpdateListener(animation -> {
                card.rotateX = (int) animation.getAnimatedValue();
                if (animation.getAnimatedFraction() > 0.5f) {
                    card.rotateX -= 180;
                    if (openFlag) {
                        // The face is swapped only once per flip; later frames find it already
                        // changed.
                        if (card.drawable == card.background) {
                            card.drawable = card.foreground;
                        }
                    } else {
                        if (card.drawable == card.foreground) {
                            card.drawable = card.background;
                        }
                    }
                }
                postInvalidate();
            });
            if (openFlag) {
                valueAnimator.setIntValues(0, 180);
            } else {
                valueAnimator.setIntValues(360, 180);
            }

            return valueAnimator;
        }
    }


    /**
     * Runs genPrintPage off the main thread, shows viewWait before it and hides it afterwards,
     * then opens PrintTemplateActivity with the image Uri in the "imageUri" extra. The task holds
     * the activity only through a WeakReference.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<FlipCards2Activity> activityWeakReference;

        PrintTask(FlipCards2Activity context) {
            this.activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the overlay is visible before
            // rendering starts.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task gets this callback instead of onPostExecute, so the overlay is
            // hidden here.
            FlipCards2Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {

            // Opens the print screen with the left-slide transition, the mirror of the right-slide
            // used when leaving this screen.
            FlipCards2Activity activity = activityWeakReference.get();

            activity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... objects) {
            FlipCards2Activity activity = activityWeakReference.get();
            // Renders and saves the PNG on the worker thread; the returned Uri goes to
            // onPostExecute.
            return activity.genPrintPage();
        }
    }
}
