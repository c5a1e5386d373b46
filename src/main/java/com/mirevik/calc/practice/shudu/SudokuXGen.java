/*
 * Produces a Sudoku whose two long diagonals must also hold nine different digits: a shuffled 1–9
 * seeds row 0, a backtracking solver completes the grid, then each 3x3 box loses a random number
 * of cells and the grid is flattened row-major into 81 ints with 0 for blanks. solveSudoku records
 * the givens in four occupancy tables and hands them to solveSudokuHelper. The helper walks cells
 * 0..80 in row-major order, marking a digit before recursing and unmarking it after a failed
 * branch, so the tables always match the digits on the board.
 */
package com.mirevik.calc.practice.shudu;

import com.mirevik.calc.game.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SudokuXGen {

    public void solveSudoku(int[][] board) {
        // Leaves the board untouched when it is null or, judged by its length and first row only,
        // not 9x9.
        if (board == null || board.length != 9 || board[0].length != 9) return;
        // Each table is indexed [row, column, box or diagonal][digit - 1]; diagonal 0 is the main
        // one (i == j), 1 the anti-diagonal (i + j == 8).
        boolean[][] rows = new boolean[9][9];//记录数字i是否存在于第j行（1<=i<=9,0<=j<=8）
        boolean[][] columns = new boolean[9][9];//记录数字i是否存在于第j列（1<=i<=9,0<=j<=8）
        boolean[][] blocks = new boolean[9][9];//记录数字i是否存在第j格子（1<=i<=9,0<=j<=8）
        boolean[][] diag = new boolean[2][9];//记录数字i是否存在第j个斜线方向（1<=i<=9,0<=j<=1）
        //记录已填入的数字
        for (int i = 0; i < 9; ++i) {
            for (int j = 0; j < 9; ++j) {
                int num = board[i][j];
                if (num != 0) {
                    --num;
                    // Boxes are numbered 0–8 across then down, e.g. i=4, j=7 gives 1*3+2 = 5.
                    int block = (i / 3) * 3 + j / 3;
                    rows[i][num] = true;
                    columns[j][num] = true;
                    blocks[block][num] = true;
                    // The centre (4,4) passes both tests and is recorded on both diagonals.
                    if (i == j) diag[0][num] = true;//主对角线上
                    if (i + j == 8) diag[1][num] = true;//副对角线上
                }
            }
        }
        // The result is ignored: on success the board holds the completed grid; if no completion
        // exists, every originally empty cell is back at 0 and the givens are unchanged.
        solveSudokuHelper(board, 0, rows, columns, blocks, diag);
    }

    //返回值选择true 或高危false结束递归
    private boolean solveSudokuHelper(int[][] board, int n, boolean[][] rows, boolean[][] columns, boolean[][] blocks, boolean[][] diag) {
        if (n == 81) return true;
        // n is the cell number in row-major order, e.g. n=23 is row 2, column 5.
        int i = n / 9;
        int j = n % 9;
        if (board[i][j] != 0) return solveSudokuHelper(board, n + 1, rows, columns, blocks, diag);//找出下一个为0的格子
        int block = (i / 3) * 3 + j / 3;

        // The anti-diagonal is tested first, so the centre gets 1, e.g. (2,6)→1, (3,3)→0,
        // (1,4)→-1, (4,4)→1.
        int dg = (i + j == 8) ? 1 : (i == j ? 0 : -1);
        for (int num = 0; num < 9; ++num) {
            // At the centre dg covers only the anti-diagonal, so the main diagonal is checked here
            // too.
            if (i == 4 && j == 4 && (diag[0][num] == true || diag[1][num] == true)) continue;//该位置放不下
            // Digits are tried in ascending order, so the first completion found in that order is
            // kept.
            if (!rows[i][num] && !columns[j][num] && !blocks[block][num] && (dg == -1 || !diag[dg][num])) {//该位置能放下,例如：放在2行，3列0格子,9斜
                board[i][j] = num + 1;//1~9
                //标记数字
                rows[i][num] = true;
                columns[j][num] = true;
                blocks[block][num] = true;
                if (dg != -1) diag[dg][num] = true;
                // Keeps the centre's main-diagonal mark in step with the extra check above.
                if (i == 4 && j == 4) diag[0][num] = true;//中心格同时在主对角线上
                //填下一个空格
                if (solveSudokuHelper(board, n + 1, rows, columns, blocks, diag)) return true;//找到一组解
                //设置为未选中状态，设置为可能
                rows[i][num] = false;
                // Every mark set above is cleared so the next digit, and earlier cells, see tables
                // that match the board.
                columns[j][num] = false;
                blocks[block][num] = false;
                if (dg != -1) diag[dg][num] = false;
                if (i == 4 && j == 4) diag[0][num] = false;
            }
        }
        // Without this reset the cell would keep a digit and be skipped as a given when an earlier
        // cell retries.
        board[i][j] = 0;//回溯
        return false;
    }

    /**
     * Fills a new random grid, blanks it, and returns the 81 values.
     */
    public int[] gen(int cellCount, int minBlank, int maxBlank) {
        int[][] n = getRandomXdoku();
        blank(n, 3, 3, minBlank, maxBlank);
        return getPuzzle(n);
    }

    /**
     * Blanks the caller's grid in place before flattening it.
     */
    public int[] gen(int[][] nums, int minBlank, int maxBlank) {
        blank(nums, 3, 3, minBlank, maxBlank);
        return getPuzzle(nums);
    }

    //挖空
    private void blank(int[][] n, int column, int row, int minBlank, int maxBlank) {
        //填入空缺
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                // Inclusive range, e.g. min 3, max 5 gives nextInt(3)+3, one of 3, 4, 5; a
                // maxBlank below minBlank makes nextInt throw.
                int blank = new Random().nextInt(maxBlank - minBlank + 1) + minBlank;//每个小格子随机挖空minBlank~maxBlank个
                int[] arr = MathUtils.randomNumber(0, n.length, blank);
                for (int num : arr) {
                    // Outer i picks the box column and j the box row; e.g. num=5, i=2, j=1 clears
                    // y=1+3=4, x=2+6=8.
                    int y = num / column + j * row;
                    int x = num % column + i * column;
                    n[y][x] = 0;
                }
            }
        }
    }

    //格式转换
    private int[] getPuzzle(int[][] n) {
        // Cell (r, c) lands at index r*9 + c.
        int[] puzzle = new int[n.length * n.length];
        for (int i = 0; i < n.length; i++) {
            System.arraycopy(n[i], 0, puzzle, i * n[i].length, n[i].length);
        }
        return puzzle;
    }
    //生成随机的1~9九个数字作为第一行，再求解
    private int[][] getRandomXdoku() {
        // Only row 0 is seeded; solveSudoku fills the rest in place.
        int[][] ints = new int[9][9];
        int[] number = new int[9];
        for (int i = 0; i < 9; i++) {
            number[i] = i + 1;
        }
        MathUtils.shuffle(number);
        System.arraycopy(number, 0, ints[0], 0, ints[0].length);
        solveSudoku(ints);
        return ints;
    }

    /**
     * Seeds a random centre digit, three digits at the ends and middle of row 0, and six more down
     * column 0 (rows 1–3 and 5–7), then solves under the diagonal rules.
     */
    private int[][] getRandomXdoku2() {
        List<Integer> list = new ArrayList();
        for (int i = 1; i < 10; i++) list.add(i);
        int[][] ints = new int[9][9];
        //先填充中心格
        ints[4][4] = new Random().nextInt(9) + 1;
        //第一行插入3个，保证每一组里有
        int[] temp = MathUtils.randomNumber(list, 3);
        ints[0][0] = temp[0];
        ints[0][4] = temp[1];
        ints[0][8] = temp[2];
        //从候选里移除已用的数字
        for (int num : temp) {
            // The Integer cast calls remove(Object), deleting that value; remove(int) would delete
            // by position.
            list.remove((Integer) num);
        }
        // With three distinct picks removed, six digits remain, one for each seeded cell in column
        // 0.
        Collections.shuffle(list);
        ints[1][0] = list.get(0);
        ints[2][0] = list.get(1);
        ints[3][0] = list.get(2);
        ints[5][0] = list.get(3);
        ints[6][0] = list.get(4);
        ints[7][0] = list.get(5);
        solveSudoku(ints);
        return ints;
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
