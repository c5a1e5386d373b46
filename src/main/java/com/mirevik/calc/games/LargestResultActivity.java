/*
 * Runs a digit-placement puzzle: the player drags numbered cards into left and right operand
 * slots. The two multi-digit numbers are combined with the level's operator, and the level is won
 * when the result equals the target that MinMax returns for that level. GameView owns drawing and
 * touch handling. NumberCard and Hole keep a two-way link recording which card sits in which slot,
 * and GameView reads the shared numberCards, leftHoles and rightHoles to score. Levels are built
 * after the first layout pass because the cell grid is sized from the view's width and height. A
 * background PrintTask can render a page bitmap, save it and open PrintTemplateActivity with its
 * Uri.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.MinMax;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class LargestResultActivity extends AdActivity {

    private static final String TAG = "LargestResultActivity";
    private GameView gameView;
    /**
     * Cards in drawing order: the last entry is painted on top and is hit-tested first, which is
     * why toFront moves a grabbed card to the end. Every GameView.init rebuilds this list.
     */
    private List<NumberCard> numberCards;
    /**
     * Operand slots, most significant digit first. initHole builds fresh arrays for each level,
     * and each slot holds at most one card.
     */
    private Hole[] leftHoles;
    private Hole[] rightHoles;
    private Level[] levels;
    /**
     * Index into levels of the level being played. Reset, the level dialog and the next button
     * each set it before calling GameView.init, which shows it one-based in the question text.
     */
    private int levelIndex = 0;
    private String title;
    private int dp16, dp8;

    private ViewGroup viewWait;
    /**
     * Last print job started, kept so onDestroy and onBackPressed can cancel it while it runs.
     */
    private PrintTask printTask;
    /**
     * Builds the print page on a worker thread while the wait overlay is shown, then opens the
     * print template screen with the saved image. The activity is reached through a WeakReference,
     * so the task itself does not keep a destroyed activity reachable.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<LargestResultActivity> activityWeakReference;

        PrintTask(LargestResultActivity context) {
            this.activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the overlay is up while the bitmap
            // is built.
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task gets onCancelled instead of onPostExecute, so the overlay is hidden
            // here; the activity may already be gone by then.
            LargestResultActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            final LargestResultActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);

            // The Uri returned by genPrintPage is handed to the template screen as the imageUri
            // extra.
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {

            // genPrintPage draws into an offscreen bitmap rather than into the view hierarchy.
            return activityWeakReference.get().genPrintPage();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may also interrupt the worker; AsyncTask then calls onCancelled rather than
        // onPostExecute, so the template screen is not started for a destroyed activity.
        if (printTask != null
                && printTask.getStatus() != null
                && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // A running print job is cancelled and its overlay hidden at once, before the screen
        // closes with the slide-right transition.
        if (printTask != null
                && printTask.getStatus() != null
                && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_largest_result);
        // The toolbar and the printed page both use this title; a caller that passes no name extra
        // gets the fixed fallback.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Biggest Smallest";
        }
        setToolbarTitle(title);
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);

        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        // The view is created in code, so it is given an id here and placed by a ConstraintSet:
        // between the bottom of the app bar and the top of the guideline, inset dp8 on every side.
        // Both dimensions are MATCH_CONSTRAINT, so the constraints alone decide its size.
        gameView = new GameView(this);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, dp8);
        constraintSet.constrainHeight(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);

        // Deferred until after layout because init divides getWidth and getHeight into cells. Both
        // are still zero during onCreate, which would make every card and slot zero-sized.
        gameView.post(() -> {
            // Arguments are card values, operator, limit type, left digit count and right digit
            // count. In every level the two digit counts add up to the number of cards, so all
            // cards must be placed before a result appears.
            levels = new Level[22];
            // limit type 1: largest result
            levels[0] = new Level(new int[] {1, 2, 3, 4}, "+", 1, 2, 2);
            // smallest
            levels[1] = new Level(new int[] {1, 2, 3, 4}, "+", 0, 2, 2);
            levels[2] = new Level(new int[] {1, 2, 3, 4}, "-", 1, 2, 2);
            levels[3] = new Level(new int[] {1, 2, 3, 4}, "×", 1, 2, 2); // biggest
            levels[4] = new Level(new int[] {1, 2, 3, 4}, "×", 0, 2, 2); // smallest

            levels[5] = new Level(new int[] {1, 2, 3, 4}, "+", 1, 3, 1);
            levels[6] = new Level(new int[] {1, 2, 3, 4}, "+", 0, 3, 1);
            levels[7] = new Level(new int[] {1, 2, 3, 4}, "-", 1, 3, 1);
            levels[8] = new Level(new int[] {1, 2, 3, 4}, "-", 0, 3, 1);
            levels[9] = new Level(new int[] {1, 2, 3, 4}, "×", 1, 3, 1);
            levels[10] = new Level(new int[] {1, 2, 3, 4}, "×", 0, 3, 1);

            levels[11] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "+", 1, 3, 3);
            levels[12] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "+", 0, 3, 3);
            levels[13] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "-", 1, 3, 3);
            levels[14] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "×", 1, 3, 3);
            levels[15] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "×", 0, 3, 3);

            levels[16] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "+", 1, 4, 2);
            levels[17] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "+", 0, 4, 2);
            levels[18] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "-", 1, 4, 2);
            levels[19] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "-", 0, 4, 2);
            levels[20] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "×", 1, 4, 2);
            levels[21] = new Level(new int[] {1, 2, 3, 4, 5, 6}, "×", 0, 4, 2);
            gameView.init(levels[levelIndex]);
            Log.d(TAG, "gameView.post() execute completely");
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_largest_result, menu);
        menu.findItem(R.id.action_print).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Returns to the first level and rebuilds it, discarding any placed cards.
            case R.id.action_reset:
                levelIndex = 0;
                gameView.init(levels[0]);
                return true;
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            case R.id.action_level:
                // Dialog rows are labelled one-based, from L 1 to L 22, while the click index
                // which is zero-based and maps straight onto levels.
                final String[] levelsDesc = new String[levels.length];
                for (int i = 0; i < levels.length; i++) {
                    levelsDesc[i] =  "L " + (i + 1);
                }
                new AlertDialog.Builder(LargestResultActivity.this)
                        .setTitle(R.string.turncard_content)
                        .setItems(levelsDesc, (dialog, which) -> {
                            levelIndex = which;
                            gameView.init(levels[which]);
                        })
                        .create().show();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Draws the printable page on a fixed 1800 × 2750 pixel canvas and returns the Uri that
     * ShareUtils.saveImage gives for the PNG. Sizes are multiples of a 50-pixel unit: 80 px title
     * text, 15 px corner radius, 50 px scissors icons and 25 px footer text.
     */
    private Uri genPrintPage() {
        // Opaque RGB_565 page with no alpha channel, painted white before anything else is drawn.
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint strokePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint strokePaint4 = PaintUtils.createStrokePaint(Color.BLACK, 4);
        Paint strokeDashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[] {8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);

        // 标题
        RectF titleRect = new RectF(0, 0, 1400, 150);
        // Centres the text vertically. The font metrics give a negative top and a positive bottom,
        // so subtracting their sum from the box's top plus bottom and halving the result lines up
        // the middle of the text with the middle of the box. For a 0 to 150 box with metrics top
        // −80 and bottom 20, the baseline is (150 + 60) / 2 = 105.
        float baseline = (titleRect.top + titleRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        // Shifts the 1400-wide title box 200 in from the left of the 1800-wide page, which leaves
        // 200 on each side, and 150 down from the top.
        canvas.translate(200, 150);
        canvas.drawRoundRect(titleRect, 50 * 0.3f, 50 * 0.3f, strokePaint);
        canvas.drawText(title, titleRect.centerX(), baseline, textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200, 450);
        canvas.restore();


        // 左上角的剪刀
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        // A single 50 × 50 drawable serves both corners. Rotating it about its centre (25, 25)
        // turns it in place, so only the translate decides where it lands: x 250 and y 350 here.
        drawable.setBounds(0, 0, 50, 50);
        canvas.save();
        canvas.translate(200 + 50, 150 + 50 * 4);
        canvas.rotate(90, 50 / 2, 50 / 2);
        drawable.draw(canvas);
        canvas.restore();

        // 右上角的剪刀
        canvas.save();
        // Same icon, now at x 200 + 1350 = 1550 and turned the other way.
        canvas.translate(200 + 50 * 27, 150 + 50 * 4);
        canvas.rotate(-90, 50 / 2, 50 / 2);
        drawable.draw(canvas);
        canvas.restore();

        // 左下角的图标
        Drawable drawableLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo takes the 100 × 100 square from x 150 to 250, below the dashed line at y 2650
        // and reaching the page bottom at 2750.
        drawableLogo.setBounds(150, 2650, 250, 2750);
        drawableLogo.draw(canvas);

        // 底部的虚线
        canvas.drawLine(0, 2650, 1800, 2650, strokeDashPaint);
        // The title paint is reused for the footer, shrunk from 80 to 25 px. Because it is
        // centre-aligned, x 1400 is the middle of the text and y 2675 is its baseline.
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(50 * 0.5f);

        // 右下角的版权声明
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1400, 2650 + 50 / 2f, textPaint);

        // 保存图片以便其他方式打印
        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * View that lays the level out on a grid and handles dragging. The width is split into columns
     * = 2 × cards + 1 equal cells and the height into 13 rows. Cards sit in row 1, the question in
     * row 3, the slots and operator in row 5 and the equation in row 7. The check or cross is
     * centred on row 9, and the next button is in row 10.
     */
    class GameView extends View {
        private Level level;
        /**
         * Stays false until the first init, so onDraw draws nothing before the level data and
         * rectangles exist.
         */
        private boolean initialized = false;
        private float perLengthW;
        private float perLengthH;


        /**
         * The card being dragged, or null, plus the finger's offset from its top-left corner at
         * touch-down. The offset keeps the card from jumping so that its corner sits under the
         * finger.
         */
        private NumberCard touchedNumberCard;
        private float cardOffsetX;
        private float cardOffsetY;
        private String question;

        private TextPaint questionPaint;
        private TextPaint resultPaint;
        private TextPaint operatorPaint;

        private RectF questionRect;
        private RectF resultRect;
        private RectF operatorRect;

        private float questionBaseline;
        private float resultBaseline;
        private float operatorBaseline;

        private int rightNumber;
        private int leftNumber;
        /**
         * Value of the completed equation. 0 also stands for "a slot is still empty", and onDraw
         * uses it to decide whether to show the equation at all.
         */
        private int result;
        /**
         * Target value for this level, compared with result in win.
         */
        private int limitResult;
        /**
         * Equation text such as 31 + 42 = 73, rebuilt only when every slot is filled.
         */
        private String operatorResultStr;

        private Drawable goodDrawable;
        private Drawable wrongDrawable;

        private ViewButton nextButton;

        private boolean showWinLogo = false;
        /**
         * The next button is drawn, and receives touches, only while this is true.
         */
        private boolean showNextButton = false;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Rebuilds all per-level state: clears the score, gets the target, recomputes the cell
         * grid from the current size, and recreates paints, rectangles, cards and slots. It can
         * therefore be called at any time to restart or switch level. It needs a laid-out view,
         * because every rectangle is derived from getWidth and getHeight.
         */
        public void init(Level l) {
            this.level = l;

            if (level.getLimitType() == 1) {
                this.question = "(" + (levelIndex + 1) + "/" + levels.length + ") " + getString(R.string.maxmin_question0);
            }
            else {
                this.question = "(" + (levelIndex + 1) + "/" + levels.length + ") " + getString(R.string.maxmin_question1);
            }

            showWinLogo = false;
            showNextButton = false;

            leftNumber = 0;
            rightNumber = 0;
            result = 0;

            // MinMax is given the card values, both digit counts, the operator and the limit type,
            // and returns the number the player must reach.
            limitResult = new MinMax(level.numbers, level.leftNumberSize, level.rightNumberSize).limit(level.operator, level.limitType);

            // Cards sit in odd columns, with one gap cell between them and a margin cell at each
            // end. Four cards give 9 columns, with cards in columns 1, 3, 5 and 7.
            int columns = level.getNumbers().length * 2 + 1;



            // Padding is left out, so the grid covers only the content area. This matches the
            // padding translate in onDraw and the padding subtracted in onTouchEvent.
            perLengthW = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1f / columns;
            perLengthH = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / 13;



            goodDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_good);
            goodDrawable.setTint(Color.BLACK);
            wrongDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_failure);
            wrongDrawable.setTint(Color.RED);

            questionPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp24));
            resultPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp30));
            operatorPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp40));

            questionRect = new RectF(0, perLengthH * 3, getWidth() - getPaddingLeft() - getPaddingRight(), perLengthH * 4);
            resultRect = new RectF(0, perLengthH * 7, getWidth() - getPaddingLeft() - getPaddingRight(), perLengthH * 8);
            // Both icons share one square, perLengthW on a side, centred horizontally and on y = 9
            // × perLengthH. Only one of them is drawn at a time.
            goodDrawable.setBounds((int)(resultRect.centerX() - perLengthW / 2), (int)(perLengthH * 9 - perLengthW / 2), (int)(resultRect.centerX() + perLengthW / 2), (int)(perLengthH * 9 + perLengthW / 2));
            wrongDrawable.setBounds((int)(resultRect.centerX() - perLengthW / 2), (int)(perLengthH * 9 - perLengthW / 2), (int)(resultRect.centerX() + perLengthW / 2), (int)(perLengthH * 9 + perLengthW / 2));

            // Spans from column 2 to column columns − 2, inset by dp8, in row 10 with dp8 taken
            // off the bottom. With 9 columns it runs from x = 2W + dp8 to 7W − dp8.
            RectF nextButtonRect = new RectF(2 * perLengthW + dp8, perLengthH * 10, (columns - 2) * perLengthW - dp8, perLengthH * 11 - dp8);
            nextButton = new ViewButton(nextButtonRect,
                    ContextCompat.getColor(getContext(), R.color.white_yellow),
                    ContextCompat.getColor(getContext(), R.color.orange),
                    ContextCompat.getColor(getContext(), R.color.light_orange),
                    ContextCompat.getColor(getContext(), R.color.dark_orange), getString(R.string.next), getResources().getDimensionPixelOffset(R.dimen.dp3));

            // Baselines are computed once per level, since the bands and paints change only in
            // init.
            questionBaseline = PaintUtils.getBaselineY(questionRect, questionPaint);
            resultBaseline = PaintUtils.getBaselineY(resultRect, resultPaint);

            // Fresh cards and slots replace the shared arrays, so no card stays linked to a slot
            // from the previous level.
            initCards(level.getNumbers());
            initHole(level.leftNumberSize, level.rightNumberSize, columns);

            // Re-enables the view after the disable that a won level leaves behind.
            initialized = true;
            setEnabled(true);
            invalidate();
        }

        /**
         * Creates one card per value, all sharing the same three paints, placed left to right in
         * the odd columns of row 1: card i spans x from (2i + 1) × W to (2i + 2) × W. The text
         * size is 75% of the smaller cell side, so digits fit cells that are not square.
         */
        private void initCards(int[] numbers) {
            numberCards = new ArrayList<>();
            Paint fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_red));
            Paint strokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, Math.min(perLengthW * 0.75f, perLengthH * 0.75f));




            for (int i = 0; i < numbers.length; i++) {
                NumberCard numberCard = new NumberCard();
                numberCard.fillPaint = fillPaint;
                numberCard.strokePaint = strokePaint;
                numberCard.hole = null;
                numberCard.number = numbers[i];
                numberCard.rect = new RectF((i * 2 + 1) * perLengthW, perLengthH, (i * 2 + 2) * perLengthW, 2 * perLengthH);
                numberCard.nunberPaint = textPaint;
                numberCards.add(numberCard);
            }
        }
        /**
         * Places the slots in row 5 as one centred strip: the left slots, a one-cell span for the
         * operator, then the right slots. beginIndex centres the strip, and changeW, a quarter
         * cell, opens small gaps between neighbouring slots. With 9 columns and 2 + 2 slots,
         * beginIndex = (9 − 2 − 2 − 1 − 0.5) / 2 = 1.75. The left slots then span 1.5–2.5 W and
         * 2.75–3.75 W, the operator 4–5 W, and the right slots 5.25–6.25 W and 6.5–7.5 W, so the
         * strip is centred on 4.5 W.
         */
        private void initHole(int left, int right, int columns){
            int span = 1;
            float changeW = perLengthW / 4;
            float beginIndex = (columns - left - right - span - 0.5f) / 2;
            leftHoles = new Hole[left];
            rightHoles = new Hole[right];

            Paint fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            Paint strokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            for (int i = 0; i < left; i++) {
                leftHoles[i] = new Hole();
                leftHoles[i].fillPaint = fillPaint;
                leftHoles[i].strokePaint = strokePaint;
                leftHoles[i].numberCard = null;
                // Each left slot is pulled left by (left − 1 − i) quarter cells, so the slot next
                // to the operator stays put and the gaps open outwards.
                leftHoles[i].rect = new RectF((i + beginIndex)*perLengthW - (left- 1 - i) * changeW, 5 * perLengthH,
                        (i+beginIndex + 1)*perLengthW - (left - 1 - i) * changeW, 6*perLengthH);
            }

            for (int i = 0; i < right; i++) {
                rightHoles[i] = new Hole();
                rightHoles[i].fillPaint = fillPaint;
                rightHoles[i].strokePaint = strokePaint;
                rightHoles[i].numberCard = null;
                // Right slots start half a cell plus the span past the end of the left side, and
                // each is pushed right by i quarter cells, mirroring the left.
                rightHoles[i].rect = new RectF((beginIndex + left + i + 0.5f + span)*perLengthW + i * changeW, 5 * perLengthH,
                        (beginIndex + left + i + 0.5f + span + 1)*perLengthW + i * changeW, 6*perLengthH);
            }

            // The operator box is a square with the smaller cell side, centred in its cell. When
            // cells are taller than wide, the height is trimmed equally at top and bottom;
            // otherwise the width is trimmed on both sides.
            if (perLengthW < perLengthH) {
                operatorRect = new RectF((left + beginIndex + 1 - 0.75f)*perLengthW,
                        5 * perLengthH + (perLengthH - perLengthW) / 2,
                        (left + beginIndex + 2 - 0.75f)*perLengthW,
                        6 * perLengthH - ((perLengthH - perLengthW) / 2));
            }
            else {
                operatorRect = new RectF((left + beginIndex + 1 - 0.75f)*perLengthW + (perLengthW - perLengthH) / 2,
                        5 * perLengthH,
                        (left + beginIndex + 2 - 0.75f)*perLengthW - (perLengthW - perLengthH) / 2,
                        6 * perLengthH);
            }

            operatorBaseline = PaintUtils.getBaselineY(operatorRect, operatorPaint);
        }

        /**
         * True when the equation value equals the target; calcLeftRightNumber must have run first
         * for result to be current.
         */
        public boolean win() {
            return result == limitResult;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Everything is drawn in content coordinates. Slots are drawn before cards so that a
            // seated card covers its slot, and cards follow list order so the most recently
            // grabbed card ends up on top.
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawText(level.operator, operatorRect.centerX(), operatorBaseline, operatorPaint);
                canvas.drawText(question, questionRect.centerX(), questionBaseline, questionPaint);
                // Nothing appears below the slots until all of them are filled. Then the equation
                // shows with a check mark or a cross, and the next button only with the check and
                // only while showNextButton is set.
                if (result != 0) {
                    canvas.drawText(operatorResultStr, resultRect.centerX(), resultBaseline, resultPaint);
                    if (result == limitResult) {
                        goodDrawable.draw(canvas);
                        if (showNextButton) {
                            nextButton.draw(canvas);
                        }
                    }
                    else {
                        wrongDrawable.draw(canvas);
                    }
                }
                for (Hole hole : leftHoles) {
                    hole.draw(canvas);
                }
                for (Hole hole : rightHoles) {
                    hole.draw(canvas);
                }
                for (NumberCard numberCard : numberCards) {
                    numberCard.draw(canvas);
                }
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            // Called from onTouchEvent on ACTION_UP; it only defers to View.performClick.
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Converted to content coordinates, the same space as the card and slot rectangles.
            float currentX = event.getX() - getPaddingLeft();
            float currentY = event.getY() - getPaddingTop();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A card takes priority over the next button. down detaches the card from its
                    // slot, and toFront makes it topmost, before the grab offset is stored.
                    touchedNumberCard = findTouchNumberCard(currentX, currentY);
                    if (touchedNumberCard != null) {
                        touchedNumberCard.down(currentX, currentY);
                        touchedNumberCard.toFront();

                        cardOffsetX = currentX - touchedNumberCard.rect.left;
                        cardOffsetY = currentY - touchedNumberCard.rect.top;
                    }
                    else if (showNextButton) {
                        nextButton.onDown(currentX, currentY);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touchedNumberCard != null) {
                        // move reads raw event coordinates, so padding is added to the offsets;
                        // the bounds passed are the content width and height.
                        touchedNumberCard.move(event, cardOffsetX + getPaddingLeft(), cardOffsetY + getPaddingRight(), getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {


                    // up may start the snap animation. Clearing the reference makes later moves do
                    // nothing until a new card is touched.
                    if (touchedNumberCard != null) {
                        touchedNumberCard.up(currentX, currentY);
                        touchedNumberCard = null;
                    }
                    else if (showNextButton) {
                        nextButton.onUP(currentX, currentY);
                    }
                    performClick();
                    break;
                }
                default:{
                    break;
                }
            }

            // Every event triggers a redraw. Returning true keeps the view receiving the rest of
            // the gesture after ACTION_DOWN.
            invalidate();
            return true;
        }
        /**
         * Reads each side's slots as a decimal number, most significant digit first, and computes
         * the equation only when every slot on both sides is filled; any empty slot sets result to
         * 0. For left slots holding 3 and 1, the loop adds 3 × 10 + 1 × 1 = 31.
         */
        private void calcLeftRightNumber() {
            leftNumber = 0;
            rightNumber = 0;
            boolean ready = true;
            for (int i = 0; i < leftHoles.length; i++) {
                if (leftHoles[i].numberCard != null) {

                    // Math.pow returns a double; the compound += narrows the sum back to int.
                    leftNumber += leftHoles[i].numberCard.number * Math.pow(10, leftHoles.length - 1 - i);
                }
                else {
                    if (ready) {ready = false;}
                }
            }
            for (int i = 0; i < rightHoles.length; i++) {
                if (rightHoles[i].numberCard != null) {
                    rightNumber += rightHoles[i].numberCard.number * Math.pow(10, rightHoles.length - 1 - i);
                }
                else {
                    if (ready) {ready = false;}
                }
            }
            if (ready) {
                // Subtraction can give a negative result, for example 12 − 34 = −22.
                switch (level.getOperator()) {
                    case "+":
                        result = leftNumber + rightNumber;
                        break;
                    case "-":
                        result = leftNumber - rightNumber;
                        break;
                    case "×":
                        result = leftNumber * rightNumber;
                        break;
                }
                operatorResultStr = MessageFormat.format("{0} {1} {2} = {3}", String.valueOf(leftNumber), level.operator, String.valueOf(rightNumber), String.valueOf(result));
            }
            else {
                result = 0;
            }
        }

        /**
         * Searches from the end of the list, where the card drawn last sits, so the card on top
         * wins where cards overlap; returns null when no card contains the point.
         */
        private NumberCard findTouchNumberCard(float x, float y) {
            for (int i = numberCards.size() - 1; i >= 0; i--) {
                if (numberCards.get(i).rect.contains(x, y)) {
                    return numberCards.get(i);
                }
            }
            return null;
        }
    }

    /**
     * Slot that holds at most one card. Its numberCard and that card's hole field are kept in step
     * by NumberCard.down, touchHoles and animatorComplete.
     */
    class Hole {
        private NumberCard numberCard;

        private RectF rect;

        private Paint strokePaint;

        private Paint fillPaint;

        public NumberCard getNumberCard() {
            return numberCard;
        }

        public void setNumberCard(NumberCard numberCard) {
            this.numberCard = numberCard;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Paint getStrokePaint() {
            return strokePaint;
        }

        public void setStrokePaint(Paint strokePaint) {
            this.strokePaint = strokePaint;
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        public void draw(Canvas canvas) {
            // Fill first, then outline, with the corners rounded by a quarter of the width.
            canvas.drawRoundRect(rect, rect.width() / 4, rect.width() / 4, fillPaint);
            canvas.drawRoundRect(rect, rect.width() / 4, rect.width() / 4, strokePaint);
        }
    }


    /**
     * Draggable digit card. Its rect is moved in place while dragging, replaced by a copy of a
     * slot's rect when it snaps in, and animated through setRect. The rect getter and setter must
     * therefore keep those names.
     */
    class NumberCard {

        private int number;

        private RectF rect;


        private Paint strokePaint;

        private TextPaint nunberPaint;

        private Paint fillPaint;

        private Hole hole;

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

        public Paint getStrokePaint() {
            return strokePaint;
        }

        public void setStrokePaint(Paint strokePaint) {
            this.strokePaint = strokePaint;
        }

        public TextPaint getNunberPaint() {
            return nunberPaint;
        }

        public void setNunberPaint(TextPaint nunberPaint) {
            this.nunberPaint = nunberPaint;
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        public Hole getHole() {
            return hole;
        }

        public void setHole(Hole hole) {
            this.hole = hole;
        }

        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, rect.width() / 4, rect.width() / 4, fillPaint);
            canvas.drawRoundRect(rect, rect.width() / 4, rect.width() / 4, strokePaint);
            canvas.drawText(String.valueOf(number), rect.centerX(), PaintUtils.getBaselineY(rect, nunberPaint), nunberPaint);
        }

        /**
         * Picking up a seated card clears both ends of the link, so the slot can take another card
         * and the next calcLeftRightNumber treats it as empty.
         */
        public void down(float x, float y) {
            if (hole != null) {
                hole.setNumberCard(null);
                this.setHole(null);
            }
        }

        /**
         * Moving the card to the end of numberCards makes it drawn last and hit-tested first.
         */
        private void toFront() {
            numberCards.remove(this);
            numberCards.add(this);
        }

        /**
         * Places the card so the grab point stays under the finger, then clamps it inside width ×
         * height. Corners are tested first, so a card past two edges snaps to that corner;
         * otherwise each edge is corrected in turn, with the other axis taken again from the
         * finger. In a 900-wide area, a 100-wide card whose left lands at 850 has its right edge
         * at 950, so it is moved to left 800.
         */
        public void move(MotionEvent event, float offsetX, float offsetY, int width, int height) {
            float currentX = event.getX();
            float currentY = event.getY();

            rect.offsetTo(currentX - offsetX, currentY - offsetY);
            if (rect.left < 0 && rect.top < 0) {
                rect.offsetTo(0, 0);
            }
            else if (rect.right > width && rect.top < 0) {
                rect.offsetTo(width - rect.width(), 0);
            }
            else if (rect.bottom > height && rect.left < 0) {
                rect.offsetTo(0, height - rect.height());
            }
            else if (rect.right > width && rect.bottom > height) {
                rect.offsetTo(width - rect.width(), height - rect.height());
            }
            else {
                if (rect.left < 0) {
                    rect.offsetTo(0, currentY - offsetY);
                }
                if (rect.top < 0) {
                    rect.offsetTo(currentX - offsetX, 0);
                }
                if (rect.right > width) {
                    rect.offsetTo(width - rect.width(), currentY - offsetY);
                }
                if (rect.bottom > height) {
                    rect.offsetTo(currentX - offsetX, height - rect.height());
                }
            }
        }

        /**
         * Seats the card in the first empty slot, left side before right, whose rectangle contains
         * the card's centre. If none does, the card stays where it was dropped.
         */
        public void touchHoles() {
            for (Hole hole : leftHoles) {
                if (hole.numberCard == null && hole.rect.contains(rect.centerX(), rect.centerY())) {
                    // The animator takes the current rect as its start value before rect is
                    // replaced. The slot is linked at once, so it already counts as occupied
                    // during the slide.
                    startAnimator(this, hole);
                    // A copy rather than the slot's own rect, so later in-place moves of the card
                    // never shift the slot.
                    rect = new RectF(hole.getRect());
                    hole.setNumberCard(this);
                    this.setHole(hole);
                    return;
                }
            }
            for (Hole hole : rightHoles) {
                if (hole.numberCard == null && hole.rect.contains(rect.centerX(), rect.centerY())) {
                    startAnimator(this, hole);
                    rect = new RectF(hole.getRect());
                    hole.setNumberCard(this);
                    this.setHole(hole);
                    return;
                }
            }
        }
        /**
         * Runs for both an ended and a cancelled animation, so the card always settles in the hole
         * and the view is enabled again. The result is recalculated here after the card is placed,
         * and in up when a card is dropped outside every hole.
         */
        private void animatorComplete(NumberCard numberCard, Hole hole) {
            gameView.calcLeftRightNumber();
            rect = new RectF(hole.rect);
            hole.setNumberCard(this);
            setHole(hole);
            gameView.setEnabled(true);
            // A win disables the view and offers the next button unless this is the last level.
            // That keeps the levelIndex++ in ViewButton.onUP inside levels.
            if (gameView.win()) {
                Log.d(TAG, "win");
                gameView.showWinLogo = true;
                gameView.setEnabled(false);
                if (levelIndex < levels.length - 1) {
                    gameView.showNextButton = true;
                }
            }
            else {
                gameView.showWinLogo = false;
                gameView.showNextButton = false;
            }
            gameView.invalidate();
        }
        /**
         * Slides the card from its current rect to the slot's rect over 200 ms with the view
         * disabled, posting a redraw every frame because the card is not a View. The evaluator
         * returns a new RectF for each frame, so the slot's own rect is never handed to the card.
         */
        private void startAnimator(NumberCard numberCard, Hole hole) {
            gameView.setEnabled(false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animatorComplete(numberCard, hole);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animatorComplete(numberCard, hole);
                }
            });
            // "rect" is resolved by reflection to getRect/setRect
            ObjectAnimator rectAnim = ObjectAnimator.ofObject(this, "rect", new RectFEvaluator(), this.getRect(), hole.rect);
            rectAnim.setDuration(200);
            rectAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    gameView.postInvalidate();
                }
            });
            animatorSet.play(rectAnim);
            animatorSet.start();
        }

        /**
         * When the card lands in no slot, the score is recomputed straight away. The card left any
         * slot it had on down, and cards and slots are equal in number, so a slot is now empty,
         * result drops to 0 and the win state is cleared. A seated card is scored in
         * animatorComplete instead.
         */
        public void up(float x, float y) {
            touchHoles();
            if (hole == null) {
                gameView.calcLeftRightNumber();
                gameView.showWinLogo = false;
                gameView.showNextButton = false;
            }
        }
    }

    /**
     * Data for one level: the card values, the operator symbol, the limit type given to MinMax and
     * to the question choice, and the digit counts of the left and right operands.
     * calcLeftRightNumber scores only the operators +, - and ×.
     */
    class Level {
        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        String operator;

        public int[] getNumbers() {
            return numbers;
        }

        public void setNumbers(int[] numbers) {
            this.numbers = numbers;
        }

        public int getLeftNumberSize() {
            return leftNumberSize;
        }

        public void setLeftNumberSize(int leftNumberSize) {
            this.leftNumberSize = leftNumberSize;
        }

        public int getRightNumberSize() {
            return rightNumberSize;
        }

        public void setRightNumberSize(int rightNumberSize) {
            this.rightNumberSize = rightNumberSize;
        }

        public int getLimitType() {
            return limitType;
        }

        public void setLimitType(int limitType) {
            this.limitType = limitType;
        }

        int[] numbers;

        int leftNumberSize;

        int rightNumberSize;

        int limitType;

        public Level(int[] numbers, String operator, int limitType, int leftNumberSize, int rightNumberSize) {
            this.numbers = numbers;
            this.operator = operator;
            this.limitType = limitType;
            this.leftNumberSize = leftNumberSize;
            this.rightNumberSize = rightNumberSize;
        }

    }

    /**
     * Button drawn on the canvas rather than a real View, with GameView forwarding down and up
     * touches to it. The label uses the normal outline colour at 40% of the button height, and the
     * corner radius is a quarter of the height, truncated to int.
     */
    class ViewButton {
        private RectF rect;

        private int fillNormalColor;

        private int strokeNormalColor;

        private int fillDownColor;

        private int strokeDownColor;

        private int corner;

        private String text;

        private Paint fillPaint;

        private Paint strokePaint;

        private TextPaint textPaint;

        private float baseline;

        public ViewButton(RectF rect, int fillNormalColor, int strokeNormalColor, int fillDownColor, int strokeDownColor, String text, int strokeWidth) {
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
            corner = (int)rect.height() / 4;

        }

        public void setText(String text) {
            this.text = text;
        }

        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, corner, corner, fillPaint);
            canvas.drawRoundRect(rect, corner, corner, strokePaint);
            canvas.drawText(text, rect.centerX(), baseline, textPaint);
        }

        /**
         * A press inside switches to the pressed colours; a press that starts outside changes
         * nothing.
         */
        public void onDown(float x, float y) {
            if (rect.contains(x, y)) {
                fillPaint.setColor(fillDownColor);
                strokePaint.setColor(strokeDownColor);
            }
        }

        /**
         * A release inside restores the normal colours and advances one level. init then builds a
         * new button, so pressed colours left by a release outside last only until the next init.
         */
        public void onUP(float x, float y) {
            if (rect.contains(x, y)) {
                fillPaint.setColor(fillNormalColor);
                strokePaint.setColor(strokeNormalColor);
                levelIndex ++;
                gameView.init(levels[levelIndex]);
            }
        }
    }

    /**
     * Interpolates each edge linearly between start and end and returns a new RectF. At t = 0.5, a
     * left edge going from 0 to 100 is at 50.
     */
    class RectFEvaluator implements TypeEvaluator<RectF> {

        @Override
        public RectF evaluate(float t, RectF startValue, RectF endValue) {
            RectF newRect = new RectF();
            newRect.bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * t;
            newRect.top = startValue.top + (endValue.top - startValue.top) * t;
            newRect.left = startValue.left + (endValue.left - startValue.left) * t;
            newRect.right = startValue.right + (endValue.right - startValue.right) * t;
            return newRect;
        }
    }
}
