package com.mirevik.calc.game.searchpuzzle;

import java.io.Serializable;
import java.util.Objects;

/**
 * A line struck through a run of cells, from startCell to endCell; startPoint and endPoint are
 * its pixel ends once converted. Two lines over the same run, in either direction, are equal.
 */
public class DeleteLine implements Serializable {
    private final Cell startCell;
    private final Cell endCell;
    private Point startPoint;
    private Point endPoint;

    public DeleteLine(Cell startCell, Cell endCell) {
        this.startCell = startCell;
        this.endCell = endCell;
    }

    public DeleteLine(Cell startCell, Cell endCell, Point startPoint, Point endPoint) {
        this(startCell, endCell);
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public Cell getStartCell() {
        return startCell;
    }

    public Cell getEndCell() {
        return endCell;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeleteLine)) return false;
        DeleteLine other = (DeleteLine) o;
        return (startCell == other.startCell && endCell == other.endCell)
                || (startCell == other.endCell && endCell == other.startCell);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(startCell) ^ Objects.hashCode(endCell);
    }
}
