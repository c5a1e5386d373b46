/*
 * Works like Gen, but cells in groups whose isSame() is true must share one value. Such groups are
 * ignored when checking for repeats, and choosing a digit for a cell writes it into every cell of
 * those groups. Cells filled that way are later skipped as already filled.
 */
package com.mirevik.calc.practice.shudu.cube;

import java.util.List;

public class Gen2 {

    protected boolean solveHelper(List<Cell> cells, int n, int x) {
        if (n == cells.size()) return true;
        if (cells.get(n).getGenNumber() != 0) return solveHelper(cells, n + 1, x);//找出下一个为0的格子
        // num runs 0..x-1 and num + 1 is the digit placed, so digits again span 1..x.
        for (int num = 0; num < x; num++) {
            List<Group> groups = cells.get(n).getGroups();
            if (findNumber(groups, num + 1) && partnersAllow(groups, num + 1)) {
                cells.get(n).setGenNumber(num + 1);

                //同值组内的格子填入相同数字
                List<Group> groups1 = cells.get(n).getGroups();
                for (Group group : groups1) {
                    if (group.isSame()) {
                        for (Cell cell : group.getCells()) {
                            cell.setGenNumber(num + 1);
                        }
                    }
                }
                if (solveHelper(cells, n + 1, x)) return true;//找到一组解
                for (Group group : groups1) {
                    if (group.isSame()) {
                        for (Cell cell : group.getCells()) {
                            cell.setGenNumber(0);
                        }
                    }
                }
            }
        }
        cells.get(n).setGenNumber(0);//回溯
        return false;
    }

    private boolean partnersAllow(List<Group> groups, int num) {
        for (Group group : groups) {
            if (group.isSame()) {
                for (Cell partner : group.getCells()) {
                    for (Group other : partner.getGroups()) {
                        if (other.isSame()) continue;
                        for (Cell cell : other.getCells()) {
                            if (cell != partner && cell.getGenNumber() == num) return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    private boolean findNumber(List<Group> groups, int num) {
        for (Group group : groups) {
            // Only groups with isSame() false forbid a repeated digit.
            if (!group.isSame()) {
                List<Cell> cells1 = group.getCells();
                for (Cell cell : cells1) {
                    if (cell.getGenNumber() == num) return false;
                }
            }
        }
        return true;
    }
}
