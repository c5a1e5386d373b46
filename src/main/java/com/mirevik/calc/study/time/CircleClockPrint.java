/*
 * Builds a printable clock-reading worksheet as one 1800×2750 bitmap, saves it through ShareUtils
 * and returns the Uri that call gives back. getPrintDraw draws a centred title, then a 4×4 grid of
 * clock faces with random times whose minute step is set by type, then a rounded frame around each
 * cell and around the grid, and finally a footer with logo, dashed rule and two right-aligned text
 * lines. Depending on isDrawTheHandle, each clock either shows hands to be read, or has no hands
 * and prints the time as digits below it. The canvas save/restore pairs must stay balanced, since
 * each cell's drawing relies on the translation to that cell's origin.
 */
package com.mirevik.calc.study.time;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.Random;

/**
 * 表盘读时打印任务
 */
public class CircleClockPrint {

    /**
     * 得到要打印的图像
     *
     * @param context         上下文
     * @param type            分钟的难度：1 整点/半点，2 刻钟，3 五分钟，4 任意分钟，其他为整点
     * @param isDrawTheHandle true 时写出时间数字，false 时画出指针
     * @return 保存后的图像地址
     */
    public Uri getPrintDraw(Context context, int type, boolean isDrawTheHandle) {
        // 创建打印背景图
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        // 创建画笔
        canvas.drawColor(Color.WHITE);
        Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f,
                new float[]{8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 60);

        // 标题栏
        int titleBarHeight = 150;
        RectF title = new RectF(0, 0, 1400, titleBarHeight);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the text vertically in the 150 px band: half of (top + bottom) minus half of the
        // font's (bottom + top), whose top is negative.
        float title_baseline = (title.top + title.bottom - (fontMetrics.bottom + fontMetrics.top)) / 2;
        Drawable bd = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24dp);
        bd.setBounds(0, 0, 50, 50);
        canvas.save();
        // Moves the title band to y 150..300, and the text centre to x 200 + 700 = 900, half the
        // 1800 px width.
        canvas.translate(200, titleBarHeight);
        canvas.drawText(context.getString(R.string.circle_clock_print_title), title.centerX(), title_baseline, textPaint);
        canvas.restore();
        int radius = 150;
        // 画钟表
        Paint hPainter = PaintUtils.createStrokePaint(ContextCompat.getColor(context, R.color.blue), 3.0f);
        Paint mPainter = PaintUtils.createStrokePaint(ContextCompat.getColor(context, R.color.red), 3.0f);
        Paint circlePainter = PaintUtils.createStrokePaint(Color.BLACK, 1.0f);
        Paint dialCircleDraw = PaintUtils.createStrokePaint(Color.BLACK, 3.0f);
        Paint paintDot = PaintUtils.createFillPaint(Color.BLACK);
        TextPaint numPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, 50 * 0.6f);
        TextPaint timeHand = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, 50 * 1.2f);
        canvas.save();
        // Grid origin for the clocks; each cell is 400 wide (8×50) and 550 tall (11×50), with the
        // dial centre at (150, 150) inside the cell.
        canvas.translate(radius, 400);
        // 画表盘数字
        float dRadius = 50 * 0.6f;
        RectF oval = new RectF(radius - dRadius / 2, radius * 0.15f, radius + dRadius / 2,
                radius * 0.35f);
        RectF ovalDot = new RectF(0, 0, 50, 50);
        //绘制文本基准线
        float y = PaintUtils.getBaselineY(oval, numPaint);
        int len = 16;
        Random rand = new Random();
        for (int n = 0; n < len; n++) {
            int row = n / 4;
            int col = n % 4;
            // Hour 1..12 as 30..360 degrees; 12 o'clock gives 360, which draws like 0 but keeps
            // hourStr at "12".
            int hAngle = ((rand.nextInt(12) + 1) * 30);
            int mAngle = 0;
            // Type 1 gives :00 or :30, type 2 quarter hours, type 3 five-minute steps of 30°, type
            // 4 any minute in 6° steps; other types keep 0, a whole hour.
            if (type == 1) {
                mAngle = (rand.nextInt(2) * 180);
            } else if (type == 2) {
                mAngle = (rand.nextInt(4) * 90);
            } else if (type == 3) {
                mAngle = (rand.nextInt(12) * 30);
            } else if (type == 4) {
                mAngle = (rand.nextInt(60) * 6);
            }
            // The hour hand moves half a degree per minute, e.g. 3:40 gives 90 + 240/12 = 110; the
            // most added is 354/12 = 29, so hAngle/30 still yields the hour (110/30 = 3).
            hAngle += (mAngle / 12);
            float cx = (col) * 8 * 50, cy = (row) * 11 * 50;
            // 先画表盘
            canvas.drawCircle((int) cx + 150, (int) cy + 150, radius, circlePainter);
            // 再画时间手
            canvas.drawLine(cx, (row * 11 + 9.5f) * 50, (col * 8 + 2) * 50, (row * 11 + 9.5f) * 50, circlePainter);
            canvas.drawLine((col * 8 + 4) * 50, (row * 11 + 9.5f) * 50, (col * 8 + 6) * 50, (row * 11 + 9.5f) * 50, circlePainter);
            canvas.drawCircle((col * 8 + 3) * 50, (row * 11 + 8.25f) * 50, 3, paintDot);
            canvas.drawCircle((col * 8 + 3) * 50, (row * 11 + 8.75f) * 50, 3, paintDot);
            if (isDrawTheHandle) {
                // mAngle/6 recovers the minute (240 gives 40); a single digit is padded, so 5
                // becomes "05". Hour and minute are centred over the two blanks.
                String minuteStr = String.valueOf(mAngle / 6);
                if (minuteStr.length() == 1) minuteStr = "0" + minuteStr;
                String hourStr = String.valueOf(hAngle / 30);
                canvas.drawText(hourStr, (col * 8 + 1) * 50, (row * 11 + 9) * 50, timeHand);
                canvas.drawText(minuteStr, (col * 8 + 5) * 50, (row * 11 + 9) * 50, timeHand);
            }
            canvas.save();
            // From here drawing uses cell-local coordinates, with the dial centre at (radius,
            // radius).
            canvas.translate(cx, cy);
            canvas.save();
            // Sixty ticks, rotating 6° about the centre each time; every fifth tick is 25 px long,
            // the rest 12.5 px. The enclosing save/restore drops the accumulated rotation.
            for (int d = 0; d < 60; d++) {
                if ((d % 12) == 0) {
                    canvas.drawLine(radius, 0, radius, radius / 6, circlePainter);
                }
                if ((d % 5) == 0) {
                    canvas.drawLine(radius, 0, radius, 50 * 0.5f, circlePainter);
                } else {
                    canvas.drawLine(radius, 0, radius, 50 * 0.25f, circlePainter);
                }
                canvas.rotate(6, radius, radius);
            }
            canvas.restore();
            canvas.save();
            for (int d = 0; d < 12; d++) {
                canvas.rotate(30, radius, radius);
                canvas.save();
                // The outer rotation carries number d+1 to its place near the rim; this
                // counter-rotation about the oval's centre turns the digit upright again.
                canvas.rotate(-30 * (d + 1), oval.centerX(), oval.centerY());
                canvas.drawText(String.valueOf(d + 1), radius, y, numPaint);
                canvas.restore();
            }
            canvas.restore();
            if (!isDrawTheHandle) {
                canvas.save();
                // Hour hand in red (mPainter) from 0.42r to the centre, minute hand in blue
                // (hPainter) from the longer 0.23r; both point to 12 before rotating.
                canvas.rotate(hAngle, radius, radius);
                canvas.drawLine(radius, radius * 0.42f, radius, radius, mPainter);
                canvas.restore();
                canvas.save();
                canvas.rotate(mAngle, radius, radius);
                canvas.drawLine(radius, radius * 0.23f, radius, radius, hPainter);
                canvas.restore();
            }
            canvas.drawCircle(radius, radius, 10, paintDot);
            canvas.restore();
        }
        canvas.restore();
        canvas.save();
        // Frames use an origin 50 px up and left of the clock grid, so each 400×550 frame, inset 8
        // px, holds its clock; column 0 spans x 108..492, centred on the dial centre at x 300.
        canvas.translate(100, 350);
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                canvas.drawRoundRect(col * 50 * 8 + 8, row * 50 * 11 + 8, (col + 1) * 50 * 8 - 8, (row + 1) * 50 * 11 - 8, 50, 50, circlePainter);
            }
        }
        // Outer border reaches 16 px beyond the 1600×2200 grid.
        canvas.drawRoundRect(-16, -16, 1616, 2216, 70, 70, dialCircleDraw);
        canvas.restore();
        // 画底线区域
        // 先画logo
        Drawable d = ContextCompat.getDrawable(context, R.drawable.print_logo);
        // Footer occupies the last 100 px of the bitmap, from y 2650; the logo is a 100×100
        // square.
        d.setBounds(150, 2650, 250, 2750);
        d.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, dashLinePaint);
        // 再画说明文字，第1行
        textPaint.setTextScaleX(1.0f);
        // textPaint is reused from the title, so size and alignment are reset; the two lines share
        // right edge 1650 with baselines at 2675 and 2725.
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float textRightX = 1650;
        String msg = MessageFormat.format(context.getString(R.string.sudoku_print_intro), context.getString(R.string.app_name));
        canvas.drawText(msg, textRightX, 2650 + 50 / 2, textPaint);
        // 第2行
        String copyright = MessageFormat.format("{0}  {1}", context.getString(R.string.copyright), context.getString(R.string.app_name));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(copyright, textRightX, 2650 + 75, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(context, bitmap, Bitmap.CompressFormat.PNG, 100);
    }
}
