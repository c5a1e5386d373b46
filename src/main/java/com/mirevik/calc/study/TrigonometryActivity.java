/*
 * Runs a right-triangle trigonometry quiz. onCreate builds a Markwon renderer for LaTeX, wires
 * three answer buttons to a ResultView, and adds a GameView that draws a randomly sized and
 * rotated right triangle labelled A, B and C. Each round, nextQuestion picks one of the 18 rows
 * from initData, shows its prompt, and places the correct formula and two distinct distractors
 * from getRandomAnswer on the buttons, with the correct one at a random index kept in
 * correctAnswer. The print menu item renders a sheet of eight fresh triangles with prompts into a
 * bitmap and opens it in PrintTemplateActivity.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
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

public class TrigonometryActivity extends AdActivity {
    /**
     * Each row is {kind, f1, f2, f3, answer}. Kind "0" or "1" picks the prompt resource and the
     * distractor patterns, f1 to f3 fill the prompt's three MessageFormat arguments, f1 and f2
     * also feed getRandomAnswer, and answer is the correct option as $$-delimited LaTeX.
     */
    private List<String[]> allQuestions;
    /**
     * The three options of the current round in button order, rebuilt by every nextQuestion call.
     */
    private List<String> options;
    /**
     * Index 0 to 2 of the button holding the correct option; each Click compares its own index
     * with it.
     */
    private int correctAnswer = 0;
    private ResultView resultView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_trigonometry, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_intro:
                Intent intent = new Intent(this, IntroActivity.class);
                // IntroActivity receives the raw resource id of the lesson through the
                // "introRawId" extra.
                intent.putExtra("introRawId", R.raw.lesson_trigonometry);
                startActivity(intent);
                // 设置界面跳转动画
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_print:
                // Builds and saves a printable sheet, then opens the print preview on it.
                genPage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private Markwon markwon;
    GameView gameView;
    TextView tv;
    TextView[] btns;

    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trigonometry);

        title = getIntent().getStringExtra("name");
        if (title == null)
            title = "Trigonometry";
        setToolbarTitle(title);

        // create a Markwon instance
        markwon = Markwon.builder(this)
                // we also need to add inline-parser plugin
                .usePlugin(MarkwonInlineParserPlugin.create())
                // add ext-latex plugin, so we can display LaTeX
                .usePlugin(JLatexMathPlugin.create(
                        getResources().getDimensionPixelSize(R.dimen.sp16),
                        getResources().getDimensionPixelSize(R.dimen.sp16),
                        builder -> {
                            builder.theme()
                                    .blockHorizontalAlignment(0)
                                    .padding(JLatexMathTheme.Padding.all(8))
                                    .textColor(Color.BLUE);
                            builder.inlinesEnabled(true);
                        })
                )
                .build();

        // initData must run before any nextQuestion call, because nextQuestion indexes
        // allQuestions.
        initData();
        tv = findViewById(R.id.tv);
        btns = new TextView[3];
        btns[0] = findViewById(R.id.btn0);
        btns[1] = findViewById(R.id.btn1);
        btns[2] = findViewById(R.id.btn2);

        // Each Click keeps the index of its own button, so a press can be checked against
        // correctAnswer.
        btns[0].setOnClickListener(new Click(0));
        btns[1].setOnClickListener(new Click(1));
        btns[2].setOnClickListener(new Click(2));

        resultView = findViewById(R.id.result_view);
        resultView.setListener(new ResultView.IListener() {
            @Override
            public void correctEnd() {
                gameView.perDraw();
                nextQuestion();
                btns[0].setEnabled(true);
                btns[1].setEnabled(true);
                btns[2].setEnabled(true);
            }

            @Override
            public void incorrectEnd() {
                btns[0].setEnabled(true);
                btns[1].setEnabled(true);
                btns[2].setEnabled(true);
            }
        });

        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        // GameView is built in code, inserted at child index 1 of the layout, and then constrained
        // below the app bar.
        gameView = new GameView(this);
        gameView.setId(R.id.prime_square_view);
        layout.addView(gameView, 1);
        gameView.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));

        // Both sizes are MATCH_CONSTRAINT with a 5:3 ratio, so the view spans the parent width
        // less 16 dp on each side and takes its height from that width; for example, a 1000 px
        // span gives 600 px of height.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(16));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "5:3");
        constraintSet.applyTo(layout);

        // createSubject reads the view's width and height, which are still zero right after
        // addView. So the first triangle and question are posted to the view's queue, and init
        // sets the flag that onDraw waits for.
        gameView.post(() -> {
            gameView.init();
            gameView.perDraw();
            nextQuestion();
        });
        // Tapping the drawing skips to a new triangle and question without scoring.
        gameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameView.perDraw();
                nextQuestion();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // 设置界面跳转动画
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * This scales by DisplayMetrics.density. For example, with density 2, 16 dp gives 32 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return Math.round(dp * dm.density);
    }

    /**
     * Builds the 18 rows in a fixed order. nextQuestion and genPage pick from them with
     * nextInt(18), so adding or removing a row here needs that bound changed too.
     */
    private void initData() {
        allQuestions = new ArrayList<>();
        // Kind "0" rows name two sides and then an angle; the answer is a function of the ratio of
        // those two sides.
        allQuestions.add(new String[]{"0", "AB", "AC", "∠ABC", "$$tan(\\frac{AC}{AB})$$"});
        allQuestions.add(new String[]{"0", "AB", "AC", "∠ACB", "$$tan(\\frac{AB}{AC})$$"});

        allQuestions.add(new String[]{"0", "AB", "BC", "∠ABC", "$$cos(\\frac{AB}{BC})$$"});
        allQuestions.add(new String[]{"0", "AB", "BC", "∠ACB", "$$sin(\\frac{AB}{BC})$$"});

        allQuestions.add(new String[]{"0", "AC", "BC", "∠ABC", "$$sin(\\frac{AC}{BC})$$"});
        allQuestions.add(new String[]{"0", "AC", "BC", "∠ACB", "$$cos(\\frac{AC}{BC})$$"});

        // Kind "1" rows name an angle, a known side and the side asked for; the answer combines a
        // function of the angle with the known side.
        allQuestions.add(new String[]{"1", "∠ABC", "AB", "AC", "$$tan(∠ABC) × AB$$"});
        allQuestions.add(new String[]{"1", "∠ABC", "AC", "AB", "$$\\frac{AC}{tan(∠ABC)}$$"});

        allQuestions.add(new String[]{"1", "∠ABC", "AB", "BC", "$$\\frac{AB}{cos(∠ABC)}$$"});
        allQuestions.add(new String[]{"1", "∠ABC", "BC", "AB", "$$cos(∠ABC) × BC$$"});

        allQuestions.add(new String[]{"1", "∠ABC", "AC", "BC", "$$\\frac{AC}{sin(∠ABC)}$$"});
        allQuestions.add(new String[]{"1", "∠ABC", "BC", "AC", "$$sin(∠ABC) × BC$$"});

        allQuestions.add(new String[]{"1", "∠ACB", "AB", "AC", "$$\\frac{AB}{tan(∠ACB)}$$"});
        allQuestions.add(new String[]{"1", "∠ACB", "AC", "AB", "$$tan(∠ACB) × AC$$"});

        allQuestions.add(new String[]{"1", "∠ACB", "AB", "BC", "$$\\frac{AB}{sin(∠ACB)}$$"});
        allQuestions.add(new String[]{"1", "∠ACB", "BC", "AB", "$$sin(∠ACB) × BC$$"});

        allQuestions.add(new String[]{"1", "∠ACB", "AC", "BC", "$$\\frac{AC}{cos(∠ACB)}$$"});
        allQuestions.add(new String[]{"1", "∠ACB", "BC", "AC", "$$cos(∠ACB) × BC$$"});
    }

    /**
     * The correct answer starts at slot 0, then distractors are drawn until two new distinct
     * strings are found. Every row's answer is one of the six strings getRandomAnswer can produce
     * for it, so five other strings are possible and the loop ends once two of them have come up.
     */
    private void nextQuestion() {
        Random rand = new Random();
        String[] question = allQuestions.get(rand.nextInt(18));

        options = new ArrayList<>();
        options.add(question[4]);
        while (options.size() < 3) {
            String item = getRandomAnswer(question[0], question[1], question[2]);
            if (!options.contains(item)) {
                options.add(item);
            }
        }

        // Swapping the answer from slot 0 into a random slot changes nothing else. With
        // correctAnswer 2, [answer, d1, d2] becomes [d2, d1, answer].
        correctAnswer = rand.nextInt(3);
        Collections.swap(options, 0, correctAnswer);

        markwon.setMarkdown(btns[0], options.get(0));
        markwon.setMarkdown(btns[1], options.get(1));
        markwon.setMarkdown(btns[2], options.get(2));

        // The prompt resource follows the row kind, and the same three fields fill either string.
        if (question[0].equals("0")) {
            tv.setText(MessageFormat.format(getString(R.string.trigonometry_tv0),
                    question[1],
                    question[2],
                    question[3]
            ));
        } else {
            tv.setText(MessageFormat.format(getString(R.string.trigonometry_tv1),
                    question[1],
                    question[2],
                    question[3]
            ));
        }
    }

    /**
     * Fills a randomly chosen pattern with a randomly chosen function name. For kind "0" both
     * patterns are ratios of a and b; for kind "1" they are the function of a times b, or b
     * divided by it. Example: kind "1", a "∠ABC", b "AB", cos and pattern 1 give
     * $$\frac{AB}{cos(∠ABC)}$$, which is also row 209's correct answer. nextQuestion's contains
     * check drops such repeats.
     */
    private String getRandomAnswer(String circumstance, String a, String b) {
        String[] function = {"sin", "cos", "tan"};

        String[] tanPattern = {
                "$$function(\\frac{param0}{param1})$$",
                "$$function(\\frac{param1}{param0})$$"
        };

        String[] multiPattern = {
                "$$function(param0) × param1$$",
                "$$\\frac{param1}{function(param0)}$$"
        };

        String curFun = function[new Random().nextInt(3)];

        if (circumstance.equals("0")) {
            return tanPattern[new Random().nextInt(2)]
                    .replace("function", curFun)
                    .replace("param0", a)
                    .replace("param1", b);
        } else {
            return multiPattern[new Random().nextInt(2)]
                    .replace("function", curFun)
                    .replace("param0", a)
                    .replace("param1", b);
        }
    }

    // 输出打印版面
    private void genPage() {
        // The sheet is a fixed 1800 x 2750 px white bitmap, and every position below is an
        // absolute pixel on it.
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 4);
        Paint dashLine = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 2f);
        TextPaint normalTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 50 * .6f);

        RectF rect = new RectF(0, 0, 1400, 150);
        // Centres the text vertically in the box. With fontMetrics top -100 and bottom 25, the
        // baseline is (0 + 150 - (-75)) / 2 = 112.5.
        float baseline = (rect.top + rect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

        canvas.save();
        canvas.translate(200, 200);

        // The title box sits at (200, 200) with a corner radius of 15 px.
        canvas.drawRoundRect(rect, .3f * 50, .3f * 50, linePaint);
        canvas.drawText(getString(R.string.trigonometry_title), rect.centerX(), baseline, textPaint);
        canvas.restore();

        canvas.save();
        // Eight cells in 4 rows and 2 columns start at (200, 550), spaced 750 px across and 500 px
        // down. The lowest row starts at y 2050, so its prompt begins at 2350, above the footer
        // line at 2650.
        canvas.translate(200, 550);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                // Each cell gets its own random triangle. genBitmap sizes its bitmap from
                // GameView, so the view must already be laid out or createBitmap rejects the zero
                // size.
                Bitmap img = gameView.genBitmap();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), img);
                canvas.save();
                canvas.translate(j * 50 * 15, i * 50 * 10);

                // The view-sized image is fitted into a 650 x 300 box at the cell origin.
                PaintUtils.scaleDrawable(drawable, img.getWidth(), img.getHeight(), 650, 300);
                drawable.draw(canvas);

                canvas.translate(0, 300);
                String[] question = allQuestions.get(new Random().nextInt(18));
                markwon.toMarkdown(question[4]);
                // Only the prompt is printed, not the answer options, and it uses the same
                // resource choice as nextQuestion.
                String content = "";
                if (question[0].equals("0")) {
                    content = MessageFormat.format(getString(R.string.trigonometry_tv0),
                            question[1],
                            question[2],
                            question[3]
                    );
                } else {
                    content = MessageFormat.format(getString(R.string.trigonometry_tv1),
                            question[1],
                            question[2],
                            question[3]
                    );
                }
                // Wraps the prompt to the 650 px cell width with 1.3 line spacing, drawn 300 px
                // below the image.
                StaticLayout staticLayout = new StaticLayout(content, normalTextPaint, 650,
                        Layout.Alignment.ALIGN_NORMAL, 1.3f, 0.0f, false);
                staticLayout.draw(canvas);

                // Pairs with the save at the start of the cell, so every cell offset is measured
                // again from (200, 550).
                canvas.restore();
            }
        }
        canvas.restore();

        // The footer puts the logo in the 100 px strip below the dashed line at y 2650.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, dashLine);
        // textPaint is reused from the title at 25 px, centred at x 1400 with its baseline 25 px
        // below the dashed line.
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(50 * .5f);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                1400f,
                2650 + 50 / 2f,
                textPaint);

        // The PNG is saved through ShareUtils and its Uri is passed to PrintTemplateActivity in
        // the "imageUri" extra.
        Uri uri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    class Click implements View.OnClickListener {
        int index;

        public Click(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Disabling all three buttons blocks further answers until one of the ResultView
            // listener callbacks in onCreate enables them again. Both branches start the loading
            // state and then report whether this index matched.
            btns[0].setEnabled(false);
            btns[1].setEnabled(false);
            btns[2].setEnabled(false);

            if (index == correctAnswer) {
                resultView.startLoading();
                resultView.showResult(true);
            } else {
                resultView.startLoading();
                resultView.showResult(false);
            }
        }
    }

    /**
     * Holds one generated triangle. pointA to pointC are its unrotated corners, with the right
     * angle at A on the rect's bottom-left. path holds the legs, the hypotenuse and a 16 dp
     * right-angle box, already rotated. pointWA to pointWC are label positions pushed outward and
     * rotated by the same angle.
     */
    class Triangle {
        int hypotenuseMaxLength;// 斜边最大长度
        int adjacentMaxLength;// 邻边最大长度
        int oppositeMaxLength;// 对边最大长度
        Rect rect;
        PointF pointA, pointB, pointC;
        PointF pointWA, pointWB, pointWC;
        Path path;

        int bgColor;
        Paint linePaint;
        TextPaint textPaint;
    }

    /**
     * Shows the current triangle on a green background; the triangle field is replaced only by
     * perDraw.
     */
    class GameView extends View {
        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public GameView(Context context) {
            this(context, null);
        }

        public GameView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * onDraw draws nothing until this is set, so it never reaches a null triangle before the
         * first perDraw.
         */
        boolean initComplete = false;

        Triangle triangle;

        private void init() {
            initComplete = true;
        }

        private Triangle createSubject() {
            // The text size is a fifteenth of the width, so a 900 px wide view labels corners at
            // 60 px.
            int fontSize = getWidth() / 15;
            Triangle m = new Triangle();
            m.bgColor = ContextCompat.getColor(getContext(), R.color.green0);
            m.linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white), dpToPx(2));
            m.textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.white), Paint.Align.CENTER, fontSize);
            // The vertical content height limits both legs to 60 percent of it. For example, 568
            // px gives 340, and each leg is then picked by MathUtils.getRandom between 204 and
            // 340.
            m.hypotenuseMaxLength = getHeight() - getPaddingTop() - getPaddingBottom();
            m.adjacentMaxLength = (int) (m.hypotenuseMaxLength * 0.6f);
            m.oppositeMaxLength = m.adjacentMaxLength;

            int ah = MathUtils.getRandom((int) (m.adjacentMaxLength * 0.6f), m.adjacentMaxLength);
            int ch = MathUtils.getRandom((int) (m.oppositeMaxLength * 0.6f), m.oppositeMaxLength);
            // The rect is centred in the view, with ch as its width and ah as its height.
            m.rect = new Rect((getWidth() - ch) / 2, (getHeight() - ah) / 2, (getWidth() + ch) / 2, (getHeight() + ah) / 2);

            m.pointA = new PointF(m.rect.left, m.rect.bottom);
            m.pointB = new PointF(m.rect.right, m.rect.bottom);
            m.pointC = new PointF(m.rect.left, m.rect.top);

            PointF rectCenter = new PointF(getWidth() / 2, getHeight() / 2);
            // One random angle in [0, 180) degrees rotates both the path and the labels about the
            // view centre, so the labels stay on their corners.
            int rRandom = new Random().nextInt(180);
            // Scaling each corner 1.3 times away from the centre before rotating pushes its letter
            // outside the triangle.
            m.pointWA = scaleAndRotateByPoint(m.pointA.x, m.pointA.y,
                    rectCenter.x, rectCenter.y,
                    1.3f, rRandom);
            m.pointWB = scaleAndRotateByPoint(m.pointB.x, m.pointB.y,
                    rectCenter.x, rectCenter.y,
                    1.3f, rRandom);
            m.pointWC = scaleAndRotateByPoint(m.pointC.x, m.pointC.y,
                    rectCenter.x, rectCenter.y,
                    1.3f, rRandom);

            m.path = new Path();
            // Drawn C to A to B, and close() adds the hypotenuse from B back to C; the added
            // square marks the right angle at A.
            m.path.moveTo(m.rect.left, m.rect.top);
            m.path.lineTo(m.rect.left, m.rect.bottom);
            m.path.lineTo(m.rect.right, m.rect.bottom);
            m.path.close();
            m.path.addRect(new RectF(m.rect.left, m.rect.bottom - dpToPx(16), m.rect.left + dpToPx(16), m.rect.bottom), Path.Direction.CCW);

            Matrix matrix = new Matrix();
            matrix.postRotate(rRandom, rectCenter.x, rectCenter.y);
            m.path.transform(matrix);
            return m;
        }

        private void perDraw() {
            // postInvalidate only schedules a redraw, and onDraw then reads the new triangle.
            triangle = createSubject();
            postInvalidate();
        }

        protected PointF scaleAndRotateByPoint(float pointX, float pointY, float centerX, float centerY, float scale, float degrees) {
            Matrix matrix = new Matrix();
            // On an identity matrix, preTranslate leaves the point in the translation slots;
            // scaling and rotating about the centre then move it there. Example: point (100, 0),
            // centre (0, 0), scale 1.3 and 90 degrees give (130, 0) and then (0, 130).
            matrix.preTranslate(pointX, pointY);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(degrees, centerX, centerY);
            float[] mValues = new float[9];
            matrix.getValues(mValues);
            return new PointF(mValues[Matrix.MTRANS_X], mValues[Matrix.MTRANS_Y]);
        }

        private Bitmap genBitmap() {
            // Builds a fresh triangle separate from the one on screen, recoloured black on white
            // for printing.
            Triangle triangle = createSubject();

            triangle.linePaint.setColor(Color.BLACK);
            triangle.textPaint.setColor(Color.BLACK);

            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            canvas.save();
            canvas.drawPath(triangle.path, triangle.linePaint);
            // The y value equals the corner's y plus a quarter of the font height, so with a 40 px
            // font height the letter's baseline sits 10 px below the point.
            canvas.drawText("A",
                    triangle.pointWA.x,
                    (triangle.pointWA.y * 2f + (triangle.textPaint.getFontMetrics().bottom - triangle.textPaint.getFontMetrics().top) * .5f) / 2f,
                    triangle.textPaint);
            canvas.drawText("B",
                    triangle.pointWB.x,
                    (triangle.pointWB.y * 2f + (triangle.textPaint.getFontMetrics().bottom - triangle.textPaint.getFontMetrics().top) * .5f) / 2f,
                    triangle.textPaint);
            canvas.drawText("C",
                    triangle.pointWC.x,
                    (triangle.pointWC.y * 2f + (triangle.textPaint.getFontMetrics().bottom - triangle.textPaint.getFontMetrics().top) * .5f) / 2f,
                    triangle.textPaint);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Until init has run there is no triangle to draw.
            if (!initComplete) return;

            canvas.drawColor(triangle.bgColor);

            canvas.save();
            canvas.drawPath(triangle.path, triangle.linePaint);
            canvas.drawText("A",
                    triangle.pointWA.x,
                    (triangle.pointWA.y * 2f + (triangle.textPaint.getFontMetrics().bottom - triangle.textPaint.getFontMetrics().top) * .5f) / 2f,
                    triangle.textPaint);
            canvas.drawText("B",
                    triangle.pointWB.x,
                    (triangle.pointWB.y * 2f + (triangle.textPaint.getFontMetrics().bottom - triangle.textPaint.getFontMetrics().top) * .5f) / 2f,
                    triangle.textPaint);
            canvas.drawText("C",
                    triangle.pointWC.x,
                    (triangle.pointWC.y * 2f + (triangle.textPaint.getFontMetrics().bottom - triangle.textPaint.getFontMetrics().top) * .5f) / 2f,
                    triangle.textPaint);
        }
    }
}
