/*
 * Carves a maze into a wCount by hCount grid of MazePoint cells with a randomized depth-first walk
 * from the corner (0,0), removing the wall pair between each cell and the neighbour it moves into.
 * tmpStack is the walk's backtracking stack, and historyStack follows it only until the walk first
 * stands on the end cell, so afterwards it holds the path from start to end. The constructor sets
 * up both stacks and the start position; buildPath then runs the whole walk and returns the grid.
 */
package com.mirevik.calc.game.mazes;

import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * 路径构建机器人
 * 功能：就地随机生成路径，直到走完所有节点为止。
 * 思路描述：每到一个节点之后，对其进行随机方向确定，尝试下一步运动，如果可以运动，则更新节点数据，更新机器人坐标，机器人坐标旧数据入历史堆栈？ 如果不能运动，判断临时堆栈是否是空，如果是，则已经走完所有节点，返回！否则，回溯。
 * 前提数据：
 * 已访问节点坐标集合
 * 机器人当前坐标
 * 下一步运动方向
 */
public class PathBuildRobot {
    private int wCount;
    private int hCount;

    private int endX;
    private int endY;

    /**
     * Start-to-end path: pushed and popped alongside tmpStack until the end cell is first reached,
     * then frozen.
     */
    Stack<MazePoint> historyStack;

    /**
     * Backtracking stack of the walk; its top is the cell the robot currently stands on.
     */
    Stack<MazePoint> tmpStack;

    private int startX = 0;
    private int startY = 0;
    private DirectionBox directionBox;
    private int currentX;
    private int currentY;
    public PathBuildRobot(int wCount, int hCount, int endX, int endY) {
        this.historyStack = new Stack<>();
        this.tmpStack = new Stack<>();
        this.directionBox = new DirectionBox();
        this.currentX = startX;
        this.currentY = startY;
        this.wCount = wCount;
        this.hCount = hCount;
        this.endX = endX;
        this.endY = endY;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    /**
     * Returns the stack itself; it is meaningful only after buildPath, when it lists the cells
     * from start to end.
     */
    public Stack<MazePoint> getHistoryStack() {
        return historyStack;
    }

    public MazePoint[][] buildPath() {
        MazePoint[][] mazePoints = new MazePoint[wCount][hCount];
        boolean reachedEnd = false;
        //初始化数据,访问起点
        for (int i = 0; i < wCount; i++) {
            for (int j = 0; j < hCount; j++) {
                mazePoints[i][j] = new MazePoint(i, j);
            }
        }

        // Cells are indexed [x][y]; the start is marked visited and pushed on both stacks before
        // the loop so the walk has a top cell to extend.
        mazePoints[currentX][currentY].setVisited(true);
        historyStack.push(mazePoints[currentX][currentY]);
        tmpStack.push(mazePoints[currentX][currentY]);
        while (!tmpStack.isEmpty()) {
            // Checked before the next step, so the move that lands on the end cell is still pushed
            // to historyStack and the end cell is its last entry; e.g. with end (0,0) the flag is
            // set on the first pass and historyStack keeps only the start.
            if(!reachedEnd && currentX == endX && currentY == endY){
                reachedEnd = true;
            }
            MazePoint point = tmpStack.lastElement();
            // The direction is chosen for the top of tmpStack, which matches (currentX, currentY)
            // because every move pushes the new current cell and every BACK resets the position to
            // the new top.
            Direction nextDirection = directionBox.randomDirection(point.getX(), point.getY(), wCount, hCount, mazePoints);
            switch (nextDirection) {
                case TOP:
                    // Moving up decrements y and moving left decrements x; each move removes the
                    // wall on both sides of the shared edge so the two cells agree.
                    mazePoints[currentX][currentY].destoryTopWall();
                    mazePoints[currentX][--currentY].destoryBottomWall();
                    mazePoints[currentX][currentY].setVisited(true);
                    if(!reachedEnd){
                        historyStack.push(mazePoints[currentX][currentY]);
                    }
                    tmpStack.push(mazePoints[currentX][currentY]);
                    break;
                case LEFT:
                    mazePoints[currentX][currentY].destoryLeftWall();
                    mazePoints[--currentX][currentY].destoryRightWall();
                    mazePoints[currentX][currentY].setVisited(true);
                    if(!reachedEnd){
                        historyStack.push(mazePoints[currentX][currentY]);
                    }
                    tmpStack.push(mazePoints[currentX][currentY]);
                    break;
                case BOTTOM:
                    mazePoints[currentX][currentY].destoryBottomWall();
                    mazePoints[currentX][++currentY].destoryTopWall();
                    mazePoints[currentX][currentY].setVisited(true);
                    if(!reachedEnd){
                        historyStack.push(mazePoints[currentX][currentY]);
                    }
                    tmpStack.push(mazePoints[currentX][currentY]);
                    break;
                case RIGHT:
                    mazePoints[currentX][currentY].destoryRightWall();
                    mazePoints[++currentX][currentY].destoryLeftWall();
                    mazePoints[currentX][currentY].setVisited(true);
                    if(!reachedEnd){
                        historyStack.push(mazePoints[currentX][currentY]);
                    }
                    tmpStack.push(mazePoints[currentX][currentY]);
                    break;
                case BACK:
                    //历史堆栈退栈
                    if(!reachedEnd){
                        historyStack.pop();
                    }
                    tmpStack.pop();
                    //记录当前机器人坐标
                    try {
                        MazePoint goto_point = tmpStack.lastElement();
                        currentX = goto_point.getX();
                        currentY = goto_point.getY();
                    } catch (NoSuchElementException e) {
                        System.out.println(historyStack.size());
                    }
                    break;
            }

        }
        return mazePoints;
    }

}
