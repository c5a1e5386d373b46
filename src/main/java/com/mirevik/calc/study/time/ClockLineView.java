/*
 * Draws six horizontal time rulers (seconds, minutes, hours, days, months, years) whose ticks
 * slide left under a fixed red center line, so the current value of each unit sits at the middle.
 * init must run once the view has a size: it derives all geometry and paints from
 * getWidth/getHeight, then calls prepareTime, which fills the start labels, date arrays and
 * sub-tick offsets that onDraw reads. now() starts a Timer that every 100 ms posts prepareTime and
 * an invalidate message to a main-looper handler, so the shared fields are written and read on the
 * UI thread. stopTime cancels that timer.
 */
package com.mirevik.calc.study.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ClockLineView extends View {
    private static final String TAG = "ClockLineView";
    private static final int MSG_INVALIDATE = 10001;
    float drawHeight;
    float drawWidth;
    float centerX, centerY;
    float lineHeight, shortLineHeight;
    /**
     * Pixel gap between neighbouring ticks in each row, set by init from drawWidth and the tick
     * count of that row.
     */
    float secondScaleWidth, minuteScaleWidth, hourScaleWidth, dayScaleWidth, monthScaleWidth, yearScaleWidth;

    Paint secondLinePaint, secondLineBoldPaint;
    TextPaint secondTextPaint;
    Paint centerLinePaint;
    Paint fillFramePaint, fillBackgroundPaint;
    RectF clipRect;

    float baseline, firstTimeBaseline, lineRectFrameBaseline;

    RectF firstTimeRect;
    TextPaint firstTimePaint;
    RectF lineRectFrame;
    TextPaint lineRectFramePaint;

    /**
     * Leftward shift of each row in pixels, proportional to how much of the current unit has
     * elapsed; rewritten by every prepareTime call.
     */
    float offsetSecond = 0f;
    float offsetMinute = 0f;
    float offsetHour = 0f;
    float offsetDay = 0f;
    float offsetMonth = 0f;
    float offsetYear = 0f;

    float offsetHourTemp;
    float offsetDayTemp;
    String time = "";

    Timer timer;



    /**
     *
     * handler refresh
     */
    Handler.Callback callback = msg -> {
        // Only MSG_INVALIDATE redraws, and only while attached, so timer ticks that arrive after
        // the view leaves the window do nothing. Returning true marks every message as handled.
        if (msg.what == MSG_INVALIDATE) {
            if (isAttachedToWindow()) {
                invalidate();
            }
        }
        return true;
    };

    /**
     * Bound to the main looper so the timer thread's posts run prepareTime and invalidate on the
     * UI thread.
     */
    Handler myHandler = new Handler(Looper.getMainLooper(), callback);


    //x轴显示的三种时间现在开始显示的位置
    int startSecond = 0;
    int startMinute = 0;
    int startHour = 0;
    /**
     * Built by the getXBesideN helpers; they stay null until prepareTime runs, and onDraw skips a
     * row while its array is null.
     */
    int[] days;
    int[] months;
    int[] years;

    //默认显示几天  几个月 几年
    int showDays = 61;
    int showMonths = 7;
    int showYears = 5;

    private String[] names;

    public ClockLineView(Context context) {
        super(context);
    }


    /**
     * Gates onDraw, since the paints and rects are null until init has run.
     */
    private boolean initialized = false;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E HH:mm:ss", Locale.getDefault());

    /**
     * Indexed by month number minus one, so the resource array needs at least twelve entries.
     */
    String[] monthNames = getResources().getStringArray(R.array.month);

    /**
     * Reads getWidth/getHeight, so it gives zero-sized geometry if called before layout. Even
     * counts are raised to odd so a middle entry exists: showDays 60 becomes 61, and dayScaleWidth
     * becomes drawWidth / 60.
     */
    public void init(int type, int showDays, int showMonths, int showYears) {
        this.showDays = showDays % 2 == 0 ? showDays + 1 : showDays;
        this.showMonths = showMonths % 2 == 0 ? showMonths + 1 : showMonths;
        this.showYears = showYears % 2 == 0 ? showYears + 1 : showYears;
        names = getResources().getStringArray(R.array.time_names);
        fillFramePaint = PaintUtils.createFillPaint(Color.rgb(128, 128, 126));
        fillBackgroundPaint = PaintUtils.createFillPaint(Color.rgb(220, 223, 227));

        drawWidth = getWidth();
        drawHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        centerX = drawWidth / 2;
        centerY = drawHeight / 2;
        // Height is split into seven equal bands: the top band for the time text and one band for
        // each of the six rows.
        lineHeight = drawHeight / 7;
        shortLineHeight = lineHeight / 2;
        // Sixty ticks with 59 gaps span the full width; with the half-gap shift in onDraw, tick 30
        // lands exactly on the center.
        secondScaleWidth = drawWidth /59;
        minuteScaleWidth = drawWidth / 59;
        hourScaleWidth = drawWidth / 11;
        dayScaleWidth = drawWidth / (this.showDays - 1);
        monthScaleWidth = drawWidth / (this.showMonths - 1);
        yearScaleWidth = drawWidth / (this.showYears - 1);

        secondLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1);
        secondLineBoldPaint = PaintUtils.createStrokePaint(Color.BLACK, 1);
        secondTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, secondScaleWidth * 1.6f);
        secondTextPaint.setFakeBoldText(true);
        centerLinePaint = PaintUtils.createStrokePaint(Color.RED, 3);

        // Padding-inset area; drawing is clipped to it after the frame is painted.
        clipRect = new RectF(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingEnd(), getHeight() - getPaddingBottom());

        // Y offset that vertically centers the tick labels in a box of height shortLineHeight.
        baseline = PaintUtils.getBaselineY(0, shortLineHeight, secondTextPaint);

        lineRectFrame = new RectF(0, 0, drawWidth, shortLineHeight / 2);
        lineRectFramePaint = PaintUtils.createTextPaint(Color.WHITE, Paint.Align.CENTER, shortLineHeight * 0.4f);
        lineRectFrameBaseline = PaintUtils.getBaselineY(lineRectFrame, lineRectFramePaint);

        firstTimeRect = new RectF(0, 0, drawWidth, lineHeight + shortLineHeight * 1.25f);
        firstTimePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, lineHeight * 0.4f);
        firstTimeBaseline = PaintUtils.getBaselineY(firstTimeRect, firstTimePaint);

        // Runs before initialized is set, so the first draw already has labels and offsets.
        prepareTime();

        initialized = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (initialized) {
            // The frame colour fills the whole view, then the clip keeps the background inside the
            // padding, leaving the padding as a border.
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), shortLineHeight / 4, shortLineHeight / 4, fillFramePaint);
            canvas.clipRect(clipRect);

            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), shortLineHeight / 4, shortLineHeight / 4, fillBackgroundPaint);

            canvas.save();
            //刻度区域
            canvas.translate(0, lineHeight + shortLineHeight / 2);

                //秒区域 向左平移一个刻度的一半位移 ,保证最后一个刻度显示全
            canvas.save();
            // With zero offset, tick 30 sits at 30w − w/2 = 29.5 × drawWidth/59 = drawWidth/2, the
            // center line. The millisecond offset then slides it left by up to one gap.
            canvas.translate(-offsetSecond - secondScaleWidth / 2, getPaddingTop());

            int showStartSecond = startSecond;
            // Draws sixty ticks; labels divisible by five get a longer bold tick and a number.
            for (int i = 1; i <= 60; i++) {
                if (showStartSecond % 5 == 0) {
                    canvas.drawLine(0f, 0f, 0f, shortLineHeight / 1.5f, secondLineBoldPaint);
                    canvas.drawText(String.valueOf(showStartSecond), 0f, shortLineHeight / 1.5f + baseline, secondTextPaint);
                } else {
                    canvas.drawLine(0f, 0f, 0f, shortLineHeight / 3, secondLinePaint);
                }
                showStartSecond++;
                // Labels run 0..59, so after 59 the next label is 0.
                if (showStartSecond > 59) {
                    showStartSecond = 0;

                }
                canvas.translate(secondScaleWidth, 0);
            }
            canvas.restore();

                //分区域 向左平移一个刻度的一半位移 ,保证最后一个刻度显示全
            canvas.save();
            // Shifted by the seconds fraction, so the minute tick moves smoothly rather than
            // jumping once a minute.
            canvas.translate(-offsetMinute - minuteScaleWidth / 2, getPaddingTop() + lineHeight * 1);

            int showStartMinute = startMinute;
            for (int i = 1; i <= 60; i++) {
                if (showStartMinute % 5 == 0) {
                    canvas.drawLine(0f, 0f, 0f, shortLineHeight / 1.5f, secondLineBoldPaint);
                    canvas.drawText(String.valueOf(showStartMinute), 0f, shortLineHeight / 1.5f + baseline, secondTextPaint);
                } else {
                    canvas.drawLine(0f, 0f, 0f, shortLineHeight / 3, secondLinePaint);
                }

                showStartMinute++;
                if (showStartMinute > 59) {
                    showStartMinute = 0;
                }
                canvas.translate(minuteScaleWidth, 0);
            }
            canvas.restore();

                //小时区域 向左平移一个刻度的一半位移 ,保证最后一个刻度显示全
            canvas.save();
            // Twelve ticks with drawWidth/11 spacing; tick 6 sits at 5.5 gaps, which is the
            // center.
            canvas.translate(-offsetHour - hourScaleWidth / 2, getPaddingTop() + lineHeight * 2);

            int showStartHour = startHour;
            for (int i = 1; i <= 12; i++) {
                canvas.drawLine(0f, 0f, 0f, shortLineHeight / 1.5f, secondLineBoldPaint);
                canvas.drawText(String.valueOf(showStartHour), 0f, shortLineHeight / 1.5f + baseline, secondTextPaint);
                showStartHour++;
                // Labels cycle 1..12, so Calendar.HOUR 0 shows as 12. For example, hour 0 gives
                // startHour 6, and the sixth step after it reads 12.
                if (showStartHour > 12) {
                    showStartHour = 1;
                }
                canvas.translate(hourScaleWidth, 0);
            }
            canvas.restore();

                //日期区域 当前刻度对齐中线
            if (days != null) {
                canvas.save();
                // There is no half-gap shift here: the middle index (count−1)/2 lies at
                // (count−1)/2 × scale = drawWidth/2 when the offset is zero.
                canvas.translate(-offsetDay, getPaddingTop() + lineHeight * 3);
                for (int i = 0; i < days.length; i++) {
                    canvas.drawLine(0f, 0f, 0f, shortLineHeight / 1.5f, secondLineBoldPaint);
                    canvas.drawText(String.valueOf(days[i]), 0f, shortLineHeight / 1.5f + baseline, secondTextPaint);
                    canvas.translate(dayScaleWidth, 0);
                }
                canvas.restore();
            }

                //月份区域 当前刻度对齐中线
            if (months != null) {
                canvas.save();
                canvas.translate(-offsetMonth, getPaddingTop() + lineHeight * 4);
                for (int i = 0; i < months.length; i++) {
                    canvas.drawLine(0f, 0f, 0f, shortLineHeight / 1.5f, secondLineBoldPaint);
                    // Month values are stored as 1..12, hence the minus one.
                    canvas.drawText(monthNames[months[i] - 1], 0f, shortLineHeight / 1.5f + baseline, secondTextPaint);
                    canvas.translate(monthScaleWidth, 0);
                }
                canvas.restore();
            }

                //年区域 当前刻度对齐中线
            if (years != null) {
                canvas.save();
                canvas.translate(-offsetYear, getPaddingTop() + lineHeight * 5);
                for (int i = 0; i < years.length; i++) {
                    canvas.drawLine(0f, 0f, 0f, shortLineHeight / 1.5f, secondLineBoldPaint);
                    canvas.drawText(String.valueOf(years[i]), 0f, shortLineHeight / 1.5f + baseline, secondTextPaint);
                    canvas.translate(yearScaleWidth, 0);
                }
                canvas.restore();
            }
            canvas.restore();

            //画中间分割的线
            canvas.drawLine(centerX, getPaddingTop() + lineHeight, centerX, getHeight(), centerLinePaint);

            //当前时间文字
            canvas.drawText(time, firstTimeRect.centerX(), firstTimeBaseline, firstTimePaint);


            // The six name strips are drawn last, over the top of each tick row; names must hold
            // at least six entries.
            for (int i = 0; i < 6; i++) {
                canvas.save();
                canvas.translate(0, getPaddingTop() + lineHeight * (i + 1));

                canvas.drawRect(lineRectFrame, fillFramePaint);
                canvas.drawText(names[i], lineRectFrame.centerX(), lineRectFrameBaseline, lineRectFramePaint);

                canvas.restore();
            }
        }

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch event and reports a click only when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }


    /**
     * Any running timer is cancelled first, and a fresh Timer is made because a cancelled one
     * cannot be scheduled again. The prepareTime post and the invalidate message go to the same
     * queue in that order, so each redraw sees the new values.
     */
    public void now() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                myHandler.post(ClockLineView.this::prepareTime);
                myHandler.sendEmptyMessage(MSG_INVALIDATE);
            }
        }, 0, 100);
    }

    /**
     * start draw prepare
     */
    private void prepareTime() {
        // A single snapshot keeps the unit fields consistent with one another; offsetMonth and
        // offsetYear still query the clock separately.
        Calendar cal = Calendar.getInstance();
        int milliSecond = cal.get(Calendar.MILLISECOND);
        int second = cal.get(Calendar.SECOND);
        int minute = cal.get(Calendar.MINUTE);
        // HOUR is the 12-hour field (0..11) and MONTH is zero-based (0..11).
        int hour = cal.get(Calendar.HOUR);
        int day = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        //time prepare

        startSecond = second < 30 ? second + 30 : second - 30;
        // Each start label is the current value minus 30, wrapped into 0..59 (12 gives 42, 45
        // gives 15), which puts the current value on the thirtieth tick. startHour does the same
        // with 6 on the 12-hour cycle.
        startMinute = minute < 30 ? minute + 30 : minute - 30;
        startHour = hour < 6 ? hour + 6 : hour - 6;
        days = getDaysBesideN(showDays);
        months = getMonthsBesideN(showMonths);
        years = getYearsBesideN(showYears);

        // For example, 250 ms moves the seconds row a quarter gap, and 30 s moves the minutes row
        // half a gap.
        offsetSecond = (milliSecond * secondScaleWidth) / 1000f;
        offsetMinute = (second * minuteScaleWidth) / 60f;
        offsetHour = (minute * hourScaleWidth) / 60f;
        // The day shift uses the 24-hour value: at 18:00 the days row has moved 18/24 of a day
        // gap.
        offsetDay = (cal.get(Calendar.HOUR_OF_DAY) * dayScaleWidth) / 24f;
        // On the 16th of a 30-day month the shift is 15/30, half a month gap.
        offsetMonth = ((day - 1) * monthScaleWidth) / Calendar.getInstance().getActualMaximum(Calendar.DATE);
        // The elapsed part of the year is DAY_OF_YEAR minus one over the year's length, either 365 or 366.
        offsetYear = ((getPastDaysInThisYear() - 1) * yearScaleWidth) / getDayCountThisYear();

        // The formatted date, weekday and 24-hour time text is drawn centered in the top band.
        time = sdf.format(cal.getTime());

        offsetHourTemp = offsetHour;
    }

    //获取指定年范围
    private int[] getYearsBesideN(int count) {
        // The count is forced odd so the current year is the exact middle entry.
        if (count % 2 == 0) {
            count += 1;
        }
        int[] calendars = new int[count];

        int beforeN = count / 2;
        Calendar cal_2 = Calendar.getInstance();
        // Starts count/2 years back: count 5 in year Y yields Y−2 through Y+2.
        cal_2.add(Calendar.YEAR, -beforeN);
        for (int i = 0; i < count; i++) {
            calendars[i] = cal_2.get(Calendar.YEAR);
            cal_2.add(Calendar.YEAR, 1);

        }
        return calendars;

    }

    private int[] getMonthsBesideN(int count) {
        if (count % 2 == 0) {
            count += 1;
        }
        int[] calendars = new int[count];

        int beforeN = count / 2;
        Calendar cal_2 = Calendar.getInstance();
        // Calendar.add carries across year boundaries: with count 7 in February, this yields
        // months 11, 12, 1, 2, 3, 4, 5.
        cal_2.add(Calendar.MONTH, -beforeN);
        for (int i = 0; i < count; i++) {
            calendars[i] = cal_2.get(Calendar.MONTH) + 1;
            cal_2.add(Calendar.MONTH, 1);

        }
        return calendars;

    }

    private int[] getDaysBesideN(int count) {
        if (count % 2 == 0) {
            count += 1;
        }
        int[] calendars = new int[count];

        int beforeN = count / 2;
        Calendar cal_2 = Calendar.getInstance();
        // The array holds day-of-month numbers, so the labels wrap at month ends; for example, on
        // the 2nd the entries before the middle restart from the previous month's last days.
        cal_2.add(Calendar.DATE, -beforeN);

        for (int i = 0; i < count; i++) {
            calendars[i] = cal_2.get(Calendar.DATE);
            cal_2.add(Calendar.DATE, 1);
        }
        return calendars;
    }

    private int getDayCountThisYear() {
        Calendar cal_1 = Calendar.getInstance();// 获取当前日期
        cal_1.set(Calendar.DAY_OF_YEAR, 1);// 设置为1号,当前日期既为本年第一天
        return cal_1.getActualMaximum(Calendar.DAY_OF_YEAR);
    }

    private int getPastDaysInThisYear() {
        Calendar cal_1 = Calendar.getInstance();// 获取当前日期
        return cal_1.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Gives the length of the month before the current one, computed by stepping back one month
     * and taking the maximum DATE.
     */
    private int getLastMonthDays() {
        Calendar cal_2 = Calendar.getInstance();
        cal_2.add(Calendar.MONTH, -1);
        return cal_2.getActualMaximum(Calendar.DATE);
    }

    /**
     * Gives the length of the month after the current one, in the same way.
     */
    private int getNextMonthDays() {
        Calendar cal_2 = Calendar.getInstance();
        cal_2.add(Calendar.MONTH, 1);
        return cal_2.getActualMaximum(Calendar.DATE);
    }

    /**
     * Stops the periodic refresh and leaves the last drawn state on screen; a new now() call
     * restarts it.
     */
    public void stopTime() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
