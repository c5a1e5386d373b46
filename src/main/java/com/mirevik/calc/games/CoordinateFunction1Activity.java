/*
 * Runs a practice game where the player gives the intercept form of a straight line through two
 * points plotted on a coordinate grid. GameView draws a 16-by-16 grid spanning -8 to 8 on both
 * axes, with one random point on the Y axis and one on the X axis. OptionView draws the equation X
 * over a plus Y over b equals 1, with two input boxes and Submit and Next buttons. Tapping a box
 * opens a number dialog whose choice goes back to OptionView. Submit draws the entered line on
 * GameView and, on a match, plays a check-mark animation whose end picks new points and clears the
 * input.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityCoordinateFunctionBinding;

// 坐标函数
// 已知2个点，求一次函数
public class CoordinateFunction1Activity extends AdActivity {
    private static final String TAG = "CoordinateFunction1Activity";

    ActivityCoordinateFunctionBinding binding;
    /**
     * Pixel sizes read from dimension resources in onCreate. GameView.init reads dp2 for its
     * stroke widths, which works because init is posted and runs after these assignments.
     */
    int dp1;
    int dp2;
    int dp4;

    int dp8;

    int dp16;
    int dp32;

    /**
     * The two views call each other through these fields: OptionView asks gameView to draw lines,
     * start the success animation and regenerate points, and GameView's animator calls
     * optionView.clearInput.
     */
    private GameView gameView;
    private OptionView optionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCoordinateFunctionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Coordinate Function" : name);

        // Both views are built in code and given resource ids because ConstraintSet addresses
        // views only by id.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        optionView = new OptionView(this);
        optionView.setId(R.id.game_view2);
        binding.constraintLayout.addView(optionView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Cloning copies the constraints already in the inflated layout, so applying the set keeps
        // them while adding the two new views.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

        // MATCH_CONSTRAINT on both sides with ratio "1" makes the view square, with width from the
        // parent edges; the grid drawing in GameView depends on width equalling height.
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "1");

        // The padded area becomes each view's board, and onDraw translates by the padding so
        // drawing happens in board coordinates.
        gameView.setPadding(dp8, dp8, dp8, dp8);

        set.connect(optionView.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(optionView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(optionView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

        // Ratio "5" makes width five times height. With no padding, OptionView's board is ten
        // cells wide and two tall, e.g. a 1000px width gives 100px cells and a 200px height.
        set.constrainHeight(optionView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(optionView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(optionView.getId(), "5");

        set.applyTo(binding.constraintLayout);

        // Posting delays init until after layout; before that getWidth and getHeight return 0, so
        // every cell size would be 0.
        gameView.post(() -> {
            gameView.init();
            optionView.init();
        });
    }

    /**
     * Offers the same fourteen nonzero values that generateNewPoints draws from. Zero is left out
     * because OptionView treats 0 as an empty box.
     */
    private void showNumberDialog() {
        String[] numbers = new String[]{"-7", "-6", "-5", "-4", "-3", "-2", "-1", "1", "2", "3", "4", "5", "6", "7"};
        new AlertDialog.Builder(CoordinateFunction1Activity.this)
                .setTitle(R.string.select)
                .setItems(numbers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index of the tapped item maps back to its string, and setNumber
                        // stores the parsed value into whichever box was tapped last.
                        int num = Integer.parseInt(numbers[which]);
                        optionView.setNumber(num);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Draws and handles the answer panel: a 10-by-2 cell layout holding the intercept equation,
     * two number boxes and two buttons, with touch handling that highlights a region on press and
     * acts on release.
     */
    class OptionView extends View {
        RectF board;

        /**
         * Width of one of the ten cells; every position and text size in this view is a multiple
         * of it.
         */
        float perLength;

        TextPaint gridTextPaint;
        TextPaint inputTextPaint;
        TextPaint buttonTextPaint;

        Picture drawPicture;

        Paint fractionLinePaint;

        Paint inputNumberStrokePaint;
        Paint inputNumberFillPaint;
        Paint inputNumberTouchFillPaint;

        Paint buttonStrokePaint;
        Paint button0FillPaint;
        Paint button1FillPaint;
        Paint buttonTouchFillPaint;

        RectF rectA;
        RectF rectB;

        /**
         * Region codes stored in currentPos and currentInput; 0 means no region.
         */
        private final int RECT_A = 5;
        private final int RECT_B = 6;
        private final int RECT_SUBMIT = 1;
        private final int RECT_NEXT = 2;

        int widthSize = 10;
        int heightSize = 2;
        /**
         * number0 is the value under X (the x-intercept a) and number1 the value under Y (the
         * y-intercept b); 0 means nothing entered yet.
         */
        int number0;
        int number1;

        boolean initialized = false;

        RectF buttonSubmitRect;
        RectF buttonNextRect;

        /**
         * currentPos is the region highlighted on press and acted on at release. currentInput
         * remembers the last tapped input box so the dialog result lands there; a press outside
         * both boxes leaves it unchanged.
         */
        int currentPos = 0;
        int currentInput = 0;

        public OptionView(Context context) {
            super(context);
        }

        public void init() {

            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            perLength = board.width() / widthSize;
            fractionLinePaint = PaintUtils.createStrokePaint(Color.DKGRAY, perLength * 0.1F);
            inputNumberStrokePaint = PaintUtils.createStrokePaint(Color.DKGRAY, perLength * 0.05F);
            inputNumberFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            inputNumberTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));


            buttonStrokePaint = PaintUtils.createStrokePaint(Color.DKGRAY, perLength * 0.05F);
            button0FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_blue));
            button1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_orange));
            buttonTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));

            gridTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.6F);
            inputTextPaint = PaintUtils.createTextPaint(Color.BLUE, Paint.Align.CENTER, perLength * 0.5F);
            buttonTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.4F);
            // rectA is the cell at column 1, row 1 (under X), shrunk by 15% on each side; with
            // 100px cells it spans 115 to 185 on both axes. rectB is the same at column 3 (under
            // Y).
            rectA = new RectF(perLength, perLength, perLength * 2, perLength * 2);
            rectA.inset(perLength * 0.15F, perLength * 0.15F);
            rectB = new RectF(3 * perLength, perLength, 4 * perLength, perLength * 2);
            rectB.inset(perLength * 0.15F, perLength * 0.15F);

            // Both buttons take columns 8 and 9, Submit in row 0 and Next in row 1, each inset by
            // a tenth of a cell.
            buttonSubmitRect = new RectF(8 * perLength, 0, perLength * 10, perLength);
            buttonSubmitRect.inset(0.1F * perLength, 0.1F * perLength);
            buttonNextRect = new RectF(8 * perLength, perLength, perLength * 10, perLength * 2);
            buttonNextRect.inset(0.1F * perLength, 0.1F * perLength);

            initDrawPicture();

            // 输入部分数据初始化
            currentPos = 0;
            currentInput = 0;
            setEnabled(true);

            initialized = true;
            invalidate();
        }

        /**
         * Records the parts that never change: labels, fraction bars, outlines and button text.
         * onDraw replays it after painting the fills that change with the highlight.
         */
        private void initDrawPicture() {
            drawPicture = new Picture();
            Canvas canvas = drawPicture.beginRecording((int) board.width(), (int) board.height());
            // X and Y sit in row 0 above the fraction bars, while 1, + and = are centred across
            // both rows. This gives X over a, plus Y over b, equals 1.
            canvas.drawText("X", 1.5F * perLength, PaintUtils.getBaselineY(0, perLength, gridTextPaint), gridTextPaint);
            canvas.drawText("Y", 3.5F * perLength, PaintUtils.getBaselineY(0, perLength, gridTextPaint), gridTextPaint);
            canvas.drawText("1", 5.5F * perLength, PaintUtils.getBaselineY(0, 2 * perLength, gridTextPaint), gridTextPaint);
            canvas.drawText("+", 2.5F * perLength, PaintUtils.getBaselineY(0, 2 * perLength, gridTextPaint), gridTextPaint);
            canvas.drawText("=", 4.5F * perLength, PaintUtils.getBaselineY(0, 2 * perLength, gridTextPaint), gridTextPaint);

            // 画分割线
            canvas.drawLine(perLength * 1.1F, perLength, perLength * 1.9F, perLength, fractionLinePaint);

            canvas.drawLine(perLength * 3.1F, perLength, perLength * 3.9F, perLength, fractionLinePaint);

            canvas.drawRoundRect(buttonSubmitRect, perLength * 0.1F, perLength * 0.1F, buttonStrokePaint);
            canvas.drawRoundRect(buttonNextRect, perLength * 0.1F, perLength * 0.1F, buttonStrokePaint);

            canvas.drawRoundRect(rectA, perLength * 0.1F, perLength * 0.1F, inputNumberStrokePaint);
            canvas.drawRoundRect(rectB, perLength * 0.1F, perLength * 0.1F, inputNumberStrokePaint);

            canvas.drawText(getString(R.string.next), buttonNextRect.centerX(), PaintUtils.getBaselineY(buttonNextRect, buttonTextPaint), buttonTextPaint);
            canvas.drawText(getString(R.string.submit), buttonSubmitRect.centerX(), PaintUtils.getBaselineY(buttonSubmitRect, buttonTextPaint), buttonTextPaint);

            drawPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) return;

            int transX = getPaddingStart();
            int transY = getPaddingTop();
            canvas.save();
            canvas.translate(transX, transY);

            // Fills are drawn before the recorded picture so outlines and labels stay on top. A
            // region is painted in the highlight colour while currentPos names it.
            canvas.drawRoundRect(rectA, perLength * 0.1F, perLength * 0.1F, currentPos == RECT_A ? buttonTouchFillPaint : inputNumberFillPaint);
            canvas.drawRoundRect(rectB, perLength * 0.1F, perLength * 0.1F, currentPos == RECT_B ? buttonTouchFillPaint : inputNumberFillPaint);

            canvas.drawRoundRect(buttonSubmitRect, perLength * 0.1F, perLength * 0.1F, currentPos == RECT_SUBMIT ? buttonTouchFillPaint : button0FillPaint);
            canvas.drawRoundRect(buttonNextRect, perLength * 0.1F, perLength * 0.1F, currentPos == RECT_NEXT ? buttonTouchFillPaint : button1FillPaint);

            canvas.drawPicture(drawPicture);

            // A value of 0 is skipped so an unanswered box stays blank.
            if(number0 != 0) {
                canvas.drawText(String.valueOf(number0), rectA.centerX(), PaintUtils.getBaselineY(rectA, inputTextPaint), inputTextPaint);
            }

            if(number1 != 0) {
                canvas.drawText(String.valueOf(number1), rectB.centerX(), PaintUtils.getBaselineY(rectB, inputTextPaint), inputTextPaint);
            }

            canvas.restore();
        }

        /**
         * Called on ACTION_UP from onTouchEvent so click handling registered on the view still
         * runs.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The view is disabled while the success animation plays. Returning true still
            // consumes the touch so nothing reacts.
            if (!isEnabled()) return true;
            // Press hit-tests and highlights; release performs the action. Touch coordinates are
            // shifted by the padding into board space to match the rectangles.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setPos(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performPos();
                invalidate();
                performClick();
            }
            return true;
        }

        /**
         * Acts on the region chosen at press time. A box leaves currentPos set so it stays
         * highlighted until setNumber resets it.
         */
        private void performPos() {
            if (currentPos == RECT_A || currentPos == RECT_B) {
                showNumberDialog();
            } else if (currentPos == RECT_SUBMIT) {
                // The entered line is drawn whether or not it is correct, so the player sees where
                // the answer lies.
                gameView.drawLine(number0, number1);
                // The x-intercept is compared with the X-axis point p1 and the y-intercept with
                // the Y-axis point p0. For example, with p1 at (3,0) and p0 at (0,-2), only a=3
                // and b=-2 disables input and starts the animation.
                if(number0 == gameView.p1.x && number1 == gameView.p0.y) {
                    setEnabled(false);
                    gameView.showGoodValueAnimator.start();
                }
                currentPos = 0;
                currentInput = 0;
            } else if (currentPos == RECT_NEXT) {
                gameView.generateNewPoints();
                clearInput();
            }
        }

        /**
         * Shared by the Next button and the end of the success animation; it also re-enables touch
         * after the animation disabled it.
         */
        public void clearInput() {
            setEnabled(true);
            number0 = 0;
            number1 = 0;
            currentPos = 0;
            currentInput = 0;
        }

        /**
         * 设置位置
         *
         * @param x:距离 left 的距离
         * @param y:距离 top 的距离
         */
        private void setPos(float x, float y) {
            // A press in an input box sets both codes. A press on a button or empty space changes
            // only currentPos, so the remembered input box survives.
            if (rectA.contains(x, y)) {
                currentPos = RECT_A;
                currentInput = RECT_A;
            } else if (rectB.contains(x, y)) {
                currentPos = RECT_B;
                currentInput = RECT_B;
            } else if (buttonSubmitRect.contains(x, y)) {
                currentPos = RECT_SUBMIT;
            } else if (buttonNextRect.contains(x, y)) {
                currentPos = RECT_NEXT;
            } else {
                currentPos = 0;
            }
        }

        /**
         * Stores the dialog result into the box named by currentInput, then clears both codes so
         * nothing stays highlighted.
         */
        public void setNumber(int num) {
            if(currentInput == RECT_A) {
                number0 = num;
            } else if(currentInput == RECT_B) {
                number1 = num;
            }
            currentPos = 0;
            currentInput = 0;
            invalidate();
        }
    }

    /**
     * Draws the coordinate grid, the two target points, the player's submitted line and the
     * success check mark, and creates new points on request.
     */
    class GameView extends View {
        RectF board;

        Drawable drawableGood;

        Picture coordinatePicture;

        Picture linesPicture;

        /**
         * Size of one grid unit. The board spans 16 units, so its centre is coordinate 0 and the
         * edges are -8 and 8.
         */
        float perLength;

        /**
         * p0 always lies on the Y axis (x = 0) and p1 on the X axis (y = 0); generateNewPoints
         * overwrites them in place.
         */
        Point p0;
        Point p1;
        Paint point0Paint;
        Paint point1Paint;

        Paint linePaint;

        int size = 16;

        Paint coordinateXYLine;
        Paint coordinateScale;
        Paint coordinateGridLine;

        TextPaint coordinateScaleTextPaint;

        /**
         * goodScale is the current scale of the check mark, and showGoodDrawable is true only
         * between the animator's start and end callbacks.
         */
        ValueAnimator showGoodValueAnimator;
        float goodScale = 1.0F;
        boolean initialized = false;
        boolean showGoodDrawable = false;

        public GameView(Context context) {
            super(context);
        }

        public void init() {

            point0Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            point1Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));

            board = new RectF(0f, 0f, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            perLength = (board.width() / size);

            linePaint = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);

            coordinateXYLine = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateScale = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateGridLine = PaintUtils.createStrokePaint(Color.LTGRAY, 1f);
            coordinateScaleTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.5F);

            drawableGood = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
            // The check mark is an 8-unit square centred on the board, half its width, and is
            // scaled about the same centre in onDraw.
            Rect rect = new Rect((int) (board.centerX() - perLength * 4), (int) (board.centerY() - perLength * 4), (int) (board.centerX() + perLength * 4), (int) (board.centerY() + perLength * 4));
            drawableGood.setBounds(rect);

            // Scale runs 0.2 to 1.2 and settles at 0.9 over 1.5 seconds. Each update stores the
            // value and redraws.
            showGoodValueAnimator = ValueAnimator.ofFloat(0.2F, 1.2F, 0.9F);
            showGoodValueAnimator.setDuration(1500);
            showGoodValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showGoodValueAnimator.addUpdateListener(animation -> {
                goodScale = (float) animation.getAnimatedValue();
                invalidate();
            });

            showGoodValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showGoodDrawable = false;
                    // On end the round restarts: new points, cleared and re-enabled input.
                    generateNewPoints();
                    optionView.clearInput();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    showGoodDrawable = true;
                }
            });

            showGoodDrawable = false;

            // The points must exist before generateNewPoints, which writes into them rather than
            // creating them.
            p0 = new Point();
            p1 = new Point();

            initCoordinatePicture();
            generateNewPoints();

            initialized = true;
            invalidate();
        }

        /**
         * Records the static background once: white fill, grid lines, axes, tick marks and number
         * labels.
         */
        private void initCoordinatePicture() {
            coordinatePicture = new Picture();
            Canvas canvas = coordinatePicture.beginRecording((int) board.width(), (int) board.height());
            canvas.drawColor(Color.WHITE);
            // 绘制分割线
            for (int i = 1; i < size; i++) {
                // board.width() is used for the vertical extent too, which holds because the view
                // is square.
                canvas.drawLine(i * perLength, 0, i * perLength, board.width(), coordinateGridLine);
                canvas.drawLine(0, i * perLength, board.height(), i * perLength, coordinateGridLine);
            }

            // 绘制坐标刻度
            for (int i = 1; i < size; i++) {
                // X-axis ticks rise a quarter unit above the axis and Y-axis ticks extend a
                // quarter unit right of it.
                canvas.drawLine(i * perLength, board.centerY() - perLength * 0.25F, i * perLength, board.centerY(), coordinateScale);
                canvas.drawLine(board.centerX(), i * perLength, board.centerX() + perLength * 0.25F, i * perLength, coordinateScale);
            }

            canvas.drawLine(0, board.centerY(), board.width(), board.centerY(), coordinateXYLine);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.width(), coordinateXYLine);

            for (int i = 1; i < size; i++) {
                if (i == size / 2) continue;
                // Column i gets x label i-8 just below the axis, and row i gets y label 8-i
                // centred on its line left of the axis. For example, i=3 gives -5 on the X axis
                // and 5 on the Y axis, and i=8 is skipped for the origin.
                canvas.drawText(String.valueOf(i - size / 2), i * perLength, PaintUtils.getBaselineY(board.centerY(), board.centerY() + perLength, coordinateScaleTextPaint), coordinateScaleTextPaint);
                canvas.drawText(String.valueOf(size / 2 - i), board.centerX() - perLength * 0.5F, PaintUtils.getBaselineY(i * perLength - perLength * 0.5F, (i + 1) * perLength - perLength * 0.5F, coordinateScaleTextPaint), coordinateScaleTextPaint);
            }
            coordinatePicture.endRecording();
        }

        /**
         * Draws two values from the fourteen nonzero numbers: the first becomes the Y-axis point,
         * the second the X-axis point. A fresh empty picture erases any previously submitted line.
         */
        public void generateNewPoints() {
            p0.x = 0;
            int[] randomNumber = MathUtils.randomNumber(new int[]{-7, -6, -5, -4, -3, -2, -1, 1, 2, 3, 4, 5, 6, 7}, 2);
            p0.y = randomNumber[0];
            p1.x = randomNumber[1];
            p1.y = 0;
            linesPicture = new Picture();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) return;

            int transX = getPaddingStart();
            int transY = getPaddingTop();
            canvas.save();
            canvas.translate(transX, transY);

            canvas.drawPicture(coordinatePicture);
            // Grid value (x, y) maps to ((x+8), (8-y)) units, so (3,0) lands at column 11, row 8,
            // the axis crossing at x=3.
            canvas.drawCircle((p1.x + 8) * perLength, (8 - p1.y) * perLength, 0.25F * perLength, point0Paint);
            canvas.drawCircle((p0.x + 8) * perLength, (8 - p0.y) * perLength, 0.25F * perLength, point1Paint);
            canvas.drawPicture(linesPicture);
            if (showGoodDrawable) {
                canvas.save();
                canvas.scale(goodScale, goodScale, board.centerX(), board.centerY());
                drawableGood.draw(canvas);
                canvas.restore();
            }

            // The border is drawn last so it frames everything, including a scaled check mark
            // reaching the edges.
            canvas.drawRect(board, coordinateXYLine);

            canvas.restore();
        }

        /**
         * Draws y = b(1 - x/a), with a = number0 and b = number1, from x=-8 to x=8. For example,
         * a=2 and b=4 gives y=20 at the left edge and y=-12 at the right, so the segment runs far
         * past the board yet passes through (2,0) and (0,4).
         */
        public void drawLine(int number0, int number1) {
            float left = board.centerX() + perLength * -8;
            float top = board.centerY() - (1 - -8F / number0) * number1 * perLength;
            float right = board.centerX() + perLength * 8;
            float bottom = board.centerY() - (1 - 8F / number0) * number1 * perLength;
            // Recording again replaces the picture's contents, so only the latest submission is
            // shown. The clip trims the long segment to the board.
            Canvas canvas = linesPicture.beginRecording((int) board.width(), (int) board.height());
            canvas.save();
            canvas.clipRect(board);
            canvas.drawLine(left, top, right, bottom, linePaint);
            canvas.restore();
            linesPicture.endRecording();
            invalidate();
        }
    }
}
