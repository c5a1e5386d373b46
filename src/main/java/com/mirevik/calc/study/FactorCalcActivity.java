/*
 * Factors a whole number the user types and shows the result two ways: as Markdown text rendered
 * by Markwon, and as a factor tree drawn by the inner GameView. Each press of the calculate button
 * parses the input as a long. getAllFactors then gives the divisors in pairs, which are sorted and
 * de-duplicated for the factor list and kept in pair order for the factor pairs. resolvePrime
 * builds the prime product string and refills the shared primes field, which GameView.init then
 * reads, so those two calls must stay in that order. Until init has run once, GameView has zero
 * height and draws nothing.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityFactorCalcBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FactorCalcActivity extends AdActivity {
    private static final String TAG = "FactorCalcActivity";
    ActivityFactorCalcBinding binding;
    String title;
    /**
     * Built once in onCreate and reused for every result shown in binding.tv.
     */
    private Markwon markwon;
    private GameView gameView;
    /**
     * dp16 and dp8 are also read by GameView.onDraw to inset the lines it draws; they are set in
     * onCreate, before any click can call init.
     */
    private int dp16;
    private int dp8;
    private int offset;

    /**
     * Finishes with the same slide-right transition that the toolbar's navigation button uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFactorCalcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        markwon = Markwon.builder(this)
                .usePlugin(MarkwonInlineParserPlugin.create()) // provides inlines parsing (so we can add `mathInline` processor)
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp18), getResources().getDimensionPixelSize(R.dimen.sp18), builder -> {
                            builder.theme()
                                    .blockHorizontalAlignment(0)
                                    .padding(JLatexMathTheme.Padding.all(8))
                                    // default formula text color
                                    .textColor(Color.BLUE);

                            // enable both inline and block processing
                            builder.inlinesEnabled(true);
                        }
                ))
                .build();

        title = getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launching intent has no "name" extra.
        if (title == null) {
            title = "Flip Cards";
        }

        setToolbarTitle(title);
        binding.appBar.toolbar.setNavigationOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        // GameView is created once and reused; each calculation only calls init on it again.
        gameView = new GameView(this);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        offset = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        // Full width but WRAP_CONTENT height, so the view's height is whatever its onMeasure
        // reports from the value that init stores.
        binding.ll.addView(gameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        binding.btnCalc.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.et.getText().toString())) {
                Snackbar.make(binding.et, "please input number", Snackbar.LENGTH_SHORT).show();
                return;
            }

            long input;
            try {
                // Signs are allowed here. Non-numeric text, or a value outside the long range,
                // throws and gets the same prompt as an empty field.
                input = Long.parseLong(binding.et.getText().toString());
            } catch (NumberFormatException e) {
                Snackbar.make(binding.et, "please input number", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // 0 and 1 have no prime factorisation, so they are ignored; text beyond the long range
            // is rejected above.
            if (input < 2) {
                return;
            }
            // The list comes back in pair order rather than sorted; for 12 it is [1, 12, 2, 6, 3,
            // 4].
            List<Long> factorResult = getAllFactors(input);
            StringBuilder formatedResult = new StringBuilder();

            long[] array = new long[factorResult.size()];
            for (int i = 0; i < factorResult.size(); i++) {
                array[i] = factorResult.get(i);
            }
            // Sorting makes equal values adjacent, which the duplicate check below relies on.
            Arrays.sort(array);

            formatedResult.append("## ").append(getString(R.string.w_factors)).append("\n");
            for (int i = 0; i < array.length; i++) {
                // A perfect square's root is added twice by getAllFactors; 36 yields 6 twice, and
                // only the first copy is printed.
                if (i > 0 && array[i] == array[i - 1]) continue;
                formatedResult.append(array[i]);
                // The last array element is the input itself, which occurs only once, so the list
                // never ends with a comma.
                if (i < array.length - 1) {
                    formatedResult.append(", ");
                }
            }
            formatedResult.append("\n\n");

            formatedResult.append("## ").append(getString(R.string.w_factor_pairs)).append("\n");
            // Even indices open a pair and odd ones close it. getAllFactors adds values two at a
            // time, so every opened pair is closed: 12 gives "(1, 12)(2, 6)(3, 4)".
            for (int i = 0; i < factorResult.size(); i++) {
                if (i % 2 == 0) {
                    formatedResult.append("(");
                    formatedResult.append(factorResult.get(i)).append(", ");
                } else {
                    formatedResult.append(factorResult.get(i)).append(")");
                }
            }
            formatedResult.append("\n\n");

            formatedResult.append("## ").append(getString(R.string.w_prime_factors)).append("\n");
            // Besides returning the text, this call refills primes, which init reads two steps
            // below.
            formatedResult.append(resolvePrime(input));
            formatedResult.append("\n\n");

            markwon.setMarkdown(binding.tv, formatedResult.toString());

            // requestLayout is needed because init changes the height that onMeasure reports.
            gameView.init(primes, input);
            gameView.requestLayout();
        });

    }

    /**
     * Returns the divisors unsorted, each divisor i up to the square root followed by number / i.
     * It returns only [1, number] for a prime and an empty list for 0.
     */
    private List<Long> getAllFactors(long number) {
        List<Long> factors = new ArrayList<>();
        if (number == 0) {
            return factors;
        }

        factors.add(1L);
        factors.add(number);
        // A prime has no other divisors; testing it first spares the loop below the three billion
        // steps that a prime near the long limit takes on the main thread.
        if (BigInteger.valueOf(number).isProbablePrime(100)) {
            return factors;
        }
        // The bound is inclusive, so a square's root is found; Math.sqrt is recomputed on each
        // pass.
        for (long i = 2; i <= Math.sqrt(number); i++) {
            if (number % i == 0) {
                factors.add(i);
                factors.add(number / i);
            }
        }
        return factors;
    }

    /**
     * Written by resolvePrime and held by reference in GameView.primes, so both see the same list
     * object.
     */
    List<Long> primes = new ArrayList<>();
    /**
     * Returns "n = p1 × p2 × …" with the primes ascending and repeated as often as they divide;
     * for 12 it gives "12 = 2 × 2 × 3".
     */
    public String resolvePrime(long toDivide) {
        primes.clear();
        // A prime is its own only factor, so the loop below is skipped for it, as in getAllFactors.
        long factor = BigInteger.valueOf(toDivide).isProbablePrime(100) ? toDivide : 2;

        // Initiate a StringBuffer to build the formula:
        StringBuffer sb  = new StringBuffer(toDivide + " = ");

        // factor <= toDivide / factor holds exactly when factor squared is at most toDivide,
        // tested without computing factor * factor, which could overflow a long.
        while (factor <= toDivide / factor) {
            // The same factor is divided out repeatedly before it grows, so composites never
            // divide. Tracing 12: divide by 2 gives 6, divide by 2 gives 3, then 2 <= 3 / 2 fails.
            if (toDivide % factor == 0) {
                primes.add(factor);
                sb.append(factor + " \u00d7 ");
                toDivide /= factor;  //已经除过了正好被整除的值
            } else {
                factor ++;
            }
        }
        // What remains has no factor up to its square root, so it is the largest prime factor.
        primes.add(toDivide);
        sb.append(toDivide + " \u00d7 ");
        // Cuts off the trailing " × " (three characters). A prime 7 skips the loop and gives "7 =
        // 7".
        return sb.toString().substring(0, sb.toString().length() - 3);
    }

    /**
     * Draws the prime factor tree as rows in two columns. Number rows alternate with connector
     * rows; the left column carries the running quotient and the right column the prime split off
     * at that step.
     */
    class GameView extends View {
        /**
         * Gates onDraw until init has built the grid at least once.
         */
        private transient boolean initialized = false;
        /**
         * One row per tree line and two columns; each cell holds its rectangle, text and baseline.
         */
        private TextRext[][] textRexts;
        private float contentWidth;
        private Paint linePaint;
        private float numberMaxWidthLeft;
        private float numberMaxWidthRight;
        private int lineHeight;
        private TextPaint textPaint;
        private TextPaint primeTextPaint;
        /**
         * Set by init and returned by onMeasure as the view's height; it is 0 before the first
         * init.
         */
        private int height;
        private int lines;
        private List<Long> quotients = new ArrayList<>();
        private List<Long> primes;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Builds the paints, column widths, quotients and cell grid from the primes list and the
         * input, then triggers a redraw.
         */
        public void init(List<Long> primes, long input) {
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            lineHeight = getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp48);
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, lineHeight * 0.4f);
            primeTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.blue), Paint.Align.CENTER, lineHeight * 0.5f);

            // The left column is at least twice the width of the input's text and at least a
            // quarter of the view width. It uses getWidth(), so it relies on the view having been
            // laid out, which has happened by the time a click calls init.
            numberMaxWidthLeft = Math.max(textPaint.measureText(String.valueOf(input)) * 2, getWidth() * 0.25f);
            numberMaxWidthRight = getWidth() * 0.25f;
            // onDraw centres this total width horizontally.
            contentWidth = numberMaxWidthLeft + numberMaxWidthRight;

            quotients.clear();
            this.primes = primes;
            // quotients[k] is the input divided by the first k + 1 primes. For 12 with primes [2, 2, 3]
            // this gives [6, 3], and the last prime is not divided out.
            long quotient = input;
            for (int i = 0; i < primes.size() - 1; i++) {
                quotient = quotient/primes.get(i);
                quotients.add(quotient);
            }

            // Each prime after the first adds a connector row and a number row, so 3 primes give 5
            // rows. The height adds 3 spare row heights plus the top and bottom padding.
            lines = primes.size() * 2 - 1;
            height = lineHeight * (lines + 3) + getPaddingTop() + getPaddingBottom();


            textRexts = new TextRext[lines][2];
            for (int i = 0; i < lines; i++) {
                for (int j = 0; j < 2; j++) {
                    RectF rect;
                    if (j == 0) {
                        rect = new RectF(0, i * lineHeight, numberMaxWidthLeft, (i + 1) * lineHeight);
                    } else {
                        rect = new RectF(numberMaxWidthLeft, i * lineHeight, numberMaxWidthLeft + numberMaxWidthRight, (i + 1) * lineHeight);
                    }

                    // Row 0 holds the input alone, odd rows hold the "|" and "\" connector
                    // markers, and even rows hold a quotient beside a prime.
                    if (i == 0) {
                        if (j == 0) {
                            textRexts[i][j] = new TextRext(rect, String.valueOf(input));
                        } else {
                            textRexts[i][j] = new TextRext(rect, "");
                        }

                    } else {
                        if (i%2==1) {
                            if (j == 0) {
                                textRexts[i][j] = new TextRext(rect, "|");
                            } else {
                                textRexts[i][j] = new TextRext(rect, "\\");
                            }
                        } else {
                            // The last row shows the final two primes, both ringed; for 12 with
                            // [2, 2, 3] it shows 3 and 2 under row 2's 6 and 2. It is only reached
                            // with at least two primes. A prime input gives one row, so
                            // primes.size() - 2 is never read for it.
                            if (i == lines - 1) {
                                if (j == 0) {
                                    textRexts[i][j] = new TextRext(rect, String.valueOf(primes.get(primes.size() - 1)));
                                    textRexts[i][j].setPrime(true);
                                } else {
                                    textRexts[i][j] = new TextRext(rect, String.valueOf(primes.get(primes.size() - 2)));
                                    textRexts[i][j].setPrime(true);
                                }
                            } else {
                                if (j == 0) {
                                    // Row i = 2k + 2 shows quotient quotients[k] and prime primes[k].
                                    textRexts[i][j] = new TextRext(rect, String.valueOf(quotients.get(i / 2 - 1)));
                                } else {
                                    textRexts[i][j] = new TextRext(rect, String.valueOf(primes.get(i / 2 - 1)));
                                    textRexts[i][j].setPrime(true);
                                }
                            }

                        }
                    }


                    TextRext tr = textRexts[i][j];
                    if (tr != null) {
                        // Every cell uses textPaint's baseline, including the cells drawn with the
                        // larger primeTextPaint.
                        tr.setBaseline(PaintUtils.getBaselineY(rect, textPaint));
                    }
                }
            }
            // Set only once the whole grid is filled, so onDraw never sees a half-built grid.
            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                // Cell rectangles are relative to this origin, which centres the content
                // horizontally and starts below the top padding.
                canvas.translate((getWidth() - contentWidth) / 2, getPaddingTop());

                for (int i = 0; i < lines; i++) {
                    for (int j = 0; j < 2; j++) {
                        TextRext tr = textRexts[i][j];
                        if (tr != null) {
                            if (!TextUtils.isEmpty(tr.getText())) {
                                // The "\" marker becomes a diagonal line. It runs from dp8 left of
                                // the cell's top-left, inset dp8, to 2 × dp16 left of the cell
                                // centre at the bottom, inset dp8.
                                if ("\\".equals(textRexts[i][j].getText())) {
                                    canvas.drawLine(textRexts[i][j].rect.left - dp8, textRexts[i][j].rect.top + dp8,
                                            textRexts[i][j].rect.centerX() - dp16 * 2, textRexts[i][j].rect.bottom - dp8,
                                            linePaint);
                                } else if ("|".equals(textRexts[i][j].getText())) {
                                    // The "|" marker becomes a vertical line at the column centre,
                                    // inset dp8 from the top and bottom of the row.
                                    canvas.drawLine(textRexts[i][j].rect.centerX(), textRexts[i][j].rect.top + dp8,
                                            textRexts[i][j].rect.centerX(), textRexts[i][j].rect.bottom - dp8,
                                            linePaint);
                                } else {
                                    // Prime cells use the larger primeTextPaint; the others use
                                    // textPaint.
                                    if (textRexts[i][j].isPrime()) {
                                        canvas.drawText(textRexts[i][j].getText(), textRexts[i][j].getRect().centerX(),
                                                textRexts[i][j].getBaseline(), primeTextPaint);
                                    } else {
                                        canvas.drawText(textRexts[i][j].getText(), textRexts[i][j].getRect().centerX(),
                                                textRexts[i][j].getBaseline(), textPaint);
                                    }
                                }

                                // Each prime is ringed: text wider than the row height gets an
                                // oval 1.4 times its width across the full row height, and
                                // narrower text gets a circle whose diameter is the row height.
                                if (textRexts[i][j].isPrime()) {
                                    float w = primeTextPaint.measureText(textRexts[i][j].text);
                                    if (w > textRexts[i][j].rect.height()) {
                                        canvas.drawOval(
                                                textRexts[i][j].rect.centerX() - w * 0.7f,
                                                textRexts[i][j].rect.top,
                                                textRexts[i][j].rect.centerX() + w * 0.7f,
                                                textRexts[i][j].rect.bottom,
                                                linePaint);
                                    } else {
                                        canvas.drawCircle(textRexts[i][j].rect.centerX(), textRexts[i][j].rect.centerY(),
                                                textRexts[i][j].rect.height() * 0.5f,
                                                linePaint);
                                    }
                                }
                            }
                        }
                    }
                }

                canvas.restore();
            }
        }

        /**
         * Takes the width from the parent's spec but always reports the height stored by init,
         * ignoring the height spec.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Log.d(TAG, "onMeasure");

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            setMeasuredDimension(width, this.height);
        }
    }

    /**
     * One grid cell: its rectangle in content coordinates, its text, a flag that selects the prime
     * paint and ring, and a baseline computed once in init.
     */
    class TextRext {
        private RectF rect;
        private String text;
        private boolean isPrime = false;
        private float baseline;

        public TextRext(RectF rect, String text) {
            this.rect = rect;
            this.text = text;
        }

        public boolean isPrime() {
            return isPrime;
        }

        public void setPrime(boolean prime) {
            isPrime = prime;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
