package com.mirevik.calc.game.searchpuzzle;

import java.io.Serializable;

/**
 * A pixel position on the puzzle board: an end of a line drawn over found numbers.
 */
public class Point implements Serializable {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
