/*
 * Solved boards for the super cube puzzles, one number per cell in cell index order: 90 cells
 * with 1 to 9 for CubeSuper0Activity and 48 cells with 1 to 6 for CubeSuper1Activity. Every group
 * of those boards asks for different numbers, so renaming the digits by a random permutation gives
 * another solved board; each call returns such a fresh copy.
 */
package com.mirevik.calc.practice.shudu.cube;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Data {
    private static final int[] SEED0 = {
            6, 8, 3, 2, 9, 5, 4, 1, 7, 4, 5, 6, 1, 8, 2, 7, 3, 9, 7, 2, 9, 3, 5, 4, 8, 6, 1, 5, 9, 7,
            4, 1, 8, 6, 2, 3, 3, 2, 8, 7, 4, 6, 5, 1, 9, 9, 5, 7, 8, 1, 3, 6, 2, 4, 8, 4, 6, 9, 2, 1,
            7, 3, 5, 2, 3, 1, 6, 5, 4, 9, 7, 8, 1, 4, 6, 2, 3, 9, 8, 7, 5, 1, 7, 5, 3, 4, 8, 9, 6, 2};
    private static final int[] SEED1 = {
            4, 3, 5, 1, 6, 2, 5, 4, 1, 2, 6, 3, 5, 1, 4, 2, 5, 4, 2, 3, 1, 6, 6, 3,
            4, 3, 3, 2, 4, 1, 5, 6, 2, 1, 6, 3, 5, 4, 4, 6, 1, 5, 5, 4, 6, 1, 2, 3};

    public int[] getRandomSeedNumbers0() {
        return relabel(SEED0, 9);
    }

    public int[] getRandomSeedNumbers1() {
        return relabel(SEED1, 6);
    }

    private static int[] relabel(int[] seed, int level) {
        List<Integer> digits = new ArrayList<>();
        for (int i = 1; i <= level; i++) {
            digits.add(i);
        }
        Collections.shuffle(digits);
        int[] numbers = new int[seed.length];
        for (int i = 0; i < seed.length; i++) {
            numbers[i] = digits.get(seed[i] - 1);
        }
        return numbers;
    }
}
