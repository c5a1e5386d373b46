package com.mirevik.calc.game.magicsquare;

/**
 * One cell of the magic square grid: its column x, row y and number (Integer.MIN_VALUE when
 * empty). Only editable cells, those the generator hid, take input.
 */
public class Cell {
    private int x;
    private int y;
    private int num;
    private boolean selected;
    private boolean editable;

    public Cell(int x, int y, int num, boolean selected, boolean editable) {
        this.x = x;
        this.y = y;
        this.num = num;
        this.selected = selected;
        this.editable = editable;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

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

    public boolean isEditable() {
        return editable;
    }
}
