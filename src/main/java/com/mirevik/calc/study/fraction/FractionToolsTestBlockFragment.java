/*
 * Builds a fraction quiz: a grid of squares, each shaded by a randomly chosen shape worth a fixed
 * share of 24, and three LaTeX-rendered answer buttons of which one is the reduced shaded total.
 * The fragment sizes and places a GameView in the layout after the view exists, then asks it for a
 * first puzzle through nextSubject, which also runs on the reset menu item and after a correct
 * answer finishes in ResultView. GameView.init lays out Cell objects, sums their numerators and
 * denominators, reduces the total, makes two wrong options and wires each button to a BtnClick.
 * BtnClick sends the chosen answer's correctness to the shared ResultView.
 */
package com.mirevik.calc.study.fraction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentFractionTestBlockBinding;
import com.mirevik.calc.practice.fraction.ResultView;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Holds the shared state the inner classes read directly: the view binding, the Markwon renderer
 * and the blank cell paint, all set before the first puzzle is built.
 */
public class FractionToolsTestBlockFragment extends Fragment {
    private static final String TAG = "FractionToolsTestBlockFragment";
    private FragmentFractionTestBlockBinding binding;
    private Markwon markwon;
    /**
     * White fill painted under every cell so the unshaded part of the square shows as blank.
     */
    private Paint cellFillBlankPaint;
    private GameView gameView;
    /**
     * Pixel sizes read in onViewCreated and used for the game view's padding and its constraint
     * margins.
     */
    private int dp16;
    private int dp8;
    private int dp4;

