/*
 * Builds each drill generator by name through reflection and checks what it produces against the
 * drill's own rule. Arithmetic questions are evaluated by eval, with BigDecimal for single decimal
 * or mod steps and ReversePolishMultiCalc for the rest; number rows are checked by differences or
 * products. Each generator is asked for 20 or 40 questions, with a 1 ms sleep before each because
 * they seed their Random from the clock. One case sets the static Commons.minute and checks how
 * verify changes the counts and score, and the last calls the expression evaluators directly.
 */
package com.mirevik.calc.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirevik.business.Commons;
import com.mirevik.calc.game.ReversePolishMultiCalc;
import com.mirevik.calc.game.ReversePolishMultiCalc2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rules the drills rest on: every generator asks what it checks, within its range.
 */
@RunWith(RobolectricTestRunner.class)
public class CalcTest {
    /**
     * Simple class names under com.mirevik.calc.support; each must have a public no-argument
     * constructor for make to build it.
     */
    private static final String[] ARITHMETIC = {"Add0Calc", "Add100Calc", "Add100GroupingCalc", "Add10Calc",
            "Add20Calc", "Add50Calc", "Add50CarryCalc", "AddSub100Calc", "AddSub10Calc", "AddSub20Calc",
            "AddSub50Calc", "AddThreeCalc", "Binary0Calc", "Decimal0Calc", "Decimal1Calc", "Decimal2Calc",
            "DecimalAdd1Calc", "DecimalAdd2Calc", "DecimalDiv1Calc", "DecimalSub1Calc", "DecimalSub2Calc",
            "Div10000Calc", "Div1000Calc", "Div100Calc", "DivThreeCalc", "EqualAdd100Calc", "EqualAdd10Calc",
            "EqualAddSub100Calc", "EqualAddSub10Calc", "EqualSub100Calc", "EqualSub10Calc", "Mix10000Calc",
            "Mix1000Calc", "Mix100Calc", "Mix20100Calc", "MixAddSubThree100Calc", "MixMulDiv100Calc",
            "Mul1000Calc", "Mul100Calc", "Mul3Calc", "MulSS10Calc", "MulSS1Calc", "MulSS2Calc", "MulSS3Calc",
            "MulSS4Calc", "MulSS5Calc", "MulSS6Calc", "MulSS7Calc", "MulSS8Calc", "MulSS9Calc", "MulThreeCalc",
            "Remainder1000Calc", "Remainder100Calc", "Sub0Calc", "Sub100Calc", "Sub100GroupingCalc", "Sub10Calc",
            "Sub20Calc", "Sub50Calc", "SubThreeCalc"};

    private static Calc make(String name) throws Exception {
        // Class.forName throws ClassNotFoundException for a name not in the package, so a renamed
        // generator fails the test at once.
        return (Calc) Class.forName("com.mirevik.calc.support." + name).getDeclaredConstructor().newInstance();
    }

    /** Evaluates "a op b", decimals included, or a whole-number expression. */
    private static BigDecimal eval(String expr) {
        // The multiply and divide signs shown in questions become the ASCII operators that the
        // regex and the RPN evaluator read.
        String e = expr.replace("×", "*").replace("÷", "/").trim();
        Matcher m = Pattern.compile("^(\\d+\\.\\d+|\\d+) ([-+*/]|mod) (\\d+\\.\\d+|\\d+)$").matcher(e);
        // BigDecimal is used only for one decimal or mod step; a plain whole-number expression
        // skips this branch even when it matches.
        if (m.matches() && (e.contains(".") || e.contains("mod"))) {
            BigDecimal a = new BigDecimal(m.group(1));
            BigDecimal b = new BigDecimal(m.group(3));
            switch (m.group(2)) {
                case "+": return a.add(b);
                case "-": return a.subtract(b);
                case "*": return a.multiply(b);
                // BigDecimal.divide with no scale throws ArithmeticException when the quotient
                // does not end, such as 1 / 3.
                case "/": return a.divide(b);
                default: return a.remainder(b);
            }
        }
        double value = ReversePolishMultiCalc.calculation(e);
        // The RPN evaluator returns NaN for a bad expression, as the last test shows, so a
        // question it cannot parse fails here with the text as the message.
        assertFalse(e, Double.isNaN(value));
        return BigDecimal.valueOf(value);
    }

