package com.mirevik.calc.practice.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One finished practice round, stored in the table that ScoreDataDao reads: its type (the score
 * name of the practice), counts of right and wrong answers, the score and the round length.
 */
@Entity(tableName = "scores")
public class ScoreData {
    @PrimaryKey(autoGenerate = true)
    public int id;
    private String type;
    private String name;
    private float score;
    private int correct;
    private int incorrect;
    private int useTime;
    private Date date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
