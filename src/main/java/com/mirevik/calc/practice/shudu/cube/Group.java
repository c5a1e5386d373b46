/*
 * A set of cells under one rule: their numbers must all differ, or, for a "same" group (cells
 * that are one square seen from two faces), they must all be equal. Cells list the groups they
 * belong to, so the solver and the checks reach the numbers of a group through this list.
 */
package com.mirevik.calc.practice.shudu.cube;

import java.util.ArrayList;
import java.util.List;

public class Group {
    List<Cell> cells = new ArrayList<>();
    private boolean same;

    public List<Cell> getCells() {
        return cells;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(boolean same) {
        this.same = same;
    }
}
