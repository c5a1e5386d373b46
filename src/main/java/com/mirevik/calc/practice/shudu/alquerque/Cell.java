/*
 * Holds the state of one board cell: the constraint groups it belongs to, the solver's digit
 * (genNumber, 0 while empty), the player's number, drawing geometry, a duplicate flag and pencil
 * marks. Groups are shared objects, so a cell's group list and each group's cell list refer to
 * each other, and Gen reads genNumber through them. markNumbers keeps digit d in slot d-1, or 0
 * when d is not marked.
 */
package com.mirevik.calc.practice.shudu.alquerque;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class Cell {

    /**
     * Starts empty so groups can be appended through getGroups; setGroups replaces the list
     * reference itself.
     */
    private List<Group> groups=new ArrayList<>();
    private int index;
    private int indexX;
    private int indexY;
    private int blockIndex;
    private int genNumber;
    private int number;
    private boolean editor;
    private float baseline;//基线
    private RectF rect;//位置
    private boolean duplicate;
    private boolean mark=false;
    /**
     * Both mark arrays stay null until set, so updateMarkNumber and clearMarkNumbers need
     * markNumbers assigned first.
     */
    private float[] markBaselines;
    private int[] markNumbers;

    public int getIndexX() {
        return indexX;
    }

    public void setIndexX(int indexX) {
        this.indexX = indexX;
    }

    public int getIndexY() {
        return indexY;
    }

    public void setIndexY(int indexY) {
        this.indexY = indexY;
    }


    /**
     * Toggles digit num, valid from 1 up to the array length; e.g. num=3 flips slot 2 between 0
     * and 3.
     */
    public void updateMarkNumber(int num) {
        if (markNumbers[num - 1] == num) {
            //取消
            markNumbers[num - 1] = 0;
        } else {
            //+
            markNumbers[num - 1] = num;
        }
    }

    /**
     * Zeroes the slots in place, so every holder of the same array sees it cleared.
     */
    public void clearMarkNumbers() {
        for (int i = 0; i < markNumbers.length; i++) {
            markNumbers[i] = 0;
        }
    }

    public int getGenNumber() {
        return genNumber;
    }

    public void setGenNumber(int genNumber) {
        this.genNumber = genNumber;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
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


    public boolean isDuplicate() {
        return duplicate;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public List<Group> getGroups() {
        return this.groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public boolean isMark() {
        return mark;
    }

    /**
     * Unlike setMark(boolean), this no-argument form flips the current flag.
     */
    public void setMark() {
        this.mark = !mark;
    }

    public int[] getMarkNumbers() {
        return markNumbers;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setMarkNumbers(int[] markNumbers) {
        this.markNumbers = markNumbers;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public float[] getMarkBaselines() {
        return markBaselines;
    }

    public void setMarkBaselines(float[] markBaselines) {
        this.markBaselines = markBaselines;
    }
}
