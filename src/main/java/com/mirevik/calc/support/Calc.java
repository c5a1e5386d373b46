/*
 * Base class for every practice question. Each subclass's next() fills rightAnswer and the
 * four-slot options, and verify() tallies right and wrong answers. getScore() and saveScore() turn
 * those tallies into a stored result.
 */
package com.mirevik.calc.support;

import android.content.Context;

import com.mirevik.business.Commons;
import com.mirevik.calc.practice.data.AppDatabase;
import com.mirevik.calc.practice.data.ScoreData;

import java.util.Date;

/**
 * <p>Description: 数学题类</p>
 */
public abstract class Calc {
    public final static String TAG = "Calc";
    //正确答案
    String rightAnswer;
    //选项
    String[] options;
    public int rightCount;
    public int wrongCount;

    public Calc() {
        // Four slots that subclasses fill by index.
        options = new String[4];
    }

    public abstract void next();

    public String[] getOptions() {
        return options;
    }

    public abstract String getQuestion();

    public String getRightAnswer() {
        return rightAnswer;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public boolean verify(String key) {
        // A null key throws NullPointerException.
        if (key.equals(rightAnswer)) {
            rightCount++;
            return true;
        } else {
            wrongCount++;
        }

        return false;
    }

    public void reset() {
        rightCount = 0;
        wrongCount = 0;
    }

    //分数
    public float getScore() {
        // With no answers recorded, it returns −100 instead of dividing by zero.
        if (rightCount + wrongCount == 0) {
            return -100.F;
        }
        // Net-correct points times accuracy, divided by Commons.minute. For example, 8 right and 2
        // wrong gives 160 × 0.8 = 128 before the division.
        return (10 * (rightCount - wrongCount) + 100) * ((rightCount * 1.F) / (rightCount + wrongCount)) / Commons.minute;
    }

    public ScoreData saveScore(Context context, String type, String name) {
        ScoreData data = new ScoreData();
        data.setCorrect(rightCount);
        data.setDate(new Date());
        data.setIncorrect(wrongCount);
        data.setName(name);
        data.setScore(getScore());
        data.setType(type);
        data.setUseTime(Commons.minute);

        // Inserts the record through the database's score DAO and returns the same object.
        AppDatabase.getInstance(context).scoreDataDao().insertAll(data);
        return data;
    }
}
