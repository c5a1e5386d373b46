/*
 * Solves a standard 9x9 Sudoku in place by backtracking. solveSudoku records the givens in row,
 * column and box tables indexed [unit][digit-1]. solveSudokuHelper then visits cells 0..80
 * row-major, tries digits 1–9 in order, marks each before recursing and clears the marks after a
 * failed branch.
 */
package com.mirevik.calc.practice.shudu.cube;

public class SudokuGen {

    public void solveSudoku(int[][] board) {
        if (board == null || board.length != 9 || board[0].length != 9) return;
        boolean[][] rows = new boolean[9][9];//记录数字i是否存在于第j行（1<=i<=9,0<=j<=8）
        boolean[][] columns = new boolean[9][9];//记录数字i是否存在于第j列（1<=i<=9,0<=j<=8）
        boolean[][] blocks = new boolean[9][9];//记录数字i是否存在第j格子（1<=i<=9,0<=j<=8）
        //记录已填入的数字
        for (int i = 0; i < 9; ++i) {
            for (int j = 0; j < 9; ++j) {
                int num = board[i][j];
                if (num != 0) {
                    --num;
                    // Boxes are numbered 0–8 across then down, e.g. i=7, j=2 gives 2*3+0 = 6.
                    int block = (i / 3) * 3 + j / 3;
                    rows[i][num] = true;
                    columns[j][num] = true;
                    blocks[block][num] = true;
                }
            }
        }
        // On failure every originally empty cell is back at 0 and the givens are unchanged.
        solveSudokuHelper(board, 0, rows, columns, blocks);
    }

    //返回值选择true 或高危false结束递归
    private boolean solveSudokuHelper(int[][] board, int n, boolean[][] rows, boolean[][] columns, boolean[][] blocks) {
        if (n == 81) return true;
        // e.g. n=40 is row 4, column 4.
        int i = n / 9;
        int j = n % 9;
        if (board[i][j] != 0) return solveSudokuHelper(board, n + 1, rows, columns, blocks);//找出下一个为0的格子
        int block = (i / 3) * 3 + j / 3;
        for (int num = 0; num < 9; ++num) {
            if (!rows[i][num] && !columns[j][num] && !blocks[block][num]) {//该位置能放下,例如：放在2行，3列0格子
                board[i][j] = num + 1;//1~9
                //标记数字
                rows[i][num] = true;
                columns[j][num] = true;
                blocks[block][num] = true;
                //填下一个空格
                if (solveSudokuHelper(board, n + 1, rows, columns, blocks)) return true;//找到一组解
                //设置为未选中状态，设置为可能
                rows[i][num] = false;
                // Clearing exactly the three marks set above keeps the tables in step with the
                // board for the next digit.
                columns[j][num] = false;
                blocks[block][num] = false;
            }
        }
        // Reset so this cell is not mistaken for a given when an earlier cell tries another digit.
        board[i][j] = 0;//回溯
        return false;
    }

    /**
     * Writes the grid to standard output, one row per line.
     */
    private void print(int[][] ints) {
        for (int[] array : ints) {
            for (int i : array) {
                System.out.print(i + " ");
            }
            System.out.println("");
        }
    }
}
