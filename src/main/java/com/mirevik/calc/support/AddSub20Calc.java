/*
 * Chooses Add20Calc or Sub20Calc at random for each question and delegates question text,
 * operands, answer and checking to that choice. Right and wrong answers are counted on this object
 * for scoring.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 *  随机选取 20以内加减
 *
 */
public class AddSub20Calc extends CalcInteger {
    CalcInteger[] calcs;
    int choice;

    public AddSub20Calc() {
        calcs = new CalcInteger[2];
        calcs[0] = new Add20Calc();
        calcs[1] = new Sub20Calc();
    }

    @Override
    public void next() {
        choice = new Random(System.currentTimeMillis()).nextInt(2);

        calcs[choice].next();

        // options points at the chosen generator's own array.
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
        // Counts are recorded on both the chosen generator and this wrapper, but reset() clears
        // only the wrapper.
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
