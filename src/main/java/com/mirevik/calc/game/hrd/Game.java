package com.mirevik.calc.game.hrd;

/**
 * One level of the sliding-block puzzle as read by MapLoader: its pieces and the fewest steps
 * that solve it (setpCount). The id, name, thumbnail, solution steps and passed flag of the map
 * are not kept: nothing reads them.
 */
public class Game {
    private final Piece[] pieces;
    private final int setpCount;

    public Game(String id, String name, Piece[] pieces, String thumbImgName, int setpCount, int[] stepContent, boolean passed) {
        this.pieces = pieces;
        this.setpCount = setpCount;
    }

    public Piece[] getPieces() {
        return pieces;
    }

    public int getSetpCount() {
        return setpCount;
    }
}
