package com.mirevik.calc.game.robdigital;

/**
 * One cell of the rob-digital board at column x, row y: type 0 holds a number and type 1 an
 * operator (+ or -) in value; nodes are its up, down, left and right neighbours.
 */
public class CalcRobDigitalNode {
    public int x;
    public int y;
    private int type;
    private String value;
    private CalcRobDigitalNode[] nodes;

    public CalcRobDigitalNode(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public CalcRobDigitalNode[] getNodes() {
        return nodes;
    }

    public void setNodes(CalcRobDigitalNode[] nodes) {
        this.nodes = nodes;
    }
}
