/*
 * A serializable record for one target line in the search puzzle: its cells, a DeleteLine, and
 * whether the player has found it (false at first). The activity's adapter joins the cells'
 * numbers into the line's label and strikes the label through once the line is found.
 */
package com.mirevik.calc.game.searchpuzzle;

import java.io.Serializable;

public class SearchLineNum implements Serializable {
    private DeleteLine deleteLine;
    private Cell[] cells;
    private boolean found = false;

    public DeleteLine getDeleteLine() {
        return deleteLine;
    }

    public void setDeleteLine(DeleteLine deleteLine) {
        this.deleteLine = deleteLine;
    }

    public Cell[] getCells() {
        return cells;
    }

    public void setCells(Cell[] cells) {
        this.cells = cells;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }
}
