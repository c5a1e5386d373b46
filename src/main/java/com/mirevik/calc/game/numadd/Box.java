package com.mirevik.calc.game.numadd;

/**
 * One cell of the number-add board: its digit (or, on the border, the target sum), whether it
 * can be tapped, whether it is selected, and whether it is a seed of the generated solution.
 */
public class Box {
    private int num;
    private boolean clickable;
    private boolean selected;
    private boolean seed;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSeed() {
        return seed;
    }

    public void setSeed(boolean seed) {
        this.seed = seed;
    }
}
