/*
 * A RadioGroup that lays its buttons out in rows of COLUMNS equal cells instead of one line, so
 * long lists of choices fit a dialog. Checking still works as in RadioGroup: one button at a time.
 */
package com.mirevik.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class GridRadioGroup extends RadioGroup {
    /**
     * Cells per row. Measuring and layout both read it, so they break rows at the same children.
     */
    private static final int COLUMNS = 2;

    public GridRadioGroup(Context context) {
        super(context);
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each cell gets an equal share of the inner width, and integer division drops the
        // remainder: 301 px inner width gives two cells of 150 px.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        // Forcing that exact width makes every button as wide as its cell, whatever its text.
        int childSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A GONE child takes no cell, so the next visible child fills its place. onLayout
            // skips the same children.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Height is left unconstrained, so each button reports its natural height at the cell
            // width.
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A row is as tall as its tallest button.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (++column == COLUMNS) {
                height += rowHeight;
                rowHeight = 0;
                column = 0;
            }
        }
        // Adds the last, partly filled row. When the count divides evenly, rowHeight is already 0
        // here.
        height += rowHeight;
        // Width takes the spec's size as given, while height is fitted to the parent's limits by
        // resolveSize.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Uses the sizes from onMeasure, so it depends on a measure pass over the same
            // children and visibilities.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            // Mirrors the row break in onMeasure: after COLUMNS children, x returns to the left
            // padding and y moves down by the row's tallest child.
            if (++column == COLUMNS) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
                column = 0;
            }
        }
    }
}
