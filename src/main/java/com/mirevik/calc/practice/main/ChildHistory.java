package com.mirevik.calc.practice.main;

/**
 * A recently opened entry, as DataLoader writes and reads it in recentItems.xml: the entry's own
 * data plus the *Calc class (calcClassName) and scoreName of a drill.
 */
public class ChildHistory extends Item {
    private String calcClassName;
    private String scoreName;

    public ChildHistory(int position, String imgId, String name, String intro, String descFileName, String intentClassName) {
        super(position, imgId, name, intro, descFileName, intentClassName);
    }

    public String getCalcClassName() {
        return calcClassName;
    }

    public void setCalcClassName(String calcClassName) {
        this.calcClassName = calcClassName;
    }

    public String getScoreName() {
        return scoreName;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    @Override
    public int getType() {
        return ItemType.TYPE_CHILD_HISTORY;
    }
}
