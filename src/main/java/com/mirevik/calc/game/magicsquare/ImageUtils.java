/*
 * Renders an attempt as a 1080×1080 image, with the square's numbers in bordered cells ringed by a
 * frame of totals built by getCells. Each row total appears at both ends of its row and each
 * column total above and below it. The main-diagonal total sits in the top-left and bottom-right
 * corners and the anti-diagonal total in the other two. Frame totals are green when they equal the
 * square's target sum and red otherwise, so the image shows which lines miss.
 */
package com.mirevik.calc.game.magicsquare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public class ImageUtils {

    /**
     * Set by createImage before getTextSize reads it.
     */
    private float numMaxTextSize;
    private int width = 1080;
    private int height = 1080;
    /**
     * Blank margin on each side of the grid.
     */
    private int space = 40;

    public Bitmap createImage(MagicSquare magicSquare){

        int[][] formula = magicSquare.getMatrix();
        // One extra row and column on each side hold the frame of totals.
        int orders = formula.length + 2;
        int[][] cells = getCells(formula);
        // Square cells sized to fit inside the margins: order 3 gives 5 columns of (1080 - 80) / 5
        // = 200 pixels.
        int cellWidth = (width - space - space) / orders;
        int cellHeight = cellWidth;
        numMaxTextSize = cellWidth * 0.6f;

        // 创建画笔
        Paint paintCell = new Paint();
        paintCell.setColor(0xFF000000);
        paintCell.setStyle(Paint.Style.STROKE);
        paintCell.setStrokeWidth(5);

        TextPaint paintNumberNormal = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintNumberNormal.setAntiAlias(true);
        paintNumberNormal.setTextAlign(Paint.Align.CENTER);
        paintNumberNormal.setTextSize(numMaxTextSize);
        paintNumberNormal.setColor(0xFF000000);

        TextPaint paintNumberTrue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintNumberTrue.setAntiAlias(true);
        paintNumberTrue.setTextAlign(Paint.Align.CENTER);
        paintNumberTrue.setTextSize(numMaxTextSize);
        paintNumberTrue.setColor(0xFF00FF00);

        TextPaint paintNumberFalse = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintNumberFalse.setAntiAlias(true);
        paintNumberFalse.setTextAlign(Paint.Align.CENTER);
        paintNumberFalse.setTextSize(numMaxTextSize);
        paintNumberFalse.setColor(0xFFFF0000);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        // 绘制背景
        canvas.drawColor(Color.WHITE);

        canvas.save();
        canvas.translate(space, space);

        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                // Empty cells (Integer.MIN_VALUE) get no text; totals never hold that value, since
                // empties count as 0.
                if(cells[row][col] != Integer.MIN_VALUE) {
                    String text = String.valueOf(cells[row][col]);
                    float textSize = getTextSize(text);
                    paintNumberTrue.setTextSize(textSize);
                    paintNumberFalse.setTextSize(textSize);

                    // 计算文字高度
                    Paint.FontMetrics fontMetrics = paintNumberTrue.getFontMetrics();
                    float fontHeight = fontMetrics.bottom + fontMetrics.top ;
                    // 计算文字y坐标，保证文字垂直居中
                    float y = (cellHeight* row + cellHeight* (row + 1) - fontHeight) / 2;
                    // Inner cells hold the player's numbers in black; frame cells are totals
                    // coloured by whether they hit the target.
                    if (row > 0 && row < cells.length - 1 && col > 0 && col < cells.length - 1) {
                        canvas.drawText(text, cellWidth* col + cellWidth / 2, y, paintNumberNormal);
                    } else if (cells[row][col] == magicSquare.getSum()) {
                        canvas.drawText(text, cellWidth* col + cellWidth / 2, y, paintNumberTrue);
                    } else {
                        canvas.drawText(text, cellWidth* col + cellWidth / 2, y, paintNumberFalse);
                    }
                }

                // Only inner cells get an outline, and the frame shows bare numbers.
                if (row > 0 && row < cells.length - 1 && col > 0 && col < cells.length - 1) {
                    Rect r0 = new Rect(cellWidth * col,
                            cellHeight * row,
                            cellWidth * (col+1),
                            cellHeight * (row+1));
                    canvas.drawRect(r0, paintCell);
                }
            }
        }

        canvas.restore();

        return  bitmap;
    }

    /**
     * 获取文字不同长度字号
     * @param text 要绘制的文字
     * @return 字号
     */
    private float getTextSize(String text) {
        float textSize = numMaxTextSize;
        // Same shrink rule as the game view: up to two characters keep full size, and "123" gets
        // max/1.5.
        if(text.length()>1){
            textSize = numMaxTextSize/(text.length()/2f);
        }
        return textSize;
    }

    /**
     * 填充Cell数据
     * @param formula 练习题
     * @return 返回int[][] 数据
     */
    private int[][] getCells(int[][] formula) {
        // Copies the square into the middle of an array two larger each way; the frame slots are
        // filled below.
        int[][] cells = new int[formula.length + 2][formula.length + 2];
        for (int row = 0; row < formula.length; row++) {
            for (int col = 0; col < formula.length; col++) {
                cells[row + 1][col + 1] = formula[row][col];
            }
        }

        // 计算左上右下斜线和值
        int sumDiagonal = 0;
        for(int row = 0; row < formula.length; row++) {
            for (int col = 0; col < formula.length; col++) {
                if (row==col){
                    // Empty cells count as 0 in every total.
                    sumDiagonal += formula[row][col]==Integer.MIN_VALUE?0:formula[row][col];
                }
            }
        }
        // 计算左下右上斜线和值
        int sumAntiDiagonal = 0;
        for(int row = 0; row < formula.length; row++) {
            for (int col = 0; col < formula.length; col++) {
                if (row + col == formula.length - 1){
                    sumAntiDiagonal += formula[row][col]==Integer.MIN_VALUE?0:formula[row][col];
                }
            }
        }

        int length = cells[0].length;
        // 填充斜线结果
        cells[0][0] = sumDiagonal;
        cells[0][length - 1] = sumAntiDiagonal;
        cells[length - 1][0] = sumAntiDiagonal;
        cells[length - 1][length - 1] = sumDiagonal;
        for (int row = 0; row < formula.length; row++) {
            // 统计每行的数字和
            int sumRow = 0;
            for (int col = 0; col < formula.length; col++) {
                sumRow += formula[row][col]==Integer.MIN_VALUE?0:formula[row][col];
            }
            // Row total goes at both ends of its row.
            cells[row + 1][0] = sumRow;
            cells[row + 1][length - 1] = sumRow;
        }
        for (int col = 0; col < formula.length; col++) {
            // 统计每列的数字和
            int sumCol = 0;
            for (int row = 0; row < formula.length; row++) {
                sumCol += formula[row][col]==Integer.MIN_VALUE?0:formula[row][col];
            }
            // Column total goes above and below its column.
            cells[0][col + 1] = sumCol;
            cells[length - 1][col + 1] = sumCol;
        }

        return cells;
    }

}
