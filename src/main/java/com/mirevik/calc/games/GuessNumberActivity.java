/*
 * Runs a number-guessing game. A random answer is picked for the chosen level, the player enters
 * guesses on an on-screen digit pad, and each guess is placed in a two-column table: left when
 * below the answer, right when above, with a bottom row for the answer. The activity connects the
 * digit pad, clear, submit and level buttons to an inner TableView. TableView holds the answer,
 * the guess list and the play state, and reports the end of a game through IListener. It renders
 * into an offscreen bitmap sized only after layout, so setLevel, init and newGame must run in that
 * order once it is laid out.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 猜数字游戏
 */
public class GuessNumberActivity extends AdActivity {
    /**
     * The two rows of the digit pad start GONE, are shown by tapping the input field, and are
     * later hidden with INVISIBLE by submit or by a touch that reaches the activity.
     */
    private LinearLayout layoutNums0, layoutNums1;
    /**
     * Indexed by digit, so btnNums[i] appends i through its NumClick.
     */
    private Button[] btnNums = new Button[10];
    private Button btnSubmit, btnClear, btnLevel;
    private TextView etNum;
    private TableView tableView;
    private String title, scoreName;

    /**
     * Only touches that no child view consumed arrive here. They hide the digit pad when it is
     * visible, using INVISIBLE rather than GONE so the layout keeps the pad's space, and still
     * defer to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layoutNums0.getVisibility() == View.VISIBLE) {
            layoutNums0.setVisibility(View.INVISIBLE);
            layoutNums1.setVisibility(View.INVISIBLE);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_number);
        // The toolbar title comes from the "name" extra, with a fixed title when the extra is
        // absent.
        title = getIntent().getStringExtra("name");
        if (title != null) {
            setToolbarTitle(title);
        } else {
            setToolbarTitle("PRIME SQUARE");
        }
        scoreName = getIntent().getStringExtra("scoreName");
        final ConstraintLayout layout = findViewById(R.id.constraintLayout);
        this.etNum = findViewById(R.id.et_num);
        this.btnSubmit = findViewById(R.id.btn_submit);
        this.btnLevel = findViewById(R.id.btn_level);
        this.btnClear = findViewById(R.id.btn_clear);
        layoutNums0 = findViewById(R.id.layout_nums0);
        layoutNums1 = findViewById(R.id.layout_nums1);
        layoutNums0.setVisibility(View.GONE);
        layoutNums1.setVisibility(View.GONE);
        btnNums[0] = findViewById(R.id.btn0);
        btnNums[1] = findViewById(R.id.btn1);
        btnNums[2] = findViewById(R.id.btn2);
        btnNums[3] = findViewById(R.id.btn3);
        btnNums[4] = findViewById(R.id.btn4);
        btnNums[5] = findViewById(R.id.btn5);
        btnNums[6] = findViewById(R.id.btn6);
        btnNums[7] = findViewById(R.id.btn7);
        btnNums[8] = findViewById(R.id.btn8);
        btnNums[9] = findViewById(R.id.btn9);
        // Each listener captures its own index, so button i types digit i.
        for (int i = 0; i < btnNums.length; i++) {
            btnNums[i].setOnClickListener(new NumClick(i));
        }
        // The table is created in code and given a resource id so ConstraintSet can refer to it;
        // it is inserted at child index 1.
        tableView = new TableView(this);
        tableView.setId(R.id.guess_number_table);
        layout.addView(tableView, 1);

        int paddCenter = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int paddTop = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        tableView.setPadding(paddCenter, paddCenter, paddCenter, paddCenter);
        // Places the table below the input field and above the ad view, inset horizontally. With
        // MATCH_CONSTRAINT in both dimensions, its size comes only from these constraints and is
        // known only after layout.
        ConstraintSet set = new ConstraintSet();
        set.connect(tableView.getId(), ConstraintSet.TOP, etNum.getId(), ConstraintSet.BOTTOM, paddTop);
        set.connect(tableView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, paddCenter);
        set.connect(tableView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, paddCenter);
        set.connect(tableView.getId(), ConstraintSet.BOTTOM, R.id.adView, ConstraintSet.TOP);

        set.constrainHeight(tableView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        set.constrainWidth(tableView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        set.applyTo(layout);

        // Both outcomes turn submit into a new-game button and disable the input field until the
        // next game starts.
        tableView.setListener(new IListener() {
            @Override
            public void success() {
                btnSubmit.setText(R.string.activity_num_guess_new);
                etNum.setEnabled(false);
            }

            @Override
            public void failure() {
                btnSubmit.setText(R.string.activity_num_guess_new);
                etNum.setEnabled(false);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNum.setText("");
            }
        });
        etNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutNums1.setVisibility(View.VISIBLE);
                layoutNums0.setVisibility(View.VISIBLE);
            }
        });
        btnLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelDialog(true);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是重新开始还是进行填写
                if (tableView.state == TableView.GUESS_STATE_FAILURE
                        || tableView.state == TableView.GUESS_STATE_SUCCESS) {
                    btnSubmit.setText(R.string.submit);
                    tableView.newGame();
                    etNum.setEnabled(true);

                } else {
                    // An empty field is ignored. Any non-empty text is cleared afterwards whether
                    // or not it parsed, so a rejected entry does not linger.
                    if (!TextUtils.isEmpty(etNum.getText().toString())) {
                        try {
                            int num = Integer.parseInt(etNum.getText().toString());
                            // Ends the game when the guess equals the answer or the guess list
                            // grows past the row count.
                            tableView.addNum(num);
                        } catch (NumberFormatException e) {
                            // A number too large for an int is discarded.
                        }
                        etNum.setText("");
                    }
                }
                // The digit pad is hidden after every press, both for a guess and for a restart.
                layoutNums1.setVisibility(View.INVISIBLE);
                layoutNums0.setVisibility(View.INVISIBLE);
            }
        });
        // Posted so it runs after layout: init sizes the bitmap from getWidth and getHeight, which
        // are zero before then. setLevel comes first so cellHeight is set when init sizes the
        // paints, and newGame needs the canvas that init creates.
        tableView.post(new Runnable() {
            @Override
            public void run() {
                tableView.setLevel(TableView.LEVEL_LESS_10);
                tableView.init();
                tableView.newGame();
            }
        });
        // This first dialog cannot be cancelled, so a level must be picked before play; the level
        // button opens a cancellable one.
        showLevelDialog(false);
    }

    /**
     * The checked item and the chosen index are used directly as TableView level constants, so the
     * guess_number_level array must list its entries in the order LEVEL_LESS_10, LEVEL_LESS_100,
     * LEVEL_LESS_2000. Picking a level always starts a new game and restores the submit label,
     * even in the middle of a game.
     */
    private void showLevelDialog(boolean cancel) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.guess_number_level_dialog_title))
                .setSingleChoiceItems(R.array.guess_number_level, tableView.level, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tableView.setLevel(which);
                        dialog.dismiss();
                        tableView.newGame();
                        etNum.setEnabled(true);
                        btnSubmit.setText(R.string.submit);
                    }
                })
                .setCancelable(cancel)
                .create()
                .show();
    }

    /**
     * Appends one fixed digit per click with no length cap; entries too long for an int are
     * discarded when submit fails to parse them.
     */
    class NumClick implements View.OnClickListener {
        private int num;

        public NumClick(int num) {
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            etNum.append(String.valueOf(num));
        }
    }

    /**
     * Fired by TableView.addNum when a game ends. It must be set before the first guess, since
     * addNum calls it without a null check.
     */
    interface IListener {
        void success();

        void failure();
    }

    /**
     * Keeps one game's answer, guesses and state, and renders the table into an offscreen bitmap.
     * onDraw only copies that bitmap, so every change must go through preDraw to appear.
     */
    class TableView extends View {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TextPaint headPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        TextPaint textWrongPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        /**
         * The level values double as the item indexes in the level dialog.
         */
        public static final int LEVEL_LESS_10 = 0;
        public static final int LEVEL_LESS_100 = 1;
        public static final int LEVEL_LESS_2000 = 2;

        /**
         * PLAYING is the only state in which submit adds guesses; SUCCESS and FAILURE last until
         * newGame resets the state.
         */
        public static final int GUESS_STATE_PLAYING = 10;
        public static final int GUESS_STATE_SUCCESS = 20;
        public static final int GUESS_STATE_FAILURE = 30;

        /**
         * Sets both the number of guess rows and the failure limit. Failure comes when a wrong
         * guess makes the list longer than this, so with 4 the fifth wrong guess ends the game.
         */
        int maxLine = 8;
        int cellWidth, cellHeight, level = LEVEL_LESS_10;
        String[] headTitles = new String[2];

        int answerNum;// 答案数
        /**
         * Null until the first newGame, so addNum and preDraw need a game started first.
         */
        List<Integer> guessNums;// 猜想数列表

        private int state = GUESS_STATE_PLAYING;
        Drawable failureDrawable, medalDrawable;
        IListener listener;

        public TableView(Context context) {
            super(context);
        }

        public int getLevel() {
            return level;
        }

        /**
         * Four rows at 40dp, six at 40dp, or ten at 32dp; any other value keeps the previous rows
         * and height. Text size is cellHeight / 1.6, so a 40px cell gives 25px text. Nothing is
         * redrawn here; newGame or addNum does that.
         */
        public void setLevel(int level) {
            this.level = level;
            if (level == LEVEL_LESS_10) {
                maxLine = 4;
                cellHeight = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp40);
            } else if (level == LEVEL_LESS_100) {
                maxLine = 6;
                cellHeight = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp40);
            } else if (level == LEVEL_LESS_2000) {
                maxLine = 10;
                cellHeight = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
            }
            textPaint.setTextSize(cellHeight / 1.6F);
            textWrongPaint.setTextSize(cellHeight / 1.6F);
        }

        /**
         * Replaces the list and redraws without changing state or comparing guesses to the answer.
         */
        public void setGuessNums(List<Integer> nums) {
            this.guessNums = nums;
            preDraw();
        }

        /**
         * There is no state check here; submit only calls this while playing.
         */
        public void addNum(int num) {
            guessNums.add(num);
            if (num == answerNum) {
                state = GUESS_STATE_SUCCESS;
                listener.success();
            } else {
                if (guessNums.size() > maxLine) {
                    state = GUESS_STATE_FAILURE;
                    listener.failure();
                }
            }
            preDraw();
        }

        /**
         * Cell width is half the padded width, so 400px with 32px padding on each side gives 168px
         * cells. The bitmap is allocated at the full view size, which is why this needs a laid-out
         * view.
         */
        private void init() {
            cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight() ) / 2;
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp2));

            headPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            headPaint.setTextAlign(Paint.Align.CENTER);
            headPaint.setTextSize(cellHeight / 1.6F);

            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(cellHeight / 1.6F);

            textWrongPaint.setColor(ContextCompat.getColor(getContext(), R.color.white_red));
            textWrongPaint.setTextAlign(Paint.Align.CENTER);
            textWrongPaint.setTextSize(cellHeight / 1.6F);

            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            headTitles[0] = getString(R.string.small);
            headTitles[1] = getString(R.string.big);
            failureDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_failure);
            medalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_medal);
        }

        /**
         * nextInt(n) + 1 yields 1 to n, so answers range over 1–9, 1–99 or 1–1999 by level.
         */
        private void newGame() {
            switch (level) {
                case LEVEL_LESS_10:
                    answerNum = new Random().nextInt(9) + 1;
                    break;
                case LEVEL_LESS_100:
                    answerNum = new Random().nextInt(99) + 1;
                    break;
                case LEVEL_LESS_2000:
                    answerNum = new Random().nextInt(1999) + 1;
                    break;
            }
            guessNums = new ArrayList<>();
            state = GUESS_STATE_PLAYING;
            preDraw();
        }

        Bitmap bitmap;
        Canvas canvas;

        /**
         * Clears the bitmap to transparent, then shifts by the padding itself because onDraw
         * copies the bitmap at the origin.
         */
        private void preDraw() {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            Paint.FontMetrics ct = textPaint.getFontMetrics();
            // top is negative, so height0 is bottom minus the ascent. A baseline at (cellHeight -
            // height0) / 2 centers the glyphs: with cellHeight 100, top -40 and bottom 10, height0
            // is -30 and the baseline is 65, so the text spans 25 to 75.
            float height0 = ct.bottom + ct.top;
            // 表头
            float diffHeight = (cellHeight - height0) / 2;
            for (int i = 0; i < 2; i++) {
                Rect rect = new Rect(cellWidth * i, 0, cellWidth * (i + 1), cellHeight);
                canvas.drawRect(rect, linePaint);
                canvas.drawText(headTitles[i], rect.centerX(), diffHeight, textPaint);
            }
            canvas.save();
            // Shifts down past the header so guess row i spans i*cellHeight to (i+1)*cellHeight.
            canvas.translate(0, cellHeight);
            // 两列表格
            for (int i = 0; i < maxLine; i++) {
                for (int j = 0; j < 2; j++) {
                    Rect rect = new Rect(cellWidth * j, cellHeight * i, cellWidth * (j + 1), cellHeight * (i + 1));
                    canvas.drawRect(rect, linePaint);
                }
            }
            // 添加猜测结果 搜索答案在猜想列表中的位置
            Rect rect = new Rect(0, maxLine * cellHeight, cellWidth * 2, (maxLine + 1) * cellHeight);
            // This full-width row at index maxLine, below the guess rows, is where a correct guess
            // is shown.
            canvas.drawRect(rect, linePaint);
            // Each guess keeps its own row i, on the left when low and on the right when high. A
            // guess equal to the answer is written in the answer row instead and ends the loop.
            for (int i = 0; i < guessNums.size(); i++) {
                // This equals i*cellHeight plus the header's centering offset: row 2 with
                // cellHeight 100 and height0 -30 gives 265.
                float guessDiffHeight = ((i * cellHeight) + ((i + 1) * cellHeight) - height0) / 2;
                if (guessNums.get(i) < answerNum) {
                    Rect rect0 = new Rect(0, i * cellHeight, cellWidth, (i + 1) * cellHeight);
                    canvas.drawText(String.valueOf(guessNums.get(i)), rect0.centerX(), guessDiffHeight, textPaint);
                } else {
                    if (guessNums.get(i) > answerNum) {
                        Rect rect0 = new Rect(cellWidth, i * cellHeight, cellWidth * 2, (i + 1) * cellHeight);
                        canvas.drawText(String.valueOf(guessNums.get(i)), rect0.centerX(), guessDiffHeight, textPaint);
                    } else {
                        canvas.drawText(String.valueOf(guessNums.get(i)), rect.centerX(), (maxLine * cellHeight + ((maxLine + 1) * cellHeight) - height0) / 2, textPaint);
                        break;
                    }
                }
            }
            // The end message sits one row below the answer row. The icon is a fixed 300-pixel
            // square centered on the table, starting at the top of the guess rows and drawn over
            // them.
            if (state == GUESS_STATE_FAILURE) {
                String failureString = getString(R.string.guess_number_failure_tip) + answerNum;
                canvas.drawText(failureString, rect.centerX(), (maxLine * cellHeight + ((maxLine + 1) * cellHeight) - height0) / 2 + cellHeight, textWrongPaint);
                int screenWidth = getWidth();
                failureDrawable.setBounds(rect.centerX() - 150, 0, rect.centerX() + 150, 300);
                failureDrawable.draw(canvas);
            } else if (state == GUESS_STATE_SUCCESS) {
                String failureString = getString(R.string.guess_number_success_tip);
                canvas.drawText(failureString, rect.centerX(), (maxLine * cellHeight + ((maxLine + 1) * cellHeight) - height0) / 2 + cellHeight, textWrongPaint);
                int screenWidth = getWidth();
                medalDrawable.setBounds(rect.centerX() - 150, 0, rect.centerX() + 150, 300);
                medalDrawable.draw(canvas);
            }
            // The two restores undo the header offset and the padding shift. invalidate then makes
            // onDraw copy the finished bitmap.
            canvas.restore();
            canvas.restore();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The bitmap is null until init runs, so frames drawn before layout show nothing.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }

        void setListener(IListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Closes the activity and plays a right-slide transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
