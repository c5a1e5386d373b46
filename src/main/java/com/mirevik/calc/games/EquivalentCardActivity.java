/*
 * A matching game screen where the player pairs equivalent expressions from two columns of ten
 * cards each. onCreate builds every subject with initData, binds the twenty cards and opens the
 * type dialog. Choosing a type sets currentTestingType and calls startGame, which calls genTesting
 * to shuffle the chosen subject's pairs onto the cards. Each card's tag holds its pair index, and
 * a left and right card match when their tags are equal. ResultView then calls back to disable the
 * matched cards or drop the selection, and isComplete shows the medal and replay button once every
 * card is disabled.
 */
package com.mirevik.calc.games;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.fraction.ResultView;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 等值卡片
 */
public class EquivalentCardActivity extends AdActivity {
    private static final String TAG = "EquivalentCardActivity";
    private String title;
    /**
     * Ten left cards, where slot i is bound to the view id "tv_left" + i; each card's tag is the
     * index of the pair it currently shows in the active subject.
     */
    private TextView[] tvNumsLeft;
    private TextView[] tvNumsRight;
    /**
     * Shows an enlarged rendering of the currently selected left expression; tvSel1 does the same
     * for the right column.
     */
    private TextView tvSel0;
    private TextView tvSel1;
    private Button btnComplete;
    /**
     * Position in tvNumsLeft of the selected left card, with -1 meaning none; clear() writes the
     * sentinel, and until the first clear it holds the int default 0.
     */
    private int selIndex0;
    private int selIndex1;
    private ImageView ivMedal;
    /**
     * Assigned when the options menu is inflated; startGame dereferences it, so it must already
     * exist when a type is chosen.
     */
    private MenuItem introMenuItem;

    /**
     * Renders card text at sp16, while markwonBig renders the selection previews at sp24.
     */
    private Markwon markwon;
    private Markwon markwonBig;
    private ResultView resultView;

