/*
 * Holds one board cell with an orientation type: its constraint groups, the solver digit
 * (genNumber, 0 while empty), the player's number, and what is needed to draw and hit-test it.
 * That covers outline and selection Paths, a Region, a rectangle and baseline, and its own paints.
 * Groups and cells refer to each other, so Gen and Gen2 read and write genNumber through the group
 * lists. Pencil marks keep digit d in markNumbers slot d-1, or 0 when unmarked. Setters store the
 * given references without copying.
 */
package com.mirevik.calc.practice.shudu.cube;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

public class Cell {
    /**
     * These constants are 0, 1 and 2, so the default int value of type equals TOP.
     */
    public static final int TOP=0;
    public static final int LEFT=1;
    public static final int RIGHT=2;
    /**
     * Starts empty so Cube2 can append groups; getGroups returns this live list.
     */
    private List<Group> groups = new ArrayList<>();
    private int index;
    private int genNumber;//存放解开数独的数字
    private int number;
    private int type;//存储三角形类型
    /**
     * 无空余格子，用显示提示
     */
    private boolean editor;
    private float baseline;//基线
    private RectF rect;//位置
    private boolean duplicate;
    private boolean mark = false;
    private float[] markBaselines;
    /**
     * Null until setMarkNumbers is called; updateMarkNumber then needs at least num slots.
     */
    private int[] markNumbers;
    private Path path;
    private Path selectPath;//按下时选中区域
    private TextPaint duplicateCellTextPaint;
    private TextPaint numberPaint;
    private TextPaint numberEditorPaint;
    private Paint fillPathPaint;
    /**
     * Region offers contains(x, y) for testing whether a touch point falls inside an area.
     */
    private Region region;//按下时选中的对应区域

    public Paint getFillPathPaint() {
        return fillPathPaint;
    }

    public void setFillPathPaint(Paint fillPathPaint) {
        this.fillPathPaint = fillPathPaint;
    }

    public TextPaint getDuplicateCellTextPaint() {
        return duplicateCellTextPaint;
    }

    public void setDuplicateCellTextPaint(TextPaint duplicateCellTextPaint) {
        this.duplicateCellTextPaint = duplicateCellTextPaint;
    }

    public TextPaint getNumberEditorPaint() {
        return numberEditorPaint;
    }

    public void setNumberEditorPaint(TextPaint numberEditorPaint) {
        this.numberEditorPaint = numberEditorPaint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TextPaint getNumberPaint() {
        return numberPaint;
    }

    public void setNumberPaint(TextPaint numberPaint) {
        this.numberPaint = numberPaint;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getSelectPath() {
        return selectPath;
    }

    public void setSelectPath(Path selectPath) {
        this.selectPath = selectPath;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }


    /**
     * Toggles digit num: e.g. num=4 turns slot 3 from 0 to 4, and a second call turns it back to
     * 0.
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

    public int getGenNumber() {
        return genNumber;
    }

    /**
     * Gen and Gen2 treat 0 as empty and overwrite it while backtracking.
     */
    public void setGenNumber(int genNumber) {
        this.genNumber = genNumber;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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
     * Flips the flag, while setMark(boolean) sets it outright.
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
