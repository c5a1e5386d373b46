/*
 * Runs a two-player dot-grid game in which players take turns claiming empty dots, and the first
 * to hold all four corners of any square, upright or tilted, wins; a full board with no such
 * square is a draw. The activity wires the level, reset and human/AI buttons to GameView's
 * setLevel calls, which rebuild the board. It can also slide a tip panel away using two
 * ConstraintSet snapshots, or render a printable page of blank boards. GameView keeps cell owners
 * in points, lists every square once in squareList, and commits a move when the finger lifts. In
 * AI mode, Player2's move is posted to the main-thread handler after a delay, and the view stays
 * disabled until it lands.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityFindSquareBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindSquareActivity extends AdActivity {
    private static final String TAG = "FindSquareActivity";
    /**
     * Cell values in points and the turn value; the 3 - currentPlayer toggle and the literal 1 and
     * 2 checks in onDraw assume these stay 1 and 2.
     */
    public static int Player1 = 1;
    public static int Player2 = 2;
    ActivityFindSquareBinding binding;
    private GameView gameView;
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();

    /**
     * Pixel sizes read from dimension resources in onCreate; dp1 and dp4 set stroke widths in
     * GameView, and dp16 is the gap above the controls.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    /**
     * Index i here is passed to GameView.setLevel, which plays a board of i + 3 dots per side, so
     * the default index 3 opens the 6x6 board.
     */
    String[] levelNames = new String[]{"3x3", "4x4", "5x5", "6x6", "7x7", "8x8", "9x9", "10x10"};
    int currentLevelIndex = 3;
    int[] levels = new int[]{3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Used for both the toolbar and the printed sheet; it comes from the launching intent's "name"
     * extra, with a fixed fallback.
     */
    String title;

    /**
     * When true, Player2's turns are played by GameView.aiDo instead of touches; changing it
     * restarts the game.
     */
    private boolean ai = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFindSquareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Find Square";
        }
        setToolbarTitle(title);
        // The view is created in code and given an id so the ConstraintSet below can constrain it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Places the game view under the app bar at full width. Ratio "0.75" is width to height,
        // so a 900 px wide view is 1200 px tall, leaving a 300 px header strip above the square
        // grid (offsetTop in GameView).
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "0.75");
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        constraintSet.applyTo(binding.constraintLayout);

        // Picking a level stores its index and starts a new game at that size; the dialog closes
        // on the first tap.
        binding.btnLevel.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevelIndex, (dialog, which) -> {
                    currentLevelIndex = which;
                    gameView.setLevel(currentLevelIndex);
                    dialog.dismiss();
                })
                .create().show());

        // Restarts the same level from an empty board with Player1 to move.
        binding.btnReset.setOnClickListener(v -> gameView.setLevel(currentLevelIndex));

        // Option 0 is human and 1 is AI; choosing either starts a new game, so the AI never takes
        // over a game already under way.
        binding.btnPlayerType.setOnClickListener(view -> {
            String[] options = new String[]{getString(R.string.human), "AI"};
            int checkedItem = ai ? 1 : 0;
            new android.app.AlertDialog.Builder(this)
                    .setTitle(R.string.type_dialog_title)
                    .setSingleChoiceItems(options, checkedItem, (dialog, which) -> {
                        ai = which != 0;
                        dialog.dismiss();
                        gameView.setLevel(currentLevelIndex);
                    })
                    .create().show();
        });

        // Both snapshots are taken after the game view has been constrained, so applying either
        // keeps its placement. applyConstraintSet is edited in apply, while resetConstraintSet
        // stays as this starting layout.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);
        binding.ivClose.setOnClickListener(view -> switchTip());
        // Deferred with post so init reads the view's laid-out width and height rather than zero.
        // setLevel(int) must follow init in the same runnable, since it creates the header
        // rectangles and arrow drawables that onDraw needs.
        gameView.post(() -> {
            gameView.init();
            gameView.setLevel(currentLevelIndex);
        });

    }


    /**
     * True while the tip is slid away; switchTip flips it after swapping the layout and the close
     * icon.
     */
    private boolean hideTip = false;

    private void switchTip() {
        if (hideTip) {
            reset();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_close_24));
        } else {
            apply();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_downward_black_24dp));
        }
        this.hideTip = !hideTip;
    }

    /**
     * Pins the tip's bottom to the app bar's bottom and drops its top link, so the tip moves up
     * into the bar's area. beginDelayedTransition animates the change instead of letting it jump.
     */
    private void apply() {
        Log.d(TAG, "constrainHeight ==> 0");
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        applyConstraintSet.connect(binding.tvTip.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(), ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Restores the layout captured in onCreate, bringing the tip back below the app bar with an
     * animated transition.
     */
    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the print action stays visible; the intro item from the shared menu resource is
        // hidden.
        getMenuInflater().inflate(R.menu.menu_print_intro, menu);
        MenuItem introItem = menu.findItem(R.id.action_intro);
        introItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_print) {
            print();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void print() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        // The title band starts at x 200 and is 1400 wide, so its centerX of 700 puts the title at
        // x 900, the middle of the 1800 px page.
        RectF textRect = new RectF(0, 0, 1400, 150);
        float baselineY = PaintUtils.getBaselineY(0f, 50f, textPaint);
        canvas.save();
        canvas.translate(200, 150);
        canvas.drawText(title, textRect.centerX(), baselineY, textPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(200, 250);
        canvas.drawLine(0, 0, 1400, 0, paint);
        canvas.restore();
        // The same paint is reused, shrunk and left-aligned, for the tip body.
        textPaint.setTextSize(50 * 0.7f);
        textPaint.setTextAlign(Paint.Align.LEFT);

        canvas.save();
        canvas.translate(200, 300);
        // StaticLayout wraps the tip to the 1400 px band between the 200 px margins.
        StaticLayout staticLayout = new StaticLayout(getString(R.string.find_square_tip), textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1.f, 1.f, false);
        staticLayout.draw(canvas);
        canvas.restore();

        //draw game board
        canvas.save();
        canvas.translate(200, 450);
        // Each copy is the current board size showing only empty dots, scaled into 600 x 600.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), gameView.getPrintBitmap());
        bitmapDrawable.setBounds(0, 0, 600, 600);

        // Three rows by two columns. Steps of 50*16 = 800 in x and 50*15 = 750 in y from (200,
        // 450) place boards at x 200 and 1000 and at y 450, 1200 and 1950; the last ends at 2550,
        // above the footer line.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                canvas.save();
                canvas.translate(50 * j * 16, 50 * i * 15);
                bitmapDrawable.draw(canvas);
                canvas.restore();
            }

        }
        canvas.restore();

        //draw print logo
        Drawable printLogoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the 100 px square below the dashed footer line, at the left margin.
        printLogoDrawable.setBounds(150, 2650, 250, 2750);
        printLogoDrawable.draw(canvas);

        canvas.drawLine(0, 2650, 1800, 2650, dashPaint);
        textPaint.setTextScaleX(1.f);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at x 1600 so it ends at the right margin; its baseline sits 25 px below
        // the footer line.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1600, 2650 + 25f, textPaint);
        if (bitmap != null) {
            Uri uri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }
    }

    /**
     * Holds one game: the board grid in the lower square, a header strip of offsetTop pixels above
     * it with each player's ball and a turn arrow, and the touch and AI move handling. init must
     * run once after layout. Each setLevel call clears the board, cancels any pending AI move and
     * gives the turn to Player1.
     */
    class GameView extends View {
        /**
         * Every square whose four corners are grid dots, stored as cell indices row * level + col
         * in perimeter order. It is rebuilt by getLeanSQ3 on each setLevel and reordered in place
         * by the AI's shuffles.
         */
        private final List<int[]> squareList = new ArrayList<>();
        boolean initialized = false;
        int level = 3;
        int currentPlayer = Player1;
        /**
         * Owner of each dot, indexed [row][col]: 0 when empty, or 1 or 2 for the player who took
         * it.
         */
        int[][] points;
        Paint boardFillPaint;
        Paint player1StrokePaint;
        Paint player2StrokePaint;
        Paint touchDownStrokePaint;
        Paint touchDownFillPaint;
        Paint player1FillPaint;
        Paint player2FillPaint;
        Paint emptyPointFillPaint;
        RectF boardRect;
        /**
         * Screen rectangle of each dot's cell, indexed [row][col] and shifted down by offsetTop;
         * used for both hit-testing and drawing.
         */
        RectF[][] rectFS;
        RectF ballPlayer0Rect;
        RectF ballPlayer1Rect;
        RectF leftArrowRect;
        RectF rightArrowRect;
        Drawable leftArrowDrawable;
        Drawable rightArrowDrawable;
        /**
         * Set by isWin when a completed square is found, so onDraw outlines winSquarePoints in the
         * winner's color.
         */
        boolean showWinPoints = false;
        boolean showStalemate = false;
        Paint endRectFillPaint;
        TextPaint largeTextPaint;

        /**
         * Posts the AI's move on the main thread, so aiDo changes the board on the same thread as
         * touch handling. setLevel removes aiRunnable, so a pending move never lands on a new
         * board.
         */
        private final Handler aiHandler = new Handler(Looper.getMainLooper());
        private final Runnable aiRunnable = this::aiDo;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Width of one grid cell, boardRect.width() / level once setLevel() has run; a board 900
         * px across at level 6 gives 150.
         */
        float perSize;
        /**
         * Height of the header strip above the square grid: board height minus board width.
         */
        float offsetTop;
        /**
         * Column and row of the dot pressed on ACTION_DOWN and not yet committed, or -1 when none
         * is pending.
         */
        int currentPointX;
        int currentPointY;
        int[] winSquarePoints;

        /**
         * Covers the grid area below the header strip; the draw overlay is painted over it.
         */
        RectF endRect;

        public void init() {
            // Builds the board rectangle inside the padding, all paints, the header offset and the
            // overlay rectangle, then runs setLevel() at the current level field. The caller must
            // then call setLevel(int) before any draw, as the header rectangles and arrow
            // drawables are only made there.
            boardRect = new RectF(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingEnd(), getHeight() - getPaddingBottom());
            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            player1StrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), dp4);
            player2StrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_red), dp4);
            touchDownStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp1);
            touchDownFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
            player1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            player2FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            emptyPointFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));

            endRectFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));
            // The draw-message text is a tenth of the board height tall.
            largeTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.light_yellow), Paint.Align.CENTER, boardRect.height() * 0.1f);
            offsetTop = boardRect.height() - boardRect.width();
            endRect = new RectF(0, offsetTop, boardRect.right, boardRect.bottom);
            setLevel();
        }

        public void setLevel(int index) {
            // Takes a level index, so index 0 plays 3x3. The header places Player1's ball, the two
            // arrows and Player2's ball at 1/5, 2/5, 3/5 and 4/5 of the width, each a width/10
            // square centered in the header strip. At width 900 and offsetTop 300, the first ball
            // spans x 135..225 and y 105..195.
            level = index + 3;
            perSize = boardRect.width() / 10f;
            float offsetLeft = boardRect.width() / 5f;
            ballPlayer0Rect = new RectF(offsetLeft - perSize / 2, offsetTop / 2 - perSize / 2, offsetLeft + perSize / 2, offsetTop / 2 + perSize / 2);

            leftArrowRect = new RectF(offsetLeft * 2 - perSize / 2, offsetTop / 2 - perSize / 2, offsetLeft * 2 + perSize / 2, offsetTop / 2 + perSize / 2);
            rightArrowRect = new RectF(offsetLeft * 3 - perSize / 2, offsetTop / 2 - perSize / 2, offsetLeft * 3 + perSize / 2, offsetTop / 2 + perSize / 2);

            ballPlayer1Rect = new RectF(offsetLeft * 4 - perSize / 2, offsetTop / 2 - perSize / 2, offsetLeft * 4 + perSize / 2, offsetTop / 2 + perSize / 2);
            leftArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            rightArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_forward_black_24dp);

            // The darker tint marks the arrow beside the player to move; a new game starts with
            // Player1, whose ball sits left of the left arrow.
            leftArrowDrawable.setTint(Color.rgb(90, 90, 90));
            rightArrowDrawable.setTint(Color.rgb(255, 255, 255));
            leftArrowDrawable.setBounds((int) leftArrowRect.left, (int) leftArrowRect.top, (int) leftArrowRect.right, (int) leftArrowRect.bottom);
            rightArrowDrawable.setBounds((int) rightArrowRect.left, (int) rightArrowRect.top, (int) rightArrowRect.right, (int) rightArrowRect.bottom);

            // perSize is recomputed here from the level, so the balls drawn in onDraw use the grid
            // cell size rather than the width/10 used for these rectangles.
            setLevel();
        }

        public void setLevel() {
            // Rebuilds the board for the current level: cancels any queued AI move, lays out level
            // x level cells, regenerates the square list, and resets the turn, selection, end
            // flags and touch input.
            aiHandler.removeCallbacks(aiRunnable);
            perSize = boardRect.width() / level;
            points = new int[level][level];
            rectFS = new RectF[level][level];
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    // Cell (row i, col j) spans x j*perSize..(j+1)*perSize and y starting at
                    // offsetTop + i*perSize; at perSize 150 and offsetTop 300, cell (0,0) is
                    // 0..150 by 300..450.
                    rectFS[i][j] = new RectF(j * perSize, i * perSize + offsetTop, (j + 1) * perSize, (i + 1) * perSize + offsetTop);
                }
            }
            getLeanSQ3(points);
            currentPlayer = Player1;
            currentPointX = -1;
            currentPointY = -1;
            showWinPoints = false;
            showStalemate = false;
            setEnabled(true);
            initialized = true;
            invalidate();
        }


        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Always returns true so the view keeps receiving the gesture through ACTION_UP. While
            // disabled, touches are swallowed, which blocks input during the AI's turn and after
            // the game ends.
            if (!isEnabled()) {
                return true;
            }
            // A press only selects an empty dot; the move is committed on release, wherever the
            // finger lifts.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchPoint(event.getX(), event.getY());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (currentPointX != -1 && currentPointY != -1) {
                    points[currentPointY][currentPointX] = currentPlayer;
                    currentPointX = -1;
                    currentPointY = -1;
                    // Win is checked before full, so a last move that completes a square counts as
                    // a win, not a draw.
                    if (isWin(currentPlayer)) {
                        setEnabled(false);
                    } else if (isFull()) {
                        showStalemate = true;
                        setEnabled(false);
                    } else {
                        // Players are 1 and 2, so 3 - currentPlayer swaps them. On a win,
                        // currentPlayer is left as the winner, which onDraw uses to color the
                        // outline.
                        currentPlayer = 3 - currentPlayer;
                        if (currentPlayer == Player1) {
                            leftArrowDrawable.setTint(Color.rgb(90, 90, 90));
                            rightArrowDrawable.setTint(Color.rgb(255, 255, 255));
                        } else {
                            leftArrowDrawable.setTint(Color.rgb(255, 255, 255));
                            rightArrowDrawable.setTint(Color.rgb(90, 90, 90));
                            // Input stays off until aiDo runs 800 ms later and re-enables it if
                            // the game goes on.
                            if (ai) {
                                setEnabled(false);
                                aiHandler.postDelayed(aiRunnable, 800);
                            }
                        }
                    }
                }
                invalidate();
            }
            return true;
        }

        private void touchPoint(float x, float y) {
            // Takes the first cell whose rectangle holds the touch and whose dot is empty; a touch
            // on a taken dot or outside the grid leaves the selection unchanged.
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    if (rectFS[i][j].contains(x, y) && points[i][j] == 0) {
                        this.currentPointX = j;
                        this.currentPointY = i;
                        return;
                    }
                }
            }
        }

        public Bitmap getPrintBitmap() {
            // Renders a blank board for printing: a square bitmap as wide as the view, shifted up
            // by offsetTop so the grid starts at its top, with an empty dot at every cell and no
            // pieces.
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getWidth(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(this.getPaddingStart(), this.getPaddingTop() - offsetTop);
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    canvas.drawCircle(rectFS[i][j].centerX(), rectFS[i][j].centerY(), rectFS[i][j].width() / 5, emptyPointFillPaint);
                }
            }
            canvas.restore();
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Paints and rectangles are only made in init, so nothing is drawn before the first
            // setLevel.
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(this.getPaddingStart(), this.getPaddingTop());
            canvas.drawRect(boardRect, boardFillPaint);
            leftArrowDrawable.draw(canvas);
            rightArrowDrawable.draw(canvas);
            canvas.drawCircle(ballPlayer0Rect.centerX(), ballPlayer0Rect.centerY(), perSize * 0.2f, player1FillPaint);
            canvas.drawCircle(ballPlayer1Rect.centerX(), ballPlayer1Rect.centerY(), perSize * 0.2f, player2FillPaint);
            // Corners are stored in perimeter order, so joining 0-1, 1-2, 2-3 and 3-0 traces the
            // square's edges, tilted or not. Each index splits into row index / level and column
            // index % level; for example, 7 at level 3 is row 2, col 1.
            if (showWinPoints && winSquarePoints != null) {
                float startY = rectFS[winSquarePoints[0] / level][winSquarePoints[0] % level].centerY();
                float startX = rectFS[winSquarePoints[0] / level][winSquarePoints[0] % level].centerX();
                float point2Y = rectFS[winSquarePoints[1] / level][winSquarePoints[1] % level].centerY();
                float point2X = rectFS[winSquarePoints[1] / level][winSquarePoints[1] % level].centerX();
                float point3Y = rectFS[winSquarePoints[2] / level][winSquarePoints[2] % level].centerY();
                float point3X = rectFS[winSquarePoints[2] / level][winSquarePoints[2] % level].centerX();
                float endY = rectFS[winSquarePoints[3] / level][winSquarePoints[3] % level].centerY();
                float endX = rectFS[winSquarePoints[3] / level][winSquarePoints[3] % level].centerX();
                if (currentPlayer == Player1) {
                    canvas.drawLine(startX, startY, point2X, point2Y, player1StrokePaint);
                    canvas.drawLine(point3X, point3Y, point2X, point2Y, player1StrokePaint);
                    canvas.drawLine(point3X, point3Y, endX, endY, player1StrokePaint);
                    canvas.drawLine(endX, endY, startX, startY, player1StrokePaint);
                } else {
                    canvas.drawLine(startX, startY, point2X, point2Y, player2StrokePaint);
                    canvas.drawLine(point3X, point3Y, point2X, point2Y, player2StrokePaint);
                    canvas.drawLine(point3X, point3Y, endX, endY, player2StrokePaint);
                    canvas.drawLine(endX, endY, startX, startY, player2StrokePaint);
                }
                for (int point : winSquarePoints) {
                    int row = point / level;
                    int col = point % level;
                    if (currentPlayer == Player1) {
                        canvas.drawCircle(rectFS[row][col].centerX(), rectFS[row][col].centerY(), rectFS[row][col].width() / 3, player1StrokePaint);
                    } else {
                        canvas.drawCircle(rectFS[row][col].centerX(), rectFS[row][col].centerY(), rectFS[row][col].width() / 3, player2StrokePaint);
                    }
                }
            }

            // The pending selection is drawn as a dark dot with a ring. Otherwise, an empty dot is
            // small and gray, and a taken dot is larger and in its owner's color.
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    if (currentPointX == j && currentPointY == i) {
                        canvas.drawCircle(rectFS[i][j].centerX(), rectFS[i][j].centerY(), rectFS[i][j].width() / 4, touchDownFillPaint);
                        canvas.drawCircle(rectFS[i][j].centerX(), rectFS[i][j].centerY(), rectFS[i][j].width() / 3, touchDownStrokePaint);
                    } else {
                        if (points[i][j] == 0) {
                            canvas.drawCircle(rectFS[i][j].centerX(), rectFS[i][j].centerY(), rectFS[i][j].width() / 5, emptyPointFillPaint);
                        } else if (points[i][j] == 1) {
                            canvas.drawCircle(rectFS[i][j].centerX(), rectFS[i][j].centerY(), rectFS[i][j].width() / 4, player1FillPaint);
                        } else if (points[i][j] == 2) {
                            canvas.drawCircle(rectFS[i][j].centerX(), rectFS[i][j].centerY(), rectFS[i][j].width() / 4, player2FillPaint);
                        }
                    }
                }
            }
            // Drawn last so the overlay and the draw text sit over the board.
            if (showStalemate) {
                canvas.drawRect(endRect, endRectFillPaint);
                float baseLineY = PaintUtils.getBaselineY(endRect, largeTextPaint);
                canvas.drawText(getString(R.string.result_draw), endRect.centerX(), baseLineY, largeTextPaint);
            }
            canvas.restore();
        }

        public boolean isWin(int currentPlayer) {
            // Scans squareList in its current, possibly shuffled, order and records the first
            // square whose four corners all belong to the player.
            for (int[] points : squareList) {
                boolean allMatched = allPointsInSquare(points, currentPlayer);
                if (allMatched) {
                    this.winSquarePoints = points;
                    this.showWinPoints = true;
                    return true;
                }
            }
            return false;
        }

        private boolean allPointsInSquare(int[] points, int currentPlayer) {
            // Stops at the first corner the player does not own.
            for (int point : points) {
                int col = point % level;
                int row = point / level;
                if (this.points[row][col] != currentPlayer) {
                    return false;
                }
            }
            return true;
        }


        /**
         * 用加新的格子的思路来迭代
         * 用0,1,2…表示方格中的格点位置
         *
         * @param array 点矩阵
         */
        public void getLeanSQ3(int[][] array) {
            // Cleared first so that squares from a previous board size are not kept.
            squareList.clear();
            // Each dot (xIndex, yIndex) is taken as corner 0, and each dot (j, i) with i >= yIndex
            // and j > xIndex as corner 1. The edge (dx, dy) = (j - xIndex, i - yIndex) then has dx
            // > 0 and dy >= 0, and exactly one edge of every square points that way, so each
            // square is listed once.
            for (int yIndex = 0; yIndex < array.length; yIndex++) {
                for (int xIndex = 0; xIndex < array[yIndex].length; xIndex++) {
                    int maxLineX = array[yIndex].length - 1;
                    int maxLineY = array.length - 1;
                    for (int i = yIndex; i <= maxLineY; i++) {
                        for (int j = xIndex + 1; j <= maxLineX; j++) {
                            // Corner 2 is corner 1 plus the edge turned a quarter turn, (-dy, dx),
                            // and corner 3 is corner 2 minus the edge. Corners (1,0) and (2,1)
                            // give (1,2) and (0,1), a tilted square; corners (0,0) and (1,0) give
                            // (1,1) and (0,1).
                            int pointInSq1X = j - (i - yIndex);
                            int pointInSq1Y = i + (j - xIndex);
                            int pointInSq2X = pointInSq1X - (pointInSq1Y - i);
                            int pointInSq2Y = pointInSq1Y + (pointInSq1X - j);
                            // Only corners 2 and 3 need the bounds check, as the loops keep
                            // corners 0 and 1 on the grid; one size bounds both axes because the
                            // grid is square.
                            if (inArea(array.length, pointInSq1X, pointInSq1Y)
                                    && inArea(array.length, pointInSq2X, pointInSq2Y)) {
                                // Stored as row * size + col in perimeter order; the (0,0), (1,0),
                                // (1,1), (0,1) square on a 3x3 grid becomes {0, 1, 4, 3}.
                                int[] points = new int[]{
                                        yIndex * array.length + xIndex,
                                        i * array.length + j,
                                        pointInSq1Y * array.length + pointInSq1X,
                                        pointInSq2Y * array.length + pointInSq2X
                                };
                                squareList.add(points);
                            }
                        }
                    }
                }
            }
        }

        private boolean isFull() {
            // True only when no dot is 0; it runs after isWin to detect a draw.
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    if (points[i][j] == 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        private int[] aiFindNext() {
            //寻找对手的最大机会
            int[] player1Max = aiFindPlayer1Max();
            int[] player2Max = aiFindPlayer2Max();
            if (player2Max[1] >= player1Max[1]) {
                //比较最大机会
                return new int[]{player2Max[0] / level, player2Max[0] % level};
            }
            return new int[]{player1Max[0] / level, player1Max[0] % level};
        }

        private int[] findRandomEmpty() {
            // Returns the first empty cell in row-major order as [row, col], or null on a full
            // board.
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    if (points[i][j] == 0) {
                        return new int[]{i, j};
                    }
                }
            }
            return null;
        }

        //在任意空的上面画格子都要小些
        private int[] aiFindPlayer1Max() {
            // Shuffling first makes ties between equally good squares fall at random; it reorders
            // the shared squareList, which isWin also scans.
            Collections.shuffle(squareList);
            int[] maxSquarePoints = null;
            int maxCount = 0;
            int maxArea = 10000000;
            // A square holding any Player2 piece scores 0, the same as an untouched one. A higher
            // count wins, and equal counts go to the smaller calcArea, so the first 0-count square
            // always replaces the huge starting maxArea.
            for (int[] points : squareList) {
                int count = 0;
                for (int point : points) {
                    int col = point % level;
                    int row = point / level;
                    if (this.points[row][col] == Player1) {
                        count++;
                    } else if (this.points[row][col] == Player2) {
                        count = 0;
                        break;
                    }
                }
                if (count > maxCount) {
                    maxCount = count;
                    maxSquarePoints = points;
                    maxArea = calcArea(points);
                } else if (count == maxCount) {
                    int area = calcArea(points);
                    if (maxArea > area) {
                        maxCount = count;
                        maxSquarePoints = points;
                        maxArea = area;
                    }
                }
            }
            // With no square chosen, falls back to index level*level/2, which is the center dot on
            // odd sizes (12, row 2 col 2, at 5x5). Results are {cell index, count}.
            if (maxSquarePoints == null) {
                return new int[]{level * level / 2, maxCount};//内部猜子
            }
            // Otherwise, the first empty corner of the chosen square is played; if all its corners
            // are taken, the first empty cell on the board is used.
            for (int point : maxSquarePoints) {
                if (points[point / level][point % level] == 0) {
                    return new int[]{point, maxCount};//有子猜子
                }
            }
            int[] emptyPoint = findRandomEmpty();
            return emptyPoint == null ? null : new int[]{emptyPoint[0] * level + emptyPoint[1], maxCount};
        }

        /**
         * Squares the edge between corners 0 and 1, which are adjacent corners. For an
         * upright square of side 2 this gives 4. Smaller values are preferred when counts tie.
         */
        private int calcArea(int[] points) {
            // For the tilted corners (1,0) and (2,1), this gives 1 + 1 = 2, which is that square's
            // area.
            int p0x = points[0] % level;
            int p1x = points[1] % level;
            int p0y = points[0] / level;
            int p1y = points[1] / level;
            return (p1x - p0x) * (p1x - p0x) + (p1y - p0y) * (p1y - p0y);
        }

        //在棋子密集的地方画小方格
        private int[] aiFindPlayer2Max() {
            // Mirrors aiFindPlayer1Max with the roles swapped: it counts Player2's corners and
            // voids squares holding a Player1 piece.
            Collections.shuffle(squareList);
            int[] maxSquarePoints = null;
            int maxCount = 0;
            int maxArea = 1000000;
            for (int[] points : squareList) {
                int count = 0;
                for (int point : points) {
                    int col = point % level;
                    int row = point / level;
                    if (this.points[row][col] == Player2) {
                        count++;
                    } else if (this.points[row][col] == Player1) {
                        count = 0;
                        break;
                    }
                }
                if (count > maxCount) {
                    maxCount = count;
                    maxSquarePoints = points;
                    maxArea = calcArea(points);
                } else if (count == maxCount) {
                    int area = calcArea(points);
                    if (maxArea > area) {
                        maxCount = count;
                        maxSquarePoints = points;
                        maxArea = area;
                    }
                }
            }
            if (maxSquarePoints == null) {
                return new int[]{level * level / 2, maxCount};//内部猜子
            }
            for (int point : maxSquarePoints) {
                if (points[point / level][point % level] == 0) {
                    return new int[]{point, maxCount};//有子猜子
                }
            }
            int[] emptyPoint = findRandomEmpty();
            return emptyPoint == null ? null : new int[]{emptyPoint[0] * level + emptyPoint[1], maxCount};
        }

        private void aiDo() {
            // Plays one AI turn on the main thread: places the chosen dot for currentPlayer,
            // checks for a win and then a draw, and otherwise passes the turn back and swaps the
            // arrow tints.
            setEnabled(false);
            int[] xy = aiFindNext();
            // xy is [row, col], matching the index order of points.
            this.points[xy[0]][xy[1]] = currentPlayer;
            currentPointX = -1;
            currentPointY = -1;
            if (isWin(currentPlayer)) {
                setEnabled(false);
            } else if (isFull()) {
                showStalemate = true;
                setEnabled(false);
            } else {
                currentPlayer = 3 - currentPlayer;
                if (currentPlayer == Player1) {
                    leftArrowDrawable.setTint(Color.rgb(90, 90, 90));
                    rightArrowDrawable.setTint(Color.rgb(255, 255, 255));
                } else {
                    leftArrowDrawable.setTint(Color.rgb(255, 255, 255));
                    rightArrowDrawable.setTint(Color.rgb(90, 90, 90));
                }
            }
            // 对局结束时保持禁用, 只重绘
            if (showWinPoints || showStalemate) {
                invalidate();
            } else {
                setEnabled(true);
            }
        }

        /**
         * 判断(x,y)是否在范围(0, areaSize-1)内
         *
         * @param areaSize 范围
         * @param x        x坐标
         * @param y        y坐标
         * @return 是否在范围内
         */
        private boolean inArea(int areaSize, int x, int y) {
            return x >= 0 && y >= 0 && x < areaSize && y < areaSize;
        }
    }
}
