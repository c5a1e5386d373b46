/*
 * Runs a graphing drill: a square 16 by 16 cell coordinate grid shows two lattice points, one of
 * them on the y-axis, and the player builds y = (a / b) x + n in a strip below it by tapping boxes
 * and picking values from a number dialog. onCreate lays out the grid view and the option strip
 * with a ConstraintSet, then posts both init calls so they run after layout has given the views a
 * size. Touches on the strip open the dialog, and the chosen value comes back through setNumber
 * into the field picked by the last touched box. Submit records the entered line on the grid and,
 * if it matches the points, plays a check-mark animation whose end loads new points and clears the
 * input. Next loads new points without checking.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityCoordinateFunctionBinding;

public class CoordinateFunction4Activity extends AdActivity {
    private static final String TAG = "CoordinateFunction4Activity";
    private GameView gameView;
    private OptionView optionView;
    /**
     * Pixel sizes read from dimension resources in onCreate. The inner views use them for stroke
     * width, item spacing, padding and row height, so they must be set before the posted init
     * calls run.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    ActivityCoordinateFunctionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCoordinateFunctionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String name = getIntent().getStringExtra("name");

        // The title comes from the "name" intent extra and falls back to a fixed label when the
        // extra is absent.
        setToolbarTitle(name == null ? "Coordinate Function" : name);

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

        ConstraintSet cs = new ConstraintSet();
        cs.clone(binding.constraintLayout);

        cs.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM,
                0);
        cs.connect(gameView.getId(), ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
                ConstraintSet.END, 0);
        cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Ratio "1", with both sides set to MATCH_CONSTRAINT and tied to the parent's start and
        // end, makes the grid a square as wide as the screen. GameView relies on this because it
        // treats board width and height as equal.
        cs.setDimensionRatio(gameView.getId(), "1");
        // Both views subtract their padding in init and add it back by translating the canvas in
        // onDraw, so all drawing coordinates start at the padded corner.
        gameView.setPadding(dp8, dp8, dp8, dp8);

        cs.connect(optionView.getId(), ConstraintSet.TOP, gameView.getId(),
                ConstraintSet.BOTTOM,0);
        cs.connect(optionView.getId(), ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(optionView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
                ConstraintSet.END, 0);
        cs.constrainHeight(optionView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(optionView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Ratio "5" is width over height. On a 1000 px wide screen the strip is 200 px tall, and
        // OptionView splits the width into 10 cells, which gives exactly two rows of 100 px square
        // cells.
        cs.setDimensionRatio(optionView.getId(), "5");

        cs.applyTo(binding.constraintLayout);

        // Posting defers init until after the layout pass, so getWidth and getHeight return real
        // sizes. Calling init directly here would build zero-sized boards. Both onDraw methods
        // skip drawing until init sets their initialized flag.
        gameView.post(() -> {
            gameView.init();
            optionView.init();
        });
    }

    // type 0: slope numerator, 1: slope denominator, otherwise: intercept
    private void showNumberDialog(int type) {
        // Builds the label list for the chosen field and shows it as a five-column grid inside a
        // dialog. On a tap, it parses the label back to an int and hands it to
        // optionView.setNumber, which stores it in the field selected by the last touched box.
        String[] numbers;
        // Numerator choices are -14..-1 and 1..14. The loop skips 0, so 0 is never offered.
        // Note that 0 would also read as "unset" in onDraw.
        if (type == 0) {
            numbers = new String[28];
            for (int i = 0; i < numbers.length; i++) {
                if (i < 14) {
                    numbers[i] = String.valueOf(i - 14);
                } else {
                    numbers[i] = String.valueOf(i - 13);
                }
            }
        } else if (type == 1) {
            // Denominator choices run from -14 to 14, because index i gives i - 14.
            numbers = new String[29];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = String.valueOf(i - 14);
            }
        } else {
            // Intercept choices run from -7 to 7, the same range as the grid labels on each side
            // of the origin.
            numbers = new String[15];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = String.valueOf(i - 7);
            }
        }

        // The dialog is created before the adapter so that each item's click listener can dismiss
        // it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setId(View.generateViewId());
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_gray));
        // Span count 5 must match the "% 5" and "< 5" checks in SpacesItemDecoration, which decide
        // which items are in the first row and in the outer columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new SpacesItemDecoration(dp4));
        recyclerView.setAdapter(new RecyclerView.Adapter<VH>() {

            @Override @NonNull
            public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(CoordinateFunction4Activity.this);
                textView.setId(R.id.tv);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, dp16 * 3));
                textView.setBackgroundResource(R.drawable.view_frame_bg_no_padding);
                return new VH(textView);
            }

            @Override
            public void onBindViewHolder(@NonNull VH holder, int position) {
                // setBackgroundColor replaces the frame drawable set in onCreateViewHolder with a
                // plain white fill.
                holder.tv.setBackgroundColor(Color.WHITE);
                holder.tv.setText(numbers[holder.getBindingAdapterPosition()]);
                holder.itemView.setOnClickListener(v -> {
                    dialog.dismiss();
                    // The position is read again at click time instead of being captured at bind
                    // time, so the parsed value belongs to the item actually tapped.
                    int n = Integer.parseInt(numbers[holder.getBindingAdapterPosition()]);
                    optionView.setNumber(n);
                });
            }

            @Override
            public int getItemCount() {
                return numbers.length;
            }
        });

        dialog.setView(recyclerView);
        dialog.show();
    }

    /**
     * Spaces the five-column grid evenly. Each inner gap is the sum of two neighbours' single
     * spaces, and each outer edge gets a doubled space, so every gap comes out at twice the space.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            // Every item gets a doubled bottom space, and only the first row gets a top space, so
            // the gap between rows is also twice the space.
            outRect.bottom = space * 2;

            // Add top margin only for the first row to avoid double space between rows
            if (parent.getChildAdapterPosition(view) < 5) {
                outRect.top = space * 2;
            }

            // With a space of 4 px, position 6 (row 1, column 1) gets left 4, right 4, bottom 8
            // and top 0. Its neighbour at position 5 (column 0) gets left 8, so both the outer
            // edge and the gap between the two columns come to 8 px.
            if (parent.getChildAdapterPosition(view) % 5 == 0) {
                outRect.left = space * 2;
            } else if (parent.getChildAdapterPosition(view) % 5 == 4) {
                outRect.right = space * 2;
            }
        }
    }

    class VH extends RecyclerView.ViewHolder {
        TextView tv;

        public VH(@NonNull View itemView) {
            super(itemView);
            // onCreateViewHolder gives the TextView the R.id.tv id, so this lookup matches the
            // item view itself and tv is that same view.
            tv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Draws a 16 by 16 cell grid with axes from -8 to 8, the two target points and the player's
     * latest line. The static background is recorded once into coordinatePicture. The line lives
     * in linesPicture, which each submit re-records and generateNewPoints empties.
     */
    class GameView extends View {
        Paint coordinateXYLine;
        Paint coordinateGridLine;
        Paint coordinateScale;
        TextPaint coordinateScaleTextPaint;
        Drawable drawableGood;
        Paint point0Paint;
        Paint point1Paint;
        Paint linePaint;
        ValueAnimator showGoodValueAnimator;
        RectF board;
        Picture coordinatePicture;
        Picture linesPicture;

        /**
         * Side of one grid cell in pixels: the board width divided by size.
         */
        float perLength;

        boolean initialized = false;
        /**
         * Cells per side. onDraw and drawLine hard-code 8 as half of this, so those offsets must
         * change along with it.
         */
        int size = 16;
        Point p0;
        Point p1;
        /**
         * Scale applied to the check mark about the board center, driven by showGoodValueAnimator.
         */
        float goodScale = 1.0f;
        boolean showGoodDrawable = false;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            point0Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            point1Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));

            // The board starts at 0,0 because onDraw translates the canvas by the padding before
            // drawing.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());

            perLength = board.width() / size;
            linePaint = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateXYLine = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateScale = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateGridLine = PaintUtils.createStrokePaint(Color.LTGRAY, 1);
            coordinateScaleTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.5f);
            drawableGood = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);

            // The check mark's bounds are a square eight cells wide, centered on the board, which
            // is half the board's side. onDraw scales it about the same center.
            Rect r = new Rect((int) (board.centerX() - perLength * 4), (int) (board.centerY() - perLength * 4),
                    (int) (board.centerX() + perLength * 4), (int) (board.centerY() + perLength * 4));
            drawableGood.setBounds(r);
            // The animated scale grows from 0.2 to 1.2, then settles at 0.9 over 1.5 seconds. Each
            // frame stores the value and invalidates the view.
            showGoodValueAnimator = ValueAnimator.ofFloat(0.2f, 1.2f, 0.9f);
            showGoodValueAnimator.setDuration(1500);
            showGoodValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showGoodValueAnimator.addUpdateListener(valueAnimator -> {
                goodScale = (float) valueAnimator.getAnimatedValue();
                invalidate();
            });
            // Start shows the check mark. End hides it, loads new points and clears the option
            // strip, and clearing also re-enables the touches that performPos disabled before
            // starting the animation.
            showGoodValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showGoodDrawable = false;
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

            // The points must exist before generateNewPoints writes their fields.
            p0 = new Point();
            p1 = new Point();

            initCoordinatePicture();

            generateNewPoints();

            // Set only after all paints, pictures and points exist, because onDraw returns early
            // until then.
            initialized = true;

            invalidate();
        }

        /**
         * Records grid, ticks, axes and labels once, so onDraw replays a single picture instead of
         * issuing every draw call on each frame.
         */
        private void initCoordinatePicture() {
            coordinatePicture = new Picture();
            Canvas canvas = coordinatePicture.beginRecording((int) board.width(), (int) board.height());

            canvas.drawColor(Color.WHITE);

            for (int i = 1; i < size; i++) {
                // Vertical lines end at board.width() and horizontal lines at board.height().
                // These span the board only because it is square.
                canvas.drawLine(i * perLength, 0, i * perLength, board.width(), coordinateGridLine);
                canvas.drawLine(0, i * perLength, board.height(), i * perLength, coordinateGridLine);
            }

            for (int i = 1; i < size; i++) {
                // Ticks are a quarter cell long, drawn above the x-axis and to the right of the
                // y-axis.
                canvas.drawLine(i * perLength, board.centerY() - perLength * 0.25f, i * perLength, board.centerY(), coordinateScale);
                canvas.drawLine(board.centerX(), i * perLength, board.centerX() + 0.25f * perLength, i * perLength, coordinateScale);
            }

            canvas.drawLine(0, board.centerY(), board.width(), board.centerY(), coordinateXYLine);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.width(), coordinateXYLine);

            for (int i = 1; i < size; i++) {

                // i == size / 2 is the origin, which is skipped so that no "0" label lands where
                // the axes cross.
                if (i != size / 2) {
                    // x labels show i - 8 at x = i cells, in the one-cell band below the x-axis.
                    // For example, i = 3 draws "-5" three cells from the left edge.
                    canvas.drawText(String.valueOf(i - size / 2), i * perLength,
                            PaintUtils.getBaselineY(board.centerY(), board.centerY() + perLength,
                                    coordinateScaleTextPaint), coordinateScaleTextPaint);

                    // y labels show 8 - i half a cell left of the y-axis, centered vertically on
                    // grid line i. For example, i = 3 draws "5" three cells from the top, because
                    // screen y grows downward.
                    canvas.drawText(String.valueOf(size / 2 - i), board.centerX() - perLength * 0.5f,
                            PaintUtils.getBaselineY(
                                    i * perLength - perLength * 0.5f,
                                    (i + 1) * perLength - perLength * 0.5f,
                                    coordinateScaleTextPaint),
                            coordinateScaleTextPaint);
                }
            }
            coordinatePicture.endRecording();
        }

        /**
         * p0 is always placed on the y-axis (x = 0), so its y value is the intercept the answer
         * must match. p1 takes its x from the second value of one draw and its y from the second
         * value of another. A fresh empty linesPicture then removes the previous answer's line.
         */
        public void generateNewPoints() {
            final int[] randoms = {-7, -6, -5, -4, -3, -2, -1, 1, 2, 3, 4, 5, 6, 7};
            // Only nX[1] is used from nX, and only nY's two values are used for the y coordinates.
            int[] nX = MathUtils.randomNumber(randoms, 2);
            int[] nY = MathUtils.randomNumber(randoms, 2);

            p0.x = 0;
            p0.y = nY[0];
            p1.x = nX[1];
            p1.y = nY[1];

            linesPicture = new Picture();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) {
                return;
            }

            canvas.save();

            canvas.translate(getPaddingStart(), getPaddingTop());

            canvas.drawPicture(coordinatePicture);

            // Grid points map to pixels as ((x + 8) * perLength, (8 - y) * perLength), with y
            // flipped because screen y grows downward. For example, on an 800 px board (perLength
            // 50), point (3, 2) lands at (550, 300). p1 is filled with point0Paint and p0 with
            // point1Paint.
            canvas.drawCircle((p1.x + 8) * perLength, (8 - p1.y) * perLength, perLength * 0.25f, point0Paint);
            canvas.drawCircle((p0.x + 8) * perLength, (8 - p0.y) * perLength, perLength * 0.25f, point1Paint);

            // The player's line is drawn over the points, and the check mark is drawn over both.
            canvas.drawPicture(linesPicture);

            if (showGoodDrawable) {
                canvas.save();
                canvas.scale(goodScale, goodScale, board.centerX(), board.centerY());
                drawableGood.draw(canvas);
                canvas.restore();
            }

            // The border is drawn last so that it sits on top of the grid and the line ends.
            canvas.drawRect(board, coordinateXYLine);

            canvas.restore();
        }

        /**
         * Records y = (numerator / denominator) x + n from x = -8 to x = 8 into linesPicture,
         * replacing any earlier line. For example, 1/2 with n = 3 gives y = -1 at x = -8 and y = 7
         * at x = 8. On an 800 px board (center 400, perLength 50) the segment runs from (0, 450)
         * to (800, 50).
         */
        public void drawLine(int numerator, int denominator, int n) {
            // Floating-point division keeps fractions such as 1/2 at 0.5 instead of truncating
            // them to 0.
            float k = numerator * 1.0f / denominator;

            float intercept = n;

            float x1 = board.centerX() - 8 * perLength;
            float y1 = board.centerY() - (k * -8 + intercept) * perLength;

            float x2 = board.centerX() + 8 * perLength;
            float y2 = board.centerY() - (k * 8 + intercept) * perLength;

            Canvas canvas = linesPicture.beginRecording((int) board.width(), (int) board.height());
            canvas.save();
            // Steep lines have endpoints far off the board. The clip keeps the stroke inside it.
            canvas.clipRect(board);
            canvas.drawLine(x1, y1, x2, y2, linePaint);
            canvas.restore();
            linesPicture.endRecording();
            invalidate();
        }
    }

    /**
     * Draws and handles the answer strip, Y = [a over b] X + [n], with three input boxes plus
     * Submit and Next buttons on a 10 by 2 grid of cells. Touch down picks a region and touch up
     * acts on it. Values return from the dialog through setNumber.
     */
    class OptionView extends View {
        Paint fractionLinePaint;
        TextPaint gridTextPaint;
        Paint buttonStrokePaint;
        Paint button0FillPaint;
        Paint button1FillPaint;
        Paint buttonTouchFillPaint;
        TextPaint buttonTextPaint;

        Paint inputNumberStrokePaint;
        Paint inputNumberFillPaint;
        Paint inputNumberTouchFillPaint;
        TextPaint inputTextPaint;

        RectF board;
        RectF rectA;
        RectF rectB;
        RectF rectC;
        RectF buttonSubmitRect;
        RectF buttonNextRect;
        /**
         * Region codes stored in currentPos and currentInput. 0 means nothing is selected.
         */
        private final int RECT_SUBMIT = 1;
        private final int RECT_NEXT = 2;
        private final int RECT_A = 5;
        private final int RECT_B = 6;
        private final int RECT_C = 7;

        Picture drawPicture;

        float perLength;
        int widthSize = 10;
        int heightSize = 2;
        /**
         * The player's entries. 0 counts as empty: onDraw leaves the box blank, and clearInput
         * resets the entries to 0.
         */
        int lineIntercept; // y = mx + n;
        int slopeDenominator; // y = mx
        int slopeNumerator; // y = mx

        boolean initialized = false;
        /**
         * currentPos is the region that is highlighted and then acted on at touch up. currentInput
         * is the box that the next dialog value is written into.
         */
        int currentPos = 0;
        int currentInput = 0;

        public OptionView(Context context) {
            super(context);
        }

        public void init() {
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());

            // One cell is a tenth of the width. With the 5:1 strip, this gives two rows of square
            // cells.
            perLength = board.width() / widthSize;

            fractionLinePaint = PaintUtils.createStrokePaint(Color.DKGRAY, perLength * 0.1f);
            inputNumberStrokePaint = PaintUtils.createStrokePaint(Color.DKGRAY, perLength * 0.05f);
            inputNumberFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            inputNumberTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            buttonStrokePaint = PaintUtils.createStrokePaint(Color.DKGRAY, perLength * 0.05f);
            button0FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_blue));
            button1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_orange));
            buttonTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            gridTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.6f);
            inputTextPaint = PaintUtils.createTextPaint(Color.BLUE, Paint.Align.CENTER, perLength * 0.35f);
            buttonTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.4f);


            // Layout in cells: numerator box A is at column 3, row 0, and denominator box B is at
            // column 3, row 1, so the fraction line at one cell down divides them. Intercept box C
            // is at column 6, straddling both rows. Submit covers columns 8 and 9 of row 0, and
            // Next covers the same columns of row 1. Insets of 0.15 cell for boxes and 0.1 cell
            // for buttons leave gaps between the touch areas.
            rectA = new RectF(perLength * 3, 0, perLength * 4, perLength);
            rectA.inset(perLength * 0.15f, perLength * 0.15f);
            rectB = new RectF(perLength * 3, perLength, perLength * 4, perLength * 2);
            rectB.inset(perLength * 0.15f, perLength * 0.15f);
            rectC = new RectF(perLength * 6, perLength * 0.5f, perLength * 7, perLength * 1.5f);
            rectC.inset(perLength * 0.15f, perLength * 0.15f);
            buttonSubmitRect = new RectF(perLength * 8, 0, perLength * 10, perLength);
            buttonSubmitRect.inset(perLength * 0.1f, perLength * 0.1f);
            buttonNextRect = new RectF(perLength * 8, perLength, perLength * 10, perLength * 2);
            buttonNextRect.inset(perLength * 0.1f, perLength * 0.1f);


            initDrawPicture();

            currentPos = 0;
            currentInput = 0;

            setEnabled(true);
            initialized = true;
            invalidate();
        }

        private void initDrawPicture() {
            drawPicture = new Picture();
            Canvas canvas = drawPicture.beginRecording((int) board.width(), (int) board.height());
            // Labels are centered in their columns (Y at 1.5, = at 2.5, X at 4.5, + at 5.5) and
            // vertically across both rows, so the equation reads left to right around the boxes.
            canvas.drawText("Y", perLength * 1.5f, PaintUtils.getBaselineY(
                    0, board.height(), gridTextPaint), gridTextPaint);
            canvas.drawText("=", perLength * 2.5f, PaintUtils.getBaselineY(
                    0, perLength * 2, gridTextPaint), gridTextPaint);
            canvas.drawText("X", perLength * 4.5f, PaintUtils.getBaselineY(
                    0, board.height(), gridTextPaint), gridTextPaint);
            canvas.drawText("+", perLength * 5.5f, PaintUtils.getBaselineY(
                    0, perLength * 2, gridTextPaint), gridTextPaint);

            canvas.drawLine(perLength * 3, perLength, perLength * 4, perLength, fractionLinePaint);

            canvas.drawRoundRect(buttonSubmitRect, perLength * 0.1f, perLength * 0.1f, buttonStrokePaint);
            canvas.drawRoundRect(buttonNextRect, perLength * 0.1f, perLength * 0.1f, buttonStrokePaint);
            canvas.drawRoundRect(rectA, perLength * 0.1f, perLength * 0.1f, inputNumberStrokePaint);
            canvas.drawRoundRect(rectB, perLength * 0.1f, perLength * 0.1f, inputNumberStrokePaint);
            canvas.drawRoundRect(rectC, perLength * 0.1f, perLength * 0.1f, inputNumberStrokePaint);

            canvas.drawText(getString(R.string.next),
                    buttonNextRect.centerX(), PaintUtils.getBaselineY(buttonNextRect, buttonTextPaint), buttonTextPaint);
            canvas.drawText(getString(R.string.submit),
                    buttonSubmitRect.centerX(), PaintUtils.getBaselineY(buttonSubmitRect, buttonTextPaint), buttonTextPaint);

            drawPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) {
                return;
            }

            canvas.save();

            canvas.translate(getPaddingStart(), getPaddingTop());

            // The empty boxes are filled white, and the touched box gets the highlight fill. The
            // recorded picture then draws the outlines and labels on top.
            canvas.drawRoundRect(rectA, perLength * 0.1f, perLength * 0.1f,
                    currentPos == RECT_A ? buttonTouchFillPaint : inputNumberFillPaint);
            canvas.drawRoundRect(rectB, perLength * 0.1f, perLength * 0.1f,
                    currentPos == RECT_B ? buttonTouchFillPaint : inputNumberFillPaint);
            canvas.drawRoundRect(rectC, perLength * 0.1f, perLength * 0.1f,
                    currentPos == RECT_C ? buttonTouchFillPaint : inputNumberFillPaint);

            canvas.drawRoundRect(buttonSubmitRect, perLength * 0.1f, perLength * 0.1f,
                    currentPos == RECT_SUBMIT ? buttonTouchFillPaint : button0FillPaint);
            canvas.drawRoundRect(buttonNextRect, perLength * 0.1f, perLength * 0.1f,
                    currentPos == RECT_NEXT ? buttonTouchFillPaint : button1FillPaint);

            canvas.drawPicture(drawPicture);

            // An entry of 0 is not drawn, so a chosen 0 looks the same as an unset box.
            if (slopeNumerator != 0) {
                canvas.drawText(String.valueOf(slopeNumerator),
                        rectA.centerX(), PaintUtils.getBaselineY(rectA, inputTextPaint), inputTextPaint);
            }

            if (slopeDenominator != 0) {
                canvas.drawText(String.valueOf(slopeDenominator),
                        rectB.centerX(), PaintUtils.getBaselineY(rectB, inputTextPaint), inputTextPaint);
            }

            if (lineIntercept != 0) {
                canvas.drawText(String.valueOf(lineIntercept),
                        rectC.centerX(), PaintUtils.getBaselineY(rectC, inputTextPaint), inputTextPaint);
            }

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While the view is disabled, touches are consumed but ignored. performPos disables it
            // during the success animation, and clearInput re-enables it.
            if (!isEnabled()) {
                return true;
            }

            // Down chooses and highlights a region. Up acts on the region chosen at down, wherever
            // the finger is lifted.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setPos(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performPos();
                invalidate();
                // Calling performClick on release lets accessibility services and click handling
                // see the tap.
                performClick();
            }

            return true;
        }

        private boolean functionEqual(Point p) {
            return p.y == p.x * slopeNumerator / slopeDenominator + lineIntercept;
        }

        private void performPos() {
            // A box tap opens the dialog with the list type for that field: 0 for the numerator, 1
            // for the denominator, 2 for the intercept.
            if (currentPos == RECT_A) {
                showNumberDialog(0);
            } else if (currentPos == RECT_B) {
                showNumberDialog(1);
            } else if (currentPos == RECT_C) {
                showNumberDialog(2);
            } else if (currentPos == RECT_SUBMIT) {
                // The line is drawn for every submit, right or wrong, so the player sees where the
                // entered equation falls.
                gameView.drawLine(slopeNumerator, slopeDenominator, lineIntercept);

                // The answer is accepted only when numerator and denominator equal the rise and
                // run between the points exactly, in either direction, and the intercept equals
                // p0.y, which is the intercept because p0.x is 0. For example, p0 (0, 2) and p1
                // (4, 5) accept 3/4 or -3/-4 with n = 2, but an equal fraction such as 6/8 is
                // rejected.
                if ((slopeNumerator == gameView.p1.y - gameView.p0.y && slopeDenominator == gameView.p1.x - gameView.p0.x
                        || slopeNumerator == gameView.p0.y - gameView.p1.y && slopeDenominator == gameView.p0.x - gameView.p1.x)
                        && (lineIntercept == gameView.p0.y)) {

                    // Disabling blocks further taps until the animation's end calls clearInput.
                    setEnabled(false);
                    gameView.showGoodValueAnimator.start();
                }

                // Only the selection is cleared. The entered values stay, so a wrong answer can be
                // edited and submitted again.
                currentPos = 0;
                currentInput = 0;
            } else if (currentPos == RECT_NEXT) {
                // Next loads new points and empties all three entries without checking the current
                // answer.
                gameView.generateNewPoints();
                clearInput();
            }
        }

        public void clearInput() {
            // Re-enables touch after the success animation. The entries and selection below reset
            // to the "nothing entered" state.
            setEnabled(true);
            slopeNumerator = 0;
            slopeDenominator = 0;
            lineIntercept = 0;

            currentPos = 0;
            currentInput = 0;
        }

        /**
         * Touching a box sets both currentPos, for the highlight, and currentInput, which selects
         * the field the dialog writes. The buttons only set currentPos, so a pending box choice is
         * kept. A touch outside every rectangle clears currentPos, so nothing is acted on.
         */
        private void setPos(float x, float y) {
            if (rectA.contains(x, y)) {
                currentPos = RECT_A;
                currentInput = RECT_A;
            } else if (rectB.contains(x, y)) {
                currentPos = RECT_B;
                currentInput = RECT_B;
            } else if (rectC.contains(x, y)) {
                currentPos = RECT_C;
                currentInput = RECT_C;
            } else if (buttonSubmitRect.contains(x, y)) {
                currentPos = RECT_SUBMIT;
            } else if (buttonNextRect.contains(x, y)) {
                currentPos = RECT_NEXT;
            } else {
                currentPos = 0;
            }
        }

        /**
         * Stores the dialog value in the field named by currentInput, then clears both selection
         * fields so the highlight drops. If no box is selected, the value is discarded.
         */
        public void setNumber(int number) {
            if (currentInput == RECT_A) {
                slopeNumerator = number;
            } else if (currentInput == RECT_B) {
                slopeDenominator = number;
            } else if (currentInput == RECT_C) {
                lineIntercept = number;
            }

            currentPos = 0;
            currentInput = 0;
            invalidate();
        }
    }
}
