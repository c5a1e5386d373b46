package com.mirevik.calc.game.hexagon;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One hexagon of the number pyramid: its index (row by row from the top), outline path, fill
 * paint and floor (row). number is the given value ("" when the player must find it);
 * userInputNumber is what the cell shows.
 */
public class HexagonCell {
    private final int index;
    private final Path path;
    private final Paint paint;
    private final int floor;
    private String number = "";
    private String userInputNumber = "";

    public HexagonCell(int index, Path path, Paint paint, int floor) {
        this.index = index;
        this.path = path;
        this.paint = paint;
        this.floor = floor;
    }

    public int getIndex() {
        return index;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getFloor() {
        return floor;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUserInputNumber() {
        return userInputNumber;
    }

    public void setUserInputNumber(String userInputNumber) {
        this.userInputNumber = userInputNumber;
    }
}
