/*
 * Draws an animated sky and sea, with the app name and two sailboat glyphs riding a sine-wave
 * waterline. init runs from every constructor; it sets up paints and colours and starts a Timer
 * that requests a redraw every 100 ms. Each onDraw advances moveX, which shifts the wave's phase.
 * The timer runs until stopTimer is called, and each startTimer call creates a new Timer.
 */
package com.mirevik.calc.practice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WaveView extends View {
    private static final String TAG = "WaveView";
    private Paint seaPaint;
    private TextPaint textPaint;
    private TextPaint emojiPaint, emojiSmallPaint;
    private int moveX = 0;
    private int skyColor;
    private Timer timer;
    private TimerTask timerTask;
    private Path seaPath;

    public void startTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the redraw request is posted to the
                // view's thread.
                post(() -> invalidate());
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 100, 100);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        seaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        seaPaint.setStyle(Paint.Style.FILL);
        seaPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
        textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, getResources().getDimensionPixelSize(R.dimen.sp20));
        emojiPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, getResources().getDimensionPixelSize(R.dimen.sp28));
        emojiSmallPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, getResources().getDimensionPixelSize(R.dimen.sp16));
        skyColor = ContextCompat.getColor(getContext(), R.color.white_blue);
        seaPath = new Path();
        startTimer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() > 0) {
            canvas.drawColor(skyColor);
            float skyLineY = getHeight() * 0.382f;
            // Fills the path built on the previous call; on the first call the path is still
            // empty, so only the sky shows.
            canvas.drawPath(seaPath, seaPaint);
            moveX++;
            // With a height of 700 px the wave amplitude is 10 px, the sea line sits at 432.6 px
            // and the sky line at 267.4 px.
            int waveHeight = getHeight() / 70;
            float seaLineY = getHeight() * 0.618f;
            seaPath.reset();
            seaPath.moveTo(0, getHeight() / 2f);
            for (int x = 0; x < getWidth(); x += 3) {
                // The x term gives a wavelength of 540 px; each frame adds 0.15 rad, so at the 100
                // ms tick the wave drifts about 1.5 rad per second.
                float y = (float) Math.sin(x * Math.PI / 270 + moveX * .15f) * waveHeight + seaLineY;
                seaPath.lineTo(x, y);
            }
            // Runs down the right edge and back along the bottom, so the closed path fills the sea
            // below the wave.
            seaPath.lineTo(getWidth(), getHeight());
            seaPath.lineTo(0, getHeight());
            seaPath.close();
            // The text follows the path outline from its first point at (0, half height); the
            // horizontal offset is measured along the path and the vertical offset moves the
            // glyphs off the line.
            canvas.drawTextOnPath(getResources().getString(R.string.app_name), seaPath, 100, 0, textPaint);
            float stepX = getWidth() * 0.8f;
            canvas.drawTextOnPath("⛵", seaPath, stepX, 30, emojiSmallPaint);
            stepX = getWidth() * 0.4f;
            canvas.drawTextOnPath("⛵", seaPath, stepX, skyLineY * .7f, emojiPaint);
            Log.d(TAG, "onDraw()");
        }
    }
}
