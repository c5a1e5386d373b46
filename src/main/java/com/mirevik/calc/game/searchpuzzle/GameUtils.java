/*
 * Generates and checks the target lines of a grid search puzzle whose cells are indexed as
 * cells[y][x], row first. The four generator methods pick random rows, columns, diagonals and
 * anti-diagonals and wrap a cut-out run of each in a SearchLineNum. When a player drags between
 * two cells, the geometry checks and getAllCellsWithLine collect the cells under the drag, and
 * foundLine compares them in either direction against the unfound targets. On a match it sets the
 * found flags on those grid cells and on that SearchLineNum, which isComplete then reads.
 * convert2Pixel, convertCell2Pixel and fillPixelInCells turn a line's end cells into pixel end
 * points for its strike-through, so fillPixelInCells needs the target list filled and the cell
 * size known.
 */
package com.mirevik.calc.game.searchpuzzle;

import android.util.Log;

import com.mirevik.calc.game.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static and package-private, so callers in this package use it without an
 * instance and no mutable state lives in the class.
 */
public class GameUtils {
    /**
     * Log tag for the match and no-match messages written by foundLine.
     */
    private static final String TAG = "GameUtils";

    /**
     * Picks orders / 4 row indices in the range 0 to orders - 1 and turns a slice of each chosen
     * row into one target; for example, orders 8 gives 2 rows.
     */
    static List<SearchLineNum> getHorizontalLine(Cell[][] cells, int orders) {
        List<SearchLineNum> list = new ArrayList<>();
        int[] numberOfHorizontalLine = MathUtils.randomNumber(0, orders - 1, orders / 4);
        Cell[] nums;
        SearchLineNum num;
        for (int i : numberOfHorizontalLine) {
            // A row is already a contiguous array, so it is sliced directly; 3 and half the grid
            // height plus 2 go to MathUtils.subArrays as its bounds, which is 6 for an 8-row grid.
            nums = MathUtils.subArrays(cells[i], 3, cells.length / 2 + 2);
            num = new SearchLineNum();
            num.setCells(nums);
            list.add(num);
        }
        return list;
    }

    /**
     * Same as getHorizontalLine, but each picked index selects a column, so the targets run top to
     * bottom.
     */
    static List<SearchLineNum> getVerticalLine(Cell[][] cells, int orders) {
        List<SearchLineNum> list = new ArrayList<>();
        int[] numberOfVerticalLine = MathUtils.randomNumber(0, orders - 1, orders / 4);
        Cell[] nums;
        Cell[] drop;
        SearchLineNum num;
        for (int i : numberOfVerticalLine) {
            // Columns are not contiguous in a row-first array, so the column is first copied top
            // to bottom into a fresh array before it is sliced.
            nums = new Cell[cells.length];
            for (int j = 0; j < cells.length; j++) {
                nums[j] = cells[j][i];
            }
            drop = MathUtils.subArrays(nums, 3, cells.length / 2 + 2);
            num = new SearchLineNum();
            num.setCells(drop);
            list.add(num);
        }
        return list;
    }

    /**
     * Gathers every top-left to bottom-right diagonal of at least 3 cells into a list, then picks
     * orders / 4 of them at random and slices each into a target.
     */
    static List<SearchLineNum> getLeftObliqueLine(Cell[][] cells, int orders) {
        List<SearchLineNum> list = new ArrayList<>();
        int lineCount = orders / 4;
        SearchLineNum num;
        Cell[] drop;
        List<Cell[]> array = new ArrayList<>();
        Cell[] transverse;
        // collect every diagonal with at least 3 cells
        for (int i = 0; i < cells.length + cells[0].length - 1; i++) {
            // z is the column this diagonal would have in row 0; it goes up by one per row, so the
            // row and column grow together and negative columns are skipped until the diagonal
            // enters the grid.
            int z = -cells.length + 1 + i;
            // The cell count follows the grid size: with n rows, diagonal i holds i + 1 cells
            // while i < n, and rows + columns - 1 - i after that. On a 5 by 5 grid, i = 0 is the
            // single cell [4][0], i = 4 is the 5-cell main diagonal, and i = 8 is the single cell
            // [0][4].
            if (i < cells.length) {
                transverse = new Cell[i + 1];
            } else {
                transverse = new Cell[cells.length + cells[0].length - 1 - i];
            }
            if (transverse.length >= 3) {
                int a = 0;
                int n = 0;
                for (int j = 0; j < cells.length; j++) {
                    // Only cells whose column lies inside the grid are stored, so a packs the
                    // diagonal into transverse without gaps, starting from its topmost cell.
                    if (z >= 0 && z < cells.length) {
                        transverse[a] = cells[n][z];
                        a++;
                    }
                    z++;
                    n++;
                }
                array.add(transverse);
            }
        }
        // Indexes point into the collected list rather than into the grid; a 5 by 5 grid keeps 5
        // diagonals (lengths 3, 4, 5, 4, 3), so the range is 0 to 4.
        int[] type = MathUtils.randomNumber(0, array.size() - 1, lineCount);
        for (int i : type) {
            drop = MathUtils.subArrays(array.get(i), 3, cells.length / 2 + 2);
            num = new SearchLineNum();
            num.setCells(drop);
            list.add(num);
        }
        return list;
    }

