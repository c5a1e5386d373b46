/*
 * Draws a spirograph-style figure from a chain of two to five rotating circles and lets the user
 * tune each circle's radius and speed while it runs. Each CirclePen turns its pen point around its
 * own center, and every circle after the first is centered on the previous circle's pen point. An
 * animator ticks calc once per frame; calc advances every angle, chains the centers and draws the
 * last pen's movement as a line into an offscreen bitmap. onDraw paints that bitmap and then
 * overlays the circles and radius lines. The spinner picks which circle the seek bars edit, and
 * share exports only the bitmap with the trail.
 */
package com.mirevik.calc.study;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Holds the pen list, spinner labels and controls that the inner GameView2 and the listeners set
 * up in onCreate all read and change.
 */
public class SpiralArtistActivity extends AdActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_spiral_artist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            ShareUtils shareUtils = new ShareUtils();
            // Saves only the offscreen trail bitmap as a full-quality PNG, so the circles and
            // radius lines from onDraw are not in the shared image.
            shareUtils.share(this, shareUtils.saveImage(this, gameView.bitmap, Bitmap.CompressFormat.PNG, 100));
        }
        return super.onOptionsItemSelected(item);
    }

    private SeekBar radiusSeekBar;
    private SeekBar speedSeekBar;
    /**
     * The speed bar runs from 0 to twice this value, and progressToSpeed shifts that range so its
     * middle is a speed of zero.
     */
    private static final int MAX_SPEED_PROGRESS = 200;
    private static final int MIN_SPEED_PROGRESS = -200;
    /**
     * The radius bar's progress is offset by the minimum, so progress 0..250 gives a radius of
     * 50..300.
     */
    private static final int MAX_CIRCLE_RADIUS_PROGRESS = 300;
    private static final int MIN_CIRCLE_RADIUS_PROGRESS = 50;
    private static final int INIT_MAX_CIRCLE_RADIUS = 100;
    private Spinner spinnerCircleNode;
    private TextView etSpeed, etRadius;

    private Switch circleSwitch, lineSwitch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spiral_artist);
        title = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(title)) {
            title = "Spiral Artist";
        }
        setToolbarTitle(title);
        speedSeekBar = findViewById(R.id.seekBar_speed);
        radiusSeekBar = findViewById(R.id.seekBar_radius);
        spinnerCircleNode = findViewById(R.id.spinner_circle_node);
        etSpeed = findViewById(R.id.et_speed);
        etRadius = findViewById(R.id.et_radius);
        // Max 400 gives speeds from -10 to 10 degrees per frame through progressToSpeed.
        speedSeekBar.setMax(MAX_SPEED_PROGRESS * 2);
        radiusSeekBar.setMax(MAX_CIRCLE_RADIUS_PROGRESS - MIN_CIRCLE_RADIUS_PROGRESS);
        spinnerCircleNode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Loads the selected pen's values into the controls. setProgress here is not from
                // the user, so the seek bar listeners ignore it and do not write the values back.
                gameView.setCurrentIndex(position);
                Log.d(TAG, "" + speedToProgress(circlePens.get(position).moveAngleSpeed));
                speedSeekBar.setProgress(speedToProgress(circlePens.get(position).moveAngleSpeed));
                etSpeed.setText(String.format(Locale.getDefault(), "%.2f", circlePens.get(position).moveAngleSpeed));
                // For example, a radius of 200 gives progress 150.
                radiusSeekBar.setProgress(circlePens.get(position).radius - MIN_CIRCLE_RADIUS_PROGRESS);
                etRadius.setText(String.valueOf(circlePens.get(position).radius));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        circleSwitch = findViewById(R.id.switch_circle);
        lineSwitch = findViewById(R.id.switch_line);
        lineSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            gameView.showLine(isChecked);
        });
        circleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            gameView.showCircle(isChecked);
        });
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only touch changes are applied, because setting progress from code when the
                // selection changes must not overwrite the pen.
                if (fromUser) {
                    int index = spinnerCircleNode.getSelectedItemPosition();
                    circlePens.get(index).radius = progress + MIN_CIRCLE_RADIUS_PROGRESS;
                    etRadius.setText(String.valueOf(circlePens.get(index).radius));
                    // A redraw is forced because, while the animation is stopped or paused,
                    // nothing else would show the new radius.
                    gameView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int index = spinnerCircleNode.getSelectedItemPosition();
                    // The new speed is picked up on the next animator frame, so no redraw is
                    // needed here.
                    circlePens.get(index).moveAngleSpeed = progressToSpeed(progress);
                    etSpeed.setText(String.format(Locale.getDefault(),"%.2f", circlePens.get(index).moveAngleSpeed));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        btnStart = findViewById(R.id.btnStart);
        findViewById(R.id.btnEnd).setOnClickListener(v -> {
            // After stop the animator is null, so the next play clears the trail and starts a new
            // animator.
            gameView.stop();
            btnStart.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_white_24dp));
        });
        btnStart.setOnClickListener(v -> {
            // play returns true when it has just paused, so the play icon is shown; otherwise the
            // animation is running and the pause icon is shown.
            if (gameView.play()) {
                btnStart.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_white_24dp));
            } else {
                btnStart.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pause));
            }
        });
        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            gameView.clear();
        });
        btnRaise = findViewById(R.id.btn_raise);
        btnRaise.setOnClickListener(v -> {
            // The label list mirrors the pen list. At five pens a press disables the button and
            // adds nothing, so there are at most five circles.
            if (nameIndexes.size() >= 5) {
                btnRaise.setEnabled(false);
                return;
            }

            // The label is the new pen's 1-based position, taken before the pen is added.
            nameIndexes.add(String.valueOf(circlePens.size() + 1));
            gameView.addCircleNode();
            adapter.notifyDataSetChanged();
            // The new last pen becomes both the highlighted circle and the spinner selection.
            gameView.setCurrentIndex(nameIndexes.size() - 1);
            spinnerCircleNode.setSelection(nameIndexes.size() - 1);
        });
        findViewById(R.id.btn_reduce).setOnClickListener(v -> {
            // Removing is blocked below two pens, so the chain always keeps the first circle and
            // at least one that moves on it.
            btnRaise.setEnabled(true);
            if (circlePens.size() > 2) {
                nameIndexes.remove(nameIndexes.size() - 1);
                gameView.reduceCircleNode();
                adapter.notifyDataSetChanged();
                spinnerCircleNode.setSelection(nameIndexes.size() - 1);
            }
        });
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The drawing view is built in code and placed with a ConstraintSet so it fills the space
        // between the spinner and the guideline.
        gameView = new GameView2(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.spinner_circle_node, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);
        // Runs after layout, so getWidth and getHeight are no longer zero when init sizes the
        // bitmap and centers the first circle.
        gameView.post(() -> {
            gameView.init();
            // init has just added two pens, so getFirst cannot fail here.
            radiusSeekBar.setProgress(circlePens.getFirst().radius - MIN_CIRCLE_RADIUS_PROGRESS);
            speedSeekBar.setProgress(speedToProgress(circlePens.getFirst().moveAngleSpeed));
            // Labels are added only after init has filled the pen list; until then the spinner has
            // no adapter and its listener does not fire.
            for (int i = 0; i < circlePens.size(); i++) {
                nameIndexes.add(String.valueOf(i + 1));
            }
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, nameIndexes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCircleNode.setAdapter(adapter);
        });
    }

    String title;
    /**
     * The view owns the offscreen bitmap and canvas the trail is drawn into, the animator that
     * drives calc, and the index of the highlighted circle.
     */
    class GameView2 extends View {
        /**
         * Used only as a frame clock: its 0..360 values are ignored, and each update runs one calc
         * step. Speeds are therefore in degrees per frame, not per second.
         */
        ValueAnimator firstAnimator;
        Bitmap bitmap;
        Canvas canvas;
        Paint circlePaint, trailPaint;
        Paint selectCirclePaint;
        /**
         * The last pen's point from the previous frame, which the next trail segment starts from.
         */
        PointF lastPoint;

        public GameView2(Context context) {
            super(context);
        }

        /**
         * The index of the circle that is drawn in the highlight paint; it follows the spinner
         * selection.
         */
        int currentIndex = 0;

        public void setCurrentIndex(int index) {
            this.currentIndex = index;
            invalidate();
        }

        /**
         * onDraw skips drawing until init has created the paints, pens and bitmap.
         */
        boolean inited = false;

        /**
         * Creates the two starting pens: a radius 200 circle at the view's center turning 0.5
         * degrees per frame, and a radius 100 circle on it turning 1 degree per frame.
         */
        public void init() {
            circlePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            selectCirclePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            CirclePen circlePen = new CirclePen();
            circlePen.radius = 200;
            circlePen.angle = 0;
            circlePen.moveAngleSpeed = 0.5f;
            circlePen.strokePaint = new Paint(selectCirclePaint);
            // Only the first pen gets a fixed center; calc sets every later pen's center from the
            // pen before it.
            circlePen.centerPoint = new PointF(getWidth() / 2, getHeight() / 2);

            CirclePen circlePen2 = new CirclePen();
            circlePen2.radius = 100;
            circlePen2.angle = 0;
            circlePen2.moveAngleSpeed = 1;
            circlePen2.strokePaint = new Paint(circlePaint);
            circlePens.add(circlePen);
            circlePens.add(circlePen2);

            trailPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            inited = true;
            // RGB_565 has no alpha, so the bitmap is filled with white to give the trail an opaque
            // background.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // One calc step computes the first pen points so onDraw has positions, and sets
            // lastPoint with a zero-length segment.
            calc();
        }

        /**
         * Ends the animator and drops it, so the next play starts over with a cleared canvas.
         */
        public void stop() {
            if (null != firstAnimator && firstAnimator.isStarted()) {
                firstAnimator.end();
                firstAnimator = null;
            }
        }

        /**
         * Called from the activity's onPause. A paused animator still reports isRunning, so a
         * later play resumes it.
         */
        public void pause() {
            if (null != firstAnimator && firstAnimator.isRunning() && !firstAnimator.isPaused()) {
                firstAnimator.pause();
            }
        }

        /**
         * Toggles the animation: the first call builds and starts the animator, later calls switch
         * between pause and resume. The return value tells the caller whether the animation is now
         * paused.
         */
        public boolean play() {
            if (null == firstAnimator) {
                // A new animator always starts on a blank canvas, but lastPoint keeps its old
                // value.
                canvas.drawColor(Color.WHITE);
                firstAnimator = ValueAnimator.ofInt(0, 360);
                firstAnimator.setRepeatMode(ValueAnimator.RESTART);
                firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
                firstAnimator.setDuration(20000);
                firstAnimator.setInterpolator(new LinearInterpolator());
                firstAnimator.addUpdateListener(animation -> {
                    calc();
                });
            }
            if (firstAnimator.isRunning()) {
                if (firstAnimator.isPaused()) {
                    firstAnimator.resume();
                } else {
                    firstAnimator.pause();
                }
            } else {
                firstAnimator.start();
            }
            Log.d(TAG, "" + firstAnimator.isPaused());
            // Right after start or resume this is false; right after pause it is true.
            return firstAnimator.isPaused();
        }

        /**
         * Advances every pen by one frame, in list order, and draws the newest trail segment.
         */
        private void calc() {
            for (int i = 0; i < circlePens.size(); i++) {
                CirclePen item = circlePens.get(i);
                // Pen i-1 has already moved in this frame, so each center follows the current
                // position and not the previous one.
                if (i > 0) {
                    item.centerPoint = new PointF(circlePens.get(i - 1).penPoint.x, circlePens.get(i - 1).penPoint.y);
                }
                item.angle += item.moveAngleSpeed;
                // Only upward overflow is wrapped. Negative speeds let the angle fall below zero,
                // and cos and sin still give the right point.
                if (item.angle >= 360) {
                    item.angle = item.angle - 360;
                }
                double rangle = Math.toRadians(item.angle);
                // Screen y grows downward, so a rising angle turns the pen clockwise on screen.
                // For example, center (540, 700), radius 100 and angle 90 give pen point (540,
                // 800).
                item.penPoint = new PointF(item.centerPoint.x + (float) (item.radius * Math.cos(rangle)), item.centerPoint.y + (float) (item.radius * Math.sin(rangle)));
            }
            // The first step has no previous point, so it only records the current one and draws a
            // zero-length line.
            if (null == lastPoint) {
                lastPoint = new PointF(circlePens.getLast().penPoint.x, circlePens.getLast().penPoint.y);
                canvas.drawLine(lastPoint.x, lastPoint.y, circlePens.getLast().penPoint.x, circlePens.getLast().penPoint.y, trailPaint);
            } else {
                canvas.drawLine(lastPoint.x, lastPoint.y, circlePens.getLast().penPoint.x, circlePens.getLast().penPoint.y, trailPaint);
                // The stored point is updated in place, so the next frame's segment starts where
                // this one ended.
                lastPoint.x = circlePens.getLast().penPoint.x;
                lastPoint.y = circlePens.getLast().penPoint.y;
            }
            // The segment is already in the bitmap. invalidate only asks for onDraw to show it
            // with the overlays on top.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // This guard stops access to pens and paints before init has run.
            if (!inited) {
                return;
            }
            if (null != bitmap) {
                // The trail comes first, so the circles and radius lines drawn after it sit on top
                // and are never saved into the bitmap.
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            for (int i = 0; i < circlePens.size(); i++) {
                CirclePen item = circlePens.get(i);
                if (drawCicle) {
                    // The selected circle and its radius line use the red highlight paint; all
                    // others use the blue paint.
                    if (i == currentIndex) {
                        canvas.drawCircle(item.centerPoint.x, item.centerPoint.y, item.radius, selectCirclePaint);
                    } else {
                        canvas.drawCircle(item.centerPoint.x, item.centerPoint.y, item.radius, circlePaint);
                    }
                }
                if (drawLine) {
                    if (i == currentIndex) {
                        canvas.drawLine(item.centerPoint.x, item.centerPoint.y, item.penPoint.x, item.penPoint.y, selectCirclePaint);
                    } else {
                        canvas.drawLine(item.centerPoint.x, item.centerPoint.y, item.penPoint.x, item.penPoint.y, circlePaint);
                    }
                }
            }
        }

        /**
         * These flags are set by the circle and line switches and read only in onDraw, so the
         * trail keeps being drawn when both are off.
         */
        boolean drawCicle = true;
        boolean drawLine = true;

        public void showCircle(boolean addCircle) {
            drawCicle = addCircle;
            invalidate();
        }

        public void showLine(boolean addLine) {
            drawLine = addLine;
            invalidate();
        }

        /**
         * Adds a pen at the end of the chain with a random radius of 50 to 99 and a whole speed of
         * 1 to 6 degrees per frame.
         */
        public void addCircleNode() {
            CirclePen circlePen = new CirclePen();
            circlePen.radius = new Random().nextInt(50) + 50;
            circlePen.angle = 0;
            circlePen.moveAngleSpeed = new Random().nextInt(6) + 1;
            circlePen.strokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            // The new pen is centered on the current last pen's point, so it is in the right place
            // before the next calc step.
            circlePen.centerPoint = new PointF(circlePens.getLast().penPoint.x, circlePens.getLast().penPoint.y);
            double rangle = Math.toRadians(circlePen.angle);
            // penPoint is computed now at angle 0 because onDraw reads it straight away, before
            // any calc step.
            circlePen.penPoint = new PointF(circlePen.centerPoint.x + (float) (circlePen.radius * Math.cos(rangle)), circlePen.centerPoint.y + (float) (circlePen.radius * Math.sin(rangle)));
            circlePens.add(circlePen);
            invalidate();
        }

        public void reduceCircleNode() {
            circlePens.removeLast();
            // Keeps the highlight index within the shorter list, for example from 4 down to 3 when
            // the fifth pen is removed.
            if (currentIndex > circlePens.size() - 1) {
                currentIndex = circlePens.size() - 1;
            }
            invalidate();
        }

        /**
         * Blanks only the trail bitmap; the pens keep their positions and the animation state does
         * not change.
         */
        public void clear() {
            canvas.drawColor(Color.WHITE);
            invalidate();
        }
    }

    GameView2 gameView;
    /**
     * Spinner labels, one per pen, kept the same length as circlePens by the raise and reduce
     * buttons.
     */
    List<String> nameIndexes = new ArrayList<>();
    ArrayAdapter<String> adapter;

    /**
     * One circle in the chain, which turns its pen point around centerPoint by moveAngleSpeed
     * degrees each frame.
     */
    class CirclePen {
        /*the center point of a circle on the rail*/
        PointF centerPoint;

        /* the point where the pen is on*/
        PointF penPoint;
        Paint strokePaint;

        /*the angle of a pen on the circle rail*/
        float angle = 0;
        int radius = 200;
        float moveAngleSpeed = 0.5f;
    }

    private MaterialButton btnStart;
    private MaterialButton btnRaise;

    /**
     * For example, progress 300 gives 300 / 20 - 10 = 5, and progress 0 gives -10.
     */
    private float progressToSpeed(int progress) {
        /*progress between 0 and 2 * MAX_SPEED_PROGRESS maps to a speed between -10 and 10*/
        return (float) progress / 20 - 10;
    }

    /**
     * This is the inverse of progressToSpeed: 0.5 gives 10 + 200 = 210, and progressToSpeed(210)
     * gives back 0.5. The int cast drops any part finer than 0.05.
     */
    private int speedToProgress(float speed) {
        return (int) (speed * 20) + MAX_SPEED_PROGRESS;
    }

    /**
     * Ordered from the fixed outer circle to the one whose pen draws the trail. A LinkedList is
     * used for getFirst, getLast and removeLast.
     */
    private LinkedList<CirclePen> circlePens = new LinkedList<>();

    private static final String TAG = SpiralArtistActivity.class.getName();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
        // Pauses the drawing when the screen is left and resets the icon to play, so the next tap
        // on start resumes the same animator.
        gameView.pause();
        btnStart.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_white_24dp));
    }
}
