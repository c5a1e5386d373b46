/*
 * Draws an interactive graph of y = ax² + bx + c, with three seek bars setting a, b and c and a
 * switch that adds the straight line y = bx + c. The fragment holds the coefficients. Each slider
 * change stores the new value and calls redraw, which has the inner view rebuild its curve, root,
 * intercept and vertex data, rewrites the equation text, and repaints. The graph view is built in
 * code, constrained as a square below the app bar, and its init is posted because it needs the
 * laid-out size. Until init runs, onDraw draws nothing.
 */
package com.mirevik.calc.study.equations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEquationsParabolasStandardBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class EquationsParabolasStandardFragment extends Fragment {

    private static final String TAG=EquationsParabolasStandardFragment.class.getSimpleName();
    FragmentEquationsParabolasStandardBinding binding;
    /**
     * Current coefficients of y = ax² + bx + c, shared by the listeners, the equation text and the
     * view's drawing. The defaults also set the starting slider positions through 100 + value ×
     * 10: for example, 0.3 gives progress 103 and -1 gives 90.
     */
    float quadraticCoefficient=0.3f,linearCoefficient=-1f,constantCoefficient=4;
    /**
     * Created in onViewCreated; redraw dereferences it, so redraw must not run earlier.
     */
    private GameView gameView;

    /**
     * Pixel sizes read in onViewCreated. In the shown code, dp16 pads the graph and dp8 is the
     * marker radius.
     */
    private int dp4;
    private int dp16;
    private int dp32;
    private int dp48;
    private int dp64;
    private int dp8;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected callbacks are
        // not invoked.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsParabolasStandardBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro,menu);
        MenuItem print = menu.findItem(R.id.action_print);
        // The print item is hidden, and its branch in onOptionsItemSelected only consumes the
        // click.
        print.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_intro) {
            // Opens the intro screen and passes the quadratic-equations raw resource id under the
            // "introRawId" key.
            Intent intent = new Intent(requireContext(), IntroActivity.class);
            intent.putExtra("introRawId",R.raw.lesson_quadratic_equations);
            startActivity(intent);
            return true;
        } else if (itemId == R.id.action_print) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the concrete equation shown in tvEquationRt from the three fields. It skips zero
     * terms and writes signs between the terms that remain. For example, a = 0.3, b = -1, c = 4
     * gives "y = 0.3x² - x + 4".
     */
    private void genEquation() {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();


        spannableStringBuilder.append("y = ");

        SpannableString x2 = null;
        if (quadraticCoefficient != 0) {
            x2 = new SpannableString("x2");
            // The superscript and 65% size spans cover only index 1, so just the "2" is raised and
            // shrunk.
            x2.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            x2.setSpan(new RelativeSizeSpan(0.65f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            // Only exactly 1 is suppressed. Any other value, negative ones included, is written
            // with whatever text stripZero returns for it.
            if (quadraticCoefficient != 1) {
                spannableStringBuilder.append(MathUtils.stripZero(quadraticCoefficient, 1));
            }

            spannableStringBuilder.append(x2);

        }


        if (linearCoefficient != 0) {

            if (linearCoefficient > 0) {
                // "y = " is 4 characters long, so a longer builder means an earlier term exists
                // and a spaced " + " is needed. Otherwise the term leads and gets no sign.
                spannableStringBuilder.append(spannableStringBuilder.length() > 4 ? " + " : "");

                if (linearCoefficient != 1) {
                    spannableStringBuilder.append(MathUtils.stripZero(Math.abs(linearCoefficient), 1));
                }

                spannableStringBuilder.append("x");
            } else {
                // A leading negative term gets a bare "-", giving for example "y = -x + 4" when a
                // = 0.
                spannableStringBuilder.append(spannableStringBuilder.length() > 4 ? " - " : "-");

                // The sign has already been written, so only the absolute value is printed, and it
                // is left out for -1.
                if (linearCoefficient != -1) {
                    spannableStringBuilder.append(MathUtils.stripZero(Math.abs(linearCoefficient), 1));
                }

                spannableStringBuilder.append("x");
            }

        }


        // Same sign rule as the linear term, but the number is always printed because there is no
        // x to stand alone.
        if (constantCoefficient != 0) {
            if (constantCoefficient > 0) {
                spannableStringBuilder.append(spannableStringBuilder.length() > 4 ? " + " : "");
            } else {
                spannableStringBuilder.append(spannableStringBuilder.length() > 4 ? " - " : "-");
            }

            spannableStringBuilder.append(MathUtils.stripZero(Math.abs(constantCoefficient), 1));
        }


        // All three coefficients are zero, so nothing follows "y = " and the line reads "y = 0".
        if (spannableStringBuilder.length() == 4) {
            spannableStringBuilder.append("0");
        }

        binding.tvEquationRt.setText(spannableStringBuilder);
    }

    /**
     * Recomputes every piece of drawing data from the current coefficients, then the text, then
     * requests a repaint. It relies on perCellSize from init, which is why init calls it before
     * setting initialized.
     */
    private void redraw(){

        gameView.createPath(quadraticCoefficient,  linearCoefficient, constantCoefficient);
        gameView.getCrossAxisX(quadraticCoefficient,  linearCoefficient, constantCoefficient);
        gameView.getCorssAxisY(quadraticCoefficient, linearCoefficient, constantCoefficient);
        gameView.getTopXY(quadraticCoefficient,  linearCoefficient, constantCoefficient);

        if(binding.switchLine.isChecked()) {
            gameView.drawLine(linearCoefficient, constantCoefficient);
        }else{
            // Clearing the path is what hides the line; onDraw skips a null linePath.
            gameView.linePath=null;
        }

        genEquation();
        gameView.invalidate();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resolved here rather than at construction because getResources needs the fragment
        // attached.
        dp4=getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64=getResources().getDimensionPixelOffset(R.dimen.dp64);

        gameView = new GameView(requireContext());
        // Equal padding on every side keeps the drawable board square, matching the 1:1 ratio set
        // below.
        gameView.setPadding(dp16,dp16,dp16,dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        // Width and height of 0 with ratio "1" make the view span the parent's width and take the
        // same height. tvEquation is then moved to sit under it.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(),ConstraintSet.TOP,R.id.app_bar,ConstraintSet.BOTTOM,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,0);
        constraintSet.constrainHeight(gameView.getId(),0);
        constraintSet.constrainWidth(gameView.getId(),0);
        constraintSet.setDimensionRatio(gameView.getId(),"1");
        constraintSet.connect(binding.tvEquation.getId(),ConstraintSet.TOP,gameView.getId(),ConstraintSet.BOTTOM,0);
        constraintSet.applyTo(binding.constraintLayout);
        // The graph view was added last and would otherwise draw over the switch.
        binding.switchLine.bringToFront();

        binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made in code report fromUser false. This keeps the initial
                // setup from triggering redraw before the view is initialized.
                if (fromUser) {
                    // Maps progress to a value in tenths around 100: progress 103 gives 0.3,
                    // progress 80 gives -2.
                    quadraticCoefficient = (progress - 100) / 10f;
                    redraw();

                    binding.tvDigitalA.setText(MathUtils.stripZero(quadraticCoefficient,1));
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
                    linearCoefficient = (progress - 100) / 10f;
                    redraw();
                    binding.tvDigitalB.setText(MathUtils.stripZero(linearCoefficient,1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.skC.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    constantCoefficient = (progress - 100) / 10f;
                    redraw();
                    binding.tvDigitalC.setText(MathUtils.stripZero(constantCoefficient,1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.switchLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                redraw();

            }
        });

        // Stops the seek bars from saving and restoring their own progress, so their positions
        // always come from the coefficient fields set just below.
        binding.skA.setSaveEnabled(false);
        binding.skB.setSaveEnabled(false);
        binding.skC.setSaveEnabled(false);
        binding.skA.setProgress((int) (100 + quadraticCoefficient * 10));
        binding.skB.setProgress((int) (100 + linearCoefficient * 10));
        binding.skC.setProgress((int) (100 + constantCoefficient * 10));

        binding.tvDigitalA.setText(MathUtils.stripZero(quadraticCoefficient,1));
        binding.tvDigitalB.setText(MathUtils.stripZero(linearCoefficient,1));
        binding.tvDigitalC.setText(MathUtils.stripZero(constantCoefficient,1));

        // A generic template; index 6 is the "2" after "ax", and that single character is made a
        // superscript.
        SpannableString equation = new SpannableString("y = ax2 + bx + c");
        equation.setSpan(new SuperscriptSpan(), 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        equation.setSpan(new RelativeSizeSpan(0.65f), 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.tvEquation.setText(equation);


        // Posted so that init runs after layout, when getWidth and getHeight, which init reads,
        // hold the real size.
        gameView.post(()->gameView.init());
    }

    /**
     * Square graph with 20 cells per side, covering -10 to 10 on both axes. The fragment pushes
     * fresh data in through redraw, and onDraw paints the grid, labels, curve and markers from
     * that data.
     */
    class GameView extends View{

TextPaint markNumberTextPaint;
        Path path;
        Paint pathPaint;
        Paint coordinateMarkLinePaint;
        Paint coordinateAxisLinePaint;
        Paint linePathPaint;
        Paint crossAxisXPaint;
        Paint crossAxisYPaint;
        Paint topPaint;
        private Path crossAxisXPath0;
        private Path crossAxisXPath1;
        private float crossAxisX0;
        private float crossAxisX1;
        private float crossAxisY0;
        private Path crossAxisYPath0;
        /**
         * Content area in view coordinates with its origin at the padding corner; onDraw
         * translates by the padding to match.
         */
        RectF board;
        /**
         * Vertex of the parabola as [x, y] in cell units.
         */
        float[] top=new float[2];
        private Path linePath;
        /**
         * Text baselines for the axis labels, computed once in init from the label paint and cell
         * size.
         */
        private float baseLineX;
        private float baseLineY;


        public GameView(Context context) {
            super(context);
        }

float perCellSize;
boolean initialized=false;
/**
 * Twenty cells per axis, with 10 on each side of the origin.
 */
int cellHeightCount=20;
int cellWidthCount=20;

        public void init() {

            crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
            crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
            topPaint = PaintUtils.createFillPaint(Color.parseColor("#90c182e0"));

            coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED,getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY,1f);
            pathPaint = PaintUtils.createStrokePaint(Color.BLUE,getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            linePathPaint = PaintUtils.createStrokePaint(Color.parseColor("#9000FF00"),getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            // The board excludes the padding, so its size is the drawable area rather than the
            // whole view.
            board=new RectF(0,0,getWidth()-getPaddingStart()-getPaddingEnd(),getHeight()-getPaddingTop()-getPaddingBottom());

            // Label text height is 60% of one cell, so a label fits inside a cell.
            markNumberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width()/cellWidthCount*0.6f);
            markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
            markNumberTextPaint.setFakeBoldText(true);

            // One cell's size in pixels. Math coordinates are multiplied by this to reach canvas
            // units.
            perCellSize=board.height()/cellWidthCount;//每侧只能显示10格

            // Baseline for text centred vertically in a one-cell band around y = 0, used by the
            // y-axis labels after each translate.
            baseLineY=PaintUtils.getBaselineY(-perCellSize/2f,perCellSize/2f,markNumberTextPaint);
            // Baseline for text in the cell just below the x-axis, where the x-axis numbers go.
            baseLineX=PaintUtils.getBaselineY(board.centerY(),board.centerY()+perCellSize,markNumberTextPaint);

            // Builds the paths now that perCellSize is known. Setting initialized after this lets
            // onDraw start painting real data.
            redraw();
            initialized=true;
            invalidate();

        }

        /**
         * y = ax2 + bx + c
         */
        private void createPath(float a,float b,float c) {

            // The curve path is reused across redraws and emptied rather than replaced.
            if(this.path==null){
                this.path=new Path();
            }else{
                this.path.reset();
            }



            List<PointF> pointFS=new ArrayList<>();
            // Samples x from -10 to 10 in steps of 0.1, the visible horizontal range.
            float x=-10;
            float y;
            while (x<=10){

                y=a*x*x+b*x+c;

                // Keeps only points with |y| below 30, three times the visible half-height. For
                // example, with a = 0.3, b = -1, c = 4, x = -10 gives 44 and is dropped, while x =
                // 10 gives 24 and is kept.
                if(y<30&&y>-30) {
                    // Points are stored in cell-scaled units with y pointing up; onDraw flips the
                    // canvas to match.
                    pointFS.add(new PointF(x*perCellSize, y*perCellSize));
                }

                x+=0.1f;
            }

            this.path.moveTo(pointFS.get(0).x,pointFS.get(0).y);
            for (int i = 1; i < pointFS.size(); i++) {
                this.path.lineTo(pointFS.get(i).x,pointFS.get(i).y);
            }
        }


        private void getCrossAxisX(float a, float b, float c) {

            // Roots come from the quadratic formula and get markers only when a is not zero and the
            // discriminant is positive. Otherwise both markers are cleared.
            float delta = b * b - 4 * a * c;
            if (a != 0 && delta > 0) {
                // For example, a = 1, b = 0, c = -4 gives delta 16 and roots 2 and -2. With a =
                // 0.3, b = -1, c = 4, delta is -3.8, so there are no markers.
                crossAxisX0 = (float) ((-b + Math.sqrt(delta)) / (2 * a));
                crossAxisX1 = (float) ((-b - Math.sqrt(delta)) / (2 * a));

                crossAxisXPath0 = new Path();
                // Each root marker is a circle of radius dp8 on the x-axis, placed in the same
                // flipped, centred coordinates as the curve.
                crossAxisXPath0.addCircle(crossAxisX0*perCellSize, 0, dp8, Path.Direction.CCW);

                crossAxisXPath1 = new Path();
                crossAxisXPath1.addCircle(crossAxisX1*perCellSize, 0, dp8, Path.Direction.CCW);
            }else{
                crossAxisXPath0=null;
                crossAxisXPath1=null;
            }
        }
        private void getCorssAxisY(float a,float b,float c) {
            // The y-intercept is c, because y = c at x = 0. Its marker path is rebuilt on every
            // call.
            crossAxisY0 = c;
            crossAxisYPath0 = new Path();
            crossAxisYPath0.addCircle(0, crossAxisY0*perCellSize, dp8, Path.Direction.CCW);

        }
        private void getTopXY(float a, float b, float c) {
            // Vertex x is -b/2a and vertex y is (4ac - b²)/4a. With a = 0.3, b = -1, c = 4, this
            // gives about (1.67, 3.17).
            top[0] = -b / (2 * a);
            top[1] = (4 * a * c - b * b) / (4 * a);
        }
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before init there are no paints or board, so nothing is drawn.
            if(!initialized){
                return;
            }

            canvas.save();

            // From here on, (0, 0) is the board's top-left corner inside the padding.
            canvas.translate(getPaddingStart(),getPaddingTop());


            // 画坐标轴

            // X轴
            canvas.drawLine(0,board.centerY(),board.right,board.centerY(),coordinateAxisLinePaint);//X轴

            // Y轴
            canvas.drawLine(board.centerX(),0,board.centerX(),board.bottom,coordinateAxisLinePaint);


            // 画x轴刻度线
            canvas.save();
            canvas.drawLine(0,0,0,board.bottom,coordinateMarkLinePaint);//画第0条子午线
            canvas.drawText("-10",0,baseLineX,markNumberTextPaint);
            for (int i = 1; i <= cellWidthCount; i++) {
                canvas.translate((board.width() / cellWidthCount), 0);
                canvas.drawLine(0,0,0,board.bottom,coordinateMarkLinePaint);

                if(i==5){
                    canvas.drawText("-5",0,baseLineX,markNumberTextPaint);
                }else if(i==15){
                    canvas.drawText("5",0,baseLineX,markNumberTextPaint);
                }else if(i==20){
                    canvas.drawText("10",0,baseLineX,markNumberTextPaint);
                }
            }
            canvas.restore();

            // 画y轴刻度线
            canvas.save();
            canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);//画第0条子午线
            // Y-axis labels sit half a cell left of the y-axis, and the top line is labelled 10.
            canvas.drawText("10",board.centerX()-perCellSize/2,baseLineY,markNumberTextPaint);
            for (int i = 1; i <= cellHeightCount; i++) {
                canvas.translate(0, perCellSize);
                canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);

              if(i==5){
                    canvas.drawText("5",board.centerX()-perCellSize/2,baseLineY,markNumberTextPaint);
                }else if(i==10){
                    // The "0" label is pushed down a further half cell so it does not sit on the
                    // x-axis line.
                    canvas.drawText("0",board.centerX()-perCellSize/2,baseLineY+perCellSize/2,markNumberTextPaint);
                }else if(i==15){
                    canvas.drawText("-5",board.centerX()-perCellSize/2,baseLineY,markNumberTextPaint);
                }else if(i==20){
                    canvas.drawText("-10",board.centerX()-perCellSize/2,baseLineY,markNumberTextPaint);
                }
            }
            canvas.restore();

            // Flipping about the centre and then translating by the centre maps a math point (x,
            // y) to (centerX + x, centerY - y). This places the origin at the board centre with y
            // pointing up, matching the stored path data.
            canvas.save();
            // 反向转Y
            canvas.scale(1,-1,board.centerX(),board.centerY());
            // 坐标原点移到画板中心
            canvas.translate(board.centerX(),board.centerY());

            // Later draws sit on top: the line, then the curve, then the root, intercept and
            // vertex markers.
            if(linePath!=null) {
                canvas.drawPath(linePath, linePathPaint);
            }

            if(this.path!=null) {
                canvas.drawPath(this.path, pathPaint);
            }

            if(this.crossAxisXPath0!=null) {
                canvas.drawPath(crossAxisXPath0, crossAxisXPaint);
            }
            if(this.crossAxisXPath1!=null) {
                canvas.drawPath(crossAxisXPath1, crossAxisXPaint);
            }
            if(this.crossAxisYPath0!=null) {
                canvas.drawPath(crossAxisYPath0, crossAxisYPaint);
            }
            // The vertex marker is drawn whenever a is not zero, so the curve has a vertex.
            if (quadraticCoefficient != 0) {
                // Vertex values are cell units, so they are scaled like the other markers.
                canvas.drawCircle(top[0]*perCellSize, top[1]*perCellSize, dp8, topPaint);
            }

            canvas.restore();

            // 画点坐标
            canvas.save();
            // The text is not flipped here, so the y values below are negated by hand and x is
            // offset by 10 cells from the left edge.
            canvas.translate(0,board.centerY());



            if(this.crossAxisXPath0!=null) {
                String s_x=MathUtils.stripZero(crossAxisX0,1);
                // Root labels go one cell above the x-axis, centred on the root. For example, root
                // 2 is drawn at 12 cells from the left.
                canvas.drawText(s_x,(10+crossAxisX0)*perCellSize,-perCellSize,markNumberTextPaint);
            }
            if(this.crossAxisXPath1!=null) {
                String s_x=MathUtils.stripZero(crossAxisX1,1);
                canvas.drawText(s_x,(10+crossAxisX1)*perCellSize,-perCellSize,markNumberTextPaint);
            }
            if(this.crossAxisYPath0!=null) {
                String s_y=MathUtils.stripZero(crossAxisY0,1);
                // The intercept label goes one cell right of the y-axis, with its baseline a
                // quarter cell below the marker.
                canvas.drawText(s_y,board.centerX()+perCellSize,-crossAxisY0*perCellSize+perCellSize/4,markNumberTextPaint);
            }
            if (quadraticCoefficient != 0) {
            String s=MessageFormat.format("({0},{1})",
                    MathUtils.stripZero(top[0],1),
                    MathUtils.stripZero(top[1],1));
            // The vertex coordinates, in one decimal, are drawn one cell below the vertex point.
            canvas.drawText(s,board.centerX()+top[0]*perCellSize,-top[1]*perCellSize+perCellSize,markNumberTextPaint);
            }

            canvas.restore();

            canvas.restore();


        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {


            // Calls performClick on release so click handling and accessibility see the touch as a
            // click.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }


            // Returns true, so the view consumes every touch event.
            return true;
        }

        /**
         * 画三角箭头
         * @param x1    起点x坐标
         * @param y1    起点y坐标
         * @param x2    三角顶点x坐标
         * @param y2    三角顶点y坐标
         * @param hypotenuse    三角高
         * @param bottom    三角底边半长
         */
        private void drawTrangle(Canvas canvas, Paint paintLine, float x1, float y1, float x2, float y2,int hypotenuse ,int bottom) {

            // The direction from the start point to the tip is normalised by its length l. The
            // base centre is placed `hypotenuse` back from the tip, and the two base corners sit
            // `bottom` to either side along the perpendicular.
            float offsetX1 = x2 - x1;
            float offsetY1 = y2 - y1;
            double l1= offsetX1 *offsetX1 + offsetY1*offsetY1;
            try {
                float l=(float)Math.sqrt(l1);

                float offsetX2 = offsetX1 * hypotenuse / l;//三角高
                float offsetY2 = offsetY1 * hypotenuse / l;
                float x3 = x2 - offsetX2;
                float y3 = y2 - offsetY2;

                Path pathTriangle = new Path();
                pathTriangle.moveTo(x2, y2);
                // Swapping the x and y offsets gives the perpendicular. For example, start (0,0),
                // tip (10,0), hypotenuse 4 and bottom 2 give corners (6,-2) and (6,2).
                float offsetX3 = offsetY1 * bottom / l;
                float offsetY3 = offsetX1 * bottom / l;
                pathTriangle.lineTo(x3 + offsetX3, y3 - offsetY3);
                pathTriangle.lineTo(x3 - offsetX3, y3 + offsetY3);
                pathTriangle.close();

                canvas.drawPath(pathTriangle, paintLine);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Builds the straight line y = bx + c from x = -10 to x = 10 in the same scaled, y-up
         * units as the curve. For example, b = -1, c = 4 runs from (-10, 14) to (10, -6) in cells.
         */
        public void drawLine(float b, float c) {
            Log.d(TAG,"drawLine()");
            linePath = new Path();
            linePath.moveTo(-10 * perCellSize, (-10 * b + c)*perCellSize);
            linePath.lineTo(10*perCellSize,(10 * b + c)*perCellSize);
        }
    }

}
