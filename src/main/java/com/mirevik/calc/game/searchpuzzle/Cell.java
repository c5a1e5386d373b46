package com.mirevik.calc.game.searchpuzzle;

import java.io.Serializable;

/**
 * One digit of the search puzzle grid at column x, row y; found once it lies on a found line,
 * pressed while the player's drag covers it. Serializable because GameData, which holds the cells,
 * goes to the print screen in an Intent.
 */
public class Cell implements Serializable {
    private final int x;
    private final int y;
    private final int num;
    private boolean found;
    private boolean pressed;

    public Cell(int x, int y, int num, boolean found) {
        this.x = x;
        this.y = y;
        this.num = num;
        this.found = found;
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

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
