package com.mirevik.calc.study.fraction;

/**
 * A fraction numerator/denominator of ints, as the fraction tools edit and draw it.
 * The step methods keep both parts at 1 or more; the tools cap them from above.
 */
public class Fraction {
    public int numerator;
    public int denominator;

    public Fraction(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public int getNumerator() {
        return numerator;
    }

    public void setNumerator(int numerator) {
        this.numerator = numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    public void setDenominator(int denominator) {
        this.denominator = denominator;
    }

    public void addN(int step) {
        numerator += step;
    }

    public void subN(int step) {
        numerator = Math.max(1, numerator - step);
    }

    public void addD(int step) {
        denominator += step;
    }

    public void subD(int step) {
        denominator = Math.max(1, denominator - step);
    }

    /** Reduces to lowest terms, e.g. 6/54 becomes 1/9. */
    public void reduction() {
        int a = Math.abs(numerator);
        int b = Math.abs(denominator);
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        if (a > 1) {
            numerator /= a;
            denominator /= a;
        }
    }
}