    MutableLiveData<Fraction[]> liveDataFraction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Markwon renders the answer strings as formulas at sp24, in blue and with 8 px padding;
        // enabling inlines together with the inline parser plugin lets the $$...$$ strings set on
        // the buttons be parsed.
        markwon = Markwon.builder(requireContext())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp24), getResources().getDimensionPixelSize(R.dimen.sp24), builder -> {
                    builder.theme().blockHorizontalAlignment(0);
                    builder.theme().padding(JLatexMathTheme.Padding.all(8));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);
                }))
                .build();
        // Created once here because every Cell.draw call paints its background with it.
        cellFillBlankPaint = PaintUtils.createFillPaint(ContextCompat.getColor(requireContext(), R.color.white));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return (binding = FragmentFractionTestBlockBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The game view is built in code, so it gets a fixed id before being added; the
        // ConstraintSet below can only refer to views by id.
        gameView = new GameView(getContext());
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        // Only the constraints named below change; cloning first keeps every other constraint
        // already set in the inflated layout.
        ConstraintLayout root = view.findViewById(R.id.constraintLayout);
        gameView.setId(R.id.game_view);
        root.addView(gameView);
        gameView.setPadding(dp16, dp16, dp16, dp16);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(root);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        // Both sizes are left to the constraints, and the 1.2 ratio makes the height follow the
        // width, so the view's width / height stays at 1.2 whatever the screen width.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1.2");
        // The first answer button is pulled below the game view, and the result view's bottom is
        // pinned to the game view's bottom so it shows over the grid.
        constraintSet.connect(R.id.btn0, ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(R.id.result_view, ConstraintSet.BOTTOM, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(root);

        liveDataFraction = new MutableLiveData<>();
        liveDataFraction.observe(getViewLifecycleOwner(), new Observer<Fraction[]>() {
            @Override
            public void onChanged(Fraction[] fractions) {

            }
        });

        // The game view was added after the inflated children, so it would draw over the result
        // view; bringing the result view to the front keeps the result visible on top.
        binding.resultView.bringToFront();
        // A correct answer, once its result animation ends, moves straight to a new puzzle; an
        // incorrect end does nothing, so the same puzzle stays for another try.
        binding.resultView.setListener(new ResultView.IListener() {
            @Override
            public void correctEnd() {
                FractionToolsTestBlockFragment.this.nextSubject();
            }

            @Override
            public void incorrectEnd() {

            }
        });

        // Deferred with post so init runs after the view has been added and sized; init divides
        // the view's width by the column count and centres the grid using its height.
        gameView.post(() -> {
            nextSubject();
        });

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_block_testing, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the reset item is handled here; it builds a new puzzle and reports the event as
        // consumed, while every other item goes to the default handling.
        if (item.getItemId() != R.id.action_reset) {
            return super.onOptionsItemSelected(item);
        }
        nextSubject();
        return true;
    }

    private void nextSubject() {
        // The random column count is overwritten two lines below, so each puzzle uses the value
        // set there.
        int widthCount = MathUtils.getRandom(3, MathUtils.getRandom(4, 5) - 1);
        int heightCount = 4;
        widthCount = 1;
        // init's first parameter is the column count, so this call gives it 4 columns and 1 row,
        // which means four cells per puzzle.
        gameView.init(heightCount, widthCount);
    }

    /**
     * One grid square with a shaded shape; setTheme and setRect must come before genPath, and
     * genPath before draw, since draw paints the path genPath builds.
     */
    class Cell {
        /**
         * Every shape's share divides 24 evenly: full 24, half 12, three quarters 18, quarter 6,
         * eighth 3, so numerators stay integers.
         */
        public static final int DENOMINATOR = 24;
        private static final int TM_FULL = 0;
        private static final int TM_1_2_1 = 1;
        private static final int TM_1_2_2 = 2;
        private static final int TM_1_2_3 = 3;
        private static final int TM_1_2_4 = 4;
        private static final int TM_1_4_1 = 5;
        private static final int TM_1_4_2 = 6;
        private static final int TM_1_8_1 = 7;
        private static final int TM_1_8_2 = 8;
        private static final int TM_1_8_3 = 9;
        private static final int TM_1_8_4 = 10;
        private static final int TM_1_8_5 = 11;
        private static final int TM_1_8_6 = 12;
        private static final int TM_1_8_7 = 13;
        private static final int TM_1_8_8 = 14;
        private static final int TM_3_4_1 = 15;
        private static final int TM_3_4_2 = 16;
        /**
         * Any theme outside the listed cases, this one included, falls to the default branch with
         * an empty path and a numerator of 0.
         */
        private static final int TM_EMPTY = -1;

        private RectF rect;

        private Path darkPath;
        private Paint darkFillPaint;
        private Paint linePaint;

        private int theme;
        /**
         * Shaded share of this cell out of DENOMINATOR; it is only correct after genPath has run
         * for the current theme and rect.
         */
        private int numerator;

        /**
         * darkPath and path are the same object, so the switch can add points through either name;
         * each case traces a polygon in rect's coordinates and records how many twenty-fourths it
         * covers.
         */
        public void genPath() {
            Path path = new Path();
            darkPath = path;
            switch (theme) {
                case Cell.TM_FULL:
                    numerator = 24;
                    path.addRect(rect, Path.Direction.CCW);
                    break;
                // The half-cell cases cut the square either along a midline, which gives the top
                // or right half, or along a diagonal, which gives a triangle whose right angle is
                // at the bottom-left or top-left corner.
                case Cell.TM_1_2_1:
                    path.moveTo(rect.left, rect.top);
                    darkPath.lineTo(rect.right, rect.top);
                    darkPath.lineTo(rect.right, rect.top + rect.height() / 2);
                    darkPath.lineTo(rect.left, rect.top + rect.height() / 2);
                    darkPath.close();
                    numerator = 12;
                    break;
                case Cell.TM_1_2_2:
                    path.moveTo(rect.left + rect.width() / 2, rect.top);
                    darkPath.lineTo(rect.right, rect.top);
                    darkPath.lineTo(rect.right, rect.bottom);
                    darkPath.lineTo(rect.left + rect.width() / 2, rect.bottom);
                    darkPath.close();
                    numerator = 12;
                    break;
                case Cell.TM_1_2_3:
                    path.moveTo(rect.left, rect.top);
                    darkPath.lineTo(rect.right, rect.bottom);
                    darkPath.lineTo(rect.left, rect.bottom);
                    darkPath.close();
                    numerator = 12;
                    break;
                case Cell.TM_1_2_4:
                    path.moveTo(rect.left, rect.top);
                    darkPath.lineTo(rect.right, rect.top);
                    darkPath.lineTo(rect.left, rect.bottom);
                    darkPath.close();
                    numerator = 12;
                    break;
                // The two quarter shapes are triangles from two corners of one side to the centre;
                // for a 100 px square, base 100 times height 50 over 2 gives 2500, a quarter of
                // 10000, hence 6 of 24.
                case Cell.TM_1_4_1:
                    path.moveTo(rect.left, rect.top);
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.right, rect.top);
                    darkPath.close();
                    numerator = 6;
                    break;
                case Cell.TM_1_4_2:
                    path.moveTo(rect.left, rect.bottom);
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.right, rect.bottom);
                    darkPath.close();
                    numerator = 6;
                    break;
                // The eighth shapes are triangles between the centre, one corner and the midpoint
                // of a side; for a 100 px square, legs of 50 and 50 give 1250, an eighth of 10000,
                // hence 3 of 24.
                case Cell.TM_1_8_1:
                    path.moveTo(rect.left, rect.top);
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.left, rect.centerY());
                    darkPath.close();
                    numerator = 3;
                    break;
                case Cell.TM_1_8_2:
                    path.moveTo(rect.right, rect.bottom);
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.centerX(), rect.bottom);
                    darkPath.close();
                    numerator = 3;
                    break;
                case Cell.TM_1_8_3:
                    path.moveTo(rect.centerX(), rect.top);
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.left, rect.centerY());
                    darkPath.close();
                    numerator = 3;
                    break;
                case Cell.TM_1_8_4:
                    path.moveTo(rect.centerX(), rect.bottom);
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.right, rect.centerY());
                    darkPath.close();
                    numerator = 3;
                    break;
                case Cell.TM_1_8_5:
                    path.moveTo(rect.right, rect.centerY());
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.right, rect.bottom);
                    darkPath.close();
                    numerator = 3;
                    break;
                case Cell.TM_1_8_6:
                    path.moveTo(rect.right, rect.top);
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.right, rect.centerY());
                    darkPath.close();
                    numerator = 3;
                    break;
                case Cell.TM_1_8_7:
                    path.moveTo(rect.left, rect.bottom);
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.centerX(), rect.bottom);
                    darkPath.close();
                    numerator = 3;
                    break;
                case Cell.TM_1_8_8:
                    path.moveTo(rect.left, rect.top);
                    darkPath.lineTo(rect.centerX(), rect.centerY());
                    darkPath.lineTo(rect.centerX(), rect.top);
                    darkPath.close();
                    numerator = 3;
                    break;
                // Whole square minus the top triangle from the top corners to the centre, so 1 -
                // 1/4 = 3/4, recorded as 18.
                case Cell.TM_3_4_1:
                    path.moveTo(rect.left, rect.top);
                    darkPath.lineTo(rect.left, rect.bottom);
                    darkPath.lineTo(rect.right, rect.bottom);
                    darkPath.lineTo(rect.right, rect.top);
                    darkPath.lineTo(rect.left + rect.width() / 2, rect.top + rect.height() / 2);
                    darkPath.close();
                    numerator = 18;
                    break;
                // An L shape: the square minus its top-right quadrant, again 3/4 and 18.
                case Cell.TM_3_4_2:
                    path.moveTo(rect.left, rect.top);
                    darkPath.lineTo(rect.left, rect.bottom);
                    darkPath.lineTo(rect.right, rect.bottom);
                    darkPath.lineTo(rect.right, rect.top + rect.height() / 2);
                    darkPath.lineTo(rect.left + rect.width() / 2, rect.top + rect.height() / 2);
                    darkPath.lineTo(rect.left + rect.width() / 2, rect.top);
                    darkPath.close();
                    numerator = 18;
                    break;
                // Resets the numerator so a reused cell with an unknown theme counts as unshaded.
                default:
                    numerator = 0;
                    break;
            }
        }

        public Paint getLinePaint() {
            return linePaint;
        }

        public void setLinePaint(Paint linePaint) {
            this.linePaint = linePaint;
        }

        public Paint getDarkFillPaint() {
            return darkFillPaint;
        }

        public void setDarkFillPaint(Paint darkFillPaint) {
            this.darkFillPaint = darkFillPaint;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getTheme() {
            return theme;
        }

        public void setTheme(int theme) {
            this.theme = theme;
        }

        public int getNumerator() {
            return numerator;
        }

        /**
         * Order matters: the white base clears the square, the shaded path goes on top, and the
         * outline is drawn last so the fill cannot cover the border.
         */
        public void draw(Canvas canvas) {
            canvas.drawRect(rect, cellFillBlankPaint);
            canvas.drawPath(darkPath, darkFillPaint);
            canvas.drawRect(rect, linePaint);
        }

        /**
         * Fixed for every cell, so a grid of n cells has a summed denominator of 24 × n before
         * reduction.
         */
        public int getDenominator() {
            return DENOMINATOR;
        }
    }

    /**
     * One answer choice: LaTeX text for a button and whether picking it is right.
     */
    class Answer {
        private String content;
        private boolean correct;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isCorrect() {
            return correct;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }

        public Answer(String content, boolean correct) {
            this.content = content;
            this.correct = correct;
        }
    }

    /**
     * Draws the cell grid and builds each puzzle; init must run before onDraw shows anything, and
     * it also fills the fragment's buttons.
     */
    class GameView extends View {
        /**
         * Side of one grid slot in pixels, from the width inside the padding divided by the column
         * count.
         */
        private float perSize;
        private float space;
        /**
         * Vertical shift that centres the grid's total height inside the view.
         */
        private float topOffset;
        private Paint linePaint;
        private Paint thickLinePaint;
        private Paint fillPaint;
        private List<Cell> cells;
        private List<Answer> options;
        /**
         * Running sums over all cells, before reduction, for the current puzzle.
         */
        private int denominator;
        private int numerator;

        /**
         * Stays false until the first init completes, so a draw before that paints only the
         * background.
         */
        boolean initialization = false;
        public GameView(Context context) {
            super(context);
        }

        public void init(int widthCount, int heightCount) {
            // Reset first because the loop below adds to them; without this a second puzzle would
            // add to the last one's totals.
            denominator = 0;
            numerator = 0;

            space = getResources().getDimensionPixelOffset(R.dimen.dp4);

            perSize = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f / widthCount;
            // Example: a height of 400 with one 300 px row gives (400 - 300) / 2 = 50 px above and
            // below.
            topOffset = (getHeight() - perSize * heightCount) / 2.0f;
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            thickLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.gray));

            cells = new ArrayList<>();
            options = new ArrayList<>();
            // One random theme per cell, drawn between the full-square code and the last
            // three-quarter code; the loop indexes it row by row, so it needs at least widthCount
            // × heightCount entries.
            int[] themes = MathUtils.randomNumber(Cell.TM_FULL, Cell.TM_3_4_2, widthCount * heightCount);
            for (int h = 0; h < heightCount; h++) {
                for (int w = 0; w < widthCount; w++) {
                    Cell cell = new Cell();
                    cell.setDarkFillPaint(fillPaint);
                    cell.setLinePaint(thickLinePaint);
                    cell.setTheme(themes[w + h * widthCount]);
                    // Each rect is inset by space on all four sides, leaving a gap of twice that
                    // between neighbouring cells; the padding is added later by the canvas
                    // translate in onDraw.
                    RectF rectF = new RectF(w * perSize + space, h * perSize + space, (w + 1) * perSize - space, (h + 1) * perSize - space);
                    cell.setRect(rectF);
                    cell.genPath();
                    // Example: themes full, 1/2, 1/4 and 1/8 give 24+12+6+3 = 45 over 4×24 = 96.
                    denominator += cell.getDenominator();
                    numerator += cell.getNumerator();
                    cells.add(cell);
                }
            }
            // Continuing the example, 45/96 reduces by 3 to 15/32, the text of the correct option.
            Fraction fraction = reduction(new Fraction(numerator, denominator));
            options.add(new Answer("$$\\frac{" + fraction.getNumerator() + "}{" + fraction.getDenominator() + "}$$", true));
            getOtherOptions(fraction);
            // Shuffling moves the correct option to a random button; the three buttons below need
            // exactly three options, one correct plus the two from getOtherOptions.
            Collections.shuffle(options);
            Log.d(TAG, options.get(0).getContent());
            markwon.setMarkdown(binding.btn0, options.get(0).getContent());
            markwon.setMarkdown(binding.btn1, options.get(1).getContent());
            markwon.setMarkdown(binding.btn2, options.get(2).getContent());
            binding.btn0.setOnClickListener(new BtnClick(options.get(0)));
            binding.btn1.setOnClickListener(new BtnClick(options.get(1)));
            binding.btn2.setOnClickListener(new BtnClick(options.get(2)));
            // Set only after cells is filled, so onDraw never iterates a missing list; invalidate
            // then schedules the redraw of the new grid.
            initialization = true;
            invalidate();
        }

        /**
         * Adds two wrong options; for each, a random coin picks a value below the answer, taken
         * from the unreduced sums, or a value above it, taken from the reduced answer. With 45/96
         * and 15/32, the first pass gives 44/96 = 11/24 or 16/32 = 1/2.
         */
        private void getOtherOptions(Fraction answer) {
            for (int i = 0; i < 2; i++) {
                boolean isSmaller = new Random().nextBoolean();
                if (isSmaller) {
                    Fraction fraction = reduction(new Fraction(numerator - (i + 1), denominator));
                    options.add(new Answer("$$\\frac{" + fraction.getNumerator() + "}{" + fraction.getDenominator() + "}$$", false));
                } else {
                    // Stepping from the reduced answer changes the value by a whole 1/32 in the
                    // example, not by 1/96.
                    Fraction fraction = reduction(new Fraction(answer.getNumerator() + (i + 1), answer.getDenominator()));
                    options.add(new Answer("$$\\frac{" + fraction.getNumerator() + "}{" + fraction.getDenominator() + "}$$", false));
                }
            }
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            // Drawing waits for init, since cells and topOffset are unset until then.
            if (initialization) {
                canvas.save();
                // Moves the origin to the left padding and the centring offset so the cell rects,
                // built from 0, land inside the padding; save and restore keep this shift from
                // leaking into later drawing.
                canvas.translate(getPaddingLeft(), topOffset);
                for (Cell cell : cells) {
                    cell.draw(canvas);
                }
                canvas.restore();
            }
        }

        /**
         * Divides both parts by their greatest common divisor, found by trying every i from 1 up
         * to the smaller part and keeping the last one that divides both; the Fraction passed in
         * is changed and returned. Example: 45/96 checks 1 to 45, the last common divisor is 3,
         * result 15/32.
         */
        public Fraction reduction(Fraction fraction) {
            int max = Math.min(fraction.getNumerator(), fraction.getDenominator());
            int divisor = 1;
            // When the smaller part is 0 or negative the loop does not run, divisor stays 1 and
            // the fraction comes back unchanged, so 0/96 stays 0/96.
            for (int i = 1; i <= max; i++) {
                if (fraction.getNumerator() % i == 0 && fraction.getDenominator() % i == 0) divisor = i;
            }
            if (divisor > 1) {
                fraction.setNumerator(fraction.getNumerator() / divisor);
                fraction.setDenominator(fraction.getDenominator() / divisor);
            }
            return fraction;
        }
    }

    /**
     * Listener made per button for one Answer; a new one replaces the old on each puzzle, so a
     * click always reports the option currently on that button.
     */
    class BtnClick implements View.OnClickListener {

        private Answer answer;
        public BtnClick(Answer answer) {
            this.answer = answer;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, MessageFormat.format("{0}", answer.correct ? "true" : "false"));
            // Both branches start the loading state first and then show the result flag; the
            // listener set in onViewCreated reacts when that result display ends.
            if (answer.correct) {
                binding.resultView.startLoading();
                binding.resultView.showResult(true);
            } else {
                binding.resultView.startLoading();
                binding.resultView.showResult(false);
            }
        }
    }

}
