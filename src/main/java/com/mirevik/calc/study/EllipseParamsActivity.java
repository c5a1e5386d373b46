/*
 * Draws an interactive ellipse whose two semi-axes a and b come from two seek bars, and renders
 * the matching standard equation as LaTeX through Markwon. Seek bar drags call
 * GameView.updateOval, which recomputes the foci, the chord M–N through a focus, the point P and
 * its tangent, and then redraws. Touching the view moves P around the curve. GameView.init must
 * run after layout, because the drawing board is sized from the view's measured width and height.
 * The formula button opens a bottom sheet whose content is a raw Markdown resource rendered by the
 * same Markwon instance.
 */
package com.mirevik.calc.study;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityEllipseParamsBinding;
import com.mirevik.calc.practice.databinding.DialogSecurityPrivacyProtocolBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class EllipseParamsActivity extends AdActivity {
    private GameView gameView;
    /**
     * Offset added to each seek bar's progress to get the semi-axis length in pixels, so progress
     * 0 means a length of 100.
     */
    private int progressMin = 100;
    /**
     * Starting semi-axes; onCreate sets the seek bars to these values minus progressMin, and init
     * receives them too.
     */
    private int initA = 300;
    private int initB = 200;
    ActivityEllipseParamsBinding binding;
    Markwon markwon;
    /**
     * Pixel sizes read from dimension resources in onCreate; used for padding, label offsets and
     * LaTeX block padding.
     */
    int dp8;
    int dp16;
    int dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEllipseParamsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Ellipse params";
        }
        setToolbarTitle(title);
        gameView = new GameView(this);
        // The view needs an id before ConstraintSet can refer to it.
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16= getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32= getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        {
            // Makes the view a square (ratio "1") spanning the width under the app bar. tvTipA is
            // placed below it, and tvInfo and btnFormula are pinned to its bottom edge, so they
            // overlay the drawing.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.constraintLayout);
            constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.setDimensionRatio(gameView.getId(), "1");
            gameView.setPadding(dp8, dp8, dp8, dp8);
            constraintSet.connect(binding.tvTipA.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(binding.tvInfo.getId(), ConstraintSet.BOTTOM, gameView.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(binding.btnFormula.getId(), ConstraintSet.BOTTOM, gameView.getId(), ConstraintSet.BOTTOM, dp16);
            constraintSet.applyTo(binding.constraintLayout);
            // gameView was added after tvInfo, so without this it would be drawn over the formula
            // text.
            binding.tvInfo.bringToFront();
        }

        // Enables both inline and block LaTeX at a 16sp text size, rendered on a cached thread
        // pool. updateFormula and showContentDialog share this instance.
        markwon = Markwon.builder(this)
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelOffset(R.dimen.sp16), new JLatexMathPlugin.BuilderConfigure() {
                    @Override
                    public void configureBuilder(JLatexMathPlugin.Builder builder) {
                        builder.inlinesEnabled(true);
                        builder.blocksEnabled(true);
                        builder.executorService(Executors.newCachedThreadPool());
                        builder.theme().blockHorizontalAlignment(0);
                        builder.theme().blockPadding(new JLatexMathTheme.Padding(dp8, dp8, dp8, dp8));
                    }
                }))
                .build();
        binding.sbA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls report fromUser as false and are skipped here,
                // which is why onCreate sets tvA and tvB itself. The other bar's progress is read
                // so both semi-axes stay in sync.
                if (fromUser) {
                    binding.tvA.setText(String.valueOf(progress + progressMin));
                    gameView.updateOval(progress + progressMin, binding.sbB.getProgress() + progressMin);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The equation is re-rendered only when the drag ends, while the drawing follows
                // every step.
                gameView.updateFormula();
            }
        });
        binding.sbB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    binding.tvB.setText(String.valueOf(progressMin + progress));
                    gameView.updateOval(binding.sbA.getProgress() + progressMin, progress + progressMin);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                gameView.updateFormula();
            }
        });
        // Progress is stored without the offset, so 300 becomes progress 200. setProgress does not
        // reach updateOval here, since fromUser is false.
        binding.sbA.setProgress(initA - progressMin);
        binding.sbB.setProgress(initB - progressMin);
        binding.tvA.setText(String.valueOf(binding.sbA.getProgress() + progressMin));
        binding.tvB.setText(String.valueOf(binding.sbB.getProgress() + progressMin));
        binding.btnFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentDialog();
            }
        });
        // Initialize once the view has been laid out and its size is known
        gameView.post(() -> gameView.init(initA, initB));
    }

    /**
     * Each call builds a new bottom sheet and reads the Markdown resource again. The background is
     * set on the content's parent, the sheet container that setContentView creates.
     */
    private void showContentDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        final DialogSecurityPrivacyProtocolBinding binding = DialogSecurityPrivacyProtocolBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(binding.getRoot());
        ((ViewGroup) binding.getRoot().getParent()).setBackgroundResource(R.drawable.dialog_content_background);
        String contentMD = readMD(R.raw.formula_oval);
        markwon.setMarkdown(binding.tv, contentMD);
        dialog.show();
    }

    /**
     * Reads the raw resource line by line and appends the platform line separator after each line,
     * including the last. On an IOException the stack trace is printed and whatever was read so
     * far is returned, which may be an empty string.
     */
    private String readMD(int mdId) {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(mdId), StandardCharsets.UTF_8))) {
            content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
                content.append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called explicitly and the slide-right
        // transition is applied instead of the default animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @SuppressLint("ViewConstructor")
    class GameView extends View {
        private boolean initialized = false;
        /**
         * Semi-axis lengths along x (a) and y (b). The focal axis is x when a > b and y otherwise.
         */
        int a, b;
        RectF board, ellipseRect;
        RectF infoRect;
        Paint ellipseLinePaint;
        Paint pointPaint;
        Paint coordinateLinePaint;
        Paint focusLinePaint;

        /**
         * F1 and F2. They lie at (±c, 0) or (0, ±c), with c = √|a² − b²|.
         */
        PointF pointFocus0, pointFocus1;
        Paint aLinePaint, bLinePaint, cLinePaint;

        PointF xyPoint, xyTextPoint;
        /**
         * M and N are the ends of the chord through F2 perpendicular to the focal axis.
         * tangentPoint0 and tangentPoint1 are the ends of the tangent line at P, clipped to the
         * board.
         */
        PointF mPoint, nPoint, tangentPoint0, tangentPoint1;


        /**
         * Angle θ in degrees used as the parameter for P = (a·cosθ, b·sinθ). With y pointing down,
         * −60° places P in the upper right quadrant.
         */
        float xyDegree = -60f;
        TextPaint coordinateTextPaint, infoTextPaint;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Must run after layout: board is built from getWidth and getHeight, which are still zero
         * before then. Until initialized is true, onDraw paints only the background.
         */
        public void init(int a, int b) {
            this.a = a;
            this.b = b;
            ellipseLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            pointPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8));
            pointPaint.setStrokeCap(Paint.Cap.ROUND);
            coordinateLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), 1f);
            aLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            bLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.purple), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            focusLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_orange), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp14));
            infoTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp12));
            pointFocus0 = new PointF();
            pointFocus1 = new PointF();
            xyPoint = new PointF();
            xyTextPoint = new PointF();
            mPoint = new PointF();
            nPoint = new PointF();
            tangentPoint0 = new PointF();
            tangentPoint1 = new PointF();
            // Board size excludes padding; onDraw translates by the start and top padding before
            // drawing.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            ellipseRect = new RectF();
            infoRect = new RectF(0, 0, board.width(), board.height() / 4f * 3);
            // ellipseRect is still empty at this point, so this offset is zero.
            infoRect.offset(0, ellipseRect.bottom);
            setEnabled(true);
            initialized = true;
            // Computes the geometry and renders the formula for the first time.
            updateOval(a, b);
            updateFormula();
        }

        private void updateFormula() {
            String formula;
            // When a equals b, the second form is chosen.
            if (a > b) {
                formula = "$$\\frac{x^2}{a^2}+\\frac{y^2}{b^2}=1\\text{    } (a>b>0,c=\\sqrt{a^2-b^2})$$";
            } else {
                formula = "$$\\frac{y^2}{a^2}+\\frac{x^2}{b^2}=1\\text{    } (a>b>0,c=\\sqrt{a^2-b^2})$$";
            }
            markwon.setMarkdown(binding.tvInfo, formula);
        }

        /**
         * Recomputes every derived point from the semi-axes and θ, then invalidates. It must not
         * run before init, because it writes into the points and rectangles created there.
         */
        private void updateOval(int a, int b) {
            this.a = a;
            this.b = b;
            // Bounding box centred on the origin; drawOval fits the ellipse inside it after the
            // canvas is moved to the board centre.
            ellipseRect.left = -a;
            ellipseRect.right = a;
            ellipseRect.top = -b;
            ellipseRect.bottom = b;
            if (a > b) {
                // Worked example with a = 300 and b = 200: c = √(90000 − 40000) ≈ 223.6, so the
                // foci are (±223.6, 0) and M, N = (223.6, ∓133.3). The products a·a and b·b are
                // computed in int before the square root.
                float c = (float) Math.sqrt(a * a - b * b);
                pointFocus0.x = -c;
                pointFocus0.y = 0;

                pointFocus1.x = c;
                pointFocus1.y = 0;
                // The captions under the seek bars swap, so the first bar is labelled as the major
                // semi-axis only when it is along x.
                binding.tvTipA.setText("a");
                binding.tvTipB.setText("b");
                mPoint.x = pointFocus1.x;
                // The half-length of the chord through a focus is b²/a. The 1f factor forces float
                // division; the int result would be truncated.
                mPoint.y = (-b) * b * 1f / a;
                nPoint.x = pointFocus1.x;
                nPoint.y = b * b * 1f / a;
            } else {
                // When a == b this gives c = 0, so both foci sit at the centre and M, N become
                // (∓a, 0).
                float c = (float) Math.sqrt(b * b - a * a);
                pointFocus0.x = 0;
                pointFocus0.y = -c;

                pointFocus1.x = 0;
                pointFocus1.y = c;
                binding.tvTipA.setText("b");
                binding.tvTipB.setText("a");
                mPoint.y = pointFocus1.y;
                mPoint.x = (-a) * a * 1f / b;
                nPoint.y = pointFocus1.y;
                nPoint.x = a * a * 1f / b;
            }
            // P sits on the ellipse for any θ. The text anchor moves out by dp16 along each axis
            // so the "P" label clears the curve.
            xyPoint.x = (float) (Math.cos(Math.toRadians(xyDegree)) * a);
            xyPoint.y = (float) (Math.sin(Math.toRadians(xyDegree)) * b);
            xyTextPoint.x = (float) (Math.cos(Math.toRadians(xyDegree)) * (a + dp16));
            xyTextPoint.y = (float) (Math.sin(Math.toRadians(xyDegree)) * (b + dp16));
            // The board's side edges serve as the default x limits of the tangent. The steep
            // branch below overwrites them.
            tangentPoint0.x = (-board.width()) / 2f;
            tangentPoint1.x = board.width() / 2f;
            // Tangent line at P, from x0*x/a² + y0*y/b² = 1 solved for y at the two side edges, or
            // for x at the top and bottom edges when the tangent is steep, so it spans the whole
            // board. With P = (150, -173.2), a = 300, b = 200 and a half width of 400, the left
            // end is y = (1 + 150*400/90000) * 40000 / -173.2 ≈ -384.9.
            if (Math.abs(xyPoint.y) * a * a >= Math.abs(xyPoint.x) * b * b) {
                // xyPoint.y cannot be zero here. If it were, the test above reduces to 0 ≥ a·b²,
                // which is false, so the other branch is taken.
                tangentPoint0.y = (1f - xyPoint.x * tangentPoint0.x / ((float) (a * a))) * ((float) (b * b)) / xyPoint.y;
                tangentPoint1.y = (1f - xyPoint.x * tangentPoint1.x / ((float) (a * a))) * ((float) (b * b)) / xyPoint.y;
            } else {
                // Here |y0|·a² < |x0|·b², so the tangent is steeper than 45°. x0 is nonzero in
                // this case, which keeps the division below defined.
                tangentPoint0.y = (-board.height()) / 2f;
                tangentPoint1.y = board.height() / 2f;
                tangentPoint0.x = (1f - xyPoint.y * tangentPoint0.y / ((float) (b * b))) * ((float) (a * a)) / xyPoint.x;
                tangentPoint1.x = (1f - xyPoint.y * tangentPoint1.y / ((float) (b * b))) * ((float) (a * a)) / xyPoint.x;
            }
            invalidate();
        }

        @Override
        public boolean performClick() {
            // Overridden so that onTouchEvent can report ACTION_UP as a click, as accessibility
            // services expect.
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // Converts the touch into board-centred coordinates by removing the padding and
                // the board's half size.
                float x = event.getX() - getPaddingStart() - board.centerX();
                float y = event.getY() - getPaddingTop() - board.centerY();
                // The touch direction becomes the parameter θ, not P's polar angle. So unless a ==
                // b, P does not sit exactly under the finger. Worked example with a = 300, b = 200
                // and a touch at 45°: P = (212.1, 141.4), which is at about 33.7°.
                xyDegree = (float) Math.toDegrees(StrictMath.atan2(y, x));
                updateOval(a, b);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            // All events are consumed so that MOVE events keep arriving after DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The white fill is drawn before the initialized check, so the view is blank white
            // until init has run.
            canvas.drawColor(Color.rgb(255, 255, 255));
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                // Axes and their labels are drawn in board coordinates, before the second
                // translation moves the origin to the centre.
                canvas.drawLine(board.left, board.centerY(), board.right, board.centerY(), coordinateLinePaint);
                canvas.drawLine(board.centerX(), board.top, board.centerX(), board.bottom, coordinateLinePaint);
                canvas.drawText("x", board.right - dp16, board.centerY() + dp16, coordinateTextPaint);
                canvas.drawText("y", board.centerX() - dp8, board.top + dp16, coordinateTextPaint);
                canvas.drawText("O", board.centerX() - dp8, board.centerY() + dp16, coordinateTextPaint);

                canvas.save();
                canvas.translate(board.centerX(), board.centerY());
                canvas.drawOval(ellipseRect, ellipseLinePaint);
                canvas.drawPoint(pointFocus0.x, pointFocus0.y, pointPaint);
                canvas.drawPoint(pointFocus1.x, pointFocus1.y, pointPaint);
                if (a > b) {
                    // The segments F1–B1, F1–O and O–B1 form a right triangle whose sides have
                    // lengths a, c and b. With a = 300 and b = 200: 223.6² + 200² = 90000 = 300².
                    canvas.drawLine(pointFocus0.x, pointFocus0.y, 0, -b, aLinePaint);//a
                    canvas.drawLine(pointFocus0.x, pointFocus0.y, 0, 0, cLinePaint);//c
                    canvas.drawLine(0, -b, 0, 0, bLinePaint);//b
                    canvas.drawText("F1", pointFocus0.x, pointFocus0.y + dp16, coordinateTextPaint);
                    canvas.drawText("F2", pointFocus1.x, pointFocus1.y + dp16, coordinateTextPaint);
                    // getBaselineY is given the span from −b to 0, and its result is used as the
                    // text baseline.
                    canvas.drawText("b", dp8, PaintUtils.getBaselineY(-b, 0, coordinateTextPaint), coordinateTextPaint);
                    canvas.drawText("c", pointFocus0.x / 2, dp16, coordinateTextPaint);
                    canvas.drawText("a", pointFocus0.x / 2 - dp8, PaintUtils.getBaselineY(-b, 0, coordinateTextPaint) - dp8, coordinateTextPaint);
                    canvas.drawText("A1", -a - dp16, dp16, coordinateTextPaint);
                    canvas.drawText("A2", a + dp16, dp16, coordinateTextPaint);
                    canvas.drawText("B1", dp16, PaintUtils.getBaselineY(-b - dp16, -b, coordinateTextPaint), coordinateTextPaint);
                    canvas.drawText("B2", dp16, PaintUtils.getBaselineY(b, b + dp16, coordinateTextPaint), coordinateTextPaint);
                } else if (a < b) {
                    // The same triangle with the major axis along y. The hypotenuse from F1 = (0,
                    // −c) to (−a, 0) has length b, yet it is labelled "a", matching the swapped
                    // seek bar captions.
                    canvas.drawLine(pointFocus0.x, pointFocus0.y, -a, 0, aLinePaint);//a
                    canvas.drawLine(pointFocus0.x, pointFocus0.y, 0, 0, cLinePaint);//c
                    canvas.drawLine(-a, 0, 0, 0, bLinePaint);//b
                    canvas.drawText("F1", pointFocus0.x + dp16, PaintUtils.getBaselineY(pointFocus0.y, pointFocus0.y, coordinateTextPaint), coordinateTextPaint);
                    canvas.drawText("F2", pointFocus1.x + dp16, PaintUtils.getBaselineY(pointFocus1.y, pointFocus1.y, coordinateTextPaint), coordinateTextPaint);
                    canvas.drawText("c", pointFocus0.x + dp8, PaintUtils.getBaselineY(pointFocus0.y, 0, coordinateTextPaint), coordinateTextPaint);
                    canvas.drawText("b", -a / 2f, dp16, coordinateTextPaint);
                    canvas.drawText("a", -a / 2f, pointFocus0.y / 2 - dp8, coordinateTextPaint);
                    canvas.drawText("A1", pointFocus0.x + dp16, PaintUtils.getBaselineY(-b - dp16, -b, coordinateTextPaint), coordinateTextPaint);
                    canvas.drawText("A2", pointFocus0.x + dp16, PaintUtils.getBaselineY(b, b + dp16, coordinateTextPaint), coordinateTextPaint);
                    canvas.drawText("B1", -a - dp16, dp16, coordinateTextPaint);
                    canvas.drawText("B2", a + dp16, dp16, coordinateTextPaint);
                }
                // P, its focal radii to both foci, the chord M–N and the tangent are drawn for
                // either orientation, all using the values from the last updateOval call.
                canvas.drawPoint(xyPoint.x, xyPoint.y, pointPaint);
                canvas.drawLine(pointFocus0.x, pointFocus0.y, xyPoint.x, xyPoint.y, focusLinePaint);
                canvas.drawLine(pointFocus1.x, pointFocus1.y, xyPoint.x, xyPoint.y, focusLinePaint);
                canvas.drawText("M", mPoint.x, PaintUtils.getBaselineY(mPoint.y, mPoint.y, coordinateTextPaint), coordinateTextPaint);
                canvas.drawText("N", nPoint.x, PaintUtils.getBaselineY(nPoint.y, nPoint.y, coordinateTextPaint), coordinateTextPaint);
                canvas.drawLine(mPoint.x, mPoint.y, nPoint.x, nPoint.y, cLinePaint);
                canvas.drawText("P", xyTextPoint.x, PaintUtils.getBaselineY( xyTextPoint.y, xyTextPoint.y , coordinateTextPaint), coordinateTextPaint);

                canvas.drawLine(tangentPoint0.x, tangentPoint0.y, tangentPoint1.x, tangentPoint1.y, focusLinePaint);
                // Two restores are needed to undo the centre and padding translations pushed by
                // the two saves.
                canvas.restore();

                canvas.restore();
            }
        }
    }
}
