/*
 * One nine-cell face area of the super cube boards: where it sits on the board (offsetX in
 * √3·cellSize steps, offsetY in cellSize steps) and the cells created in it, which become one
 * group.
 */
package com.mirevik.calc.practice.shudu.cube;

import java.util.ArrayList;
import java.util.List;

public class Area {
    private final int offsetX;
    private final int offsetY;
    private final List<Cell> cells = new ArrayList<>();

    public Area(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public List<Cell> getCells() {
        return cells;
    }
}
