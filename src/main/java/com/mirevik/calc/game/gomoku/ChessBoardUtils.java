package com.mirevik.calc.game.gomoku;

/**
 * Gomoku rules and the computer player on a 15x15 board. board is indexed [column][row]; 0 is
 * empty, 1 a computer stone and 2 a player stone. Five or more in a row wins. The computer picks
 * the empty point where its own line chances (attack) and the player's (defence) score highest.
 */
public class ChessBoardUtils {
    public static final int SIZE = 15;
    private static final int EMPTY = 0, AI = 1, PLAYER = 2;
    private static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};

    public int[][] board = new int[SIZE][SIZE];
    /** Stone colours: 0 is black (moves first), 1 is white. */
    public int playerColor;
    public int aiColor;
    private boolean aiToMove;
    private Node lastAiMove;

    /**
     * Clears the board. first is the code of the side that moves first: 2 the player, 1 the
     * computer, which then plays the centre at once.
     */
    public void newGame(int first) {
        board = new int[SIZE][SIZE];
        lastAiMove = null;
        playerColor = first == PLAYER ? 0 : 1;
        aiColor = 1 - playerColor;
        aiToMove = first == AI;
        if (aiToMove) {
            aiTurn();
        }
    }

    public boolean isEmpty(int x, int y) {
        return inside(x, y) && board[x][y] == EMPTY;
    }

    /**
     * Plays the player's stone at (x, y). Returns true when the game is over after it: the
     * player made five in a row or the board is full. A move on a taken point is refused, and
     * the computer then keeps its turn (aiTurn answers its last move).
     */
    public boolean playerTurn(int x, int y) {
        if (aiToMove || !isEmpty(x, y)) {
            return false;
        }
        board[x][y] = PLAYER;
        aiToMove = true;
        return isEnd(x, y, PLAYER) == 1;
    }

    /** The computer's move; when it is not the computer's turn, its last move is returned. */
    public synchronized Node aiTurn() {
        if (!aiToMove) {
            return lastAiMove != null ? lastAiMove : new Node(-1, -1);
        }
        Node best = null;
        long bestScore = -1;
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (board[x][y] != EMPTY) continue;
                long score = evaluate(x, y, AI) * 11 / 10 + evaluate(x, y, PLAYER);
                // nearer the centre wins a tie
                score = score * 100 + 14 - Math.abs(x - 7) - Math.abs(y - 7);
                if (score > bestScore) {
                    bestScore = score;
                    best = new Node(x, y);
                }
            }
        }
        if (best != null) {
            board[best.x][best.y] = AI;
            lastAiMove = best;
        }
        aiToMove = false;
        return best != null ? best : new Node(-1, -1);
    }

    /**
     * 1 when the stone of code who at (x, y) is in a line of five or more, or the board is full;
     * otherwise 0.
     */
    public int isEnd(int x, int y, int who) {
        if (isFive(x, y, who)) {
            return 1;
        }
        for (int[] column : board) {
            for (int cell : column) {
                if (cell == EMPTY) return 0;
            }
        }
        return 1;
    }

    /** Whether the stone of code who at (x, y) is in a line of five or more. */
    public boolean isFive(int x, int y, int who) {
        if (inside(x, y) && board[x][y] == who) {
            for (int[] d : DIRECTIONS) {
                if (1 + count(x, y, d[0], d[1], who) + count(x, y, -d[0], -d[1], who) >= 5) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Value of a stone of code who at the empty point (x, y), summed over the four lines. */
    private long evaluate(int x, int y, int who) {
        long total = 0;
        for (int[] d : DIRECTIONS) {
            int forward = count(x, y, d[0], d[1], who);
            int backward = count(x, y, -d[0], -d[1], who);
            int length = 1 + forward + backward;
            int open = 0;
            if (isEmpty(x + d[0] * (forward + 1), y + d[1] * (forward + 1))) open++;
            if (isEmpty(x - d[0] * (backward + 1), y - d[1] * (backward + 1))) open++;
            total += lineScore(length, open);
        }
        return total;
    }

    private static long lineScore(int length, int open) {
        if (length >= 5) return 1000000;
        if (open == 0) return 0;
        switch (length) {
            case 4:
                return open == 2 ? 100000 : 10000;
            case 3:
                return open == 2 ? 5000 : 500;
            case 2:
                return open == 2 ? 200 : 20;
            default:
                return open == 2 ? 10 : 1;
        }
    }

    /** Stones of code who next to (x, y) in direction (dx, dy), not counting (x, y). */
    private int count(int x, int y, int dx, int dy, int who) {
        int n = 0;
        x += dx;
        y += dy;
        while (inside(x, y) && board[x][y] == who) {
            n++;
            x += dx;
            y += dy;
        }
        return n;
    }

    private static boolean inside(int x, int y) {
        return x >= 0 && x < SIZE && y >= 0 && y < SIZE;
    }
}