    @Test
    public void everyArithmeticDrillOffersTheAnswerToItsQuestion() throws Exception {
        for (String name : ARITHMETIC) {
            Calc calc = make(name);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(1); // the generators seed their Random with the clock
                calc.next();
                // Strips a trailing "= ?", a bare "=", or " ?" right after a digit, so "7 + 5 = ?"
                // becomes "7 + 5".
                String q = calc.getQuestion().replaceAll("\\s*(= \\?|=|(?<=\\d) \\?)$", "");
                String answer = calc.getRightAnswer();
                assertTrue(name + ": " + q + " options " + Arrays.toString(calc.getOptions()),
                        Arrays.asList(calc.getOptions()).contains(answer));
                String[] sides = q.split(" = ");
                // With an equals sign left, as in "3 + 4 = ? + 2", the right side gets the answer
                // put in place of "?"; with none, the answer itself is the expected value.
                BigDecimal expected = sides.length == 2 ? eval(sides[1].replace("?", answer)) : new BigDecimal(answer);
                // compareTo, not equals, so 2.50 and 2.5 count as the same value.
                assertEquals(name + ": " + q + " = " + answer, 0, eval(sides[0]).compareTo(expected));
            }
        }
    }

    @Test
    public void earlyDrillsStayWithinTheirRange() throws Exception {
        Object[][] ranges = {{"Add10Calc", 10}, {"Sub10Calc", 10}, {"AddSub10Calc", 10}, {"Add20Calc", 20},
                {"Sub20Calc", 20}, {"AddSub20Calc", 20}, {"Add50Calc", 50}, {"Sub50Calc", 50},
                {"AddSub50Calc", 50}, {"Add100Calc", 100}, {"Sub100Calc", 100}, {"AddSub100Calc", 100}};
        for (Object[] range : ranges) {
            Calc calc = make((String) range[0]);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(1); // the generators seed their Random with the clock
                calc.next();
                // Every run of digits in the question and its answer must lie between 0 and the
                // drill's limit, 10 to 100 here.
                Matcher m = Pattern.compile("\\d+").matcher(calc.getQuestion() + " " + calc.getRightAnswer());
                while (m.find()) {
                    int n = Integer.parseInt(m.group());
                    assertTrue(range[0] + ": " + calc.getQuestion(), n >= 0 && n <= (int) range[1]);
                }
            }
        }
    }

    @Test
    public void numberRowsContinueTheirRule() throws Exception {
        for (String name : new String[]{"TuiEasyCalc1", "TuiEasyCalc2", "TuiEasyCalc3", "TuiEasyCalc4", "TuiHardCalc5"}) {
            Calc calc = make(name);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(1); // the generators seed their Random with the clock
                calc.next();
                assertTrue(name, Arrays.asList(calc.getOptions()).contains(calc.getRightAnswer()));
                // Rows mark the missing term with a full-width question mark; the right answer
                // goes in its place before the row is split on commas.
                long[] a = Arrays.stream((calc.getQuestion().replace("？", calc.getRightAnswer())).split(","))
                        .mapToLong(s -> Long.parseLong(s.trim())).toArray();
                if (a[0] > a[a.length - 1]) { // some rows are shown backwards
                    // Reversing a falling row lets one check cover rows shown in either order.
                    for (int l = 0, r = a.length - 1; l < r; l++, r--) { long t = a[l]; a[l] = a[r]; a[r] = t; }
                }
                for (int k = 2; k < a.length; k++) {
                    if (name.equals("TuiEasyCalc4")) {
                        // each term is the sum of the two before
                        assertEquals(name + Arrays.toString(a), a[k - 1] + a[k - 2], a[k]);
                    } else if (k >= 3) {
                        // x(k) = q x(k-1) + d: the differences grow by the same factor q
                        long d1 = a[k - 2] - a[k - 3], d2 = a[k - 1] - a[k - 2], d3 = a[k] - a[k - 1];
                        // If each difference is q times the one before, d2 = q d1 and d3 = q d2,
                        // so d2 * d2 = d1 * d3; for 1, 3, 7, 15 the differences 2, 4, 8 give 16 =
                        // 16.
                        assertEquals(name + Arrays.toString(a), d2 * d2, d1 * d3);
                    }
                }
            }
        }
    }

    @Test
    public void productRowFollowsItsRuleForwardOrBackward() throws Exception {
        Calc calc = make("TuiHardCalc4");
        for (int i = 0; i < 40; i++) {
            Thread.sleep(1); // the generators seed their Random with the clock
            calc.next();
            long[] a = Arrays.stream((calc.getQuestion().replace("？", calc.getRightAnswer())).split(","))
                    .mapToLong(s -> Long.parseLong(s.trim())).toArray();
            boolean forward = true, backward = true; // each term is the product of the two before, less one
            for (int k = 2; k < a.length; k++) {
                // Forward, as in 2, 3, 5, 14: 3 * 2 - 1 = 5 and 5 * 3 - 1 = 14.
                forward &= a[k] == a[k - 1] * a[k - 2] - 1;
                // Backward reads the row from its end: the term k places from the end must be the
                // two after it multiplied, less one.
                backward &= a[a.length - 1 - k] == a[a.length - k] * a[a.length + 1 - k] - 1;
            }
            assertTrue(Arrays.toString(a), forward || backward);
        }
    }

    @Test
    public void verifyCountsRightAndWrongAndTheScoreFollows() throws Exception {
        // Commons.minute is static and so shared by the whole test run; it is set to 1 before the
        // score is read.
        Commons.minute = 1;
        Calc calc = make("Add10Calc");
        calc.reset();
        // Right after reset, with no answers given, the score is -100.
        assertEquals(-100f, calc.getScore(), 0f);
        calc.next();
        String wrong = Arrays.stream(calc.getOptions()).filter(o -> !o.equals(calc.getRightAnswer())).findFirst().get();
        assertTrue(calc.verify(calc.getRightAnswer()));
        // The wrong option is the first one that differs from the right answer, so this call
        // counts one wrong answer.
        assertFalse(calc.verify(wrong));
        assertEquals(1, calc.getRightCount());
        assertEquals(1, calc.getWrongCount());
        // (10 * (1 - 1) + 100) * 1/2 per minute
        assertEquals(50f, calc.getScore(), 0.001f);
    }

    @Test
    public void expressionsOfTheGamesEvaluate() {
        assertEquals(24.0, ReversePolishMultiCalc.calculation("(2+2)*(2+4)"), 1e-9);
        assertEquals(24.0, ReversePolishMultiCalc.calculation("8/(3-8/3)"), 1e-9);
        assertEquals(18.0, ReversePolishMultiCalc2.calc("12 + 3 * 2"), 1e-9);
        // Unbalanced parentheses on either side give NaN rather than an exception.
        assertTrue(Double.isNaN(ReversePolishMultiCalc.calculation("(1+2")));
        assertTrue(Double.isNaN(ReversePolishMultiCalc.calculation("1+2)")));
    }
}
