/*
 * Fills puzzle cells by backtracking search and builds the three-cell triangles used as sum clues.
 * solveSudokuHelper walks the cells in list order and writes each chosen value into genNumber.
 * findAllTriangleCells then forms upward and downward triangles from cell indexes of a triangular
 * grid. createTriCell sums their genNumbers and places a label rectangle from their centers, so it
 * needs solved cells with rects already set.
 */
package com.mirevik.calc.practice.shudu.triangular;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;

import com.mirevik.business.PaintUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Gen {
    /**
     * Returns true once index passes the last cell. An empty cell takes the first number from 1 to
     * size that findNumber allows and that leads to a full solution; if none does, it is reset to
     * 0 so the caller tries its next value.
     */
    protected boolean solveSudokuHelper(List<Cell> cells, int index, int size) {
        System.out.println("solveSudokuHelper " + index);
        
        if (index == cells.size()) {
            return true;
        }

        if (cells.get(index).getGenNumber() != 0) {
            return solveSudokuHelper(cells, index + 1, size);

        } else {
            for (int i = 0; i < size; i++) {
                if (!findNumber(cells.get(index).getGroups(), i + 1)) {
                    continue;
                }
                cells.get(index).setGenNumber(i + 1);
                if(solveSudokuHelper(cells, index + 1, size)){
                    return true;
                }
            }
        }
        cells.get(index).setGenNumber(0);
        return false;
    }
    
    /**
     * Returns true only when no cell in any of the groups holds number yet.
     */
    private boolean findNumber(List<Group> groups, int number) {
        boolean result = true;
        for (Group g : groups) {
            for (Cell c : g.cells) {
                if (c.getGenNumber() == number) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    //取得所有三角形
    public List<TriCell> findAllTriangleCells(List<Cell> cells, 
                                              int size, 
                                              float leftSize, 
                                              TextPaint textPaint) {
        List<TriCell> list = new ArrayList<>();

        // r[row] is the index of the first cell in each row, row k having k+1 cells; for size 4, r
        // is 0,1,3,6.
        int[] r = new int[size];
        int start = 0;
        for (int row = 0; row < size; row++) {
            r[row] = start;
            for (int col = 0; col <= row; col++) {
                start++;
            }
        }

        System.out.println(Arrays.toString(r));

        // Each pair of adjacent rows gives row+1 upward and row downward triangles, so size rows
        // give (size-1)^2 triangles in all.
        for (int row = 0; row < size - 1; row++) {
            int base = r[row];
            //正三角
            for (int i = 0; i < row + 1; i++) {
                // Upward: cell i of this row plus cells i and i+1 of the next row, which starts at
                // base+row+1; row 1 (base 1), i 0 gives 1,3,4.
                int[] cellIndexes = new int[3];
                cellIndexes[0] = base + i;
                cellIndexes[1] = base + (row + 1) + i;
                cellIndexes[2] = base + (row + 2) + i;
                list.add(createTriCell(cells, cellIndexes, leftSize, textPaint, false));
                System.out.print(Arrays.toString(cellIndexes) + "\t");
            }
            //反三角
            for (int i = 0; i < row; i++) {
                // Downward: cells i and i+1 of this row plus cell i+1 of the next row; row 1, i 0
                // gives 1,2,4.
                int[] cellIndexes = new int[3];
                cellIndexes[0] = base + i;
                cellIndexes[1] = base + (i + 1);
                cellIndexes[2] = base + (row + 2) + i;
                list.add(createTriCell(cells, cellIndexes, leftSize, textPaint, true));
                System.out.print(Arrays.toString(cellIndexes) + "\t");
            }
            System.out.println();
        }
        return list;
    }

    private TriCell createTriCell(List<Cell> cells, 
                                  int[] cellIndexes, 
                                  float leftSize, 
                                  TextPaint textPaint, 
                                  boolean reverse) {
        TriCell ret = new TriCell();
        int total = 0;
        for (int i : cellIndexes) {
            ret.getCells().add(cells.get(i));
            total += cells.get(i).getGenNumber();
        }
        // Sum of the three generated numbers, shown as this triangle's clue.
        ret.setTotal(total);

        PointF[] points = new PointF[cells.size()];

        for (int i = 0; i < cellIndexes.length; i++) {
            points[i] = new PointF(cells.get(cellIndexes[i]).getRect().centerX(),
                    cells.get(cellIndexes[i]).getRect().centerY());
        }

        float left, top, right, bottom;
        left = min(points[0].x, points[1].x, points[2].x);
        // top moves down by leftSize for upward triangles and up by it for downward ones.
        top = min(points[0].y, points[1].y, points[2].y) + (reverse ? -leftSize : leftSize);
        right = max(points[0].x, points[1].x, points[2].x);
        bottom = max(points[0].y, points[1].y, points[2].y);
        ret.setRect(new RectF(left, top, right, bottom));

        ret.setConstraint(false);

        // Baseline from PaintUtils.getBaselineY for drawing the total inside rect with textPaint.
        ret.setBaseline(PaintUtils.getBaselineY(ret.getRect(), textPaint));
        return ret;
    }
    
    private float max(float ...t) {
        float ret = Float.MIN_VALUE;
        for (float a : t) {
            if (a > ret) {
                ret = a;
            }
        }
        return ret;
    }
    
    private float min(float ...t) {
        float ret = Float.MAX_VALUE;
        for (float a : t) {
            if (a < ret) {
                ret = a;
            }
        }
        return ret;
    }
}
