/*
 * Holds the state of one cell of a triangular number puzzle: the player's number, a number written
 * by the generator, flags for editing, duplicates and marking, the pencil-mark slots, and the
 * drawing geometry. Each cell keeps the groups it belongs to, and Gen reads the cells of those
 * groups to decide which numbers are still free.
 */
package com.mirevik.calc.practice.shudu.triangular;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.List;

public class Cell {
    private int index;
    private int blockIndex;
    private boolean editor;
    private boolean duplicate;
    private boolean mark;
    private int number;
    /**
     * Number written by Gen's solver; 0 means unassigned, and the solver skips any cell whose
     * value is nonzero.
     */
    private int genNumber;
    private RectF rect;
    private Region region;
    private Path path;
    /**
     * Pencil-mark slots where slot value-1 holds either value or 0; with marks 2 and 5 in nine
     * slots this reads 0,2,0,0,5,0,0,0,0.
     */
    private int[] markNumbers;
    private float[] markBaselines;
    private float baseline;
    /**
     * Gen rejects a candidate number for this cell if any cell of these groups already holds it as
     * genNumber.
     */
    private List<Group> groups = new ArrayList<>();
    /**
     * Toggles mark value: if slot 2 holds 3 it becomes 0, otherwise it becomes 3. value must lie
     * between 1 and the array length, and markNumbers must be set first.
     */
    public void updateMarkNumber(int value){
        if(markNumbers[value-1] == value) {
            markNumbers[value - 1] = 0;
        }else{
            markNumbers[value - 1] = value;
        }
    }

    public void clearMarkNumbers(){
        for(int i=0; i < markNumbers.length; i++){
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

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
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
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    /**
     * Flips the mark flag, unlike setMark(boolean), which assigns it.
     */
    public void setMark() {
        this.mark = !mark;
    }

    public int[] getMarkNumbers() {
        return markNumbers;
    }

    public void setMarkNumbers(int[] markNumbers) {
        this.markNumbers = markNumbers;
    }

    public float[] getMarkBaselines() {
        return markBaselines;
    }

    public void setMarkBaselines(float[] markBaselines) {
        this.markBaselines = markBaselines;
    }
}
