/*
 * Draws and plays 2048 on a 4x4 grid of Box objects indexed [row][column]. A gesture handler calls
 * hand with a GestureUtils direction, and each line is copied into a cells array ordered from the
 * edge the tiles move toward. slide compacts and merges that array in place, and a changed board
 * then gets a new tile and sends the score and state reports. On attach the listener's resume is
 * called so it can give back a saved board through setBoxes; on detach an unfinished game is
 * passed to pause.
 */
package com.mirevik.calc.game.k2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.mirevik.business.GestureUtils;
import com.mirevik.vo.Box;
import com.mirevik.vo.Custom;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The 4x4 board of 2048. hand(direction) slides every tile that way, merging equal neighbours
 * once per move; each move that changes the board adds a 2 (or now and then a 4) on an empty
 * cell. step is the biggest tile, score the points of the last move and totalScore their sum.
 * Reaching 2048 sends the state 4096 (won); a full board with no merge left sends 4097 (lost).
 * The tiles show the names of the current Custom style in place of 2, 4 … 2048.
 */
public class K2GameView extends View {
    public static final int STATE_WIN = 4096;
    public static final int STATE_LOSE = 4097;
    private static final int SIZE = 4;
    /**
     * One colour per tile power: index 0 is 2 and index 10 is 2048, and any bigger tile uses the
     * last colour.
     */
    private static final int[] TILE_COLORS = {0xFFEEE4DA, 0xFFEDE0C8, 0xFFF2B179, 0xFFF59563, 0xFFF67C5F,
            0xFFF65E3B, 0xFFEDCF72, 0xFFEDCC61, 0xFFEDC850, 0xFFEDC53F, 0xFFEDC22E, 0xFF3C3A32};

    /**
     * step is recomputed after each move; once it reaches 2048 the game is won.
     */
    public int step;
    public int score;
    public int totalScore;

    /**
     * boxes is indexed [y][x] and stays null until startNewGame or setBoxes; moves and tile
     * drawing are skipped while it is null.
     */
    private Box[][] boxes;
    private Custom custom;
    /**
     * Set on a win or a loss, so further moves are ignored and the board is not handed to pause.
     */
    private boolean gameOver;
    private IGameListener gameListener;
    private final Random random = new Random();
    private final Paint boardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public interface IGameListener {
        void sendState(int state);

        void sendScore(int step, int totalScore, int score);

        void resume();

        /**
         * custom is the style id, or "0" when no style is set.
         */
        void pause(int step, int totalScore, int score, String custom, Box[][] boxes);
    }

    public K2GameView(Context context) {
        this(context, null);
    }

    public K2GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boardPaint.setColor(0xFFBBADA0);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setGameListener(IGameListener gameListener) {
        this.gameListener = gameListener;
    }

    public void setCustom(Custom custom) {
        this.custom = custom;
        invalidate();
    }

    public void setBoxes(Box[][] boxes) {
        this.boxes = boxes;
        // A board given here is treated as still playable; step, score and totalScore are left as
        // they are.
        gameOver = false;
        invalidate();
    }

