/*
 * Shows a square number grid and lets the player drag across it to pick straight runs of cells,
 * checking each finished drag against the puzzle's search list. setListener must be called before
 * setGameData, and setGameData only after layout, because it reads the view width and notifies the
 * listener right away. The whole board is redrawn into an offscreen bitmap by preDraw after every
 * data or touch change, and onDraw only copies that bitmap to the screen. A drag runs down, move,
 * up: down fixes the start cell, move extends the selection along a line GameUtils accepts, and up
 * records a found line, notifies the listener and disables touch once every number is found.
 */
package com.mirevik.calc.game.searchpuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.List;

public class GameView extends View {
    private static final String TAG = GameView.class.getSimpleName();
    TextPaint textPaintNum;
    Paint paintCellLine, paintCellPressed;
    Paint paintLinefound;
    Paint paintLinefoundBG;
    /**
     * Offscreen canvas bound to bitmap in setGameData; preDraw paints the whole board into it.
     */
    Canvas canvas;
    Bitmap bitmap;
    /**
     * Set only at the end of setGameData; until then touches are swallowed and preDraw does
     * nothing, since paints, cell sizes and gameData are not ready.
     */
    boolean inited = false;
    private GameData gameData;
    private int cellWidth;//cell的宽度px
    private int cellHeight;//cell的高度px
    /**
     * Grid column and row of the cell where the current drag began; every selection is measured
     * from here.
     */
    private int firstIndexX;
    private int firstIndexY;
    private int lastIndexX;
    private int lastIndexY;
    /**
     * Cells of the drag in progress, highlighted by preDraw; created on the first ACTION_DOWN and
     * emptied after each release.
     */
    private List<Cell> selectedCell;//每次拖动选中Cell
    /**
     * When true, preDraw draws every answer line from the search list instead of only the lines
     * already found.
     */
    private boolean showAnswer = false;

    /**
     * Host callbacks: genChoices once per setGameData, foundLine after each release that matches a
     * search number, complete when GameUtils reports the list finished.
     */
    protected interface IListener {
        void genChoices(List<SearchLineNum> list);

        void foundLine(List<SearchLineNum> list);

        void complete();
    }
    private IListener listener;
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x, y;
        // Touches are consumed but ignored before setGameData has run, and while the view is
        // disabled after completion.
        if (!inited){
            return true;
        }
        if (!isEnabled()) {
            return true;
        }
        x = (int) event.getX();
        y = (int) event.getY();
        // check if x,y is in game area
        if (event.getAction() != MotionEvent.ACTION_UP &&
                (x < getPaddingLeft() || x > getWidth() - getPaddingRight() ||
                y < getPaddingTop() || y > getHeight() - getPaddingBottom())) {
            // A touch outside the padded area, other than a release, drops any pressed highlight
            // but leaves selectedCell as it is.
            gameData.clearPressedState();
            preDraw();
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null == selectedCell) {
                    selectedCell = new ArrayList<>();
                } else {
                    selectedCell.clear();
                }
                // Pixel to grid index by integer division of the padded offset, e.g. paddingLeft
                // 20, cellWidth 120 and x 260 give (260-20)/120 = 2; a touch on the right or
                // bottom edge can yield getOrders() itself (960/120 = 8 on an 8x8 grid), hence the
                // clamp into 0..getOrders()-1.
                firstIndexX = (x - getPaddingLeft()) / cellWidth;
                firstIndexY = (y - getPaddingTop()) / cellHeight;
                if (firstIndexX >= gameData.getOrders()) {
                    firstIndexX = gameData.getOrders() - 1;
                } else if (firstIndexX < 0) {
                    firstIndexX = 0;
                }
                if (firstIndexY >= gameData.getOrders()) {
                    firstIndexY = gameData.getOrders() - 1;
                } else if (firstIndexY < 0) {
                    firstIndexY = 0;
                }

