/*
 * Draws a sliding-block board four cells wide and five tall, and lets the user drag pieces one
 * cell at a time. The host calls init once the view has a size; init fixes the cell length and
 * paints and stores the win listener. It then calls initData with a Piece array, which builds each
 * piece's pixel rect from its grid cell. Touch events select a piece and turn each half cell of
 * drag into a one-cell step, which canMove checks against the edges and the other pieces. On
 * release the code checks for a win.
 */
package com.mirevik.calc.game.hrd;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.mazes.Direction;
import com.mirevik.calc.practice.R;

public class GameView extends View {
    private static final String TAG = "GameView";
    /**
     * Fill colour for each piece type. onDraw indexes this array by Piece.type, so every type must
     * lie in 0 to 9.
     */
    private int[] colors = new int[10];
    /**
     * Set in init to a quarter of the content width, so four cells span it. For example, 400 px
     * gives 100 px cells. It stays zero until init runs.
     */
    private float perLen;//每块长度
    private Paint fontPaint;
    private Piece[] pieces;
    private int viewWidth;
    private int viewHeight;
    boolean isWin = false;
    private Paint piecePaint;
    int countStep = 0;
    /**
     * Insets in pixels, from the piece's rect, of the inner and outer bevel lines.
     */
    private int offsetInnerLine;
    private int offsetOuterLine;
    private Paint currentPiecePaint;
    /**
     * Outline of the board, open along the bottom between the first and last columns.
     */
    private Path boardRectPath;
    private Paint boardLinePaint;
    private Drawable arrawDown;
    private Paint linePaint;
    /**
     * Index into pieces of the piece hit on the last touch-down, or -1 when the touch missed every
     * piece. canMove and move read it.
     */
    private int currentIndex = -1;//current or selected
    /**
     * False until initData runs, so onDraw draws nothing while pieces and paints may still be
     * null.
     */
    private boolean inited = false;
    GameListener gameListener;
    private Paint pieceBGPaint;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the given array as the board state; moves later change its Piece objects in place. An
     * offsetX or offsetY other than 1 insets only the left or top edge, by perLen divided by that
     * value. For example, with perLen 100 and offsetX 50, a piece at areaX 1 with areaW 2 spans
     * 102 to 300. The method uses perLen, so init must run first.
     */
    public void initData(Piece[] pieces) {
        this.pieces = pieces;
        for (int i = 0; i < pieces.length; i++) {
            int x = 0, y = 0;
            if (pieces[i].offsetX != 1)
                x = (int) (perLen / pieces[i].offsetX);
            if (pieces[i].offsetY != 1)
                y = (int) (perLen / pieces[i].offsetY);
            pieces[i].rect = new RectF(pieces[i].areaX * perLen + x,
                    pieces[i].areaY * perLen + y,
                    (pieces[i].areaX + pieces[i].areaW) * perLen,
                    (pieces[i].areaY + pieces[i].areaH) * perLen);
        }
        inited = true;
        invalidate();
    }

    /**
     * Touch anchor in content coordinates. It is set on touch-down and moved to the finger after
     * each one-cell step.
     */
    int downX;
    int downY;
    int adsorb = 20;

    /**
     * Must run after layout because it reads getWidth and getHeight, which are zero before that.
     * Only the width sets the cell size. The height places the outline and the arrow.
     */
    public void init(GameListener gameListener) {
        this.gameListener = gameListener;

        colors[0] = Color.rgb(238, 82, 83);
        colors[1] = Color.rgb(72, 219, 251);
        colors[2] = Color.rgb(72, 219, 251);
        colors[3] = Color.rgb(254, 202, 87);
        colors[4] = Color.rgb(255, 234, 167);
        colors[5] = Color.rgb(250, 177, 160);
        colors[6] = Color.rgb(255, 118, 117);
        colors[7] = Color.rgb(253, 121, 168);
        colors[8] = Color.rgb(225, 112, 85);
        colors[9] = Color.rgb(178, 190, 195);

        viewWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        viewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        perLen = viewWidth / 4.0F;
        adsorb = (int) (perLen / 2);
        fontPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perLen / 2);

