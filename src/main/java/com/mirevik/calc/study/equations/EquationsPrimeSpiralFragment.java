/*
 * Draws a zoomable plot of the spiral x = p·cos(p), y = p·sin(p) for primes, all naturals or
 * multiples of a chosen step below two million. The fragment builds a square custom view, shows
 * the equation through Markwon's LaTeX plugin, and wires zoom buttons and a type-picker dialog to
 * that view. After layout the view sizes an off-screen bitmap and runs the prime search on a
 * worker thread. A main-thread message then sets the first scale, draws and enables the buttons.
 * Every later change (type, zoom or touch pan) goes through move, which repaints axes and points
 * into the bitmap; onDraw only copies that bitmap to the screen.
 */
package com.mirevik.calc.study.equations;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextPaint;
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
import com.mirevik.calc.practice.databinding.FragmentEquationsPrimeSpiralBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view binding, the Markwon renderer and the GameView; GameView's loader callback writes
 * into binding, so it checks that the view is still attached first.
 */
public class EquationsPrimeSpiralFragment extends Fragment {

    private static final String TAG = "EquationsPrimeSpiralFragment";
    FragmentEquationsPrimeSpiralBinding binding;
    private Markwon markwon;
    private GameView gameView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Both text-size arguments of JLatexMathPlugin use the sp20 dimension, and the inline
        // parser plugin is registered alongside because inline LaTeX is enabled below.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
                    // 1 = centered block formulas
                    builder.theme().blockHorizontalAlignment(1);
                    builder.theme().padding(JLatexMathTheme.Padding.all(0));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);
                })).build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the GameView is added to this root's constraint layout later,
        // in onViewCreated.
        binding = FragmentEquationsPrimeSpiralBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_all, menu);
        // This item opens the type picker in onOptionsItemSelected.
        menu.findItem(R.id.action_setting).setVisible(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_setting) {

            // Order matters: the dialog passes the clicked index straight to setType, so entries
            // 0..6 must line up with TYPE_NATURAL_NUMBER..TYPE_NUMBER_7; picking the fourth entry,
            // composite 8, gives which = 3 = TYPE_COMPOSITE_8.
            String[] lables = {
                    getString(R.string.natural_number),
                    getString(R.string.prime),
                    MessageFormat.format("{0} {1}", getString(R.string.composite), "5"),
                    MessageFormat.format("{0} {1}", getString(R.string.composite), "8"),
                    MessageFormat.format("{0} {1}", getString(R.string.composite), "10"),
                    "3",
                    "7"
            };

            // gameView is created in onViewCreated. Choosing a type before the primes have loaded
            // only stores it; the first redraw uses it once loading finishes.
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.type_dialog_title)
                    .setItems(lables, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gameView.setType(which);
                        }
                    })
                    .create().show();
            return true;
        } else if (id == R.id.action_intro) {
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);
        // Created in code rather than from the layout, so its id and constraints are set here
        // before the layout pass.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        // With both sizes MATCH_CONSTRAINT and ratio "1", the width follows the parent's start and
        // end and the height copies it, giving a square under the app bar; init relies on this
        // because perScaleLen comes from the width alone. The equation text is then re-anchored
        // below the view.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);

        // Timing uses the main thread's CPU clock around the synchronous big() redraw, and
        // showCount is read after it, so the text reports that redraw's cost and point count.
        binding.btnBig.setOnClickListener(v -> {
            gameView.lastMS = SystemClock.currentThreadTimeMillis();
            gameView.big();
            binding.tvEquationRt.setText(MessageFormat.format(getString(R.string.equations_prime_result), SystemClock.currentThreadTimeMillis() - gameView.lastMS, String.valueOf(gameView.showCount)));
        });

        // Same timing and result text as the zoom-in button, for one step out.
        binding.btnSmall.setOnClickListener(v -> {
            gameView.lastMS = SystemClock.currentThreadTimeMillis();
            gameView.small();
            binding.tvEquationRt.setText(MessageFormat.format(getString(R.string.equations_prime_result), SystemClock.currentThreadTimeMillis() - gameView.lastMS, String.valueOf(gameView.showCount)));
        });

        markwon.setMarkdown(binding.tvEquation, "$$x=p\\cos(p)$$ $$y=p\\sin(p)$$");
        // Buttons stay disabled until the loader callback enables them, so zooming cannot reach
        // move before the bitmap and prime list exist.
        binding.tvEquationRt.setText("Loading All Primes...");
        binding.btnBig.setEnabled(false);
        binding.btnSmall.setEnabled(false);
        // Posting defers init until after layout, so getWidth and getHeight are non-zero when the
        // board and bitmap are sized; Bitmap.createBitmap rejects a zero size.
        gameView.post(() -> {
            gameView.init();
        });
    }

    /**
     * Draws into its own bitmap rather than directly in onDraw: move repaints the bitmap, and
     * onDraw copies it at the padding offset. One grid cell of perScaleLen pixels stands for scale
     * units.
     */
    class GameView extends View {

        public GameView(Context context) {
            super(context);

            dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
            dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
            dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
            dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        }

        int dp1;
        int dp2;
        int dp4;
        int dp8;
        int dp16;

        /**
         * Grid cells across the board; the view shows about ±standardLen/2 cells, that is ±3·scale
         * units, around the panned origin.
         */
        int standardLen = 6;
        /**
         * Zoom index passed to getScale; 4 gives scale 20. big() lowers it, small() raises it, and
         * drawing thresholds test it (number labels below 6, axes below 9).
         */
        int scaleStep = 4;
        /**
         * Units per grid cell; stays 1 until the loader callback sets it from scaleStep.
         */
        float scale = 1f;
        RectF board;
        float perScaleLen;    // 每个长度，这里是正方形，简化参数
        float perScaleSmallLen;

        TextPaint numberTextPaint;
        Bitmap bitmap;
        Canvas canvas;
        private float scaleTextBaseline;
        /**
         * Set by the first move; setType and onDraw test it so nothing is drawn before the bitmap
         * has content.
         */
        private boolean initialized = false;
        private boolean showCoordinateNumber = false;
        private boolean showSmallLine = false;
        private boolean canMove = false;
        public static final int TYPE_NATURAL_NUMBER = 0;
        public static final int TYPE_PRIMES = 1;
        public static final int TYPE_COMPOSITE_5 = 2;
        public static final int TYPE_COMPOSITE_8 = 3;
        public static final int TYPE_COMPOSITE_10 = 4;
        public static final int TYPE_NUMBER_3 = 5;
        public static final int TYPE_NUMBER_7 = 6;

        private int type = TYPE_PRIMES;

        public void setType(int type) {
            this.type = type;
            if (initialized) {
                move();
            }
        }

        List<Integer> primes;

        /**
         * Exclusive upper bound for the prime search.
         */
        private final int count = 2000000;
        Handler handler;
        /**
         * Points counted in the last drawPath, including those skipped for lying within a pixel of
         * an axis; shown in the result text.
         */
        private int showCount;

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Drops a loading message still queued so the callback does not run after detach;
            // handleMessage also checks attachment in case one is already being handled.
            handler.removeMessages(MSG_PRIMES_LOADED);
        }

        /**
         * Must run after layout. Sizes the board and bitmap from the content area and builds
         * paints whose text sizes follow the board width, then starts the prime search. For a
         * 900-px board: perScaleLen 150, perScaleSmallLen 30, number text 900/12·0.3 = 22.5 px,
         * scale text 30 px.
         */
        public void init() {
            // Bound to the main looper so the worker's message is handled on the UI thread, where
            // binding and view calls are allowed.
            handler = new Handler(Looper.getMainLooper(), callback);
            // The board starts at 0,0 in bitmap coordinates; padding is added only when onDraw
            // copies the bitmap.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            perScaleLen = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / standardLen;

            perScaleSmallLen = perScaleLen / 5;
            numberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / (standardLen * 2) * 0.3f);
            // RGB_565 has no alpha channel, which suits a bitmap that drawCoordinate fills white
            // before every redraw.
            bitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);

            lineLight1Paint = PaintUtils.createStrokePaint(Color.BLACK, 1f);
            lineLight2Paint = PaintUtils.createStrokePaint(Color.GRAY, 1f);

            float textSize = board.width() / (standardLen * 2) * 0.4f;
            scaleXTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, textSize);
            scaleYLeftTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, textSize);
            scaleYRightTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.RIGHT, textSize);
            scaleTextBaseline = PaintUtils.getBaselineY(-dp8, dp8, scaleXTextPaint);

            pointPoint = PaintUtils.createFillPaint(Color.BLACK);
            // The list is filled off the main thread; drawPath reads it, drawPath first runs from
            // the callback after this message, and setType and the buttons wait for that first
            // run.
            new Thread(() -> {
                // elapsedRealtime is a clock shared by all threads, so the callback on the main
                // thread can subtract it.
                lastMS = SystemClock.elapsedRealtime();
                getAllPrimes(count);
                handler.sendEmptyMessage(MSG_PRIMES_LOADED);
            }).start();
        }

        private static final int MSG_PRIMES_LOADED = 1000;
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // The attachment check skips updates to a view and binding that are already gone.
                if (msg.what == MSG_PRIMES_LOADED && isAttachedToWindow()) {
                    // First zoom: getScale(4) = 20, so each cell spans 20 units and a 900-px board
                    // shows about ±60 units from the origin.
                    scale = (float) getScale(scaleStep);
                    move();
                    // Elapsed time covers the prime search plus this first draw, both on the
                    // elapsedRealtime clock.
                    binding.tvEquationRt.setText(MessageFormat.format(getString(R.string.equations_prime_result), SystemClock.elapsedRealtime() - lastMS, String.valueOf(showCount)));
                    binding.btnBig.setEnabled(true);
                    binding.btnSmall.setEnabled(true);
                }
                // Returning true marks the message handled, so the Handler does not also call its
                // own handleMessage.
                return true;
            }
        };

        /**
         * Tests each integer from 1 to count - 1 with MathUtils.isPrime and keeps the hits in
         * ascending order in a new list.
         */
        private void getAllPrimes(int count) {
            primes = new ArrayList<>();
            for (int i = 1; i < count; i++) {
                if (MathUtils.isPrime(i)) {
                    primes.add(i);
                }
            }
        }

        private Paint linePaint;
        private Paint lineLight1Paint;
        private Paint lineLight2Paint;

        float oneScaleOffsetX;
        float oneScaleOffsetY;

        /**
         * Central redraw: splits the pan into whole cells and a remainder, repaints grid then
         * points into the bitmap, marks the view initialized and requests onDraw. Needs the bitmap
         * and paints from init.
         */
        private void move() {
            // 计算删除了 scale 的位移
            oneScaleOffsetX = offsetX % perScaleLen;
            centerNumberX = -(int) (offsetX / perScaleLen);
            oneScaleOffsetY = offsetY % perScaleLen;
            centerNumberY = -(int) (offsetY / perScaleLen);

            // Grid first, because drawCoordinate clears the bitmap; points drawn afterwards stay
            // on top.
            drawCoordinate(canvas, standardLen, board, offsetX, offsetY, oneScaleOffsetX, oneScaleOffsetY);
            drawPath(canvas);

            initialized = true;
            invalidate();
        }

        int centerNumberX;
        int centerNumberY;
        private TextPaint scaleXTextPaint;
        private TextPaint scaleYLeftTextPaint;
        private TextPaint scaleYRightTextPaint;

        float offsetX;
        float offsetY;

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            // Shifts by the padding because the bitmap covers only the content area.
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
        }

        Paint pointPoint;

        /**
         * Plots each selected number i at angle i radians and radius i·perScaleLen/scale pixels
         * from the panned origin. With perScaleLen 150 and scale 20, i = 7 gives radius 52.5, px ≈
         * 0.754·52.5 ≈ 39.6 and py ≈ 0.657·52.5 ≈ 34.5.
         */
        private void drawPath(Canvas canvas) {
            // Reset per redraw so the count covers only this drawing.
            showCount = 0;
            canvas.save();
            // Moves the origin to the board centre plus the pan, so number 0 sits where the axes
            // cross.
            canvas.translate(offsetX + board.centerX(), offsetY + board.centerY());
            if (type == TYPE_PRIMES) {
                for (int i : primes) {
                    float px = (float) Math.cos(i) * i * perScaleLen / scale;
                    float py = (float) Math.sin(i) * i * perScaleLen / scale;
                    // Discards points more than half the board away in x or y from the plot
                    // origin; on a 900-px board at scale 20 the radius passes 450·√2 ≈ 636 px
                    // after i = 84, so no larger number can pass.
                    if (px > board.width() / 2 || px < -board.width() / 2 || py > board.height() / 2 || py < -board.height() / 2) {
                        continue;
                    }
                    // Points within one pixel of either axis through the plot origin are counted
                    // but not drawn.
                    if (px < 1 && px > -1 || py < 1 && py > -1) {
                        showCount++;
                        continue;
                    }
                    // scaleStep 5 or less (scale at most 50) gets a 5-px dot with its number 20 px
                    // above; coarser zooms draw 2-px dots only.
                    if (scaleStep < 6) {
                        canvas.drawCircle(px, py, 5, pointPoint);
                        canvas.drawText(String.valueOf(i), px, py - 20, numberTextPaint);
                    } else canvas.drawCircle(px, py, 2, pointPoint);
                    showCount++;
                }
            } else if (type == TYPE_NATURAL_NUMBER) {
                // Counts from 0 rather than iterating primes; 0 lands on the origin, where the
                // axis check counts it without drawing.
                for (int i = 0; i < 2000000; i++) {
                    float px = (float) Math.cos(i) * i * perScaleLen / scale;
                    float py = (float) Math.sin(i) * i * perScaleLen / scale;
                    if (px > board.width() / 2 || px < -board.width() / 2 || py > board.height() / 2 || py < -board.height() / 2) {
                        continue;
                    }
                    if (px < 1 && px > -1 || py < 1 && py > -1) {
                        showCount++;
                        continue;
                    }
                    if (scaleStep < 6) {
                        canvas.drawCircle(px, py, 5, pointPoint);
                        canvas.drawText(String.valueOf(i), px, py - 20, numberTextPaint);
                    } else canvas.drawCircle(px, py, 2, pointPoint);
                    showCount++;
                }
            } else {
                // Any type with no case below keeps divisor 1 and shows every natural number from
                // 0.
                int divisor = 1;
                switch (type) {
                    case TYPE_COMPOSITE_5:
                        divisor = 5;
                        break;
                    case TYPE_COMPOSITE_8:
                        divisor = 8;
                        break;
                    case TYPE_COMPOSITE_10:
                        divisor = 10;
                        break;
                    case TYPE_NUMBER_3:
                        divisor = 3;
                        break;
                    case TYPE_NUMBER_7:
                        divisor = 7;
                        break;
                }

                for (int i = 0; i < 2000000; i++) {
                    // Keeps multiples of divisor only, so divisor 5 shows 0, 5, 10 and so on, with
                    // 0 counted at the origin but not drawn.
                    if (i % divisor == 0) {
                        float px = (float) Math.cos(i) * i * perScaleLen / scale;
                        float py = (float) Math.sin(i) * i * perScaleLen / scale;
                        if (px > board.width() / 2 || px < -board.width() / 2 || py > board.height() / 2 || py < -board.height() / 2) {
                            continue;
                        }
                        if (px < 1 && px > -1 || py < 1 && py > -1) {
                            showCount++;
                            continue;
                        }
                        if (scaleStep < 6) {
                            canvas.drawCircle(px, py, 5, pointPoint);
                            canvas.drawText(String.valueOf(i), px, py - 20, numberTextPaint);
                        } else canvas.drawCircle(px, py, 2, pointPoint);
                        showCount++;
                    }
                }
            }
            canvas.restore();
        }

        /**
         * Clears the bitmap and draws the axes through the panned origin, then, when the flags
         * allow, light grid lines and axis numbers for cells 0..standardLen/2 on each side of the
         * centre. perStandard equals perScaleLen, so the grid matches the point spacing.
         */
        private void drawCoordinate(Canvas canvas, int standardLen, RectF board, float offsetX, float offsetY, float oneScaleOffsetX, float oneScaleOffsetY) {
            float perStandard = board.width() / standardLen;
            float perStandardSmall = perStandard / 5;
            float scaleTextLineLen = board.width() / (standardLen * 2);
            // 清除 bitmap 的内容
            canvas.drawColor(Color.WHITE);
            // 绘制中心线
            if (scaleStep < 9) {
                canvas.drawLine(0, board.centerY() + offsetY, board.right, board.centerY() + offsetY, linePaint);
                canvas.drawLine(board.centerX() + offsetX, 0, board.centerX() + offsetX, board.bottom, linePaint);
            }
            // 移动到中心
            canvas.save();
            canvas.translate(board.centerX(), board.centerY());

            // Each pass draws the lines and labels i cells on both sides of the centre, so the i =
            // 0 line and label are drawn twice.
            for (int i = 0; i <= standardLen / 2; i++) {
                // Lines shift by the within-cell pan remainder, so panning slides them by less
                // than one cell while the whole-cell part shows up in the labels. Each cell gets
                // one darker line, then four lighter ones at fifth-cell steps going away from the
                // centre.
                if (showSmallLine) {
                    canvas.save();
                    // 处理右边的
                    float unOffsettingWhiteX = perStandard * i;
                    canvas.translate(unOffsettingWhiteX + oneScaleOffsetX, 0);
                    canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(perStandardSmall, 0);
                        canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight2Paint);
                    }
                    canvas.restore();
                    canvas.save();
                    // 处理左边的
                    unOffsettingWhiteX = -perStandard * i;
                    canvas.translate(unOffsettingWhiteX + oneScaleOffsetX, 0);
                    canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(-perStandardSmall, 0);
                        canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight2Paint);
                    }
                    canvas.restore();
                    canvas.save();
                    // 处理上边的
                    float unOffsettingOriIY = perStandard * i;
                    canvas.translate(0, unOffsettingOriIY + oneScaleOffsetY);
                    canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(0, perStandardSmall);
                        canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight2Paint);
                    }
                    canvas.restore();
                    canvas.save();
                    // 处理下边的
                    unOffsettingOriIY = -perStandard * i;
                    canvas.translate(0, unOffsettingOriIY + oneScaleOffsetY);
                    canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(0, -perStandardSmall);
                        canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight2Paint);
                    }
                    canvas.restore();
                }
                // 绘制数字标尺
                if (showCoordinateNumber) {
                    // Baseline for x-axis numbers just below the horizontal axis. When the axis
                    // has left the board the numbers pin to the nearer edge and turn grey; the top
                    // limit sits one fifth of a cell inside the edge.
                    float x = scaleTextBaseline + scaleTextLineLen * 0.3f + offsetY;
                    if (x > board.height() / 2) {
                        x = board.height() / 2;
                        scaleXTextPaint.setColor(Color.GRAY);
                        // Label value is the cell index shifted by the whole cells panned, times
                        // scale: with centerNumberX -2, i = 1 and scale 20, the right label reads
                        // -20 and the left -60.
                        canvas.drawText(convertDoubleToString((centerNumberX + i) * scale), i * perStandard + oneScaleOffsetX, x, scaleXTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberX - i) * scale), -i * perStandard + oneScaleOffsetX, x, scaleXTextPaint);
                    } else if (x < -board.height() / 2 + perStandardSmall) {
                        x = -board.height() / 2 + perStandardSmall;
                        scaleXTextPaint.setColor(Color.GRAY);
                        canvas.drawText(convertDoubleToString((centerNumberX + i) * scale), i * perStandard + oneScaleOffsetX, x, scaleXTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberX - i) * scale), -i * perStandard + oneScaleOffsetX, x, scaleXTextPaint);
                    } else {
                        scaleXTextPaint.setColor(Color.BLACK);
                        canvas.drawText(convertDoubleToString((centerNumberX + i) * scale), i * perStandard + oneScaleOffsetX, x, scaleXTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberX - i) * scale), -i * perStandard + oneScaleOffsetX, x, scaleXTextPaint);
                    }

                    // Y-axis numbers sit just left of the vertical axis, right-aligned. Off-board,
                    // they pin to the right edge, or switch to left alignment half a fifth-cell
                    // inside the left edge, and turn grey; rows above the centre get centerNumberY
                    // + i.
                    x = -scaleTextLineLen * 0.2f + offsetX;
                    if (x > board.width() / 2) {
                        x = board.width() / 2;
                        scaleYRightTextPaint.setColor(Color.GRAY);
                        canvas.drawText(convertDoubleToString((centerNumberY + i) * scale), x, -i * perStandard + scaleTextBaseline + oneScaleOffsetY, scaleYRightTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberY - i) * scale), x, i * perStandard + scaleTextBaseline + oneScaleOffsetY, scaleYRightTextPaint);
                    } else if (x < -board.width() / 2 + perStandardSmall) {
                        x = -board.width() / 2 + perStandardSmall;
                        scaleYLeftTextPaint.setColor(Color.GRAY);
                        canvas.drawText(convertDoubleToString((centerNumberY + i) * scale), x - perStandardSmall / 2, -i * perStandard + scaleTextBaseline + oneScaleOffsetY, scaleYLeftTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberY - i) * scale), x - perStandardSmall / 2, i * perStandard + scaleTextBaseline + oneScaleOffsetY, scaleYLeftTextPaint);
                    } else {
                        scaleYRightTextPaint.setColor(Color.BLACK);
                        canvas.drawText(convertDoubleToString((centerNumberY + i) * scale), x, -i * perStandard + scaleTextBaseline + oneScaleOffsetY, scaleYRightTextPaint);
                        canvas.drawText(convertDoubleToString((centerNumberY - i) * scale), x, i * perStandard + scaleTextBaseline + oneScaleOffsetY, scaleYRightTextPaint);
                    }
                }
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        float lastX;
        float lastY;

        /**
         * While canMove is false every touch is consumed and nothing moves.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!canMove) {
                return true;
            }
            // A drag takes effect only on release: ACTION_DOWN stores the start, ACTION_UP adds
            // the whole displacement to the pan and redraws, and ACTION_MOVE is not handled.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    float xx = event.getX();
                    float yy = event.getY();
                    offsetX += (xx - lastX);
                    offsetY += (yy - lastY);
                    lastX = xx;
                    lastY = yy;
                    move();
                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Returns to the unpanned view and redraws; like move, it needs init to have run.
         */
        public void reset() {
            offsetX = 0;
            offsetY = 0;
            scaleStep = 4;
            scale = 1f;
            move();
        }

        /**
         * Zooms in one step: a lower scaleStep gives a smaller scale, so each cell covers fewer
         * units, for example 4 (20) to 3 (10). The guard lets the step fall to -3 (scale 0.1) at
         * most.
         */
        public void big() {
            if (scaleStep < -2) {
                return;
            }
            scaleStep--;
            scale = (float) getScale(scaleStep);
            move();
        }

        /**
         * Zooms out one step, up to scaleStep 17, for example 4 (20) to 5 (50).
         */
        public void small() {
            if (scaleStep > 16) {
                return;
            }
            scaleStep++;
            scale = (float) getScale(scaleStep);
            move();
        }

        /**
         * Formats axis values with at most six decimals and no exponent: a float product widened
         * to double, such as 0.1f as 0.10000000149011612, prints as "0.1", and 20.0 prints as "20"
         * because toPlainString undoes the 2E+1 left by stripTrailingZeros.
         */
        private String convertDoubleToString(double d) {
            return new BigDecimal(String.valueOf(d)).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        }

        /**
         * Start time for the result text; the loader stores elapsedRealtime and the zoom buttons
         * store thread CPU time, and each reader subtracts on the clock it was set with.
         */
        private long lastMS;

        /**
         * Returns 2^scale5 · 2.5^scale2. Division truncates toward zero, so the step is pushed one
         * away from zero before dividing by 3. Step 0 → 1, 1 → 2, 2 → 5, 3 → 10, 4 → 20, 5 → 50;
         * -1 → 0.5, -2 → 0.2, -3 → 0.1.
         */
        private double getScale(int scaleStep) {
            // 以 2 和 5 为阶跃分 3 步走
            int baseScaleStep = scaleStep > 0 ? scaleStep + 1 : scaleStep - 1;
            int scale2 = (baseScaleStep / 3);
            int scale5 = scaleStep - scale2;

            double scale = Math.pow(2, scale5) * Math.pow(2.5, scale2);

            return scale;
        }

    }
}
