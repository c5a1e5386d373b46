/*
 * Looks for a way to make 24 from four integers using + - * /. It places the numbers and operator
 * codes in the shared tree1 array for two tree shapes, builds a postfix string for each candidate
 * and evaluates it with calculateReversePolish. calculate tries every ordering of the four numbers
 * with all 64 operator triples, first in the left-deep shape (also evaluating its mirrored
 * groupings directly) and then in the balanced shape, and
 * stops at the first 24 (exact, or within a small tolerance for the mirrored groupings). The answer is left in expr for getExpr: a parenthesised string on
 * success, null when nothing matches, or an empty string when cancel set the flag during the
 * search.
 */
package com.mirevik.calc.game.twentyfour;

import java.util.Random;
import java.util.Stack;

/**
 * 24点游戏
 * 枚举算法，枚举四个数字的所有排列和所有运算符，按两种树形结构生成后缀表达式并计算，判断结果是否为24。
 */

public class Calc24 {


    public interface Calc24Listener {
        void callback(String result);
    }

    private Calc24Listener listener;

    private String expr = null;
    /**
     * Holds a binary tree in heap order: slot 0 is the root, and slot k has children at 2k+1 and
     * 2k+2. The first shape uses slots 0, 1 and 3 for operators and 2, 4, 5 and 6 for numbers. The
     * second uses 0, 1 and 2 for operators and 3 to 6 for numbers.
     */
    private int[] tree1 = new int[7];
    /**
     * The operator codes must be 1 to 4 in a row, because the search loops count from 1 up to DIV.
     */
    private final int PLUS = 1;// 加
    private final int MINUS = 2;// 减
    private final int MULT = 3;// 乘
    private final int DIV = 4;// 除

    private volatile boolean isCancel = false;

    public void setListener(Calc24Listener listener) {
        this.listener = listener;
    }


    /**
     * The generator is seeded with the current time, so two calls in the same millisecond return
     * the same four values, each from 1 to 9.
     */
    public int[] getRandomNums() {
        Random random = new Random(System.currentTimeMillis());
        return new int[]{random.nextInt(9) + 1,
                random.nextInt(9) + 1,
                random.nextInt(9) + 1,
                random.nextInt(9) + 1};
    }

    /**
     * Splits the input on single spaces and keeps operands on a stack as strings. Each operator
     * pops two operands and pushes the result. + - * stay in integer arithmetic unless either
     * operand contains a dot; / always uses doubles. For example, "8 3 /" pushes
     * 2.6666666666666665. The value left on top is returned.
     */
    public String calculateReversePolish(String expression) {
        String[] exps = expression.split(" ");
        Stack<String> resultStack = new Stack<>();
        for (int i = 0; i < exps.length; i++) {
            String symbol = exps[i];

            // Tokens of digits, or digits around one more character and more digits, count as
            // operands; anything else is treated as an operator.
            if (symbol.matches("\\d+.\\d+") || symbol.matches("\\d+")) {
                resultStack.push(symbol);
            } else {
                // With fewer than two operands on the stack, the expression is rejected with null.
                if (resultStack.size() < 2) {
                    System.out.println("式子有问题!");
                    return null;
                }
                // num1 is the right operand because it was pushed last, so "7 3 -" computes 7 - 3
                // = 4.
                String num1 = resultStack.pop();
                String num2 = resultStack.pop();
                if (symbol.equals("+")) {
                    if (num1.contains(".") || num2.contains(".")) {
                        resultStack.push(String.valueOf(Double.parseDouble("" + num2)
                                + Double.parseDouble("" + num1)));
                    } else {
                        // Integer results are pushed without a ".0", so later + - * on them stay
                        // in integer arithmetic.
                        resultStack.push(String.valueOf((Integer.parseInt("" + num2) + Integer.parseInt("" + num1))));
                    }
                } else if ("-".equals(symbol)) {
                    if (num1.contains(".") || num2.contains(".")) {
                        resultStack.push(String.valueOf(Double.parseDouble("" + num2)
                                - Double.parseDouble("" + num1)));
                    } else {
                        resultStack.push(String.valueOf((Integer.parseInt("" + num2) - Integer.parseInt("" + num1))));
                    }
                } else if ("*".equals(symbol)) {
                    if (num1.contains(".") || num2.contains(".")) {
                        resultStack.push(String.valueOf(Double.parseDouble("" + num2)
                                * Double.parseDouble("" + num1)));
                    } else {
                        resultStack.push(String.valueOf((Integer.parseInt("" + num2) * Integer.parseInt("" + num1))));
                    }
                } else if ("/".equals(symbol)) {
                    // Division always produces a double string, for example "8 4 /" gives "2.0".
                    // From then on, any operation that uses that value takes the double branch.
                    resultStack.push(String.valueOf(Double.parseDouble("" + num2)
                            / Double.parseDouble("" + num1)));
                }
            }
        }
        return resultStack.pop();
    }

