/*
 * Runs a timed find-the-digit round. newGame picks a target digit, shows it enlarged and tinted at
 * the end of the tip text, and fills the inner GameView's 12 by 12 grid of jittered Cells with
 * other digits plus one copy of the target. It then starts a 15-second countdown. A tap on the
 * target cell sets found and calls the listener, which cancels the timer and posts the next
 * newGame one second later. If the countdown ends first, onFinish sets timeout so the view draws
 * TIME OUT and ignores touches.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class FindNumberActivity extends AdActivity {

    private final static String TAG = FindNumberActivity.class.getSimpleName();

    TextView tvTip;
    TextView tvTime;
    String title;

    GameView gameView;
    CountDownTimer countDownTimer;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_number);

        title = getIntent().getStringExtra("name");
        if (null != title) {
            setToolbarTitle(title);
        } else {
            setToolbarTitle("Find Number");
        }

        // The extra 150 ms makes the first tick, fired right at start with roughly 15150 ms left,
        // show 15 rather than 14 after the integer division in onTick.
        countDownTimer = new CountDownTimer(15*1000 + 150, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining, truncated, so the display counts 15, 14, … down toward
                // 0.
                long value = millisUntilFinished / 1000;
                Log.d(TAG, value + "");
                tvTime.setText(String.format(Locale.getDefault(), "%d", value));
            }

            @Override
            public void onFinish() {
                tvTime.setText("0");
                // Setting timeout makes onTouchEvent ignore taps and onDraw overlay TIME OUT;
                // invalidate is needed because nothing else redraws the view at this point.
                gameView.timeout = true;
                gameView.invalidate();
            }
        };

        tvTip = findViewById(R.id.tv_tip);
        tvTime = findViewById(R.id.tv_time);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        // The id must be set before the ConstraintSet calls below, which address the view only by
        // id.
        gameView.setId(R.id.prime_square_view);
        constraintLayout.addView(gameView, 1);

        int hPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int vPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(hPadding, hPadding, hPadding, hPadding);
        // Runs only after the target is tapped; cancelling stops onFinish from marking a solved
        // board as timed out, and the one-second delay leaves GOOD on screen before the board is
        // rebuilt.
        gameView.setListener(() -> {
            countDownTimer.cancel();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newGame();
                }
            }, 1000);
        });

        // Pins the view below the tip and between the parent's edges; with both sizes
        // MATCH_CONSTRAINT and ratio "1", the height follows the constrained width, so the grid
        // area is square.
        ConstraintSet set = new ConstraintSet();
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip,
                ConstraintSet.BOTTOM, hPadding);
        set.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID
                , ConstraintSet.LEFT, hPadding);
        set.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID
                , ConstraintSet.RIGHT , hPadding);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(constraintLayout);

        // Posted so the first round runs after the view is attached and laid out; init reads
        // getWidth, which would still be 0 during onCreate and give zero-sized cells.
        gameView.post(() -> {
            newGame();
        });

        // Restart can run while a timer or a delayed round from the listener is pending; the
        // delayed round is dropped, and start() on the same timer restarts its countdown.
        findViewById(R.id.btn_restart).setOnClickListener(view -> {
            handler.removeCallbacksAndMessages(null);
            newGame();
        });
    }

    private void newGame() {
        // Target is 0 to 9 inclusive, always a single character.
        int answer = new Random().nextInt(10);
        SpannableString string = new SpannableString(MessageFormat.format(getString(R.string.find_number_tip),
                String.valueOf(answer)));
        // The spans cover only the last character, so this relies on the formatted find_number_tip
        // text ending with the inserted digit.
        int start = string.length() - 1;
        int end = string.length();
        string.setSpan(new ScaleXSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.dark_red)), start , end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(string);
        // Twelve cells per side; init sizes each cell by dividing the content width by 12.
        gameView.init(12, 12, answer);
        countDownTimer.start();
    }

    /**
     * Callback from GameView to the activity, fired once per round when the target cell is tapped.
     */
    interface IListener {
        void nextGame();
    }

    /**
     * Draws the grid and maps taps to cells. init fills all fields, onDraw reads them, and
     * onTouchEvent updates currentCell and found, so init must run before the board is used.
     */
    class GameView extends View {
        /**
         * The nine digits other than the answer, rebuilt by every init and used to pick filler
         * digits.
         */
        private List<Integer> numList = new ArrayList<>();
        int xCount = 12;
        int yCount = 12;
        int answer;
        Cell[][] cells;
        int[] colors;
        /**
         * Stays false until the first init, so onDraw skips drawing while cells is still null.
         */
        boolean initComplete = false;
        /**
         * Cell hit by the latest ACTION_DOWN; onDraw outlines it once found is true.
         */
        Cell currentCell;
        /**
         * Either flag ends the round: touches are swallowed and onDraw overlays GOOD or TIME OUT,
         * and init clears both for the next round.
         */
        boolean found = false;
        boolean timeout = false;

        float perCellSize;
        Paint findNumPaint;
        TextPaint successPaint;
        TextPaint failurePaint;

        IListener listener;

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
         * Rebuilds the whole board for a new round. Cell rectangles are in content coordinates
         * with padding excluded, matching the canvas translate in onDraw and the padding
         * subtraction in onTouchEvent.
         */
        public void init(int xCount, int yCount, int answer) {
            //注意顺序
            colors = new int[]{ContextCompat.getColor(FindNumberActivity.this, R.color.red),
                    ContextCompat.getColor(FindNumberActivity.this, R.color.blue),
                    ContextCompat.getColor(FindNumberActivity.this, R.color.dark_orange),
                    ContextCompat.getColor(FindNumberActivity.this, R.color.green),
                    ContextCompat.getColor(FindNumberActivity.this, R.color.dark_yellow),
                    ContextCompat.getColor(FindNumberActivity.this, R.color.purple),
                    ContextCompat.getColor(FindNumberActivity.this, R.color.dark_gray),
                    ContextCompat.getColor(FindNumberActivity.this, R.color.gray),
                    ContextCompat.getColor(FindNumberActivity.this, R.color.light_red),
                    ContextCompat.getColor(FindNumberActivity.this, R.color.black)};
            // digits 0-9 without the answer, used to fill the other cells
            numList.clear();
            for (int i = 0; i < 10; i++) {
                numList.add(i);
            }
            this.answer = answer;
            // remove(int) removes by index, not by value; this works because the list holds 0..9
            // in order, so index answer holds answer. For example, answer 3 leaves [0,1,2,4,…,9].
            numList.remove(answer);
            this.xCount = xCount;
            this.yCount = yCount;
            cells = new Cell[yCount][xCount];
            // Content width over 12; e.g. a 1080 px view with 48 px padding on each side gives
            // (1080 − 96) / 12 = 82 px per cell.
            perCellSize = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f / 12;
            findNumPaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(FindNumberActivity.this, R.color.orange),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            successPaint = PaintUtils.createTextPaint(ContextCompat.getColor(FindNumberActivity.this, R.color.orange),
                    Paint.Align.CENTER,
                    getResources().getDimensionPixelOffset(R.dimen.sp80));
            successPaint.setShadowLayer(16f, 16f, 16f,
                    ContextCompat.getColor(FindNumberActivity.this, R.color.dark_gray));

            failurePaint = PaintUtils.createTextPaint(ContextCompat.getColor(FindNumberActivity.this, R.color.red),
                    Paint.Align.CENTER,
                    getResources().getDimensionPixelOffset(R.dimen.sp80));
            failurePaint.setShadowLayer(16f, 16f, 16f,
                    ContextCompat.getColor(FindNumberActivity.this, R.color.dark_gray));

            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    cells[i][j] = new Cell();
                    // nextInt(9) indexes only the nine remaining digits, so no filler cell can
                    // equal the answer.
                    cells[i][j].num = numList.get(new Random().nextInt(9));
                    cells[i][j].rect = new Rect((int)(j * perCellSize), (int)(i * perCellSize),
                            (int)((j + 1) * perCellSize),
                            (int)((i+1) * perCellSize));
                    // jitter each cell by up to a quarter of its size
                    int dx = MathUtils.getRandom(-(int)(perCellSize / 4), (int)(perCellSize / 4));
                    int dy = MathUtils.getRandom(-(int)(perCellSize / 4), (int)(perCellSize / 4));
                    cells[i][j].rect.offset(dx, dy);
                    // Every digit uses colors[6] but gets its own paint whose size is perCellSize
                    // times a getRandom(6, 12) factor in tenths, e.g. 8 gives 0.8 × 82 ≈ 66 px.
                    TextPaint paint = PaintUtils.createTextPaint(colors[6], Paint.Align.CENTER,
                            perCellSize * (MathUtils.getRandom(6, 12) * 0.1f));
                    paint.setTextScaleX(1.5f);
                    cells[i][j].setNumPaint(paint);
                }
            }
            // place the answer in one random cell
            cells[new Random().nextInt(yCount)][new Random().nextInt(xCount)].num = answer;
            timeout = false;
            found = false;
            initComplete = true;
            invalidate();
        }

        /**
         * Draws each cell's digit centred in its rect, then overlays the found outline with GOOD,
         * or TIME OUT.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initComplete) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.save();
            // Shifts the origin to the content area so the padding-free cell rects land inside the
            // padding.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    Paint.FontMetrics fontMetrics = cells[i][j].getNumPaint().getFontMetrics();
                    // FontMetrics top is negative and bottom positive; subtracting their sum from
                    // top + bottom before halving centres the glyph box vertically. E.g. top −60
                    // and bottom 16 give −44, so the baseline sits 22 px below the rect's centre.
                    float fontTotalHeight = fontMetrics.bottom +  fontMetrics.top ;
                    float y = (cells[i][j].rect.top +  cells[i][j].rect.bottom - fontTotalHeight) / 2;
                    canvas.drawText(String.valueOf(cells[i][j].getNum()), cells[i][j].getRect().centerX(),
                            y, cells[i][j].getNumPaint());
                }
            }

            // Drawn after the digits so the outline and text sit on top of them.
            if (null != currentCell && found) {
                canvas.drawRect(currentCell.rect, findNumPaint);
                Paint.FontMetrics fontMetrics =  successPaint.getFontMetrics();
                float fontTotalHeight = fontMetrics.bottom +  fontMetrics.top ;
                float y = (getHeight() - getPaddingTop() - fontTotalHeight) / 2;
                canvas.drawText("GOOD", (getWidth() - getPaddingLeft()) / 2, y, successPaint);
            }

            if (timeout) {
                Paint.FontMetrics fontMetrics =  failurePaint.getFontMetrics();
                float fontTotalHeight = fontMetrics.bottom +  fontMetrics.top ;
                float y = (getHeight() - getPaddingTop() - fontTotalHeight) / 2;
                canvas.drawText("TIME OUT", (getWidth() - getPaddingLeft()) / 2, y, failurePaint);
            }

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Swallows every event once the round ends, so late taps can neither move currentCell
            // nor fire the listener again.
            if (found || timeout) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    int x = (int)event.getX();
                    int y = (int)event.getY();

                    // Rejects taps in the padding band; the right and bottom limits use left and
                    // top padding, which match because the activity pads all four sides with the
                    // same value.
                    if (x < getPaddingLeft()
                            || x > getWidth() - getPaddingLeft()
                            || y < getPaddingTop()
                            || y > getHeight() - getPaddingTop()) {
                        return true;
                    }
                    // Converts to content coordinates so the point compares directly with the cell
                    // rects.
                    currentCell = touchCell(x - getPaddingLeft(), y - getPaddingTop());
                    if (null == currentCell) {
                        return true;
                    }

                    // A wrong tap only moves currentCell and redraws; with found still false, no
                    // outline is drawn.
                    if (currentCell.getNum() == answer) {
                        found = true;
                        // listener must already be set; it schedules the next round.
                        listener.nextGame();
                    }
                    invalidate();
                }
                break;
            }
            return true;
        }

        void setListener(IListener listener) {
            this.listener = listener;
        }

        /**
         * Scans row by row and returns the first rect containing the point, so overlapping
         * jittered cells resolve to the earlier one; returns null when the point falls in a gap.
         */
        private Cell touchCell(int x, int y) {
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    if (cells[i][j].touch(x, y)) {
                        return cells[i][j];
                    }
                }
            }
            return null;
        }
    }

    /**
     * One grid entry: its digit, its jittered rect in content coordinates, and its own text paint.
     */
    class Cell {
        private int num;
        private Rect rect;

        private TextPaint numPaint;

        public Cell() {
        }

        public Cell(int num, Rect rect, TextPaint numPaint) {
            this.num = num;
            this.rect = rect;
            this.numPaint = numPaint;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public TextPaint getNumPaint() {
            return numPaint;
        }

        public void setNumPaint(TextPaint numPaint) {
            this.numPaint = numPaint;
        }

        /**
         * Rect.contains counts the left and top edges as inside and the right and bottom edges as
         * outside.
         */
        public boolean touch(int x, int y) {
            return rect.contains(x, y);
        }
    }

    /**
     * Drops any posted newGame and stops the countdown so neither runs against the destroyed
     * activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Closes the screen and replaces the default exit transition with the slide-right animation
     * pair.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * For example, 16 dp at density 2.75 gives 44 px.
     */
    public int dpToPx(int dp) {
        // This scales by the logical density, as the system dp conversion does.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