    /**
     * Gathers every top-right to bottom-left anti-diagonal, in which row plus column equals i,
     * keeps those of at least 3 cells, and picks and slices orders / 4 of them just as
     * getLeftObliqueLine does.
     */
    static List<SearchLineNum> getRightObliqueLine(Cell[][] cells, int orders) {
        List<SearchLineNum> list = new ArrayList<>();
        int lineCount = orders / 4;
        SearchLineNum num;
        Cell[] drop;
        List<Cell[]> array = new ArrayList<>();
        Cell[] transverse;
        // collect every anti-diagonal with at least 3 cells
        for (int i = 0; i < cells.length + cells[0].length - 1; i++) {
            if (i < cells.length) {
                transverse = new Cell[i + 1];
            } else {
                transverse = new Cell[cells.length + cells[0].length - 1 - i];
            }
            if (transverse.length >= 3) {
                int a = 0;
                for (int j = 0; j < cells.length; j++) {
                    // The column is i minus the row, so walking down the rows moves left; for i =
                    // 2 on a 5 by 5 grid this yields [0][2], [1][1], [2][0].
                    int f = i - j;
                    if (f >= 0 && f < cells[0].length) {
                        System.out.print(cells[j][f]);
                        transverse[a] = cells[j][f];
                        a++;
                    }
                }
                array.add(transverse);
            }
        }
        int[] type = MathUtils.randomNumber(0, array.size() - 1, lineCount);
        for (int i : type) {
            drop = MathUtils.subArrays(array.get(i), 3, cells.length / 2 + 2);
            num = new SearchLineNum();
            num.setCells(drop);
            list.add(num);
        }
        return list;
    }

    /**
     * True when both points share the X value, for example (2, 0) and (2, 5); only the X arguments
     * are compared.
     */
    static boolean isHorizontalLine(int indexX, int indexY, int x, int y) {
        return indexX == x;
    }

    /**
     * True when both points share the Y value; only the Y arguments are compared.
     */
    static boolean isVerticalLine(int indexX, int indexY, int x, int y) {
        return indexY == y;
    }

    /**
     * True when the X and Y distances are equal, which covers both diagonal directions and also
     * the same point repeated, where both distances are 0.
     */
    static boolean isObliqueLine(int indexX, int indexY, int x, int y) {
        return Math.abs(indexX - x) == Math.abs(indexY - y);
    }

    /**
     * Fills selectedCell with every grid cell from the drag start (firstIndexX, firstIndexY) to
     * the current point (indexX, indexY). The branch is chosen by shared X, then shared Y, then
     * equal x + y; any other pair falls through to the main-diagonal branch, so callers are
     * expected to pass a pair that isRightfulLine accepts.
     */
    static void getAllCellsWithLine(Cell[][] cells, List<Cell> selectedCell, int firstIndexX, int firstIndexY, int indexX, int indexY) {
        if (selectedCell == null) {
            selectedCell = new ArrayList<>();
        } else {
            selectedCell.clear();
        }
        // vertical line
        if (firstIndexX == indexX) {
            // Whatever the drag direction, cells are added from the smaller Y to the larger, so a
            // drag from (2, 4) up to (2, 1) yields rows 1 to 4.
            if (firstIndexY > indexY) {
                for (int i = 0; i <= firstIndexY - indexY; i++) {
                    selectedCell.add(cells[indexY + i][indexX]);
                }
            } else {
                for (int i = 0; i <= indexY - firstIndexY; i++) {
                    selectedCell.add(cells[firstIndexY + i][indexX]);
                }
            }
            // horizontal line
        } else if (firstIndexY == indexY) {
            // As with the vertical case, cells always run from the smaller X to the larger.
            if (firstIndexX > indexX) {
                for (int i = 0; i <= firstIndexX - indexX; i++) {
                    selectedCell.add(cells[indexY][indexX + i]);
                }
            } else {
                for (int i = 0; i <= indexX - firstIndexX; i++) {
                    selectedCell.add(cells[indexY][firstIndexX + i]);
                }
            }
            // reverse oblique line
        } else if (firstIndexX + firstIndexY == indexX + indexY) {
            // Anti-diagonal cells start at the drag start and step toward the end point; from (1,
            // 3) to (3, 1) this gives [3][1], [2][2], [1][3].
            if (firstIndexX < indexX) {
                for (int i = 0; i <= indexX - firstIndexX; i++) {
                    selectedCell.add(cells[firstIndexY - i][firstIndexX + i]);
                }
            } else {
                for (int i = 0; i <= firstIndexX - indexX; i++) {
                    selectedCell.add(cells[firstIndexY + i][firstIndexX - i]);
                }
            }
            // main oblique line
        } else {
            // Main-diagonal cells always run from the top-left end down to the bottom-right end;
            // from (3, 3) back to (1, 1) this gives [1][1], [2][2], [3][3].
            if (firstIndexX < indexX) {
                for (int i = 0; i <= indexX - firstIndexX; i++) {
                    selectedCell.add(cells[firstIndexY + i][firstIndexX + i]);
                }
            } else {
                for (int i = 0; i <= firstIndexX - indexX; i++) {
                    selectedCell.add(cells[indexY + i][indexX + i]);
                }
            }
        }
    }