    public String getExpr() {
        return expr;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }


    public void cancel() {
        this.isCancel = true;
    }

    private double apply(int op, double x, double y) {
        switch (op) {
            case PLUS:
                return x + y;
            case MINUS:
                return x - y;
            case MULT:
                return x * y;
            default:
                return x / y;
        }
    }

    /*
     * 遍历四个数字的所有排列（下标各不相同），再枚举三个运算符，
     * 找到第一个结果为24的算式后保存到expr；取消时expr为空串，无解时为null。
     * */

    public void calculate(int a, int b, int c, int d) {
        // The flag is cleared first so an earlier cancel does not end this run at once.
        this.isCancel = false;
        int[] io = new int[]{a, b, c, d};

        // The four loops visit every ordering of four distinct indices, 24 in all. Repeated input
        // values just yield identical orderings that are tested again.
        for (int t0 = 0; t0 < 4; t0++) {

            for (int t1 = 0; t1 < 4; t1++) {
                if (t1 == t0) continue;
                for (int t2 = 0; t2 < 4; t2++) {
                    if (t2 == t1 || t2 == t0) continue;
                    for (int t3 = 0; t3 < 4; t3++) {
                        if (t3 == t0 || t3 == t1 || t3 == t2) continue;

                        // Places the numbers on the leaves of the left-deep shape ((t5 op3 t6) op1
                        // t4) op0 t2.
                        tree1[2] = io[t0];
                        tree1[4] = io[t1];
                        tree1[5] = io[t2];
                        tree1[6] = io[t3];

                        //     /\
                        //    /\ num
                        //   /\ num
                        //  num num
                        // 数字放在叶子节点上，再枚举运算符 tree1[0], tree1[1], tree1[3]
                        for (int i1 = 1; i1 <= DIV; i1++) {
                            for (int i2 = 1; i2 <= DIV; i2++) {
                                for (int i3 = 1; i3 <= DIV; i3++) {
                                    // Checked before each of the 1536 operator choices per shape, so
                                    // cancel takes effect within one operator choice.
                                    if (isCancel) {
                                        expr = "";
                                        return;
                                    }
                                    tree1[0] = i1;
                                    tree1[1] = i2;
                                    tree1[3] = i3;
                                    // Slot 2 holds a number in this shape, so only cc[0], cc[1]
                                    // and cc[3] are read.
                                    String[] cc = new String[4];

                                    for (int i4 = 0; i4 < 4; i4++) {
                                        switch (tree1[i4]) {
                                            case PLUS:
                                                cc[i4] = "+";
                                                break;
                                            case MINUS:
                                                cc[i4] = "-";
                                                break;
                                            case MULT:
                                                cc[i4] = "*";
                                                break;
                                            case DIV:
                                                cc[i4] = "/";
                                                break;
                                        }
                                    }
                                    // For example, leaves 1, 2, 3, 4 with + + * give the postfix
                                    // "1 2 + 3 + 4 *", which evaluates to 24 and is stored as
                                    // "(((1+2)+3)*4)".
                                    double result = Double.parseDouble(calculateReversePolish(tree1[5] + " " + tree1[6] + " " + cc[3] + " " + tree1[4] + " " + cc[1] + " " + tree1[2] + " " + cc[0]));
                                    // The comparison is exact on the double result.
                                    if (result == 24) {
                                        expr = "(((" + tree1[5] + cc[3] + tree1[6] + ")" + cc[1] + tree1[4] + ")" + cc[0] + tree1[2] + ")";
                                        return;
                                    }
                                    // The mirrored groupings are compared within a small tolerance, since
                                    // 8/(3-8/3) comes out as 23.99999999999999.
                                    double inner = apply(tree1[3], tree1[5], tree1[6]);
                                    String in = "(" + tree1[5] + cc[3] + tree1[6] + ")";
                                    if (Math.abs(apply(tree1[0], apply(tree1[1], tree1[4], inner), tree1[2]) - 24) < 1e-6) {
                                        expr = "((" + tree1[4] + cc[1] + in + ")" + cc[0] + tree1[2] + ")";
                                        return;
                                    }
                                    if (Math.abs(apply(tree1[0], tree1[2], apply(tree1[1], inner, tree1[4])) - 24) < 1e-6) {
                                        expr = "(" + tree1[2] + cc[0] + "(" + in + cc[1] + tree1[4] + "))";
                                        return;
                                    }
                                    if (Math.abs(apply(tree1[0], tree1[2], apply(tree1[1], tree1[4], inner)) - 24) < 1e-6) {
                                        expr = "(" + tree1[2] + cc[0] + "(" + tree1[4] + cc[1] + in + "))";
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This loop is reached only when no left-deep candidate matched. It repeats the search
        // with the balanced shape (t3 op1 t4) op0 (t5 op2 t6).
        for (int t0 = 0; t0 < 4; t0++) {

            for (int t1 = 0; t1 < 4; t1++) {
                if (t1 == t0) continue;
                for (int t2 = 0; t2 < 4; t2++) {
                    if (t2 == t1 || t2 == t0) continue;
                    for (int t3 = 0; t3 < 4; t3++) {
                        if (t3 == t0 || t3 == t1 || t3 == t2) continue;

                        tree1[3] = io[t0];
                        tree1[4] = io[t1];
                        tree1[5] = io[t2];
                        tree1[6] = io[t3];

                        //      /\
                        //     /\ /\
                        //    num  num
                        // 数字放在tree1[3], tree1[4], tree1[5], tree1[6]上，再枚举运算符 tree1[0], tree1[1], tree1[2]
                        for (int i1 = 1; i1 <= DIV; i1++) {
                            for (int i2 = 1; i2 <= DIV; i2++) {
                                for (int i3 = 1; i3 <= DIV; i3++) {
                                    if (isCancel) {
                                        expr = "";
                                        return;
                                    }
                                    tree1[0] = i1;
                                    tree1[1] = i2;
                                    tree1[2] = i3;
                                    String[] cc = new String[3];

                                    for (int i4 = 0; i4 < 3; i4++) {
                                        switch (tree1[i4]) {
                                            case PLUS:
                                                cc[i4] = "+";
                                                break;
                                            case MINUS:
                                                cc[i4] = "-";
                                                break;
                                            case MULT:
                                                cc[i4] = "*";
                                                break;
                                            case DIV:
                                                cc[i4] = "/";
                                                break;
                                        }
                                    }
                                    // For example, 1, 3, 2, 4 with + * + give the postfix "1 3 + 2
                                    // 4 + *", which is 24 and is stored as "((1+3)*(2+4))".
                                    double result = Double.parseDouble(calculateReversePolish(tree1[3] + " " + tree1[4] + " " + cc[1] + " " + tree1[5] + " " + tree1[6] + " " + cc[2] + " " + cc[0]));
                                    if (result == 24) {
                                        expr = "((" + tree1[3] + cc[1] + tree1[4] + ")" + cc[0] + "(" + tree1[5] + cc[2] + tree1[6] + "))";
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Both shapes were exhausted without a match, so null signals that there is no solution.
        expr = null;
    }

}
