package com.mirevik.calc.game.turncard;

/**
 * One card of the turn-over board at column x, row y, with its text n. Two cards match when their
 * texts are equal; matched cards are removed, and a selected card is shown face up.
 */
public class Card {
    private String n;
    private int x;
    private int y;
    private boolean selected;
    private boolean remove;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
