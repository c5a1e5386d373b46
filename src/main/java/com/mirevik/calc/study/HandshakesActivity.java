/*
 * Draws the handshake problem for a group: the people are points spaced evenly on a circle, every
 * pair is joined by a line, and the number of pairs is written as text. A seek bar sets the group
 * size to its progress + 2. Each change passes that size to GameView.update and also shows it in
 * tvNumber. GameView is added to the ConstraintLayout in code. Its init must run after layout
 * because it reads the view's width and height. An update that comes before init computes points
 * but draws nothing, because the paints do not exist yet.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.List;

public class HandshakesActivity extends AdActivity {
    private static final String TAG = "HandshakesActivity";

    private SeekBar seekBar;
    private TextView tvNumber;
    private GameView gameView;
    /**
     * Pixel sizes read once from dimension resources: dp16 is the game view's padding and dp8 is
     * its constraint margin.
     */
    private int dp16, dp8, dp4;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handshakes);
        // The "name" extra sets the toolbar title, with a fixed fallback when the screen is
        // started without it.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Handshake";
        }
        setToolbarTitle(title);
        TextView tvTip = findViewById(R.id.tv_tip);

        seekBar = findViewById(R.id.seekBar);
        tvNumber = findViewById(R.id.tv_number);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        gameView = new GameView(this);
        LinearLayout linearLayout = findViewById(R.id.controls);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The view is built in code, so it needs an id before the ConstraintSet can refer to it.
        // The constraints place it between tv_number and the guideline, and MATCH_CONSTRAINT makes
        // it fill that space.
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_number, ConstraintSet.BOTTOM, dp8);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, dp8);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(constraintLayout);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives two people, the smallest group with a handshake; progress 3
                // gives 5 points and a count of 10.
                gameView.update(progress + 2);
                tvNumber.setText(String.valueOf(progress + 2));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Posted so it runs after the first layout pass, when the width and height are no longer
        // 0; the starting size is taken from the bar's current progress.
        gameView.post(() -> {
            gameView.init();
            gameView.update(seekBar.getProgress() + 2);
            tvNumber.setText(String.valueOf(seekBar.getProgress() + 2));
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Setting the transition right after finish makes the screen leave with the right-slide
        // animations.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    class GameView extends View {
        /**
         * Set by update only once init has created the paints; onDraw draws nothing while it is
         * false.
         */
        private boolean initialization = false;
        private Paint linePaint;
        private Paint pointFillPaint;
        private TextPaint textPaint;
        private RectF textRect;
        float centerX;
        float centerY;
        float radius;
        Path circlePath;
        private int count;
        /**
         * One [x, y] pair per person, cleared and rebuilt on every update.
         */
        List<float[]> pointList = new ArrayList<>();
        private float baseline;
        int lineCount;
        String tip;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
            // The radius fits the padded width while the centre is the whole view's centre, so the
            // circle touches the left and right padding.
            radius = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
            pointFillPaint = PaintUtils.createFillPaint(Color.BLACK);
            linePaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);
            textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp14));
            // A band dp32 tall that starts at the top padding; baseline centres the count text
            // vertically inside it.
            textRect = new RectF(0, getPaddingTop(), getWidth(), getPaddingTop() + getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32));
            baseline = PaintUtils.getBaselineY(textRect, textPaint);
            tip = getResources().getString(R.string.handshakes_count);
        }


        public void update(int count) {
            pointList.clear();
            this.count = count;
            circlePath = new Path();
            // The path is rebuilt and measured each time, so point i sits at fraction i / count of
            // the circumference; with count 4 the points are a quarter turn apart, starting where
            // addCircle starts its contour.
            circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            PathMeasure pathMeasure = new PathMeasure(circlePath, false);
            for (int i = 0; i < count; i++) {
                float[] floats = new float[2];
                pathMeasure.getPosTan(pathMeasure.getLength() * i / (float) count, floats, null);
                pointList.add(floats);
            }
            // Adds 0 + 1 + ... + (count - 1), which equals count * (count - 1) / 2; for 5 people
            // this is 10.
            lineCount = 0;
            for (int i = 0; i < count; i++) {
                lineCount += i;
            }
            // An update that arrives before the posted init leaves this false; the update made
            // inside the post turns it on.
            initialization = linePaint != null;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialization) {
                canvas.drawPath(circlePath, linePaint);
                // Each point is joined to every point in the list, so every pair is connected; the
                // number shown comes from lineCount, not from the lines drawn.
                for (float[] point : pointList) {
                    // The radius 5 is in pixels and does not scale with screen density.
                    canvas.drawCircle(point[0], point[1], 5, pointFillPaint);
                    for (float[] floats : pointList) {
                        canvas.drawLine(point[0], point[1], floats[0], floats[1], linePaint);
                    }
                }
                canvas.drawText(tip + " " + lineCount, textRect.centerX(), baseline, textPaint);
            }
        }
    }
}
