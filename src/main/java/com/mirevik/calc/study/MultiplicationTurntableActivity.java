/*
 * Shows an interactive multiplication wheel and exports it as a printable image. Two discs are
 * drawn from recorded pictures: a big coloured disc with rim numbers and a ring of products in
 * each sector, and a smaller blue disc on top with its own numbers and one cut-out window per
 * sector. Touch turns one disc at a time, and on release an animator snaps it to the nearest
 * sector. The window for small-disc number k then shows k times the big-disc number beneath it.
 * Print builds a fixed-size page from unrotated bitmaps of both discs on a background thread,
 * saves it, then opens the print screen on the main thread.
 */
package com.mirevik.calc.study;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.CalcDegreesUtils;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityMultiplicationTurntableBinding;

import java.text.MessageFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen that hosts the multiplication wheel; the wheel view is added in code, and the pixel sizes
 * below are read for its paints.
 */
public class MultiplicationTurntableActivity extends AdActivity {

    private static final String TAG = MultiplicationTurntableActivity.class.getSimpleName();
    ActivityMultiplicationTurntableBinding binding;
    int dp1;
    int dp16;
    int dp4;
    int dp32;
    int dp2;
    int dp8;
    GameView gameView;
    String title;

    /**
     * Single worker thread, so print jobs run one after another off the main thread; it is shut
     * down in onDestroy.
     */
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMultiplicationTurntableBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        executorService = Executors.newSingleThreadExecutor();
        title = getIntent().getStringExtra("name");
        if (title == null)
            title = "Multiplication Turntable";
        setToolbarTitle(title);
        // The wheel view is created in code and given an id, because the ConstraintSet below can
        // only place views by id.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // These dimensions are read after the view exists but before init runs, because init is
        // posted and only runs after this method returns.
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // MATCH_CONSTRAINT for width and height with ratio "1" makes the view a square as wide as
        // the parent, directly below the app bar; init relies on this by taking the radius from
        // the width alone.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);
        constraintSet.applyTo(binding.constraintLayout);
        // Posted so init runs after layout, when getWidth and getHeight are no longer zero.
        gameView.post(() -> {
            gameView.init();
        });
        // The sector count is kept between 5 and 19; each change calls init, which rebuilds every
        // path, picture and the animator, and resets both discs to zero rotation.
        binding.btnIncrease.setOnClickListener(v -> {
            gameView.splitSize++;
            if (gameView.splitSize > 19)
                gameView.splitSize = 19;
            gameView.init();
        });
        binding.btnReduce.setOnClickListener(v -> {
            gameView.splitSize--;
            if (gameView.splitSize < 5)
                gameView.splitSize = 5;
            gameView.init();
        });
    }

    @Override
    protected void onDestroy() {
        executorService.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the print action stays visible, because the level and refresh items of the shared
        // menu are hidden.
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);
        menu.findItem(R.id.action_level).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_print) {
            // Printing draws and encodes a large bitmap and writes a file, so it is handed to the
            // worker thread instead of blocking the UI.
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    print();
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an 1800 by 2750 page. The big disc is scaled into a 1450 square at the top left and
     * the small disc into another 1450 square shifted to (450, 1300), so the two overlap. A dashed
     * line at y 2650 starts a footer with the logo and two text lines. Both disc bitmaps come from
     * the recorded pictures, so they show sector 1 at the top whatever the on-screen rotation is.
     */
    private void print() {
        Bitmap mBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawColor(Color.WHITE);
        float margin = 50;
        // Created at 80 pixels, then resized to 25 below before any text is drawn.
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, margin * 1.6f);
        Paint linePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        canvas.save();
        canvas.translate(0, 0);
        Bitmap bigCircleBitmap = gameView.getBigCircleBitmap();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bigCircleBitmap);
        bitmapDrawable.setBounds(0, 0, 1450, 1450);
        bitmapDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(450, 1300);
        Bitmap smallCircleBitmap = gameView.getSmallCircleBitmap();
        BitmapDrawable bitmapDrawable1 = new BitmapDrawable(getResources(), smallCircleBitmap);
        bitmapDrawable1.setBounds(0, 0, 1450, 1450);
        bitmapDrawable1.draw(canvas);
        canvas.restore();
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the 100-pixel strip from y 2650 to the bottom edge of the page.
        logoDrawable.setBounds(150, 2650, 250, 2750);
        logoDrawable.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, linePaint);
        textPaint.setTextScaleX(1);
        textPaint.setTextSize(margin * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String desc = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        // With a margin of 50 the baseline is 2675, which is 25 pixels below the footer line.
        canvas.drawText(desc, 350, 2650 + margin / 2.f, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        desc = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(desc, 1800 - 200, 2650 + margin / 2.f, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // The image is saved on the worker thread, and then the activity start is posted to the
        // main looper, because starting activities and transitions belong on the UI thread.
        Uri uri = shareUtils.saveImage(this, mBitmap, Bitmap.CompressFormat.PNG, 100);
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(MultiplicationTurntableActivity.this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
    }

    /**
     * Custom view that draws the two discs and turns them by touch. circleDegree holds each disc's
     * settled rotation, with index 0 for the small disc and 1 for the big one. lastDegree holds
     * the extra rotation of a snap animation that is running.
     */
    class GameView extends View {
        RectF board;
        RectF[] rectSteps;
        int[] colors;
        float radius;
        float maxResultRadius;
        float minResultRadius;
        float resultStepRadius;
        float smallCircleRadius;
        float bigCircleRadius;
        Paint smallCircleFillPaint;
        Paint circleStrokePaint;
        Paint circleStrokeRimPaint;
        Paint bigCircleFillPaint;
        Path[] clipPaths, clipRimPaths, sectorPaths;
        float adjustDegree;
        TextPaint numberTextPaint, resultTextPaint;
        boolean initialized = false;
        /**
         * Number of sectors. It also sets the largest factor shown, so the default of 6 gives
         * products up to 6 times 6.
         */
        int splitSize = 6;
        ValueAnimator valueAnimator;
        float[] circleDegree, lastDegree = new float[2];
        /**
         * Which disc is being turned: 0 for the small disc, 1 for the big one, and -1 after a snap
         * ends. It starts at 0 and is set again on every ACTION_DOWN.
         */
        private int currentMoveIndex, index0 = 0, index1 = 0;
        Picture smallCirclePicture, bigCirclePicture;
        float ox, oy;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Rebuilds all geometry from the current size and splitSize. For example, a content width
         * of 800 gives a radius of 400, a small disc radius of 352, and result rings from 304 down
         * to 60 in 6 steps of about 40.7. The offset is then 96, so rectSteps[0] is inset 96 from
         * each edge.
         */
        public void init() {
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            radius = board.width() / 2.f;
            smallCircleRadius = radius * 0.88f;
            bigCircleRadius = radius;
            // There are splitSize + 1 concentric squares: rectSteps[0] bounds the outer edge of
            // the result rings and rectSteps[splitSize] bounds their inner edge. Each neighbouring
            // pair bounds one ring.
            rectSteps = new RectF[splitSize + 1];
            circleDegree = new float[2];
            colors = new int[splitSize];
            for (int i = 0; i < splitSize; i++) {
                // Hues are evenly spaced; with 6 sectors they are 0, 60, 120, 180, 240 and 300
                // degrees.
                colors[i] = Color.HSVToColor(new float[]{360.f / splitSize * i, 1, 0.8f});
            }
            circleStrokeRimPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this.getContext(), R.color.white), dp2);
            circleStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this.getContext(), R.color.white), dp1);
            smallCircleFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this.getContext(), R.color.blue));
            bigCircleFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(this.getContext(), R.color.white_blue));
            minResultRadius = radius * 0.15f;
            maxResultRadius = radius * 0.76f;
            resultStepRadius = (maxResultRadius - minResultRadius) / splitSize;
            float offset = bigCircleRadius - maxResultRadius;
            for (int i = 0; i <= splitSize; i++) {
                rectSteps[i] = new RectF(offset + i * resultStepRadius, offset + i * resultStepRadius, board.width() - offset - i * resultStepRadius, board.width() - offset - i * resultStepRadius);
            }
            numberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this.getContext(), R.color.white), Paint.Align.CENTER, (bigCircleRadius - smallCircleRadius) * 0.8f);
            numberTextPaint.setFakeBoldText(true);
            resultTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this.getContext(), R.color.white), Paint.Align.CENTER, resultStepRadius * 0.9f);
            resultTextPaint.setFakeBoldText(true);
            clipPaths = new Path[splitSize];
            clipRimPaths = new Path[splitSize];
            // A tenth of a sector is cut from each side of every window; with 6 sectors that is 6
            // degrees, leaving a 48-degree opening.
            float dashWidth = 360.f / splitSize * 0.1f;
            // Window i lies in the ring between rectSteps[splitSize-1-i] and
            // rectSteps[splitSize-i], so the window for number 1 is in the innermost ring and the
            // window for number splitSize is in the outermost ring.
            for (int i = 0; i < splitSize; i++) {
                RectF boardOut = new RectF(rectSteps[splitSize - 1 - i]);
                boardOut.inset(-resultStepRadius * 0.4f, -resultStepRadius * 0.4f);
                RectF boardIn = new RectF(rectSteps[splitSize - i]);
                boardIn.inset(resultStepRadius * 0.4f, resultStepRadius * 0.4f);

                clipPaths[i] = new Path();
                // Android arc angles start at 3 o'clock and run clockwise, so 270 is 12 o'clock.
                // With 6 sectors, window 0 runs along the outer arc from 246 to 294 degrees. The
                // inner arc then returns from 294 to 246 with a negative sweep, closing an annular
                // segment centred on sector i.
                clipPaths[i].addArc(rectSteps[splitSize - 1 - i], 270.f - 360.f / splitSize / 2.f + 360.f / splitSize * i + dashWidth, 360f / splitSize - dashWidth - dashWidth);
                clipPaths[i].arcTo(rectSteps[splitSize - i], 270f + 360.f / splitSize / 2.f + 360.f / splitSize * i - dashWidth, -360f / splitSize + dashWidth + dashWidth);
                clipPaths[i].close();
                // Same outline as the window, but with the outer bound widened and the inner bound
                // narrowed by 0.4 of a ring step.
                clipRimPaths[i] = new Path();
                clipRimPaths[i].addArc(boardOut, 270.f - 360.f / splitSize / 2.f + 360.f / splitSize * i + dashWidth, 360f / splitSize - dashWidth - dashWidth);
                clipRimPaths[i].arcTo(boardIn, 270f + 360.f / splitSize / 2.f + 360.f / splitSize * i - dashWidth, -360f / splitSize + dashWidth + dashWidth);
                clipRimPaths[i].close();
            }
            sectorPaths = new Path[splitSize];
            for (int i = 0; i < splitSize; i++) {
                sectorPaths[i] = new Path();
                // Pie slice i is centred on 12 o'clock turned clockwise by i sectors, which
                // matches the canvas rotation used for sector i's text.
                sectorPaths[i].arcTo(board, 270.f - 360.f / splitSize / 2.f + 360.f / splitSize * i, 360.f / splitSize);
                sectorPaths[i].lineTo(board.centerX(), board.centerY());
                sectorPaths[i].close();
            }
            // The pictures must be recorded after every path and paint above exists, and the
            // animator is rebuilt against the current adjustDegree.
            initSmallCirclePicture();
            initBigCirclePicture();
            initAnimator();
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        /**
         * Records the small disc. Each window outline is stroked first, and then its inside is
         * clipped away with DIFFERENCE. The clip stays in force until the final restore, so the
         * blue fill, text and lines leave the windows open and the big disc shows through them.
         */
        private void initSmallCirclePicture() {
            smallCirclePicture = new Picture();
            Canvas canvas = smallCirclePicture.beginRecording(getWidth(), getHeight());
            canvas.save();
            // Shapes are recorded offset by the padding. onDraw therefore rotates about the board
            // centre plus padding, and the exported bitmaps include the padding.
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int i = 0; i < splitSize; i++) {
                canvas.drawPath(clipPaths[i], circleStrokeRimPaint);
                canvas.clipPath(clipPaths[i], Region.Op.DIFFERENCE);
            }
            canvas.drawCircle(board.centerX(), board.centerY(), smallCircleRadius, smallCircleFillPaint);
            for (int i = 0; i < splitSize; i++) {
                canvas.save();
                canvas.rotate(360.f / splitSize * i, board.centerX(), board.centerY());
                // The number sits between the small disc edge (y = bigR - smallR) and the outer
                // result ring (y = bigR - maxR), in the band above the windows.
                canvas.drawText(String.valueOf(i + 1),
                        board.centerX(),
                        PaintUtils.getBaselineY(bigCircleRadius - smallCircleRadius
                                , bigCircleRadius - maxResultRadius
                                , numberTextPaint),
                        numberTextPaint);
                // A half-sector turn puts the divider on the boundary between sectors; it runs
                // from the outer ring to the inner ring.
                canvas.rotate(360.f / splitSize / 2.f, board.centerX(), board.centerY());
                canvas.drawLine(board.centerX(), bigCircleRadius - maxResultRadius,
                        board.centerX(), radius - minResultRadius,
                        circleStrokePaint);
                canvas.restore();
            }
            canvas.drawCircle(board.centerX(), board.centerY(), smallCircleRadius, circleStrokeRimPaint);
            for (RectF rect : rectSteps) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.f, circleStrokePaint);
            }
            canvas.restore();
            smallCirclePicture.endRecording();
        }

        /**
         * Records the big disc: coloured slices, rim numbers in the band outside the small disc,
         * dividers from the centre to the edge, and a column of products in each slice.
         */
        private void initBigCirclePicture() {
            bigCirclePicture = new Picture();
            Canvas canvas = bigCirclePicture.beginRecording(getWidth(), getHeight());
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int i = 0; i < splitSize; i++) {
                // The one fill paint is recoloured for each slice; a Picture records each draw
                // with the colour it had at that moment.
                bigCircleFillPaint.setColor(colors[i]);
                canvas.drawPath(sectorPaths[i], bigCircleFillPaint);
            }
            for (int i = 0; i < splitSize; i++) {
                canvas.save();
                canvas.rotate(360.f / splitSize * i, board.centerX(), board.centerY());
                canvas.drawText(String.valueOf(i + 1),
                        board.centerX(),
                        PaintUtils.getBaselineY(
                                0,
                                bigCircleRadius - smallCircleRadius
                                , numberTextPaint),
                        numberTextPaint);
                canvas.rotate(360.f / splitSize / 2.f, board.centerX(), board.centerY());
                canvas.drawLine(board.centerX(), board.centerY(),
                        board.centerX(), 0,
                        circleStrokeRimPaint);
                canvas.restore();
            }
            canvas.drawCircle(board.centerX(), board.centerY(), bigCircleRadius, circleStrokeRimPaint);
            for (int i = 0; i < splitSize; i++) {
                canvas.save();
                canvas.rotate(360.f / splitSize * i, board.centerX(), board.centerY());
                for (int j = 0; j < splitSize; j++) {
                    // Ring j counts from the outside, so sector i shows (i+1) times splitSize down
                    // to (i+1) times 1. With 6 sectors, sector 2 reads 18, 15, 12, 9, 6, 3. Ring j
                    // = splitSize-1-k is where the small disc's window for number k+1 sits.
                    String text = String.valueOf((i + 1) * (splitSize - j));
                    canvas.drawText(text,
                            board.centerX(),
                            PaintUtils.getBaselineY(
                                    radius - maxResultRadius + j * resultStepRadius
                                    , radius - maxResultRadius + (j + 1) * resultStepRadius
                                    , resultTextPaint),
                            resultTextPaint);
                }
                canvas.restore();
            }
            canvas.restore();
            bigCirclePicture.endRecording();
        }

        /**
         * Draws the big disc and then the small disc over it. Each is rotated by its settled angle
         * plus any snap still in progress, around the content centre shifted by the padding.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                canvas.rotate(circleDegree[1] + lastDegree[1], board.centerX() + getPaddingStart(), board.centerY() + getPaddingTop());
                canvas.drawPicture(bigCirclePicture);
                canvas.restore();
                canvas.save();
                canvas.rotate(circleDegree[0] + lastDegree[0], board.centerX() + getPaddingStart(), board.centerY() + getPaddingTop());
                canvas.drawPicture(smallCirclePicture);
                canvas.restore();
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches are swallowed while a snap is animating, because the animator disables the
            // view at its start.
            if (!isEnabled())
                return true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ox = event.getX() - this.getPaddingStart();
                oy = event.getY() - this.getPaddingTop();
                // A press closer to the centre than the small disc radius turns the small disc;
                // anywhere else turns the big one.
                findMovePart(ox, oy);
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (currentMoveIndex != -1) {
                    float curX = event.getX() - getPaddingStart();
                    float curY = event.getY() - getPaddingTop();
                    // Each move adds the angle between the previous and the current touch point.
                    // isClockwise chooses the sign, and the reference point then advances, so
                    // rotation builds up in small steps.
                    float degree = CalcDegreesUtils.calcDegreesByCoordinate(board.centerX(), board.centerY(), ox, oy, curX, curY);
                    if (isClockwise(ox, oy, curX, curY, board.centerX(), board.centerY())) {
                        circleDegree[currentMoveIndex] += degree;
                    } else {
                        circleDegree[currentMoveIndex] -= degree;
                    }
                    invalidate();
                    ox = curX;
                    oy = curY;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (currentMoveIndex != -1) {
                    // Brings the angle into 0 to 360 before snapping; for example, -450 becomes
                    // -90 and then 270. A value of exactly 360 or -360 skips the modulo, and -360
                    // becomes 0.
                    if (circleDegree[currentMoveIndex] > 360 || circleDegree[currentMoveIndex] < -360) {
                        circleDegree[currentMoveIndex] = circleDegree[currentMoveIndex] % 360;
                    }
                    if (circleDegree[currentMoveIndex] < 0) {
                        circleDegree[currentMoveIndex] = circleDegree[currentMoveIndex] + 360;
                    }
                    adjustPosition();
                }
                performClick();
            }
            return true;
        }

        /**
         * The animator moves lastDegree of the current disc from 0 to the snap offset over 800 ms.
         * At the end it folds that offset into circleDegree, so there is no jump between the last
         * frame and the settled state.
         */
        private void initAnimator() {
            valueAnimator = ValueAnimator.ofFloat(0, adjustDegree);
            valueAnimator.addUpdateListener(animation -> {
                // Uses currentMoveIndex as it is when each frame fires. It only changes on
                // ACTION_DOWN, which is ignored while the view is disabled.
                lastDegree[currentMoveIndex] = (float) animation.getAnimatedValue();
                invalidate();
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    circleDegree[currentMoveIndex] += lastDegree[currentMoveIndex];
                    lastDegree[currentMoveIndex] = 0;
                    setEnabled(true);

                    // Converts each settled angle into a sector index; with 6 sectors, 120 gives
                    // 2. A snap can finish at exactly 360, which gives splitSize, and that is
                    // wrapped to 0.
                    index0 = Math.round((circleDegree[0]) / (360.f / splitSize));
                    index1 = Math.round((circleDegree[1]) / (360.f / splitSize));
                    if (index0 == splitSize)
                        index0 = 0;
                    if (index1 == splitSize)
                        index1 = 0;
                    invalidate();
                    currentMoveIndex = -1;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setEnabled(false);
                }
            });
            valueAnimator.setDuration(800);
        }

        /**
         * Snaps to the nearer sector boundary. With 60-degree sectors, an angle of 75 leaves 15,
         * so the disc turns back by 15 to 60. An angle of 100 leaves 40, so it turns forward by 20
         * to 120.
         */
        private void adjustPosition() {
            float degree = 360.f / splitSize;
            adjustDegree = circleDegree[currentMoveIndex] % degree;
            if (adjustDegree < degree * 0.5f) {
                adjustDegree = -adjustDegree;
            } else {
                adjustDegree = degree - adjustDegree;
            }
            valueAnimator.setFloatValues(0, adjustDegree);
            valueAnimator.start();
        }

        /**
         * Whether moving from (lastX, lastY) to (x, y) turns clockwise around (centerX, centerY).
         */
        public boolean isClockwise(float lastX, float lastY, float x, float y, float centerX, float centerY) {
            // Both angles lie in -π to π, measured from 12 o'clock and growing clockwise on
            // screen.
            double fangwei = angle(lastX, lastY, centerX, centerY);
            double fangwei2 = angle(x, y, centerX, centerY);
            // A direct increase of less than π counts as clockwise. So does a drop of more than π,
            // which happens when the path crosses the 6 o'clock seam where the angle wraps; for
            // example, going from 170 to 185 degrees reads as 170 to -175.
            if (fangwei - fangwei2 > Math.PI || (fangwei2 > fangwei && fangwei2 - fangwei < Math.PI)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Uses atan2 with the x offset first and the upward offset second, so 0 points up and the
         * sign follows screen-clockwise turning.
         */
        public double angle(float p2x, float p2y, float X, float Y) {
            return Math.atan2(p2x - X, Y - p2y);
        }

        private float distance(float x, float y, float x2, float y2) {
            float d1 = x - x2;
            float d2 = y - y2;
            return (float) Math.sqrt(d1 * d1 + d2 * d2);
        }

        private void findMovePart(float x, float y) {
            if (distance(board.centerX(), board.centerY(), x, y) < smallCircleRadius) {
                currentMoveIndex = 0;
            } else
                currentMoveIndex = 1;
        }

        /**
         * Only writes a debug log line.
         */
        void verifyWin() {
            Log.d(TAG, "WIN  !!!!");
        }

        /**
         * Renders the recorded small disc, without rotation, into a transparent bitmap the size of
         * the view; print uses this bitmap.
         */
        public Bitmap getSmallCircleBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.save();
            canvas.drawPicture(smallCirclePicture);
            canvas.restore();
            return bitmap;
        }

        /**
         * Same as the small disc export, for the big disc picture.
         */
        public Bitmap getBigCircleBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.save();
            canvas.drawPicture(bigCirclePicture);
            canvas.restore();
            return bitmap;
        }
    }
}
