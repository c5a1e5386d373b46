package com.mirevik.calc.games;

/**
 * One number on the hopscotch line: the number it shows, whether the player stands on it, and
 * whether it carries the target flag.
 */
public class Cell {
    private int num;
    private boolean selected;
    private boolean showFlag;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