    /**
     * One Subject per entry of the type dialog's item array, in the same order, because the
     * dialog's chosen position is used directly as an index here.
     */
    private List<Subject> subjects = new ArrayList<>();
    /**
     * Index into subjects; it also sets which item the type dialog shows as checked.
     */
    private int currentTestingType = 0;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_equivalent_card, menu);
        introMenuItem = menu.findItem(R.id.action_intro);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_intro:
                Intent intent = new Intent(this, IntroActivity.class);
                // Passes the active subject's raw lesson resource id to the intro screen; for
                // subjects built with 0 this item has been hidden by startGame.
                int introRawId = subjects.get(currentTestingType).getIntroRawId();
                intent.putExtra("introRawId", introRawId);
                startActivity(intent);
                this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            case R.id.action_level:
                // Reopens the type chooser, and any pick there starts a fresh shuffled round.
                showTypeDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equivalent_card);
        // An optional caller-supplied name becomes the toolbar title, with a fixed literal used
        // when it is absent.
        String name = getIntent().getStringExtra("name");
        title = name;
        if (name != null) {
            setToolbarTitle(name);
        } else {
            setToolbarTitle("Latin Square Puzzle");
        }

        // Runs before any listener or the dialog can read subjects, so every index into the list
        // is already backed by data.
        initData();

        ivMedal = findViewById(R.id.iv_medal);
        btnComplete = findViewById(R.id.tv_complete);
        // Replays the same subject with a new shuffle; genTesting hides this button again.
        btnComplete.setOnClickListener((View v) -> {
            Subject subject = subjects.get(currentTestingType);
            List<Pair> subPairs = subject.getPairs();
            genTesting(subPairs);
        });

        // Alignment 1 centers block formulas
        markwon = Markwon.builder(this)
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp16), getResources().getDimensionPixelSize(R.dimen.sp16), builder -> {
                    builder.theme().blockHorizontalAlignment(1);
                    // Zero padding and blue text apply to every formula, and inlines are enabled
                    // so a formula can sit beside plain text, as in the percent cards.
                    builder.theme().padding(JLatexMathTheme.Padding.all(0));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);
                }))
                .build();
        // Same configuration at the larger sp24 size, used only for the two selection previews.
        markwonBig = Markwon.builder(this)
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp24), getResources().getDimensionPixelSize(R.dimen.sp24), builder -> {
                    builder.theme().blockHorizontalAlignment(1);
                    builder.theme().padding(JLatexMathTheme.Padding.all(0));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);
                }))
                .build();

        tvSel0 = findViewById(R.id.tv_sel0);
        tvSel1 = findViewById(R.id.tv_sel1);

        // ResultView calls correctEnd or incorrectEnd after showResult finishes, so the selection
        // indexes stay valid until then.
        resultView = findViewById(R.id.result_view);
        resultView.setListener(new ResultView.IListener() {
            @Override
            public void correctEnd() {
                //隐藏正确的标签
                tvNumsLeft[selIndex0].setEnabled(false);
                // Disabling both cards marks the pair as solved, which is what isComplete counts;
                // clear() must follow, because it sets the indexes used here to -1.
                tvNumsRight[selIndex1].setEnabled(false);
                clear();
                isComplete();
            }

            @Override
            public void incorrectEnd() {
                // A wrong guess leaves both cards enabled and only drops the selection, so the
                // player can try again.
                clear();
            }
        });

        // Fixed at ten per column, so the layout must define tv_left0 to tv_left9 and tv_right0 to
        // tv_right9; getIdentifier returns 0 for a missing name and the view lookup would then be
        // null.
        tvNumsLeft = new TextView[10];
        tvNumsRight = new TextView[10];

        for (int i = 0; i < 10; i++) {
            int id = getResources().getIdentifier("tv_left" + i, "id", getPackageName());
            tvNumsLeft[i] = findViewById(id);
            // The lambda needs an effectively final copy of the loop counter to know its own slot.
            final int tmpI = i;
            tvNumsLeft[i].setOnClickListener((View v) -> {
                selIndex0 = tmpI;
                // The tag is the Integer pair index written by genTesting, so it locates the
                // expression to preview.
                int index = (int) tvNumsLeft[tmpI].getTag();

                List<Pair> subPairs = subjects.get(currentTestingType).getPairs();
                Pair pair = subPairs.get(index);
                markwonBig.setMarkdown(tvSel0, pair.expr0);

                // With no right card chosen yet, the tap only records and previews the left
                // choice.
                if (selIndex1 == -1) {
                    return;
                }

                // Matching compares pair indexes, not text: tapping the left card tagged 3 and
                // then the right card tagged 3 shows a correct result, while any other right card
                // fails even if its text looks equal. Choosing a different left card replaces
                // selIndex0 and re-checks it against the held right selection.
                if (tvNumsLeft[selIndex0].getTag().equals(tvNumsRight[selIndex1].getTag())) {
                    resultView.startLoading();
                    resultView.showResult(true);
                } else {
                    resultView.startLoading();
                    resultView.showResult(false);
                }
            });
        }
        // Both stay hidden until isComplete; INVISIBLE keeps their layout space, while genTesting
        // later uses GONE.
        btnComplete.setVisibility(View.INVISIBLE);
        ivMedal.setVisibility(View.INVISIBLE);
        for (int i = 0; i < 10; i++) {
            int id = getResources().getIdentifier("tv_right" + i, "id", getPackageName());
            tvNumsRight[i] = findViewById(id);
            final int tmpI = i;
            tvNumsRight[i].setOnClickListener((View v) -> {
                // Mirrors the left listener, with the roles of the two selections swapped.
                selIndex1 = tmpI;
                int index = (int) tvNumsRight[tmpI].getTag();

                List<Pair> subPairs = subjects.get(currentTestingType).getPairs();
                Pair pair = subPairs.get(index);
                markwonBig.setMarkdown(tvSel1, pair.expr1);

                // A left card must also be chosen before any comparison runs.
                if (selIndex0 == -1) {
                    return;
                }

                if (tvNumsLeft[selIndex0].getTag().equals(tvNumsRight[selIndex1].getTag())) {
                    resultView.startLoading();
                    resultView.showResult(true);
                } else {
                    resultView.startLoading();
                    resultView.showResult(false);
                }
            });
        }

        // No round exists until a type is picked, and cancelling this first dialog leaves the
        // screen.
        showTypeDialog();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the slide-right exit animation after the activity finishes.
        this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    private void showTypeDialog() {

        // The dialog is a single-choice list with the current type pre-checked; tapping an entry
        // starts that game at once and closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.type_dialog_title)
                .setSingleChoiceItems(R.array.equivalent_algebraic, currentTestingType, (dialog, which) -> {
                    currentTestingType = which;
                    startGame();
                    dialog.dismiss();
                });
        // Cancelling the dialog by back or an outside tap closes the whole activity, including
        // when it was reopened from the menu.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        builder.show();
    }

    private void startGame() {
        // Hide the intro menu item when the subject has no intro.
        if(subjects.get(currentTestingType).getIntroRawId() == 0){
            introMenuItem.setVisible(false);
        }else {
            introMenuItem.setVisible(true);
        }
        // Every new start reshuffles the cards, even when the same type is chosen again.
        Subject subject = subjects.get(currentTestingType);
        List<Pair> subPairs = subject.getPairs();
        genTesting(subPairs);
    }

    /**
     * Builds the subjects in dialog order. Each one holds exactly ten pairs, because genTesting
     * maps pair i onto one of ten shuffled slots: an eleventh pair would overrun the slot lists,
     * and fewer than ten would leave some cards holding the previous round's content.
     */
    private void initData() {
        // An intro id of 0 means no lesson, so startGame hides the intro menu item for this
        // subject.
        Subject subject = new Subject(0);
        subject.getPairs().add(new Pair("$$3n$$", "$$2n+n$$"));
        subject.getPairs().add(new Pair("$$1+n$$", "$$n+1$$"));
        subject.getPairs().add(new Pair("$$n^2$$", "$$n×n$$"));
        subject.getPairs().add(new Pair("$$n+n$$", "$$2n$$"));
        subject.getPairs().add(new Pair("$$n$$", "$$2n-n$$"));
        subject.getPairs().add(new Pair("$$n(n+1)$$", "$$n^2+n$$"));
        subject.getPairs().add(new Pair("$$2n-4$$", "$$2(n-2)$$"));
        subject.getPairs().add(new Pair("$$2n+2$$", "$$2(n+1)$$"));
        subject.getPairs().add(new Pair("$$n^2×n$$", "$$n^3$$"));
        subject.getPairs().add(new Pair("$$n-3$$", "$$2n-3-n$$"));
        subjects.add(subject);

        subject = new Subject(0);
        // The percent sign is escaped and kept outside the formula, so it renders as plain text
        // after the inline number.
        subject.getPairs().add(new Pair("$$\\frac{1}{10}$$", "$$10$$\\%"));
        subject.getPairs().add(new Pair("$$\\frac{1}{5}$$", "$$20$$\\%"));
        subject.getPairs().add(new Pair("$$\\frac{3}{10}$$", "$$30$$\\%"));
        subject.getPairs().add(new Pair("$$\\frac{2}{5}$$", "$$40$$\\%"));
        subject.getPairs().add(new Pair("$$\\frac{1}{2}$$", "$$50$$\\%"));
        subject.getPairs().add(new Pair("$$\\frac{3}{5}$$", "$$60$$\\%"));
        subject.getPairs().add(new Pair("$$\\frac{1}{4}$$", "$$25$$\\%"));
        subject.getPairs().add(new Pair("$$\\frac{4}{5}$$", "$$80$$\\%"));
        subject.getPairs().add(new Pair("$$\\frac{5}{4}$$", "$$125$$\\%"));
        subject.getPairs().add(new Pair("$$\\frac{3}{4}$$", "$$75$$\\%"));
        subjects.add(subject);

        // A nonzero raw lesson id makes the intro menu item visible and is passed on to the intro
        // screen.
        subject = new Subject(R.raw.lesson_trig_identities);
        subject.getPairs().add(new Pair("$$tanα×cotα$$", "$$1$$"));
        subject.getPairs().add(new Pair("$$\\frac{1}{sinα}$$", "$$cscα$$"));
        subject.getPairs().add(new Pair("$$\\frac{1}{cosα}$$", "$$secα$$"));
        subject.getPairs().add(new Pair("$$\\frac{sinα}{cosα}$$", "$$tanα$$"));
        subject.getPairs().add(new Pair("$$\\frac{cosα}{sinα}$$", "$$cotα$$"));
        subject.getPairs().add(new Pair("$$sinα^2$$", "$$1-cosα^2$$"));
        subject.getPairs().add(new Pair("$$secα^2$$", "$$1+tanα^2$$"));
        subject.getPairs().add(new Pair("$$cscα^2$$", "$$1+cotα^2$$"));
        subject.getPairs().add(new Pair("$$cos(60°)$$", "$$sin(30°)$$"));
        subject.getPairs().add(new Pair("$$cot(10°)$$", "$$tan(80°)$$"));
        subjects.add(subject);

        subject = new Subject(R.raw.lesson_algebra_expansions);
        subject.getPairs().add(new Pair("$$a×b×c$$", "$$a×(b×c)$$"));
        subject.getPairs().add(new Pair("$$a÷b÷c$$", "$$a÷(b×c)$$"));
        subject.getPairs().add(new Pair("$$a-b-c$$", "$$a-(b+c)$$"));
        subject.getPairs().add(new Pair("$$a×(b+c)$$", "$$a×b+a×c$$"));
        subject.getPairs().add(new Pair("$$a×(b-c)$$", "$$a×b-a×c$$"));
        subject.getPairs().add(new Pair("$$(a+b)÷c$$", "$$a÷c+b÷c$$"));
        subject.getPairs().add(new Pair("$$(a-b)÷c$$", "$$a÷c-b÷c$$"));
        subject.getPairs().add(new Pair("$$(a+b)^2$$", "$$a^2+2ab+b^2$$"));
        subject.getPairs().add(new Pair("$$(a-b)^2$$", "$$a^2-2ab+b^2$$"));
        subject.getPairs().add(new Pair("$$a^2-b^2$$", "$$(a+b)(a-b)$$"));
        subjects.add(subject);

        // Uses the fraction lesson for its intro; the pairs mix general letter rules with worked
        // examples.
        subject = new Subject(R.raw.lesson_fraction_algebra);
        subject.getPairs().add(new Pair("$$\\frac{a}{b}+\\frac{c}{d}$$", "$$\\frac{ad+bc}{bd}$$"));
        subject.getPairs().add(new Pair("$$\\frac{a}{b}-\\frac{c}{d}$$", "$$\\frac{ad-bc}{bd}$$"));
        subject.getPairs().add(new Pair("$$\\frac{a}{b}×\\frac{c}{d}$$", "$$\\frac{ac}{bd}$$"));
        subject.getPairs().add(new Pair("$$\\frac{a}{b}÷\\frac{c}{d}$$", "$$\\frac{ad}{bc}$$"));

        subject.getPairs().add(new Pair("$$\\frac{x}{2}+\\frac{y}{5}$$", "$$\\frac{5x+2y}{10}$$"));
        subject.getPairs().add(new Pair("$$\\frac{3x}{x-2}$$", "$$3+\\frac{6}{x-2}$$"));
        subject.getPairs().add(new Pair("$$\\frac{3y^2}{x+1}÷\\frac{y}{2}$$", "$$\\frac{6y}{x+1}$$"));
        subject.getPairs().add(new Pair("$$\\frac{3+x}{x}+\\frac{x}{3-x}$$", "$$\\frac{9}{x(3-x)}$$"));
        subject.getPairs().add(new Pair("$$1+\\cfrac{1}{1+{\\cfrac{1}{1-x}}$$", "$$\\frac{3-2x}{2-x}$$"));
        subject.getPairs().add(new Pair("$$\\frac{2y}{y-3}×\\frac{y}{6}$$", "$$\\frac{y^2}{3(y-3)}$$"));
        subjects.add(subject);

        // Has no lesson, so the intro item is hidden while this subject is active.
        subject = new Subject(0);
        subject.getPairs().add(new Pair("$$1m$$", "$$100cm$$"));
        subject.getPairs().add(new Pair("$$1000cm$$", "$$0.01km$$"));
        subject.getPairs().add(new Pair("$$10km$$", "$$10000m$$"));
        subject.getPairs().add(new Pair("$$100mm$$", "$$1dm$$"));
        subject.getPairs().add(new Pair("$$5dm$$", "$$50cm$$"));
        subject.getPairs().add(new Pair("$$100μm$$", "$$0.1mm$$"));
        subject.getPairs().add(new Pair("$$1000dm$$", "$$0.1km$$"));
        subject.getPairs().add(new Pair("$$1nm$$", "$$10^{-9}m$$"));
        subject.getPairs().add(new Pair("$$1000m$$", "$$1km$$"));
        subject.getPairs().add(new Pair("$$0.01mm$$", "$$10μm$$"));
        subjects.add(subject);

        // Linked to the square-root lesson; genTesting treats these entries as opaque markdown,
        // like all the others.
        subject = new Subject(R.raw.lesson_simplifying_square_roots);
        subject.getPairs().add(new Pair("$$\\sqrt{ab}$$", "$$\\sqrt{a}×\\sqrt{b}$$"));
        subject.getPairs().add(new Pair("$$\\sqrt{12}$$", "$$2\\sqrt{3}$$"));
        subject.getPairs().add(new Pair("$$\\sqrt{8}$$", "$$2\\sqrt{2}$$"));
        subject.getPairs().add(new Pair("$$\\sqrt{18}$$", "$$3\\sqrt{2}$$"));
        subject.getPairs().add(new Pair("$$\\sqrt{6}×\\sqrt{15}$$", "$$3\\sqrt{10}$$"));

        subject.getPairs().add(new Pair("$$\\frac{\\sqrt{a}}{\\sqrt{b}}$$", "$$\\sqrt{\\frac{a}{b}}$$"));
        subject.getPairs().add(new Pair("$$\\frac{\\sqrt{20}×\\sqrt{5}}{\\sqrt{2}}$$", "$$5\\sqrt{2}$$"));
        subject.getPairs().add(new Pair("$$\\frac{\\sqrt{63}}{\\sqrt{28}}$$", "$$\\frac{3}{2}$$"));
        subject.getPairs().add(new Pair("$$2\\sqrt{12}+9\\sqrt{3}$$", "$$13\\sqrt{3}$$"));
        subject.getPairs().add(new Pair("$$\\frac{\\sqrt{125}}{\\sqrt{18}×\\sqrt{50}}$$", "$$\\frac{\\sqrt{5}}{6}$$"));
        subjects.add(subject);

        // Exponent rules paired with their expanded forms, with the exponents-lesson resource as
        // intro.
        subject = new Subject(R.raw.lesson_exponents);
        subject.getPairs().add(new Pair("$$a^ma^n$$", "$$a^{m+n}$$"));
        subject.getPairs().add(new Pair("$$\\frac{a^m}{a^n}$$", "$$a^{m-n}$$"));
        subject.getPairs().add(new Pair("$$\\sqrt[n]{a^m}$$", "$$a^{\\frac{m}{n}}$$"));
        subject.getPairs().add(new Pair("$$a^{-m}$$", "$$\\frac{1}{a^m}$$"));
        subject.getPairs().add(new Pair("$$x^0$$", "$$1$$"));
        subject.getPairs().add(new Pair("$$x^{-1}$$", "$$\\frac{1}{x}$$"));
        subject.getPairs().add(new Pair("$$(x^m)^n$$", "$$x^{mn}$$"));
        subject.getPairs().add(new Pair("$$(xy)^n$$", "$$x^n{y^n}$$"));
        subject.getPairs().add(new Pair("$$(\\frac{x}{y})^n$$", "$$\\frac{x^n}{y^n}$$"));
        subject.getPairs().add(new Pair("$$x^1$$", "$$x$$"));
        subjects.add(subject);

        // Numeric pairs with the negative-exponents lesson as intro.
        subject = new Subject(R.raw.lesson_negative_exponents);
        subject.getPairs().add(new Pair("$$5^0$$", "$$1$$"));
        subject.getPairs().add(new Pair("$$5^{-1}$$", "$$0.2$$"));
        subject.getPairs().add(new Pair("$$2^{-3}$$", "$$\\frac{1}{8}$$"));
        subject.getPairs().add(new Pair("$$4^{-2}$$", "$$\\frac{1}{16}$$"));
        subject.getPairs().add(new Pair("$$10^{-4}$$", "$$0.0001$$"));
        subject.getPairs().add(new Pair("$$8^{-2}$$", "$$\\frac{1}{64}$$"));
        subject.getPairs().add(new Pair("$$3^{-4}×3^5$$", "$$3$$"));
        subject.getPairs().add(new Pair("$$4^{-3}×4^4$$", "$$4$$"));
        subject.getPairs().add(new Pair("$$3^{-3}×9^{-1}$$", "$$\\frac{1}{243}$$"));
        subject.getPairs().add(new Pair("$$2^{-4}-4^{-2}$$", "$$0$$"));
        subjects.add(subject);

        // Pairs for the fractional-exponents lesson, whose raw resource serves as intro.
        subject = new Subject(R.raw.lesson_fractional_exponents);
        subject.getPairs().add(new Pair("$$(y^2)(y^3)$$", "$$y^5$$"));
        subject.getPairs().add(new Pair("$$x^{-2}$$", "$$\\frac{1}{x^2}$$"));
        subject.getPairs().add(new Pair("$$\\frac{{x^3}{y}{z^2}}{{x}{y^2}{z^2}}$$", "$$\\frac{x^2}{y}$$"));
        subject.getPairs().add(new Pair("$$4^{\\frac{1}{3}}$$", "$$\\sqrt[3]{4}$$"));
        subject.getPairs().add(new Pair("$$9^{\\frac{1}{2}}9^{\\frac{1}{2}}$$", "$$9$$"));
        subject.getPairs().add(new Pair("$$27^{\\frac{1}{3}}$$", "$$\\sqrt[3]{27}$$"));
        subject.getPairs().add(new Pair("$$\\sqrt[n]{x^m}$$", "$$(\\sqrt[n]{x})^m$$"));
        subject.getPairs().add(new Pair("$$4^{\\frac{3}{2}}$$", "$$8$$"));
        subject.getPairs().add(new Pair("$$25^{\\frac{1}{2}}$$", "$$5$$"));
        subject.getPairs().add(new Pair("$$8^{\\frac{5}{3}}$$", "$$32$$"));
        subjects.add(subject);

        // Numeral pairs backed by the Roman-numerals lesson.
        subject = new Subject(R.raw.lesson_roman_numerals);
        subject.getPairs().add(new Pair("$$III$$", "$$3$$"));
        subject.getPairs().add(new Pair("$$IV$$", "$$4$$"));
        subject.getPairs().add(new Pair("$$V$$", "$$5$$"));
        subject.getPairs().add(new Pair("$$VII$$", "$$7$$"));
        subject.getPairs().add(new Pair("$$IX$$", "$$9$$"));
        subject.getPairs().add(new Pair("$$X$$", "$$10$$"));
        subject.getPairs().add(new Pair("$$L$$", "$$50$$"));
        subject.getPairs().add(new Pair("$$C$$", "$$100$$"));
        subject.getPairs().add(new Pair("$$LXX$$", "$$70$$"));
        subject.getPairs().add(new Pair("$$XXXV$$", "$$35$$"));
        subjects.add(subject);

        // Here the left and right texts can be identical, but a match is still judged only by pair
        // index.
        subject = new Subject(R.raw.lesson_binary_digits);
        subject.getPairs().add(new Pair("$$1$$", "$$1$$"));
        subject.getPairs().add(new Pair("$$0$$", "$$0$$"));
        subject.getPairs().add(new Pair("$$10$$", "$$2$$"));
        subject.getPairs().add(new Pair("$$11$$", "$$3$$"));
        subject.getPairs().add(new Pair("$$100$$", "$$4$$"));
        subject.getPairs().add(new Pair("$$101$$", "$$5$$"));
        subject.getPairs().add(new Pair("$$110$$", "$$6$$"));
        subject.getPairs().add(new Pair("$$111$$", "$$7$$"));
        subject.getPairs().add(new Pair("$$1000$$", "$$8$$"));
        subject.getPairs().add(new Pair("$$1001$$", "$$9$$"));
        subjects.add(subject);

        // The last entry, which must also be the last item of the dialog's array so the indexes
        // line up.
        subject = new Subject(R.raw.lesson_hexadecimals);
        subject.getPairs().add(new Pair("$$4B5$$", "$$1205$$"));
        subject.getPairs().add(new Pair("$$32$$", "$$50$$"));
        subject.getPairs().add(new Pair("$$64$$", "$$100$$"));
        subject.getPairs().add(new Pair("$$1E$$", "$$30$$"));
        subject.getPairs().add(new Pair("$$51$$", "$$81$$"));
        subject.getPairs().add(new Pair("$$12B$$", "$$299$$"));
        subject.getPairs().add(new Pair("$$7C$$", "$$124$$"));
        subject.getPairs().add(new Pair("$$3E.C$$", "$$62.75$$"));
        subject.getPairs().add(new Pair("$$1F.A$$", "$$31.625$$"));
        subject.getPairs().add(new Pair("$$BAD$$", "$$2989$$"));
        subjects.add(subject);
    }


    /**
     * One equivalence: expr0 is shown in the left column and expr1 in the right. The outer
     * listeners read the fields directly rather than through the getters.
     */
    class Pair {
        private String expr0;
        private String expr1;

        public Pair(String expr0, String expr1) {
            this.expr0 = expr0;
            this.expr1 = expr1;
        }

        public String getExpr0() {
            return expr0;
        }

        public void setExpr0(String expr0) {
            this.expr0 = expr0;
        }

        public String getExpr1() {
            return expr1;
        }

        public void setExpr1(String expr1) {
            this.expr1 = expr1;
        }
    }

    /**
     * A game type: an optional intro raw resource id (0 for none) and its ordered list of pairs,
     * where list position becomes the card tag.
     */
    class Subject {
        private int introRawId = 0;
        private List<Pair> pairs = new ArrayList<>();

        public Subject(int introRawId){
            this.introRawId = introRawId;
        }

        public int getIntroRawId() {
            return introRawId;
        }

        public void setIntroRawId(int introRawId) {
            this.introRawId = introRawId;
        }

        /**
         * Returns the live list, which is how initData fills each subject.
         */
        public List<Pair> getPairs() {
            return pairs;
        }

        public void setPairs(List<Pair> pairs) {
            this.pairs = pairs;
        }
    }


    /**
     * 是否全部完成
     */
    private void isComplete() {
        // Returns on the first card still enabled; only when all twenty are disabled do the replay
        // button and medal appear. Because every correct match disables one card in each column,
        // the two columns empty together.
        for (int i = 0; i < 10; i++) {
            if (tvNumsLeft[i].isEnabled()) {
                return;
            }
        }
        for (int i = 0; i < 10; i++) {
            if (tvNumsRight[i].isEnabled()) {
                return;
            }
        }
        btnComplete.setVisibility(View.VISIBLE);
        ivMedal.setVisibility(View.VISIBLE);
    }

    private void clear() {
        // Clearing both previews and setting both indexes to -1 is what makes the next tap wait
        // for a partner instead of comparing against a stale card.
        tvSel0.setText("");
        tvSel1.setText("");
        selIndex0 = -1;
        selIndex1 = -1;
    }

    private void genTesting(List<Pair> subPairs) {
        clear();
        // GONE here, whereas onCreate used INVISIBLE.
        btnComplete.setVisibility(View.GONE);
        ivMedal.setVisibility(View.GONE);
        // Enabling every card brings solved cards from the last round back into play.
        for (int i = 0; i < 10; i++) {
            tvNumsLeft[i].setEnabled(true);
        }
        for (int i = 0; i < 10; i++) {
            tvNumsRight[i].setEnabled(true);
        }
        // 生成乱序集合
        List<Integer> r0 = new ArrayList<>();
        // A permutation of the ten card slots for the left column; r1 below is shuffled
        // independently, so a pair's two cards land at unrelated positions.
        for (int i = 0; i < 10; i++) {
            r0.add(i);
        }
        //乱序
        Collections.shuffle(r0);

        List<Integer> r1 = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            r1.add(i);
        }
        //乱序
        Collections.shuffle(r1);

        //设置乱序后的数字
        for (int i = 0; i < subPairs.size(); i++) {
            // Deals pair i to shuffled slots. For example, if r0 starts with 7 and r1 with 2, pair
            // 0 goes to left card 7 and right card 2, and both are tagged 0, which is exactly what
            // the match check compares.
            Pair pair = subPairs.get(i);
            int index0 = r0.get(i);
            int index1 = r1.get(i);
            markwon.setMarkdown(tvNumsLeft[index0], pair.expr0);
            markwon.setMarkdown(tvNumsRight[index1], pair.expr1);
            tvNumsLeft[index0].setTag(i);
            tvNumsRight[index1].setTag(i);
        }
    }
}
