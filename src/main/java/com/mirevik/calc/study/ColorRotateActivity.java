/*
 * A colour wheel of 36 wedges, cycling blue, green and red around a white centre disc, is recorded
 * once into a Picture. Each frame replays that Picture rotated by the current angle. The rotate
 * button toggles a 20-second animator whose value is mapped to whole-wedge angles. Its start and
 * end callbacks swap the button icon between stop and play. init runs after layout because it
 * sizes everything from the measured view, and play depends on the animator that init creates.
 */
package com.mirevik.calc.study;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityColorRotateBinding;

public class ColorRotateActivity extends AdActivity {
    private static final String TAG = "ColorOverlapActivity";
    ActivityColorRotateBinding binding;
    GameView gameView;
    String title;
    int dp1;
    int dp2;
    int dp16;
    int dp32;
    int dp4;
    int dp8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColorRotateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        title = getIntent().getStringExtra("name");
        if (title == null) title = "Color Rotate";
        setToolbarTitle(title);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);


        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp16);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Keeps the view square so the circles, inset proportionally on both axes, stay round.
        set.setDimensionRatio(gameView.getId(), "1");
        set.connect(binding.btnRotate.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);

        gameView.setPadding(dp16, dp16, dp16, dp16);

        set.applyTo(binding.constraintLayout);

        // Relies on init having run, because play uses the animator that init creates.
        binding.btnRotate.setOnClickListener((view) -> gameView.play());

        gameView.post(() -> gameView.init());
    }

    class GameView extends View {
        Paint strokePaint;
        Paint fillPaint;
        Paint innerCircleFillPaint;
        /**
         * Number of wedges. Each covers 360/36 = 10 degrees.
         */
        int splitSize = 36;
        int[] colors;
        Path path;
        Picture picture;
        boolean initialized = false;
        /**
         * Current rotation applied in onDraw, always a multiple of one wedge angle.
         */
        float degree;
        ValueAnimator rotateAnimator;
        RectF outRect;
        RectF innerRect;
        RectF board;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            strokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            fillPaint = PaintUtils.createFillPaint(Color.GRAY);
            innerCircleFillPaint = PaintUtils.createFillPaint(Color.WHITE);
            colors = new int[3];
            colors[0] = Color.rgb(0, 0, 250);
            colors[1] = Color.rgb(0, 255, 0);
            colors[2] = Color.rgb(255, 0, 0);

            //创建外圆
            path = new Path();
            outRect = new RectF(board);
            // Leaves a 5% margin on each side, so the outer circle's diameter is 90% of the board.
            outRect.inset(board.width() * 0.05f, board.height() * 0.05f);

            //创建内圆
            innerRect = new RectF(board);
            // Leaves 40% on each side, so the inner circle's diameter is 20% of the board.
            innerRect.inset(board.width() * 0.4f, board.height() * 0.4f);

            // Builds one wedge: from the centre to the outer circle at angle 0, along a 10-degree
            // arc, then closed back to the centre. Passing false to arcTo joins the arc to the
            // line instead of starting a new contour.
            path.moveTo(innerRect.centerX(), innerRect.centerY());
            path.lineTo(outRect.right, outRect.centerY());

            path.arcTo(outRect, 0, 360.f / splitSize, false);
            path.close();

            initPicture();
            initRotateAnimator();

            initialized = true;
            invalidate();
        }

        private void initPicture() {
            picture = new Picture();
            // Recorded in board coordinates. onDraw adds the padding translation at playback time.
            Canvas canvas = picture.beginRecording((int) board.width(), (int) board.height());
            canvas.save();

            for (int i = 0; i < splitSize; i++) {
                // i % 3 cycles the three colours, so the 36 wedges form 12 blue-green-red runs.
                fillPaint.setColor(colors[i % colors.length]);
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
                // Turns the canvas one wedge about the board centre, so the same path draws the
                // next slice.
                canvas.rotate(360.f / splitSize, board.centerX(), board.centerY());
            }

            // The white disc covers the wedges' inner tips, leaving a ring of colour.
            canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), innerRect.width() / 2, innerCircleFillPaint);
            canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), innerRect.width() / 2, strokePaint);

            canvas.restore();
            picture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {

                canvas.save();

                canvas.translate(getPaddingStart(), getPaddingTop());
                // Rotates about the board centre so the wheel spins in place. Only the recorded
                // Picture is replayed, not rebuilt.
                canvas.rotate(degree, board.centerX(), board.centerY());
                canvas.drawPicture(picture);

                canvas.restore();
            }
        }

        private void initRotateAnimator() {
            // Counts from 0 to 1,200,000 over 20 seconds, easing in and out.
            rotateAnimator = ValueAnimator.ofInt(0, 1200000);
            rotateAnimator.setDuration(20000);
            rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // The count is folded modulo 36 into a wedge number, then scaled by 10
                    // degrees. For example, a value of 1,000,037 gives 37 % 36 = 1, which is 10°.
                    // The wheel therefore snaps between wedge positions rather than turning
                    // smoothly.
                    degree = value % splitSize * (360.f / splitSize);
                    invalidate();
                }
            });

            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Restores the play icon whether the run finished or was stopped by play.
                    binding.btnRotate.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow_white_24dp));
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    binding.btnRotate.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_stop_white_24dp));
                }
            });
        }

        public void play() {
            // end() jumps to the final value, 1,200,000 % 36 = 12, which is 120°. That fires
            // onAnimationEnd and resets the icon.
            if (rotateAnimator.isRunning()) {
                rotateAnimator.end();
            } else {
                rotateAnimator.start();
            }
        }

    }
}
