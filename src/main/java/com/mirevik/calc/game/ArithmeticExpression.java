/*
 * Turns an infix arithmetic string into postfix (reverse Polish) token order. toExpressionList
 * splits the text into tokens, and parseSuffixExpression runs them through an operator stack. It
 * uses isNumber to recognise operands and calcLevel to rank + and - below * and /, with
 * parentheses lowest. Whitespace should be stripped with replaceAllBlank first, since any
 * non-digit character becomes a token of its own.
 */
package com.mirevik.calc.game;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//加减乘除混合运算题目计算工具
public class ArithmeticExpression {
    private static final int OPERATOR_PRIORITY_LEVEL_00 = 0;//0级运算符优先级，既‘（’‘）’
    private static final int OPERATOR_PRIORITY_LEVEL_01 = 1;//1级运算符优先级，既'+','-'
    private static final int OPERATOR_PRIORITY_LEVEL_02 = 2;//2级运算符优先级，既'*','/'

    /**
     * Matches one whole unsigned number with no leading zero; applied to single characters, as
     * here, it accepts exactly the digits 0 to 9.
     */
    private static final String NUMBER_REGEX = "^(([0-9]+\\.[0-9]*[1-9][0-9]*)|"
        + "(0)|([0-9]*[1-9][0-9]*\\.[0-9]+)|([0-9]*[1-9][0-9]*))$";
    private static final String OPERATOR_REGEX = "[+\\-*/()]";
    public static final String ADD_SYMBOL = "+";
    public static final String SUB_SYMBOL = "-";
    public static final String MUL_SYMBOL = "*";
    public static final String DIV_SYMBOL = "/";
    public static final String LEFT_SYMBOL = "(";
    public static final String RIGHT_SYMBOL = ")";

    /**
     * Scans one character at a time; consecutive digits collect in str and are emitted as one
     * token when the next character is not a digit or the text ends, so "(3+12)*4" gives (, 3, +,
     * 12, ), *, 4.
     */
    public static List<String> toExpressionList(String infixExpression) {
        List<String> list = new ArrayList<>();
        String str = "";
        for (int i = 0; i < infixExpression.length();) {
            String ch = infixExpression.substring(i, i+1);
            if (!isNumber(ch)) {
                list.add(ch);
                i ++;
            } else {
                //如果最后一个是数字的话，直接加入到集合中去
                if (i == infixExpression.length() - 1) {
                    str += ch;
                    list.add(str);
                    i ++;
                } else {
                    //可得到一个多位数
                    str += ch;
                    if (!isNumber(infixExpression.substring(i+1, i+2))) {
                        list.add(str);
                        str = "";
                    }
                    i ++;
                }
            }
        }
        return list;
    }

    public static String replaceAllBlank(String expression) {
        return expression.replaceAll("\\s+","");
    }

    public static boolean isNumber(String number) {
        Pattern pattern = Pattern.compile(NUMBER_REGEX);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    public static boolean isOperator(String operator) {
        return operator.matches(OPERATOR_REGEX);
    }

    public static int calcLevel(String operator) {
        if (ADD_SYMBOL.equals(operator) || SUB_SYMBOL.equals(operator)) {
            return OPERATOR_PRIORITY_LEVEL_01;
        } else if (MUL_SYMBOL.equals(operator) || DIV_SYMBOL.equals(operator)) {
            return OPERATOR_PRIORITY_LEVEL_02;
        } else {
            // Parentheses rank 0, so in parseSuffixExpression an operator never pops a '(' off the
            // stack.
            return OPERATOR_PRIORITY_LEVEL_00;
        }
    }

    //逆波兰表达式
    public static List<String> parseSuffixExpression(String infixExpression) {
        List<String> suffixExpressionList = new ArrayList<>();
        List<String> s1 = toExpressionList(infixExpression);
        Stack<String> s2 = new Stack<>();
        // For "(3+12)*4" the output is 3, 12, +, 4, *: the '+' waits on the stack above '(' until
        // ')' flushes it, and '*' is pushed onto an empty stack and emitted at the end.
        for (String item : s1) {
            //1.操作数直接送到后缀表达式
            if (isNumber(item)) {
                suffixExpressionList.add(item);
            } else if (LEFT_SYMBOL.equals(item)) {
                //2.左括号直接存入s2
                s2.push(item);
            } else if (RIGHT_SYMBOL.equals(item)) {
                //3.右括号，直至弹出左括号为止,期间弹出的元素送入到后缀表达式，左右括号都不要
                while (!LEFT_SYMBOL.equals(s2.peek())) {
                    // peek throws EmptyStackException if a ')' has no matching '(' before it.
                    suffixExpressionList.add(s2.pop());
                }
                //弹出左括号
                s2.pop();
            } else {
                //4.==isOperator()
                //就需要跟栈顶的元素进行比较，若栈顶元素优先级大或等于，就将其弹出到后缀表达式，否则就压入
                //在将当前元素压入到s2栈的时候，才能确定他放什么位置，这里其实是通过了一种栈的操作手段，即像排序一样
                //一旦遇到比其优先级大的，先前压入的元素都会无条件在其前面（栈顶），当遇到比其小的，就会跟后面的元素交换位置
                //也就是不断弹出先前元素，入到后缀表达式，直至遇到比其大的
                //按照不断弹出的操作，最终弹出的顺序其实就是表示按优先级的从小到大（从高到低）
                while (s2.size() != 0 && calcLevel(s2.peek()) >= calcLevel(item)) {
                    // Popping on equal rank keeps same-level operators left to right, so 8-3-2
                    // becomes 8 3 - 2 -.
                    suffixExpressionList.add(s2.pop());
                }
                //l.将当前运算符，压入栈中
                s2.push(item);
            }
        }
        //2.将s2中剩余的运算符，加入到后缀表达式里面
        while (s2.size() != 0) {
            suffixExpressionList.add(s2.pop());
        }
        return suffixExpressionList;
    }
}
