/*
 * Solves a grid by depth-first backtracking: resolve takes the puzzle's user values, lists the
 * blank cells in x-then-y order, then fills them one by one with each candidate from
 * getValueRange, undoing a cell when none of its candidates leads to a full grid. The first
 * complete assignment found is returned.
 */
package com.mirevik.calc.practice.shudu;

/**
 * 穷尽N宫格解决方案
 */
public class ExhaustiveNResolver extends AbstractNResolver {

    public ExhaustiveNResolver(final NPalace npalace) {
        super(npalace);
    }

    /**
     * 解决N宫格
     * 
     * @param npalace 传入N宫格
     * @return 返回N宫格
     */
    @Override
    public int[][] resolve(final NPalace npalace) {
        // getUserValues returns a copy, so the search writes never touch the NPalace's own data.
        int[][] returnValues = npalace.getUserValues();

        if (!this.resolveCellByCell(returnValues)) {
            return null;
        }

        return returnValues;
    }

    /**
     * 按单元格对N宫格求解
     * 
     * @param data 求解的初始数据
     * @return 如果N宫格可以求解，则返回true，否则false
     */
    private boolean resolveCellByCell(final int[][] data) {
        // 最大可能值
        int maxSize = (this.npalace.getCellSize() * this.npalace.getCellSize());

        int index = 0;
        int[][] blanks = new int[maxSize][];

        // 遍历所有单元格
        for (int x = 0; x < this.npalace.getCellSize(); x++) {
            for (int y = 0; y < this.npalace.getCellSize(); y++) {
                if (data[x][y] <= 0) {
                    blanks[index] = new int[] { x, y };
                    index++;
                }
            }
        }

        // A grid with no blanks or only blanks reports failure; ruling out the all-blank case also
        // guarantees blanks keeps a trailing null slot, which ends the recursion.
        if ((index == 0) || (index == maxSize)) {
            return false;
        }
        else {
            return this.recurseCellByCell(data, blanks, 0);
        }
    }

    /**
     * 深度优先搜索解决N宫格
     * 
     * @param data 求解的初始数据
     * @param blanks 空白单元格
     * @param index 单元格在空白单元格中的位置[0,maxSize)
     * @return 如果N宫格可以求解，则返回true，否则false
     */
    private boolean recurseCellByCell(final int[][] data, final int[][] blanks, final int index) {
        int[] cell = blanks[index];

        // 所有空白单元格都已填写
        if (cell == null) {
            return true;
        }

        int[] range = this.getValueRange(data, cell[0], cell[1]);
        if (range == null) {
            return false;
        }

        boolean done = false;

        // 遍历当前单元格的所有可能值来填充
        for (int i = 0; i < range.length; i++) {
            data[cell[0]][cell[1]] = range[i];

            if (this.recurseCellByCell(data, blanks, index + 1)) {
                done = true;
                break;
            }
        }

        // 需要回溯
        if (!done) {
            // Without this reset, later getValueRange calls would see the abandoned value and
            // strike it from neighbouring cells.
            data[cell[0]][cell[1]] = 0;
        }

        return done;
    }

}
