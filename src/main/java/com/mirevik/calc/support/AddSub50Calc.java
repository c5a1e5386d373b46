/*
 * Chooses between Add50Calc and Sub50Calc at random each time next() runs, then serves every
 * getter and verify() through that choice. Its own counters record the results that getScore()
 * reads.
 */
package com.mirevik.calc.support;

import java.util.Random;

/**
 *  随机选取 50以内加减
 *
 */
public class AddSub50Calc extends CalcInteger {
    CalcInteger[] calcs;
    int choice;

    public AddSub50Calc() {
        calcs = new CalcInteger[2];
        calcs[0] = new Add50Calc();
        calcs[1] = new Sub50Calc();
    }

    @Override
    public void next() {
        // A new Random seeded from the clock yields choice 0 or 1.
        choice = new Random(System.currentTimeMillis()).nextInt(2);

        calcs[choice].next();

        // No copy is made; options is the chosen generator's array.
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
        if (calcs[choice].verify(key)) {
            rightCount++;
            return true;
        }

        wrongCount++;
        return false;
    }

    @Override
    public void reset() {
        // Leaves the wrapped generators' counters unchanged.
        rightCount = 0;
        wrongCount = 0;
    }
}