    /**
     * Reverses the array in place by swapping from both ends toward the middle; an odd-length
     * array keeps its middle cell, and empty or single-cell arrays are left unchanged.
     */
    static void reverseArrays(Cell[] nums) {
        int j = nums.length - 1;
        for (int i = 0; i < j; i++, j--) {
            Cell drop = nums[j];
            nums[j] = nums[i];
            nums[i] = drop;
        }
    }

    /**
     * Matches a target whether the player dragged forward or backward. It compares element by
     * element with equals, then flips selectNums in place and compares again, so the array passed
     * in may come back reversed.
     */
    static boolean sameLineNums(Cell[] nums, Cell[] selectNums) {
        if (Arrays.equals(nums, selectNums)) {
            return true;
        }
        // reverse
        reverseArrays(selectNums);
        return Arrays.equals(nums, selectNums);
    }

    /**
     * Sets pixel end points on an existing DeleteLine from its start and end cells. Straight lines
     * run through the cell centres and stretch to the outer edges of the end cells; with 40 by 40
     * cells, (2, 1) to (2, 4) gives x = 2 * 40 + 20 = 100, from y = 40 to y = (4 + 1) * 40 = 200.
     */
    static void convert2Pixel(DeleteLine deleteLine, int cellWidth, int cellHeight) {
        if (deleteLine.getStartCell().getX() == deleteLine.getEndCell().getX()) {
            // up to down line or reverse
            if (deleteLine.getStartCell().getY() < deleteLine.getEndCell().getY()) {
                int deleteLineX = deleteLine.getStartCell().getX() * cellWidth + cellWidth / 2;
                Point mStartPoint = new Point(deleteLineX, deleteLine.getStartCell().getY() * cellHeight);
                Point mEndPoint = new Point(deleteLineX, (deleteLine.getEndCell().getY() + 1) * cellHeight);
                deleteLine.setStartPoint(mStartPoint);
                deleteLine.setEndPoint(mEndPoint);
            } else {
                int deleteLineX = deleteLine.getStartCell().getX() * cellWidth + cellWidth / 2;
                Point mStartPoint = new Point(deleteLineX, (deleteLine.getStartCell().getY() + 1) * cellHeight);
                Point mEndPoint = new Point(deleteLineX, deleteLine.getEndCell().getY() * cellHeight);
                deleteLine.setStartPoint(mStartPoint);
                deleteLine.setEndPoint(mEndPoint);
            }
        } else if (deleteLine.getStartCell().getY() == deleteLine.getEndCell().getY()) {
            // left to right line or reverse
            if (deleteLine.getStartCell().getX() < deleteLine.getEndCell().getX()) {
                int deleteLineY = deleteLine.getStartCell().getY() * cellHeight + cellHeight / 2;
                Point mStartPoint = new Point(deleteLine.getStartCell().getX() * cellWidth, deleteLineY);
                Point mEndPoint = new Point((deleteLine.getEndCell().getX() + 1) * cellWidth, deleteLineY);
                deleteLine.setStartPoint(mStartPoint);
                deleteLine.setEndPoint(mEndPoint);
            } else {
                int deleteLineY = deleteLine.getStartCell().getY() * cellHeight + cellHeight / 2;
                Point mStartPoint = new Point((deleteLine.getStartCell().getX() + 1) * cellWidth, deleteLineY);
                Point mEndPoint = new Point(deleteLine.getEndCell().getX() * cellWidth, deleteLineY);
                deleteLine.setStartPoint(mStartPoint);
                deleteLine.setEndPoint(mEndPoint);
            }
        } else if (deleteLine.getStartCell().getX() - deleteLine.getEndCell().getX() == deleteLine.getStartCell().getY() - deleteLine.getEndCell().getY()) {
            // main oblique line or reverse
            if (deleteLine.getStartCell().getX() < deleteLine.getEndCell().getX()) {
                // For a main diagonal the points sit on opposite cell corners: moving right, from
                // the start cell's top-left to the end cell's bottom-right; otherwise from the
                // start cell's bottom-right to the end cell's top-left.
                Point mStartPoint = new Point(deleteLine.getStartCell().getX() * cellWidth, deleteLine.getStartCell().getY() * cellHeight);
                Point mEndPoint = new Point((deleteLine.getEndCell().getX() + 1) * cellWidth, (deleteLine.getEndCell().getY() + 1) * cellHeight);
                deleteLine.setStartPoint(mStartPoint);
                deleteLine.setEndPoint(mEndPoint);
            } else {
                Point mStartPoint = new Point((deleteLine.getStartCell().getX() + 1) * cellWidth, (deleteLine.getStartCell().getY() + 1) * cellHeight);
                Point mEndPoint = new Point(deleteLine.getEndCell().getX() * cellWidth, deleteLine.getEndCell().getY() * cellHeight);
                deleteLine.setStartPoint(mStartPoint);
                deleteLine.setEndPoint(mEndPoint);
            }
        } else {
            // reverse oblique line or reverse
            if (deleteLine.getStartCell().getY() < deleteLine.getEndCell().getY()) {
                // Any pair not caught above is drawn as an anti-diagonal: moving down, from the
                // start cell's top-right corner to the end cell's bottom-left; otherwise from the
                // bottom-left to the top-right.
                Point mStartPoint = new Point((deleteLine.getStartCell().getX() + 1) * cellWidth, deleteLine.getStartCell().getY() * cellHeight);
                Point mEndPoint = new Point(deleteLine.getEndCell().getX() * cellWidth, (deleteLine.getEndCell().getY() + 1) * cellHeight);
                deleteLine.setStartPoint(mStartPoint);
                deleteLine.setEndPoint(mEndPoint);
            } else {
                Point mStartPoint = new Point(deleteLine.getStartCell().getX() * cellWidth, (deleteLine.getStartCell().getY() + 1) * cellHeight);
                Point mEndPoint = new Point((deleteLine.getEndCell().getX() + 1) * cellWidth, deleteLine.getEndCell().getY() * cellHeight);
                deleteLine.setStartPoint(mStartPoint);
                deleteLine.setEndPoint(mEndPoint);
            }
        }
    }

