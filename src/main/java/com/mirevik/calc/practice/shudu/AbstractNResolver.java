/*
 * Gives solvers a shared candidate step: for one cell of a grid array, getValueRange returns the
 * values 1..N not yet used by any other cell with the same x, the same y or the same box.
 * Subclasses implement resolve and call it for each blank cell; sizes come from the NPalace passed
 * at construction, not from the array.
 */
package com.mirevik.calc.practice.shudu;

/**
 * 抽象N宫格解决方案
 */
public abstract class AbstractNResolver implements NResolver {

    protected NPalace npalace;

    /**
     * 构造器注入NPalace
     * 
     * @param npalace N宫格解题
     */
    public AbstractNResolver(final NPalace npalace) {
        this.npalace = npalace;
    }

    /**
     * 获取指定的N宫格单元格可用的取值范围，返回值不包括0
     * 
     * @param data 传入N宫格
     * @param x 指定的N宫格单元x
     * @param y 指定的N宫格单元y
     * @return 实际取值，没有可用取值时返回null
     */
    public int[] getValueRange(final int[][] data, final int x, final int y) {
        int s = this.npalace.getCellSize();

        // b[i] starts as i + 1, so for N = 9 it is {1, ..., 9}; striking value v sets b[v - 1] to
        // 0.
        int[] b = new int[s];
        for (int i = 0; i < s;) {
            b[i] = ++i;
        }

        // b的下标为0到N-1，取值为1到N，总长度为N
        int count = s;

        // 检测行
        for (int i = 0; i < this.npalace.getCellSize(); i++) {
            // The target cell is skipped here and in the column and box passes, so the value it
            // currently holds never strikes itself.
            if (i == y) {
                continue;
            }

            // 现有行数的真实取值
            int k = data[x][i];
            // 有初始化值的情况才需要考虑
            if (k > 0) {
                // 0，1，2...N-1
                --k;

                // count drops only when a still-live slot is cleared, so a value seen in both row
                // and box is counted once and count always equals the non-zero slots of b.
                if (b[k] > 0) {
                    // 这个值没有出现过，以后不再考虑
                    --count;
                }

                // b相当于location表，取值就是0-8位置（真实取值1-9），标记为0（真实取值0）
                b[k] = 0;

            }
        }

        // 检测列
        for (int i = 0; i < this.npalace.getCellSize(); i++) {
            if (i == x) {
                continue;
            }

            // 现有列数的真实取值
            int k = data[i][y];
            // 有初始化值的情况才需要考虑
            if (k > 0) {
                // 0，1，2...N-1
                --k;

                if (b[k] > 0) {
                    // 这个值没有出现过，以后不再考虑
                    --count;
                }

                // b相当于location表，取值就是0-8位置（真实取值1-9），标记为0（真实取值0）
                b[k] = 0;

            }
        }

        // 检测宫区
        int n = this.npalace.getNSize();
        // Box corner; with n = 3 and x = 7, xlc = 6, so x from 6 to 8 is scanned.
        int xlc = (x / n) * n;
        int ylc = (y / n) * n;
        int[][] d = new int[n][n];
        for (int i = xlc; i < xlc + n; i++) {
            for (int j = ylc; j < ylc + n; j++) {

                if ((i == x) && (j == y)) {
                    continue;
                }

                // 将区域转换成0，0开始的散粒子
                d[i - xlc][j - ylc] = data[i][j];

            }
        }

        // 再走一轮
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {

                int k = d[i][j];

                if (k > 0) {
                    // 0，1，2...N-1
                    --k;

                    if (b[k] > 0) {
                        // 这个值没有出现过，以后不再考虑
                        --count;
                    }
                    // b相当于location表，取值就是0-8位置（真实取值1-9），标记为0（真实取值0）
                    b[k] = 0;

                }

            }
        }

        // null, not an empty array, signals that every value 1..N is struck.
        if (count <= 0) {
            return null;
        }

        int[] returnValue = new int[count];
        int index = 0;

        for (int i = 0; i < s; i++) {
            if (b[i] != 0) {
                // 最终取值b[i]一定不为0，所以真实值一定大于0
                returnValue[index] = b[i];
                index++;
            }
        }

        return returnValue;
    }
}
