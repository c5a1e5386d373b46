package com.mirevik.vo;

/**
 * One cell of the 2048 board: column x, row y and the tile value num (0 when empty).
 */
public class Box {
    private final int x;
    private final int y;
    private int num;

    public Box(int x, int y, int num) {
        this.x = x;
        this.y = y;
        this.num = num;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
