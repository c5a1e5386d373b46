/*
 * Base class for decimal questions; it holds both operands as BigDecimal so products keep exact
 * decimal digits.
 */
package com.mirevik.calc.support;

import java.math.BigDecimal;

/**
 * <p>Description: 小数</p>
 */
public abstract class CalcDecimal extends Calc {

    BigDecimal num0;
    BigDecimal num1;

    public BigDecimal getNum0() {
        return num0;
    }

    public BigDecimal getNum1() {
        return num1;
    }
}
