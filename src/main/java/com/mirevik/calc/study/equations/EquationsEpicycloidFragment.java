/*
 * Draws an interactive epicycloid: a circle of radius b rolls around a fixed circle of radius a,
 * and a point on it traces x = (a+b)cos θ − b cos((a+b)θ/b), y = (a+b)sin θ − b sin((a+b)θ/b).
 * Three seek bars write the fragment fields a, b and theta, then call GameView.refresh, which
 * repaints a shared offscreen bitmap: first the grid, then the circles and curve. The options menu
 * zooms through a fixed ladder of scales, and onDraw only copies the bitmap to the screen.
 * GameView.init must run after layout, since it sizes the bitmap from the measured view, so it is
 * posted to the view's queue.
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

//外摆线
public class EquationsEpicycloidFragment extends Fragment {
    GameView gameView;
    private static final String TAG = "EquationsEpicycloidFragment";
    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;
    FragmentEquationsEpicycloidBinding binding;
    private Markwon markwon;

    /**
     * Radii are whole grid units, at least 1 because the seek bars map progress p to p + 1.
     */
    int a = 3;//大圆半径
    int b = 1;//小圆半径
    /**
     * Angle in radians, ranging from -40 to 40 through the theta seek bar mapping.
     */
    float theta = 0f;//初始旋转角度

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置这个 fragment 有自己的菜单项
        setHasOptionsMenu(true);
        // Built in onCreate so it is ready when onViewCreated renders the two LaTeX equations into
        // the text views.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(
                        JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
                            builder.theme().blockHorizontalAlignment(1);
                            builder.theme().padding(JLatexMathTheme.Padding.all(0));
                            builder.theme().textColor(Color.BLUE);
                            builder.inlinesEnabled(true);
                        }))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEquationsEpicycloidBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 加载菜单布局文件
        inflater.inflate(R.menu.menu_coor_scale, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_big) { //放大
            gameView.big();
            return true;
        }
        if (item.getItemId() == R.id.action_small) { //缩小
            gameView.small();
            return true;
        }
        if (item.getItemId() == R.id.action_reset) { //恢复默认
            gameView.reset();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);

        //center
        gameView = new GameView(requireContext());
        // The padding is left out of the bitmap and board size, and onDraw shifts the bitmap by
        // the padding, so the grid sits inside a 16dp margin.
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // Cloned after addView so the constraint set already knows the new view's id.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        //top bottom left right
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Zero sizes mean match constraints, and with the "1" ratio below, the view becomes a
        // square as wide as the parent.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1"); //正方形

        // Moves the x(θ) equation below the square drawing, which is now its top anchor.
        constraintSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);

        //skA
        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags redraw; the programmatic setProgress calls below report
                    // fromUser false and are ignored here.
                    a = progress + 1;
                    gameView.refresh();
                    binding.tvDigitalA.setText(MathUtils.stripZero(a, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Keeps the seek bar from restoring its own saved progress, so its position always comes
        // from the field a.
        binding.skA.setSaveEnabled(false);
        binding.skA.setProgress(a - 1);
        binding.tvDigitalA.setText(MathUtils.stripZero(a, 1));

        //skB
        binding.skB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // b is at least 1, which matters because drawPath divides by radiusB.
                    b = progress + 1;
                    gameView.refresh();
                    binding.tvDigitalB.setText(MathUtils.stripZero(b, 1));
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
        binding.skB.setProgress(b - 1);
        binding.tvDigitalB.setText(MathUtils.stripZero(b, 1));

        //skTheta
        binding.skTheta.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress 0..800 to −40..40 with a step of 0.1, so progress 400 gives 0
                    // and progress 415 gives 1.5.
                    theta = (progress - binding.skTheta.getMax() / 2f) / 10;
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
        // The maximum is set before setProgress so that the initial theta 0 lands on the centre
        // value 400.
        binding.skTheta.setMax(800);
        binding.skTheta.setSaveEnabled(false);
        binding.skTheta.setProgress((int) (theta * 10 + binding.skTheta.getMax() / 2));
        binding.tvDigitalTheta.setText(MathUtils.stripZero(theta, 1));
        // These are the same x(θ) and y(θ) expressions that drawPath evaluates.
        markwon.setMarkdown(binding.tvEquation, "$$(a+b)\\cos(θ)-b\\cos({\\frac{a+b}{b}}θ)$$");
        markwon.setMarkdown(binding.tvEquationRt, "$$(a+b)\\sin(θ)-b\\sin({\\frac{a+b}{b}}θ)$$");
        //GameView Async init
        gameView.post(() ->
                gameView.init()
        );
    }

    /**
     * Square drawing surface; every redraw goes into bitmap through canvas, and the view only
     * displays the finished bitmap.
     */
    class GameView extends View {
        /**
         * False until the first refresh, so onDraw skips the bitmap before init has created it.
         */
        boolean initialized = false;
        Bitmap bitmap;
        Canvas canvas;
        RectF board;
        private Paint linePaint;
        private Paint coordinateAxisLinePaint;
        private Paint lineLight1Paint;
        private Paint lineLight2Paint;
        float perScaleLen;
        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        Paint topPaint;
        Paint pathPaint;

        private TextPaint scaleXTextPaint;
        private TextPaint scaleYRightTextPaint;
        private float scaleTextBaseline;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Needs getWidth and getHeight from a finished layout, which is why onViewCreated posts
         * this call instead of calling it directly.
         */
        public void init() {
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom()
            );
            // Same size as board, so board coordinates are bitmap pixels.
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
            // Computes the unit length and label paints, then does the first refresh.
            setStandardLen();
        }

        /**
         * Number of grid units across the board; the drawing code uses the field value 12 as its
         * default.
         */
        int standardLen = 12;
        /**
         * Zoom index, kept between −2 and 3 by big and small; getScale turns it into scale.
         */
        int scaleStep = 0;
        /**
         * Data units per grid unit; a value v is drawn at v * perScaleLen / scale pixels.
         */
        float scale = 1;

        /**
         * Draws, in order, the traced curve from angle 0 to theta, the fixed circle, the rolling
         * circle and a dot at the current tracing point.
         */
        private void drawPath(Canvas canvas, int radiusA, int radiusB, float theta) {
            final float unitLen = perScaleLen;//单位长度是perScaleLen
            Path circleA = new Path();
            Path circleB = new Path();
            float fixedCircleRadius = radiusA;
            float moveCircleRadius = radiusB;
            // Example: with a board 600 px wide, perScaleLen is 50, so a = 3 at scale 1 gives a
            // radius of 150 px, and at scale 0.5 it gives 300 px.
            circleA.addCircle(0, 0, fixedCircleRadius * unitLen / scale, Path.Direction.CCW);
            // The rolling circle's centre stays at distance a + b from the origin, at angle theta.
            float centerX = (float) ((radiusA + radiusB) * Math.cos(theta) * unitLen / scale); //移动圆圆心x
            float centerY = (float) ((radiusA + radiusB) * Math.sin(theta) * unitLen / scale); //移动圆圆心y
            float moveCircleRotateRadius = (radiusA + radiusB);
            circleB.addCircle(centerX, centerY, moveCircleRadius * unitLen / scale, Path.Direction.CCW);
            Path path = new Path();
            // At angle 0 the formulas give (a+b) − b = a and 0, so the path starts on the fixed
            // circle at (a, 0).
            path.moveTo(fixedCircleRadius * unitLen / scale, 0);
            // Negative theta walks the angle downward so the curve runs clockwise; theta 0 leaves
            // only the start point.
            if (theta < 0) {
                // Samples every 0.05 rad, so theta = −40 gives about 800 segments.
                for (float i = 0; i > theta; i -= 0.05f) {
                    float x = (float) (moveCircleRotateRadius * Math.cos(i) - moveCircleRadius * Math.cos((radiusA + radiusB) * i / radiusB)) * unitLen / scale;
                    float y = (float) (moveCircleRotateRadius * Math.sin(i) - moveCircleRadius * Math.sin((radiusA + radiusB) * i / radiusB)) * unitLen / scale;
                    path.lineTo(x, y);
                }
            } else if (theta > 0) {
                for (float i = 0; i < theta; i += 0.05f) {
                    float x = (float) (moveCircleRotateRadius * Math.cos(i) - moveCircleRadius * Math.cos((radiusA + radiusB) * 1f * i / radiusB)) * unitLen / scale;
                    float y = (float) (moveCircleRotateRadius * Math.sin(i) - moveCircleRadius * Math.sin((radiusA + radiusB) * 1f * i / radiusB)) * unitLen / scale;
                    path.lineTo(x, y);
                }
            }
            // Scaling by −1 about the board centre and then translating by the centre puts the
            // origin at the middle with y pointing up, which matches the grid labels.
            canvas.save();
            canvas.scale(1, -1, board.centerX(), board.centerY());
            canvas.translate(board.centerX(), board.centerY());
            canvas.drawPath(path, pathPaint);
            canvas.drawPath(circleA, coordinateAxisLinePaint);
            canvas.drawPath(circleB, coordinateAxisLinePaint);
            // The dot uses theta itself rather than the last loop sample, which can stop up to
            // 0.05 rad short of theta.
            float x = (float) (moveCircleRotateRadius * Math.cos(theta) - moveCircleRadius * Math.cos((radiusA + radiusB) * 1f * theta / radiusB)) * unitLen / scale;
            float y = (float) (moveCircleRotateRadius * Math.sin(theta) - moveCircleRadius * Math.sin((radiusA + radiusB) * 1f * theta / radiusB)) * unitLen / scale;
            canvas.drawCircle(x, y, dp8, topPaint);
            canvas.restore();
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            // Copies the prepared bitmap; nothing is computed here.
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.restore();
            }
        }

        public int getStandardLen() {
            return standardLen;
        }


        /**
         * Despite the name, it takes no argument; it derives perScaleLen from the current board
         * width and standardLen, then repaints.
         */
        public void setStandardLen() {
            perScaleLen = board.width() / standardLen;

            // Half a unit scaled by 0.4; a 600 px board gives 600 / 24 * 0.4 = 10 px text.
            float cfgScaleTextSize = board.width() / (standardLen * 2f) * 0.4f;
            scaleXTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cfgScaleTextSize);
            scaleYRightTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.RIGHT, cfgScaleTextSize);
            scaleTextBaseline = PaintUtils.getBaselineY(-dp8, dp8, scaleXTextPaint);
            refresh();
        }

        /**
         * The grid goes first because it clears the bitmap to white; the path is then drawn on
         * top. invalidate schedules onDraw to show the result.
         */
        private void refresh() {
            drawCoordinate(canvas, standardLen, board);
            drawPath(canvas, a, b, theta);
            initialized = true;
            invalidate();
        }

        //坐标系 -> 初始化
        private void drawCoordinate(Canvas canvas, int standardLen, RectF board) {
            float perScaleLen = board.width() / standardLen;
            // Steps 1 and -2 (scales 2 and 0.2) have a remainder of 1, taken as non-negative. There
            // the minor lines are a quarter unit apart. Every other step uses a fifth.
            float perSubScaleLen = (scaleStep % 3 + 3) % 3 == 1 ? perScaleLen / 4f : perScaleLen / 5f; // 5, 4, 5 三种间隔模式
            // Half a grid unit in pixels, used to offset the labels from the axes.
            float scaleTextBaseline2 = board.width() / (standardLen * 2f);

            //底色
            canvas.drawColor(Color.WHITE);
            //横线
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), linePaint);
            //竖线
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, linePaint);

            canvas.save();
            //中心点位移
            canvas.translate(board.centerX(), board.centerY());
            for (int i = 0; i <= standardLen / 2; i++) {
                //x
                //右
                canvas.save();
                float r = i * perScaleLen;
                canvas.translate(r, 0);
                canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight1Paint);
                // Four minor lines follow each major line; at quarter spacing the fourth one falls
                // on the next major line.
                for (int j = 1; j < 5; j++) {
                    canvas.translate(perSubScaleLen, 0);
                    canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight2Paint);
                }
                canvas.restore();
                //左
                canvas.save();
                float l = -i * perScaleLen;
                canvas.translate(l, 0);
                canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight1Paint);
                for (int j = 1; j < 5; j++) {
                    canvas.translate(-perSubScaleLen, 0);
                    canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight2Paint);
                }
                canvas.restore();

                //y
                //上
                canvas.save();
                // This canvas is not flipped, so positive t is below the centre.
                float t = i * perScaleLen;
                canvas.translate(0, t);
                canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight1Paint);
                for (int j = 1; j < 5; j++) {
                    canvas.translate(0, perSubScaleLen);
                    canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight2Paint);
                }
                canvas.restore();
                //下
                canvas.save();
                // This local b is a pixel offset above the centre and hides the radius field b
                // inside this method.
                float b = -i * perScaleLen;
                canvas.translate(0, b);
                canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight1Paint);
                for (int j = 1; j < 5; j++) {
                    canvas.translate(0, -perSubScaleLen);
                    canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight2Paint);
                }
                canvas.restore();

                // Labels show data values, so grid line i reads i * scale; at scale 0.5 the third
                // line reads 1.5.
                String txPos = convertDoubleToString(i * scale);
                String txNeg = convertDoubleToString(-i * scale);
                // Because the canvas y axis points down, negative values go below the centre and
                // positive values go above it.
                String tyPos = convertDoubleToString(-i * scale);
                String tyNeg = convertDoubleToString(i * scale);

                float txPosY = scaleTextBaseline + 0.3f * scaleTextBaseline2;
                scaleXTextPaint.setColor(Color.BLACK);
                canvas.drawText(txPos, r, txPosY, scaleXTextPaint);
                canvas.drawText(txNeg, l, txPosY, scaleXTextPaint);
                float tyX = -0.2f * scaleTextBaseline2;
                scaleYRightTextPaint.setColor(Color.BLACK);
                // The y labels skip zero so the origin gets only the x axis "0".
                if (!"0".equals(tyNeg)) {
                    canvas.drawText(tyNeg, tyX, scaleTextBaseline - t, scaleYRightTextPaint);
                }
                if (!"0".equals(tyPos)) {
                    canvas.drawText(tyPos, tyX, scaleTextBaseline - b, scaleYRightTextPaint);
                }
            }
            canvas.restore();
        }

        /**
         * Restores the default grid and scale, then repaints.
         */
        public void reset() {
            standardLen = 12;
            scaleStep = 0;
            scale = 1;
            refresh();
        }

        /**
         * Zooms in: each step lowers scale along 10, 5, 2, 1, 0.5, 0.2 and stops at step −2.
         */
        public void big() {
            if (scaleStep < -1) return;
            scaleStep--;
            scale = (float) getScale(scaleStep);//缩小比例
            refresh();
        }

        /**
         * Zooms out along the same ladder and stops at step 3, which is scale 10.
         */
        public void small() {
            if (scaleStep > 2) return;
            scaleStep++;
            scale = (float) getScale(scaleStep);//放大比例
            refresh();
        }

        /**
         * i * scale is a float, so its widened double can carry binary noise, such as 3 * 0.2f
         * coming out slightly above 0.6; rounding to six places and stripping trailing zeros
         * prints "0.6".
         */
        private String convertDoubleToString(double d) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(d)); // 格式必须为 String
            return bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        }

        /**
         * Within each group of three steps the factors are ×2, ×2.5, ×2, giving 1, 2, 5, 10 going
         * up and 0.5, 0.2 going down.
         */
        private double getScale(int scaleStep) {
            // Java integer division truncates toward zero. Step 3 gives group 1 and 2² × 2.5 = 10.
            // Step −1 gives (−2) / 3 = 0, so 2⁻¹ = 0.5. Step −2 gives group −1, so 2⁻¹ × 2.5⁻¹ =
            // 0.2.
            int scaleStepGroup = scaleStep > 0 ? (scaleStep + 1) / 3 : (scaleStep - 1) / 3;
            return Math.pow(2.0, scaleStep - scaleStepGroup) * Math.pow(2.5, scaleStepGroup);
        }
    }

}
