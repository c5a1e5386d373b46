/*
 * Stand-in for the part of the MPAndroidChart library that this app calls (the library is not
 * served by the Maven repositories here); written from the app's calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Draws the lines of a LineData over an x and a y axis, with grid, point values, legend,
 * description and border; a tap selects the nearest point of a line that allows highlighting,
 * tells the listener and shows the marker there. Zoom and drag are not done: their switches are
 * kept only.
 */
public class LineChart extends View {
    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private boolean drawBorders;
    private float borderWidth = 1f;
    private int borderColor = Color.BLACK;
    /**
     * The grid background is drawn unless turned off, unlike MPAndroidChart, where it is off by
     * default.
     */
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled;
    private boolean scaleXEnabled;
    private boolean scaleYEnabled;
    private boolean pinchZoom;
    private boolean autoScaleMinMaxEnabled;
    private boolean dragDecelerationEnabled;
    private boolean doubleTapToZoomEnabled;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Entry selected;
    private Highlight highlight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Sizes are given in dp; d turns them into pixels.
    private float d = 1f;
    // Plot area and value range of the last drawing, used to map taps back to points.
    private float left, top, right, bottom, xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoDataTextColor(int noDataTextColor) {
        this.noDataTextColor = noDataTextColor;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * The drag, zoom, pinch, auto-scale, deceleration and double-tap switches set here and below
     * are only stored and never read, so this stub cannot be dragged or zoomed, unlike
     * MPAndroidChart, which pans and zooms when they are on.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleXEnabled = scaleEnabled;
        this.scaleYEnabled = scaleEnabled;
    }

    public void setScaleXEnabled(boolean scaleXEnabled) {
        this.scaleXEnabled = scaleXEnabled;
    }

    public void setScaleYEnabled(boolean scaleYEnabled) {
        this.scaleYEnabled = scaleYEnabled;
    }

    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public void setAutoScaleMinMaxEnabled(boolean autoScaleMinMaxEnabled) {
        this.autoScaleMinMaxEnabled = autoScaleMinMaxEnabled;
    }

    public void setDragDecelerationEnabled(boolean dragDecelerationEnabled) {
        this.dragDecelerationEnabled = dragDecelerationEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean doubleTapToZoomEnabled) {
        this.doubleTapToZoomEnabled = doubleTapToZoomEnabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float px(float x) {
        return xMax == xMin ? (left + right) / 2 : left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return yMax == yMin ? bottom : bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        d = getResources().getDisplayMetrics().density;
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(description.getTextSize() * d);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float labelSize = Math.max(xAxis.getTextSize() * d, axisLeft.getTextSize() * d);
        left = getPaddingLeft() + (axisLeft.isEnabled() ? labelSize * 2.5f : labelSize);
        right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelSize * 2.5f : labelSize);
        top = getPaddingTop() + labelSize;
        bottom = getHeight() - getPaddingBottom() - labelSize * 2f - legend.getTextSize() * d * 1.5f;
        xMin = data.getXMin();
        xMax = data.getXMax();
        // The y range always takes in zero and comes from the left axis alone, whereas
        // MPAndroidChart by default fits the range to the data with some space above and below and
        // gives the right axis its own range.
        yMin = axisLeft.getAxisMinimum(Math.min(0, data.getYMin()));
        yMax = axisLeft.getAxisMaximum(data.getYMax());

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, left, Paint.Align.RIGHT, -labelSize / 3);
        drawYAxis(canvas, axisRight, right, Paint.Align.LEFT, labelSize / 3);
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            drawLine(canvas, set);
        }
        drawLegend(canvas, sets);
        if (description.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(description.getTextSize() * d);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, getHeight() - getPaddingBottom() + description.getYOffset() * d, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth * d);
            paint.setColor(borderColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // Only the marker is drawn for a selection; MPAndroidChart also draws highlight lines
        // through the selected point.
        if (selected != null && marker != null) {
            marker.refreshContent(selected, highlight);
            marker.draw(canvas, px(selected.getX()), py(selected.getY()));
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float step = Math.max(xAxis.getGranularity(), 1f);
        paint.setTextSize(xAxis.getTextSize() * d);
        paint.setTextAlign(Paint.Align.CENTER);
        for (float x = xMin; x <= xMax; x += step) {
            float sx = px(x);
            if (xAxis.isDrawGridLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(xAxis.getGridLineWidth() * d);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(sx, top, sx, bottom, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), sx, bottom + xAxis.getTextSize() * d * 1.2f, paint);
        }
        if (xAxis.isDrawAxisLine()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float textShift) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = 5;
        paint.setTextSize(axis.getTextSize() * d);
        paint.setTextAlign(align);
        for (int i = 0; i <= count; i++) {
            float value = yMin + (yMax - yMin) * i / count;
            float g = axis.getGranularity();
            if (g > 0) {
                value = Math.round(value / g) * g;
            }
            float sy = py(value);
            if (axis.isDrawGridLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(axis.getGridLineWidth() * d);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, sy, right, sy, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x + textShift, sy + axis.getTextSize() * d / 3, paint);
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        List<Entry> entries = set.getEntries();
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float sx = px(entries.get(i).getX());
            float sy = py(entries.get(i).getY());
            if (i == 0) {
                path.moveTo(sx, sy);
            } else if (set.isCubic()) {
                float prevX = px(entries.get(i - 1).getX());
                float prevY = py(entries.get(i - 1).getY());
                float midX = (prevX + sx) / 2;
                path.cubicTo(midX, prevY, midX, sy, sx, sy);
            } else {
                path.lineTo(sx, sy);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * d);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setTextSize(set.getValueTextSize() * d);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float sx = px(e.getX());
            float sy = py(e.getY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(sx, sy, set.getCircleRadius() * d, paint);
            paint.setColor(set.getColor());
            canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), sx, sy - set.getCircleRadius() * d * 1.5f, paint);
        }
    }

    private void drawLegend(Canvas canvas, List<ILineDataSet> sets) {
        if (!legend.isEnabled()) {
            return;
        }
        float size = legend.getTextSize() * d;
        float x = left;
        float y = getHeight() - getPaddingBottom() - size * 0.5f;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : sets) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * d);
            paint.setColor(set.getColor());
            canvas.drawLine(x, y - size / 3, x + size, y - size / 3, paint);
            x += size * 1.3f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + size;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getEntryCount() == 0) {
            return false;
        }
        // Any lifted touch, even one that ends a move, selects the nearest highlightable point
        // however far off, and a second tap on it never deselects; MPAndroidChart instead selects
        // nothing beyond its maximum highlight distance and clears a highlight that is tapped
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectNearest(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Selects the point nearest to (sx, sy) among the lines that allow highlighting.
     */
    private void selectNearest(float sx, float sy) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isHighlightEnabled()) {
                continue;
            }
            for (Entry e : sets.get(i).getEntries()) {
                float d = (float) Math.hypot(px(e.getX()) - sx, py(e.getY()) - sy);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = i;
                }
            }
        }
        selected = best;
        if (best == null) {
            highlight = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            if (listener != null) {
                listener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }
}
