/*
 * Runs a slope exercise: a square coordinate board shows two random integer points, and a strip
 * below it holds the formula m = (Y - Y0)/(X - X0) = a/b with two boxes the learner fills from a
 * number-picker dialog. onCreate adds both custom views to the constraint layout and posts their
 * init calls so they run once layout has given them a size. Pressing Submit draws a line through
 * the first point with the entered slope. If numerator and denominator equal the point differences
 * exactly, OptionView is disabled while a check mark animates, and the animation end picks new
 * points and clears the input. Next does the same reset without checking or animating.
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

//填空
public class CoordinateFunction3Activity extends AdActivity {
    private static final String TAG = "CoordinateFunction3Activity";
    ActivityCoordinateFunctionBinding binding;
    /**
     * Pixel sizes read from dimension resources in onCreate; both views' init methods use them, so
     * they must be set before the posted init runs.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;
    /**
     * Shared by both views: OptionView reads GameView's points and animator, and GameView's
     * animator end clears OptionView's input.
     */
    private GameView gameView;
    private OptionView optionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCoordinateFunctionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The title comes from the launching intent's "name" extra, with a fixed fallback when it
        // is absent.
        String name = getIntent().getStringExtra("name");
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

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);

        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Ratio "1" makes the board square at the parent's width; GameView's grid code relies on
        // this, using width and height interchangeably.
        set.setDimensionRatio(gameView.getId(), "1");
        // Equal padding on every side keeps the inner board square too; GameView.init subtracts
        // the padding and onDraw translates by it.
        gameView.setPadding(dp8, dp8, dp8, dp8);

        set.connect(optionView.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(optionView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(optionView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(optionView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(optionView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Ratio "5" makes the strip five times as wide as tall, which OptionView's 10-by-2 cell
        // layout assumes: perLength is width/10, so the height holds exactly two rows.
        set.setDimensionRatio(optionView.getId(), "5");

        // 应用约束
        set.applyTo(binding.constraintLayout);

        // Deferred until after the layout pass, because both init methods size their boards from
        // getWidth and getHeight, which are zero before measurement.
        gameView.post(() -> {
            gameView.init();
            optionView.init();
        });
    }

    /**
     * Shows a 5-column grid dialog of candidate integers; argument 1 fills numerator box A and 0
     * fills denominator box B. The B list is -14..-1 then 1..14 (28 values), leaving out zero so
     * the denominator cannot be picked as zero. The A list is -14..14 (29 values) and includes
     * zero. Example for B: i=13 gives 13-14=-1, and i=14 gives 14-13=1.
     */
    private void showNumberDialog(int select0isB1isA) {
        String[] numbers;
        if (select0isB1isA == 0) { //选择b
            numbers = new String[28];
            for (int i = 0; i < numbers.length; i++) {
                if (i < 14) {
                    numbers[i] = String.valueOf(i - 14);
                } else {
                    numbers[i] = String.valueOf(i - 13);
                }
            }
        } else { //选择a
            numbers = new String[29];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = String.valueOf(i - 14);
            }
        }

        // Created before the adapter so that the item click listeners can capture it and dismiss
        // it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setId(View.generateViewId());
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_gray));
        // Five columns matches SpacesItemDecoration, which works out the column from position
        // modulo 5.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new SpacesItemDecoration(dp4));
        recyclerView.setAdapter(new RecyclerView.Adapter<NumberViewHolder>() {
            @NonNull
            @Override
            public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(CoordinateFunction3Activity.this);
                textView.setId(R.id.tv);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dp16 * 3
                ));
                textView.setBackgroundResource(R.drawable.view_frame_bg_no_padding);
                return new NumberViewHolder(textView);
            }

            @Override
            public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {
                holder.tv.setBackgroundColor(Color.WHITE);
                // Labels come from the captured numbers array, so the dialog shows exactly the
                // list built above.
                holder.tv.setText(numbers[holder.getBindingAdapterPosition()]);

                holder.itemView.setOnClickListener(v -> {
                    dialog.dismiss();

                    // The label is parsed back to an int. setNumber routes it to A or B by
                    // OptionView.currentInput, which the tap that opened this dialog set, so that
                    // value must still be intact when the user picks.
                    int selectedNumber = Integer.parseInt(numbers[holder.getBindingAdapterPosition()]);
                    optionView.setNumber(selectedNumber);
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
     * Gives each cell space on the left and right and 2*space below, doubling the outer edges so
     * the grid gets an even frame. With dp4, cell 0 gets 2*dp4 on the left and top, cell 4 gets
     * 2*dp4 on the right and top, and cell 7 (column 2, second row) gets dp4 on each side.
     * Neighbouring cells each add space, so inner gaps also come to 2*space.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space * 2;

            // Positions 0..4 form the first row of a 5-column grid; only they get a top offset.
            if (parent.getChildAdapterPosition(view) < 5) {
                outRect.top = space * 2;
            }
            if (parent.getChildAdapterPosition(view) % 5 == 0) {
                outRect.left = space * 2;
            } else if (parent.getChildAdapterPosition(view) % 5 == 4) {
                outRect.right = space * 2;
            }
        }
    }

    /**
     * Each item is a bare TextView whose own id is R.id.tv, so findViewById returns the item view
     * itself.
     */
    class NumberViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        public NumberViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Square board covering coordinates -8..8 on both axes in 16 cells of perLength pixels each,
     * with the origin at the board centre. The static grid, ticks, axes and labels are recorded
     * once into coordinatePicture. The learner's line lives in linesPicture, which is replaced
     * when new points are drawn.
     */
    class GameView extends View{

        RectF board;
        Drawable drawableGood;

        Paint coordinateGridLine;
        Paint coordinateXYLine;
        Paint coordinateScale;
        Paint linePaint;
        TextPaint coordinateScaleTextPaint;
        Paint point0Paint;
        Paint point1Paint;

        Picture coordinatePicture;
        Picture linesPicture;

        Point p0;
        Point p1;
        /**
         * Cells per side; labels run from -size/2 to size/2, but onDraw's point mapping and
         * drawLine hard-code 8, so a change here must be matched there.
         */
        int size = 16;
        float perLength;
        /**
         * False until init has created the paints, pictures and points; onDraw draws nothing
         * before then.
         */
        boolean initialized = false;
        float goodScale = 1f;
        boolean showGoodDrawable = false;

        public GameView(Context context) {
            super(context);
        }

        public void init(){
            point0Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            point1Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));

            // The board is the padded inner area in local coordinates starting at 0,0; its width
            // sets perLength.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),getHeight() - getPaddingTop() - getPaddingBottom());
            perLength = board.width() / size;

            linePaint = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateXYLine = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateScale = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            coordinateGridLine = PaintUtils.createStrokePaint(Color.LTGRAY, 1);
            coordinateScaleTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.5f);

            drawableGood = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
            // The check mark's bounds are 8 by 8 cells centred on the board, half the board per
            // side before the animation scale applies.
            Rect rect = new Rect((int) (board.centerX() - perLength * 4), (int) (board.centerY() - perLength * 4), (int) (board.centerX() + perLength * 4), (int) (board.centerY() + perLength * 4));
            drawableGood.setBounds(rect);

            // The scale rises from 0.2 to 1.2 and settles at 0.9 over 1500 ms; each frame stores
            // the value in goodScale and redraws.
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

        ValueAnimator showGoodValueAnimator;

        /**
         * Records the unchanging background once, so each onDraw only replays it.
         */
        private void initCoordinatePicture(){
            coordinatePicture = new Picture();
            Canvas canvas = coordinatePicture.beginRecording((int) board.width(), (int) board.height());
            canvas.drawColor(Color.WHITE);
            // Grid lines sit at cells 1..15; edges 0 and 16 are covered by the border drawn in
            // onDraw. Vertical lines end at board.width() and horizontal lines at board.height(),
            // which match only because the board is square.
            for (int i = 1; i < size; i++) {  //0、16不画
                canvas.drawLine(perLength * i, 0, perLength * i, board.width(), coordinateGridLine);
                canvas.drawLine(0, perLength * i, board.height(), perLength * i, coordinateGridLine);
            }

            // Quarter-cell ticks: x-axis ticks rise above the x axis, and y-axis ticks extend
            // right of the y axis.
            for (int i = 1; i < size; i++) {
                canvas.drawLine(perLength * i, board.centerY() - perLength * 0.25f, perLength * i, board.centerY(), coordinateScale);
                canvas.drawLine(board.centerX(), perLength * i, board.centerX() + perLength * 0.25f, perLength * i, coordinateScale);
            }
            canvas.drawLine(0, board.centerY(), board.width(), board.centerY(), coordinateXYLine);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.width(), coordinateXYLine);

            // i == 8 is the origin and gets no label. x labels read i-8 and sit in the cell below
            // the axis; y labels read 8-i, centred vertically on grid line i, half a cell left of
            // the y axis. Example i=3: x label -5 at 3*perLength, y label 5 on row 3.
            for (int i = 1; i < size; i++) {
                if (i == size / 2) {
                    continue;
                }

                //x轴上数字
                canvas.drawText(String.valueOf(i - size / 2), perLength * i, PaintUtils.getBaselineY(board.centerY(),board.centerY() + perLength,coordinateScaleTextPaint), coordinateScaleTextPaint);

                //y轴上数字
                canvas.drawText(String.valueOf(size / 2 - i), board.centerX() - perLength * 0.5f, PaintUtils.getBaselineY(perLength * i - perLength *0.5f,perLength* (i+1) - perLength *0.5f,coordinateScaleTextPaint), coordinateScaleTextPaint);
            }

            coordinatePicture.endRecording();
        }

        /**
         * Picks x and y coordinates for two points from the nonzero integers -7..7, so points stay
         * at least one cell inside the edge and off both axes. p0 takes the first value of each
         * pair and p1 the second. A fresh empty linesPicture discards the line drawn for the
         * previous pair.
         */
        public void generateNewPoints() {
            int[] possible = {-7, -6, -5, -4, -3, -2, -1, 1, 2, 3, 4, 5, 6, 7};
            int[] nX = MathUtils.randomNumber(possible, 2);
            int[] nY = MathUtils.randomNumber(possible, 2);

            p0.x = nX[0];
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

            // Save and restore bracket the padding translation so that board coordinates start at
            // 0,0.
            canvas.save();
            // After translation, grid point (x,y) maps to ((x+8)*perLength, (8-y)*perLength),
            // flipping y so positive is up; (3,-2) lands at cell (11,10). p1 uses point0Paint and
            // p0 uses point1Paint; the line follows, then the check mark, so it sits on top.
            canvas.translate(getPaddingStart(), getPaddingTop());

            //背景样式
            canvas.drawPicture(coordinatePicture);

            //点1
            canvas.drawCircle((p1.x + 8) * perLength, (8 - p1.y) * perLength, perLength * 0.25f, point0Paint);

            //点2
            canvas.drawCircle((p0.x + 8) * perLength, (8 - p0.y) * perLength, perLength * 0.25f, point1Paint);

            //直线
            canvas.drawPicture(linesPicture);

            if (showGoodDrawable) {
                canvas.save();
                // Scaling about the board centre keeps the centred check mark in place while it
                // grows and shrinks.
                canvas.scale(goodScale, goodScale, board.centerX(), board.centerY());
                drawableGood.draw(canvas);
                canvas.restore();
            }

            // The border is drawn last, with the axis paint, over the edges the grid picture
            // skips.
            canvas.drawRect(board, coordinateXYLine);
            canvas.restore();
        }

        /**
         * Records a line of slope a/b through p0 from x=-8 to x=8, clipped to the board, replacing
         * any earlier recording. Each end uses y = k*(x - p0.x) + p0.y and maps to pixels as
         * centerY - y*perLength. Example p0=(1,2), a=3, b=1: k=3, the left end is y=3*(-9)+2=-25
         * and the right end y=3*7+2=23, both off the board, so the clip trims the segment to its
         * visible part.
         */
        public void drawLine(int a, int b){
            // Multiplying by 1.0f forces float division; integer division would truncate a slope
            // such as 1/2 to 0.
            float k = a * 1.0f / b;
            float y0 = -8 - p0.x;
            y0 = k * y0 + p0.y;

            float y1 = 8 - p0.x;
            y1 = k * y1 + p0.y;

            // x0 is the left board edge and x1 the right edge, since centerX equals 8*perLength.
            float x0 = -8 * perLength + board.centerX();
            float y0Final = board.centerY();

            float x1 = 8 * perLength + board.centerX();
            float y1Final = board.centerY() - y1 * perLength;

            Canvas canvas = linesPicture.beginRecording((int) board.width(), (int) board.height());
            canvas.save();
            canvas.clipRect(board);
            canvas.drawLine(x0, y0Final - y0 * perLength, x1, y1Final, linePaint);
            canvas.restore();
            linesPicture.endRecording();
            invalidate();
        }
    }

    /**
     * Answer strip laid out on a 10-by-2 grid of perLength cells. The static formula, outlines and
     * labels are in drawPicture, while fills and entered numbers are drawn live. A tap records its
     * target on ACTION_DOWN and acts on ACTION_UP; a box tap opens the number dialog, whose pick
     * comes back through setNumber.
     */
    class OptionView extends View {

        RectF board;
        RectF rectA;
        RectF rectB;
        RectF buttonSubmitRect;
        RectF buttonNextRect;

        /**
         * Target codes for currentPos and currentInput, where 0 means none; the same code picks
         * which area onDraw highlights.
         */
        private final int RECT_SUBMIT = 1;
        private final int RECT_NEXT = 2;
        private final int RECT_A = 5;
        private final int RECT_B = 6;

        Paint button0FillPaint;
        Paint button1FillPaint;
        Paint buttonTouchFillPaint;
        Paint buttonStrokePaint;
        TextPaint buttonTextPaint;

        Paint fractionLinePaint;
        Paint inputNumberStrokePaint;
        Paint inputNumberFillPaint;
        Paint inputNumberTouchFillPaint;

        TextPaint gridTextPaint;
        TextPaint inputTextPaint;

        Picture drawPicture;

        float perLength;
        int widthSize = 10;
        int heightSize = 2;
        boolean initialized = false;
        /**
         * Entered numerator and denominator; 0 doubles as empty, so a chosen 0 is not shown.
         */
        int inputA, inputB;
        /**
         * currentPos is the pressed target and is cleared after most actions; currentInput is the
         * box a pending dialog will fill and lasts until setNumber, Submit or Next.
         */
        int currentPos = 0, currentInput = 0;

        public OptionView(Context context) {
            super(context);
        }

        public void init() {
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),getHeight() - getPaddingTop() - getPaddingBottom());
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
            inputTextPaint = PaintUtils.createTextPaint(Color.BLUE, Paint.Align.CENTER, perLength * 0.5f);
            buttonTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, perLength * 0.4f);

            // Box A is the top cell of columns 5.5-6.5, just after the second = sign, and box B is
            // the bottom cell; 0.15-cell insets leave room around the fraction bar at y =
            // perLength.
            rectA = new RectF(perLength *5.5f, 0,perLength*6.5f, perLength);
            rectA.inset(perLength * 0.15f, perLength * 0.15f);

            rectB = new RectF(perLength *5.5f, perLength, perLength*6.5f, perLength *2);
            rectB.inset(perLength * 0.15f, perLength * 0.15f);

            // Submit spans the top row of columns 8-10 and Next the bottom row, each inset by 0.1
            // cells.
            buttonSubmitRect = new RectF(perLength*8, 0, perLength*10, perLength);
            buttonSubmitRect.inset(perLength * 0.1f, perLength * 0.1f);

            buttonNextRect = new RectF(perLength*8, perLength, perLength*10, perLength*2);
            buttonNextRect.inset(perLength * 0.1f, perLength * 0.1f);

            // The rects must exist before initDrawPicture, which records their outlines.
            initDrawPicture();
            currentPos = 0;
            currentInput = 0;
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        /**
         * Records m and both = signs centred on the full two-row height, Y - Y0 in the top row, X
         * - X0 in the bottom, and fraction bars at y = perLength. It also records box and button
         * outlines and button labels; onDraw paints the fills underneath this picture.
         */
        private void initDrawPicture() {
            drawPicture = new Picture();
            Canvas canvas = drawPicture.beginRecording((int) board.width(), (int) board.height());
            canvas.drawText("m",perLength *1f,  PaintUtils.getBaselineY(0,perLength*2,gridTextPaint), gridTextPaint);
            canvas.drawText("=",perLength *1.75f,  PaintUtils.getBaselineY(0,perLength*2,gridTextPaint), gridTextPaint);
            canvas.drawText("Y",perLength *2.5f,  PaintUtils.getBaselineY(0,perLength*1,gridTextPaint), gridTextPaint);
            canvas.drawText("-",perLength *3.25f,  PaintUtils.getBaselineY(0,perLength*1,gridTextPaint), gridTextPaint);
            canvas.drawText("Y0",perLength *4f,  PaintUtils.getBaselineY(0,perLength*1,gridTextPaint), gridTextPaint);

            canvas.drawText("X",perLength *2.5f,  PaintUtils.getBaselineY(perLength,perLength*2,gridTextPaint), gridTextPaint);
            canvas.drawText("-",perLength *3.25f,  PaintUtils.getBaselineY(perLength,perLength*2,gridTextPaint), gridTextPaint);
            canvas.drawText("X0",perLength *4f,  PaintUtils.getBaselineY(perLength,perLength*2,gridTextPaint), gridTextPaint);

            canvas.drawLine(perLength *2.25f, perLength, perLength *4.5f, perLength, fractionLinePaint);

            canvas.drawText("=",perLength *5f,  PaintUtils.getBaselineY(0,perLength*2,gridTextPaint), gridTextPaint);

            canvas.drawLine(perLength *5.5f, perLength, perLength *6.5f, perLength, fractionLinePaint);


            canvas.drawRoundRect(buttonSubmitRect, perLength*0.1f,perLength*0.1f, buttonStrokePaint);
            canvas.drawRoundRect(buttonNextRect, perLength*0.1f,perLength*0.1f, buttonStrokePaint);
            canvas.drawRoundRect(rectA, perLength*0.1f,perLength*0.1f, inputNumberStrokePaint);
            canvas.drawRoundRect(rectB, perLength*0.1f,perLength*0.1f, inputNumberStrokePaint);

            canvas.drawText(CoordinateFunction3Activity.this.getString(R.string.next),buttonNextRect.centerX(), PaintUtils.getBaselineY(buttonNextRect,buttonTextPaint), buttonTextPaint);
            canvas.drawText(CoordinateFunction3Activity.this.getString(R.string.submit),buttonSubmitRect.centerX(), PaintUtils.getBaselineY(buttonSubmitRect,buttonTextPaint), buttonTextPaint);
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
            //绘制按钮等主体
            canvas.drawRoundRect(rectA, perLength * 0.1f, perLength * 0.1f, currentPos == RECT_A ? buttonTouchFillPaint : inputNumberFillPaint);
            canvas.drawRoundRect(rectB, perLength * 0.1f, perLength * 0.1f, currentPos == RECT_B ? buttonTouchFillPaint : inputNumberFillPaint);
            canvas.drawRoundRect(buttonSubmitRect, perLength * 0.1f, perLength * 0.1f, currentPos == RECT_SUBMIT ? buttonTouchFillPaint : button0FillPaint);
            canvas.drawRoundRect(buttonNextRect, perLength * 0.1f, perLength * 0.1f, currentPos == RECT_NEXT ? buttonTouchFillPaint : button1FillPaint);
            canvas.drawPicture(drawPicture);

            // Zero is never drawn, matching its use as the empty value.
            if (inputA != 0) {
               canvas.drawText(String.valueOf(inputA), rectA.centerX(), PaintUtils.getBaselineY(rectA,inputTextPaint), inputTextPaint);
            }

            if (inputB != 0) {
                canvas.drawText(String.valueOf(inputB), rectB.centerX(), PaintUtils.getBaselineY(rectB,inputTextPaint), inputTextPaint);
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While disabled during the correct-answer animation, touches are swallowed so no new
            // input or Submit can start.
            if (!isEnabled()) {
                return true;
            }
            // Only down and up are handled; returning true for every action keeps the gesture
            // coming. The target picked on down is acted on at up, wherever the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The touch is shifted by the padding into board coordinates, the space the rects
                // use.
                setPos(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performPos();
                invalidate();

                performClick();
            }
            return true;
        }

        private void performPos() {
            if (currentPos == RECT_A) {
                showNumberDialog(1);
            } else if (currentPos == RECT_B) {
                showNumberDialog(0);
            } else if (currentPos == RECT_SUBMIT) {
                // The line is drawn whether or not the answer is right, so the learner sees the
                // slope they entered.
                gameView.drawLine(inputA,inputB);

                // Accepts only the exact unreduced differences p0 minus p1. Example p0=(3,5),
                // p1=(1,1): A must be 4 and B must be 2; 2 over 1 or -4 over -2 draws the same
                // line but fails this test.
                if (inputA == gameView.p0.y - gameView.p1.y && inputB == gameView.p0.x - gameView.p1.x) {
                    setEnabled(false);
                    gameView.showGoodValueAnimator.start();
                }

                // Clears the highlight and any pending box target.
                currentPos = 0;
                currentInput = 0;
            } else if (currentPos == RECT_NEXT) {
                // Next skips the check and the animation: it changes the points at once and
                // empties both boxes.
                gameView.generateNewPoints();
                clearInput();
            }
        }

        /**
         * Resets to a blank, enabled state; Next calls it, and so does the animation end after a
         * correct answer.
         */
        public void clearInput(){
            this.setEnabled(true);
           inputA = 0;
           inputB = 0;
           currentPos = 0;
           currentInput = 0;
        }

        /**
         * Taps outside every target clear currentPos.
         */
        private void setPos(float x, float y) {
            // Only boxes A and B set currentInput; tapping a button leaves a pending box choice as
            // it is.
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
         * Stores a dialog pick into the box named by currentInput, then clears both codes; with no
         * box pending, the number is dropped.
         */
        public void setNumber(int number) {
            if (currentInput == RECT_A) {
                inputA = number;
            } else if (currentInput == RECT_B) {
                inputB = number;
            }

            currentPos = 0;
            currentInput = 0;
            invalidate();
        }
    }
}
