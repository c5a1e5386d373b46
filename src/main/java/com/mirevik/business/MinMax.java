/*
 * Finds the largest or smallest result of one arithmetic operator over all orderings of a set of
 * digits. The constructor stores every permutation. For each permutation, limit builds a left
 * number from its first `left` digits and a right number from its last `right` digits, and keeps
 * the extreme result.
 */
package com.mirevik.business;

import java.util.ArrayList;
import java.util.List;

public class MinMax {
    private static final boolean debug = false;
    private static final boolean showResult = true;
    public static final String TYPE_ADD = "+";
    public static final String TYPE_SUB = "-";
    public static final String TYPE_MUL = "×";
    public static final String TYPE_DIV = "÷";
    public static final int TYPE_MIN = 0;
    public static final int TYPE_MAX = 1;

    /**
     * The constructor overwrites these defaults. If left + right is less than the digit count, the
     * middle digits are ignored.
     */
    int left = 3;
    int right = 3;
    /**
     * Holds n! arrays, for example 720 arrays for 6 digits. Repeated digits give duplicate
     * entries.
     */
    List<int[]> list = new ArrayList<int[]>();


    public MinMax(int[] array, int left, int right){
        // Swaps happen in place and are undone, so the caller's array ends in its original order.
        permutations(array, 0, array.length-1, 0);
        this.left = left;
        this.right = right;
    }

    public int limit(String operator, int type){
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        int x = 0;
        int y = 0;
        int value = 0;
        for(int digits [] : list){
            // 前 this.left 位组成左操作数，后 this.right 位组成右操作数
            int left = 0;
            for (int i = 0; i < this.left; i++) {
                // Compound assignment narrows the double from Math.pow back to int. Example:
                // digits {1,2,3,4,5,6} with left=3 give 100+20+3 = 123.
                left += digits[i] * Math.pow(10, this.left-i-1);
            }
            int right = 0;
            for (int i = digits.length-this.right; i < digits.length; i++) {
                // With right=3, i runs from 3 to 5 with exponents 2, 1 and 0, giving 456.
                right += digits[i] * Math.pow(10, digits.length-i-1);
            }
            switch (operator){
                case TYPE_ADD:
                    value = left + right;
                    break;
                case TYPE_SUB:
                    value = left - right;
                    break;
                case TYPE_MUL:
                    value = left * right;
                    break;
                case TYPE_DIV:
                    // Skips a zero divisor, which would throw ArithmeticException; division
                    // truncates toward zero.
                    if (right == 0) {
                        continue;
                    }
                    value = left / right;
                    break;
            }

            if(type == TYPE_MAX){
                // The strict comparison keeps the first permutation that reaches the extreme.
                if(value > max){
                    max = value;
                    x = left;
                    y = right;
                }
            } else {
                if(value < min){
                    min = value;
                    x = left;
                    y = right;
                }
            }
        }
        if(showResult){
            if(type == TYPE_MAX){
                System.out.println(x + operator + y + " = " + max);
            } else {
                System.out.println(x + operator + y + " = " + min);
                // For TYPE_MIN, min is copied into max so that the single return gives it. If
                // every permutation is skipped, the method returns Integer.MIN_VALUE or
                // Integer.MAX_VALUE.
                max = min;
            }
        }
        return max;
    }

    private void permutations(int[] arr, int start, int end, int index) {
        if (start == end) {
            // Each permutation is copied because arr keeps changing as the recursion continues.
            int[] copy = new int[arr.length];
            System.arraycopy(arr, 0, copy, 0, arr.length);
            list.add(copy);
        } else {
            // Each element in turn is swapped into position start, the rest are permuted
            // recursively, and the swap is undone before the next choice.
            for (int i = start; i <= end; i++) {
                int temp = arr[start];
                arr[start] = arr[i];
                arr[i] = temp;
                permutations(arr, start + 1, end, index);
                temp = arr[start];
                arr[start] = arr[i];
                arr[i] = temp;
            }
        }
    }
}
