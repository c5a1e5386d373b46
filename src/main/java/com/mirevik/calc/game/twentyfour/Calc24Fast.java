/*
 * Finds every way to make 24 from four numbers by recursion over parallel arrays of values and
 * their expression strings. return24 seeds the arrays and counters, then calls Search(4). Each
 * level merges every pair of slots under every operator, recurses with one fewer number, and
 * restores both slots. Matches are appended to results, and ct counts them. Afterwards, copies of
 * the first result are removed.
 */
package com.mirevik.calc.game.twentyfour;

import java.util.ArrayList;
import java.util.List;

/**
 * 算法原理：
 * 递归 四个运算符 + - * /
 * 逻辑：每次把任意两个数用各运算符合并，递归直到只剩一个数，判断是否为24
 */

public class Calc24Fast {

    public interface Calc24Listener {
        void callback(String result);
    }

    private Calc24Listener listener;

    int COUNT_OF_NUMBER = 4;             //参与运算数的个数
    int NUMBER_TO_CAL = 24;              //需要计算的数字
    /**
     * Kept parallel with number. At recursion depth n only slots 0 to n-1 are live.
     */
    public String[] expression = new String[4];
    public double[] number = new double[4];
    public int ct;                       //结果的个数
    public List<String> results;                 //结果列表

    public void setListener(Calc24Listener listener) {
        this.listener = listener;
    }

    // 该方法主要针对数组中的数进行加减乘除运算。
    // number[]用于保存参与运算的数，ct：表达式个数，
    // expression[]：保存表达式。合并的结果保存在两者中下标较小的元素中，
    // 结果为24的表达式依次加入results。
    public void Search(int n) {
        // A match is recorded only when exactly one value is left and it equals 24 within a small
        // tolerance. Adding at index ct appends, because ct always equals the list size here.
        if (n == 1 && Math.abs(number[0] - NUMBER_TO_CAL) < 1e-6) {
            results.add(ct, expression[0]);
            ct++;
        }
        if (n <= 0) {
            return;
        }
        double number_i;
        double number_j;
        String exp_i;
        String exp_j;
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                number_i = number[i];
                number_j = number[j];
                exp_i = expression[i];
                exp_j = expression[j];
                // The last live slot moves into slot j, so after merging into slot i the remaining
                // n-1 values sit in slots 0 to n-2.
                number[j] = number[n - 1];
                expression[j] = expression[n - 1];
                number[i] = (number_i + number_j);
                expression[i] = ("(" + exp_i + "+" + exp_j + ")");
                Search(n - 1);

                number[i] = (number_i - number_j);
                expression[i] = ("(" + exp_i + "-" + exp_j + ")");
                Search(n - 1);

                // Subtraction and division are tried in both orders because their operands don't
                // commute. + and * need only one order.
                number[i] = (number_j - number_i);
                expression[i] = ("(" + exp_j + "-" + exp_i + ")");
                Search(n - 1);

                number[i] = (number_i * number_j);
                expression[i] = ("(" + exp_i + "*" + exp_j + ")");
                Search(n - 1);

                // 防止分母为0
                if (number_j != 0) {
                    number[i] = (number_i / number_j);
                    expression[i] = ("(" + exp_i + "/" + exp_j + ")");
                    Search(n - 1);
                }
                // Each division runs only when its divisor is non-zero, so with 0 among the numbers
                // those branches are skipped.
                if (number_i != 0) {
                    number[i] = (number_j / number_i);
                    expression[i] = ("(" + exp_j + "/" + exp_i + ")");
                    Search(n - 1);
                }
                // Restoring both slots lets the next pair, and the caller's own loop, see the
                // values as they were before this merge.
                number[i] = number_i;
                number[j] = number_j;
                expression[i] = exp_i;
                expression[j] = exp_j;
            }
        }
    }

    // 把4个数放置入指定的数组中。
    public void return24(int a, int b, int c, int d) {
        this.ct = 0;
        this.results = new ArrayList<>();
        number[0] = a;
        expression[0] = Integer.toString(a);
        number[1] = b;
        expression[1] = Integer.toString(b);
        number[2] = c;
        expression[2] = Integer.toString(c);
        number[3] = d;
        expression[3] = Integer.toString(d);
        Search(COUNT_OF_NUMBER);
        // Only exact string copies of results[0] are removed; other duplicates stay. i is stepped
        // back because remove shifts the later items down, so ["(a)", "(b)", "(a)"] becomes
        // ["(a)", "(b)"] with ct 2.
        if (this.ct > 1) {
            // 去掉与第一个结果相同的表达式
            for (int i = 1; i < this.ct; i++) {
                if (this.results.get(0).equals(this.results.get(i))) {
                    this.results.remove(i);
                    this.ct--;
                    i--;
                }
            }
        }
    }
}
