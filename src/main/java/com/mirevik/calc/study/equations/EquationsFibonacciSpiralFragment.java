/*
 * Draws consecutive Fibonacci squares with quarter-circle arcs on a square canvas, above a
 * Markdown text view that renders the recurrence as LaTeX. The fragment builds the renderer in
 * onCreate and inflates the layout. In onViewCreated it adds a GameView, constrains it to a square
 * below the app bar, and wires four buttons to its zoom and step methods. GameView paints into an
 * offscreen bitmap: move() recomputes the zoom factor and the pan-derived cell offsets, redraws
 * the grid and the spiral, and invalidates, while onDraw only copies that bitmap inside the
 * padding. init() must run once after layout, before any button or touch reaches move(), because
 * it creates the bitmap, canvas and paints those calls use.
 */
package com.mirevik.calc.study.equations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEquationsFibonacciSpiralBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.math.BigDecimal;
import java.util.List;

/**
 * Holds the formula renderer and the drawing view; the view is only reachable through the gameView
 * field set in onViewCreated.
 */
public class EquationsFibonacciSpiralFragment extends Fragment {
    private final static String TAG = "EquationsFibonacciSpiralFragment";
    private Markwon markwon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The inline parser plugin is registered before JLatexMathPlugin because inline formulas
        // depend on it; both formula text sizes come from the same sp20 dimension.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
                    builder.theme().blockHorizontalAlignment(Gravity.CENTER_HORIZONTAL);
                    builder.theme().padding(JLatexMathTheme.Padding.all(0));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);
                }))
                .build();
    }

    FragmentEquationsFibonacciSpiralBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment attaches the returned root itself.
        binding = FragmentEquationsFibonacciSpiralBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_all, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The intro item is consumed here, and every other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.action_intro) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;

    private GameView gameView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);

        // Built in code rather than in the layout, so it is given an id for ConstraintSet to
        // address it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);

        // Added before cloning so the cloned constraint set already contains the new view.
        binding.constraintLayout.addView(gameView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Zero width and height mean match-constraint, and with ratio "1" the height follows the
        // width, giving a square that spans the parent's width.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        // Re-anchors the equation text below the drawing view so the two never overlap.
        constraintSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);

        constraintSet.applyTo(binding.constraintLayout);

        binding.btnBig.setOnClickListener(v -> gameView.big());
        binding.btnSmall.setOnClickListener(v -> gameView.small());
        binding.btnStepBackward.setOnClickListener(v -> gameView.backward());
        binding.btnStepForward.setOnClickListener(v -> gameView.forward());

        // Three display formulas joined by spaces.
        markwon.setMarkdown(binding.tvEquation, "$$F(0)=0$$" + " " + "$$F(1)=1$$" + " " + "$$F_n=F(n-1)+F(n-2)$$");

        // Posted so init runs after the layout pass, when getWidth and getHeight are no longer
        // zero.
        gameView.post(() -> gameView.init());
    }

    class GameView extends View {
        /**
         * Number of major cells across the content width; with a 600 px content width each cell is
         * 100 px.
         */
        int standardLen = 6;
        RectF board;
        float perScaleLen;//一个标准刻度长度
        float perScaleSmallLen;
        TextPaint numberTextPaint;
        Bitmap bitmap;
        Canvas canvas;

        int scaleStep = 0;

        /**
         * Pan of the axes and spiral origin from the board centre, in pixels; only a completed
         * drag changes it, and reset sets it back to zero.
         */
        float offsetX;
        float offsetY;
        /**
         * Pan remainder inside one cell, used to shift grid lines and labels so they stay aligned
         * with the panned origin.
         */
        float oneScaleOffsetX;
        float oneScaleOffsetY;
        /**
         * Negated count of whole cells panned, i.e. the axis value at the centre before it is
         * multiplied by scale.
         */
        int centerNumberX;
        int centerNumberY;

        /**
         * Keeps onDraw from touching the bitmap until move() has painted a first frame.
         */
        private boolean initialized = false;

        private Paint linePaint;
        private Paint lineLight1Paint;
        private Paint lineLight2Paint;

        private TextPaint scaleYLeftTextPaint;
        private TextPaint scaleYRightTextPaint;
        private float scaleTextBaseline;
        private TextPaint scaleXTextPaint;
        /**
         * Both flags start false; they switch on grid lines and axis labels in drawCoordinate,
         * which with both off only fills the bitmap white.
         */
        private boolean showCoordinateNumber = false;
        private boolean showSmallLine = false;

        /**
         * While false, touches are still consumed but nothing pans.
         */
        private boolean canMove = false;

        /**
         * These shadow the fragment's fields of the same names and are read when the view is
         * constructed.
         */
        int dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        int dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        int dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);

        List<Integer> primes;

        Paint pointPoint;

        public GameView(Context context) {
            super(context);
        }

        public void init(){
            // Board coordinates start at 0,0 because onDraw translates by the padding before
            // copying the bitmap.
            board = new RectF(0f, 0f, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            perScaleLen = (float)(getWidth() - getPaddingStart() - getPaddingEnd())*1f / (float)standardLen;
            perScaleSmallLen = perScaleLen / 5f;
            numberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width()/(standardLen*2) * 0.3f);

            // The bitmap matches the board size, and createBitmap rejects a zero or negative size,
            // which is why init is posted until after layout. RGB_565 has no alpha channel, so the
            // white fill in drawCoordinate is what clears each frame.
            bitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);

            canvas = new Canvas(bitmap);

            linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
            lineLight1Paint = PaintUtils.createStrokePaint(Color.BLACK, 1f);
            lineLight2Paint = PaintUtils.createStrokePaint(Color.GRAY, 1f);

            // Label size scales with the board: for a 600 px width, 600/(6*2) = 50, times 0.4
            // gives 20 px.
            scaleXTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width()/(standardLen*2) * 0.4f);
            scaleYLeftTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, board.width()/(standardLen*2) * 0.4f);
            scaleYRightTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.RIGHT, board.width()/(standardLen*2) * 0.4f);
            // The band from -dp8 to dp8 gives one baseline that drawCoordinate adds to every
            // label's y.
            scaleTextBaseline = PaintUtils.getBaselineY(-dp8, dp8, scaleXTextPaint);

            pointPoint = PaintUtils.createFillPaint(Color.BLACK);

            // Paints the first frame with the initial step and scaleStep.
            move();
        }

        /**
         * Recomputes all derived state from offsetX, offsetY and scaleStep, then repaints the
         * bitmap. It is the single redraw path used by init, the buttons, touch and reset.
         */
        private void move() {
            // scale is always rebuilt here from scaleStep, so a caller only needs to change
            // scaleStep.
            scale = (float)this.getScale(scaleStep);
            float offsetX = this.offsetX;
            float offsetY = this.offsetY;

            // Java's % keeps the dividend's sign. With perScaleLen 100: offsetX 250 gives a
            // remainder of 50 and centerNumberX -2, while offsetX -250 gives -50 and 2.
            float oneScaleOffsetX = this.oneScaleOffsetX = this.offsetX % perScaleLen;
            this.centerNumberX = -(int)(this.offsetX / perScaleLen);

            float oneScaleOffsetY = this.oneScaleOffsetY = this.offsetY % perScaleLen;
            this.centerNumberY = -(int)(this.offsetY / perScaleLen);

            // The grid is drawn first so the spiral lies on top; invalidate then schedules onDraw
            // to copy the finished bitmap.
            drawCoordinate(canvas, standardLen, board, offsetX, offsetY, oneScaleOffsetX, oneScaleOffsetY);

            drawPath(canvas);
            initialized = true;

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);



            if (initialized) {

                canvas.save();
                // The bitmap was sized to the content area, so it is placed at the padding origin.
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.restore();
            }
        }

        /**
         * Argument passed to MathUtils.fibonacci; it starts at 2 and backward/forward keep it
         * between 1 and 41.
         */
        private int step = 2;

        /**
         * Draws one square per value, each in a frame turned a further quarter turn, labels it
         * upright, and adds a quarter arc to every square after the first. A null result from
         * fibonacci draws nothing.
         */
        private void drawPath(Canvas canvas) {
            canvas.save();
            // Origin is the board centre shifted by the pan, so the spiral moves with the axes.
            canvas.translate(offsetX + board.centerX(), offsetY + board.centerY());
            int[] values = MathUtils.fibonacci(step);
            if (values == null) {
                return;
            }
            for (int i = 0; i < values.length; i++) {
                // Side in pixels is value * perScaleLen / scale: with 100 px cells, value 3 is 300
                // px at scale 1 and 150 px at scale 2.
                RectF numberPath = new RectF(0,0, values[i] * perScaleLen / scale, values[i] * perScaleLen / scale);
                // No save/restore wraps this rotate, so the turns accumulate and square i is drawn
                // in a frame rotated -(i+1)*90 degrees.
                canvas.rotate(-90, 0, 0);
                if (i > 1) {
                    // From the third square on, the origin is shifted along the rotated y axis by
                    // the side of the square two places back.
                    canvas.translate(0, -values[i - 2] * perScaleLen / scale);
                }

                canvas.drawRect(numberPath, linePaint);

                canvas.save();
                // Cancels the accumulated turn: -(i+1)*90 plus ((i+1)%4)*90 is a multiple of 360.
                // For i=2 the frame is at -270 and the label adds +270, so it reads upright.
                canvas.rotate(((i + 1)%4) * 90, numberPath.centerX(), numberPath.centerY());
                // A copy, so the per-square size does not change scaleXTextPaint; it inherits that
                // paint's colour and centre alignment.
                TextPaint textPaint = new TextPaint(scaleXTextPaint);
                // Text is 20% of the side, so labels grow and shrink with their squares.
                textPaint.setTextSize(numberPath.width() * 0.2f);
                canvas.drawText(String.valueOf(values[i]), numberPath.centerX(), PaintUtils.getBaselineY(numberPath, textPaint), textPaint);
                canvas.restore();

                if (i > 0) {
                    // The oval from (-w,-h) to (w,h) is a circle of radius w centred on the
                    // square's corner at the origin. A 0 to 90 degree sweep traces the quarter
                    // inside the square, from (w,0) to (0,w).
                    canvas.drawArc(numberPath.left - numberPath.width(), numberPath.top - numberPath.height(), numberPath.right, numberPath.bottom, 0, 90, false, linePaint);
                }
            }

            canvas.restore();
        }

        /**
         *
         * @param canvas 画布
         * @param standardLen 标准刻度数
         * @param board 绘制区域
         * @param offsetX 坐标系x轴偏移
         * @param offsetY 坐标系Y轴偏移
         * @param oneScaleOffsetX 一格标准刻度x轴偏移
         * @param oneScaleOffsetY 一格标准刻度y轴偏移
         */
        private void drawCoordinate(Canvas canvas, int standardLen, RectF board, float offsetX, float offsetY, float oneScaleOffsetX, float oneScaleOffsetY){
            // Equals the field perScaleLen because the board width is the content width; lineLen
            // is half a cell, 50 px for a 600 px board.
            float perScaleLen = board.width() / standardLen;
            float perScaleSmallLen = perScaleLen / 5f;
            float lineLen = board.width() / (standardLen*2);

            // Clears the previous frame, since the bitmap is reused for every move().
            canvas.drawColor(Color.WHITE);

            canvas.save();
            canvas.translate(board.centerX(), board.centerY());

            // For standardLen 6 this runs i = 0..3, and three 100 px cells each way cover the 300
            // px half-width of a 600 px board.
            for (int i = 0; i <= standardLen/2; i++) {

                if (showSmallLine) {
                    canvas.save();
                    // A major line at cell i, shifted by the pan remainder, then four minor lines
                    // each a fifth of a cell further right; the next block mirrors this to the
                    // left.
                    canvas.translate(i * perScaleLen + oneScaleOffsetX, 0);
                    canvas.drawLine(0, -board.height()/2, 0, board.height()/2, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(perScaleSmallLen, 0);
                        canvas.drawLine(0, -board.height()/2, 0, board.height()/2, lineLight2Paint);
                    }
                    canvas.restore();

                    canvas.save();
                    canvas.translate(-i * perScaleLen + oneScaleOffsetX, 0);
                    canvas.drawLine(0, -board.height()/2, 0, board.height()/2, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(-perScaleSmallLen, 0);
                        canvas.drawLine(0, -board.height()/2, 0, board.height()/2, lineLight2Paint);
                    }
                    canvas.restore();

                    // ================================================================

                    canvas.save();
                    // Same pattern for horizontal lines, stepping down and then up.
                    canvas.translate(0, i * perScaleLen + oneScaleOffsetY);
                    canvas.drawLine(-board.width()/2, 0, board.width()/2, 0, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(0, perScaleSmallLen);
                        canvas.drawLine(-board.width()/2, 0, board.width()/2, 0, lineLight2Paint);
                    }
                    canvas.restore();

                    canvas.save();
                    canvas.translate(0, -i * perScaleLen + oneScaleOffsetY);
                    canvas.drawLine(-board.width()/2, 0, board.width()/2, 0, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(0, -perScaleSmallLen);
                        canvas.drawLine(-board.width()/2, 0, board.width()/2, 0, lineLight2Paint);
                    }
                    canvas.restore();
                }

                if (showCoordinateNumber) {
                    // 坐标系数值
                    float scaleXTextY = scaleTextBaseline + lineLen * 0.3f + offsetY;

                    // When the axis is panned below the board, labels pin to the bottom edge in
                    // gray; the next branch pins them one small cell below the top edge. Label
                    // value is (centerNumberX ± i) * scale, e.g. centerNumberX -2, scale 5, i 1
                    // gives -5 and -15.
                    if (scaleXTextY > board.height() / 2) {
                        scaleXTextY = board.height() / 2;
                        scaleXTextPaint.setColor(Color.GRAY);
                        canvas.drawText(convertDoubleToString((centerNumberX + i) * scale), i * perScaleLen + oneScaleOffsetX, scaleXTextY, scaleXTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberX - i) * scale), -i * perScaleLen + oneScaleOffsetX, scaleXTextY, scaleXTextPaint);
                    } else if (scaleXTextY < -board.height()/2 + perScaleSmallLen) {
                        scaleXTextY = -board.height()/2 + perScaleSmallLen;
                        scaleXTextPaint.setColor(Color.GRAY);
                        canvas.drawText(convertDoubleToString((centerNumberX + i) * scale), i * perScaleLen + oneScaleOffsetX, scaleXTextY, scaleXTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberX - i) * scale), -i * perScaleLen + oneScaleOffsetX, scaleXTextY, scaleXTextPaint);
                    } else {
                        scaleXTextPaint.setColor(Color.BLACK);
                        canvas.drawText(convertDoubleToString((centerNumberX + i) * scale), i * perScaleLen + oneScaleOffsetX, scaleXTextY, scaleXTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberX - i) * scale), -i * perScaleLen + oneScaleOffsetX, scaleXTextY, scaleXTextPaint);
                    }

                    // 坐标轴数值
                    float scaleYTextX = -lineLen * 0.2f + offsetX;
                    if (scaleYTextX > board.width() / 2) {
                        scaleYTextX = board.width() / 2;
                        scaleYRightTextPaint.setColor(Color.GRAY);
                        canvas.drawText(convertDoubleToString((centerNumberY + i) * scale), scaleYTextX, scaleTextBaseline - i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberY - i) * scale), scaleYTextX, scaleTextBaseline + i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                    } else if (scaleYTextX < -board.width()/2 + perScaleSmallLen) {
                        // Pinned at the left edge, the left-aligned paint is used so the text runs
                        // into the board instead of off it.
                        scaleYTextX = -board.width()/2 + perScaleSmallLen;
                        scaleYLeftTextPaint.setColor(Color.GRAY);
                        // 左对齐时向左偏移半个小格
                        canvas.drawText(convertDoubleToString((centerNumberY + i) * scale), scaleYTextX - perScaleSmallLen/2, scaleTextBaseline - i * perScaleLen + oneScaleOffsetY, scaleYLeftTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberY - i) * scale), scaleYTextX - perScaleSmallLen/2, scaleTextBaseline + i * perScaleLen + oneScaleOffsetY, scaleYLeftTextPaint);
                    } else {
                        scaleYRightTextPaint.setColor(Color.BLACK);
                        canvas.drawText(convertDoubleToString((centerNumberY + i) * scale), scaleYTextX, scaleTextBaseline - i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberY - i) * scale), scaleYTextX, scaleTextBaseline + i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                    }
                }
            }
            canvas.restore();
        }

        /**
         * Called after each pan so that click and accessibility handling runs, which lets
         * onTouchEvent carry the lint suppression.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // MOVE is ignored, so nothing follows the finger live; UP applies the whole
            // displacement since DOWN. A down at (100,100) and an up at (160,70) add 60 to offsetX
            // and -30 to offsetY.
            if (canMove) {
                float x;
                float y;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();

                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        x = event.getX();
                        y = event.getY();

                        offsetX = offsetX + (x - lastX);
                        offsetY = offsetY + (y - lastY);

                        lastX = x;
                        lastY = y;

                        move();

                        performClick();

                        break;
                }
            }
            // Returns true even when panning is off, so the view claims every gesture and keeps
            // receiving events after DOWN.
            return true;
        }

        /**
         * move() rebuilds scale from scaleStep 4, so the scale drawn is getScale(4) = 20, not the
         * 1 set below.
         */
        public void reset() {
            offsetX = 0f;
            offsetY = 0f;
            scaleStep = 4;
            scale = 1f;
            move();
        }

        /**
         * Axis units per major cell; spiral sides are divided by it, so a larger scale draws
         * smaller squares.
         */
        float scale = 1;

        float lastX;
        float lastY;

        /**
         * Lowers scaleStep, never below 0, which lowers scale and so draws the spiral larger.
         */
        public void big() {
            if (scaleStep < 1) {
                return;
            }
            int scaleStep = this.scaleStep;
            this.scaleStep = scaleStep - 1;
            scale =(float)this.getScale(this.scaleStep);
            move();
        }

        public void small() {
            // Stops once scaleStep exceeds 16, so the largest step is 17, giving a scale of
            // 500000.
            if (scaleStep > 16) {
                return;
            }
            int scaleStep = this.scaleStep;
            this.scaleStep = scaleStep + 1;
            scale =(float)this.getScale(this.scaleStep);
            move();
        }

        private String convertDoubleToString(double val) {
            // String.valueOf gives the short decimal form of the double, which is then rounded
            // half-up to 6 places, stripped of trailing zeros and printed without an exponent:
            // 20.0 becomes "20" and 0.30000000000000004 becomes "0.3".
            BigDecimal decimal = new BigDecimal(String.valueOf(val));
            return decimal.setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        }

        /**
         * Produces a 1-2-5 series. Integer division truncates toward zero, so step 0 gives newStep
         * -1 and iDiv 0, hence 1. Steps 1 to 6 give 2, 5, 10, 20, 50, 100; step 4 is 2^3 * 2.5 =
         * 20.
         */
        private double getScale(int step) {
            int newStep = step > 0 ? step + 1 : step - 1;
            int iDiv = newStep/3;

            return Math.pow(2, step - iDiv) * Math.pow(2.5, iDiv);
        }

        public void backward() {
            // Step never drops below 1.
            if (step == 1) {
                return;
            }
            step--;
            move();
        }

        public void forward() {
            // Stops once step exceeds 40, so the largest step passed to fibonacci is 41.
            if (step > 40) {
                return;
            }
            step++;
            move();
        }
    }

}
