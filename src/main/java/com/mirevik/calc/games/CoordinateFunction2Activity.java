/*
 * Runs a coordinate-geometry exercise. A square 16-by-16 grid marks two random integer points, and
 * the player picks integer coefficients a, b and c so that a*x + b*y + c = 0 passes through both.
 * onCreate stacks GameView (grid, points, entered line and success icon) above OptionView (three
 * coefficient boxes plus Submit and Next buttons), then initialises both after layout has sized
 * them. Tapping a box opens a dialog of values from -50 to 50, and the chosen value returns
 * through setNumber. Submit has GameView draw the line; if both points satisfy the equation, input
 * is disabled and a success animation plays, whose end picks new points and clears the input,
 * while Next does that reset directly.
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

/**
 * Holds the two custom views and the pixel sizes they share; the inner view classes reach each
 * other through the outer fields gameView and optionView.
 */
public class CoordinateFunction2Activity extends AdActivity {
    private static final String TAG = "CoordinateFunction2Activity";
    ActivityCoordinateFunctionBinding binding;
    private GameView gameView;
    private OptionView optionView;
    /**
     * Pixel sizes read from dimension resources in onCreate; GameView uses dp2 for its stroke
     * widths, and the number dialog uses dp4 and dp16.
     */
    int dp1;
    int dp2;

    int dp4;
    int dp8;
    int dp16;
    int dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCoordinateFunctionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing "name" extra falls back to a fixed title.
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Coordinate Function" : name);

        // The views are built in code and given resource ids, because the ConstraintSet below can
        // only connect views by id.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        optionView = new OptionView(this);
        optionView.setId(R.id.game_view2);
        binding.constraintLayout.addView(optionView);

        // These are read before the posted init calls run, so GameView.init already sees a
        // non-zero dp2.
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Ratio "1" with both dimensions MATCH_CONSTRAINT makes the game view as tall as it is
        // wide, and with equal dp8 padding on every side its drawing board stays square, which
        // GameView relies on when it uses width and height interchangeably.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);

