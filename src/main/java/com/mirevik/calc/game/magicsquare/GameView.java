/*
 * Runs one magic-square puzzle as a custom view. initData builds a Cell grid from a square
 * generated for the current difficulty and order. initView sizes the cells from the view's
 * measured size, draws everything into an offscreen bitmap and tells the listener the game has
 * started, and onDraw then only copies that bitmap to the screen. Touches select an editable cell,
 * and setCurrentSelectedCellNum and setMinusFlag edit it, with each edit redrawing the bitmap.
 * verifyWin copies the cells back into the square, checks every row, column and both diagonals
 * against the target sum, and reports a win or an incorrect answer through IListener.
 */
package com.mirevik.calc.game.magicsquare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mirevik.calc.practice.R;

/**
 * 魔方GameView
 */
public class GameView extends View {
    /**
     * Offscreen canvas backed by bitmap; all game drawing goes here, and the screen canvas only
     * ever receives the finished bitmap.
     */
    private Canvas canvas;
    private Paint paintCellSelected;
    private Paint paintCell;
    private Paint paintCellNotEditable;
    private TextPaint paintNumber;
    private Bitmap bitmap;
    /**
     * Column and row of the selected cell, -1 until the first ACTION_DOWN; reset puts them back to
     * -1.
     */
    private int currentSelectedX = -1;
    private int currentSelectedY = -1;
    private int cellWidth;
    private int cellHeight;
    /**
     * When set, the next digit typed into an empty or zero cell is stored negative; toggled by
     * setMinusFlag and cleared on every ACTION_UP and on reset.
     */
    private boolean minusFlag = false;
    private IListener listener;
    private MagicSquare magicSquare;
    /**
     * Grid side length and difficulty are only read by initData, so setOrders and setDifficult
     * take effect at the next reset.
     */
    private int orders = 3;
    private int difficult = 0;
    /**
     * Indexed [row][col]; Integer.MIN_VALUE as a cell's number marks it empty.
     */
    private Cell[][] cells;
    /**
     * Static, so every GameView shares the value from the latest initView; it is 0.6 of the cell
     * width.
     */
    private static float numMaxTextSize;

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public boolean isMinusFlag() {
        return minusFlag;
    }

    /**
     * Besides toggling the flag, this negates the selected cell at once if it holds a nonzero
     * number, so 7 becomes -7; empty and zero cells are left for the next digit to take the sign.
     */
    public void setMinusFlag() {
        minusFlag = !minusFlag;
        if(currentSelectedX>=0 && currentSelectedY>=0) {
            if (cells[currentSelectedY][currentSelectedX].getNum() != Integer.MIN_VALUE) {
                if(cells[currentSelectedY][currentSelectedX].getNum()!=0) {
                    int num = -cells[currentSelectedY][currentSelectedX].getNum();
                    cells[currentSelectedY][currentSelectedX].setNum(num);
                    drawLogicView();
                }
            }
        }
    }

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Regenerates the square, then builds one Cell per position; the last Cell argument is true
     * exactly where the generated value is Integer.MIN_VALUE.
     */
    private void initData() {
        magicSquare = new MagicSquareTools().generateMagicSquare(difficult, orders);

        cells = new Cell[orders][orders];

        for (int row = 0; row < orders; row++) {
            for (int col = 0; col < orders; col++) {
                cells[row][col] = new Cell(col, row, magicSquare.getMatrix()[row][col],false,magicSquare.getMatrix()[row][col]==Integer.MIN_VALUE);
            }
        }
    }

    /**
     * 设置数字
     * @param num 设置的数字
     */
    void setCurrentSelectedCellNum(int num) {
        // Nothing happens until a cell has been selected.
        if(currentSelectedX>=0 && currentSelectedY>=0) {
            // Integer.MIN_VALUE clears the cell back to empty.
            if (num == Integer.MIN_VALUE) {
                cells[currentSelectedY][currentSelectedX].setNum(num);
                drawLogicView();
            } else {
                if (cells[currentSelectedY][currentSelectedX].getNum() != Integer.MIN_VALUE
                        && cells[currentSelectedY][currentSelectedX].getNum()!=0) {
                    // Appends the digit as text to the current value: 12 then 3 gives "123", and
                    // -4 then 5 gives "-45".
                    int newNum = Integer.parseInt(String.valueOf(cells[currentSelectedY][currentSelectedX].getNum()) + num);
                    // Keeps entries within four digits; a fifth digit is dropped, and the cell
                    // stays unchanged with no redraw.
                    if (newNum > 9999 || newNum < -9999) {
                        return;
                    }
                    cells[currentSelectedY][currentSelectedX].setNum(newNum);
                }else{
                    // For an empty or zero cell the digit replaces the value, taking the minus
                    // sign when the flag is on.
                    if(isMinusFlag() && num>0){
                        num = -num;
                    }
                    cells[currentSelectedY][currentSelectedX].setNum(num);
                }
                drawLogicView();
            }
        }
    }

