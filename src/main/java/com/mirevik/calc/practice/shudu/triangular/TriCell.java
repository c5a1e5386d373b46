/*
 * Describes one three-cell triangle used as a sum clue: its cells, the total of their generated
 * numbers, a label rectangle with text baseline, and a constraint flag. Gen.createTriCell fills
 * each field and sets constraint to false.
 */
package com.mirevik.calc.practice.shudu.triangular;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class TriCell {
    private boolean constraint;
    private List<Cell> cells = new ArrayList<>();
    private RectF rect;
    private float baseline;
    /**
     * Sum of the cells' genNumber values when created; it does not follow later changes to the
     * cells.
     */
    private int total;

    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public List<Cell> getCells() {
        return cells;
    }

    public void setCells(List<Cell> cells) {
        this.cells = cells;
    }

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public float getBaseline() {
        return baseline;
    }

    public void setBaseline(float baseline) {
        this.baseline = baseline;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
