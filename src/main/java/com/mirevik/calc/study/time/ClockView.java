/*
 * An analog clock view that shows the live time and lets the user drag its hands to set any time,
 * with a digital readout of the hand positions. init must run once the view has a width: it builds
 * every Path and Paint, starts ticking through now(), and only then lets onDraw paint. The three
 * angle fields are shared state: a Timer writes them through the main-thread Handler every 100 ms,
 * touch drags rewrite them with linked updates, and onDraw rotates each hand path by them. A touch
 * down cancels the Timer, so live time resumes only when now() or init runs again.
 */
package com.mirevik.calc.study.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

class ClockView extends View {
    private static final String TAG = ClockView.class.getSimpleName();
    private static final int MSG_INVALIDATE = 10001;
    /**
     * Entry i is the numeral for hour i+1; onDraw draws it after rotating the canvas (i+1)*30
     * degrees.
     */
    private static final String[] ROMAN_HOURS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};
    /**
     * Entry i labels the rim at i*30 degrees, so entry 0 sits at twelve, where the Arabic branch
     * draws "0".
     */
    private static final String[] ROMAN_MINUTES = {"LX", "V", "X", "XV", "XX", "XXV", "XXX", "XXXV", "XL", "XLV", "L", "LV"};
    /**
     * Values for selectPoint, the hand a drag moves; with POINT_NONE a drag leaves every angle as
     * it was.
     */
    private static final int POINT_HOUR = 0;
    private static final int POINT_MINUTE = 1;
    private static final int POINT_SECOND = 2;
    private static final int POINT_NONE = 3;
    /**
     * Half the padded width; innerRadius is 0.9 of it, and the ring between the two circles holds
     * the minute labels.
     */
    float radius;
    float innerRadius;
    private Path outRoundPath;
    private Paint outRoundFillPaint;
    private Path innerRoundPath;
    private Paint innerRoundFillPaint;
    private Path scaleHourPath;
    private Path scaleMinutePath;
    private Paint scaleFillPaint;
    private float centerX;
    private float centerY;
    private float centerRadius;
    private Paint centerPinPaint;
    /**
     * Angles run clockwise from twelve o'clock in degrees, at 30 per hour, 6 per minute and 6 per
     * second; drags can push them past 0 or 360 for a while.
     */
    float hourDegree;
    private Path hourPointPath;
    private Paint hourPointPaint;
    float minuteDegree;
    private Path minutePointPath;
    private Paint minutePointPaint;
    float secondDegree;
    private Path secondPointPath;
    private Paint secondPointPaint;
    Timer timer;
    private RectF textRect;
    private TextPaint textPaint;
    private Paint linePaint;
    private float baseline;
    private RectF textMinuteRect;
    private TextPaint textMinutePaint;
    private TextPaint textMinutePaintLight;
    private Paint lineMinutePaint;
    private float baselineMinute;
    private boolean initialized = false;
    private TextPaint timeTextPaint;
    /**
     * 0 draws Arabic numerals; any other value draws the Roman arrays.
     */
    private int numberType = 0;
    private int selectPoint = POINT_HOUR;
    private float oHour;
    /**
     * Time of the last drag redraw, used to skip move events that arrive less than 33 ms apart.
     */
    long moveLastInvalidateTime = SystemClock.elapsedRealtime();


    public ClockView(Context context) {
        super(context);
        // A software layer keeps the setShadowLayer shadows on the paths and the EmbossMaskFilter
        // text, which hardware-accelerated drawing does not render on many API levels.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
        invalidate();
    }

    /**
     * 初始化画时钟的所有使用实例，尽可能之前都在初始化，所有的画图操作用这些实例，避免在draw方法中申请实例对象
     */
    public void init(final int numberType) {
        // Reads getWidth(), so it must be called after layout; at width 0 every radius is 0 and
        // nothing visible is drawn.
        this.numberType = numberType;
        float w = getWidth() - getPaddingStart() - getPaddingEnd();
        centerX = w / 2F;
        // centerY copies centerX, so the face assumes a square area sized by the padded width.
        centerY = centerX;
        radius = centerX;
        outRoundPath = new Path();
        outRoundPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        outRoundFillPaint = PaintUtils.createFillPaint(Color.WHITE);
        // A diagonal gradient from bottom-left to top-right, dark at both ends and light in the
        // middle band, shades the outer rim.
        outRoundFillPaint.setShader(new LinearGradient(0, w, w, 0, new int[]{Color.rgb(0xA8, 0xA8, 0xA8), Color.rgb(0xE9, 0xE9, 0xD8), Color.rgb(0xE9, 0xE9, 0xD8), Color.rgb(0xA8, 0xA8, 0xA8)}, new float[]{0.0F, 0.35F, 0.65F, 1}, Shader.TileMode.CLAMP));
        outRoundFillPaint.setShadowLayer(radius * 0.03F, radius * 0.01F, radius * 0.01F, Color.BLACK);
        innerRadius = centerX * 0.9F;
        innerRoundPath = new Path();
        innerRoundPath.addCircle(centerX, centerY, innerRadius, Path.Direction.CCW);
        innerRoundFillPaint = PaintUtils.createFillPaint(Color.WHITE);
        innerRoundFillPaint.setShader(new RadialGradient(centerX, centerY, innerRadius, new int[]{Color.rgb(220, 220, 220), Color.GRAY}, new float[]{0.9F, 1.0F}, Shader.TileMode.REPEAT));
        int scaleColor = ContextCompat.getColor(getContext(), R.color.dark_gray);
        scaleFillPaint = PaintUtils.createFillPaint(scaleColor);
        float round = innerRadius * 0.03F;
        scaleHourPath = new Path();
        scaleMinutePath = new Path();
        // One tick is built at the top of the face and onDraw rotates the canvas to repeat it; for
        // width 200, radius is 100, innerRadius 90 and round 2.7, so the tick centre sits at y =
        // 2.7 + 15 = 17.7.
        scaleHourPath.addCircle(centerX, round + (radius - innerRadius) * 1.5F, round, Path.Direction.CCW);
        scaleMinutePath.addCircle(centerX, round + (radius - innerRadius) * 1.5F, innerRadius * 0.015F, Path.Direction.CCW);
        centerRadius = radius * 0.03F;
        centerPinPaint = PaintUtils.createFillPaint(Color.DKGRAY);
        centerPinPaint.setShadowLayer(radius * 0.02F, radius * 0.01F, radius * 0.01F, Color.DKGRAY);

        hourPointPath = new Path();
        // Each hand is built pointing straight up, from its tip down to a tail below the centre;
        // with radius 100 the hour hand runs from y 40 to y 115, and onDraw only rotates it.
        hourPointPath.moveTo(centerX, radius * 0.4f);
        hourPointPath.lineTo(centerX - radius * .04f, radius * .6f);
        hourPointPath.lineTo(centerX - radius * .04f, centerY + radius * .15f);
        hourPointPath.lineTo(centerX + radius * .04f, centerY + radius * .15f);
        hourPointPath.lineTo(centerX + radius * .04f, radius * .6f);
        hourPointPath.close();
        hourPointPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
        hourPointPaint.setShadowLayer(radius * 0.03F, radius * 0.01F, radius * 0.01F, Color.DKGRAY);

        minutePointPath = new Path();
        minutePointPath.moveTo(centerX, radius * 0.3f);
        minutePointPath.lineTo(centerX - radius * 0.035f, radius * .5f);
        minutePointPath.lineTo(centerX - radius * 0.035f, centerY + radius * 0.2f);
        minutePointPath.lineTo(centerX + radius * 0.035f, centerY + radius * 0.2f);
        minutePointPath.lineTo(centerX + radius * 0.035f, radius * .5f);
        minutePointPath.close();
        minutePointPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
        minutePointPaint.setShadowLayer(radius * 0.03F, radius * 0.014F, radius * 0.014F, Color.DKGRAY);
        secondPointPath = new Path();
        // The second hand is the longest, with its tip at 0.2 radius, and the thinnest, at 0.02
        // radius across.
        secondPointPath.moveTo(centerX, radius * 0.2f);
        secondPointPath.lineTo(centerX - radius * 0.01f, radius * .4f);
        secondPointPath.lineTo(centerX - radius * 0.01f, centerY + radius * 0.25f);
        secondPointPath.lineTo(centerX + radius * 0.01f, centerY + radius * 0.25f);
        secondPointPath.lineTo(centerX + radius * 0.01f, radius * .4f);
        secondPointPath.close();
        secondPointPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.red));
        secondPointPaint.setShadowLayer(radius * 0.03F, radius * 0.02F, radius * 0.02F, Color.DKGRAY);

        float text = radius * 0.2F;
        // The hour-label box sits at the top of the face between 0.25 and 0.45 radius; onDraw
        // moves it to each hour by rotating the canvas.
        textRect = new RectF(centerX - text / 2F, radius * 0.25F, centerX + text / 2F, radius * 0.45F);
        textPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, text);
        linePaint = PaintUtils.createStrokePaint(Color.DKGRAY, 3f);
        // The baseline is computed once here so that onDraw never has to measure text.
        baseline = PaintUtils.getBaselineY(textRect, textPaint);

        float textMinute = (radius - innerRadius) * 0.6F;
        // Minute labels sit in the rim band from y 0 to radius - innerRadius, at 0.6 of the band's
        // height.
        textMinuteRect = new RectF(centerX - textMinute / 2F, 0, centerX + textMinute / 2F, radius - innerRadius);
        textMinutePaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, textMinute);
        textMinutePaint.setFakeBoldText(true);
        float[] embossDirection = {-.7F, -.7F, 0};
        // The light comes from the upper left, so the labels look pressed into the metal rim.
        EmbossMaskFilter mask = new EmbossMaskFilter(embossDirection, 0.3F, 1, 2.8F);

        textMinutePaint.setMaskFilter(mask);

        textMinutePaintLight = PaintUtils.createTextPaint(Color.LTGRAY, Paint.Align.CENTER, textMinute);
        lineMinutePaint = PaintUtils.createStrokePaint(Color.DKGRAY, 3f);
        baselineMinute = PaintUtils.getBaselineY(textMinuteRect, textMinutePaint);

        timeTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, radius * 0.1f);
        timeTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/QuartzRegular.ttf"));
        timeTextPaint.setFakeBoldText(true);

        now();
        initialized = true;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until init has run the Paths and Paints are null, so nothing is drawn.
        if (!initialized) {
            return;
        }

        canvas.save();
        // All geometry was built in content coordinates, so the padding offset is applied here
        // once.
        canvas.translate(getPaddingStart(), getPaddingTop());
        canvas.drawPath(outRoundPath, outRoundFillPaint);
        canvas.drawPath(innerRoundPath, innerRoundFillPaint);
        canvas.save();
        // The rotations add up, 60 × 6 and 12 × 30 degrees, and each set ends at a full turn; the
        // larger hour dots are drawn over the minute dots at the same places.
        for (int i = 0; i < 60; i++) {
            canvas.rotate(6f, centerX, centerY);
            canvas.drawPath(scaleMinutePath, scaleFillPaint);
        }
        for (int i = 0; i < 12; i++) {
            canvas.rotate(30F, centerX, centerY);
            canvas.drawPath(scaleHourPath, scaleFillPaint);
        }
        canvas.restore();
        canvas.save();
        // Each pass draws the minute label at the current rotation, i*30 degrees, then turns 30
        // degrees more for hour label i+1.
        for (int i = 0; i < 12; i++) {
            if (numberType == 0) {
                canvas.drawText(String.valueOf(i * 5), textMinuteRect.centerX(), baselineMinute, textMinutePaint);
            } else {
                canvas.drawText(ROMAN_MINUTES[i], textMinuteRect.centerX(), baselineMinute, textMinutePaint);
            }
            canvas.rotate(30F, centerX, centerY);
            canvas.save();
            // Counter-rotating around the box's own centre by the total turn so far keeps the hour
            // numerals upright; for i = 2 the canvas is at 90 degrees and "3" is turned back by
            // -90. Minute labels get no counter-rotation and follow the rim.
            canvas.rotate(-30 * (i + 1), textRect.centerX(), textRect.centerY());
            if (numberType == 0) {
                canvas.drawText(String.valueOf(i + 1), textRect.centerX(), baseline, textPaint);
            } else {
                canvas.drawText(ROMAN_HOURS[i], textRect.centerX(), baseline, textPaint);
            }
            canvas.restore();
        }
        canvas.restore();
        // getTime also folds the hour and minute angles back into range before the hands are drawn
        // with them.
        canvas.drawText(getTime(), centerX, centerY - radius * 0.3F, timeTextPaint);
        canvas.save();
        // Each hand gets its own save and restore so that the rotations do not add up; the second
        // hand is drawn after the others, on top, and the pin last.
        canvas.rotate(hourDegree, centerX, centerY);
        canvas.drawPath(hourPointPath, hourPointPaint);
        canvas.restore();
        canvas.save();
        canvas.rotate(minuteDegree, centerX, centerY);
        canvas.drawPath(minutePointPath, minutePointPaint);
        canvas.restore();
        canvas.save();
        canvas.rotate(secondDegree, centerX, centerY);
        canvas.drawPath(secondPointPath, secondPointPaint);
        canvas.restore();
        canvas.drawCircle(centerX, centerY, this.centerRadius, centerPinPaint);
        canvas.restore();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves the touch point into the same content coordinates as centerX and centerY.
        final float x = event.getX() - getPaddingStart();
        final float y = event.getY() - getPaddingTop();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops live ticking so the Timer does not overwrite the angles being dragged.
            if (timer != null) {
                timer.cancel();
            }

            // atan2 measures from the +x axis with y pointing down; adding 90 degrees puts 0 at
            // twelve, running clockwise. Straight up gives 0, the left side gives 270, and the
            // upper left gives -45, which becomes 315.
            float current = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX) + Math.PI / 2F);
            if (current < 0F) {
                current = current + 360F;
            }
            //触点与指针角度相差10度以内视为选中该指针
            float lh = current - 10F;
            float rh = current + 10F;
            // When hands overlap, the minute hand wins over the hour hand, and the hour hand wins
            // over the second hand.
            if (minuteDegree > lh && minuteDegree < rh) {
                selectPoint = POINT_MINUTE;
            } else if (hourDegree > lh && hourDegree < rh) {
                selectPoint = POINT_HOUR;
            } else if (secondDegree > lh && secondDegree < rh) {
                oHour = hourDegree;
                selectPoint = POINT_SECOND;
            } else {
                selectPoint = POINT_NONE;
            }
            Log.d(TAG, MessageFormat.format("current {0} hourDegree {1} minuteDegree {2}", current, hourDegree, minuteDegree));
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Move events inside the 33 ms window are dropped completely, angle updates included,
            // not just their redraw.
            if (SystemClock.elapsedRealtime() - moveLastInvalidateTime > 33) {//距上次重绘超过33ms才重绘
                moveLastInvalidateTime = SystemClock.elapsedRealtime();
                if (selectPoint == POINT_HOUR) {
                    // The hour hand follows the finger, and the minute hand is its position within
                    // the current hour times 12: hour at 75 degrees (2:30) gives (75 % 30) × 12 =
                    // 180, or 30 minutes.
                    this.hourDegree = (float) (Math.toDegrees(Math.atan2(y - centerY, x - centerX))) + 90F;
                    minuteDegree = (hourDegree % 30) * 12F;
                } else if (selectPoint == POINT_MINUTE) {
                    float current = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX) + Math.PI / 2F);
                    // Only the upper-left quadrant gives a negative angle here, so this shift
                    // keeps current within 0 to 360.
                    if ((x - centerX) < 0F && (y - centerY) < 0F) {
                        current = current + 360F;
                    }
                    // A jump of more than 180 degrees means the hand crossed twelve. From 350 to
                    // 10, the hour first gains 30, then gets (10 - 350) / 12 = -28.33, a net +1.67
                    // for a 20-degree move.
                    if (minuteDegree > current) {
                        if (minuteDegree - current > 180F) {
                            hourDegree = hourDegree + 30F;
                        }
                    }
                    if (minuteDegree < current) {
                        if (minuteDegree - current < -180F) {
                            hourDegree = hourDegree - 30F;
                        }
                    }
                    // The hour hand moves 1/12 as far as the minute hand.
                    hourDegree = hourDegree + (current - minuteDegree) / 12F;
                    minuteDegree = current;
                } else if (selectPoint == POINT_SECOND) {
                    float current = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX) + Math.PI / 2F);
                    if ((x - centerX) < 0F && (y - centerY) < 0F) {
                        current = current + 360F;
                    }
                    // The same wrap as for the minute hand: crossing twelve forward adds one
                    // minute (6 degrees) and 0.5 hour degrees, which the negative delta below
                    // mostly cancels; from 354 to 6 the minute hand nets +0.2.
                    if (secondDegree > current) {
                        if (secondDegree - current > 180F) {
                            minuteDegree = minuteDegree + 6F;
                            hourDegree = hourDegree + 0.5F;
                        }
                    }
                    if (secondDegree < current) {
                        if (secondDegree - current < -180F) {
                            minuteDegree = minuteDegree - 6F;
                            hourDegree = hourDegree - 0.5F;
                        }
                    }
                    // The minute hand moves 1/60 and the hour hand 1/720 as far as the second
                    // hand.
                    minuteDegree = minuteDegree + (current - secondDegree) / 60F;
                    hourDegree = hourDegree + (current - secondDegree) / 720F;
                    Log.d(TAG, "hourDegree " + hourDegree);
                    secondDegree = current;
                }
                // The hand shadows depend on the angles, so they are recomputed before every
                // redraw.
                reCalcShadow();
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Folds the angles back by one turn when the finger lifts; the second angle stays
            // within range during drags and is left as it is.
            if (minuteDegree < 0) {
                minuteDegree = minuteDegree + 360;
            } else if (minuteDegree > 360) {
                minuteDegree = minuteDegree - 360;
            }

            if (hourDegree < 0) {
                hourDegree = hourDegree + 360;
            } else if (hourDegree > 360) {
                hourDegree = hourDegree - 360;
            }
            invalidate();
            // Views that handle touches themselves call performClick so that accessibility
            // services see the click.
            performClick();
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the MOVE and UP events coming
        // to this view.
        return true;
    }

    /**
     * Redraws only while attached, so messages that arrive after the view is detached do nothing.
     */
    Handler.Callback callback = message -> {
        if (message.what == MSG_INVALIDATE && isAttachedToWindow()) {
            invalidate();
        }
        return true;
    };
    /**
     * Bound to the main looper, so the Timer thread hands its angle updates over to the UI thread
     * here.
     */
    Handler myHandler = new Handler(Looper.getMainLooper(), callback);

    public void now() {
        // A cancelled Timer cannot be scheduled again, so a new one replaces it and only one keeps
        // ticking.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                Calendar cal = Calendar.getInstance();// 当前日期
                // HOUR is the 12-hour field, 0 to 11, so the hour angle stays under 360.
                int hour = cal.get(Calendar.HOUR);// 获取小时
                int minute = cal.get(Calendar.MINUTE);// 获取分钟
                int second = cal.get(Calendar.SECOND);
                int mm = cal.get(Calendar.MILLISECOND);//获取毫秒

                // At 3:15:30.500, sd = 180 + 3 = 183, md = 90 + 3 = 93 and hd = 90 + 7.5 + 0.25 =
                // 97.75.
                final float sd = second * 6f + (mm / 1000f) * 6f;//秒针多走几度
                final float md = minute * 6f + (second / 10f);//分针多走几度
                final float hd = hour * 30f + minute / 2f + (second / 120f);//时针多走几度
                // The angles and the Paints that onDraw uses are changed on the main thread.
                myHandler.post(() -> {
                    secondDegree = sd;
                    minuteDegree = md;
                    hourDegree = hd;
                    reCalcShadow();
                    myHandler.sendEmptyMessage(MSG_INVALIDATE);
                });
            }
        }, 0, 100);
    }

    /**
     * 刷新各指针跟随的阴影
     */
    private void reCalcShadow() {
        // The shadow offset is cos(angle - 45) times a length set per hand, with y = -x, so the
        // shadow slides along one diagonal as the hand turns; a second hand at 45 degrees gets
        // 0.025 radius, and one at 135 degrees gets no offset.
        float secondLeftShadowX = (float) Math.cos(Math.toRadians(secondDegree - 45F)) * radius * 0.025F;
        float minuteLeftShadowX = (float) Math.cos(Math.toRadians(minuteDegree - 45F)) * radius * 0.02F;
        float hourLeftShadowX = (float) Math.cos(Math.toRadians(hourDegree - 45F)) * radius * 0.0175F;
        hourPointPaint.setShadowLayer(radius * 0.02F, hourLeftShadowX, -hourLeftShadowX, Color.DKGRAY);
        minutePointPaint.setShadowLayer(radius * 0.02F, minuteLeftShadowX, -minuteLeftShadowX, Color.DKGRAY);
        secondPointPaint.setShadowLayer(radius * 0.02F, secondLeftShadowX, -secondLeftShadowX, Color.DKGRAY);
        // Called only to fold the hour and minute angles into range; the returned text is
        // discarded.
        getTime();
    }

    //结束任务调用方法
    public void stopTime() {
        // Cancels the ticking that now() started; otherwise the Timer's thread keeps posting
        // updates.
        timer.cancel();
    }

    private String getTime() {
        // Folds by a single turn; an angle of exactly 360 is not folded and reads as 12 hours or
        // 60 minutes.
        if (hourDegree > 360) {
            hourDegree = hourDegree - 360;
        } else if (hourDegree < 0) {
            hourDegree = hourDegree + 360;
        }
        if (minuteDegree > 360) {
            minuteDegree = minuteDegree - 360;
        } else if (minuteDegree < 0) {
            minuteDegree = minuteDegree + 360;
        }
        // Truncation turns angles into units: hour 97.75, minute 93 and second 183 give "03 15
        // 30".
        int h = (int) (hourDegree / 30);
        int mt = (int) (minuteDegree / 6);
        int s = (int) (secondDegree / 6);

        // Values under 10 are padded by hand to two digits, and the fields are separated by
        // spaces.
        return MessageFormat.format("{0} {1} {2}", h < 10 ? "0" + h : h, mt < 10 ? "0" + mt : mt, s < 10 ? "0" + s : s);
    }
}
