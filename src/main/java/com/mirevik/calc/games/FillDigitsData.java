/*
 * The puzzles of FillDigitsActivity: each row lists the digits of one equation in cell order.
 * add9Datas: abc + def = ghi using 1..9 once each; add10Datas: abc + def = ghij using 0..9 once
 * each; sub9Datas: abc - def = ghi using 1..9 once each; sub10Datas: abcd - efg = hij using 0..9
 * once each. All are found once, when the class is loaded, from the sums x + y of two
 * three-digit numbers (a subtraction s - x = y is the same sum read backwards).
 */
package com.mirevik.calc.games;

import java.util.ArrayList;
import java.util.List;

public class FillDigitsData {
    public static final int[][] add9Datas;
    public static final int[][] add10Datas;
    public static final int[][] sub9Datas;
    public static final int[][] sub10Datas;

    static {
        List<int[]> add9 = new ArrayList<>();
        List<int[]> add10 = new ArrayList<>();
        List<int[]> sub9 = new ArrayList<>();
        List<int[]> sub10 = new ArrayList<>();
        for (int x = 100; x < 1000; x++) {
            for (int y = 100; y < 1000; y++) {
                int s = x + y;
                if (s < 1000) {
                    if (usesEachOnce(1, x, y, s)) {
                        add9.add(digits(x, y, s));
                        sub9.add(digits(s, x, y));
                    }
                } else if (usesEachOnce(0, x, y, s)) {
                    add10.add(digits(x, y, s));
                    sub10.add(digits(s, x, y));
                }
            }
        }
        add9Datas = add9.toArray(new int[0][]);
        add10Datas = add10.toArray(new int[0][]);
        sub9Datas = sub9.toArray(new int[0][]);
        sub10Datas = sub10.toArray(new int[0][]);
    }

    /**
     * True when the digits of the numbers are exactly from..9, each once.
     */
    private static boolean usesEachOnce(int from, int... numbers) {
        int seen = 0;
        int count = 0;
        for (int n : numbers) {
            for (; n > 0; n /= 10) {
                int bit = 1 << (n % 10);
                if ((seen & bit) != 0 || n % 10 < from) {
                    return false;
                }
                seen |= bit;
                count++;
            }
        }
        return count == 10 - from;
    }

    private static int[] digits(int... numbers) {
        StringBuilder sb = new StringBuilder();
        for (int n : numbers) {
            sb.append(n);
        }
        int[] result = new int[sb.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = sb.charAt(i) - '0';
        }
        return result;
    }
}
