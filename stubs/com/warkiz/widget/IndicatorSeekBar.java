/*
 * Small working replacement for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar is not
 * served): a SeekBar that reports its changes to an OnSeekChangeListener and draws an indicator
 * text above the thumb, built from a format in which ${PROGRESS} stands for the current value.
 * The range is the SeekBar's own (android:min, android:max).
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Draws an indicator over the platform SeekBar: the constructor adds one and a half text heights
 * of top padding so the text, drawn with its baseline at one text height, sits above the track.
 * onDraw maps progress to an x between the paddings, and setOnSeekChangeListener adapts SeekBar
 * callbacks, passing this view.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private String indicatorTextFormat = "${PROGRESS}";
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(0xFF0D47A1);
        indicatorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        int top = (int) (indicatorPaint.getTextSize() * 1.5f);
        setPadding(getPaddingLeft(), getPaddingTop() + top, getPaddingRight(), getPaddingBottom());
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        invalidate();
    }

    public String getIndicatorText() {
        return indicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress()));
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int min = Build.VERSION.SDK_INT >= 26 ? getMin() : 0;
        int range = getMax() - min;
        float fraction = range <= 0 ? 0 : (getProgress() - min) / (float) range;
        float x = getPaddingLeft() + fraction * (getWidth() - getPaddingLeft() - getPaddingRight());
        canvas.drawText(getIndicatorText(), x, indicatorPaint.getTextSize(), indicatorPaint);
    }
}
