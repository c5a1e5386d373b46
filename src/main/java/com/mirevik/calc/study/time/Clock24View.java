/*
 * Draws a 24-hour analog clock with a dial, Arabic or Roman hour and minute labels, three hands
 * and a digital readout, and lets the user drag a hand to set the time. init builds every path and
 * paint from the laid-out width, then calls now(), whose Timer reads the calendar every 100 ms and
 * posts the hand angles to the main looper. Angles are degrees measured clockwise from the top,
 * where the hour hand turns 15° per hour and the minute and second hands 6° per unit. A touch
 * stops the timer and the drag rewrites the angles. onDraw and getTime turn those angles back into
 * the picture and the text.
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

import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import static com.mirevik.business.PaintUtils.createFillPaint;
import static com.mirevik.business.PaintUtils.createStrokePaint;
import static com.mirevik.business.PaintUtils.createTextPaint;
import static com.mirevik.business.PaintUtils.getBaselineY;

class Clock24View extends View {

    /**
     * Tag for the debug logs written while touching and dragging.
     */
    private static final String TAG = "Clock24View";
    /**
     * Labels for the 24 hour positions; index i is drawn at (i + 1) * 15°, so "XXIV" sits at the
     * top.
     */
    private static final String[] ROMAN_HOURS = new String[]{"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII",
            "XIII", "XIV", "XV", "XVI", "XVII", "XVIII", "XIX", "XX", "XXI", "XXII", "XXIII", "XXIV"};
    /**
     * Labels for the 12 five-minute positions, starting at the top, so index 0 is "LX" rather than
     * zero.
     */
    private static final String[] ROMAN_MINUTES = new String[]{"LX", "V", "X", "XV", "XX", "XXV", "XXX", "XXXV", "XL", "XLV", "L", "LV"};
    private static final int POINT_HOUR = 0;
    private static final int POINT_MINUTE = 1;
    private static final int POINT_SECOND = 2;
    private static final int POINT_NONE = 3;
    /**
     * Message code sent by the timer task to ask the main-thread handler for a redraw.
     */
    private static final int MSG_INVALIDATE = 10001;
    private boolean initialized = false;
    /**
     * Zero selects Arabic numerals, and any other value selects the Roman arrays.
     */
    private int numberType = 0;
    private float centerX, centerY;
    float radius, innerRadius;
    private Path outRoundPath, innerRoundPath;
    private Paint outRoundFillPaint, innerRoundFillPaint;
    private Path scaleHourPath, scaleMinutePath;
    private Paint scaleFillPaint;
    private RectF textRect, textMinuteRect;
    private TextPaint textPaint, textMinutePaint, textMinutePaintLight, timeTextPaint;
    private Paint linePaint, lineMinutePaint;
    private float baseline, baselineMinute;
    private float centerRadius;
    private Paint centerPinPaint;
    private Path hourPointPath, minutePointPath, secondPointPath;
    private Paint hourPointPaint, minutePointPaint, secondPointPaint;
    /**
     * Which hand the current drag moves; ACTION_DOWN sets it from the hand nearest the touch
     * angle.
     */
    private int selectPoint = POINT_HOUR;
    private float oHour;

    public Clock24View(Context context) {
        super(context);
        // Software rendering lets the shadow layers on filled paths and the emboss mask filter
        // take effect, because hardware acceleration ignores them.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    Timer timer;
    float hourDegree, minuteDegree, secondDegree;
    /**
     * Timestamp of the last redraw during a drag, used to throttle ACTION_MOVE.
     */
    long moveLastInvalidateTime = SystemClock.elapsedRealtime();

    Handler.Callback callback = msg -> {
        // Skips the redraw once the view is detached, because the timer can still send messages
        // after that.
        if (msg.what == MSG_INVALIDATE && isAttachedToWindow())
            invalidate();
        return true;
    };
    Handler myHandler = new Handler(Looper.getMainLooper(), callback);

    /**
     * Call only after layout, because every size comes from getWidth(). The height is never read,
     * so the dial assumes a square area and centerY equals centerX.
     */
    public void init(int numberType) {
        this.numberType = numberType;

        final float width = getWidth() - getPaddingStart() - getPaddingEnd();
        centerX = centerY = width / 2f;
        radius = width / 2f;
        outRoundPath = new Path();
        outRoundPath.addCircle(centerX, centerY, width / 2f, Path.Direction.CCW);
        outRoundFillPaint = createFillPaint(Color.WHITE);
        outRoundFillPaint.setShader(new LinearGradient(0, width, width, 0, new int[]{Color.rgb(168, 168, 168),
                Color.rgb(233, 233, 216), Color.rgb(233, 233, 216), Color.rgb(168, 168, 168)},
                new float[]{0, 0.35f, 0.65f, 1}, Shader.TileMode.CLAMP));
        outRoundFillPaint.setShadowLayer(radius * 0.03f, radius * 0.01f, radius * 0.01f, Color.BLACK);

        //内圈圆
        innerRadius = width / 2 * 0.9f;

        innerRoundPath = new Path();
        innerRoundPath.addCircle(centerX, centerY, innerRadius, Path.Direction.CCW);
        innerRoundFillPaint = createFillPaint(Color.WHITE);

        int[] shades = new int[]{Color.argb(10, 220, 220, 220),
                Color.GRAY};
        // The gradient is almost transparent up to 90% of the inner radius and then turns gray at
        // the edge, which shades only the rim.
        innerRoundFillPaint.setShader(new RadialGradient(centerX,
                centerY, innerRadius, shades, new float[]{0.9f, 1.0f}, Shader.TileMode.REPEAT));

        scaleFillPaint = createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));

        float scaleHourRadio = 0.03f / 2 * innerRadius;
        float scaleMinuteRadio = innerRadius * 0.01f;
        scaleHourPath = new Path();
        scaleMinutePath = new Path();
        // Both tick dots are placed once at the top of the dial. onDraw rotates the canvas to
        // stamp them around the circle.
        scaleHourPath.addCircle(centerX, scaleHourRadio + (radius - innerRadius) * 1.5f, scaleHourRadio, Path.Direction.CCW);
        scaleMinutePath.addCircle(centerX, scaleHourRadio + (radius - innerRadius) * 1.5f, scaleMinuteRadio, Path.Direction.CCW);

        //中心轴
        centerRadius = radius * 0.03f;
        centerPinPaint = createFillPaint(Color.DKGRAY);
        centerPinPaint.setShadowLayer(radius * 0.02f, radius * 0.01f, radius * 0.01f, Color.DKGRAY);

        //时针
        hourPointPath = new Path();
        // Each hand is built pointing straight up from the center and is turned by its angle at
        // draw time. Writing the tip as radius * 0.4 relies on centerY being equal to radius.
        hourPointPath.moveTo(centerX, radius * 0.4f);
        hourPointPath.lineTo(centerX - radius * 0.04f, radius * 0.6f);
        hourPointPath.lineTo(centerX - radius * 0.04f, centerY + radius * 0.15f);

        hourPointPath.lineTo(centerX + radius * 0.04f, centerY + radius * 0.15f);
        hourPointPath.lineTo(centerX + radius * 0.04f, radius * 0.6f);
        hourPointPath.close();

        hourPointPaint = createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
        hourPointPaint.setShadowLayer(radius * 0.03f, radius * 0.01f, radius * 0.01f, Color.DKGRAY);

        //分针
        minutePointPath = new Path();
        minutePointPath.moveTo(centerX, radius * 0.3f);
        minutePointPath.lineTo(centerX - radius * 0.035f, radius * 0.5f);
        minutePointPath.lineTo(centerX - radius * 0.035f, centerY + radius * 0.2f);

        minutePointPath.lineTo(centerX + radius * 0.035f, centerY + radius * 0.2f);
        minutePointPath.lineTo(centerX + radius * 0.035f, radius * 0.5f);
        minutePointPath.close();

        minutePointPaint = createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
        minutePointPaint.setShadowLayer(radius * 0.03f, radius * 0.014f, radius * 0.014f, Color.DKGRAY);

        //秒针
        secondPointPath = new Path();
        secondPointPath.moveTo(centerX, radius * 0.2f);
        secondPointPath.lineTo(centerX - radius * 0.01f, radius * 0.4f);
        secondPointPath.lineTo(centerX - radius * 0.01f, centerY + radius * 0.25f);

        secondPointPath.lineTo(centerX + radius * 0.01f, centerY + radius * 0.25f);
        secondPointPath.lineTo(centerX + radius * 0.01f, radius * 0.4f);
        secondPointPath.close();

        secondPointPaint = createFillPaint(ContextCompat.getColor(getContext(), R.color.red));
        secondPointPaint.setShadowLayer(radius * 0.03f, radius * 0.02f, radius * 0.02f, Color.DKGRAY);

        float textSize = radius * 0.12f;
        // The box for an hour label runs from 0.2 to 0.32 of the radius, below the minute ring. It
        // is the pivot for turning each label back upright.
        textRect = new RectF(centerX - textSize / 2f, radius * 0.2f, centerX + textSize / 2f, radius * 0.32f);
        textPaint = createTextPaint(Color.DKGRAY, Paint.Align.CENTER, textSize);
        linePaint = createStrokePaint(Color.DKGRAY, 3f);
        baseline = getBaselineY(textRect, textPaint);

        float textMinuteSize = (radius - innerRadius) * 0.6f;
        // The box for a minute label fills the outer ring from the top edge down to the inner
        // circle.
        textMinuteRect = new RectF(centerX - textMinuteSize / 2f, 0, centerX + textMinuteSize / 2f, radius - innerRadius);
        textMinutePaint = createTextPaint(Color.DKGRAY, Paint.Align.CENTER, textMinuteSize);
        textMinutePaint.setFakeBoldText(true);

        float[] direction = new float[]{-0.7f, -0.7f, 0f};//光源的方向
        EmbossMaskFilter emboss = new EmbossMaskFilter(direction, 0.3f, 1, 2.8f);//设置paint的遮罩滤镜
        textMinutePaint.setMaskFilter(emboss);//设置paint的遮罩滤镜

        textMinutePaintLight = createTextPaint(Color.LTGRAY, Paint.Align.CENTER, textMinuteSize);
        lineMinutePaint = createStrokePaint(Color.DKGRAY, 3f);
        baselineMinute = getBaselineY(textMinuteRect, textMinutePaint);

        float digitalSize = radius * 0.1f;
        timeTextPaint = createTextPaint(Color.DKGRAY, Paint.Align.CENTER, digitalSize);
        timeTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/QuartzRegular.ttf"));
        timeTextPaint.setFakeBoldText(true);


        // Starts the live clock, so the hands show the current time as soon as init returns.
        now();

        initialized = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until init has run, the paths and paints are null, so nothing is drawn.
        if (!initialized)
            return;
        canvas.save();
        canvas.translate(getPaddingStart(), getPaddingTop());

        //底盘外圈
        canvas.drawPath(outRoundPath, outRoundFillPaint);
        //内圈，中心微微凹
        canvas.drawPath(innerRoundPath, innerRoundFillPaint);

        canvas.save();
        //刻度
        for (int i = 0; i < 60 * 2; i++) {
            canvas.rotate(3f, centerX, centerY);
            canvas.drawPath(scaleMinutePath, scaleFillPaint);
        }

        // 24 steps of 15° put a larger dot at each hour, and the first dot lands at 15° and the
        // last at 360°.
        for (int i = 0; i < 24; i++) {
            canvas.rotate(15f, centerX, centerY);
            canvas.drawPath(scaleHourPath, scaleFillPaint);
        }
        canvas.restore();

        //绘制刻度数字
        canvas.save();
        // The outer rotation adds up to (i + 1) × 15°. The inner counter-rotation about the
        // label's own center keeps each number upright. For example, when i = 5, label 6 moves to
        // 90° but is turned back by -90°.
        for (int i = 0; i < 24; i++) {
            canvas.rotate(15f, centerX, centerY);
            canvas.save();
            canvas.rotate((i + 1) * -15, textRect.centerX(), textRect.centerY());
            if (numberType == 0)
                canvas.drawText(String.valueOf(i + 1), textRect.centerX(), baseline, textPaint);
            else
                canvas.drawText(ROMAN_HOURS[i], textRect.centerX(), baseline, textPaint);
            canvas.restore();
        }
        canvas.restore();

        canvas.save();
        //绘制分钟数字
        for (int i = 0; i < 12; i++) {
            // The label is drawn before each 30° rotation, so the first one ("0" or "LX") sits at
            // the top.
            if (numberType == 0) {
                canvas.drawText(String.valueOf(i * 5), textMinuteRect.centerX(), baselineMinute, textMinutePaint);
            } else
                canvas.drawText(ROMAN_MINUTES[i], textMinuteRect.centerX(), baselineMinute, textMinutePaint);
            canvas.rotate(30f, centerX, centerY);
        }
        canvas.restore();

        //绘制数字电子钟
        String timeString = getTime();
        canvas.drawText(timeString, centerX, centerY - radius * 0.3f, timeTextPaint);

        //绘制时针
        canvas.save();
        canvas.rotate(hourDegree, centerX, centerY);
        canvas.drawPath(hourPointPath, hourPointPaint);
        canvas.restore();
        //绘制分针
        canvas.save();
        canvas.rotate(minuteDegree, centerX, centerY);
        canvas.drawPath(minutePointPath, minutePointPaint);
        canvas.restore();
        //绘制秒针
        canvas.save();
        canvas.rotate(secondDegree, centerX, centerY);
        canvas.drawPath(secondPointPath, secondPointPaint);
        canvas.restore();

        //中心轴
        canvas.drawCircle(centerX, centerY, centerRadius, centerPinPaint);
        canvas.restore();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        final float ex = event.getX() - getPaddingStart();
        final float ey = event.getY() - getPaddingTop();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //移动前停止时间更新
            if (timer != null)
                timer.cancel();
            final float dx = ex - centerX, dy = ey - centerY;
            // Converts the touch to a clock angle. atan2 gives 0 at three o'clock with y pointing
            // down, so adding 90° puts 0 at the top. The raw range -90..270 is shifted into
            // 0..360.
            float atan2 = (float) Math.toDegrees(Math.atan2(dy, dx) + Math.PI / 2);
            if (atan2 < 0)
                atan2 += 360f;
            // A hand is picked when its angle is within 10° of the touch. The minute hand is
            // tested first, so it wins where hands overlap.
            final float p = 10f;
            float min = atan2 - p, max = atan2 + p;
            if (minuteDegree > min && minuteDegree < max)
                selectPoint = POINT_MINUTE;
            else if (hourDegree > min && hourDegree < max) {
                selectPoint = POINT_HOUR;
            } else if (secondDegree > min && secondDegree < max) {
                oHour = hourDegree;
                selectPoint = POINT_SECOND;
            } else
                selectPoint = POINT_NONE;
            Log.d(TAG, MessageFormat.format("current {0} hourDegree {1} minuteDegree {2}", atan2, hourDegree, minuteDegree));
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Redraws at most about every 33 ms, roughly 30 frames per second, and ignores moves
            // that come sooner.
            if (SystemClock.elapsedRealtime() - moveLastInvalidateTime > 33) {
                moveLastInvalidateTime = SystemClock.elapsedRealtime();
                if (selectPoint == POINT_HOUR) {

                    final float dx = ex - centerX, dy = ey - centerY;
                    hourDegree = (float) Math.toDegrees(Math.atan2(dy, dx)) + 90f;
                    //分针跟随时针旋转
                    minuteDegree = 24 * (hourDegree % 15);
                } else if (selectPoint == POINT_MINUTE) {
                    final float dx = ex - centerX, dy = ey - centerY;
                    float atan2 = (float) Math.toDegrees(Math.atan2(dy, dx) + Math.PI / 2);
                    // Only the upper-left quadrant gives a negative angle, so adding 360 there
                    // keeps the result in 0..360.
                    if (dx < 0 && dy < 0)
                        atan2 += 360;
                    // A jump of more than 180° means the hand crossed the top. Going 354° → 6° is
                    // a forward wrap, so the hour gains 15° here and then the -348 / 24 = -14.5
                    // below, a net +0.5°, which matches 12° of minute travel.
                    if (minuteDegree > atan2 && minuteDegree - atan2 > 180f)
                        hourDegree += 15;
                    if (minuteDegree < atan2 && minuteDegree - atan2 < -180f)
                        hourDegree -= 15;
                    hourDegree += ((atan2 - minuteDegree) / 24f);
                    minuteDegree = atan2;
                } else if (selectPoint == POINT_SECOND) {
                    final float dx = ex - centerX, dy = ey - centerY;
                    float atan2 = (float) Math.toDegrees(Math.atan2(dy, dx) + Math.PI / 2);
                    if (dx < 0 && dy < 0)
                        atan2 += 360;
                    // The second hand works the same way. A forward wrap adds one minute (6°) and
                    // a quarter degree of hour, and each degree of second travel moves the minute
                    // hand by 1/60 and the hour hand by 1/1440.
                    if (secondDegree > atan2 && secondDegree - atan2 > 180f) {
                        minuteDegree += 6;
                        hourDegree += 0.25f;
                    }
                    if (secondDegree < atan2 && secondDegree - atan2 < -180f) {
                        minuteDegree -= 6;
                        hourDegree -= 0.25f;
                    }
                    minuteDegree += ((atan2 - secondDegree) / 60f);
                    hourDegree += ((atan2 - secondDegree) / (60f * 24f));
                    Log.d(TAG, "hourDegree " + hourDegree);
                    secondDegree = atan2;
                }

                reCalcShadow();
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // After a drag the angles can be past 0 or 360 by up to one turn, so they are folded
            // back once. The timer stays stopped until now() is called again.
            if (minuteDegree < 0)
                minuteDegree += 360f;
            else if (minuteDegree > 360f)
                minuteDegree -= 360f;
            if (hourDegree < 0)
                hourDegree += 360f;
            else if (hourDegree > 360f)
                hourDegree -= 360f;
            invalidate();
            performClick();
        }

        return true;
    }

    public void now() {
        if (timer != null)
            timer.cancel();
        // A new Timer replaces any running one, so repeated calls never leave two tasks updating
        // the angles.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Calendar ca = Calendar.getInstance();
                int millisecond = ca.get(Calendar.MILLISECOND);
                int second = ca.get(Calendar.SECOND);
                int minute = ca.get(Calendar.MINUTE);
                int hour = ca.get(Calendar.HOUR_OF_DAY);

                // The calendar is read on the timer thread, but the fields and paints are only
                // written on the main looper. That keeps them on the same thread as onDraw.
                myHandler.post(() -> {
                    // The angles include the smaller units. For 13:30:30, the minute hand is 30 ×
                    // 6 + 30 / 10 = 183° and the hour hand is 195 + 7.5 + 0.125 = 202.625°.
                    secondDegree = second * 6f + (millisecond / 1000f) * 6f;
                    minuteDegree = minute * 6f + (second / 10f);
                    hourDegree = hour * 15f + (minute / 4f) + (second / (240f));
                    reCalcShadow();
                });

                // The timer runs on a background thread. The degree fields and paints are written
                // on the main looper, followed by the redraw request.
                myHandler.sendEmptyMessage(MSG_INVALIDATE);
            }
        }, 0, 100);
    }

    /**
     * 重新计算阴影
     */
    private void reCalcShadow() {
        // Each hand's shadow offset scales with cos(angle − 45°), so the shadow moves as the hand
        // turns. At 45° the second hand's shadow is offset 0.025 × radius to the right and the
        // same distance upward.
        float dx = (float) Math.cos(Math.toRadians(secondDegree - 45)) * radius * 0.025f;
        float dx1 = (float) Math.cos(Math.toRadians(minuteDegree - 45)) * radius * 0.02f;
        float dx2 = (float) Math.cos(Math.toRadians(hourDegree - 45)) * radius * 0.0175f;
        hourPointPaint.setShadowLayer(radius * 0.02f, dx2, -dx2, Color.DKGRAY);
        minutePointPaint.setShadowLayer(radius * 0.02f, dx1, -dx1, Color.DKGRAY);
        secondPointPaint.setShadowLayer(radius * 0.02f, dx, -dx, Color.DKGRAY);

        // The returned string is discarded; the call is kept for its side effect of folding the
        // hour and minute angles into range.
        getTime();
    }

    public void stopTime() {
        // timer is created by now(), which init calls, so this needs init or now() to have run
        // first.
        timer.cancel();
    }

    private String getTime() {

        // A single 360° correction is enough because the drag and timer code move an angle at most
        // about one turn past either end.
        if (hourDegree > 360f)
            hourDegree -= 360f;
        else if (hourDegree < 0)
            hourDegree += 360f;

        if (minuteDegree > 360f)
            minuteDegree -= 360f;
        else if (minuteDegree < 0)
            minuteDegree += 360f;

        // The angles are floored to whole units. For example, an hour angle of 202.625° gives hour
        // 13, and a minute angle of 183° gives minute 30. Values below 10 get a leading zero.
        int hour = (int) (hourDegree / 15f);
        int minute = (int) (minuteDegree / 6f);
        int second = (int) (secondDegree / 6f);
        return MessageFormat.format("{0} {1} {2}", hour < 10 ? "0" + hour : hour,
                minute < 10 ? "0" + minute : minute, second < 10 ? "0" + second : second);
    }
}
