package com.mirevik.calc.game;

import java.util.List;
import java.util.Stack;

/**
 * Evaluates an infix expression of whole numbers with + - * / and brackets, such as
 * "(2+2)*(2+4)": ArithmeticExpression turns it into reverse Polish order, which is then worked
 * off a stack in double arithmetic, so 8/(3-8/3) gives 24. A malformed expression gives NaN.
 */
public class ReversePolishMultiCalc {

    public static double calculation(String expression) {
        try {
            List<String> suffix = ArithmeticExpression.parseSuffixExpression(
                    ArithmeticExpression.replaceAllBlank(expression));
            Stack<Double> stack = new Stack<>();
            for (String item : suffix) {
                if (ArithmeticExpression.isNumber(item)) {
                    stack.push(Double.parseDouble(item));
                    continue;
                }
                double right = stack.pop();
                double left = stack.pop();
                switch (item) {
                    case ArithmeticExpression.ADD_SYMBOL:
                        stack.push(left + right);
                        break;
                    case ArithmeticExpression.SUB_SYMBOL:
                        stack.push(left - right);
                        break;
                    case ArithmeticExpression.MUL_SYMBOL:
                        stack.push(left * right);
                        break;
                    case ArithmeticExpression.DIV_SYMBOL:
                        stack.push(left / right);
                        break;
                    default:
                        return Double.NaN;
                }
            }
            return stack.size() == 1 ? stack.pop() : Double.NaN;
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
