package com.mirevik.calc.game.gomoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Gomoku rules: five in a row wins, a taken point is refused, the computer blocks a four. */
public class ChessBoardUtilsTest {

    @Test
    public void fiveInARowWinsAndTakenPointIsRefused() {
        ChessBoardUtils utils = new ChessBoardUtils();
        utils.newGame(2);
        assertEquals(0, utils.playerColor);
        for (int x = 3; x < 7; x++) utils.board[x][10] = 2;
        assertEquals(0, utils.isEnd(6, 10, 2));
        assertTrue(utils.playerTurn(7, 10));
        assertEquals(1, utils.isEnd(7, 10, 2));

        ChessBoardUtils other = new ChessBoardUtils();
        other.newGame(2);
        assertFalse(other.playerTurn(7, 7));
        Node reply = other.aiTurn();
        assertFalse(other.playerTurn(reply.x, reply.y));
        assertEquals(1, other.board[reply.x][reply.y]);
        // the computer does not move twice when the player's move was refused
        Node again = other.aiTurn();
        assertEquals(reply.x, again.x);
        assertEquals(reply.y, again.y);
    }

    @Test
    public void computerMovingFirstTakesTheCentreAndBlocksFour() {
        ChessBoardUtils utils = new ChessBoardUtils();
        utils.newGame(1);
        assertEquals(1, utils.board[7][7]);
        assertEquals(0, utils.aiColor);
        for (int y = 0; y < 4; y++) utils.board[0][y] = 2;
        assertFalse(utils.playerTurn(5, 5));
        Node block = utils.aiTurn();
        assertEquals(0, block.x);
        assertEquals(4, block.y);
    }
}
