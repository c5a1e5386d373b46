/*
 * Runs a two-hourglass timing puzzle: a level gives two glass capacities in minutes and a target,
 * the player flips glasses by tapping them, and Play runs time until the next glass empties. Play
 * goes through startCountTime, where getNextTurnTime starts sand animators on both glass views and
 * returns the minutes of the turn, and startTimeAddAnimator then counts those minutes on screen at
 * one second each. When the count ends, the minutes are added to pastMinute, a note is logged and
 * verifyResult compares the total with the target. The enabled state of btnPlay is shared state:
 * it blocks taps on the glasses while a turn runs or after the game ends.
 */
package com.mirevik.calc.games;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityHourGlassBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HourGlassActivity extends AppCompatActivity {
    private static final String TAG = HourGlassActivity.class.getSimpleName();

    /**
     * Levels offered in the level dialog; the entry at selectedLevelIndex is the one being played.
     */
    private List<Level> list;

    {
        // Instance initializer; it runs before onCreate, so level is already set when onCreate
        // calls initGlasses.
        list = new ArrayList<>();
        initLevelData();
        // level is declared further down without an initializer, so this value survives field
        // initialization; giving that declaration an initializer would overwrite it.
        level = list.get(0);
    }

    /**
     * Each entry holds the two glass capacities in minutes, the target minutes, and a third value
     * stored as flipCount. For example, the first entry asks for 7 minutes using glasses of 5 and
     * 3.
     */
    private void initLevelData() {
        list.clear();
        list.add(new Level(new int[]{5, 3}, 7, 0));
        list.add(new Level(new int[]{7, 4}, 9, 0));
        list.add(new Level(new int[]{7, 4}, 12, 0));
        list.add(new Level(new int[]{7, 5}, 13, 0));
        list.add(new Level(new int[]{7, 11}, 15, 2));
        list.add(new Level(new int[]{9, 7}, 15, 0));
        list.add(new Level(new int[]{9, 6}, 18, 0));
        list.add(new Level(new int[]{11, 4}, 12, 0));
        list.add(new Level(new int[]{11, 7}, 17, 0));
        list.add(new Level(new int[]{11, 7}, 20, 0));
    }

    /**
     * Resets the board for the current level: stops glass animators, refills each glass, and
     * clears the elapsed minutes, result icon and note list. It reads glasses[0] and glasses[1],
     * so each level needs at least two capacities.
     */
    private void initGlasses() {
        pastMinute = 0;
        for (int i = 0; i < level.getGlasses().length; i++) {
            hourGlassViews[i].cancelAnimator();
            int finalI = i;
            // Posted so that init runs after layout; init sizes its geometry from getWidth and
            // getHeight, which are still zero while onCreate runs.
            hourGlassViews[i].post(new Runnable() {
                @Override
                public void run() {
                    hourGlassViews[finalI].init(level.getGlasses()[finalI]);
                }
            });
        }
        int[] glasses = level.getGlasses();
        binding.tvSubject.setText(MessageFormat.format(getString(R.string.hour_glass_question), glasses[0], glasses[1], level.getTarget()));
        binding.tvMinutes.setText("0");
        // Restores the colors saved in onCreate, because verifyResult turns the text blue or red.
        binding.tvMinutes.setTextColor(minutesTextColors);
        binding.btnPlay.setEnabled(true);
        binding.iv.setVisibility(View.INVISIBLE);
        clearNote();
    }

    ActivityHourGlassBinding binding;
    private int selectedLevelIndex = 0;
    private Level level;
    private ValueAnimator timeAnimator;
    private ColorStateList minutesTextColors;
    /**
     * Minutes completed by all finished turns; the turn that is running is added only when its
     * count animator ends.
     */
    int pastMinute = 0;
    private HourGlassView[] hourGlassViews;
    /**
     * Number of glass views built in onCreate; getNextTurnTime reads only indexes 0 and 1.
     */
    private int size = 2;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHourGlassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Saved before anything recolors tvMinutes, so initGlasses can restore the default colors.
        minutesTextColors = binding.tvMinutes.getTextColors();
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Math Club";
        }
        setSupportActionBar(binding.appBar.toolbar);

        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        binding.appBar.toolbar.setTitle(title);

        binding.btnPlay.setOnClickListener(v -> {
            // end() jumps a running flip to 180 degrees and fires its end listener, which swaps
            // top and bottom sand, so getNextTurnTime reads the flipped state.
            for (HourGlassView view : hourGlassViews) {
                if (view.rotateDegreeAnimator != null && view.rotateDegreeAnimator.isRunning()) {
                    view.rotateDegreeAnimator.end();
                }
            }
            // Disabling Play also makes the glass views ignore touches until a sand animator
            // re-enables it.
            binding.btnPlay.setEnabled(false);
            startCountTime();
        });

        binding.btnLevel.setOnClickListener(v -> {
            String[] items = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                int[] glasses = list.get(i).getGlasses();
                items[i] = MessageFormat.format(getString(R.string.hour_glasss_level), glasses[0], glasses[1], list.get(i).getTarget());
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.levels)
                    .setSingleChoiceItems(items, selectedLevelIndex, (di, selectedLevelIndex) -> {
                        // Cancelling still fires the count animator's end listener, which adds
                        // minutes and a note; initGlasses runs after it and resets both.
                        if (timeAnimator != null && timeAnimator.isRunning()) {
                            timeAnimator.cancel();
                        }
                        level = list.get(selectedLevelIndex);
                        // The lambda parameter hides the field, so the field must be written
                        // through this.
                        this.selectedLevelIndex = selectedLevelIndex;
                        initGlasses();
                        di.dismiss();
                    })
                    .create().show();
        });
        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as in the level dialog: cancel the count before initGlasses, so the
                // effects of the cancelled turn's end listener are wiped.
                if (HourGlassActivity.this.timeAnimator != null && HourGlassActivity.this.timeAnimator.isRunning()) {
                    HourGlassActivity.this.timeAnimator.cancel();
                }
                initGlasses();
            }
        });
        // Builds the glass views in code and adds them to the existing ConstraintLayout
        // constraints; ConstraintSet finds each view by the id set here, so the ids must be
        // distinct.
        hourGlassViews = new HourGlassView[size];
        ConstraintSet cs = new ConstraintSet();
        cs.clone(binding.constraintLayout);

        int innerMarginX = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int innerMarginY = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        for (int i = 0; i < size; i++) {
            hourGlassViews[i] = new HourGlassView(this);
            // fixed id base for the generated hourglass views
            hourGlassViews[i].setId(2131297157 + i);
            binding.constraintLayout.addView(hourGlassViews[i]);
            hourGlassViews[i].setPadding(innerMarginX, innerMarginX, innerMarginX, innerMarginX);
            hourGlassViews[i].setName(String.valueOf(i + 1));
        }
        // Links the views into a horizontal chain: the first to the parent's start, each one to
        // its neighbours, the last to the parent's end, all below btnLevel.
        for (int i = 0; i < size; i++) {
            cs.connect(hourGlassViews[i].getId(), ConstraintSet.TOP, binding.btnLevel.getId(), ConstraintSet.BOTTOM, innerMarginX);
            if (i == 0) {
                cs.connect(hourGlassViews[i].getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            } else {
                cs.connect(hourGlassViews[i].getId(), ConstraintSet.START, hourGlassViews[i - 1].getId(), ConstraintSet.END, 0);
            }
            if (i == size - 1) {
                cs.connect(hourGlassViews[i].getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            } else {
                cs.connect(hourGlassViews[i].getId(), ConstraintSet.END, hourGlassViews[i + 1].getId(), ConstraintSet.START, 0);
            }
            // A size of 0 means match-constraint: the width comes from the chain and the height
            // from the 0.8 width-to-height ratio. For example, a 400px-wide view gets a height of
            // 500px.
            cs.constrainHeight(hourGlassViews[i].getId(), 0);
            cs.constrainWidth(hourGlassViews[i].getId(), 0);
            cs.setDimensionRatio(hourGlassViews[i].getId(), "0.8");
        }
        // Puts the note list below the glass row, filling the space down to the bottom of the
        // parent.
        cs.connect(binding.recyclerView.getId(), ConstraintSet.TOP, hourGlassViews[0].getId(), ConstraintSet.BOTTOM, 0);
        cs.connect(binding.recyclerView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // The glass views were added after these views, so without this they would draw on top of
        // them.
        binding.btnPlay.bringToFront();
        binding.tvMinutes.bringToFront();
        binding.iv.bringToFront();
        cs.applyTo(binding.constraintLayout);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Notes are matched by id; ids follow list position (see addNote), so two lists of the
        // same length have the same items.
        myAdapter = new MyAdapter(new DiffUtil.ItemCallback<Note>() {
            @Override
            public boolean areItemsTheSame(@NonNull Note oldItem, @NonNull Note newItem) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Note oldItem, @NonNull Note newItem) {
                // Notes with equal text have the same contents.
                return oldItem.str.equals(newItem.str);
            }
        });
        binding.recyclerView.setAdapter(myAdapter);
        initGlasses();
        List<Note> data = new ArrayList<>();
        // Runs after initGlasses has cleared the list, so the start tip is the first note.
        data.add(new Note(1, MessageFormat.format(getString(R.string.hour_glass_start_tip), level.getTarget())));
        myAdapter.submitList(data);
    }

    /**
     * Starts each glass that still has sand on top and returns the minutes until the next glass
     * empties; it returns 0 without starting anything when both are empty. For example, tops of 5
     * and 3 start glass 1 draining to 0 and glass 0 draining to 2, and return 3.
     */
    private int getNextTurnTime() {
        int firstTop = hourGlassViews[0].getTopTime();
        int secondTop = hourGlassViews[1].getTopTime();
        if (firstTop == 0 && secondTop == 0) {
            return 0;
        }
        // For example, tops of 4 and 0 drain only glass 0 and return 4.
        if (firstTop > secondTop) {
            if (secondTop == 0) {
                hourGlassViews[0].timing(0);
                return firstTop;
            }
            hourGlassViews[0].timing(firstTop - secondTop);
            hourGlassViews[1].timing(0);
            return secondTop;
        } else if (firstTop == 0) {
            hourGlassViews[1].timing(0);
            return secondTop;
        } else {
            // Here 0 < firstTop <= secondTop; equal tops such as 3 and 3 drain both glasses to 0
            // and return 3.
            hourGlassViews[1].timing(secondTop - firstTop);
            hourGlassViews[0].timing(0);
            return firstTop;
        }
    }

    private MyAdapter myAdapter;

    /**
     * Appends a note numbered one past the current count; the ids restart at 1 after clearNote.
     */
    private void addNote(String log) {
        // A new list is needed because getCurrentList is read-only, and ListAdapter ignores a
        // resubmitted list that is the same instance.
        List<Note> data = new ArrayList<>(myAdapter.getCurrentList());
        data.add(new Note(data.size() + 1, log));
        myAdapter.submitList(data);
    }

    private void clearNote() {
        myAdapter.submitList(new ArrayList<>());
    }

    /**
     * Counts the turn's minutes on tvMinutes, one real second per minute, then banks them and
     * checks the result.
     */
    private void startTimeAddAnimator(int time) {
        // Zero means both glasses are empty and no sand animator will re-enable Play, so it is
        // re-enabled here.
        if (time == 0) {
            binding.btnPlay.setEnabled(true);
            return;
        }
        timeAnimator = ValueAnimator.ofInt(0, time);
        timeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // For example, pastMinute 3 and time 4 give 7; verifyResult then compares 7 with
                // the target.
                pastMinute = pastMinute + time;
                binding.tvMinutes.setText(MessageFormat.format("{0}", pastMinute));
                addNote(MessageFormat.format(getString(R.string.hour_glass_stop_time_tip), time));
                verifyResult();
            }
        });
        timeAnimator.addUpdateListener(animation -> {
            // Shows the running total, so the display counts from pastMinute up to pastMinute +
            // time.
            int currentSecond = (int) animation.getAnimatedValue() + pastMinute;
            binding.tvMinutes.setText(MessageFormat.format("{0}", currentSecond));
        });
        // Uses the same linear duration as the sand animators started in getNextTurnTime, so the
        // count and the sand finish together.
        timeAnimator.setDuration(time * 1000);
        timeAnimator.setInterpolator(new LinearInterpolator());
        timeAnimator.start();
    }

    private void startCountTime() {
        startTimeAddAnimator(getNextTurnTime());
    }

    private void autoPlay() {
        startCountTime();
        hourGlassViews[1].rotate180();
        startCountTime();
        hourGlassViews[0].rotate180();
    }

    /**
     * Reaching the target exactly shows a blue total and the check icon; going past it shows red
     * and the wrong icon. Either way Play is disabled, which also blocks flips. A total still
     * below the target changes nothing.
     */
    private void verifyResult() {
        if (level.getTarget() == pastMinute) {
            binding.tvMinutes.setTextColor(ContextCompat.getColor(this, R.color.blue));
            binding.btnPlay.setEnabled(false);
            binding.iv.setVisibility(View.VISIBLE);
            binding.iv.setImageResource(R.drawable.ic_check_black_24dp);
        } else if (level.getTarget() < pastMinute) {
            binding.tvMinutes.setTextColor(ContextCompat.getColor(this, R.color.red));
            binding.btnPlay.setEnabled(false);
            binding.iv.setVisibility(View.VISIBLE);
            binding.iv.setImageResource(R.drawable.ic_wrong);
        }
    }

    /**
     * Draws one hourglass whose sand levels follow topTime and bottomTime, lets the player flip it
     * with a tap, and animates draining for getNextTurnTime.
     */
    class HourGlassView extends View {
        /*
         * |------------|
         * |------------| top cells
         * \\          //
         * -\\ top //- supporting line
         * ---\\  //--- supporting line
         * ----\\//----
         * -----@-----
         * ----//\\----
         * ---//  \\--- supporting line
         * -//bottom\\- supporting line
         * //        \\
         * |------------|
         * |------------| bottom cells
         * |------------|
         */
        private int totalTime = 9;
        /**
         * The timing listener keeps topTime + bottomTime equal to totalTime, and a flip swaps the
         * two; init sets the glass full on top.
         */
        private int topTime = 2;
        private int bottomTime = 7;
        /**
         * Runs while the glass drains during a turn; cancelAnimator stops it.
         */
        ValueAnimator sandDownAnimator;
        private boolean touchState = false;
        /**
         * Kept as a field so the Play handler can finish a flip that is still running.
         */
        ValueAnimator rotateDegreeAnimator;
        private float rotateDegree = 0;
        private Paint FrameNormalPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
        private Paint sandFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.purple));
        private TextPaint timeTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp16));
        private Paint FrameFillNormalPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));
        private Paint FrameFillTouchPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
        private float cellHPerLength;
        private float cellWPerLength;
        private float bottleHalfHeight;
        private RectF bottomBarRect;
        private RectF topBarRect;
        private RectF leftSupportingRod;
        private RectF rightSupportingRod;

        private RectF topSandRect;
        private RectF bottomSandRect;
        private float topSandHeight;
        private float bottomSandHeight;
        private float innerHeight;
        /**
         * Pixels of sand height per minute, so a full glass fills exactly one half of the glass.
         */
        private float perSandScaleHeight;

        private Path bottomSandPath;
        private Path topSandPath;
        private int cellHSize;
        /**
         * The glass width is divided into this many cells; the frame rods take columns 1 and
         * cellWSize - 2.
         */
        private int cellWSize = 12;
        private String name;
        /**
         * onDraw draws only the white background until init has built the geometry.
         */
        private boolean initialized = false;

        public HourGlassView(Context context) {
            super(context);
        }

        /**
         * Fills the glass with glass minutes on top and builds the frame geometry from the view's
         * current size. It needs a laid-out view and a glass above zero, since both are divisors
         * below.
         */
        private void init(int glass) {
            totalTime = topTime = glass;
            bottomTime = 0;
            touchState = false;
            float availableWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // 沙漏的比例
            float scaleHW = 1.0f * availableHeight / availableWidth;
            // 反向计算长度，套用公式
            float barWidth = (float) (Math.sqrt((availableWidth * availableWidth) / (4 * (scaleHW * scaleHW + 1))) * 2);
            // barWidth works out to availableWidth / sqrt(scaleHW² + 1), so the frame's diagonal
            // equals the available width and the frame stays inside the width at every angle of
            // the flip. For example, 400 × 500 gives a scaleHW of 1.25, a bar about 250 wide and
            // an inner height about 312.
            innerHeight = barWidth * scaleHW;
            // Centers the frame: paddingX * scaleHW equals (availableHeight - innerHeight) / 2. In
            // the example this is 75 horizontally and about 94 vertically.
            float paddingX = (availableWidth - barWidth) / 2;
            float paddingY = paddingX * scaleHW;

            // 横向每格的单位宽度
            cellWPerLength = barWidth / cellWSize;
            // 纵向总格子数量，缩小比例
            cellHSize = (int) (innerHeight / cellWPerLength);
            // 纵向每格的单位高度。
            cellHPerLength = innerHeight / cellHSize;

            // cellHSize was rounded down, so cellHPerLength is a little taller than the cell
            // width, and whole cells fill innerHeight exactly. The bars are one cell tall.
            topBarRect = new RectF(0, 0, barWidth, cellHPerLength);
            bottomBarRect = new RectF(0, (cellHSize - 1) * cellHPerLength, barWidth, cellHSize * cellHPerLength);

            // The rods are one cell wide and fill the space between the two bars.
            leftSupportingRod = new RectF(cellWPerLength, cellHPerLength, cellWPerLength * 2, (cellHSize - 1) * cellHPerLength);
            rightSupportingRod = new RectF((cellWSize - 2) * cellWPerLength, cellHPerLength, (cellWSize - 1) * cellWPerLength, (cellHSize - 1) * cellHPerLength);

            // The rects are in content coordinates; onDraw adds the view padding by translating
            // the canvas.
            topBarRect.offset(paddingX, paddingY);
            bottomBarRect.offset(paddingX, paddingY);
            leftSupportingRod.offset(paddingX, paddingY);
            rightSupportingRod.offset(paddingX, paddingY);

            // 沙滴下一小格的比例尺
            bottleHalfHeight = (innerHeight - cellHPerLength * 2) / 2;
            // The space between the bars is split into two halves, one for each chamber.
            perSandScaleHeight = bottleHalfHeight / glass;

            calcSandShape();
            initialized = true;
            invalidate();
        }

        /**
         * Rebuilds both sand triangles from topTime and bottomTime; call it after either value
         * changes.
         */
        private void calcSandShape() {
            topSandHeight = perSandScaleHeight * topTime;
            bottomSandHeight = perSandScaleHeight * bottomTime;
            // The bottom pile is a triangle on the bottom bar between the rods, whose tip rises
            // bottomTime * perSandScaleHeight.
            bottomSandRect = new RectF(leftSupportingRod.right, bottomBarRect.top - bottomSandHeight, rightSupportingRod.left, bottomBarRect.top);
            bottomSandPath = new Path();
            bottomSandPath.moveTo(bottomSandRect.centerX(), bottomSandRect.top);
            bottomSandPath.lineTo(bottomSandRect.left, bottomSandRect.bottom);
            bottomSandPath.lineTo(bottomSandRect.right, bottomSandRect.bottom);

            // The top sand fills from its surface down to the neck at the rods' vertical center;
            // its surface drops one scale step for each minute that has left the top.
            topSandRect = new RectF(leftSupportingRod.right, leftSupportingRod.top + (totalTime - topTime) * perSandScaleHeight, rightSupportingRod.left, leftSupportingRod.centerY());
            // Insets the surface so its corners touch the glass diagonals. For example, total 7
            // with bottom 4 pulls each side in by 4/7 of half the width.
            float topSandPathSideOffset = bottomTime * 1f / totalTime * topSandRect.width() / 2;
            float right = topSandRect.right;
            topSandPath = new Path();
            topSandPath.moveTo(topSandRect.left + topSandPathSideOffset, topSandRect.top);
            topSandPath.lineTo(topSandRect.right - topSandPathSideOffset, topSandRect.top);
            topSandPath.lineTo(topSandRect.centerX(), topSandRect.bottom);
        }

        /**
         * Rotates only the glass, about the view center, by the flip angle; the labels are drawn
         * afterwards without rotation. The frame fill is drawn first, then sand, then outlines, so
         * the outlines stay visible over the sand.
         */
        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            if (initialized) {
                canvas.save();
                canvas.rotate(rotateDegree, getWidth() / 2.0F, getHeight() / 2.0F);
                canvas.translate(getPaddingStart(), getPaddingTop());
                if (touchState) {
                    canvas.drawRect(leftSupportingRod, FrameFillTouchPaint);
                    canvas.drawRect(rightSupportingRod, FrameFillTouchPaint);
                    canvas.drawRect(topBarRect, FrameFillTouchPaint);
                    canvas.drawRect(bottomBarRect, FrameFillTouchPaint);
                } else {
                    canvas.drawRect(leftSupportingRod, FrameFillNormalPaint);
                    canvas.drawRect(rightSupportingRod, FrameFillNormalPaint);
                    canvas.drawRect(topBarRect, FrameFillNormalPaint);
                    canvas.drawRect(bottomBarRect, FrameFillNormalPaint);
                }
                canvas.drawPath(topSandPath, sandFillPaint);
                canvas.drawPath(bottomSandPath, sandFillPaint);
                canvas.drawRect(leftSupportingRod, FrameNormalPaint);
                canvas.drawRect(rightSupportingRod, FrameNormalPaint);
                canvas.drawRect(topBarRect, FrameNormalPaint);
                canvas.drawRect(bottomBarRect, FrameNormalPaint);
                // The two diagonals join each rod's top to the opposite rod's bottom, drawing the
                // glass walls that cross at the neck.
                canvas.drawLine(leftSupportingRod.right, leftSupportingRod.top, rightSupportingRod.left, rightSupportingRod.bottom, FrameNormalPaint);
                canvas.drawLine(rightSupportingRod.left, rightSupportingRod.top, leftSupportingRod.right, leftSupportingRod.bottom, FrameNormalPaint);
                canvas.restore();
                // draw time
                canvas.save();
                // Draws the minutes left on top above the frame and the capacity below it.
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawText(String.valueOf(topTime), topBarRect.centerX(), topBarRect.top - cellHPerLength * 2, timeTextPaint);
                canvas.drawText(String.valueOf(totalTime), topBarRect.centerX(), bottomBarRect.bottom + cellHPerLength * 3, timeTextPaint);
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Taps are consumed but ignored while Play is disabled. A press highlights the frame;
         * lifting or a cancelled gesture flips the glass.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!binding.btnPlay.isEnabled()) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchState = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touchState = false;
                rotate180();
                performClick();
            }
            invalidate();
            return true;
        }

        /**
         * Turns the drawing 180 degrees over 800 ms, then swaps top and bottom sand and resets the
         * angle to 0. The swapped drawing at 0 degrees looks the same as the old one at 180
         * degrees.
         */
        private void rotate180() {
            addNote(MessageFormat.format(getString(R.string.hour_glass_tip3), name));
            rotateDegreeAnimator = ValueAnimator.ofFloat(0, 180);
            rotateDegreeAnimator.addUpdateListener(animation -> {
                rotateDegree = (Float) animation.getAnimatedValue();
                invalidate();
            });
            rotateDegreeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // 替换这两个值，
                    int temp = topTime;
                    // The end listener also fires when the flip is cancelled or ended early, so
                    // the swap still happens.
                    topTime = bottomTime;
                    bottomTime = temp;
                    rotateDegree = 0f;
                    // 重新计算沙子形状.
                    calcSandShape();
                    invalidate();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            rotateDegreeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateDegreeAnimator.setDuration(800);
            rotateDegreeAnimator.start();
        }

        // 定时，沙子下落。
        public void timing(int toEndTime) {
            // Drains the top from topTime to toEndTime, one second per minute, moving the
            // difference to the bottom. For example, from 5 to 2 takes 3 seconds, and bottom grows
            // by 3 on a 7-minute glass. The caller must pass toEndTime no larger than topTime.
            Log.d(TAG, name + " toEndTime " + toEndTime);
            // An integer animator, so the sand moves in whole-minute steps.
            sandDownAnimator = ValueAnimator.ofInt(topTime, toEndTime);
            sandDownAnimator.addUpdateListener(animation -> {
                topTime = (Integer) animation.getAnimatedValue();
                bottomTime = totalTime - topTime;
                calcSandShape();
                invalidate();
            });

            sandDownAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    calcSandShape();
                    binding.btnPlay.setEnabled(true);
                    invalidate();
                }
            });
            sandDownAnimator.setInterpolator(new LinearInterpolator());
            // Sand and count end together; this end listener re-enables Play, and verifyResult
            // disables it again when the game is over.
            sandDownAnimator.setDuration((topTime - toEndTime) * 1000);
            sandDownAnimator.start();
        }

        /**
         * Cancelled animators still run their end listeners, so this can re-enable Play or apply a
         * flip's swap; initGlasses posts init afterwards, which resets both.
         */
        public void cancelAnimator() {
            if (sandDownAnimator != null && sandDownAnimator.isRunning()) {
                sandDownAnimator.cancel();
            }
            if (rotateDegreeAnimator != null && rotateDegreeAnimator.isRunning()) {
                rotateDegreeAnimator.cancel();
            }
        }

        public int getTopTime() {
            return topTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * ListAdapter diffs each submitted note list on a background thread and updates only the rows
     * that changed.
     */
    class MyAdapter extends ListAdapter<Note, MyAdapter.ViewHolder> {
        protected MyAdapter(@NonNull DiffUtil.ItemCallback<Note> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HourGlassActivity.this).inflate(R.layout.item_hour_glass, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.ViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvId;
            private TextView tvStr;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvId = itemView.findViewById(R.id.tv_id);
                tvStr = itemView.findViewById(R.id.tv_str);
            }

            /**
             * Shows the note's number and text; a null text would show as "null".
             */
            public void bind(Note note) {
                tvId.setText(String.valueOf(note.getId()));
                tvStr.setText(String.valueOf(note.getStr()));
            }
        }
    }

    /**
     * One log line; the id doubles as its visible number and its diff identity.
     */
    class Note {
        private int id;
        private String str;

        public Note(int id, String str) {
            this.id = id;
            this.str = str;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }

    /**
     * One puzzle level; the glasses array is stored as passed in, not copied.
     */
    class Level {
        private int[] glasses;
        private int target;
        private int flipCount;

        public int getFlipCount() {
            return flipCount;
        }

        public void setFlipCount(int flipCount) {
            this.flipCount = flipCount;
        }

        public Level(int[] glasses, int target, int flipCount) {
            this.glasses = glasses;
            this.target = target;
            this.flipCount = flipCount;
        }

        public int[] getGlasses() {
            return glasses;
        }

        public void setGlasses(int[] glasses) {
            this.glasses = glasses;
        }

        public int getTarget() {
            return target;
        }

        public void setTarget(int target) {
            this.target = target;
        }
    }
}
