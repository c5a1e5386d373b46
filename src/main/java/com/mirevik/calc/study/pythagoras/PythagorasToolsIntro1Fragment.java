/*
 * Shows the Pythagorean identity as four LaTeX lines rendered by Markwon above an interactive
 * picture. The picture is a custom view with two squares of equal side drawn side by side. The
 * left one is cut into a square of a, a square of b and four right triangles. The right one holds
 * the tilted square of c with the same four triangles at its corners. A seek bar sets how each
 * side splits into b and a. After layout, init measures the view once, and each update rebuilds
 * the geometry and redraws.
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
 * 介绍公式和展示游戏
 */
public class PythagorasToolsIntro1Fragment extends Fragment {

    private FragmentPythagorasIntroBinding binding;

    private int dp16, dp8, dp4;

    private Markwon markwon;

    private GameView gameView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment and used by onViewCreated. Formulas render at the sp20 size,
        // with block alignment 0, padding 8 on every side and blue text, and inline formulas are
        // enabled too.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(
                        JLatexMathPlugin.create(
                                getResources().getDimensionPixelSize(R.dimen.sp20),
                                getResources().getDimensionPixelSize(R.dimen.sp20),
                                builder -> {
                                    builder.theme().blockHorizontalAlignment(0);
                                    builder.theme().padding(JLatexMathTheme.Padding.all(8));
                                    builder.theme().textColor(Color.BLUE);
                                    builder.inlinesEnabled(true);
                                }
                        )
                )
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

        // The view is created in code, so it gets an id before the ConstraintSet calls below refer
        // to it.
        gameView = new GameView(getContext());
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        gameView.setId(R.id.game_view);

        binding.constraintLayout.addView(gameView);

        gameView.setPadding(dp16, dp16, dp16, dp16);

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning keeps the layout's existing constraints, so applyTo only adds this view's
        // placement and moves skb_percent beneath it.
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // With both dimensions MATCH_CONSTRAINT, ratio 2 makes the height half the width, which
        // leaves room for two squares side by side.
        constraintSet.setDimensionRatio(gameView.getId(), "2");
        constraintSet.connect(R.id.skb_percent, ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(binding.constraintLayout);

        // Progress maps to percent = (progress + 30) / 100, so the starting 16 gives 0.46.
        binding.skbPercent.setProgress(16);
        binding.skbPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags redraw here, because the first picture comes from the post
                // below.
                if (fromUser) {
                    gameView.update((progress + 30) * 1f / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        String lineSeparator = System.getProperty("line.separator");
        String content = "$$$Area1 = a^2 + b^2$$$" + lineSeparator + lineSeparator +
                "$$$Area2 = c^2$$$" + lineSeparator + lineSeparator + "$$$Area1 = Area2$$$" +
                lineSeparator + lineSeparator + "$$$a^2 + b^2 = c^2$$$";

        markwon.setMarkdown(binding.tvContent, content);

        // Posting waits for the first layout pass, when getWidth and getHeight are non-zero. init
        // must precede update because update reads rectEdgeLen and perSize.
        gameView.post(() -> {
            gameView.init();
            gameView.update((binding.skbPercent.getProgress() + 30) * 1f / 100);
        });
    }


    /**
     * init fixes sizes and paints from the laid-out dimensions, and update recomputes shapes and
     * sixteen label boxes for one split. onDraw only paints what those two left in the fields.
     */
    class GameView extends View {
        private Paint linePaint, fillDarkPaint, fillLightPaint;
        private TextPaint textPaint;
        /**
         * perSize is the side of a label box, rectEdgeLen the side of both big squares, and space
         * the margin left around each square for its labels.
         */
        private float perSize, rectEdgeLen, space;
        private float[] baselines;
        private RectF rect, rect1, rect2;//rect是整个大正方形，rect1为右上方的正方形，rect2为左下方的正方形
        private Path rectPath;
        private RectF[] rectChars;

        private boolean initialization = false;

        public GameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            // The paints and shapes are still null until init runs.
            if (!initialization)
                return;
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());

            canvas.save();
            // This shift lets labels at negative coordinates, above and left of the square, still
            // land inside the content area.
            canvas.translate(space, space);

            canvas.drawRect(rect, fillDarkPaint);

            canvas.drawRect(rect1, fillLightPaint);
            canvas.drawRect(rect2, fillLightPaint);
            canvas.drawRect(rect1, linePaint);
            canvas.drawRect(rect2, linePaint);
            canvas.drawRect(rect, linePaint);
            // These diagonals cut the two leftover rectangles into right triangles with legs a and
            // b. With side 200 and percent 0.46, they run from (0,108) to (92,0) and from (92,108)
            // to (200,200).
            canvas.drawLine(rect2.left, rect2.top, rect1.left, rect1.top, linePaint);
            canvas.drawLine(rect1.left, rect1.bottom, rect.right, rect.bottom, linePaint);

            // Boxes 0 and 1 label rect1, whose side (1 - percent) * rectEdgeLen is a. Boxes 2 and
            // 3 label rect2, whose side percent * rectEdgeLen is b.
            for (int i = 0; i < 2; i++) {
                canvas.drawText("a", rectChars[i].centerX(), baselines[i], textPaint);
            }
            for (int i = 2; i < 4; i++) {
                canvas.drawText("b", rectChars[i].centerX(), baselines[i], textPaint);
            }
            canvas.restore();

            canvas.save();
            // With equal start and end padding, the right square's right edge lands 2 * space from
            // the view's edge, which leaves room for its right-hand labels.
            canvas.translate(getWidth() - rectEdgeLen - getPaddingEnd() - space - space, space);
            canvas.drawRect(rect, fillDarkPaint);

            // The tilted square is filled light over the dark square, so only the four corner
            // triangles stay dark.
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

        /**
         * Reads the view's size once, so a later resize keeps the old measures.
         */
        public void init() {
            // The content width is split into 24 units: one unit is a label box, and 0.8 of it is
            // the text size. For an 800 x 400 px view where dp16 is 32 px, perSize is about 30.7
            // and rectEdgeLen is 400 - 64 - 64 = 272.
            perSize = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / 24;
            space = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
            fillLightPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            fillDarkPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perSize * 0.8f);
            rectEdgeLen = getHeight() - getPaddingTop() - getPaddingBottom() - space - space;
            initialization = true;
        }

        /**
         * percent is the share of the side given to b. Every shape and label box is rebuilt as a
         * new object, and then invalidate schedules onDraw.
         */
        public void update(float percent) {
            rect = new RectF(0, 0, rectEdgeLen, rectEdgeLen);
            // rect1 sits top-right with side (1 - percent) * rectEdgeLen, and rect2 sits
            // bottom-left with side percent * rectEdgeLen. The two meet at the corner (pL,
            // (1-p)L).
            rect1 = new RectF(rectEdgeLen * percent, 0, rectEdgeLen, rectEdgeLen * (1 - percent));
            rect2 = new RectF(0, rectEdgeLen * (1 - percent), rectEdgeLen * percent, rectEdgeLen);
            rectPath = new Path();
            // Each vertex splits one side of the outer square into lengths a and b, so the four
            // edges are hypotenuses c. With side 200 and percent 0.46, the vertices are (0,92),
            // (92,200), (200,108) and (108,0).
            rectPath.moveTo(0, rectEdgeLen * percent);
            rectPath.lineTo(rectEdgeLen * percent, rectEdgeLen);
            rectPath.lineTo(rectEdgeLen, rectEdgeLen * (1 - percent));
            rectPath.lineTo(rectEdgeLen * (1 - percent), 0);
            rectPath.close();

            rectChars = new RectF[16];
            baselines = new float[16];
            // Each box is perSize wide and sits just outside the side segment it labels, centred
            // along that segment.
            rectChars[0] = new RectF(rect1.centerX() - perSize / 2, rect.top - perSize, rect1.centerX() + perSize / 2, rect1.top);
            rectChars[1] = new RectF(rect1.right, rect1.centerY() - perSize / 2, rect1.right + perSize, rect1.centerY() + perSize / 2);
            rectChars[2] = new RectF(rect2.left - perSize, rect2.centerY() - perSize / 2, rect2.left, rect2.centerY() + perSize / 2);
            rectChars[3] = new RectF(rect2.centerX() - perSize / 2, rect2.bottom, rect2.centerX() + perSize / 2, rect2.bottom + perSize);
            // Boxes 4 to 11 label the a and b pieces of the outer square's sides, using its split
            // points rather than rect1 and rect2's edges.
            rectChars[4] = new RectF(rectEdgeLen * (1 - percent) / 2 - perSize / 2, rect.top - perSize, rectEdgeLen * (1 - percent) / 2 + perSize / 2, rect.top);
            rectChars[5] = new RectF(rect.left - perSize, rect2.height() + rectEdgeLen * (1 - percent) / 2 - perSize / 2, rect.left, rect2.height() + rectEdgeLen * (1 - percent) / 2 + perSize / 2);
            rectChars[6] = new RectF(rect2.width() + rectEdgeLen * (1 - percent) / 2 - perSize / 2, rect.bottom, rect2.width() + rectEdgeLen * (1 - percent) / 2 + perSize / 2, rect.bottom + perSize);
            rectChars[7] = new RectF(rect.right, rect1.height() / 2 - perSize / 2, rect.right + perSize, rect1.height() / 2 + perSize / 2);
            rectChars[8] = new RectF(rect.left - perSize, rect2.height() / 2 - perSize / 2, rect.left, rect2.height() / 2 + perSize / 2);
            rectChars[9] = new RectF(rect2.height() / 2 - perSize / 2, rect.height(), rect2.height() / 2 + perSize / 2, rect.height() + perSize);
            rectChars[10] = new RectF(rect.right, rect1.height() + rect2.height() / 2 - perSize / 2, rect.right + perSize, rect1.height() + rect2.height() / 2 + perSize / 2);
            rectChars[11] = new RectF(rect1.width() + rect2.height() / 2 - perSize / 2, rect.top - perSize, rect1.width() + rect2.height() / 2 + perSize / 2, rect.top);
            // Boxes 12 to 15 are anchored at the midpoints of the tilted square's edges, shifted
            // inward by up to perSize.
            rectChars[12] = new RectF(rect1.width() / 2 - perSize / 2, rect2.height() / 2 - perSize, rect1.width() / 2 + perSize / 2, rect2.height());
            rectChars[13] = new RectF(rect2.width() / 2, rect2.height() + rect1.height() / 2 - perSize, rect2.width() / 2 + perSize, rect2.height() + rect1.height() / 2);
            rectChars[14] = new RectF(rect2.width() + rect1.width() / 2 - perSize, rect1.height() + rect2.height() / 2 - perSize, rect2.width() + rect1.width() / 2, rect1.height() + rect2.height() / 2);
            rectChars[15] = new RectF(rect1.width() + rect2.width() / 2 - perSize, rect1.height() / 2 - perSize, rect1.width() + rect2.width() / 2, rect1.height());
            // Baselines are cached so onDraw does no measuring. Because the text paint uses
            // Align.CENTER, drawText at each box's centerX centres the letter horizontally.
            for (int i = 0; i < 16; i++) {
                baselines[i] = PaintUtils.getBaselineY(rectChars[i], textPaint);
            }
            invalidate();
        }
    }
}