    /**
     * Applies the same pixel rules as convert2Pixel but returns a new DeleteLine that holds both
     * cells and both points, so a change to one method's geometry has to be mirrored in the other.
     */
    static DeleteLine convertCell2Pixel(Cell startCell, Cell endCell, int cellWidth, int cellHeight) {
        if (startCell.getX() == endCell.getX()) {
            // up to down line or reverse
            if (startCell.getY() < endCell.getY()) {
                int deleteLineX = startCell.getX() * cellWidth + cellWidth / 2;
                Point mStartPoint = new Point(deleteLineX, startCell.getY() * cellHeight);
                Point mEndPoint = new Point(deleteLineX, (endCell.getY() + 1) * cellHeight);
                return new DeleteLine(startCell, endCell, mStartPoint, mEndPoint);
            } else {
                int deleteLineX = startCell.getX() * cellWidth + cellWidth / 2;
                Point mStartPoint = new Point(deleteLineX, (startCell.getY() + 1) * cellHeight);
                Point mEndPoint = new Point(deleteLineX, endCell.getY() * cellHeight);
                return new DeleteLine(startCell, endCell, mStartPoint, mEndPoint);
            }
        } else if (startCell.getY() == endCell.getY()) {
            // left to right line or reverse
            if (startCell.getX() < endCell.getX()) {
                int deleteLineY = startCell.getY() * cellHeight + cellHeight / 2;
                Point mStartPoint = new Point(startCell.getX() * cellWidth, deleteLineY);
                Point mEndPoint = new Point((endCell.getX() + 1) * cellWidth, deleteLineY);
                return new DeleteLine(startCell, endCell, mStartPoint, mEndPoint);
            } else {
                int deleteLineY = startCell.getY() * cellHeight + cellHeight / 2;
                Point mStartPoint = new Point((startCell.getX() + 1) * cellWidth, deleteLineY);
                Point mEndPoint = new Point(endCell.getX() * cellWidth, deleteLineY);
                return new DeleteLine(startCell, endCell, mStartPoint, mEndPoint);
            }
        } else if (startCell.getX() - endCell.getX() == startCell.getY() - endCell.getY()) {
            // main oblique line or reverse
            if (startCell.getX() < endCell.getX()) {
                Point mStartPoint = new Point(startCell.getX() * cellWidth, startCell.getY() * cellHeight);
                Point mEndPoint = new Point((endCell.getX() + 1) * cellWidth, (endCell.getY() + 1) * cellHeight);
                return new DeleteLine(startCell, endCell, mStartPoint, mEndPoint);
            } else {
                Point mStartPoint = new Point((startCell.getX() + 1) * cellWidth, (startCell.getY() + 1) * cellHeight);
                Point mEndPoint = new Point(endCell.getX() * cellWidth, endCell.getY() * cellHeight);
                return new DeleteLine(startCell, endCell, mStartPoint, mEndPoint);
            }
        } else {
            // reverse oblique line or reverse
            if (startCell.getY() < endCell.getY()) {
                Point mStartPoint = new Point((startCell.getX() + 1) * cellWidth, startCell.getY() * cellHeight);
                Point mEndPoint = new Point(endCell.getX() * cellWidth, (endCell.getY() + 1) * cellHeight);
                return new DeleteLine(startCell, endCell, mStartPoint, mEndPoint);
            } else {
                Point mStartPoint = new Point(startCell.getX() * cellWidth, (startCell.getY() + 1) * cellHeight);
                Point mEndPoint = new Point((endCell.getX() + 1) * cellWidth, endCell.getY() * cellHeight);
                return new DeleteLine(startCell, endCell, mStartPoint, mEndPoint);
            }
        }
    }

