/*
 * Small replacement for IndicatorSeekBar's listener (com.github.warkiz.widget:indicatorseekbar is
 * not served): told while the thumb moves and when a touch starts and ends.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