    /** Clears the board and places two tiles. */
    public void startNewGame() {
        // Box takes (x, y) while the array is indexed [y][x].
        boxes = new Box[SIZE][SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                boxes[y][x] = new Box(x, y, 0);
            }
        }
        score = 0;
        totalScore = 0;
        gameOver = false;
        addRandomTile();
        addRandomTile();
        // With only the two new tiles on the board, step starts at 2 or 4.
        step = maxTile();
        if (gameListener != null) gameListener.sendScore(step, totalScore, score);
        invalidate();
    }

    /** One move in a GestureUtils direction. */
    public void hand(int direction) {
        if (boxes == null || gameOver) return;
        int moved = 0;
        // score is reset for each move; slide adds each merge over all four lines.
        score = 0;
        for (int line = 0; line < SIZE; line++) {
            Box[] cells = new Box[SIZE];
            for (int i = 0; i < SIZE; i++) {
                // cells[0] is the cell the tiles slide towards
                switch (direction) {
                    case GestureUtils.LEFT: cells[i] = boxes[line][i]; break;
                    case GestureUtils.RIGHT: cells[i] = boxes[line][SIZE - 1 - i]; break;
                    case GestureUtils.UP: cells[i] = boxes[i][line]; break;
                    // default covers DOWN, and any other value too.
                    default: cells[i] = boxes[SIZE - 1 - i][line]; break;
                }
            }
            moved += slide(cells);
        }
        // A move that changes nothing adds no tile and fires no event, so pushing against a wall
        // costs no turn.
        if (moved == 0) return;
        totalScore += score;
        addRandomTile();
        step = maxTile();
        if (gameListener != null) gameListener.sendScore(step, totalScore, score);
        invalidate();
        // The win check runs before the lose check, so a move that makes 2048 on a full board
        // counts as a win.
        if (step >= 2048) {
            gameOver = true;
            if (gameListener != null) gameListener.sendState(STATE_WIN);
        } else if (!canMove()) {
            gameOver = true;
            if (gameListener != null) gameListener.sendState(STATE_LOSE);
        }
    }

    /** Slides one line towards cells[0], merging each pair once; returns the cells changed. */
    private int slide(Box[] cells) {
        // Trace for 2,2,2,0: the values are 2,2,2, merged becomes 4,2 (the first pair merges and
        // the third 2 stays), the cells become 4,2,0,0, and score rises by 4.
        List<Integer> values = new ArrayList<>();
        for (Box cell : cells) {
            if (cell.getNum() != 0) values.add(cell.getNum());
        }
        List<Integer> merged = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (i + 1 < values.size() && values.get(i).equals(values.get(i + 1))) {
                merged.add(values.get(i) * 2);
                score += values.get(i) * 2;
                // Skipping the partner keeps a merged tile from merging again in the same move, so
                // 2,2,4 gives 4,4 and not 8.
                i++;
            } else {
                merged.add(values.get(i));
            }
        }
        int changed = 0;
        for (int i = 0; i < SIZE; i++) {
            int value = i < merged.size() ? merged.get(i) : 0;
            // This counts cells whose value changed, not tiles moved; any non-zero total means the
            // board changed.
            if (cells[i].getNum() != value) changed++;
            cells[i].setNum(value);
        }
        return changed;
    }

    private void addRandomTile() {
        List<Box> empty = new ArrayList<>();
        for (Box[] row : boxes) {
            for (Box box : row) {
                if (box.getNum() == 0) empty.add(box);
            }
        }
        if (!empty.isEmpty()) {
            // A 4 one time in ten, otherwise a 2; on a full board nothing is added.
            empty.get(random.nextInt(empty.size())).setNum(random.nextInt(10) == 0 ? 4 : 2);
        }
    }

    private int maxTile() {
        int max = 0;
        for (Box[] row : boxes) {
            for (Box box : row) max = Math.max(max, box.getNum());
        }
        return max;
    }

    /** True while a cell is empty or two neighbours are equal. */
    private boolean canMove() {
        // Checking the right and lower neighbour of every cell covers every adjacent pair once.
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int n = boxes[y][x].getNum();
                if (n == 0) return true;
                if (x + 1 < SIZE && boxes[y][x + 1].getNum() == n) return true;
                if (y + 1 < SIZE && boxes[y + 1][x].getNum() == n) return true;
            }
        }
        return false;
    }

    /** The tile's text: its name in the current style, or the number itself. */
    private String label(int num) {
        // 2 has index 0, 4 has index 1 and 2048 has index 10; the style's comma-separated items
        // are named in that order, and a number past the end of the list shows as digits.
        int index = Integer.numberOfTrailingZeros(num) - 1;
        if (custom != null) {
            String[] names = custom.getItems().split(",");
            if (index >= 0 && index < names.length) return names[index];
        }
        return String.valueOf(num);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // a saved game comes back through the listener; otherwise a new one starts
        if (gameListener != null) gameListener.resume();
        // This is checked after resume, so a new game starts only if no board has been set by
        // then.
        if (boxes == null) startNewGame();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only an unfinished game with a board is handed to pause.
        if (gameListener != null && boxes != null && !gameOver) {
            gameListener.pause(step, totalScore, score, custom == null ? "0" : custom.getId(), boxes);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square view; if one side measures 0, the other side is used.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight());
        // gap is 1/40 of the side: on a 400 px board the gap is 10 px and each cell is (400 - 50)
        // / 4 = 87.5 px.
        float gap = side / 40f;
        float cell = (side - gap * (SIZE + 1)) / SIZE;
        canvas.drawRoundRect(new RectF(0, 0, side, side), gap * 2, gap * 2, boardPaint);
        if (boxes == null) return;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int num = boxes[y][x].getNum();
                RectF r = new RectF(gap + x * (cell + gap), gap + y * (cell + gap),
                        gap + x * (cell + gap) + cell, gap + y * (cell + gap) + cell);
                int index = num == 0 ? -1 : Integer.numberOfTrailingZeros(num) - 1;
                tilePaint.setColor(num == 0 ? 0xFFCDC1B4 : TILE_COLORS[Math.min(index, TILE_COLORS.length - 1)]);
                canvas.drawRoundRect(r, gap, gap, tilePaint);
                if (num == 0) continue;
                String text = label(num);
                // Tiles 2 and 4 get dark text; bigger tiles get white.
                textPaint.setColor(num <= 4 ? 0xFF776E65 : Color.WHITE);
                // Longer labels get smaller text: 45% of the cell for up to 2 characters, 35% for
                // 3, and 27% for more.
                textPaint.setTextSize(cell * (text.length() <= 2 ? 0.45f : text.length() == 3 ? 0.35f : 0.27f));
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Subtracting half of ascent + descent centres the glyphs vertically on the cell.
                canvas.drawText(text, r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }
    }
}