    /**
     * Accepts a drag only along a shared column X, a shared row Y, an anti-diagonal (equal x + y,
     * for example (1, 2) and (3, 0)) or a main diagonal (equal x - y differences).
     */
    static boolean isRightfulLine(int indexX, int indexY, int x, int y) {
        return indexX == x || indexY == y || indexX + indexY == x + y || indexX - x == indexY - y;
    }

    /**
     * Copies the selection into an array and tests it against each target in list order. The first
     * unfound target that matches has its cells marked found in the grid and is itself marked
     * found, and true is returned. Targets that are already found are skipped, so the same drag
     * cannot count twice.
     */
    static boolean foundLine(Cell[][] cells, List<Cell> selectedCell, List<SearchLineNum> numSearchList) {
        // The copy is needed because sameLineNums may reverse its second argument, and this keeps
        // the caller's list order intact.
        Cell[] selectedCells = new Cell[selectedCell.size()];
        for (int i = 0; i < selectedCell.size(); i++) {
            selectedCells[i] = selectedCell.get(i);
        }
        for (SearchLineNum num : numSearchList) {
            // Each sameLineNums call checks both orientations, so the in-place flip left over from
            // a failed comparison does not change later results.
            if (!num.isFound() && sameLineNums(num.getCells(), selectedCells)) {
                Log.d(TAG, "FOUND IT !");
                for (Cell cell : selectedCell) {
                    cells[cell.getY()][cell.getX()].setFound(true);
                    num.setFound(true);
                }
                return true;
            }
        }
        Log.d(TAG, "NO SEARCH LINE NUMS !");
        return false;
    }

    /**
     * Returns false at the first unfound target; an empty list counts as complete.
     */
    static boolean isComplete(List<SearchLineNum> numSearchList) {
        for (SearchLineNum num : numSearchList) {
            if (!num.isFound()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the strike-through for every target from its first and last cell and stores it on
     * that target; it must run after the cell pixel size is known and again whenever that size
     * changes.
     */
    static void fillPixelInCells(GameData gameData, int cellWidth, int cellHeight) {
        for (SearchLineNum num : gameData.getNumSearchList()) {
            DeleteLine deleteLine = convertCell2Pixel(num.getCells()[0], num.getCells()[num.getCells().length - 1], cellWidth, cellHeight);
            num.setDeleteLine(deleteLine);
        }
    }
}
