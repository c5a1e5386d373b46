/*
 * Fills a list of cells by backtracking in list order, skipping filled ones. Each empty cell tries
 * 1 to x and keeps the first digit absent from all of its groups. At a dead end the cell is reset
 * to 0 so earlier cells can retry.
 */
package com.mirevik.calc.practice.shudu.cube;

import java.util.List;

public class Gen {

    protected boolean solveHelper(List<Cell> cells, int n, int x) {
        if (n == cells.size()) return true;
        if (cells.get(n).getGenNumber() != 0) return solveHelper(cells, n + 1, x);//找出下一个为0的格子
        for (int num = 1; num <= x; num++) {
            List<Group> groups = cells.get(n).getGroups();
            if (findNumber(groups, num)) {
                cells.get(n).setGenNumber(num);
                if (solveHelper(cells, n + 1, x)) return true;//找到一组解
            }
        }
        cells.get(n).setGenNumber(0);//回溯
        return false;
    }

    /**
     * Returns true only when no cell of any listed group holds num.
     */
    private boolean findNumber(List<Group> groups, int num) {
        for (Group group : groups) {
            List<Cell> cells1 = group.getCells();
            for (Cell cell : cells1) {
                if (cell.getGenNumber() == num) return false;
            }
        }
        return true;
    }
}
