/*
 * Generates a puzzle on a grid whose regions are irregular blocks given by a map of digits. gen
 * parses the map, then a backtracking search fills an empty grid so that no value repeats in a
 * row, a column or a region. One of the found grids is picked at random, some cells in each region
 * are blanked, and the grid is flattened row by row. Search results live in the field list, so a
 * later search clears the list handed out by an earlier one.
 */
package com.mirevik.calc.practice.shudu;

import com.mirevik.calc.game.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SudokuBlockGen {
    private static final String TAG = "SudokuBlockGen";

    /**
     * These are the candidate values, but the search reads only the first size entries, so a grid
     * holds the values 1 to size and size can be at most 12.
     */
    private final int[] sodu = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    /**
     * getTopFillArrays returns this same object, not a copy, and it holds at most 10 grids.
     */
    private List<int[][]> list = new ArrayList<>();

    /**
     * Returns false when value already sits in row i, in column j, or in any cell whose map entry
     * in arrays equals that of (i, j); the region test scans the whole grid. For example, at (1,
     * 2) the value 3 is refused if any cell sharing region id arrays[1][2] holds 3.
     */
    private boolean check(int[][] arrays, int[][] t, int i, int j, int value) {
        for (int x = 0; x < t.length; x++) {
            int num = t[x][j];
            if (num == value) {
                return false;
            }
            num = t[i][x];
            if (num == value) {
                return false;
            }
            for (int y = 0; y < t.length; y++) {
                int a = arrays[x][y];
                int b = arrays[i][j];
                if (a == b) {
                    if (t[x][y] == value) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void printArrays(int[][] arrays) {
        int size = arrays.length;
        for (int i = 0; i < size; i++) {
            for (int num : arrays[i]) {
                System.out.print(num + " ");
            }
            System.out.println("");
        }
        System.out.println("----");
    }

    private int[][] copyArrays(int[][] arrays) {
        int[][] result = new int[arrays.length][arrays.length];

        for (int i = 0; i < arrays.length; i++) {
            System.arraycopy(arrays[i], 0, result[i], 0, arrays[i].length);
        }
        return result;
    }

    private void dfs(int[][] arrays, int[][] t, int i, int j) {
        // The search stops once 10 full grids are collected, which bounds the run time. Results
        // are collected in the field list, which is cleared before each search.
        if (list.size() >= 10) {
            return;
        }
        // The row wrap resets j to 0, so i equal to the row count means every row is filled; t is
        // copied because the search keeps changing the same array.
        if (i == t.length && j == 0) {
            list.add(copyArrays(t));
            return;
        }
        // Non-zero cells are passed over unchanged, but getTopFillArrays starts from an all-zero
        // grid, so every cell gets searched.
        if (t[i][j] == 0) {
            for (int index = 0; index < t.length; index++) {
                if (check(arrays, t, i, j, sodu[index])) {
                    t[i][j] = sodu[index];
                    if (j == t.length - 1) {
                        dfs(arrays, t, i + 1, 0);
                    } else {
                        dfs(arrays, t, i, j + 1);
                    }
                    // Clearing the cell undoes the try, so check does not see a stale value for
                    // the next candidate or in the sibling branches.
                    t[i][j] = 0;
                }
            }
        } else {
            if (j == t.length - 1) {
                dfs(arrays, t, i + 1, 0);
            } else {
                dfs(arrays, t, i, j + 1);
            }
        }
    }

    private List<int[][]> getTopFillArrays(int[][] arrays, int size) {
        int[][] t = new int[size][size];
        list.clear();
        dfs(arrays, t, 0, 0);
        // The list can be empty when no filling fits the region map.
        return list;
    }

    /**
     * Flattens row-major, so cell (row r, column c) lands at r * size + c; for example, (2, 3) in
     * a 6x6 grid lands at 15.
     */
    private int[] getPuzzle(int[][] nums) {
        int[] puzzle = new int[nums.length * nums.length];
        for (int i = 0; i < nums.length; i++) {
            System.arraycopy(nums[i], 0, puzzle, i * nums[i].length, nums[i].length);
        }
        return puzzle;
    }

    private void blank(int[][] arrays, int[][] nums, int size, int min, int max) {
        printArrays(arrays);
        printArrays(nums);
        Map<Integer, List<int[]>> blanks = new HashMap<>();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                int b = arrays[i][j];
                List<int[]> l = blanks.get(b);
                if (l == null) {
                    l = new ArrayList<>();
                    blanks.put(b, l);
                }
                // Positions are stored as {column, row}, which is why the indices are swapped when
                // a cell is cleared below.
                l.add(new int[]{j, i});
            }
        }
        Set<Integer> keys = blanks.keySet();
        for (Integer b : keys) {
            List<int[]> l = blanks.get(b);
            // Each region blanks between min and max cells inclusive; the indices from
            // MathUtils.randomNumber index that region's cell list, so they must stay below its
            // cell count.
            int blankCount = new Random().nextInt(max - min + 1) + min;
            int[] randomNumber = MathUtils.randomNumber(0, nums.length, blankCount);
            if (randomNumber != null) {
                for (int n : randomNumber) {
                    int[] pos = l.get(n);
                    nums[pos[1]][pos[0]] = 0;
                }
            }
        }
    }

    public int[] gen(String[] data, int size, int min, int max) {
        int[][] src = new int[size][size];
        for (int i = 0; i < data.length; i++) {
            String line = data[i];
            for (int j = 0; j < size; j++) {
                char c = line.charAt(j);
                // Each character is a one-digit region id, so ids range from 0 to 9, each line
                // needs at least size characters, and there may be at most size lines.
                int num = Integer.parseInt(String.valueOf(c));
                src[i][j] = num;
            }
        }
        List<int[][]> arrays = getTopFillArrays(src, size);

        // nextInt throws IllegalArgumentException when the search found no grid.
        int[][] result = arrays.get(new Random().nextInt(arrays.size()));
        blank(src, result, size, min, max);

        return getPuzzle(result);
    }
}