        constraintSet.connect(optionView.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(optionView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(optionView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(optionView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(optionView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Ratio "5" gives a strip five times wider than tall, matching OptionView's 10-by-2 cell
        // layout: with perLength = width / 10 the height is exactly 2 * perLength.
        constraintSet.setDimensionRatio(optionView.getId(), "5");

        constraintSet.applyTo(binding.constraintLayout);

        // Both init methods read getWidth and getHeight, which are zero until layout has run;
        // posting to the view defers them until after the first layout pass.
        gameView.post(() -> {
            gameView.init();
            optionView.init();
        });
    }

    /**
     * Input strip laid out in square cells of perLength = width / 10: boxes for a, b and c span x
     * 0.5-1.5, 3-4 and 5.5-6.5 centred vertically, Submit fills cells 8-10 of the top row and Next
     * the same cells of the bottom row.
     */
    class OptionView extends View {
        /**
         * Region codes stored in currentPos and currentInput; 0 means no region.
         */
        private final int RECT_SUBMIT = 1;
        private final int RECT_NEXT = 2;
        private final int RECT_A = 5;
        private final int RECT_B = 6;
        private final int RECT_C = 7;

        Paint inputNumberStrokePaint;
        Paint inputNumberFillPaint, inputNumberTouchFillPaint;
        Paint buttonStrokePaint;
        Paint button0FillPaint, button1FillPaint, buttonTouchFillPaint;
        Paint fractionLinePaint;
        TextPaint gridTextPaint, inputTextPaint, buttonTextPaint;
        Picture drawPicture;
        RectF rectA, rectB, rectC, buttonSubmitRect, buttonNextRect;
        /**
         * currentPos is the region under the last touch and drives both the highlight and the
         * action on release; currentInput remembers which coefficient box the number dialog will
         * write into, until setNumber consumes it.
         */
        int currentPos;
        int widthSize = 10, heightSize = 2;
        float perLength;
        RectF board;
        boolean initialized = false;
        int currentInput = 0;
        /**
         * 0 is both the starting value and a valid choice from the dialog.
         */
        int coefficientA, coefficientB, coefficientC;

        public OptionView(Context context) {
            super(context);
            currentPos = 0;
        }

        public void init() {
            // The board is in padding-relative coordinates; onDraw translates by the padding
            // before drawing into it.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            perLength = board.width() / widthSize;

            fractionLinePaint = PaintUtils.createStrokePaint(Color.DKGRAY, 0.1f * perLength);
            inputNumberStrokePaint = PaintUtils.createStrokePaint(Color.DKGRAY, 0.05f * perLength);
            inputNumberFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            inputNumberTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));

            buttonStrokePaint = PaintUtils.createStrokePaint(Color.DKGRAY, 0.05f * perLength);
            button0FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_blue));
            button1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_orange));
            buttonTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));

            gridTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.6f);
            inputTextPaint = PaintUtils.createTextPaint(Color.BLUE, Paint.Align.CENTER, perLength * 0.35f);
            buttonTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.4f);

            // Each box spans one cell and is shrunk by 0.15 cells per side, e.g. with perLength
            // 100 rectA runs from 65 to 135 on both axes.
            rectA = new RectF(perLength * 0.5f, perLength * 0.5f, perLength * 1.5f, perLength * 1.5f);
            rectA.inset(0.15f * perLength, 0.15f * perLength);

            rectB = new RectF(perLength * 3.0f, perLength * 0.5f, perLength * 4f, perLength * 1.5f);
            rectB.inset(0.15f * perLength, 0.15f * perLength);

            rectC = new RectF(perLength * 5.5f, perLength * 0.5f, perLength * 6.5f, perLength * 1.5f);
            rectC.inset(0.15f * perLength, 0.15f * perLength);

            buttonSubmitRect = new RectF(perLength * 8, 0, perLength * 10, 1f * perLength);
            buttonSubmitRect.inset(0.1f * perLength, 0.1f * perLength);

            buttonNextRect = new RectF(perLength * 8, perLength, perLength * 10, perLength * 2f);
            buttonNextRect.inset(0.1f * perLength, 0.1f * perLength);


            // The picture must be recorded after the rectangles and paints above exist, since it
            // draws with them.
            initDrawPicture();

            // Resets any selection so a re-init starts with no box highlighted.
            currentPos = 0;
            currentInput = 0;

            setEnabled(true);
            initialized = true;
            invalidate();
        }

        /**
         * Records the parts that do not change once: the X, +, Y, +, = 0 labels placed between the
         * boxes so the row reads a X + b Y + c = 0, plus the outlines and the button captions.
         * onDraw then only paints fills and numbers each frame.
         */
        private void initDrawPicture() {
            drawPicture = new Picture();
            Canvas canvas = drawPicture.beginRecording((int) board.width(), (int) board.height());

            // X and Y are centred on the full board height, the signs on 2 * perLength; with the
            // 5:1 ratio both spans are the same two cells.
            canvas.drawText("X", 2f * perLength, PaintUtils.getBaselineY(0, board.height(), gridTextPaint), gridTextPaint);
            canvas.drawText("+", 2.75f * perLength, PaintUtils.getBaselineY(0, 2f * perLength, gridTextPaint), gridTextPaint);
            canvas.drawText("Y", 4.5f * perLength, PaintUtils.getBaselineY(0, board.height(), gridTextPaint), gridTextPaint);
            canvas.drawText("+", 5.25f * perLength, PaintUtils.getBaselineY(0, 2f * perLength, gridTextPaint), gridTextPaint);
            canvas.drawText("=", 6.75f * perLength, PaintUtils.getBaselineY(0, 2f * perLength, gridTextPaint), gridTextPaint);
            canvas.drawText("0", 7.25f * perLength, PaintUtils.getBaselineY(0, 2f * perLength, gridTextPaint), gridTextPaint);

            canvas.drawRoundRect(buttonSubmitRect, 0.1f * perLength, 0.1f * perLength, buttonStrokePaint);
            canvas.drawRoundRect(buttonNextRect, 0.1f * perLength, 0.1f * perLength, buttonStrokePaint);

            canvas.drawRoundRect(rectA, 0.1f * perLength, 0.1f * perLength, inputNumberStrokePaint);
            canvas.drawRoundRect(rectB, 0.1f * perLength, 0.1f * perLength, inputNumberStrokePaint);
            canvas.drawRoundRect(rectC, 0.1f * perLength, 0.1f * perLength, inputNumberStrokePaint);

            canvas.drawText(getString(R.string.next), buttonNextRect.centerX(), PaintUtils.getBaselineY(buttonNextRect, buttonTextPaint), buttonTextPaint);
            canvas.drawText(getString(R.string.submit), buttonSubmitRect.centerX(), PaintUtils.getBaselineY(buttonSubmitRect, buttonTextPaint), buttonTextPaint);

            drawPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) return;

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // An unselected input box is filled white, and the touched box gets the highlight
            // fill.
            canvas.drawRoundRect(rectA, 0.1f * perLength, 0.1f * perLength, currentPos == RECT_A ? buttonTouchFillPaint : inputNumberFillPaint);
            canvas.drawRoundRect(rectB, 0.1f * perLength, 0.1f * perLength, currentPos == RECT_B ? buttonTouchFillPaint : inputNumberFillPaint);
            canvas.drawRoundRect(rectC, 0.1f * perLength, 0.1f * perLength, currentPos == RECT_C ? buttonTouchFillPaint : inputNumberFillPaint);

            canvas.drawRoundRect(buttonSubmitRect, 0.1f * perLength, 0.1f * perLength, currentPos == RECT_SUBMIT ? buttonTouchFillPaint : button0FillPaint);
            canvas.drawRoundRect(buttonNextRect, 0.1f * perLength, 0.1f * perLength, currentPos == RECT_NEXT ? buttonTouchFillPaint : button1FillPaint);

            // Drawn after the fills so the recorded outlines and captions stay on top of them.
            canvas.drawPicture(drawPicture);

            // A zero coefficient is shown as an empty box, so a chosen 0 looks the same as no
            // entry.
            if (coefficientA != 0)
                canvas.drawText(String.valueOf(coefficientA), rectA.centerX(), PaintUtils.getBaselineY(rectA, inputTextPaint), inputTextPaint);
            if (coefficientB != 0)
                canvas.drawText(String.valueOf(coefficientB), rectB.centerX(), PaintUtils.getBaselineY(rectB, inputTextPaint), inputTextPaint);
            if (coefficientC != 0)
                canvas.drawText(String.valueOf(coefficientC), rectC.centerX(), PaintUtils.getBaselineY(rectC, inputTextPaint), inputTextPaint);

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While disabled, from a correct submit until the success animation ends, touches are
            // swallowed without effect.
            if (!isEnabled()) return true;

            // The touched region is chosen on DOWN and acted on at UP. A tap outside every box
            // clears currentPos, so nothing is acted on.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setPos(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performPos();
                invalidate();

                performClick();
            }

            // Returning true for DOWN is what makes the view receive the matching UP.
            return true;
        }

        /**
         * Integer check of the entered equation at p, e.g. a = 1, b = -1, c = 1 at (3, 4) gives 3
         * - 4 + 1 = 0. With coefficients from -50 to 50 and coordinates from -7 to 7 the sum stays
         * within 750 in size, so int arithmetic cannot overflow.
         */
        private boolean functionEqual(Point p) {
            return coefficientA * p.x + coefficientB * p.y + coefficientC == 0;
        }

        private void performPos() {
            // For a box, currentPos stays set so the box keeps its highlight while the dialog is
            // open, until setNumber clears it.
            if (currentPos == RECT_A || currentPos == RECT_B || currentPos == RECT_C)
                showNumberDialog();
            else if (currentPos == RECT_SUBMIT) {
                // The line is drawn whether or not the answer is right, so a wrong entry can be
                // compared with the points.
                gameView.drawLine(coefficientA, coefficientB, coefficientC);

                // The answer is accepted only when both points satisfy a*x + b*y + c == 0, using
                // exact integer arithmetic. An entry with both a and b at zero describes no line
                // and is not accepted.
                if ((coefficientA != 0 || coefficientB != 0) && functionEqual(gameView.p0) && functionEqual(gameView.p1)) {
                    setEnabled(false);
                    gameView.showGoodValueAnimator.start();
                }

                // A wrong answer keeps the coefficients, so the player can change one box and
                // submit again.
                currentPos = 0;
                currentInput = 0;
            } else if (currentPos == RECT_NEXT) {
                // generateNewPoints also replaces the line picture, so the old line disappears
                // with the old points.
                gameView.generateNewPoints();
                clearInput();
            }
        }

        /**
         * Returns the strip to an enabled, empty state; called by Next and by the end of
         * GameView's success animation.
         */
        public void clearInput() {
            setEnabled(true);
            coefficientA = 0;
            coefficientB = 0;
            coefficientC = 0;

            currentPos = 0;
            currentInput = 0;
        }

        /**
         * Hit test in padding-relative coordinates. Only the three boxes set currentInput; a
         * button or empty space leaves currentInput as it was.
         */
        private void setPos(float tx, float ty) {
            if (rectA.contains(tx, ty)) {
                currentPos = RECT_A;
                currentInput = RECT_A;
            } else if (rectB.contains(tx, ty)) {
                currentPos = RECT_B;
                currentInput = RECT_B;
            } else if (rectC.contains(tx, ty)) {
                currentPos = RECT_C;
                currentInput = RECT_C;
            } else if (buttonSubmitRect.contains(tx, ty))
                currentPos = RECT_SUBMIT;
            else if (buttonNextRect.contains(tx, ty))
                currentPos = RECT_NEXT;
            else
                currentPos = 0;
        }

        /**
         * Writes the dialog's choice into the box recorded by currentInput, then clears both
         * selections so no box stays highlighted; with currentInput at 0 the value is dropped.
         */
        public void setNumber(int num) {
            if (currentInput == RECT_A) coefficientA = num;
            else if (currentInput == RECT_B) coefficientB = num;
            else if (currentInput == RECT_C) coefficientC = num;

            currentPos = 0;
            currentInput = 0;
            invalidate();
        }
    }

    /**
     * Builds a picker of 101 values in a five-column grid; tapping one dismisses the dialog and
     * passes the value to optionView.setNumber.
     */
    private void showNumberDialog() {
        String[] checkString = new String[101];
        // Index i shows i - 50, e.g. index 0 is "-50", index 50 is "0" and index 100 is "50".
        for (int i = 0; i < 101; i++) checkString[i] = String.valueOf(i - 50);

        AlertDialog dialog = new AlertDialog.Builder(this).create();

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setId(View.generateViewId());
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_gray));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new SpacesItemDecoration(dp4));
        recyclerView.setAdapter(new RecyclerView.Adapter<VH>() {
            @NonNull
            @Override
            public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(CoordinateFunction2Activity.this);
                textView.setId(R.id.tv);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp16 * 3));
                textView.setBackgroundResource(R.drawable.view_frame_bg_no_padding);

                return new VH(textView);
            }

            @Override
            public void onBindViewHolder(@NonNull VH holder, int position) {
                holder.tv.setBackgroundColor(Color.WHITE);
                // The position comes from the holder, and the click listener reads it again at
                // click time, so the value matches the item actually tapped.
                holder.tv.setText(checkString[holder.getBindingAdapterPosition()]);

                holder.itemView.setOnClickListener(v -> {
                    dialog.dismiss();

                    // The label text is parsed back to an int, so the displayed string is the only
                    // source of the value.
                    int optionCheck = Integer.parseInt(checkString[holder.getBindingAdapterPosition()]);
                    optionView.setNumber(optionCheck);
                });
            }

            @Override
            public int getItemCount() {
                return checkString.length;
            }
        });

        dialog.setView(recyclerView);
        dialog.show();
    }

    /**
     * The item view is the TextView itself; View.findViewById also matches the view's own id, so
     * tv ends up as that TextView.
     */
    class VH extends RecyclerView.ViewHolder {

        TextView tv;

        public VH(@NonNull View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Spaces a five-column grid so that every gap, between items or at the edges, is the same
     * width.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Neighbours each give space on their shared side, making inner gaps 2 * space; the
            // outer columns, the first row's top and every row's bottom get 2 * space directly.
            // E.g. with space 4 px every gap is 8 px.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space * 2;
            if (parent.getChildAdapterPosition(view) < 5)
                outRect.top = space * 2;

            if (parent.getChildAdapterPosition(view) % 5 == 0)
                outRect.left = space * 2;
            else if (parent.getChildAdapterPosition(view) % 5 == 4)
                outRect.right = space * 2;
        }
    }

    /**
     * Draws a 16-by-16 unit grid with the origin at the board centre, so a point (x, y) sits at
     * ((x + 8) * perLength, (8 - y) * perLength), with y growing upward on screen. It also shows
     * the last submitted line and, after a correct answer, the success icon.
     */
    class GameView extends View {
        Paint coordinateXYLine, coordinateGridLine, coordinateScale;
        TextPaint coordinateScaleTextPaint;
        float perLength;
        RectF board;
        /**
         * Cells per side; the drawing code uses 8, half of it, as the origin offset.
         */
        int size = 16;
        Paint point0Paint, point1Paint;
        boolean initialized = false;
        Paint linePaint;
        /**
         * Current icon scale, written by the animator each frame.
         */
        float goodScale = 1.0f;
        boolean showGoodDrawable = false;
        ValueAnimator showGoodValueAnimator;
        Drawable drawableGood;
        Picture coordinatePicture;
        /**
         * The two target points in grid units, set by generateNewPoints and read by OptionView's
         * check.
         */
        Point p0, p1;
        Picture linesPicture;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            point0Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            point1Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));

            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            perLength = board.width() / size;
            linePaint = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateXYLine = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateScale = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateGridLine = PaintUtils.createStrokePaint(Color.LTGRAY, 1);
            coordinateScaleTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.5f);

            drawableGood = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
            // The icon is 8 by 8 cells around the centre; onDraw scales it about that same centre.
            Rect rect = new Rect((int) (board.centerX() - 4 * perLength), (int) (board.centerY() - 4 * perLength),
                    (int) (board.centerX() + 4 * perLength), (int) (board.centerY() + 4 * perLength));
            drawableGood.setBounds(rect);

            // Scale runs 0.2 to 1.2 then back to 0.9 over 1.5 s; each frame stores the value and
            // redraws.
            showGoodValueAnimator = ValueAnimator.ofFloat(0.2f, 1.2f, 0.9f);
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
                    // Ending the animation starts a new round: new points, an empty line, and
                    // re-enabled, cleared input.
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

            // The points must exist before generateNewPoints writes into them.
            p0 = new Point();
            p1 = new Point();

            initCoordinatePicture();
            generateNewPoints();

            initialized = true;
            invalidate();
        }

        private void initCoordinatePicture() {
            coordinatePicture = new Picture();
            Canvas canvas = coordinatePicture.beginRecording((int) board.width(), (int) board.height());
            canvas.drawColor(Color.WHITE);

            //绘制网格线
            for (int i = 1; i < size; i++) {
                // Vertical lines use the board width as their length and horizontal lines the
                // height; this works because the board is square.
                canvas.drawLine(i * perLength, 0, i * perLength, board.width(), coordinateGridLine);
                canvas.drawLine(0, i * perLength, board.height(), i * perLength, coordinateGridLine);
            }

            //绘制刻度线
            for (int i = 1; i < size; i++) {
                // Ticks are a quarter cell long, above the x axis and right of the y axis.
                canvas.drawLine(i * perLength, board.centerY() - 0.25f * perLength, i * perLength, board.centerY(), coordinateScale);
                canvas.drawLine(board.centerX(), i * perLength, board.centerX() + 0.25f * perLength, i * perLength, coordinateScale);
            }

            //绘制坐标轴
            canvas.drawLine(0, board.centerY(), board.width(), board.centerY(), coordinateXYLine);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.width(), coordinateXYLine);

            // Labels run from -7 to 7 on each axis, skipping i = 8, the origin. X labels sit in
            // the cell below the axis; y labels sit half a cell left of the axis, centred on line
            // i, e.g. i = 3 gives label 5 centred at 3 * perLength.
            for (int i = 1; i < size; i++) {
                if (i == size / 2) continue;

                canvas.drawText(String.valueOf(i - size / 2), i * perLength, PaintUtils.getBaselineY(board.centerY(), board.centerY() + perLength, coordinateScaleTextPaint), coordinateScaleTextPaint);
                canvas.drawText(String.valueOf(size / 2 - i), board.centerX() - perLength * 0.5f, PaintUtils.getBaselineY(i * perLength - perLength * 0.5f, (i + 1) * perLength - perLength * 0.5f, coordinateScaleTextPaint), coordinateScaleTextPaint);
            }

            coordinatePicture.endRecording();
        }

        public void generateNewPoints() {
            // With 0 excluded, neither point lies on an axis; whether the two picks can repeat
            // depends on MathUtils.randomNumber.
            int[] numbers = new int[]{-7, -6, -5, -4, -3, -2, -1, 1, 2, 3, 4, 5, 6, 7};
            int[] nX = MathUtils.randomNumber(numbers, 2);
            int[] nY = MathUtils.randomNumber(numbers, 2);
            p0.x = nX[0];
            p0.y = nY[0];
            p1.x = nX[1];
            p1.y = nY[1];

            // A fresh, empty picture drops the previous round's line.
            linesPicture = new Picture();

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) return;
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            canvas.drawPicture(coordinatePicture);

            // The radius is a quarter cell; e.g. p1 = (3, -2) is drawn 11 cells from the left and
            // 10 from the top.
            canvas.drawCircle((p1.x + 8) * perLength, (8 - p1.y) * perLength, 0.25f * perLength, point0Paint);
            canvas.drawCircle((p0.x + 8) * perLength, (8 - p0.y) * perLength, 0.25f * perLength, point1Paint);

            // Layer order is grid, points, line, success icon, and the border frame last so
            // nothing covers it.
            canvas.drawPicture(linesPicture);

            if (showGoodDrawable) {
                canvas.save();
                canvas.scale(goodScale, goodScale, board.centerX(), board.centerY());
                drawableGood.draw(canvas);
                canvas.restore();
            }

            canvas.drawRect(board, coordinateXYLine);
            canvas.restore();
        }

        /**
         * Records the line a*x + b*y + c = 0 into linesPicture across the full grid range x = -8
         * to 8, clipped to the board.
         */
        public void drawLine(int a, int b, int c) {
            // line a*x + b*y + c = 0 written as y = k*x - m
            float k = -1.0f * a / b;
            // k and m use float division, so b = 0 gives infinity or NaN instead of an exception;
            // those values go unused because that case takes the vertical branch.
            float m = 1.0f * c / b;
            float x0 = -8 * perLength + board.centerX();
            float y0 = board.centerY();
            float x1 = board.centerX() + 8 * perLength;
            // Example: a = 1, b = -1, c = 0 (y = x) gives k = 1, m = 0; the left end is at grid y
            // = -8, the bottom edge, and the right end at y = 8, the top edge.
            float y1 = board.centerY() - (8 * k - m) * perLength;

            // Starting a new recording replaces whatever line the picture held.
            Canvas canvas = linesPicture.beginRecording((int) board.width(), (int) board.height());
            canvas.save();
            // Steep lines have endpoints far outside the board, so the clip keeps them inside the
            // frame.
            canvas.clipRect(board);
            if (b == 0) {
                // A zero b gives the vertical line x = -c / a.
                if (a != 0) {
                    // E.g. a = 2, c = -6 gives x = 3, three cells right of centre. With a and b
                    // both zero nothing is recorded, so the picture ends up empty.
                    float vx = board.centerX() - 1.0f * c / a * perLength;
                    canvas.drawLine(vx, 0, vx, board.height(), linePaint);
                }
            } else
                canvas.drawLine(x0, y0 - (-8 * k - m) * perLength, x1, y1, linePaint);
            canvas.restore();
            linesPicture.endRecording();

            invalidate();
        }
    }
}
