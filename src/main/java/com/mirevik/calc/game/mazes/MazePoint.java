package com.mirevik.calc.game.mazes;

import android.graphics.RectF;

/**
 * One cell of the maze at column x, row y. Each wall is 1 while standing and 0 once the maze
 * builder has knocked it down; visited marks the cells the builder has reached, and rect is where
 * the cell is drawn.
 */
public class MazePoint {
    private final int x;
    private final int y;
    private int topWall = 1;
    private int rightWall = 1;
    private int bottomWall = 1;
    private int leftWall = 1;
    private boolean visited;
    private RectF rect;

    public MazePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getTopWall() {
        return topWall;
    }

    public int getRightWall() {
        return rightWall;
    }

    public int getBottomWall() {
        return bottomWall;
    }

    public int getLeftWall() {
        return leftWall;
    }

    public void destoryTopWall() {
        topWall = 0;
    }

    public void destoryRightWall() {
        rightWall = 0;
    }

    public void destoryBottomWall() {
        bottomWall = 0;
    }

    public void destoryLeftWall() {
        leftWall = 0;
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }
}
