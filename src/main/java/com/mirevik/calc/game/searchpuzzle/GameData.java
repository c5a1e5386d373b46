/*
 * One round of the number-search puzzle: a square grid of random digits and the search lines
 * GameUtils finds in it, sorted by length. The constructor does all the work, filling the grid and
 * then collecting horizontal, vertical, left-oblique and right-oblique lines in that order. It is
 * Serializable so a round can travel in Intent extras and Bundles, as AnswerDialogFragment does.
 * Getters hand out the live grid and lists, so callers change this object directly.
 */
package com.mirevik.calc.game.searchpuzzle;

import android.os.Build;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

//游戏一局数据
public class GameData implements Serializable {
    private final static String TAG = "GameData";
    public static final String INTENT_NAME = "gameData";
    //LineLocationData
    protected static final int HorizontalLine = 4096;//水平线
    protected static final int VerticalLine = 4097;//垂直线
    protected static final int LeftObliqueLine = 4098;//左斜线 Left Oblique
    protected static final int RightObliqueLine = 4099;//右斜线 Right Bevel

    private int orders = 8;
    private Cell[][] cells;
    private List<SearchLineNum> numSearchList = new ArrayList<>();
    private List<DeleteLine> deleteLineList = new ArrayList<>();

    public GameData(int order) {
        // Replaces the default of 8; a negative order makes the array allocation below throw
        // NegativeArraySizeException.
        orders = order;

        numSearchList = new ArrayList<>();
        deleteLineList = new ArrayList<>();

        cells = new Cell[orders][orders];
        Random random = new Random();
        for (int i = 0; i < orders; i++) {
            for (int j = 0; j < orders; j++) {
                // Each cell gets a digit from 0 to 9; the Cell constructor receives the column
                // index j before the row index i.
                int nextInt = random.nextInt(10);
                cells[i][j] = new Cell(j, i, nextInt, false);
            }
        }
        //横线
        numSearchList.addAll(GameUtils.getHorizontalLine(cells, orders));
        //竖线
        numSearchList.addAll(GameUtils.getVerticalLine(cells, orders));
        //左斜
        numSearchList.addAll(GameUtils.getLeftObliqueLine(cells, orders));
        //右斜
        numSearchList.addAll(GameUtils.getRightObliqueLine(cells, orders));

        //按切割的数字多少排序。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            numSearchList.sort(new Comparator<SearchLineNum>() {
                @Override
                public int compare(SearchLineNum o1, SearchLineNum o2) {
                    // Ascending by cell count: a 3-cell line comes before a 5-cell line.
                    return o1.getCells().length - o2.getCells().length;//切割数字多的排后面。
                }
            });
        } else {
            Collections.sort(numSearchList, new Comparator<SearchLineNum>() {
                @Override
                public int compare(SearchLineNum o1, SearchLineNum o2) {
                    return o1.getCells().length - o2.getCells().length;//切割数字多的排后面。
                }
            });
        }
    }

    protected int getOrders() {
        return orders;
    }

    protected void setOrders(int orders) {
        this.orders = orders;
    }

    protected Cell[][] getCells() {
        return cells;
    }

    protected void setCells(Cell[][] cells) {
        this.cells = cells;
    }

    protected List<SearchLineNum> getNumSearchList() {
        return numSearchList;
    }

    protected void setNumSearchList(List<SearchLineNum> numSearchList) {
        this.numSearchList = numSearchList;
    }

    protected List<DeleteLine> getDeleteLineList() {
        return deleteLineList;
    }

    protected void setDeleteLineList(List<DeleteLine> deleteLineList) {
        this.deleteLineList = deleteLineList;
    }

    protected void clearPressedState() {
        // Resets the pressed flag on every cell and leaves the found flags alone.
        for (Cell[] arrays : cells) {
            for (int i = 0; i < arrays.length; i++) {
                arrays[i].setPressed(false);
            }
        }
    }
}
