package com.mirevik.calc.practice.shudu;

import com.mirevik.calc.game.MathUtils;

/**
 * Fills a standard 9x9 sudoku by depth-first search, using usage tables per row, per column and
 * per box.
 */
public class SudokuGen {
    public void solveSudoku(int[][] board) {
        // Any board that is not 9x9 is left untouched, though only the length of the first row is
        // checked.
        if (board == null
                || board.length != 9 || board[0].length != 9) {
            return;
        }
        // 记录某行，某位是否已经被摆放
        boolean[][] rowUsed = new boolean[9][9];
        // 记录某列，某位是否已经被摆放
        boolean[][] colUsed = new boolean[9][9];
        // 记录某 3x3 宫内，某位是否被摆放
        boolean[][] blockUsed = new boolean[9][9];

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (board[i][j] != 0) {
                    // Filled cells must hold 1 to 9, and the value is shifted to a 0-based index.
                    int val = board[i][j] - 1;
                    // For example, cell (4, 7) falls in box 4 / 3 * 3 + 7 / 3 = 5.
                    int boxId = i / 3 * 3 + j / 3;
                    rowUsed[i][val] = true;
                    colUsed[j][val] = true;
                    blockUsed[boxId][val] = true;
                }
            }
        }
        // 进入 DFS算法
        solveSudokuHelper(board, 0, rowUsed, colUsed, blockUsed);

    }

    private boolean solveSudokuHelper(int[][] board,
                                      int pos,
                                      boolean[][] rowUsed,
                                      boolean[][] colUsed,
                                      boolean[][] blockUsed
    ) {
        // 终止条件一：已经枚举了所有的格子
        // 因为我们的方格是从左到右，从上到下进行枚举的，所以当枚举完了第81个格子，我们就找到解了
        // 便不需要继续枚举了
        if (pos == 81) {
            return true;
        }
        // 由于我们的格子是从左到右，再从上到下依次枚举，我们可以用一个数字，来表示某个格子
        // 即 x = i * 9 + j ==> i = x / 9, j = x % 9
        // 同理如果我们需要把表示某个格子的数字，变换回原来的 i，j，我们可以
        // i = x / 9, j = x % 9
        int row = pos / 9;
        int col = pos % 9;
        // Given cells are skipped and never changed.
        if (board[row][col] != 0) {
            // 终止条件二：表明当前格子已经被摆放，我们只需要直接枚举下一个格子
            // 不需要 brute force 了
            return solveSudokuHelper(board, pos + 1, rowUsed, colUsed, blockUsed);
        }
        // 找到当前格子所属的 3x3 宫是第几个
        int blockId = row / 3 * 3 + col / 3;
        // 枚举所有可以填的数字
        for (int value = 0; value < 9; value++) {
            // 当前格子所属的行，列，以及 3x3 宫都没有填过当前数字
            if (!rowUsed[row][value] &&
                    !colUsed[col][value] &&
                    !blockUsed[blockId][value]) {
                board[row][col] = value + 1; // 填入第 value 个数字，由于我们的 value 从0开始，
                // 如果是给 board 赋值的话，需要加一。
                // 比如，value = 0代表填入数字1
                blockUsed[blockId][value] = true; // 记录 3x3 宫，第 value 个数字已经被填了
                colUsed[col][value] = true; // 记录当前列，第 value 个数字已经被填了
                rowUsed[row][value] = true; // 记录当前行，第 value 个数字已经被填了

                // 继续枚举下一个位置的数字，如果找到解了，直接返回 true，无需更下下一层递归
                if (solveSudokuHelper(board, pos + 1, rowUsed, colUsed, blockUsed)) {
                    // On success the filled values are left in place, so the caller's board holds
                    // the solution.
                    return true;
                }
                // 为了 brute force 我们枚举剩余的所有可能的数字，我们需要清除刚才填下去的数字
                blockUsed[blockId][value] = false; // 标记：之前填下去的数字已经被取消
                colUsed[col][value] = false; // 标记：之前填下去的数字已经被取消
                rowUsed[row][value] = false; // 标记：之前填下去的数字已经被取消
            }
        }
        // 当前格子填入 1 到 9 都没有找到解，回溯
        board[row][col] = 0; // 之前填下去的数字已经被取消了
        return false;
    }

    /**
     * Only the first row is random, a shuffled 1..9. The solver tries values in ascending order,
     * so the rest of the grid is fixed by that row. Any permutation in the first row can be
     * completed, so the search always succeeds.
     */
    public int[][] getRandomdoku() {
        int[][] array = new int[9][9];
        int[] src = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
        MathUtils.shuffle(src);
        System.arraycopy(src, 0, array[0], 0, 9);//第一行

        solveSudoku(array);

        return array;
    }


    private void print(int[][] p) {
        int size = p.length;
        for (int i = 0; i < size; i++) {
            for (int num : p[i]) {
                System.out.print(num + " ");
            }
            System.out.println("");
        }
    }
}
