/*
 * Shows a visual proof of the Pythagorean theorem. A Markwon renderer with a LaTeX plugin writes
 * the algebra into tv_content, and an inner GameView draws two squares of side a+b: one plain, and
 * one split into four right triangles around a tilted square of side c. onViewCreated adds that
 * view to the ConstraintLayout between tv_tip and the seek bar, then posts init and the first
 * update so that sizes are read after layout. Seek bar progress p becomes the split fraction
 * (p+30)/100, which update turns into shapes and label boxes that onDraw paints.
 */
package com.mirevik.calc.study.pythagoras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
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

/**
 * A fragment whose view holds the formula text, the drawing and the seek bar that drives the
 * drawing.
 */
public class PythagorasToolsIntro2Fragment extends Fragment {
    /**
     * Built once in onCreate and reused by every onViewCreated, while binding and gameView are
     * assigned anew each time the view is created.
     */
    private Markwon markwon;
    private FragmentPythagorasIntroBinding binding;
    private GameView gameView;
    /**
     * Pixel sizes read in onViewCreated: dp16 pads the drawing and dp8 is the margin on its
     * constraints.
     */
    private int dp16;
    private int dp8;
    private int dp4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both LaTeX text sizes come from sp20, and formulas are drawn in blue with 8 padding. The
        // inline parser plugin is registered first because inline LaTeX parsing is added to that
        // parser.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20), getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
                    builder.theme().blockHorizontalAlignment(0);
                    builder.theme().padding(JLatexMathTheme.Padding.all(8));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);//允许行内排版
                }))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onViewCreated reaches constraintLayout, skbPercent, tvContent
        // and tv_tip through it.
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
        // The drawing view is created in code, so it gets an id below before the ConstraintSet can
        // address it.
        gameView = new GameView(getContext());
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        // clone copies the constraints of every current child, including the view just added, and
        // applyTo writes the edited set back.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, dp8);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        // A width and height of 0 mean match constraints. Width fills the space between the 8dp
        // start and end margins, and ratio "2" makes the height half of it, e.g. 1000 px wide
        // gives 500 px high.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "2");

        // Moves the seek bar so its top follows the drawing's bottom.
        set.connect(R.id.skb_percent, ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        set.applyTo(binding.constraintLayout);
        // Start progress 16 gives a fraction of (16+30)/100 = 0.46, the value the posted first
        // update uses.
        binding.skbPercent.setProgress(16);
        binding.skbPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags redraw. The offset of 30 keeps the fraction at 0.30 or more:
                // progress 0 gives 0.30, and progress 20 gives 0.50, where both parts of each edge
                // are equal.
                if (fromUser){
                    gameView.update((progress + 30) * 1.f/100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each formula is followed by two separators so that a blank line makes every $$ block its
        // own paragraph. A blank line also precedes each "---", so it renders as a rule rather
        // than underlining the line above into a heading.
        String lineSeparator = System.getProperty("line.separator");// 换行
        // The steps match the drawing: the plain square gives (a+b)², the split square gives four
        // half-ab triangles plus c², and equating them cancels 2ab.
        markwon.setMarkdown(binding.tvContent,
                "$$Area1=(a+b)*(a+b)$$" + lineSeparator + lineSeparator +
                        "$$=a*(a+b)+b*(a+b)$$" + lineSeparator + lineSeparator +
                        "$$=a^2+2ab+b^2$$" + lineSeparator + lineSeparator + lineSeparator + "---" + lineSeparator + lineSeparator +
                        "$$Area2=\\frac{1}{2}ab+\\frac{1}{2}ab+\\frac{1}{2}ab+\\frac{1}{2}ab+c^2$$" + lineSeparator + lineSeparator +
                        "$$=2ab+c^2$$" + lineSeparator+ lineSeparator + "---" + lineSeparator + lineSeparator + "$$a^2+2ab+b^2=2ab+c^2$$" + lineSeparator+ lineSeparator +
                        "$$a^2+b^2=c^2$$" + lineSeparator+ lineSeparator);
        // init reads getWidth and getHeight, which stay 0 until layout, so it is posted to run
        // once the view has a size. update must follow init because it uses textPaint and the
        // lengths init sets.
        gameView.post(()->{
            gameView.init();
            gameView.update((binding.skbPercent.getProgress() + 30) * 1.f/100);
        });
    }

    /**
     * The shapes and label boxes from update are in coordinates relative to a square's top-left
     * corner, and onDraw shifts the canvas to place each square.
     */
    class GameView extends View {
        /**
         * Stays false until init has built the paints and lengths, and onDraw draws nothing while
         * it is false.
         */
        private boolean initialization = false;
        /**
         * Gap in pixels around each square. It is subtracted twice from the content height to get
         * rectEdgeLen.
         */
        private float space;
        private Paint linePaint;
        private Paint fillLightPaint;
        private Paint fillDarkPaint;
        private TextPaint textPaint;
        /**
         * One twenty-fourth of the content width. It is the side of the label boxes and the base
         * for the text size.
         */
        private float perSize;
        /**
         * Side length L of both squares.
         */
        private float rectEdgeLen;
        private RectF rect;//正方形
        /**
         * rect1 is a square of side L(1-p) in the top-right corner and rect2 a square of side L·p
         * in the bottom-left. Neither is drawn; their sizes only give the segment lengths that
         * labels are centred on.
         */
        private RectF rect1;
        private RectF rect2;
        /**
         * The tilted inner square, which is filled and outlined in the right-hand square.
         */
        private Path rectPath;
        /**
         * Label boxes and their text baselines share indexes, read by onDraw as 0–1 for a+b, 4–7
         * for a, 8–11 for b and 12–15 for c.
         */
        private RectF[] rectChars;
        private float[] baselines;


        public GameView(Context context) {
            super(context);

        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            if (initialization){
                canvas.save();
                // The outer save shifts both squares by the padding. Each inner save adds one
                // square's offset and is restored before the next square, so the offsets do not
                // add up.
                canvas.translate(getPaddingLeft(), getPaddingTop());
                canvas.save();
                canvas.translate(space, space);
                // The left square gets a blue fill and then an outline, showing the area (a+b)².
                canvas.drawRect(rect, fillLightPaint);
                canvas.drawRect(rect, linePaint);
                for (int i = 0; i < 2; i++) {
                    canvas.drawText("a+b", rectChars[i].centerX(), baselines[i], textPaint);
                }
                canvas.restore();
                canvas.save();
                // The x offset is the full width minus the side, the end padding and two spaces,
                // added on top of the padding shift already applied.
                canvas.translate(getWidth() - rectEdgeLen - getPaddingEnd() - space - space, space);
                // The whole square is filled light red, and then the tilted square is filled blue
                // over it, so only the four corner triangles stay red. Outlines come last so that
                // no fill covers them.
                canvas.drawRect(rect, fillDarkPaint);
                canvas.drawPath(rectPath, fillLightPaint);
                canvas.drawPath(rectPath, linePaint);
                canvas.drawRect(rect, linePaint);
                for (int i = 4; i < 8; i++) {
                    canvas.drawText("a", rectChars[i].centerX(), baselines[i], textPaint);
                }
                for (int i = 8; i < 12; i++) {
                    canvas.drawText("b", rectChars[i].centerX(), baselines[i], textPaint);
                }
                for (int i = 12; i < 16; i++) {
                    canvas.drawText("c", rectChars[i].centerX(), baselines[i], textPaint);
                }
                canvas.restore();
                canvas.restore();
            }
        }


        /**
         * @param minPercentU8 三角形边界 a与a+b的比例，即最小的a
         */
        public void update(float minPercentU8){
            // With L = rectEdgeLen and p as the argument, each edge is split into L(1-p), which is
            // labelled a, and L·p, which is labelled b. For example, L = 400 and p = 0.46 put 216
            // under a and 184 under b.
            rect = new RectF(0, 0, rectEdgeLen, rectEdgeLen);
            rect1 = new RectF((rectEdgeLen) * minPercentU8, 0, rectEdgeLen, rectEdgeLen * (1 - minPercentU8));
            rect2 = new RectF(0, rectEdgeLen * (1 - minPercentU8), rectEdgeLen * minPercentU8, rectEdgeLen);
            rectPath = new Path();
            // The vertices (0, Lp), (Lp, L), (L, L(1-p)) and (L(1-p), 0) each lie one part along a
            // side in turn. This makes four congruent corner triangles with legs a and b, and
            // leaves a square of side c. With L = 400 and p = 0.46 they are (0,184), (184,400),
            // (400,216) and (216,0).
            rectPath.moveTo(0, rectEdgeLen * minPercentU8);
            rectPath.lineTo(rectEdgeLen * minPercentU8, rectEdgeLen);
            rectPath.lineTo(rectEdgeLen, rectEdgeLen * (1 - minPercentU8));
            rectPath.lineTo(rectEdgeLen * (1 - minPercentU8), 0);
            rectPath.close();
            rectChars = new RectF[16];
            baselines = new float[16];
            // Box 0 sits right of the square at mid-height and is twice as wide to fit three
            // characters. Box 1 sits under the square at its centre.
            rectChars[0] = new RectF(rect.right, rect.centerY() - perSize / 2, rect.right + perSize * 2, rect.centerY() + perSize / 2);
            rectChars[1] = new RectF(rect.centerX() - perSize / 2, rect.bottom, rect.centerX() + perSize / 2, rect.bottom + perSize);
            rectChars[2] = new RectF(rect2.left - perSize, rect2.centerY() - perSize / 2, rect2.left, rect2.centerY() + perSize / 2);
            rectChars[3] = new RectF(rect2.centerX() - perSize / 2, rect2.bottom, rect2.centerX() + perSize / 2, rect2.bottom + perSize);
            // Boxes 4–7 sit just outside the square, centred on the a segment of the top, left,
            // bottom and right edges.
            rectChars[4] = new RectF(rectEdgeLen * (1 - minPercentU8) / 2 - perSize / 2, rect.top - perSize, rectEdgeLen * (1 - minPercentU8) / 2 + perSize / 2, rect.top);
            rectChars[5] = new RectF(rect.left - perSize, rect2.height() + rectEdgeLen * (1 - minPercentU8) / 2 - perSize / 2, rect.left, rect2.height() + rectEdgeLen * (1 - minPercentU8) / 2 + perSize / 2);
            rectChars[6] = new RectF(rect2.width() + rectEdgeLen * (1 - minPercentU8) / 2 - perSize / 2, rect.bottom, rect2.width() + rectEdgeLen * (1 - minPercentU8) / 2 + perSize / 2, rect.bottom + perSize);
            rectChars[7] = new RectF(rect.right, rect1.height() / 2 - perSize / 2, rect.right + perSize, rect1.height() / 2 + perSize / 2);
            // Boxes 8–11 do the same for the b segments of the left, bottom, right and top edges.
            rectChars[8] = new RectF(rect.left - perSize, rect2.height() / 2 - perSize / 2, rect.left, rect2.height() / 2 + perSize / 2);
            rectChars[9] = new RectF(rect2.height() / 2 - perSize / 2, rect.height(), rect2.height() / 2 + perSize / 2, rect.height() + perSize);
            rectChars[10] = new RectF(rect.right, rect1.height() + rect2.height() / 2 - perSize / 2, rect.right + perSize, rect1.height() + rect2.height() / 2 + perSize / 2);
            rectChars[11] = new RectF(rect1.width() + rect2.height() / 2 - perSize / 2, rect.top - perSize, rect1.width() + rect2.height() / 2 + perSize / 2, rect.top);
            // Boxes 12–15 sit near the midpoints of the tilted square's sides, inside the outer
            // square.
            rectChars[12] = new RectF(rect1.width() / 2 - perSize / 2, rect2.height() / 2 - perSize, rect1.width() / 2 + perSize / 2, rect2.height());
            rectChars[13] = new RectF(rect2.width() / 2, rect2.height() + rect1.height() / 2 - perSize, rect2.width() / 2 + perSize, rect2.height() + rect1.height() / 2);
            rectChars[14] = new RectF(rect2.width() + rect1.width() / 2 - perSize, rect1.height() + rect2.height() / 2 - perSize, rect2.width() + rect1.width() / 2, rect1.height() + rect2.height() / 2);
            rectChars[15] = new RectF(rect1.width() + rect2.width() / 2 - perSize, rect1.height() / 2 - perSize, rect1.width() + rect2.width() / 2, rect1.height());
            // Baselines are computed here once per update, so onDraw only reads them.
            for (int i = 0; i < rectChars.length; i++) {
                baselines[i] = PaintUtils.getBaselineY(rectChars[i], textPaint);
            }
            // Requests a redraw with the new geometry.
            invalidate();
        }

        public void init(){
            // For example, a content width of 1000 px gives perSize ≈ 41.7 px, and a text size of
            // 0.8 times that, about 33.3 px.
            perSize = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.f /24;
            space = (float) getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            fillLightPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            fillDarkPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            // The text paint is center-aligned, so onDraw passes each box's centerX as the x
            // position.
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perSize * 0.8f);
            // The side fits the square vertically between two spaces, e.g. a content height of 500
            // with space 48 gives L = 404.
            rectEdgeLen = getHeight() - getPaddingTop() - getPaddingBottom() - space - space;
            initialization = true;
        }

    }
}
