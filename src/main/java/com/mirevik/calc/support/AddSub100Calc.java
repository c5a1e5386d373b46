/*
 * Wraps Add100Calc and Sub100Calc and picks one at random on each next(). Question, operands and
 * answer checks are forwarded to the pick. It keeps its own right and wrong counts, which the
 * inherited score uses.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 *  随机选取 100以内加减法算式
 *
 */
public class AddSub100Calc extends CalcInteger {
    CalcInteger[] calcs;
    int choice;

    public AddSub100Calc() {
        calcs = new CalcInteger[2];
        calcs[0] = new Add100Calc();
        calcs[1] = new Sub100Calc();
    }

    @Override
    public void next() {
        choice = new Random(System.currentTimeMillis()).nextInt(2);

        calcs[choice].next();

        // Shares the picked generator's options array rather than copying it.
        options = calcs[choice].options;
    }

    @Override
    public String getQuestion() {
        return calcs[choice].getQuestion();
    }

    @Override
    public int getNum0() {
        return calcs[choice].getNum0();
    }

    @Override
    public int getNum1() {
        return calcs[choice].getNum1();
    }

    @Override
    public String getRightAnswer() {
        return calcs[choice].getRightAnswer();
    }

    @Override
    public boolean verify(String key) {
        // The picked generator's verify() also updates that generator's own counts, but reset()
        // here clears only this object's counts.
        if (calcs[choice].verify(key)) {
            rightCount++;
            return true;
        }

        wrongCount++;
        return false;
    }

    @Override
    public void reset() {
        rightCount = 0;
        wrongCount = 0;
    }
}