        piecePaint = PaintUtils.createStrokePaint(Color.DKGRAY, getResources().getDimensionPixelOffset(R.dimen.dp4));
        offsetInnerLine = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        offsetOuterLine = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);

        currentPiecePaint = PaintUtils.createStrokePaint(Color.rgb(84, 160, 255), getResources().getDimensionPixelOffset(R.dimen.dp4));
        PaintUtils.addBlurMask(currentPiecePaint, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2), BlurMaskFilter.Blur.INNER);

        pieceBGPaint = PaintUtils.createFillPaint(Color.YELLOW);
        linePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp1));
        int offset = getResources().getDimensionPixelOffset(R.dimen.dp10);
        boardRectPath = new Path();
        // The path starts on the bottom line one cell in from the left and runs round the left,
        // top and right sides. It stops one cell in from the right, leaving a gap under the two
        // middle columns. For example, width 440, padding 20 and perLen 100 leave the gap from x
        // 120 to 320.
        boardRectPath.moveTo(perLen + getPaddingLeft(), getHeight() - getPaddingBottom());
        boardRectPath.lineTo(offset, getHeight() - getPaddingBottom());
        boardRectPath.lineTo(offset, offset);
        boardRectPath.lineTo(getWidth() - offset, offset);
        boardRectPath.lineTo(getWidth() - offset, getHeight() - getPaddingBottom());
        boardRectPath.lineTo(getWidth() - perLen - getPaddingEnd(), getHeight() - getPaddingBottom());

        boardLinePaint = PaintUtils.createStrokePaint(Color.DKGRAY, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8));

        arrawDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_downward_black_24dp);
        int w = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        arrawDown.setBounds((getWidth() - w) / 2, getHeight() - w, (getWidth() + w) / 2, getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inited) {
            return;
        }

        // The outline and arrow are drawn in view coordinates, before the translate, while the
        // piece rects are in content coordinates.
        canvas.drawPath(boardRectPath, boardLinePaint);
        arrawDown.draw(canvas);
        canvas.save();
        canvas.translate(getPaddingStart(), getPaddingTop());
        Paint.FontMetrics fontMetrics = fontPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        for (Piece piece : pieces) {
            pieceBGPaint.setColor(colors[piece.type]);
            canvas.drawRect(piece.rect, pieceBGPaint);
            {
                // Outer bevel: white top and left edges, grey right and bottom edges, each inset
                // by offsetOuterLine.
                piecePaint.setColor(Color.WHITE);
                canvas.drawLine(piece.rect.left + offsetOuterLine, piece.rect.bottom - offsetOuterLine, piece.rect.left + offsetOuterLine, piece.rect.top + offsetOuterLine, piecePaint);
                canvas.drawLine(piece.rect.left + offsetOuterLine, piece.rect.top + offsetOuterLine, piece.rect.right - offsetOuterLine, piece.rect.top + offsetOuterLine, piecePaint);
                piecePaint.setColor(Color.GRAY);
                canvas.drawLine(piece.rect.right - offsetOuterLine, piece.rect.top + offsetOuterLine, piece.rect.right - offsetOuterLine, piece.rect.bottom - offsetOuterLine, piecePaint);
                canvas.drawLine(piece.rect.right - offsetOuterLine, piece.rect.bottom - offsetOuterLine, piece.rect.left + offsetOuterLine, piece.rect.bottom - offsetOuterLine, piecePaint);

                // The inner bevel reverses the shading, dark top-left and white bottom-right, at
                // the larger offsetInnerLine inset.
                linePaint.setColor(Color.DKGRAY);
                canvas.drawLine(piece.rect.left + offsetInnerLine, piece.rect.bottom - offsetInnerLine, piece.rect.left + offsetInnerLine, piece.rect.top + offsetInnerLine, linePaint);
                canvas.drawLine(piece.rect.left + offsetInnerLine, piece.rect.top + offsetInnerLine, piece.rect.right - offsetInnerLine, piece.rect.top + offsetInnerLine, linePaint);
                linePaint.setColor(Color.WHITE);
                canvas.drawLine(piece.rect.right - offsetInnerLine, piece.rect.top + offsetInnerLine, piece.rect.right - offsetInnerLine, piece.rect.bottom - offsetInnerLine, linePaint);
                canvas.drawLine(piece.rect.right - offsetInnerLine, piece.rect.bottom - offsetInnerLine, piece.rect.left + offsetInnerLine, piece.rect.bottom - offsetInnerLine, linePaint);
            }
        }
        if (currentIndex != -1) {
            canvas.drawRect(pieces[currentIndex].rect, currentPiecePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Converts the touch to content coordinates to match the rects, then selects the
                // first piece whose rect holds the point. A miss clears the selection.
                downX = (int) event.getX() - getPaddingStart();
                downY = (int) event.getY() - getPaddingTop();
                currentIndex = -1;
                for (int i = 0; i < pieces.length; i++) {
                    if (pieces[i].rect.contains(downX, downY)) {
                        currentIndex = i;
                        Log.d(TAG, currentIndex + " " + pieces[currentIndex].who);
                        break;
                    }
                }
                invalidate();
                // Returning true keeps the following MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIndex != -1) {
                    int currentX = (int) event.getX() - getPaddingStart();
                    int currentY = (int) event.getY() - getPaddingTop();
                    // only move once the finger travelled half a cell
                    if (getDistance(downX, downY, currentX, currentY) > perLen / 2) {
                        // A step is one cell however long the drag is. For example, with perLen
                        // 100, a 250 px jump in one event still moves a single cell.
                        move(currentX, currentY);
                        // The anchor resets even when canMove refused the step, so another half
                        // cell of drag is needed to try again.
                        downX = currentX;
                        downY = currentY;
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The selection is kept after release, so the highlight stays until the next
                // touch-down. The win check runs on every release that has a selection, not only
                // after a move.
                if (currentIndex != -1) {
                    isWin();
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Steps along the larger component of the drag from the anchor, testing up, left, down and
     * right in that order. Horizontal tests use >= and vertical ones use >, so an exact diagonal
     * goes sideways. For example, anchor (100,100) to (50,50) gives dx 50 and dy 50; UP fails and
     * LEFT is taken. The grid cell and the rect change together by one cell, which keeps the inset
     * from initData.
     */
    private void move(int x, int y) {
        if (downY > y && downY - y > Math.abs(downX - x)) {
            Log.d(TAG, "UP");
            if (canMove(Direction.TOP)) {
                pieces[currentIndex].areaY--;
                pieces[currentIndex].rect.offset(0, -perLen);
            }
            return;
        }

        if (downX > x && downX - x >= Math.abs(downY - y)) {
            Log.d(TAG, "LEFT");
            if (canMove(Direction.LEFT)) {
                pieces[currentIndex].areaX--;
                pieces[currentIndex].rect.offset(-perLen, 0);
            }
            return;
        }

        if (y > downY && y - downY > Math.abs(downX - x)) {
            Log.d(TAG, "DOWN");
            if (canMove(Direction.BOTTOM)) {
                pieces[currentIndex].areaY++;
                pieces[currentIndex].rect.offset(0, perLen);
            }
            return;
        }

        if (x > downX && x - downX >= Math.abs(downY - y)) {
            Log.d(TAG, "RIGHT");
            if (canMove(Direction.RIGHT)) {
                pieces[currentIndex].areaX++;
                pieces[currentIndex].rect.offset(perLen, 0);
            }
        }
    }

    /**
     * Needs a selected piece, since it reads currentIndex. Each case first stops at the board edge
     * (columns 0 to 3, rows 0 to 4). It then blocks the move if a piece with a different who
     * touches that side. Pieces are told apart by who, not by index, so two pieces that share a
     * who value never block each other.
     */
    public boolean canMove(Direction direction) {
        switch (direction) {
            case LEFT:
                if (pieces[currentIndex].areaX == 0) {
                    return false;
                }
                // For each row of the other piece, this loop compares that row with the current
                // piece's rows and compares the current left edge with the other's right edge. For
                // example, current at column 2 rows 1 to 2 and other at columns 0 to 1 row 2: row
                // 2 matches and 0 + 2 == 2, so the move is blocked.
                for (Piece piecePlus : pieces) {
                    if (piecePlus.who != pieces[currentIndex].who) { //是否有碰撞
                        for (int i = 0; i < piecePlus.areaH; i++) {
                            // Only heights 1 and 2 are handled: height 2 checks its top and second
                            // rows, and any other height checks just its top row.
                            if (pieces[currentIndex].areaH == 2) {//current is h*w:2*1
                                if (pieces[currentIndex].areaY == piecePlus.areaY + i && pieces[currentIndex].areaX == piecePlus.areaX + piecePlus.areaW) {
                                    return false;
                                } else if (pieces[currentIndex].areaY + 1 == piecePlus.areaY + i && pieces[currentIndex].areaX == piecePlus.areaX + piecePlus.areaW) {
                                    return false;
                                }
                            } else {//current is h*w:1*2
                                if (pieces[currentIndex].areaY == piecePlus.areaY + i && pieces[currentIndex].areaX == piecePlus.areaX + piecePlus.areaW) {
                                    return false;
                                }
                            }
                        }

                    }
                }
                return true;
            case RIGHT:
                if (pieces[currentIndex].areaX + pieces[currentIndex].areaW == 4) {
                    return false;
                }
                // Mirror of LEFT: the current right edge areaX + areaW must not meet another
                // piece's areaX on a shared row.
                for (Piece piecePlus : pieces) {
                    if (piecePlus.who != pieces[currentIndex].who) { //是否有碰撞
                        for (int i = 0; i < piecePlus.areaH; i++) {
                            if (pieces[currentIndex].areaH == 2) {//current is h*w:2*1
                                if (pieces[currentIndex].areaY == piecePlus.areaY + i && pieces[currentIndex].areaX + pieces[currentIndex].areaW == piecePlus.areaX) {
                                    return false;
                                } else if (pieces[currentIndex].areaY + 1 == piecePlus.areaY + i && pieces[currentIndex].areaX + pieces[currentIndex].areaW == piecePlus.areaX) {
                                    return false;
                                }
                            } else {//current is h*w:1*2
                                if (pieces[currentIndex].areaY == piecePlus.areaY + i && pieces[currentIndex].areaX + pieces[currentIndex].areaW == piecePlus.areaX) {
                                    return false;
                                }
                            }
                        }

                    }
                }
                return true;
            case TOP:
                if (pieces[currentIndex].areaY == 0) {
                    return false;
                }
                // Same scheme on columns. A shared column blocks the move while the current top
                // row equals the other's bottom edge areaY + areaH; a width-2 piece checks both
                // its columns.
                for (Piece piecePlus : pieces) {
                    if (piecePlus.who != pieces[currentIndex].who) { //是否有碰撞
                        for (int i = 0; i < piecePlus.areaW; i++) {
                            if (pieces[currentIndex].areaW == 2) {//current is w 2
                                if (pieces[currentIndex].areaX == piecePlus.areaX + i && pieces[currentIndex].areaY == piecePlus.areaY + piecePlus.areaH) {
                                    return false;
                                } else if (pieces[currentIndex].areaX + 1 == piecePlus.areaX + i && pieces[currentIndex].areaY == piecePlus.areaY + piecePlus.areaH) {
                                    return false;
                                }
                            } else {//current is w 1
                                if (pieces[currentIndex].areaX == piecePlus.areaX + i && pieces[currentIndex].areaY == piecePlus.areaY + piecePlus.areaH) {
                                    return false;
                                }
                            }
                        }

                    }
                }
                return true;
            case BOTTOM:
                // Row 5 is a hard bound: no case lets a piece pass through the gap in the outline.
                if (pieces[currentIndex].areaY + pieces[currentIndex].areaH == 5) {
                    return false;
                }
                // A piece below blocks the move when its areaY equals the current bottom edge
                // areaY + areaH on a shared column.
                for (Piece piecePlus : pieces) {
                    if (piecePlus.who != pieces[currentIndex].who) { //是否有碰撞
                        for (int i = 0; i < piecePlus.areaW; i++) {
                            if (pieces[currentIndex].areaW == 2) {//current is w 2
                                if (pieces[currentIndex].areaX == piecePlus.areaX + i && pieces[currentIndex].areaY + pieces[currentIndex].areaH == piecePlus.areaY) {
                                    return false;
                                } else if (pieces[currentIndex].areaX + 1 == piecePlus.areaX + i && pieces[currentIndex].areaY + pieces[currentIndex].areaH == piecePlus.areaY) {
                                    return false;
                                }
                            } else {//current is w 1
                                if (pieces[currentIndex].areaX == piecePlus.areaX + i && pieces[currentIndex].areaY + pieces[currentIndex].areaH == piecePlus.areaY) {
                                    return false;
                                }
                            }
                        }

                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Calls the listener once when any type 0 piece has its top-left cell at column 1, row 3. A 2
     * by 2 piece in that spot fills the bottom-middle cells above the gap. Needs gameListener from
     * init.
     */
    private void isWin() {
        for (Piece piece : pieces) {
            if (piece.type == 0 && piece.areaX == 1 && piece.areaY == 3) {
                gameListener.win();
                break;
            }
        }
    }

    /**
     * Euclidean distance truncated to whole pixels. For example, (0,0) to (30,40) gives 50.
     */
    private int getDistance(int x1, int y1, int x2, int y2) {
        return (int) Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }

    public interface GameListener {
        void win();
    }
}
