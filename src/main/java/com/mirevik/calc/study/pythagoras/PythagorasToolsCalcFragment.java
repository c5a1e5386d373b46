/*
 * Right-triangle solver screen: the user ticks exactly two of eight quantities (legs a and b,
 * hypotenuse c, acute angles α and β in degrees, altitude h to the hypotenuse, area, perimeter),
 * types their values and presses the calculate button. A list of checkboxes records the order in
 * which boxes were ticked, so ticking a third box unticks the oldest, and each edit field is
 * enabled only while its box is ticked. calc() checks and parses the two inputs and picks one
 * closed-form solution for the chosen pair. It then derives every remaining quantity and renders a
 * result list followed by LaTeX calculation steps through Markwon. onViewCreated must run first,
 * since it builds the Markwon instance that calc() renders with and wires the listeners.
 */
package com.mirevik.calc.study.pythagoras;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentPythagorasCalcBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.LinkedList;
import java.util.Locale;

public class PythagorasToolsCalcFragment extends Fragment {

    private static final String TAG = "PythagorasToolsCalcFragment";

    /**
     * Set in onCreateView and read by every other method; it holds the views of the latest
     * inflation.
     */
    private FragmentPythagorasCalcBinding binding;
    /**
     * Built in onViewCreated and used by calc(), which is only reached through the button wired in
     * that same method.
     */
    private Markwon markwon;
    /**
     * Ticked boxes in the order the user ticked them, oldest at the head; CheckedChangeAdapter
     * keeps it at two entries or fewer and evicts from the head.
     */
    LinkedList<CheckBox> selQueue = new LinkedList<>();
    /**
     * All eight quantity checkboxes, filled in onViewCreated so that one loop can attach a
     * listener to each.
     */
    CheckBox[] rbs = new CheckBox[8];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the fragment's own layout inflater and not attached to the container; the
        // framework attaches the returned root.
        binding = FragmentPythagorasCalcBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LaTeX rendering uses the sp18 dimension for both formula text sizes, padding of 8 on
        // every side and blue text, with inline formulas switched on; the inline parser plugin is
        // registered ahead of the LaTeX plugin for those inline formulas.
        markwon = Markwon.builder(requireActivity())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(
                        getResources().getDimensionPixelSize(R.dimen.sp18),
                        getResources().getDimensionPixelSize(R.dimen.sp18),
                        builder -> {
                            builder.theme()
                                    .blockHorizontalAlignment(0);
                            builder.theme()
                                    .padding(JLatexMathTheme.Padding.all(8));
                            builder.theme()
                                    .textColor(Color.BLUE);
                            builder.inlinesEnabled(true);
                        }))
                .build();

        rbs[0] = binding.rbA;
        rbs[1] = binding.rbAngleA;
        rbs[2] = binding.rbAngleB;
        rbs[3] = binding.rbArea;
        rbs[4] = binding.rbB;
        rbs[5] = binding.rbC;
        rbs[6] = binding.rbPerimeter;
        rbs[7] = binding.rbH;

        // Index 0 of colors pairs with the enabled state and index 1 with the empty state set,
        // which matches any state; ColorStateList takes the first matching row, so the empty row
        // must stay last and acts as the fallback for disabled fields.
        int[] colors = new int[]{
                ContextCompat.getColor(requireContext(), R.color.white),
                ContextCompat.getColor(requireContext(), R.color.white_gray)
        };
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };
        binding.etA.setBackgroundTintList(new ColorStateList(states, colors));
        binding.etB.setBackgroundTintList(new ColorStateList(states, colors));
        binding.etC.setBackgroundTintList(new ColorStateList(states, colors));
        binding.etPerimeter.setBackgroundTintList(new ColorStateList(states, colors));
        binding.etArea.setBackgroundTintList(new ColorStateList(states, colors));
        binding.etAngleB.setBackgroundTintList(new ColorStateList(states, colors));
        binding.etAngleA.setBackgroundTintList(new ColorStateList(states, colors));
        binding.etH.setBackgroundTintList(new ColorStateList(states, colors));

        // Start with legs a and b ticked. These calls run before any listener is attached, so the
        // queue is seeded by hand on the next lines to stay in step with the boxes.
        binding.rbA.setChecked(true);
        binding.rbB.setChecked(true);

        selQueue.offer(binding.rbA);
        selQueue.offer(binding.rbB);

        // Each box gets its own adapter instance, but all of them share selQueue through the
        // enclosing fragment.
        for (CheckBox rb : rbs) {
            rb.setOnCheckedChangeListener(new CheckedChangeAdapter());
        }

        // The button is the only path into calc().
        binding.btnCalc.setOnClickListener(v -> {
            calc();
        });

        // Syncs each field's enabled state with the initial a/b ticks before the first user tap.
        updateEditState();

    }

    /**
     * Solves the triangle from the two ticked quantities. It first checks the tick count and
     * checks for empty fields, then parses the values. One branch per pair fills in the missing
     * sides and the LaTeX strings for what it computed. After that, angles, h, area, perimeter and
     * both radii are derived for whatever was not given, and the result is rendered. Any rejected
     * input shows a Snackbar and returns before the text view is touched, so the previous result
     * stays visible. For example, a=3 and b=4 give c=5, α≈36.87°, β≈53.13°, h=2.4, area 6, P=12,
     * inradius 1 and circumradius 2.5.
     */
    private void calc() {

        // Exactly two quantities fix a right triangle; zero, one or more ticks stop here. The
        // count is taken from the boxes themselves, not from the queue.
        if (!optionSizeVerify()) {
            Snackbar.make(binding.rbB, "Please provide 2 values to calculate.", Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Only ticked fields are checked, and unticked empty fields are ignored. Whitespace-only
        // text passes this check but fails in parseFloat below, which gives the "valid number"
        // message instead.
        if (checkValueIsEmpty(binding.rbA, binding.etA)) return;
        if (checkValueIsEmpty(binding.rbB, binding.etB)) return;
        if (checkValueIsEmpty(binding.rbC, binding.etC)) return;
        if (checkValueIsEmpty(binding.rbH, binding.etH)) return;
        if (checkValueIsEmpty(binding.rbAngleA, binding.etAngleA)) return;
        if (checkValueIsEmpty(binding.rbAngleB, binding.etAngleB)) return;
        if (checkValueIsEmpty(binding.rbPerimeter, binding.etPerimeter)) return;
        if (checkValueIsEmpty(binding.rbArea, binding.etArea)) return;

        StringBuilder md = new StringBuilder();

        // Every quantity starts at 1 so it is assigned on all paths. Parsing overwrites the given
        // pair, each branch below sets the unknown sides, and the derivations after the chain set
        // the remaining angles, h, area and perimeter.
        float a = 1f, b = 1f, c = 1f, angleA = 1f, angleB = 1f, H = 1f, P = 1f, S = 1f;

        try {
        // Lengths and angles are read as typed, with angles in degrees; an angle of 90 or more is
        // refused because the two acute angles must sum to 90.
        if (binding.rbA.isChecked()) a = Float.parseFloat(binding.etA.getText().toString());
        if (binding.rbB.isChecked()) b = Float.parseFloat(binding.etB.getText().toString());
        if (binding.rbC.isChecked()) c = Float.parseFloat(binding.etC.getText().toString());
        if (binding.rbAngleA.isChecked()) {
            angleA = Float.parseFloat(binding.etAngleA.getText().toString());
            if (angleA >= 90) {
                Snackbar.make(binding.rbB, "The value a needs to be smaller than 90", Snackbar.LENGTH_SHORT).show();
                return;
            }
        }
        if (binding.rbAngleB.isChecked()) {
            angleB = Float.parseFloat(binding.etAngleB.getText().toString());
            if (angleB >= 90) {
                Snackbar.make(binding.rbB, "The value a needs to be smaller than 90", Snackbar.LENGTH_SHORT).show();
                return;
            }
        }
        if (binding.rbH.isChecked()) H = Float.parseFloat(binding.etH.getText().toString());
        if (binding.rbPerimeter.isChecked()) P = Float.parseFloat(binding.etPerimeter.getText().toString());
        if (binding.rbArea.isChecked()) S = Float.parseFloat(binding.etArea.getText().toString());
        } catch (NumberFormatException e) {
            Snackbar.make(binding.rbB, "Please enter a valid number.", Snackbar.LENGTH_SHORT).show();
            return;
        }

        int order = 123;// order of the side formulas: 123 = a,b,c; 321 = c,b,a; 312 = c,a,b

        String alphaFormula = null;
        String betaFormula = null;
        String aFormula = null;
        String bFormula = null;
        String cFormula = null;

        if (binding.rbA.isChecked() && binding.rbB.isChecked()) {
            // 根据ab计算c、α、β
            c = (float) Math.sqrt(a * a + b * b);
            // Two legs: plain Pythagoras. The angles, h, area and perimeter are all filled by the
            // shared derivations after the chain.
            cFormula = "\\sqrt{a^2+b^2}";

        } else if (binding.rbA.isChecked() && binding.rbC.isChecked()) {
            // 根据ac计算b、α、β
            if (c <= a) {
                Snackbar.make(binding.rbB, "The value a needs to be smaller than c.", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Hypotenuse and leg a: b = sqrt(c²−a²). The branch is reached only when c > a, so the
            // root's argument is positive. For example, c=5 and a=3 give b=4.
            b = (float) Math.sqrt(c * c - a * a);
            bFormula = "\\sqrt{c^2-a^2}";
        } else if (binding.rbB.isChecked() && binding.rbC.isChecked()) {
            // 根据bc计算a、α、β
            if (c <= b) {
                Snackbar.make(binding.rbB, "The value b needs to be smaller than c.", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Mirror of the previous branch with the legs swapped: c=5 and b=4 give a=3.
            a = (float) Math.sqrt(c * c - b * b);
            aFormula = "\\sqrt{c^2-b^2}";
        } else if (binding.rbAngleA.isChecked() && binding.rbAngleB.isChecked()) {
            // Two angles fix only the shape, not the size, so this pair is refused.
            Snackbar.make(binding.rbB, "Can not calculate based on 2 angles only.", Snackbar.LENGTH_SHORT).show();
            return;
        } else if (binding.rbA.isChecked() && binding.rbAngleA.isChecked()) {
            // 已知a、α求b、c、β
            order = 321;
            // α is opposite a, so sin α = a/c and c = a/sin α, and b then follows from Pythagoras.
            // Order 321 prints c before b because b's formula uses c. For example, a=3 and α=36.87
            // give c≈5 and b≈4.
            angleB = 90 - angleA;
            c = (float) (a / Math.sin(Math.toRadians(angleA)));
            b = (float) Math.sqrt(c * c - a * a);
            cFormula = "\\frac{a}{sin(\u03B1)}";
            bFormula = "\\sqrt{c^2-a^2}";
            betaFormula = "\u2220\u03B2=90\u00B0-\u2220\u03B1";
        } else if (binding.rbB.isChecked() && binding.rbAngleA.isChecked()) {
            // 已知b、α求a、c、β
            order = 312;
            // b is adjacent to α, so cos α = b/c. For example, b=4 and α=36.87 give c≈5 and a≈3.
            // Order 312 shows c and then a; b was typed in and has no formula.
            angleB = 90 - angleA;
            c = (float) (b / Math.cos(Math.toRadians(angleA)));
            a = (float) Math.sqrt(c * c - b * b);
            cFormula = "\\frac{b}{cos(\u03B1)}";
            aFormula = "\\sqrt{c^2-b^2}";
            betaFormula = "\u2220\u03B2=90\u00B0-\u2220\u03B1";
        } else if (binding.rbC.isChecked() && binding.rbAngleA.isChecked()) {
            // 已知c、α求a、b、β
            order = 123;
            // With the hypotenuse known, a = c·sin α directly. For example, c=5 and α=36.87 give
            // a≈3 and b≈4.
            angleB = 90 - angleA;
            a = (float) (c * Math.sin(Math.toRadians(angleA)));
            b = (float) Math.sqrt(c * c - a * a);
            aFormula = "c*sin(\u03B1)";
            bFormula = "\\sqrt{c^2-a^2}";
            betaFormula = "\u2220\u03B2=90\u00B0-\u2220\u03B1";
        } else if (binding.rbA.isChecked() && binding.rbAngleB.isChecked()) {
            // 已知a、β求b、c、α
            order = 321;
            // a is adjacent to β, so cos β = a/c and c = a/cos β.
            angleA = 90 - angleB;
            c = (float) (a / Math.cos(Math.toRadians(angleB)));
            b = (float) Math.sqrt(c * c - a * a);
            cFormula = "\\frac{a}{cos(\u03B2)}";
            bFormula = "\\sqrt{c^2-a^2}";
            alphaFormula = "\u2220\u03B1=90\u00B0-\u2220\u03B2";
        } else if (binding.rbB.isChecked() && binding.rbAngleB.isChecked()) {
            // 已知b、β求a、c、α
            order = 312;
            // β is opposite b, so sin β = b/c and c = b/sin β.
            angleA = 90 - angleB;
            c = (float) (b / Math.sin(Math.toRadians(angleB)));
            a = (float) Math.sqrt(c * c - b * b);
            cFormula = "\\frac{b}{sin(\u03B2)}";
            aFormula = "\\sqrt{c^2-b^2}";
            alphaFormula = "\u2220\u03B1=90\u00B0-\u2220\u03B2";
        } else if (binding.rbC.isChecked() && binding.rbAngleB.isChecked()) {
            // 已知c、β求a、b、α
            order = 123;
            // b = c·sin β is computed directly. The a formula shown is c·cos β, while a itself is
            // computed as sqrt(c²−b²); both give the same value in a right triangle.
            angleA = 90 - angleB;
            b = (float) (c * Math.sin(Math.toRadians(angleB)));
            a = (float) Math.sqrt(c * c - b * b);
            bFormula = "c*sin(\u03B2)";
            aFormula = "c*cos(\u03B2)";
            alphaFormula = "\u2220\u03B1=90\u00B0-\u2220\u03B2";
        } else if (binding.rbA.isChecked() && binding.rbH.isChecked()) {
            // 已知a、h求b、c、α、β
            order = 123;
            // The altitude to the hypotenuse is shorter than either leg, so h ≥ a cannot form a
            // triangle. The check also keeps a²−h² positive for the root below.
            if (H >= a) {
                Snackbar.make(binding.rbB, "The value h needs to be smaller than a.", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // sqrt(a²−h²) is the projection of leg a onto the hypotenuse, and that projection
            // times c equals a². For example, a=3 and h=2.4 give sqrt(9−5.76)=1.8, so c=9/1.8=5
            // and b=4.
            c = (float) (a * a / Math.sqrt(a * a - H * H));
            b = (float) Math.sqrt(c * c - a * a);

            cFormula = "\\frac{a^2}{\\sqrt{a^2-h^2}}";
            bFormula = "\\sqrt{c^2-a^2}";

        } else if (binding.rbA.isChecked() && binding.rbArea.isChecked()) {
            // 已知a、S求b、c、α、β
            order = 123;
            // S=A*B/2= A*sqrt(C*C-A*A)/2
            // 2*S/A =sqrt(C*C-A*A)
            // (2*S/A)^2 = (C*C-A*A)
            // C=sqrt((2*S/A)^2+A*A)

            b = 2 * S / a;
            // The area of a right triangle is a·b/2, so the line above sets b = 2S/a. For example,
            // a=3 and S=6 give b=4 and c=5.
            c = (float) Math.sqrt(a * a + b * b);

            cFormula = "\\sqrt{b^2+a^2}";
            bFormula = "\\frac{2*area}{a}";

        } else if (binding.rbA.isChecked() && binding.rbPerimeter.isChecked()) {
            // 已知a、P求b、c、α、β
            order = 123;
            // b=(p*p-2*a*p)/(2*p-2*a)
            if (2 * a >= P) {
                Snackbar.make(binding.rbB, "The value a needs to be smaller than half of the perimeter.", Snackbar.LENGTH_SHORT).show();
                return;
            }

            // Substituting c = P−a−b into c² = a²+b² and solving for b gives this closed form. The
            // guard above keeps both the numerator P(P−2a) and the denominator positive. For
            // example, a=3 and P=12 give b=(144−72)/(24−6)=4 and c=12−3−4=5.
            b = (P * P - 2 * a * P) / (2 * P - 2 * a);
            c = P - a - b;

            cFormula = "P-a-b";
            bFormula = "\\frac{P^2-2*a*P}{2*P-2*a}";
        } else if (binding.rbB.isChecked() && binding.rbH.isChecked()) {
            // 已知b、h求a、c、α、β
            order = 321;
            if (H >= b) {
                Snackbar.make(binding.rbB, "The value h needs to be smaller than b.", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Same projection construction as the a,h branch, using leg b. For example, b=4 and
            // h=2.4 give sqrt(16−5.76)=3.2, so c=16/3.2=5 and a=3.
            c = (float) (b * b / Math.sqrt(b * b - H * H));
            a = (float) Math.sqrt(c * c - b * b);

            cFormula = "\\frac{b^2}{\\sqrt{b^2-h^2}}";
            aFormula = "\\sqrt{c^2-b^2}";

        } else if (binding.rbB.isChecked() && binding.rbArea.isChecked()) {
            // 已知b、S求a、c、α、β
            order = 123;

            // a = 2S/b. For example, b=4 and S=6 give a=3 and c=5.
            a = 2 * S / b;
            c = (float) Math.sqrt(a * a + b * b);

            aFormula = "\\frac{2*area}{b}";
            cFormula = "\\sqrt{a^2+b^2}";
        } else if (binding.rbB.isChecked() && binding.rbPerimeter.isChecked()) {
            // 已知b、P求a、c、α、β
            order = 123;
            // a=(p*p-2*b*p)/(2*p-2*b)
            if (2 * b >= P) {
                Snackbar.make(binding.rbB, "The value b needs to be smaller than half of the perimeter.", Snackbar.LENGTH_SHORT).show();
                return;
            }

            // Mirror of the a,P branch. For example, b=4 and P=12 give a=(144−96)/(24−8)=3 and
            // c=5.
            a = (P * P - 2 * b * P) / (2 * P - 2 * b);
            c = P - a - b;

            aFormula = "\\frac{P^2-2*b*P}{2*P-2*b}";
            cFormula = "P-a-b";
        } else if (binding.rbC.isChecked() && binding.rbH.isChecked()) {
            // 已知c、h求a、b、α、β
            order = 123;
            // For a fixed hypotenuse the altitude is largest in the isosceles case, where h = c/2,
            // so any larger h has no real solution. h equal to c/2 is allowed and gives a = b.
            if (H > c / 2) {
                Snackbar.make(binding.rbB, "The value h needs to be smaller than half the size of c.", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // S=AB/2= ch/2
            a = (float) Math.sqrt((c * c - Math.sqrt(c * c * c * c - 4 * c * c * H * H)) / 2);
            // The line above solves a⁴ − c²a² + c²h² = 0 (from a²+b²=c² and ab=ch) for a² and
            // takes the smaller root, so a is the shorter leg. For example, c=5 and h=2.4 give
            // sqrt(625−576)=7, a²=(25−7)/2=9, a=3 and b=4.
            b = (float) Math.sqrt(c * c - a * a);

            aFormula = "\\sqrt{\\frac{c^2-\\sqrt{c^4-4c^2h^2}}{2}}";
            bFormula = "\\sqrt{c^2-a^2}";
        } else if (binding.rbC.isChecked() && binding.rbArea.isChecked()) {
            // 已知c、S求a、b、α、β
            order = 123;
            // S=AB/2= ch/2
            // A*A+B*B=c*c, A*A*B*B=c*c*h*h
            // A*A*A*A+ A*A*B*B=c*c*A*A
            // A*A*A*A+ c*c*h*h=c*c*A*A
            if (c * c / 4f < S) {
                Snackbar.make(binding.rbB, "Unable to solve! The area value is too big.", Snackbar.LENGTH_SHORT).show();
                return;
            }

            // This is the same quartic as the c,h branch with ch replaced by 2S. The guard above
            // (the largest area for hypotenuse c is c²/4) keeps c⁴−16S² non-negative. For example,
            // c=5 and S=6 give sqrt(625−576)=7, a=3 and b=12/3=4.
            a = (float) Math.sqrt((c * c - Math.sqrt(c * c * c * c - 16 * S * S)) / 2f);
            b = 2 * S / a;

            aFormula = "\\sqrt{\\frac{c^2-\\sqrt{c^4-16*area^2}}{2}}";
            bFormula = "\\frac{area*2}{a}";
        } else if (binding.rbC.isChecked() && binding.rbPerimeter.isChecked()) {
            // 已知c、P求a、b、α、β
            order = 123;
            // P=a+b+c
            // P-c=a+b
            // P*P-2P*c+c*c = a*a+b*b+2*a*b
            // S=a*b/2==>2*S=a*b

            if (2 * c >= P) {
                Snackbar.make(binding.rbB, "The value c needs to be smaller than half of the perimeter.", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // The legs sum to P−c, which must exceed c, hence the guard above. Their difference
            // satisfies (a−b)² = 2c² − (P−c)² = c² + 2cP − P², so a negative value means no real
            // legs exist.
            if (c * c + 2 * c * P - P * P < 0) {
                Snackbar.make(binding.rbB, "Unable to solve! The value c is too small for this perimeter.", Snackbar.LENGTH_SHORT).show();
                return;
            }

            // a is half of (sum − difference), which picks the shorter leg. For example, c=5 and
            // P=12 give sqrt(25+120−144)=1, a=(7−1)/2=3 and b=4.
            a = (float) ((P - c - Math.sqrt(c * c + 2 * c * P - P * P)) / 2);
            b = (P - c) - a;

            aFormula = "\\frac{P-c-\\sqrt{c^2+2*c*P-P^2}}{2}";
            bFormula = "P-c-a";
        } else if (binding.rbAngleA.isChecked() && binding.rbH.isChecked()) {
            // 已知α、h求a、b、c、β
            order = 123;
            // h = a·cos α = b·sin α, which gives both legs directly. For example, h=2.4 and
            // α=36.87 give a≈3, b≈4 and c≈5.
            angleB = 90 - angleA;
            a = (float) (H / Math.cos(Math.toRadians(angleA)));
            b = (float) (H / Math.sin(Math.toRadians(angleA)));
            c = (float) Math.sqrt(a * a + b * b);
            aFormula = "\\frac{h}{cos(\u03B1)}";
            bFormula = "\\frac{h}{sin(\u03B1)}";
            cFormula = "\\sqrt{a^2+b^2}";
            betaFormula = "\u2220\u03B2=90\u00B0-\u2220\u03B1";
        } else if (binding.rbAngleA.isChecked() && binding.rbArea.isChecked()) {
            // 已知α、S求a、b、c、β
            order = 123;
            // tan α = a/b and ab = 2S, so a² = 2S·tan α and b² = 2S/tan α. For example, S=6 and
            // α=36.87 give a≈3 and b≈4.
            angleB = 90 - angleA;
            // S=AB/2= ch/2
            a = (float) Math.sqrt(Math.tan(Math.toRadians(angleA)) * 2 * S);
            b = (float) Math.sqrt(2 * S / Math.tan(Math.toRadians(angleA)));
            c = (float) Math.sqrt(a * a + b * b);
            aFormula = "\\sqrt{2*area*tan(\u03B1)}";
            bFormula = "\\sqrt{\\frac{2*area}{tan(\u03B1)}}";
            cFormula = "\\sqrt{a^2+b^2}";
            betaFormula = "\u2220\u03B2=90\u00B0-\u2220\u03B1";
        } else if (binding.rbAngleA.isChecked() && binding.rbPerimeter.isChecked()) {
            // 已知α、P求a、b、c、β
            order = 312;
            // a+b+c = c(1+sin α+cos α), so c = P/(1+sin α+cos α). For example, P=12 and α=36.87
            // give c=12/2.4=5, a=3 and b=12−5−3=4. Order 312 lists c first because a and b use it.
            angleB = 90 - angleA;
            c = (float) (P / (1 + Math.sin(Math.toRadians(angleA)) + Math.cos(Math.toRadians(angleA))));
            a = (float) (c * Math.sin(Math.toRadians(angleA)));
            b = P - c - a;

            aFormula = "c*sin(\u03B1)";
            bFormula = "P-c-a";
            cFormula = "\\frac{P}{1+sin(\u03B1)+cos(\u03B1)}";
            betaFormula = "\u2220\u03B2=90\u00B0-\u2220\u03B1";
        } else if (binding.rbAngleB.isChecked() && binding.rbH.isChecked()) {
            // 已知β、h求a、b、c、α
            order = 123;
            // Mirror of the α,h branch: b is adjacent to β, so h = a·sin β = b·cos β.
            angleA = 90 - angleB;
            a = (float) (H / Math.sin(Math.toRadians(angleB)));
            b = (float) (H / Math.cos(Math.toRadians(angleB)));
            c = (float) Math.sqrt(a * a + b * b);
            aFormula = "\\frac{h}{sin(\u03B2)}";
            bFormula = "\\frac{h}{cos(\u03B2)}";
            cFormula = "\\sqrt{a^2+b^2}";
            alphaFormula = "\u2220\u03B1=90\u00B0-\u2220\u03B2";
        } else if (binding.rbAngleB.isChecked() && binding.rbArea.isChecked()) {
            // 已知β、S求a、b、c、α
            order = 123;
            // tan β = b/a, so tan moves between the two legs compared with the α,S branch.
            angleA = 90 - angleB;
            // S=AB/2= ch/2
            a = (float) Math.sqrt(2 * S / Math.tan(Math.toRadians(angleB)));
            b = (float) Math.sqrt(2 * S * Math.tan(Math.toRadians(angleB)));
            c = (float) Math.sqrt(a * a + b * b);

            aFormula = "\\sqrt{\\frac{2*area}{tan(\u03B2)}}";
            bFormula = "\\sqrt{2*area*tan(\u03B2)}";
            cFormula = "\\sqrt{a^2+b^2}";
            alphaFormula = "\u2220\u03B1=90\u00B0-\u2220\u03B2";
        } else if (binding.rbAngleB.isChecked() && binding.rbPerimeter.isChecked()) {
            // 已知β、P求a、b、c、α
            order = 312;
            // Same perimeter split as the α,P branch; here a is the leg adjacent to β, so a =
            // c·cos β.
            angleA = 90 - angleB;
            c = (float) (P / (1 + Math.sin(Math.toRadians(angleB)) + Math.cos(Math.toRadians(angleB))));
            a = (float) (c * Math.cos(Math.toRadians(angleB)));
            b = P - c - a;

            aFormula = "c*cos(\u03B2)";
            bFormula = "P-c-a";
            cFormula = "\\frac{P}{1+sin(\u03B2)+cos(\u03B2)}";
            alphaFormula = "\u2220\u03B1=90\u00B0-\u2220\u03B2";
        } else if (binding.rbH.isChecked() && binding.rbArea.isChecked()) {
            // 已知h、S求a、b、c、α、β
            order = 123;
            // With c = 2S/h, the squares of the legs are the roots of x² − (4S²/h²)x + 4S² = 0.
            // They are real only when S ≥ h², so a larger h² is refused.
            if (H * H > S) {
                Snackbar.make(binding.rbB, "Unable to solve! The area value is too small.", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // For example, h=2.4 and S=6 give S²−h⁴=2.8224 with root 1.68, so
            // a=sqrt(72−20.16)/2.4=3 and b=sqrt(72+20.16)/2.4=4.
            a = (float) ((Math.sqrt(2 * S * S - 2 * S * Math.sqrt(S * S - H * H * H * H))) / H);
            b = (float) ((Math.sqrt(2 * S * S + 2 * S * Math.sqrt(S * S - H * H * H * H))) / H);
            c = (float) Math.sqrt(a * a + b * b);

            aFormula = "\\frac{\\sqrt{2*A^2-2*A*\\sqrt{A^2-h^4}}}{h}";
            bFormula = "\\frac{\\sqrt{2*A^2+2*A*\\sqrt{A^2-h^4}}}{h}";
            cFormula = "\\sqrt{a^2+b^2}";
        } else if (binding.rbH.isChecked() && binding.rbPerimeter.isChecked()) {
            // 已知h、P求a、b、c、α、β
            Snackbar.make(binding.rbB, "We are unable to calculate based on h and perimeter.", Snackbar.LENGTH_SHORT).show();
            // No closed form is used for altitude plus perimeter, so this pair is refused.
            return;
        } else if (binding.rbArea.isChecked() && binding.rbPerimeter.isChecked()) {
            // 已知S、P求a、b、c、α、β
            order = 123;
            // P=a+b+c
            // 2*S=a*b

            a = (float) ((P * P + 4 * S + Math.sqrt((P * P + 4 * S) * (P * P + 4 * S) - 32 * S * P * P)) / (4 * P));
            // a and b are the two roots of one quadratic built from a+b = (P²+4S)/(2P) and ab =
            // 2S. The + root goes to a, so a is the longer leg here, unlike the c,h and c,S
            // branches. For example, P=12 and S=6 give sqrt(168²−27648)=24, a=(168+24)/48=4 and
            // b=(168−24)/48=3.
            b = (float) ((P * P + 4 * S - Math.sqrt((P * P + 4 * S) * (P * P + 4 * S) - 32 * S * P * P)) / (4 * P));
            c = (float) Math.sqrt(a * a + b * b);

            aFormula = "\\frac{P^2+4A+\\sqrt{(P^2+4A)^2-32AP^2}}{4P}";
            bFormula = "\\frac{P^2+4A-\\sqrt{(P^2+4A)^2-32AP^2}}{4P}";
            cFormula = "\\sqrt{a^2+b^2}";
        }

        // The steps are gathered in md and later appended after the results block in md2, so the
        // results appear first on screen.
        md.append("## ").append(getString(R.string.w_calculation_steps)).append("\n\n");

        // When no angle was given, both angles are recovered from the sides with arcsin. If one
        // angle was given, its branch already set the other as the complement, so neither is
        // recomputed. For example, a=3 and c=5 give asin(0.6)≈36.87°.
        if (!binding.rbAngleA.isChecked() && !binding.rbAngleB.isChecked()) {
            angleA = (float) Math.toDegrees((float) (Math.asin(a / c)));
            angleB = (float) Math.toDegrees((float) (Math.asin(b / c)));
        }

        // h = ab/c because the area equals both ab/2 and ch/2. A value the user typed is kept as
        // typed, not recomputed.
        if (!binding.rbH.isChecked()) {
            H = a * b / c;
        }

        if (!binding.rbArea.isChecked()) {
            S = a * b / 2;
        }

        if (!binding.rbPerimeter.isChecked()) {
            P = a + b + c;
        }

        // inradius = a*b/(a+b+c)
        float inradius = a * b / (a + b + c);

        // The inradius computed above is the area divided by the semiperimeter, ab/(a+b+c). The
        // circumradius is half the hypotenuse because the hypotenuse is a diameter of the
        // circumcircle. For example, 3, 4, 5 gives 12/12=1 and 2.5.
        float circumradius = c / 2;

        // Lengths are formatted to four decimals in the default locale and then trimmed, so 2.5
        // prints as 2.5 when the formatted text uses a dot.
        String inradiusStr = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", inradius));
        String circumradiusStr = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", circumradius));

        String hStr = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", H));
        String areaStr = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", S));
        String pStr = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", P));

        String aStr = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", a));
        String bStr = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", b));
        String cStr = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", c));

        // The order only decides the sequence of the side lines; a null formula means that side
        // was typed in and gets no line.
        if (order == 123) {
            if (aFormula != null) {
                md.append("$$a=").append(aFormula).append("=").append(aStr).append("$$").append("\n\n");
            }
            if (bFormula != null) {
                md.append("$$b=").append(bFormula).append("=").append(bStr).append("$$").append("\n\n");
            }
            if (cFormula != null) {
                md.append("$$c=").append(cFormula).append("=").append(cStr).append("$$").append("\n\n");
            }
        } else if (order == 321) {
            if (cFormula != null) {
                md.append("$$c=").append(cFormula).append("=").append(cStr).append("$$").append("\n\n");
            }
            if (bFormula != null) {
                md.append("$$b=").append(bFormula).append("=").append(bStr).append("$$").append("\n\n");
            }
            if (aFormula != null) {
                md.append("$$a=").append(aFormula).append("=").append(aStr).append("$$").append("\n\n");
            }
        } else if (order == 312) {
            if (cFormula != null) {
                md.append("$$c=").append(cFormula).append("=").append(cStr).append("$$").append("\n\n");
            }
            if (aFormula != null) {
                md.append("$$a=").append(aFormula).append("=").append(aStr).append("$$").append("\n\n");
            }
            if (bFormula != null) {
                md.append("$$b=").append(bFormula).append("=").append(bStr).append("$$").append("\n\n");
            }
        }


        // Each angle is shown three ways: radians to four places, degrees to three, and
        // degrees-minutes-seconds from changeToDFM.
        String alphaRad = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", (float) Math.toRadians(angleA))) + " rad";
        String alphaDegStr = subZeroAndDot(String.format(Locale.getDefault(), "%.3f", angleA)) + "\u00B0";
        String alphaDFM = changeToDFM(angleA);

        String betaRad = subZeroAndDot(String.format(Locale.getDefault(), "%.4f", (float) Math.toRadians(angleB))) + " rad";
        String betaDegStr = subZeroAndDot(String.format(Locale.getDefault(), "%.3f", angleB)) + "\u00B0";
        String betaDMS = changeToDFM(angleB);

        // α
        if (alphaFormula != null) {
            // Only the complement of a typed angle has a formula, so the typed angle itself gets
            // no line here.
            md.append("$$").append(alphaFormula).append("=").append(alphaRad).append("=").append(alphaDegStr).append("=").append(alphaDFM).append("$$").append("\n\n");
        }
        // β
        if (betaFormula != null) {
            md.append("$$").append(betaFormula).append("=").append(betaRad).append("=").append(betaDegStr).append("=").append(betaDMS).append("$$").append("\n\n");
        }
        if (!binding.rbAngleA.isChecked() && !binding.rbAngleB.isChecked()) {
            // α
            md.append(
                    "$$\u2220\u03B1=arcsin(\\frac{a}{c})=").append(alphaRad).append("=").append(alphaDegStr).append("=").append(alphaDFM).append("$$").append("\n\n"
            );
            //β
            md.append(
                    "$$\u2220\u03B2=arcsin(\\frac{b}{c})=").append(betaRad).append("=").append(betaDegStr).append("=").append(betaDMS).append("$$").append("\n\n"
            );
        }
        // h
        if (!binding.rbH.isChecked()) {
            // Each derived quantity gets a step line only when it was not typed in, matching the
            // derivations above.
            md.append("$$$h=\\frac{a*b}{c}=").append(hStr).append("$$$").append("\n\n");
        }
        // S
        if (!binding.rbArea.isChecked()) {
            md.append("$$A=\\frac{a*b}{2}=").append(areaStr).append("$$").append("\n\n");
        }
        // p
        if (!binding.rbPerimeter.isChecked()) {
            md.append("$$P=a+b+c=").append(pStr).append("$$").append("\n\n");
        }

        // inradius and circumradius
        md.append("$$").append(" inradius").append("=\\frac{a*b}{a+b+c}=").append(inradiusStr).append("$$").append("\n\n")
                .append("$$").append(" circumradius").append("=\\frac{c}{2}=").append(circumradiusStr).append("$$").append("\n\n");

        // md2 lists every quantity, the steps from md are appended at its end, and the whole
        // string is rendered in one setMarkdown call.
        StringBuilder md2 = new StringBuilder();
        md2.append("## ").append(getString(R.string.result)).append("\n\n");
        md2.append("a = ").append(aStr).append("\n\n")
                .append("b = ").append(bStr).append("\n\n")
                .append("c = ").append(cStr).append("\n\n")
                .append("\u2220\u03B1 = ").append(alphaDegStr).append(" = ").append(alphaDFM).append(" = ").append(alphaRad).append("\n\n")
                .append("\u2220\u03B2 = ").append(betaDegStr).append(" = ").append(betaDMS).append(" = ").append(betaRad).append("\n\n")
                .append("h = ").append(hStr).append("\n\n")
                .append("A = ").append(areaStr).append("\n\n")
                .append("P = ").append(pStr).append("\n\n")
                .append(getString(R.string.inradius)).append(" = ").append(inradiusStr).append("\n\n")
                .append(getString(R.string.circumradius)).append(" = ").append(circumradiusStr).append("\n\n")
                .append(md);

        // Rendering replaces any earlier result in the text view.
        markwon.setMarkdown(binding.tv, md2.toString());

        // The view is only used for its window token; any view of this fragment would do.
        hideKeyboard(binding.etA);

    }

    /**
     * Counts ticked boxes directly rather than using the queue size; exactly two is valid.
     */
    private boolean optionSizeVerify() {
        int s = 0;
        if (binding.rbA.isChecked()) {
            s++;
        }
        if (binding.rbB.isChecked()) {
            s++;
        }
        if (binding.rbC.isChecked()) {
            s++;
        }
        if (binding.rbAngleA.isChecked()) {
            s++;
        }
        if (binding.rbAngleB.isChecked()) {
            s++;
        }
        if (binding.rbH.isChecked()) {
            s++;
        }
        if (binding.rbPerimeter.isChecked()) {
            s++;
        }
        if (binding.rbArea.isChecked()) {
            s++;
        }
        return s == 2;
    }

    /**
     * Returns true, after showing a Snackbar, when the box is ticked and its field has no text.
     * Unticked boxes always pass, and calc stops at the first empty ticked field.
     */
    private boolean checkValueIsEmpty(CheckBox rb, EditText et) {
        if (rb.isChecked()) {
            if (TextUtils.isEmpty(et.getText().toString())) {
                Snackbar.make(binding.rbB, "param is empty", Snackbar.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Trims a formatted number: trailing zeros go first, then a dangling dot, so 5.0000 becomes 5
     * and 2.5000 becomes 2.5. Trimming happens only when a dot sits past the first character, so
     * integers such as 100 keep their zeros and text without a dot comes back unchanged.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Converts decimal degrees to degrees, minutes and seconds by taking the whole part, then
     * multiplying the remaining fraction by 60 twice. For example, 36.8699 gives 36°, then 52.194
     * truncates to 52', then 11.64 rounds to 12" through %.0f. Minutes and seconds are printed
     * without a sign, so only the degrees can show one.
     */
    public static String changeToDFM(double du) {

        int duInt = (int) (du);
        double fen = (du - duInt) * 60;
        int fenInt = (int) (fen);
        double miao = (fen - fenInt) * 60;
        String miaoStr = String.format(Locale.getDefault(), "%.0f", Math.abs(miao));

        Log.d(TAG, "miao = " + miaoStr);
        return duInt + "\u00B0" + Math.abs(fenInt) + "\'" + miaoStr + "\"";
    }

    /**
     * Each field's enabled flag mirrors its box, which also selects the tint from the
     * ColorStateList set in onViewCreated. Called once at setup and after every user tap.
     */
    private void updateEditState() {

        binding.etA.setEnabled(binding.rbA.isChecked());
        binding.etB.setEnabled(binding.rbB.isChecked());
        binding.etC.setEnabled(binding.rbC.isChecked());

        binding.etAngleA.setEnabled(binding.rbAngleA.isChecked());
        binding.etAngleB.setEnabled(binding.rbAngleB.isChecked());
        binding.etArea.setEnabled(binding.rbArea.isChecked());
        binding.etPerimeter.setEnabled(binding.rbPerimeter.isChecked());
        binding.etH.setEnabled(binding.rbH.isChecked());
    }

    /**
     * Hides the soft keyboard for the window holding the given view, and does nothing if the input
     * method service is unavailable.
     */
    public static void hideKeyboard(View anyView) {
        Context context = anyView.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(anyView.getWindowToken(), 0);
        }
    }

    /**
     * Keeps at most two boxes ticked by dropping the oldest one when a third is ticked; it works
     * on selQueue and the boxes' checked flags.
     */
    class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Only taps count. Programmatic setChecked calls, such as unticking the evicted box
            // below, leave isPressed false and return here, so eviction does not re-enter this
            // logic.
            if (!buttonView.isPressed()) {
                return;
            }

            Log.d(TAG, "onCheckedChanged");
            Log.d(TAG, "selQueue size : " + selQueue.size());

            // A box already in the queue is being unticked, so it leaves the queue without
            // affecting other boxes. This can leave fewer than two ticked, which calc then
            // refuses.
            if (selQueue.contains(buttonView)) {
                selQueue.remove(buttonView);
            } else {
                // Tapping a new box while two are queued unticks the head: with a queue of [a, b],
                // ticking c leaves [b, c].
                if (selQueue.size() >= 2) {
                    selQueue.remove().setChecked(false);
                }
                selQueue.add((CheckBox) buttonView);
            }

            updateEditState();
        }
    }
}