    /**
     * 初始化视图
     */
    void initView() {
        // Integer division of the padded area, e.g. width 1000 with 40 padding on each side and
        // order 3 gives 306 pixels per column, with the remainder left blank.
        cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / orders;
        cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / orders;

        // 创建画布位图
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // 创建画布
        canvas = new Canvas();
        // 标记为抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // 设置画布使用的位图
        canvas.setBitmap(bitmap);

        paintCell = new Paint();
        paintCell.setStrokeWidth(5);
        paintCell.setStyle(Paint.Style.STROKE);
        paintCell.setColor(getResources().getColor(R.color.black));

        paintCellSelected = new Paint();
        paintCellSelected.setStyle(Paint.Style.FILL);
        paintCellSelected.setColor(getResources().getColor(R.color.light_yellow));

        paintCellNotEditable = new Paint();
        paintCellNotEditable.setStyle(Paint.Style.FILL);
        paintCellNotEditable.setColor(getResources().getColor(R.color.white_gray));

        numMaxTextSize = cellWidth * 0.6f;
        paintNumber = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // 文字画笔的一些设置
        // 抗锯齿
        paintNumber.setAntiAlias(true);
        // 设置Align为Center，则绘制的时候，我们只要设置中心点位置即可，不用再去计算文字的宽度了
        paintNumber.setTextAlign(Paint.Align.CENTER);
        // 设置文字大小，文字不是居中的，是基于左下角这一基准点的
        paintNumber.setTextSize(numMaxTextSize);
        paintNumber.setColor(getResources().getColor(R.color.black));

        // Draws the new grid, then notifies the listener, which must already be set or this call
        // throws a NullPointerException.
        drawLogicView();
        listener.startGame(magicSquare);
    }

    /**
     * 重新开始游戏
     */
    public void reset() {
        // Re-enables first because drawLogicView does nothing while disabled, as it is after a
        // win.
        setEnabled(true);
        currentSelectedX = -1;
        currentSelectedY = -1;
        minusFlag = false;
        // initData must run before initView, which reads the new cells and passes the new square
        // to startGame.
        initData();
        initView();
    }

    /**
     * 清空画布
     */
    private void clearCanvas() {
        canvas.drawColor(Color.WHITE);
    }

    public void verifyWin() {
        // 更新结果
        for (int row = 0; row < orders; row++) {
            for (int col = 0; col < orders; col++) {
                // Writes each current cell value into the square's matrix so the listener receives
                // the player's entries.
                magicSquare.getMatrix()[row][col] = cells[row][col].getNum();
            }
        }
        // A win disables the view, freezing the drawing; after that, taps only repeat the win
        // callback.
        if (isWin()) {
            listener.win(magicSquare);
            setEnabled(false);
        } else {
            listener.incorrect(magicSquare);
        }
    }

    /**
     * 判断结果是否正确
     * @return 验证结果
     */
    private boolean isWin() {
        // Empty cells count as 0 in every sum.
        int sum = magicSquare.getSum();
        int sumDiagonal = 0;
        int sumAntiDiagonal = 0;

        for (int row = 0; row < orders; row++) {
            int sumRow = 0;
            int sumColumn = 0;
            for (int col = 0; col < orders; col++) {
                sumRow += cells[row][col].getNum() == Integer.MIN_VALUE ? 0 : cells[row][col].getNum();
                // Indices are swapped here, so pass row of the outer loop sums column row.
                sumColumn += cells[col][row].getNum() == Integer.MIN_VALUE ? 0 : cells[col][row].getNum();
                // Diagonal totals build up across all rows and are compared only after the loop.
                if(row==col) sumDiagonal += cells[row][col].getNum() == Integer.MIN_VALUE ? 0 : cells[row][col].getNum();
                if(row + col == orders -1) sumAntiDiagonal += cells[row][col].getNum() == Integer.MIN_VALUE ? 0 : cells[row][col].getNum();
            }

            // Stops at the first row or column whose total misses the target.
            if (sumRow != sum || sumColumn != sum) {
                return false;
            }
        }
        if(sumDiagonal != sum || sumAntiDiagonal != sum){
            return false;
        }
        return true;
    }

