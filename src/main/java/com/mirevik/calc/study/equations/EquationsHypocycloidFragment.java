/*
 * Draws an interactive hypocycloid: a circle of radius b rolls inside a fixed circle of radius a,
 * and a point on it traces a curve as the angle θ changes. Three sliders write the fragment's
 * bigRadius, smallRadius and theta fields, and each user change calls GameView.refresh. refresh
 * repaints a coordinate grid and the figure into an offscreen bitmap, which onDraw then copies to
 * the screen. The options menu changes the grid's units per major line through big, small and
 * reset. GameView.init must run after layout, because refresh relies on the board, bitmap and
 * paints it creates.
 */
package com.mirevik.calc.study.equations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEquationsEpicycloidBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.math.BigDecimal;

public class EquationsHypocycloidFragment extends Fragment {
    private static final String TAG = "EquationsHypocycloidFragment";
    /**
     * Holds the inflated layout: the three sliders, their value labels, the two formula views and
     * the constraint layout that GameView is added to.
     */
    FragmentEquationsEpicycloidBinding binding;
    private Markwon markwon;
    private GameView gameView;
    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;

    //外圆半径
    int bigRadius = 3;
    //内圆半径
    int smallRadius = 1;
    //点的角度
    float theta = 0f;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        // One renderer for the fragment: block formulas are drawn at the sp20 size, centred
        // horizontally, with no padding and in blue, and inline formulas are enabled;
        // onViewCreated reuses it for both equation views.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20),
                        getResources().getDimensionPixelSize(R.dimen.sp20), new JLatexMathPlugin.BuilderConfigure() {
                            @Override
                            public void configureBuilder(JLatexMathPlugin.Builder builder) {
                                builder.theme().blockHorizontalAlignment(Gravity.CENTER_HORIZONTAL);
                                builder.theme().padding(JLatexMathTheme.Padding.all(0));
                                builder.theme().textColor(Color.BLUE);
                                builder.inlinesEnabled(true);
                            }
                        }))
                .build();


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsEpicycloidBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // menu_coor_scale supplies the action_big, action_small and action_reset items handled
        // below.
        inflater.inflate(R.menu.menu_coor_scale, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // These rely on gameView, which onViewCreated creates; big lowers the units per major grid
        // line so the figure appears larger, small raises them, and reset returns to 1 unit per
        // line.
        if (id == R.id.action_big) {
            gameView.big();
            return true;
        } else if (id == R.id.action_small) {
            gameView.small();
            return true;
        } else if (id == R.id.action_reset) {
            gameView.reset();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Of these sizes, dp16 pads GameView and dp8 sizes both the label band and the tracing
        // dot.
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);

        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);

        // GameView is built in code, so it needs an id before ConstraintSet can refer to it.
        gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        // Clones the current constraints so the rules below are added on top of them; GameView
        // spans the full width under the app bar, and tvEquation is moved directly under it.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        //width设置为0，表示为MATCH_CONSTRAINT，需要在ConstraintSet 的依赖中根据边距来推算该如何拉伸。为确保是正方形，需要对ratio进行约束
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // drawCoordinate relies on this square shape: it draws vertical lines using half the board
        // height and horizontal ones using half its width.
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        constraintSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change state, so progress set from code leaves bigRadius
                // alone; progress p gives a = p + 1, so progress 0 is radius 1.
                if (fromUser) {
                    bigRadius = progress + 1;
                    gameView.refresh();
                    binding.tvDigitalA.setText(MathUtils.stripZero(bigRadius, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A restored SeekBar progress would be reported with fromUser false and never reach
        // bigRadius, so saving is turned off and the progress is set from the field instead,
        // keeping the slider and the field in step.
        binding.skA.setSaveEnabled(false);
        binding.skA.setProgress(bigRadius - 1);
        binding.tvDigitalA.setText(MathUtils.stripZero(bigRadius, 1));
        binding.skB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The +1 keeps b at least 1, which drawPath needs because it divides by
                    // smallRadius.
                    smallRadius = progress + 1;
                    gameView.refresh();
                    binding.tvDigitalB.setText(MathUtils.stripZero(smallRadius, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.skB.setSaveEnabled(false);
        binding.skB.setProgress(smallRadius - 1);
        binding.tvDigitalB.setText(MathUtils.stripZero(smallRadius, 1));
        binding.skTheta.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress 0..800 to θ = (progress − 400) / 10, so θ runs from −40 to 40
                    // in steps of 0.1; progress 415 gives 1.5.
                    theta = (progress - ((float) binding.skTheta.getMax() / 2)) / 10;
                    gameView.refresh();
                    binding.tvDigitalTheta.setText(MathUtils.stripZero(theta, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The maximum has to be set before the progress below, or the default maximum would clamp
        // the start value; with 800, θ = 0 gives progress 0 × 10 + 400 = 400, the middle.
        binding.skTheta.setMax(800);
        binding.skTheta.setSaveEnabled(false);
        binding.skTheta.setProgress((int) (theta * 10 + (binding.skTheta.getMax() / 2)));
        binding.tvDigitalTheta.setText(MathUtils.stripZero(theta, 1));

        // These are the x and y coordinates that drawPath computes for the traced point, with a as
        // bigRadius and b as smallRadius.
        markwon.setMarkdown(binding.tvEquation, "$$(a-b)\\cos(θ)+b\\cos({\\frac{a-b}{b}}θ)$$");
        markwon.setMarkdown(binding.tvEquationRt, "$$(a-b)\\sin(θ)-b\\sin({\\frac{a-b}{b}}θ)$$");
        // Posting defers init until the view has a measured size: init sizes the board and bitmap
        // from getWidth and getHeight, and Bitmap.createBitmap rejects a zero size.
        gameView.post(() -> gameView.init());
    }

    /**
     * Owns an offscreen bitmap and canvas that refresh redraws in full from the outer fragment's
     * radius and angle fields; onDraw only copies that bitmap.
     */
    class GameView extends View {
        Canvas canvas;
        Bitmap bitmap;
        Paint pathPaint, crossAxisXPaint, crossAxisYPaint, topPaint;
        boolean initialized = false;
        /**
         * Content area in bitmap coordinates; its centre is the plot origin.
         */
        RectF board;
        private Paint linePaint;
        /**
         * Pixels between major grid lines: board width divided by standardLen.
         */
        float perScaleLen;
        private Paint lineLight1Paint;
        private Paint lineLight2Paint;
        /**
         * Number of major grid intervals across the board; 12 gives six on each side of the
         * origin.
         */
        int standardLen = 12;
        /**
         * Zoom index, kept between −2 and 3 by big and small; getScale turns it into scale.
         */
        int scaleStep = 0;
        /**
         * Units per major grid line: 0.2, 0.5, 1, 2, 5 or 10.
         */
        float scale = 1.0f;
        private Paint coordinateAxisLinePaint;
        private TextPaint scaleXTextPaint;
        private float scaleTextBaseline;
        private TextPaint scaleYRightTextPaint;

        public GameView(Context context) {
            super(context);
        }

        /**
         * The board and bitmap take the content size, which is the view size minus padding;
         * setStandardLen then derives the grid sizes and draws the first frame.
         */
        public void init() {
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            bitmap = Bitmap.createBitmap(
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom(),
                    Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, 2);
            lineLight1Paint = PaintUtils.createStrokePaint(Color.rgb(104, 104, 104), 1);
            lineLight2Paint = PaintUtils.createStrokePaint(Color.rgb(192, 192, 192), 1);
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            topPaint = PaintUtils.createFillPaint(Color.parseColor("#90c182e0"));
            pathPaint = PaintUtils.createStrokePaint(Color.BLUE, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            setStandardLen();
        }

        /**
         * Draws the fixed circle at the origin, the rolling circle, the traced curve from angle 0
         * to theta, and a dot at the current point.
         */
        private void drawPath(Canvas canvas, int bigRadius, int smallRadius, float theta) {
            // Shadows the zoom field: here scale is pixels per major line and this.scale is units
            // per line, so a length L becomes L × scale / this.scale pixels; with 50 and 0.5, a =
            // 3 is 300 px.
            float scale = perScaleLen;
            Path path = new Path();
            Path dot = new Path();
            path.addCircle(0, 0, bigRadius * scale / this.scale, Path.Direction.CCW);
            // The rolling circle's centre is (a − b)(cos θ, sin θ), which keeps it touching the
            // inside of the fixed circle while b < a.
            dot.addCircle((float) ((bigRadius - smallRadius) * Math.cos(theta) * scale / this.scale),
                    (float) ((bigRadius - smallRadius) * Math.sin(theta) * scale / this.scale),
                    smallRadius * scale / this.scale,
                    Path.Direction.CCW);

            Path p = new Path();
            // The curve starts at θ = 0, where x = (a − b) + b = a and y = 0.
            p.moveTo(bigRadius * scale / this.scale, 0);
            // Steps of 0.05 run from 0 toward theta in either direction and stop before passing
            // it; θ = 40 takes 800 segments.
            if (theta < 0) {
                for (float i = 0; i > theta; i -= 0.05f) {
                    // Each vertex is the centre plus b(cos kθ, −sin kθ) with k = (a − b)/b; i is a
                    // float, so k·i is not integer division. For a = 3, b = 1, θ = π/2 the centre
                    // is (0, 2), k = 2 and the point is (−1, 2).
                    p.lineTo((float) ((bigRadius - smallRadius) * Math.cos(i) + smallRadius * Math.cos((bigRadius - smallRadius) * i / smallRadius)) * scale / this.scale,
                            (float) ((bigRadius - smallRadius) * Math.sin(i) - smallRadius * Math.sin((bigRadius - smallRadius) * i / smallRadius)) * scale / this.scale);
                }
            } else if (theta > 0) {
                for (float i = 0; i < theta; i += 0.05f) {
                    p.lineTo((float) ((bigRadius - smallRadius) * Math.cos(i) + smallRadius * Math.cos((bigRadius - smallRadius) * 1f * i / smallRadius)) * scale / this.scale,
                            (float) ((bigRadius - smallRadius) * Math.sin(i) - smallRadius * Math.sin((bigRadius - smallRadius) * 1f * i / smallRadius)) * scale / this.scale);
                }
            }

            canvas.save();
            // Flipping y about the board centre and then translating by that centre puts the
            // origin mid-board with y pointing up, so (x, y) lands at pixel (cx + x, cy − y).
            canvas.scale(1, -1, board.centerX(), board.centerY());
            canvas.translate(board.centerX(), board.centerY());

            canvas.drawPath(p, pathPaint);
            canvas.drawPath(path, coordinateAxisLinePaint);
            canvas.drawPath(dot, coordinateAxisLinePaint);



            // The marker is drawn at the exact theta, so it sits on the rolling circle even where
            // the polyline ends up to one step short of it.
            canvas.drawCircle((float) ((bigRadius - smallRadius) * Math.cos(theta) + smallRadius * Math.cos((bigRadius - smallRadius) * 1f * theta / smallRadius)) * scale / this.scale,
                    (float) ((bigRadius - smallRadius) * Math.sin(theta) - smallRadius * Math.sin((bigRadius - smallRadius) * 1f * theta / smallRadius)) * scale / this.scale, dp8, topPaint);


            canvas.restore();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before refresh has run, because the bitmap is null until init.
            if (initialized) {
                canvas.save();
                // The bitmap covers only the content area, so it is shifted by the padding.
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.restore();
            }
        }

        public int getStandardLen() {
            return standardLen;
        }

        public void setStandardLen() {
            // Both values follow from the board width; on a 600 px board, perScaleLen is 50 and
            // the text is 600 / 24 × 0.4 = 10 px.
            perScaleLen = board.width() / standardLen;
            float textSizeInPx = board.width() / (standardLen * 2) * 0.4f;
            scaleXTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, textSizeInPx);
            scaleYRightTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.RIGHT, textSizeInPx);
            // Baseline for labels in a band from −dp8 to dp8 about an axis; drawCoordinate reuses
            // it for every label.
            scaleTextBaseline = PaintUtils.getBaselineY(-dp8, dp8, scaleXTextPaint);

            refresh();
        }

        /**
         * The grid comes first because drawCoordinate clears the bitmap to white, then the figure
         * is drawn over it; invalidate schedules onDraw to copy the result.
         */
        private void refresh() {
            drawCoordinate(canvas, standardLen, board);
            drawPath(canvas, bigRadius, smallRadius, theta);
            initialized = true;
            invalidate();
        }

        /**
         * For i from 0 to standardLen / 2, draws major lines at ±i·perScaleLen in both directions,
         * each with four minor lines beyond it, plus labels. With the quarter step, the fourth
         * minor line lands on the next major line; minor lines past the last major line fall
         * outside the bitmap.
         */
        private void drawCoordinate(Canvas canvas, int standardLen, RectF board) {
            float perScaleLen = board.width() / standardLen;
            // Minor lines split a major unit into 5 parts, or into 4 when scaleStep mod 3 is 1
            // (values 2 or 0.2 per unit, giving 0.5 or 0.05 steps).
            float step = perScaleLen / ((scaleStep % 3 + 3) % 3 == 1 ? 4 : 5);
            float halfTickLen = (board.width() / (standardLen * 2));
            canvas.drawColor(Color.WHITE);
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), linePaint);
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, linePaint);
            canvas.save();
            canvas.translate(
                    board.centerX(),
                    board.centerY());
            for (int i = 0; i <= (standardLen / 2); i++) {
                canvas.save();
                canvas.translate(i * perScaleLen, 0);
                canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight1Paint);
                for (int k = 1; k < 5; k++) {
                    canvas.translate(step, 0);
                    canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight2Paint);
                }
                canvas.restore();

                canvas.save();
                canvas.translate(-i * perScaleLen, 0);
                canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight1Paint);
                for (int k = 1; k < 5; k++) {
                    canvas.translate(-step, 0);
                    canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight2Paint);
                }
                canvas.restore();

                canvas.save();
                canvas.translate(0, i * perScaleLen);
                canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight1Paint);
                for (int k = 1; k < 5; k++) {
                    canvas.translate(0, step);
                    canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight2Paint);
                }
                canvas.restore();

                canvas.save();
                canvas.translate(0, -i * perScaleLen);
                canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight1Paint);
                for (int k = 1; k < 5; k++) {
                    canvas.translate(0, -step);
                    canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight2Paint);
                }
                canvas.restore();

                // Labels show i·scale units, not pixels; at scale 0.5 the lines at i = 1..6 read
                // 0.5 to 3.
                String txtX = convertDoubleToString(i * scale);
                String txtNX = convertDoubleToString(-i * scale);
                String txtNY = convertDoubleToString(-i * scale);
                String txtY = convertDoubleToString(i * scale);
                // x labels sit just below the horizontal axis, centred on each line; y labels are
                // right-aligned just left of the vertical axis.
                float baseline = scaleTextBaseline + halfTickLen * 0.3f;
                scaleXTextPaint.setColor(Color.BLACK);
                canvas.drawText(txtX, i * perScaleLen, baseline, scaleXTextPaint);
                canvas.drawText(txtNX, -i * perScaleLen, baseline, scaleXTextPaint);
                float translateX = -halfTickLen * 0.2f;
                scaleYRightTextPaint.setColor(Color.BLACK);
                // The y labels skip "0" because the x labels already mark the origin; −0 × scale
                // also prints "0", since BigDecimal has no negative zero.
                if (!"0".equals(txtY)) {
                    // This canvas is not flipped, so positive y labels move up by subtracting.
                    canvas.drawText(txtY, translateX, scaleTextBaseline - i * perScaleLen, scaleYRightTextPaint);
                }
                if (!"0".equals(txtNY)) {
                    canvas.drawText(txtNY, translateX, scaleTextBaseline + i * perScaleLen, scaleYRightTextPaint);
                }
            }
            canvas.restore();
        }

        /**
         * Returns to twelve intervals and 1 unit per line; perScaleLen keeps the value
         * setStandardLen gave it.
         */
        public void reset() {
            standardLen = 12;
            scaleStep = 0;
            scale = 1.0f;
            refresh();
        }

        /**
         * The guard still lets −1 step down once, so zooming in stops at step −2, which is 0.2
         * units per line.
         */
        public void big() {
            if (scaleStep < -1) {
                return;
            }
            scaleStep--;
            scale = (float) getScale(scaleStep);
            refresh();
        }

        /**
         * The guard still lets 2 step up once, so zooming out stops at step 3, which is 10 units
         * per line.
         */
        public void small() {
            if (scaleStep > 2) {
                return;
            }
            scaleStep++;
            scale = (float) getScale(scaleStep);
            refresh();
        }

        /**
         * Rounding half-up to six places and dropping trailing zeros hides float error: 3 × 0.2f
         * widens to about 0.6000000238 and prints as 0.6.
         */
        private String convertDoubleToString(double value) {
            return new BigDecimal(String.valueOf(value)).setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        }

        /**
         * a / 3 truncates toward zero and counts the factors of 2.5; the remaining factors are 2.
         * Step 2 gives a = 3 and 2¹ × 2.5 = 5, and step −2 gives a = −3 and 2⁻¹ × 2.5⁻¹ = 0.2;
         * steps −2..3 give 0.2, 0.5, 1, 2, 5 and 10.
         */
        private double getScale(int step) {
            int a = step > 0 ? step + 1 : step - 1;
            return Math.pow(2, step - a / 3) * Math.pow(2.5, a / 3);
        }
    }
}
