package com.mirevik.calc.practice.main;

/**
 * What the KS, SS and LOGIC entries of the menu (res/raw/unit.xml) share: each is practised in
 * GameActivity with the *Calc class named by className; scoreName keys its scores, standardCount is
 * its difficulty (under 1 easy, under 2 normal, else hard), and score is the best result text shown
 * by the catalog.
 */
public abstract class ChildCalc extends Item {
    private String calcClassName;
    private String scoreName;
    private float standardCount;
    private String score;

    protected ChildCalc(int position, String imgId, String name, String intro, String descFileName, String intentClassName,
              String calcClassName, String scoreName, float standardCount) {
        super(position, imgId, name, intro, descFileName, intentClassName);
        this.calcClassName = calcClassName;
        this.scoreName = scoreName;
        this.standardCount = standardCount;
    }

    public String getCalcClassName() {
        return calcClassName;
    }

    public String getScoreName() {
        return scoreName;
    }

    public float getDifficulty() {
        return standardCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
