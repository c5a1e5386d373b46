/*
 * A button whose height always equals the width it is given, so a row of weighted buttons makes
 * a grid of squares.
 */
package com.mirevik.calc.practice;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SquareButton extends AppCompatButton {
    public SquareButton(Context context) {
        super(context);
    }

    public SquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands for both sides.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
