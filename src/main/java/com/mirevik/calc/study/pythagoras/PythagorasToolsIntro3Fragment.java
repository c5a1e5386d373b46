/*
 * Shows a two-panel picture of the Pythagorean theorem next to a rendered algebra derivation of
 * a^2+b^2=c^2. onCreate builds a Markwon renderer for LaTeX. onViewCreated puts a custom GameView
 * between the tip text and the seek bar, renders the formulas into tvContent, and wires the seek
 * bar to the view. The seek bar value becomes a fraction that GameView.update uses to slide four
 * points along semicircles inside a square, which redraws the inner quadrilateral and its labels.
 * GameView.init must run after layout, because it reads the measured size, and before update,
 * which uses the sizes init stores.
 */
package com.mirevik.calc.study.pythagoras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentPythagorasIntroBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

public class PythagorasToolsIntro3Fragment extends Fragment {

    /**
     * Set in onCreateView and read in onViewCreated, so it is only valid between those callbacks
     * and the view's destruction.
     */
    private FragmentPythagorasIntroBinding binding;
    private GameView gameView;
    private int dp16;
    private int dp4;
    private int dp8;
    /**
     * Built in onCreate, which the fragment lifecycle runs before onViewCreated, where it renders
     * the formulas.
     */
    private Markwon markwon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // markwon
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
                    builder.theme().blockHorizontalAlignment(0);
                    builder.theme().padding(JLatexMathTheme.Padding.all(8));
                    builder.theme().textColor(Color.BLUE);
                    // Inline $$ formulas rely on the inline parser plugin registered above; the
                    // theme settings apply to every formula rendered into tvContent.
                    builder.inlinesEnabled(true);
                }))
                .build();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached to container here; the fragment attaches the returned view
        // itself.
        binding = FragmentPythagorasIntroBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // gameVeiw
        gameView = new GameView(getContext());
        // dp16 becomes the game view padding and dp8 its constraint margins.
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        // ConstraintSet addresses views by id, so the dynamically created view needs one before
        // the constraints below can target it.
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // init subtracts this padding from the measured size, so the drawing area is the view
        // minus 16dp on each side.
        gameView.setPadding(dp16,dp16,dp16,dp16);
        // 布局gameVIew
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the layout's existing constraints, so applyTo keeps the other children
        // and changes only the game view and the seek bar.
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP,R.id.tv_tip,ConstraintSet.BOTTOM,dp8);
        set.connect(gameView.getId(), ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,dp8);
        set.connect(gameView.getId(), ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,dp8);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // With both dimensions MATCH_CONSTRAINT and ratio "2", the height follows the width at
        // 2:1. For example, a width of 1000px gives a height of 500px.
        set.setDimensionRatio(gameView.getId(),"2");
        // Re-anchors the seek bar's top to the game view's bottom, so it sits directly under the
        // drawing.
        set.connect(R.id.skb_percent,ConstraintSet.TOP,gameView.getId(),ConstraintSet.BOTTOM,0);
        set.applyTo(binding.constraintLayout);
        // seekbar 监听器
        binding.skbPercent.setProgress(16);
        binding.skbPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    // The progress is offset by 30 before dividing. Progress 0 gives 0.30 and
                    // progress 20 gives 0.50.
                    gameView.update((30+progress)*1.f/100.f);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 渲染公式
        String lineSeparator = System.getProperty("line.separator");
        // Each formula or --- is followed by two separators, so every $$ block and thematic break
        // stands as its own markdown paragraph.
        markwon.setMarkdown(binding.tvContent, "$$Area1=c*c=c^2$$" + lineSeparator +
                lineSeparator +
                "---" + lineSeparator +
                lineSeparator +
                "$$Area2=4(\\frac{1}{2}ab)+(b-a)(b-a)$$" + lineSeparator +
                lineSeparator +
                "$$=2ab+b(b-a)-a(b-a)$$" + lineSeparator +
                lineSeparator +
                "$$=2ab+b^2-ab-ab+a^2$$" + lineSeparator +
                lineSeparator +
                "$$=2ab+b^2-2ab+a^2$$" + lineSeparator +
                lineSeparator +
                "$$=b^2+a^2$$" + lineSeparator +
                lineSeparator +
                "---" + lineSeparator +
                lineSeparator +
                "$$a^2+b^2=c^2$$" + lineSeparator +
                lineSeparator
        );
        // 启动游戏
        gameView.post(()->{
            // post defers this until after layout, so getWidth and getHeight are nonzero. init
            // must come first because update reads rectEdgeLen, perSize and textPaint.
            gameView.init();
            gameView.update(1.f*(30+binding.skbPercent.getProgress())/100.f);
        });

    }
    /**
     * Draws the same square with its moving inner quadrilateral twice, side by side. The right
     * copy also carries the a, b and b-a labels.
     */
    class GameView extends View{
        // 勾股定理证明
        // 面积1, 边为c
        private RectF bigRect;
        /**
         * Side length of the square in pixels. All geometry is built with the square's top-left
         * corner at the origin.
         */
        private float rectEdgeLen;// bigRect边长
        // 大正方形变形(构造4个半圆)
        private Path[] halfRoundPaths = new Path[4];
        /**
         * One twenty-fourth of the content width. It is the side of each label box and sets the
         * text size.
         */
        private float perSize;
        // 4个半圆上的点
        float[] point0 = new float[2];
        /**
         * Current vertex on semicircle N, rewritten by every update call.
         */
        float[] point1 = new float[2];
        float[] point2 = new float[2];
        float[] point3 = new float[2];
        // path 构造的正方形
        private Path rectPath;
        private Path smallRect;
        // 面积2拼成小正方形
        private RectF rect2;
        /**
         * Label boxes, of which update fills only the first five. Their text is drawn centered
         * horizontally on each box.
         */
        private RectF[] rectChars;
        private float space;
        private float[] baselines;

        private Paint linePaint;
        private Paint fillLightPaint;
        private Paint fillDarkPaint;
        private TextPaint textPaint;
        /**
         * Stays false until init has created the paints and sizes.
         */
        private boolean initialization = false;
        public GameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Skips drawing before init, since the paints and paths are still null then.
            if(!initialization) return;
            // area 1
            canvas.save();
            canvas.translate(getPaddingLeft(),getPaddingTop());
            {
                canvas.save();
                // Insets the left panel by space inside the padding, placing its square at
                // (paddingLeft+space, paddingTop+space).
                canvas.translate(space, space);
                // bigrect
                canvas.drawRect(bigRect, fillLightPaint);
                canvas.drawRect(bigRect, linePaint);
                // rect path
                canvas.drawPath(rectPath, fillDarkPaint);
                canvas.drawPath(rectPath, linePaint);
                // bigrect 边分割线
                canvas.drawLine(bigRect.left,bigRect.top,point1[0],point1[1],linePaint);
                canvas.drawLine(bigRect.right,bigRect.top,point2[0],point2[1],linePaint);
                canvas.drawLine(bigRect.right,bigRect.bottom,point3[0],point3[1],linePaint);
                canvas.drawLine(bigRect.left,bigRect.bottom,point0[0],point0[1],linePaint);
                // 边标公式
                for(int i = 0;i < 2;++i){
                    // rectChars[0] and [1] put c beside the right edge and below the bottom edge.
                    canvas.drawText("c",rectChars[i].centerX(), baselines[i], textPaint);
                }
                canvas.restore();
            }
            // area 2
            {
                canvas.save();
                // With paddingLeft equal to space (both dp16), this puts the right square's right
                // edge at width - paddingEnd - space, mirroring the left panel's inset.
                canvas.translate(getWidth() - rectEdgeLen - getPaddingEnd() - 2 * space,space);
                // bigrect
                canvas.drawRect(bigRect, fillLightPaint);
                canvas.drawRect(bigRect, linePaint);
                // rect path
                canvas.drawPath(rectPath, fillDarkPaint);
                canvas.drawPath(rectPath, linePaint);
                // bigrect 边分割线
                canvas.drawLine(bigRect.left,bigRect.top,point1[0],point1[1],linePaint);
                canvas.drawLine(bigRect.right,bigRect.top,point2[0],point2[1],linePaint);
                canvas.drawLine(bigRect.right,bigRect.bottom,point3[0],point3[1],linePaint);
                canvas.drawLine(bigRect.left,bigRect.bottom,point0[0],point0[1],linePaint);
                // 边标公式
                for(int i = 0;i < 2;++i){
                    canvas.drawText("c",rectChars[i].centerX(), baselines[i], textPaint);
                }
                // rectChars[2] and [3] sit at the midpoints of the two legs on the left edge, and
                // rectChars[4] sits at the center.
                canvas.drawText("a",rectChars[2].centerX(), baselines[2], textPaint);
                canvas.drawText("b",rectChars[3].centerX(), baselines[3], textPaint);
                canvas.drawText("b-a",rectChars[4].centerX(), baselines[4], textPaint);
                canvas.restore();
            }
            canvas.restore();
        }

        public void init(){
            // For example, a content width of 960px gives perSize 40, and the text size becomes
            // 0.8*40 = 32px.
            perSize = 1.f * (getWidth() - getPaddingStart() - getPaddingEnd())/24;
            space = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
            // pen/brush
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.black),getResources().getDimensionPixelOffset(R.dimen.dp1));
            fillLightPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.blue));
            fillDarkPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_red));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.black), Paint.Align.CENTER, 0.8f * perSize);

            // For example, height 500 with padding 16 and space 16 gives 500-32-32 = 436.
            rectEdgeLen = (getHeight() - getPaddingTop() - getPaddingBottom()) - space - space;
            initialization = true;
        }

        /**
         * percent is a fraction of each arc's length. update rebuilds all geometry from it and
         * then invalidates.
         */
        public void update(float percent){
            bigRect = new RectF(0, 0, rectEdgeLen, rectEdgeLen);
            // 将方形转为圆和线的paths
            halfRoundPaths[0] = new Path();
            halfRoundPaths[1] = new Path();
            halfRoundPaths[2] = new Path();
            halfRoundPaths[3] = new Path();
            // Each arc is a semicircle whose diameter is one side of the square, bulging inward
            // through the center. Arc 0 runs from the top-left to the bottom-left corner. By
            // Thales' theorem, any point on it forms a right angle with that side, so each
            // triangle has hypotenuse c.
            halfRoundPaths[0].addArc(new RectF(bigRect.left - bigRect.width()/2, bigRect.top,bigRect.centerX(), bigRect.bottom),-90,180);
            halfRoundPaths[1].addArc(new RectF(bigRect.left, bigRect.top - bigRect.height()/2,bigRect.right,bigRect.bottom - bigRect.height()/2),0,180);
            halfRoundPaths[2].addArc(new RectF(bigRect.left + bigRect.width()/2, bigRect.top,bigRect.right + bigRect.width()/2, bigRect.bottom),90,180);
            halfRoundPaths[3].addArc(new RectF(bigRect.left, bigRect.top + bigRect.height()/2,bigRect.right,bigRect.bottom + bigRect.height()/2),180,180);
            PathMeasure measure = new PathMeasure();
            measure.setPath(halfRoundPaths[0],false);
            // Places point0 at percent of the arc length, and the tangent is discarded. The
            // central angle is 180*percent degrees, so the short leg is c*sin(90*percent°). At
            // 0.30 that is 0.454c, and the other leg is c*cos(27°) = 0.891c.
            measure.getPosTan(measure.getLength()*percent, point0,new float[2]);
            measure.setPath(halfRoundPaths[1],false);
            measure.getPosTan(measure.getLength()*percent, point1,new float[2]);
            measure.setPath(halfRoundPaths[2],false);
            measure.getPosTan(measure.getLength()*percent, point2,new float[2]);
            measure.setPath(halfRoundPaths[3],false);
            measure.getPosTan(measure.getLength()*percent, point3,new float[2]);
            // 生成矩形
            rectPath = new Path();
            rectPath.moveTo(point0[0],point0[1]);
            rectPath.lineTo(point1[0],point1[1]);
            rectPath.lineTo(point2[0],point2[1]);
            rectPath.lineTo(point3[0],point3[1]);
            // The four arc points form the inner quadrilateral. At percent 0.5 all four coincide
            // at the center, and the shape collapses.
            rectPath.close();
            // 生成正方形2
            rect2 = new RectF(0,(1.f - percent) * rectEdgeLen, percent * rectEdgeLen, rectEdgeLen);
            // 生成边标公式
            rectChars = new RectF[16];
            baselines = new float[16];
            // bigrect c
            rectChars[0] = new RectF(bigRect.right, bigRect.centerY() - perSize/2, bigRect.right + perSize, bigRect.centerY() + perSize/2);
            rectChars[1] = new RectF(bigRect.centerX() - perSize/2, bigRect.bottom, bigRect.centerX() + perSize/2, bigRect.bottom + perSize);
            // a, b, b-a
            rectChars[2] = new RectF(point0[0]/2 - perSize, point0[1]/2, point0[0]/2, point0[1]/2 + perSize);
            rectChars[3] = new RectF(point0[0]/2 - perSize, (bigRect.height() + point0[1])/2 - perSize, point0[0]/2, (bigRect.height() + point0[1])/2);
            rectChars[4] = new RectF(bigRect.centerX() - perSize/2, bigRect.centerY() - perSize/2,bigRect.centerX() + perSize/2, bigRect.centerY() + perSize/2);

            for(int i = 0;i<5;++i){
                // PaintUtils derives the baseline from the box and text paint. drawText uses it as
                // y, while the centered alignment handles x.
                baselines[i] = PaintUtils.getBaselineY(rectChars[i],textPaint);
            }
            // Only schedules onDraw, which then reads all the fields rebuilt above.
            invalidate();
        }
    }
}
