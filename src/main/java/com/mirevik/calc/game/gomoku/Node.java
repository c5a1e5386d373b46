package com.mirevik.calc.game.gomoku;

/**
 * A board position: column x and row y, each 0 to 14.
 */
public class Node {
    public int x;
    public int y;

    public Node(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
