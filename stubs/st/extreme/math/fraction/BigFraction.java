/*
 * Stand-in for st.extreme.math.fraction.BigFraction, a fraction library that no registry serves.
 * Written for this project from its callers (the sequence calculators): exact fractions on
 * BigInteger, always kept in lowest terms with a positive denominator. Only the members the
 * project calls are here.
 */
package st.extreme.math.fraction;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Every result goes through the private constructor, which keeps values reduced with a positive
 * denominator, so equals and hashCode can compare fields directly. valueOf(double) keeps the exact
 * binary value: 0.1 becomes a fraction whose denominator is a power of two, not 1/10. doubleValue
 * rounds to sixteen decimal digits before converting.
 */
public final class BigFraction {
    private final BigInteger numerator;
    private final BigInteger denominator;

    private BigFraction(BigInteger numerator, BigInteger denominator) {
        if (denominator.signum() == 0) {
            throw new ArithmeticException("Division by zero");
        }
        if (denominator.signum() < 0) {
            numerator = numerator.negate();
            denominator = denominator.negate();
        }
        BigInteger gcd = numerator.gcd(denominator);
        if (gcd.signum() != 0 && !gcd.equals(BigInteger.ONE)) {
            numerator = numerator.divide(gcd);
            denominator = denominator.divide(gcd);
        }
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public static BigFraction valueOf(int value) {
        return new BigFraction(BigInteger.valueOf(value), BigInteger.ONE);
    }

    /** The exact value of the double (a binary fraction). */
    public static BigFraction valueOf(double value) {
        return valueOf(new BigDecimal(value));
    }

    /** Parses an integer, a decimal such as "2.5", or a fraction such as "-3/4". */
    public static BigFraction valueOf(String value) {
        String s = value.trim();
        int slash = s.indexOf('/');
        if (slash >= 0) {
            return valueOf(s.substring(0, slash)).divide(valueOf(s.substring(slash + 1)));
        }
        return valueOf(new BigDecimal(s));
    }

    private static BigFraction valueOf(BigDecimal value) {
        int scale = value.scale();
        BigInteger unscaled = value.unscaledValue();
        if (scale <= 0) {
            return new BigFraction(unscaled.multiply(BigInteger.TEN.pow(-scale)), BigInteger.ONE);
        }
        return new BigFraction(unscaled, BigInteger.TEN.pow(scale));
    }

    public BigFraction multiply(BigFraction other) {
        return new BigFraction(numerator.multiply(other.numerator), denominator.multiply(other.denominator));
    }

    public BigFraction divide(BigFraction other) {
        return new BigFraction(numerator.multiply(other.denominator), denominator.multiply(other.numerator));
    }

    public BigFraction subtract(BigFraction other) {
        return new BigFraction(numerator.multiply(other.denominator).subtract(other.numerator.multiply(denominator)),
                denominator.multiply(other.denominator));
    }

    public BigFraction pow(int exponent) {
        if (exponent < 0) {
            return new BigFraction(denominator.pow(-exponent), numerator.pow(-exponent));
        }
        return new BigFraction(numerator.pow(exponent), denominator.pow(exponent));
    }

    public BigFraction abs() {
        return numerator.signum() < 0 ? new BigFraction(numerator.negate(), denominator) : this;
    }

    public int signum() {
        return numerator.signum();
    }

    public double doubleValue() {
        return new BigDecimal(numerator).divide(new BigDecimal(denominator), java.math.MathContext.DECIMAL64).doubleValue();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BigFraction)) {
            return false;
        }
        BigFraction other = (BigFraction) o;
        return numerator.equals(other.numerator) && denominator.equals(other.denominator);
    }

    @Override
    public int hashCode() {
        return 31 * numerator.hashCode() + denominator.hashCode();
    }

    /** "7" for a whole number, "-3/4" otherwise. */
    @Override
    public String toString() {
        return denominator.equals(BigInteger.ONE) ? numerator.toString() : numerator + "/" + denominator;
    }
}