                // cells is indexed [row][column], so Y comes before X.
                selectedCell.add(gameData.getCells()[firstIndexY][firstIndexX]);
                Log.d(TAG, "" + gameData.getCells()[firstIndexY][firstIndexX].getNum());
                preDraw();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no drag started, or after a release has cleared the list, is
                // ignored.
                if(null == selectedCell){
                    return true;
                }
                if(selectedCell.size()<1){
                    return true;
                }
                int curX = (x-getPaddingLeft())/cellWidth;
                int curY=(y-getPaddingTop())/cellHeight;
                //边界判断
                if(curX>=gameData.getOrders()){
                    curX = gameData.getOrders()-1;
                }else if(curX<0){
                    curX = 0;
                }
                if(curY>=gameData.getOrders()){
                    curY = gameData.getOrders()-1;
                }else if(curY<0){
                    curY = 0;
                }

                // Back on the start cell the selection is kept as it is and only redrawn.
                if(firstIndexX ==curX&& firstIndexY ==curY){
                    preDraw();
                    return true;
                }
                if(lastIndexX !=curX &&lastIndexY !=curY){
                    lastIndexX =curX;
                    lastIndexY =curY;
                }

                // Only when GameUtils accepts start and current cell as a line is selectedCell
                // filled with the cells along it; otherwise the last accepted selection stays
                // highlighted.
                if(GameUtils.isRightfulLine(firstIndexX, firstIndexY, curX, curY)){
                    GameUtils.getAllCellsWithLine(gameData.getCells(),selectedCell, firstIndexX, firstIndexY, curX, curY);
                }
                preDraw();
                break;
            case MotionEvent.ACTION_UP:
                if(null == selectedCell){
                    return true;
                }
                // ACTION_UP skips the area check above, so a release is handled wherever the
                // finger lifts; the selection is tested, then cleared.
                gameData.clearPressedState();
                if(GameUtils.foundLine(gameData.getCells(),selectedCell, gameData.getNumSearchList())){
                    // The line runs from the first to the last selected cell and is converted to
                    // pixel ends only when the list holds no equal line, so finding the same line
                    // again adds nothing.
                    DeleteLine line = new DeleteLine(selectedCell.get(0),selectedCell.get(selectedCell.size()-1));
                    if(!gameData.getDeleteLineList().contains(line)){
                        GameUtils.convert2Pixel(line,cellWidth,cellHeight);
                        gameData.getDeleteLineList().add(line);
                    }
                    listener.foundLine(gameData.getNumSearchList());
                    if(GameUtils.isComplete(gameData.getNumSearchList())){
                        listener.complete();
                        setEnabled(false);//游戏结束时，disable触控
                    }
                }
                selectedCell.clear();
                preDraw();
                break;
        }
        return true;
    }

    public GameData getGameData() {
        return gameData;
    }

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        super.onDraw(canvas);
    }

    private void preDraw() {
        if (!inited) {
            return;
        }
        // The bitmap is RGB_565 with no alpha, so each redraw starts from white and then works in
        // grid coordinates shifted by the padding.
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // background of found cells
        for(int y=0;y<gameData.getCells().length;y=y+1){
            for(int x=0;x<gameData.getCells().length;x=x+1){
                Rect rt = new Rect(x*cellWidth, y*cellHeight, (x+1)*cellWidth, (y+1)*cellHeight);
                if(gameData.getCells()[y][x].isFound()){
                    canvas.drawRect(rt, paintLinefoundBG);
                }
            }
        }
        // found lines, or every answer line when showAnswer is set
        if(showAnswer){
            for (SearchLineNum line : gameData.getNumSearchList()){
                canvas.drawLine(line.getDeleteLine().getStartPoint().x,
                        line.getDeleteLine().getStartPoint().y,
                        line.getDeleteLine().getEndPoint().x,
                        line.getDeleteLine().getEndPoint().y, paintLinefound);
            }
        }else{
            for (DeleteLine line : gameData.getDeleteLineList()){
                canvas.drawLine(line.getStartPoint().x,
                        line.getStartPoint().y,
                        line.getEndPoint().x,
                        line.getEndPoint().y, paintLinefound);
            }
        }
        // mark pressed color
        if(null != selectedCell && selectedCell.size() > 0){
            for(Cell cell : selectedCell){
                Rect innerSquare = new Rect(cell.getX()*cellWidth, cell.getY()*cellHeight, (cell.getX()+1)*cellWidth, (cell.getY()+1)*cellHeight);
                canvas.drawRect(innerSquare, paintCellPressed);
            }
        }
        // cell borders and numbers
        for (int y = 0; y < gameData.getCells().length; y++) {
            for (int x = 0; x < gameData.getCells().length; x++) {
                Rect outer = new Rect(x * cellWidth, y * cellHeight, (x + 1) * cellWidth, (y + 1) * cellHeight);
                canvas.drawRect(outer, paintCellLine);
                Paint.FontMetrics fontMetrics = textPaintNum.getFontMetrics();
                float offset = fontMetrics.bottom + fontMetrics.top;
                // The baseline is the cell's middle minus half of top+bottom (top is negative),
                // e.g. cellHeight 120, row 0, top -30 and bottom 8 give offset -22 and baseline
                // (0+120+22)/2 = 71.
                canvas.drawText(String.valueOf(gameData.getCells()[y][x].getNum()), outer.centerX(), (y * cellHeight + (y + 1) * cellHeight - offset) / 2, textPaintNum);
            }
        }
        canvas.restore();
        // invalidate schedules onDraw, which copies the finished bitmap to the screen.
        invalidate();
    }

    /**
     * Runs on every setGameData, replacing the paints; the number text size is set afterwards from
     * the cell width.
     */
    public void init() {
        textPaintNum = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaintNum.setColor(ContextCompat.getColor(getContext(), R.color.black));
        textPaintNum.setTextAlign(Paint.Align.CENTER);
        paintCellLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCellLine.setColor(ContextCompat.getColor(getContext(), R.color.black));
        paintCellLine.setStyle(Paint.Style.STROKE);
        paintCellLine.setStrokeWidth(2);
        paintCellPressed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCellPressed.setColor(ContextCompat.getColor(getContext(), R.color.yellow));
        paintCellPressed.setStyle(Paint.Style.FILL);

        paintLinefound = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLinefound.setColor(ContextCompat.getColor(getContext(), R.color.green));
        paintLinefound.setStyle(Paint.Style.FILL_AND_STROKE);
        paintLinefound.setStrokeWidth(getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp2));
        paintLinefound.setStrokeCap(Paint.Cap.ROUND);

        paintLinefoundBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLinefoundBG.setColor(ContextCompat.getColor(getContext(), R.color.white_green));
        paintLinefoundBG.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setGameData(GameData gameData) {
        init();
        // Square cells from the padded width alone, e.g. width 1000 with 20 px padding each side
        // and 8 orders gives 960/8 = 120 px; the division's remainder is left blank at the right.
        cellWidth = cellHeight = (getWidth() - getPaddingLeft() - getPaddingRight()) / gameData.getOrders();

        textPaintNum.setTextSize(cellWidth * 0.5f);

        // A fresh bitmap of the current view size is made on every call, so a size change takes
        // effect at the next setGameData.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        // Cell pixel data is computed from the cell size before the data is stored and inited is
        // set, so preDraw only runs on prepared cells.
        GameUtils.fillPixelInCells(gameData,cellWidth, cellHeight);
        this.gameData = gameData;
        listener.genChoices(gameData.getNumSearchList());
        inited = true;
        preDraw();
        // Re-enables touch, undoing the disable applied when a previous game was completed.
        setEnabled(true);
    }

    /**
     * re-enable touch input
     */
    public void reset() {
        setEnabled(true);
    }
    public void setListener(IListener listener) {
        this.listener = listener;
    }
}
