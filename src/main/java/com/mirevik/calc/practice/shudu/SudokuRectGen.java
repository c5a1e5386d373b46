/*
 * Builds a complete grid of size cols * rows from a shifted pattern, with each block rows tall and
 * cols wide. It then swaps columns inside each band of cols columns, blanks random cells in every
 * block, and flattens the grid row by row. gen runs these steps in that order, and init and blank
 * both change the same array in place.
 */
package com.mirevik.calc.practice.shudu;

import com.mirevik.calc.game.MathUtils;

import java.util.Random;

public class SudokuRectGen {
    private static final String TAG = "SudokuRectGen";

    public int[] gen(int size, int cols, int rows, int min, int max) {
        // An odd size gives null and builds no grid.
        if (size % 2 != 0) {
            return null;
        }
        int[][] arrays = init(size, cols, rows);

        blank(arrays, cols, rows, min, max);

        return getPuzzle(arrays);
    }

    public int[][] init(int size, int cols, int rows) {
        if (size % cols != 0) {
            return null;
        }
        int[][] arrays = new int[size][size];//初始化为0

        //第一行填充
        for (int i = 0; i < size; i++) {
            arrays[0][i] = i + 1;
        }

        //扩充第一列
        for (int i = 0; i < size / cols - 1; i++) {
            // Each of rows 1 to size/cols - 1 is the row above shifted left by size/rows; the
            // later fill copies from rows 0 to rows - 1, so size/cols must equal rows. With size
            // 6, cols 3 and rows 2, row 1 becomes 4 5 6 1 2 3.
            for (int j = 0; j < size; j++) {
                int n = j + size / rows;
                if (n > size - 1) {
                    // Wraps the index to j + size/rows - size, so with size 6 and a shift of 3, j
                    // = 4 reads column 1.
                    n = j - (size - size / rows);
                }
                arrays[i + 1][j] = arrays[i][n];
            }
        }

        //填充行
        for (int i = 1; i < cols; i++) {
            int startRow = i * rows;
            for (int r = 0; r < rows; r++) {
                for (int j = 0; j < size; j++) {
                    int nj = j + 1;
                    if (nj > size - 1) {
                        nj = j - (size - 1);
                    }
                    // Each later band of rows copies the band above shifted left by one, so size
                    // 6, cols 3, rows 2 gives row 2 as 2 3 4 5 6 1.
                    arrays[startRow + r][j] = arrays[startRow + r - rows][nj];
                }
            }
        }

        //打乱顺序
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < 6; j++) {
                int start = i * cols;
                // Swaps column start with one of the next cols - 1 columns, six times per band,
                // across all rows; staying inside the band keeps each block's set of values. cols
                // must be at least 2 or nextInt throws.
                int step = new Random().nextInt(cols - 1) + 1;
                int end = start + step;
                for (int idx = 0; idx < size; idx++) {
                    int[] data = arrays[idx];
                    int temp = data[start];
                    data[start] = data[end];
                    data[end] = temp;
                }
            }
        }
        return arrays;
    }

    public void blank(int[][] nums, int cols, int rows, int min, int max) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                int blankCount = new Random().nextInt(max - min + 1) + min;
                int[] randomNumber = MathUtils.randomNumber(0, nums.length, blankCount);
                // Maps index n to a cell of the block in row band j and column band i; with cols
                // 3, rows 2, i = 1, j = 2 and n = 4, this gives column 4 and row 5.
                for (int n : randomNumber) {
                    int x = n % cols;
                    x = x + i * cols;
                    int y = n / cols;
                    y = y + j * rows;
                    nums[y][x] = 0;
                }
            }
        }
    }

    /**
     * Flattens row-major, so cell (r, c) goes to r * size + c.
     */
    public int[] getPuzzle(int[][] nums) {
        int[] puzzle = new int[nums.length * nums.length];
        for (int i = 0; i < nums.length; i++) {
            System.arraycopy(nums[i], 0, puzzle, i * nums[i].length, nums[i].length);
        }
        return puzzle;
    }
}