    //绘制视图
    private void drawLogicView() {
        // Once the game is won, the bitmap stays as last drawn.
        if (!isEnabled()) {
            return;
        }

        clearCanvas();

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // 画填充背景
        for (int row = 0; row < orders; row++) {
            for (int col = 0; col < orders; col++) {
                // Layer order matters: fills first, then the number, then the border stroke last
                // so the outline sits on top.
                if(cells[row][col].isSelected()){
                    Rect r0 = new Rect(cellWidth * col,
                            cellHeight * row,
                            cellWidth * (col+1),
                            cellHeight * (row+1));
                    canvas.drawRect(r0, paintCellSelected);
                }
                if(!cells[row][col].isEditable()) {
                    Rect r0 = new Rect(cellWidth * col,
                            cellHeight * row,
                            cellWidth * (col+1),
                            cellHeight * (row+1));
                    canvas.drawRect(r0, paintCellNotEditable);
                }

                if(cells[row][col].getNum()!= Integer.MIN_VALUE) {
                    String text = String.valueOf(cells[row][col].getNum());
                    float textSize = numMaxTextSize;
                    // Up to two characters keep full size; longer text shrinks by length/2, so
                    // "123" gets max/1.5 and "-1234" gets max/2.5.
                    if(text.length()>1){
                        textSize = numMaxTextSize/(text.length()/2f);
                    }

                    // A copy leaves the shared paintNumber at full size.
                    Paint newPaint = new Paint();
                    newPaint.set(paintNumber);
                    newPaint.setTextSize(textSize);

                    // 计算文字高度
                    Paint.FontMetrics fontMetrics = newPaint.getFontMetrics();
                    // top is negative and bottom positive, so subtracting their sum and halving
                    // centres the glyphs: for a cell from 0 to 300 with top -80 and bottom 20,
                    // fontHeight is -60, y is 180, and the text spans 100 to 200.
                    float fontHeight = fontMetrics.bottom + fontMetrics.top ;
                    // 计算文字y坐标，保证文字垂直居中
                    float y = (cellHeight* row + cellHeight* (row + 1) - fontHeight) / 2;
                    canvas.drawText(text, cellWidth* col + cellWidth / 2, y, newPaint);
                }

                Rect r0 = new Rect(cellWidth * col,
                        cellHeight * row,
                        cellWidth * (col+1),
                        cellHeight * (row+1));
                canvas.drawRect(r0, paintCell);
            }
        }

        canvas.restore();
        // Schedules onDraw, which copies the updated bitmap to the screen.
        invalidate();
    }

    int indexX, indexY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a win, every touch is consumed and each lift shows the win again.
        if (!isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.win(magicSquare);
            }
            return true;
        }

        final int ex = (int) event.getX();
        final int ey = (int) event.getY();

        // Presses and moves outside the padded grid are ignored, but a lift anywhere still runs so
        // the highlight and minus flag reset.
        if (event.getAction() != MotionEvent.ACTION_UP && (ex < getPaddingLeft() || ex > (getWidth() - getPaddingRight())
                || ey < getPaddingTop() || ey > (getHeight() - getPaddingBottom()))) {
            return true;
        }

        // 触点所在的单元格
        indexX = (ex - getPaddingLeft()) / cellWidth;
        indexY = (ey - getPaddingTop()) / cellHeight;
        // A touch exactly on the right or bottom edge divides out to orders, so it is clamped to
        // the last cell.
        if (indexX >= orders) {
            indexX = orders - 1;
        }
        if (indexY >= orders) {
            indexY = orders - 1;
        }
        // Non-editable cells can't be pressed or selected.
        if(event.getAction() != MotionEvent.ACTION_UP && !cells[indexY][indexX].isEditable()){
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only one cell is selected at a time, and its fill turns yellow while the finger
                // is down.
                for (int row = 0; row < orders; row++) {
                    for (int col = 0; col < orders; col++) {
                        cells[row][col].setSelected(false);
                    }
                }
                cells[indexY][indexX].setSelected(true);
                currentSelectedY = indexY;
                currentSelectedX = indexX;
                paintCellSelected.setColor(getResources().getColor(R.color.yellow));
                drawLogicView();
                break;
            case MotionEvent.ACTION_UP:
                // On lift the highlight dims to light yellow, the selection stays, and the minus
                // flag is cleared.
                paintCellSelected.setColor(getResources().getColor(R.color.light_yellow));
                minusFlag = false;
                drawLogicView();

                break;
            default:
                break;
        }
        return true;
    }

    // 将缓存的位图绘制到画布上
    @Override
    protected void onDraw(Canvas canvas) {
        // bitmap is null until initView runs.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        super.onDraw(canvas);
    }

    public int getDifficult() {
        return difficult;
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for game start, a failed check and a win; win can fire repeatedly from taps on a
     * finished board.
     */
    public interface IListener {
        void win(MagicSquare curMagicSquare);

        void incorrect(MagicSquare curMagicSquare);

        void startGame(MagicSquare curMagicSquare);
    }
}
