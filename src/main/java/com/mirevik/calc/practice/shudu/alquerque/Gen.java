/*
 * Fills every empty cell by depth-first backtracking in list order: a digit from 1 to x is allowed
 * when no cell in any of the cell's groups holds it. Nonzero genNumber values are kept as fixed,
 * and at a dead end the cell is reset to 0 before returning false.
 */
package com.mirevik.calc.practice.shudu.alquerque;

import java.util.List;

public class Gen {
    protected boolean solveHelper(List<Cell> cells, int n, int x) {
        // Prints on every call, including calls that only skip a filled cell.
        System.out.println("solveSudokuHelper " + n);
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

    private boolean findNumber(List<Group> groups, int num) {
        for (Group group : groups) {
            List<Cell> cells1 = group.cells;
            for (Cell cell : cells1) {
                if (cell.getGenNumber() == num) return false;
            }
        }
        return true;
    }
}
