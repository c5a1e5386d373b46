/*
 * Draws an interactive graph of y = a·f(b·x) for six trigonometric functions and shows the
 * matching formula, rendered from LaTeX, below it. Two seek bars set the shared amplitude and
 * frequency fields. A multi-choice dialog writes into checkTypeItems, which decides which curves
 * get a path. Both routes end in redraw, which rebuilds the inner view's Path objects and
 * invalidates it. The inner view is added in code as a square under the app bar, and its init must
 * run after layout, once its size is known, before any path can be built. The graph is a 20 by 20
 * grid where one cell is one unit, the origin is at the center and y points up.
 */
package com.mirevik.calc.study.equations;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEquationsTrigonometricFunctionBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.Arrays;

public class EquationsTrigonometricFunctionFragment extends Fragment {
    private static final String TAG = "EquationsTrigonometricFunctionFragment";
    /**
     * Set in onCreateView and used by every view setup step in onViewCreated and the listeners.
     */
    FragmentEquationsTrigonometricFunctionBinding binding;
    private Markwon markwon;


    /**
     * Built and attached in onViewCreated; redraw and the dialog's OK button reach the graph
     * through this field.
     */
    private GameView gameView;
    /**
     * Amplitude a and frequency b are read by the seek bar handlers, the initial seek bar
     * positions and every createPath call; the defaults give y = 2·sin(1·x).
     */
    float amplitude = 2;
    float frequency = 1;


    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Builds one Markwon instance for the formula text. The LaTeX plugin renders at the sp18
        // size, in blue, with no padding, and parses inline math, so the $$...$$ strings in
        // functions become drawn formulas.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp18),
                        getResources().getDimensionPixelSize(R.dimen.sp18),
                        block -> {
                            block.theme().blockHorizontalAlignment(1);
                            block.theme().padding(JLatexMathTheme.Padding.all(0));
                            block.theme().textColor(Color.BLUE);
                            block.inlinesEnabled(true);
                        }))
                .build();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflates without a parent and keeps the binding, so onViewCreated can reach the layout's
        // children by id.
        return (binding = FragmentEquationsTrigonometricFunctionBinding.inflate(inflater)).getRoot();
    }
    @SuppressLint("RestrictedApi" )
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // Both menu entries start hidden; the menu file is shared, and only the item handling
        // below is specific to this screen.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_intro).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.action_intro) {
            // Opens the intro screen and passes the lesson's raw resource id under the key
            // "introRawId".
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        }else if(item.getItemId() == R.id.action_print) {
            // The print item is consumed here with no action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Needs gameView.init to have run first, because init allocates the paths array and computes
     * perCellSize, which createPath fills and scales by.
     */
    private void redraw(){
        gameView.createPath(amplitude, frequency);
    }

    /**
     * Pixel sizes resolved once in onViewCreated from dimension resources; dp16 pads the graph
     * view on all sides.
     */
    private int dp16;
    private int dp2;
    private int dp4;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;
    @SuppressLint("DefaultLocale" )
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);
        {gameView = new GameView(requireContext());
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // A size of 0 means match constraints, and the ratio "1" makes height equal width. With
        // equal padding the drawing board is square, so a cell measured from the height has the
        // same size across the width.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        // Moves the formula text below the graph, so the formula follows the square's height.
        constraintSet.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);}
        {
            binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user change the value; the setProgress calls below also
                    // trigger this listener with fromUser false and are ignored.
                    if (fromUser) {
                        // Maps progress 0..200 to amplitude -5..5 in steps of 0.05; for example,
                        // progress 140 gives (140 - 100) / 20 = 2.
                        amplitude = (progress - 100) / 20f;
                        redraw();
                        binding.tvDigitalA.setText(MathUtils.stripZero(amplitude, 1));

                    }
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            binding.skB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Maps progress 0..100 to frequency -1..1 in steps of 0.02; for example,
                        // progress 100 gives (100 - 50) / 50 = 1, and progress 50 gives 0.
                        frequency = (progress - 50) / 50f;
                        redraw();
                        binding.tvDigitalB.setText(MathUtils.stripZero(frequency, 1));
                    }
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            binding.btnChoiceType.setOnClickListener(v -> {
                // The dialog lists the six names and writes each tick straight into
                // checkTypeItems, so the array already holds the choice when OK is pressed; Cancel
                // is not offered.
                AlertDialog dialog = new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.type_dialog_title)
                        .setMultiChoiceItems(names, checkTypeItems, (dialog1, which, isChecked) -> {
                        })
                        .setPositiveButton(R.string.ok, (dialog12, which) -> {
                            Log.d(TAG, Arrays.toString(checkTypeItems));
                            // Clears the formula first, so the text stays empty when no item is
                            // ticked.
                            binding.tvEquation.setText("");
                            // Only the first ticked function's formula is shown, even when several
                            // are ticked. All ticked curves are still drawn by the redraw below.
                            for (int i = 0; i < checkTypeItems.length; i++) {
                                if (checkTypeItems[i]) {
                                    markwon.setMarkdown(binding.tvEquation, functions[i]);
                                    break;
                                }
                            }
                            redraw();
                        })
                        .create();
                dialog.show();
            });
        }

            // Sine is selected at start, so the first createPath and the first formula both use
            // index 0.
            checkTypeItems[0] = true;
            // The seek bars do not save or restore their own progress, so their positions always
            // come from the amplitude and frequency fields set just below.
            binding.skA.setSaveEnabled(false);
            binding.skB.setSaveEnabled(false);
            // Inverse of the listener mappings: amplitude 2 gives 2·20 + 100 = 140, and frequency
            // 1 gives 1·50 + 50 = 100.
            binding.skA.setProgress((int) (amplitude * 20 + 100));
            binding.skB.setProgress((int) (frequency * 50 + 50));
            binding.skA.setMax(200);
            binding.skB.setMax(100);
            binding.tvDigitalA.setText(MathUtils.stripZero(amplitude, 1));
            binding.tvDigitalB.setText(MathUtils.stripZero(frequency, 1));
            binding.tvDigitalB.setText(MathUtils.stripZero(frequency, 1));
            markwon.setMarkdown(binding.tvEquation, functions[0]);

        // Posting runs init after the view has been measured and laid out, so getWidth and
        // getHeight are no longer zero when board is sized.
        gameView.post(() -> gameView.init());

    }

    /**
     * Index i of names, functions, checkTypeItems, paths and pathPaints all refer to the same
     * function: 0 sine, 1 cosine, 2 tangent, 3 secant, 4 cosecant, 5 cotangent.
     */
    String [] names = new String[]{"y=sin(x)", "y=cos(x)","y=tan(x)","y=sec(x)","y=csc(x)", "y=cot(x)" };
    String [] functions = new String[]{"$$y=a*sin(b*x)$$", "$$y=a*cos(b*x)$$","$$y=a*tan(b*x)$$","$$y=a*sec(b*x)$$","$$y=a*csc(b*x)$$", "$$y=a*cot(b*x)$$" };
    /**
     * Holds nine flags while the dialog offers six names; createPath reads indexes up to 8.
     */
    boolean[] checkTypeItems = new boolean[9];

    /**
     * Draws the grid, axes, labels and the curves held in paths. All fields stay null until init
     * runs.
     */
    class GameView extends View {
        Paint coordinateAxisLinePaint;
        Paint coordinateMarkLinePaint;
        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        Paint pointPaint;
        RectF board;
        /**
         * The board is split into 20 cells each way, spanning x and y from -10 to 10.
         */
        int cellWidthCount = 20;
        int cellHeightCount = 20;
        TextPaint markNumberTextPaint;
        /**
         * Text baselines for the x-axis labels (baseline) and the y-axis labels (baseLineY).
         * perCellSize is the pixel length of one unit.
         */
        float baseline;
        float perCellSize;
        float baseLineY;
        Paint [] pathPaints ;
        private Path[] paths;

        public GameView(Context context) {
            super(context);
        }
        /**
         * Set at the end of init; onDraw draws nothing before that, since the paints, board and
         * paths are still null.
         */
        boolean initialized = false;

        public void init() {
            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));

            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//坐标轴的画笔
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1);//坐标标记画笔
            pathPaints = new Paint[9];
            paths = new Path[names.length];

            pathPaints[0] = PaintUtils.createStrokePaint(ContextCompat.getColor(requireContext(), R.color.blue), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//路径画笔
            pathPaints[1] = PaintUtils.createStrokePaint(ContextCompat.getColor(requireContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//路径画笔
            pathPaints[2] = PaintUtils.createStrokePaint(ContextCompat.getColor(requireContext(), R.color.purple), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//路径画笔
            pathPaints[3] = PaintUtils.createStrokePaint(ContextCompat.getColor(requireContext(), R.color.orange), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//路径画笔
            pathPaints[4] = PaintUtils.createStrokePaint(ContextCompat.getColor(requireContext(), R.color.green), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//路径画笔
            pathPaints[5] = PaintUtils.createStrokePaint(ContextCompat.getColor(requireContext(), R.color.light_green), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//路径画笔
            pathPaints[6] = PaintUtils.createStrokePaint(ContextCompat.getColor(requireContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//路径画笔
            pathPaints[7] = PaintUtils.createStrokePaint(ContextCompat.getColor(requireContext(), R.color.dark_blue), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//路径画笔
            pathPaints[8] = PaintUtils.createStrokePaint(ContextCompat.getColor(requireContext(), R.color.dark_blue), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));//路径画笔


            pointPaint = PaintUtils.createFillPaint(Color.BLUE);//点画笔
            // The board is in content coordinates that start at 0,0; onDraw shifts the canvas by
            // the padding to match.
            board = new RectF(0f, 0f, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            // Label size is 60% of a cell; for a 400 px board, a cell is 20 px and the text is 12
            // px.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);//标记点字
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);
            // Divides the height by the width count; this matches the width only because the view
            // is kept square.
            perCellSize = board.height() / cellWidthCount;
            // Baseline for a band one cell high centered on y = 0, so after each translate in
            // onDraw the y-axis label sits centered on its grid line.
            baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, perCellSize / 2, markNumberTextPaint);
            // Baseline for the cell just below the horizontal axis, where the x-axis numbers are
            // written.
            baseline = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);
            createPath(amplitude,frequency);
            initialized = true;
            invalidate();
        }
        /**
         * Builds paths in graph units scaled by perCellSize, with y up from an origin at the board
         * center. onDraw's transform turns these into screen pixels. A path is rebuilt only for
         * ticked functions.
         */
        private void createPath(float A , float B ){
            // 为选中的函数创建路径
                for (int i = 0; i < paths.length; i++) {
                    // A fresh Path replaces any old one, so curves never pile up; an unticked
                    // function gets null, and onDraw skips it.
                    if (checkTypeItems[i]) {
                        paths[i] = new Path();
                    } else paths[i] = null;
                }
                if(checkTypeItems[0]){ // y=sin(x)
                    paths[0].moveTo(-10 * perCellSize, (float) (Math.sin(-10 * B) * A * perCellSize)); // 将路径移动到起点
                    // Samples x from -10 to 10 every 0.05, about 400 steps. Sine and cosine are
                    // defined everywhere, so the line is one connected stroke.
                    for (float x = -10; x <= 10; x += 0.05f) {
                        float y = (float) (Math.sin(x * B) * A); // 计算正弦函数值
                        if (Float.isNaN(y) || Float.isInfinite(y)) {
                            // 如果函数值为NaN或无穷大，则要跳转到当前值处整点，并继续画下一条线段
                            paths[0].moveTo(x * perCellSize, y*perCellSize);
                        } else {
                            paths[0].lineTo(x * perCellSize, y * perCellSize); // 在路径上绘制当前点
                        }
                    }
                }
                if(checkTypeItems[1]){ // y=cos(x)
                    paths[1].moveTo(-10 * perCellSize, (float) (Math.cos(-10 * B) * A * perCellSize)); // 将路径移动到起点
                    for (float x = -10; x <= 10; x += 0.05f) {
                        float y = (float) (Math.cos(x * B) * A); // 计算余弦函数值
                        if (Float.isNaN(y) || Float.isInfinite(y)) {
                            // 如果函数值为NaN或无穷大，则要跳转到当前值处整点，并继续画下一条线段
                            paths[1].moveTo(x * perCellSize, y*perCellSize);
                        } else {
                            paths[1].lineTo(x * perCellSize, y * perCellSize); // 在路径上绘制当前点
                        }
                    }
                }
                if(checkTypeItems[2]) { // y=tan(x)
                    // pointY keeps the previous sample, so each step can compare against it to
                    // find a jump across an asymptote.
                    float pointY = (float) (A * Math.tan(-10 * B));
                    paths[2].moveTo(-10 * perCellSize, (float) (Math.tan(-10 * B) * A) * perCellSize); // 将路径移动到起点
                    // Uses a finer step of 0.01 than sine, so the steep parts near each asymptote
                    // are sampled more densely.
                    for (float x = -10; x <= 10; x += 0.01f) {
                        float y = (float) (A * Math.tan(x * B)); // 计算正切函数值
                        // A change larger than 20 units (the whole board height) starts a new
                        // sub-path instead of joining the points. For example, with a=2 and b=1, y
                        // is about 2512 at x=1.57 and about -217 at x=1.58, so no line crosses the
                        // asymptote.
                        if (Float.isNaN(y) || Float.isInfinite(y) || Math.abs(pointY - y) > 20f) {
                            // 如果tanX的值为NaN或无穷大，则要跳转到当前值处整点，并继续画下一条线段
                            paths[2].moveTo(x * perCellSize, y * perCellSize);
                        } else {
                            paths[2].lineTo(x * perCellSize, y * perCellSize); // 在路径上绘制当前点
                        }
                        // Updated after both moveTo and lineTo, so the next comparison is always
                        // with the sample just before it.
                        pointY = y;
                    }
                }
            if(checkTypeItems[3]) { // y=sec(x)
                // Secant is taken as a divided by cos(b·x); when b is 0, the cosine is 1 and the
                // curve is the flat line y = a.
                float pointY = (float) (A * 1f / Math.cos(-10 * B));
                paths[3].moveTo(-10 * perCellSize, (perCellSize) * pointY ); // 将路径移动到起点
                for (float x = -10; x <= 10; x += 0.01f) {
                    float y = (float) (A * (1/Math.cos(x * B))); // 计算正割函数值
                    if (Float.isNaN(y) || Float.isInfinite(y) || Math.abs(pointY - y) > 20f) {
                        // 如果函数值为NaN或无穷大，则要跳转到当前值处整点，并继续画下一条线段
                        paths[3].moveTo(x * perCellSize, y * perCellSize);
                    } else {
                        paths[3].lineTo(x * perCellSize, y * perCellSize); // 在路径上绘制当前点
                    }
                    pointY = y;
                }
            }
            if(checkTypeItems[4]) { // y=csc(x)
                // When b is 0, sin is 0 and the division gives an infinite or NaN value; both take
                // the moveTo branch below instead of joining a segment.
                float pointY = (float) (A * 1f/Math.sin(-10 * B));
                paths[4].moveTo(-10 * perCellSize, (perCellSize) * pointY ); // 将路径移动到起点
                for (float x = -10; x <= 10; x += 0.01f) {
                    float y = (float) (A * 1/Math.sin(x * B)); // 计算余割函数值
                    if (Float.isNaN(y) || Float.isInfinite(y) || Math.abs(pointY - y) > 20f) {
                        // 如果函数值为NaN或无穷大，则要跳转到当前值处整点，并继续画下一条线段
                        paths[4].moveTo(x * perCellSize, y * perCellSize);
                    } else {
                        paths[4].lineTo(x * perCellSize, y * perCellSize); // 在路径上绘制当前点
                    }
                    pointY = y;
                }
            }
            if(checkTypeItems[5]) { // y=cot(x)
                float pointY = (float) (A * 1f/Math.tan(-10 * B));
                // Cotangent is taken as a divided by tan(b·x), with the same jump test as tangent
                // to split the curve at each zero of tan.
                paths[5].moveTo(-10 * perCellSize, (perCellSize) * pointY ); // 将路径移动到起点
                for (float x = -10; x <= 10; x += 0.01f) {
                    float y = (float) (A * 1/Math.tan(x * B)); // 计算余切函数值
                    if (Float.isNaN(y) || Float.isInfinite(y) || Math.abs(pointY - y) > 20f) {
                        // 如果函数值为NaN或无穷大，则要跳转到当前值处整点，并继续画下一条线段
                        paths[5].moveTo(x * perCellSize, y * perCellSize);
                    } else {
                        paths[5].lineTo(x * perCellSize, y * perCellSize); // 在路径上绘制当前点
                    }
                    pointY = y;
                }
            }
            if(checkTypeItems[6]) { // y=asin(x)
                // Samples only x in [-1, 1], where asin(x·b) is defined for any b in -1..1, so the
                // loop joins points without a NaN check.
                paths[6].moveTo(-1 * perCellSize, (float) (Math.asin(-1 * B) * A * perCellSize)); // 将路径移动到起点
                for (float x = -1; x <= 1; x += 0.01f) {
                    float y = (float) (Math.asin(x * B) * A);
                    paths[6].lineTo(x * perCellSize, y * perCellSize); // 在路径上绘制当前点
                }
            }
            if(checkTypeItems[7]) { // y=acos(x)
                paths[7].moveTo(-1 * perCellSize, (float) (Math.acos(-1 * B) * A * perCellSize)); // 将路径移动到起点
                // Stays false until the first x where acos(x·b) is defined, so no lineTo is issued
                // across the leading range where acos returns NaN.
                boolean moveTo = false;
                for (float x = -10; x <= 10; x += 0.05f) {
                    double acos = Math.acos(x * B) * A;
                    float y = (float) acos;
                    if (!Double.isNaN(acos)) {
                        moveTo = true;
                        paths[7].moveTo(x * perCellSize, y * perCellSize);
                    }
                    if (moveTo) {
                        paths[7].lineTo(x * perCellSize, y * perCellSize); // 在路径上绘制当前点
                    }
                }
            }
            if(checkTypeItems[8]) { // y=atan(x)
                // atan is defined and bounded for every input, so the curve is one connected line,
                // with no break checks.
                paths[8].moveTo(-10 * perCellSize, (float) (Math.atan(-10 * B) * A * perCellSize)); // 将路径移动到起点
                for (float x = -10; x <= 10; x += 0.05f) {
                    float y = (float) (Math.atan(x * B) * A);
                    paths[8].lineTo(x * perCellSize, y * perCellSize); // 在路径上绘制当前点
                }
            }
            // Requests a redraw, so a change from a seek bar or the dialog shows on the next
            // frame.
            invalidate();
        }
        public double log(double value, double base) {
            // Change of base; for example, log(8, 2) = ln 8 / ln 2 = 3.
            return Math.log(value) / Math.log(base);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            // Moves the origin to the top-left corner of the board, inside the padding, to match
            // board's coordinates.
            canvas.translate(getPaddingStart(), getPaddingTop());
            //x轴
            canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
            //y轴
            canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);


            //x标记线
            canvas.save();
            // Draws 21 vertical grid lines, one at the left edge and one after each of the 20
            // shifts of one cell width.
            canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
            canvas.drawText("-10", 0, baseline, markNumberTextPaint);
            for (int i = 1; i <= cellWidthCount; i++) {
                // Each shift moves one unit to the right, so shift i sits at x = i - 10; for
                // example, i = 5 is x = -5.
                canvas.translate(board.width() / cellWidthCount, 0);
                canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
                // Labels only -10, -5, 5 and 10. The origin gets its label from the y-axis loop
                // below.
                if (i == 5) {
                    canvas.drawText("-5", 0, baseline, markNumberTextPaint);
                } else if (i == 15) {
                    canvas.drawText("5", 0, baseline, markNumberTextPaint);
                } else if (i == 20) {
                    canvas.drawText("10", 0, baseline, markNumberTextPaint);
                }
            }
            canvas.restore();

            //y标记线
            canvas.save();
            // Draws the horizontal lines from the top, where y = 10; after i shifts of one cell
            // the line is at y = 10 - i.
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
            // Labels go half a cell left of the vertical axis.
            canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
            for (int i = 1; i <= cellHeightCount; i++) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
                if (i == 5) {
                    canvas.drawText("5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == 10) {
                    // The 0 label moves down half a cell, so it sits below the horizontal axis
                    // rather than on it.
                    canvas.drawText("0", board.centerX() - perCellSize / 2, baseLineY + perCellSize / 2, markNumberTextPaint);
                } else if (i == 15) {
                    canvas.drawText("-5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                } else if (i == 20) {
                    canvas.drawText("-10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
                }
            }
            canvas.restore();

            // 绘制函数曲线
            canvas.save();
            // Flips y around the center and then moves the origin there, so a path point (x, y)
            // lands at (centerX + x, centerY - y), with positive y upward.
            canvas.scale(1, -1, board.centerX(), board.centerY());
            canvas.translate(board.centerX(), board.centerY());
            // Draws each built path in the color at the same index of pathPaints.
            for (int i = 0; i < paths.length; i++) {
                Path path = paths[i];
                if (path != null) {
                    canvas.drawPath(path, pathPaints[i]);
                }
            }
            canvas.restore();
            // Pops the padding shift saved at the start, leaving the canvas as it was on entry.
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Consumes every touch event so the view gets the whole gesture. On release it reports
            // a click through performClick, which runs any click listener and the accessibility
            // click event.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:

                    performClick();
                    break;
            }
            return true;
        }
    }
}
